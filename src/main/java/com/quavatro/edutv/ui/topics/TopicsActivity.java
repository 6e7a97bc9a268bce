/*
 * Hosts the topic list from TopicsFragment and, while resumed, listens on the default EventBus. A
 * TopicWrapper replaces the container with a TopicFragment for that topic, and a TitleEvent sets
 * the toolbar title. It registers in onResume and unregisters in onPause, so only events posted
 * while it is in the foreground reach it.
 */
package com.quavatro.edutv.ui.topics;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.quavatro.edutv.R;
import com.quavatro.edutv.ui.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TopicsActivity extends BaseActivity {
    EventBus eventBus;

    public static void start(Context context) {
        context.startActivity(new Intent(context, TopicsActivity.class));
    }

    @Subscribe
    public void loadTopic(TopicWrapper wrapper) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fragment_container,
                new TopicFragmentBuilder(wrapper.topic).build());
        // Kept on the back stack, so Back leaves the topic and shows the list again.
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        eventBus = EventBus.getDefault();
    }

    @Override
    protected void onPause() {
        eventBus.unregister(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        eventBus.register(this);
    }

    @Override
    protected Fragment createFragment() {
        return new TopicsFragmentBuilder().build();
    }

    @Subscribe
    public void setToolbarTitle(TitleEvent event) {
        supportActionBar.setTitle(event.title);
    }
}
