/*
 * Hosts the registration fragment and shows the titles it sends. While resumed, the activity is
 * registered on the default EventBus, and each TitleEvent posted, such as the one RegisterFragment
 * posts in onResume, replaces the action bar title.
 */
package com.quavatro.edutv.ui.register;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.quavatro.edutv.ui.base.BaseActivity;
import com.quavatro.edutv.ui.topics.TitleEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RegisterActivity extends BaseActivity {

  EventBus eventBus;

  public static void start(Context context) {
    context.startActivity(new Intent(context, RegisterActivity.class));
  }

  @Override
  protected Fragment createFragment() {
    return new RegisterFragmentBuilder().build();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    eventBus = EventBus.getDefault();
  }

  @Override
  protected void onPause() {
    // Unregistering here and registering in onResume keeps the calls paired, since EventBus throws
    // when an already registered subscriber registers again.
    eventBus.unregister(this);
    super.onPause();
  }

  @Override
  protected void onResume() {
    super.onResume();
    eventBus.register(this);
  }

  /**
   * Without a thread mode, the event is delivered on the thread that posted it.
   */
  @Subscribe
  public void setToolbarTitle(TitleEvent event) {
    supportActionBar.setTitle(event.title);
  }

}
