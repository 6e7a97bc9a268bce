/*
 * Holds one static int identifier constant named view_tree_lifecycle_owner.
 */
package androidx.lifecycle.e0;

public final class a {
    public static final int view_tree_lifecycle_owner = 2131296664;
}
