package com.quavatro.edutv.ui.topics;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.v;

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
        // The topic fragment replaces the container and is added to the back stack, so Back
        // returns to the list.
        v transaction = fragmentManager.b();
        transaction.b(R.id.fragment_container,
                new TopicFragmentBuilder(wrapper.topic).build());
        transaction.a((String) null);
        transaction.a();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        eventBus = EventBus.b();
    }

    @Override
    protected void onPause() {
        // Unregistering in onPause means topic clicks and title events posted while the activity
        // is in the background are not delivered here.
        eventBus.e(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        eventBus.c(this);
    }

    @Override
    protected Fragment createFragment() {
        return new ArchiveTopicsFragmentBuilder().build();
    }

    @Subscribe
    public void setToolbarTitle(TitleEvent event) {
        supportActionBar.a(event.title);
    }
}
