package com.quavatro.edutv.ui.topics;

import android.os.Bundle;

/**
 * Creates TopicsFragment with an empty arguments bundle. This fragment takes no arguments.
 */
public final class TopicsFragmentBuilder {
    /**
     * Empty, and shared by every fragment built here.
     */
    private final Bundle args = new Bundle();

    /**
     * No body; the fragment has no arguments to read.
     */
    public static final void inject(TopicsFragment instance) {
    }

    public TopicsFragment build() {
        TopicsFragment fragment = new TopicsFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
