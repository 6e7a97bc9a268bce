/*
 * Shows one topic's HTML content and, on each resume, posts its title as a TitleEvent on the
 * default EventBus for the host activity's toolbar. topic is never assigned in this class, so it
 * must be set before onViewCreated and onResume read it.
 */
package com.quavatro.edutv.ui.topics;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.quavatro.edutv.R;
import com.quavatro.edutv.data.model.Topic;
import com.quavatro.edutv.ui.base.BaseFragment;
import com.quavatro.edutv.ui.common.HtmlTextView;

import org.greenrobot.eventbus.EventBus;

public class TopicFragment extends BaseFragment {
    EventBus eventBus;
    Topic topic;

    @BindView(R.id.fragment_topic_html_content) HtmlTextView htmlContent;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_topic;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Let the host activity show the topic title in its toolbar
        eventBus.post(new TitleEvent(topic.getTitle()));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        htmlContent.setHtml(topic.getContent());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, before onResume posts on it.
        eventBus = EventBus.getDefault();
    }
}
