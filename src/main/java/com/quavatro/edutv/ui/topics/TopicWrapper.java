package com.quavatro.edutv.ui.topics;

import com.quavatro.edutv.data.model.Topic;

/**
 * Posted on the EventBus when a topic in the list is tapped; the host activity opens it.
 */
public class TopicWrapper {
    /**
     * Final and set only in the constructor; the tapped topic is passed on unchanged.
     */
    public final Topic topic;

    public TopicWrapper(Topic topic) {
        this.topic = topic;
    }
}
