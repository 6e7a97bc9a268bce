package com.quavatro.edutv.ui.topics;

import android.os.Bundle;

import com.quavatro.edutv.data.model.Topic;

/**
 * The key written here must match the one inject reads: "topic".
 */
public final class TopicFragmentBuilder {
    private final Bundle mArguments = new Bundle();

    /**
     * Create the builder with all required arguments.
     */
    public TopicFragmentBuilder(Topic topic) {
        mArguments.putParcelable("topic", topic);
    }

    /**
     * Inject the supplied {@code fragment} with the current arguments.
     */
    public static final void inject(TopicFragment fragment) {
        Bundle args = fragment.getArguments();
        // A fragment created without build() has no arguments and fails here at once.
        if (args == null) {
            throw new IllegalStateException("No arguments set. Have you setup this Fragment with "
                    + "the corresponding FragmentArgs Builder? ");
        }
        // containsKey fails only when the key is absent; a null topic stored under it passes.
        if (!args.containsKey("topic")) {
            throw new IllegalStateException("required argument topic is not set");
        }
        fragment.topic = args.getParcelable("topic");
    }

    /**
     * Create a new Fragment instance with the current arguments.
     */
    public TopicFragment build() {
        TopicFragment fragment = new TopicFragment();
        // Every build shares this one Bundle, so all fragments from one builder see the same
        // arguments.
        fragment.setArguments(mArguments);
        return fragment;
    }
}
