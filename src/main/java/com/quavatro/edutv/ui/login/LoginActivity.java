/*
 * Hosts the login screen with the fragment from LoginFragmentBuilder and, while resumed, listens
 * on the default EventBus for TitleEvent posts that set the toolbar title.
 */
package com.quavatro.edutv.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.quavatro.edutv.ui.base.BaseActivity;
import com.quavatro.edutv.ui.topics.TitleEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LoginActivity extends BaseActivity {

  EventBus eventBus;

  public static void start(Context context) {
    Intent intent = new Intent(context, LoginActivity.class);
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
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
    // Registration lasts only from onResume to onPause, so title events posted while this activity
    // is paused are not delivered to it.
    eventBus.register(this);
  }

  @Override
  protected Fragment createFragment() {
    // The builder holds no arguments, so the fragment receives an empty Bundle.
    return new LoginFragmentBuilder().build();
  }

  @Subscribe
  public void setToolbarTitle(TitleEvent event) {
    supportActionBar.setTitle(event.title);
  }
}
