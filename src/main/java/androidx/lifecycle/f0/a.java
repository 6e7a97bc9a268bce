/*
 * Holds one static int identifier constant named view_tree_view_model_store_owner.
 */
package androidx.lifecycle.f0;

public final class a {
    public static final int view_tree_view_model_store_owner = 2131296666;
}
