/*
 * Packs the comments list, username and video id into a Bundle under fixed keys and creates a
 * CommentsFragment that carries it. inject reads the same keys back into the fragment's fields. It
 * throws IllegalStateException if the arguments are missing or any key is absent, checking
 * comments first, then videoId, then username.
 */
package com.quavatro.edutv.ui.categories.videotopic.comments;

import android.os.Bundle;

import com.quavatro.edutv.data.model.Comment;

import java.util.ArrayList;

public final class CommentsFragmentBuilder
{
    /**
     * Each build call hands this single Bundle to its fragment, so fragments built by one builder
     * share one arguments object.
     */
    private final Bundle mArguments = new Bundle();

    /**
     * Create the builder with all required arguments.
     */
    public CommentsFragmentBuilder(ArrayList <Comment> comments, String username, int id)
    {
        // Storing the list as a parcelable list requires Comment to be Parcelable, so the list can
        // be saved with the fragment's state and restored.
        mArguments.putParcelableArrayList("comments", comments);
        mArguments.putString("username", username);
        mArguments.putInt("videoId", id);
    }

    /**
     * Inject the supplied {@code fragment} with the current arguments.
     */
    public static final void inject(CommentsFragment fragment)
    {
        Bundle args = fragment.getArguments();
        // A CommentsFragment created with new and no setArguments call fails here.
        if (args == null)
        {
            throw new IllegalStateException("No arguments set. Have you setup this Fragment with "
                    + "the corresponding FragmentArgs Builder? ");
        }
        if (!args.containsKey("comments"))
        {
            throw new IllegalStateException("required argument comments is not set");
        }
        // Each field is assigned right after its key check, so an exception on a later key leaves
        // the earlier fields already set.
        fragment.comments = args.getParcelableArrayList("comments");
        if (!args.containsKey("videoId"))
        {
            throw new IllegalStateException("required argument videoId is not set");
        }
        fragment.videoId = args.getInt("videoId");
        // containsKey is true even when a null username was stored, so a null username passes this
        // check and reaches the field.
        if (!args.containsKey("username"))
        {
            throw new IllegalStateException("required argument username is not set");
        }
        fragment.username = args.getString("username");
    }

    /**
     * Create a new Fragment instance with the current arguments.
     */
    public CommentsFragment build()
    {
        CommentsFragment fragment = new CommentsFragment();
        fragment.setArguments(mArguments);
        return fragment;
    }
}
