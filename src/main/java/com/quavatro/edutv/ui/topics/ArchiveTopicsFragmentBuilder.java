package com.quavatro.edutv.ui.topics;

import android.os.Bundle;

/**
 * Creates ArchiveTopicsFragment with an empty arguments bundle. This fragment takes no arguments.
 */
public final class ArchiveTopicsFragmentBuilder {
    private final Bundle args = new Bundle();

    public static final void inject(ArchiveTopicsFragment instance) {
    }

    public ArchiveTopicsFragment build() {
        ArchiveTopicsFragment fragment = new ArchiveTopicsFragment();
        // Every build call hands out this same Bundle instance.
        fragment.setArguments(args);
        return fragment;
    }
}
