/*
 * Binds PlayerFragment's player view and progress bar by id under the root view. Binding fails at
 * once if either view is missing or has the wrong type. unbind clears both fields and the target,
 * and it throws on a second call, so it must run once per binding.
 */
package com.quavatro.edutv.ui.player;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavatro.edutv.R;
import com.google.android.exoplayer2.ui.PlayerView;

public class PlayerFragment_ViewBinding implements Unbinder {
  private PlayerFragment target;

  @UiThread
  public PlayerFragment_ViewBinding(PlayerFragment target, View source) {
    this.target = target;

    target.simpleExoPlayerView = Utils.findRequiredViewAsType(source, R.id.edu_exo_player_view, "field 'simpleExoPlayerView'", PlayerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.player_progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.simpleExoPlayerView = null;
    target.progressBar = null;
  }
}
