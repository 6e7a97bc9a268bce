package com.quavatro.edutv.ui.topics;

/**
 * Posted on the EventBus by a fragment whose title the host activity shows in its toolbar.
 */
public class TitleEvent {
    /**
     * Final and set only in the constructor, so an event's title never changes after posting.
     */
    public final String title;

    public TitleEvent(String title) {
        this.title = title;
    }
}
