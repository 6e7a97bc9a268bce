/*
 * Plays a live HLS stream full screen. When the activity is created, the fragment builds a player
 * and asks PlayerIpViewModel for a server address. resolveStreamUrl turns that address into a
 * playlist URL, and the player is prepared with it. onStop releases the player unless the activity
 * is changing configuration, and onStart builds a new one when it is missing. A progress bar
 * tracks buffering, and the system bars are hidden 3 s after resume and 5 s after they reappear.
 */
package com.quavatro.edutv.ui.player;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import com.quavatro.edutv.R;
import com.quavatro.edutv.ui.base.BaseFragment;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import java.io.IOException;

import okhttp3.ResponseBody;

public class PlayerFragment extends BaseFragment
    implements View.OnSystemUiVisibilityChangeListener, Player.EventListener {

  @BindView(R.id.edu_exo_player_view) PlayerView simpleExoPlayerView;
  @BindView(R.id.player_progress_bar) ProgressBar progressBar;
  private Handler handler;
  private TrackSelector trackSelector;
  private SimpleExoPlayer player;
  private DataSource.Factory dataSourceFactory;
  private Runnable hideUiRunnable;

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_player;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    dataSourceFactory = new DefaultDataSourceFactory(getContext(),
        Util.getUserAgent(getContext(), getString(R.string.app_name)));
    handler = new Handler();
    hideUiRunnable = new Runnable() {
      @Override
      public void run() {
        // The runnable runs after a delay, so the fragment may be detached by then, and in that
        // case it does nothing.
        if (getActivity() == null) {
          return;
        }
        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_FULLSCREEN);
      }
    };
  }

  // Maps the load-balanced server address to the HTTPS host that serves its stream.
  private String resolveStreamUrl(String middle) {

    // A missing or empty answer takes the default address, which ends up as stream-a.
    if (middle == null || middle.isEmpty()) {
      middle = "203.0.113.10:1935";
    }
    // Each of the three known addresses picks its own host, and any other value also gets
    // stream-a. The result is therefore always one of three playlist URLs.
    switch (middle) {
      case "203.0.113.11:1935":
        middle = "stream-b";
        break;
      case "203.0.113.10:1935":
        middle = "stream-a";
        break;
      case "203.0.113.12:1935":
        middle = "stream-c";
        break;
      default:
        middle = "stream-a";
    }
    return "https://" + middle + ".example:4443/" + "live" + "/channel/playlist.m3u8";
  }

  private void initializePlayer() {
    trackSelector = new DefaultTrackSelector();
    // Each call builds a new player. A null player field is what tells onStart to build another
    // one.
    player = new SimpleExoPlayer.Builder(getContext()).setTrackSelector(trackSelector).setLoadControl(new DefaultLoadControl()).build();
    player.setPlayWhenReady(true);
    player.addListener(this);
    progressBar.setVisibility(View.VISIBLE);
    // The view model is scoped to this fragment, so a player rebuilt after onStop reuses the
    // stored address without a second request. observe delivers the stored value once the fragment
    // is started.
    ViewModelProviders.of(this)
        .get(PlayerIpViewModel.class)
        .getIp()
        .observe(this, new Observer<ResponseBody>() {
          @Override
          public void onChanged(ResponseBody ip) {
            String middle;
            try {
              // If reading the body fails, the default address is used.
              middle = ip == null ? null : ip.string();
            } catch (IOException e) {
              middle = "203.0.113.10:1935";
            }
            // prepare goes through the field, so a value that arrives after a rebuild is given to
            // the current player.
            player.prepare(new HlsMediaSource.Factory(
                dataSourceFactory
            ).createMediaSource(MediaItem.fromUri(
                Uri.parse(resolveStreamUrl(middle))
            )));
          }
        });
  }

  private void releasePlayer() {
    // Does nothing when the player is already released, since onStop and onDestroy can both call
    // it.
    if (player != null) {
      player.release();
      player = null;
      trackSelector = null;
    }
  }

  @Override
  public void onPause() {
    // Cancels a pending hide while paused, and onResume posts it again with a 3 s delay.
    simpleExoPlayerView.removeCallbacks(hideUiRunnable);
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
    simpleExoPlayerView.postDelayed(hideUiRunnable, 3000);
  }

  @Override
  public void onStart() {
    super.onStart();
    // onActivityCreated has already built the player, so the first onStart only attaches it to the
    // view. After a stop that released the player, a new one is built here.
    if (player == null) {
      initializePlayer();
    }

    simpleExoPlayerView.setPlayer(player);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    simpleExoPlayerView.requestFocus();
    simpleExoPlayerView.setOnSystemUiVisibilityChangeListener(this);
  }

  @Override
  public void onStop() {
    // Release is skipped during a configuration change; onDestroy releases it then.
    if (!getActivity().isChangingConfigurations()) {
      releasePlayer();
    }
    super.onStop();
  }

  @Override
  public void onDestroy() {
    // The rebuilt fragment makes its own player, so this one is released.
    releasePlayer();
    super.onDestroy();
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    initializePlayer();
  }

  /**
   * This and the other empty callbacks ignore their player events; only playback state changes are
   * acted on.
   */
  @Override
  public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

  }

  @Override
  public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

  }

  @Override
  public void onLoadingChanged(boolean isLoading) {

  }

  @Override
  public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
    // Any state other than buffering, including idle and ended, hides the bar.
    progressBar.setVisibility(playbackState == Player.STATE_BUFFERING
        ? View.VISIBLE
        : View.GONE);
  }

  @Override
  public void onRepeatModeChanged(int repeatMode) {

  }

  @Override
  public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

  }

  @Override
  public void onPlayerError(ExoPlaybackException error) {

  }

  @Override
  public void onPositionDiscontinuity(int reason) {

  }

  @Override
  public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

  }

  @Override
  public void onSeekProcessed() {

  }

  @Override
  public void onSystemUiVisibilityChange(int visibility) {
    // SYSTEM_UI_FLAG_VISIBLE means the bars are showing, so they are hidden again after 5 s. Any other value
    // cancels a pending hide.
    if (visibility == View.SYSTEM_UI_FLAG_VISIBLE) {
      simpleExoPlayerView.postDelayed(hideUiRunnable, 5000);
    } else {
      simpleExoPlayerView.removeCallbacks(hideUiRunnable);
    }
  }
}
