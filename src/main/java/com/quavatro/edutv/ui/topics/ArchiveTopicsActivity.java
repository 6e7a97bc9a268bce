/*
 * Hosts the archive topic list and, while resumed, listens on the default EventBus. A TopicWrapper
 * swaps the container for a TopicFragment of that topic, and a TitleEvent sets the toolbar title.
 * Registration happens in onResume and ends in onPause, so events posted while paused are not
 * handled here.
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

public class ArchiveTopicsActivity extends BaseActivity {
    EventBus eventBus;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ArchiveTopicsActivity.class));
    }

    @Subscribe
    public void loadTopic(TopicWrapper wrapper) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fragment_container,
                new TopicFragmentBuilder(wrapper.topic).build());
        // Added to the back stack, so Back returns to the list fragment.
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, which runs before the first onResume registers with it.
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
        return new ArchiveTopicsFragmentBuilder().build();
    }

    @Subscribe
    public void setToolbarTitle(TitleEvent event) {
        supportActionBar.setTitle(event.title);
    }
}
