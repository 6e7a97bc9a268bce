package com.quavatro.edutv.ui.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.android.exoplayer2.ExoPlayer;
import com.quavatro.edutv.R;
import com.quavatro.edutv.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {

    // MockWebServer 3.14 records a proxied absolute-URI request's path as "/"; the request line
    // keeps the full address.
    private static final String BALANCER = "GET /";

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        // Once prepared, the player starts fetching the HTTPS playlist on its own threads: that
        // reaches the mock server as a proxy CONNECT, which it refuses, so nothing leaves this
        // machine. Kept for the rest of the run, since a cancelled load may still connect later.
        System.setProperty("https.proxyHost", TestServer.SERVER.getHostName());
        System.setProperty("https.proxyPort", String.valueOf(TestServer.SERVER.getPort()));
    }

    @Test
    public void playsTheBalancedServersPlaylistAndReleasesOnStop() throws Exception {
        // Each case pairs a balancer reply with the stream host it must select; the null case gets
        // no answer and must fall back to stream-a.
        String[][] cases = {{"203.0.113.10:1935", "stream-a"}, {"203.0.113.11:1935", "stream-b"},
                {"203.0.113.12:1935", "stream-c"}, {null, "stream-a"}};
        for (String[] c : cases) {
            // Reset on every pass so the previous case's answer and recorded requests do not carry
            // over.
            TestServer.reset();
            if (c[0] != null) {
                TestServer.answer(BALANCER, c[0]);
            }
            ActivityController<PlayerActivity> controller =
                    Robolectric.buildActivity(PlayerActivity.class).setup();
            PlayerFragment fragment = (PlayerFragment) controller.get().getSupportFragmentManager()
                    .findFragmentById(R.id.fragment_container);
            ExoPlayer player = (ExoPlayer) fragment.simpleExoPlayerView.getPlayer();
            // The media item is set only after the balancer reply arrives, off the main thread.
            TestServer.await(() -> player.getCurrentMediaItem() != null);
            assertEquals("https://" + c[1] + ".example:4443/live/channel/playlist.m3u8",
                    player.getCurrentMediaItem().playbackProperties.uri.toString());
            RecordedRequest request;
            do { // skips the players' refused playlist CONNECTs, which may come at any time
                request = TestServer.SERVER.takeRequest(1, TimeUnit.SECONDS);
            } while (request.getMethod().equals("CONNECT"));
            // The balancer is always asked at the same endpoint, whichever stream it then picks.
            assertEquals("GET http://203.0.113.10:1935/redirect/?request=server HTTP/1.1",
                    request.getRequestLine());

            // Stopping must release the player: its playback thread has to end within two seconds.
            controller.pause().stop();
            Thread playback = player.getPlaybackLooper().getThread();
            playback.join(2000);
            assertFalse(playback.isAlive());
            controller.destroy();
        }
    }

    @Test
    public void rotationReleasesTheOldPlayer() throws Exception {
        TestServer.answer(BALANCER, "203.0.113.11:1935");
        ActivityController<PlayerActivity> controller = Robolectric.buildActivity(PlayerActivity.class).setup();
        PlayerFragment fragment = (PlayerFragment) controller.get().getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
        Thread playback = ((ExoPlayer) fragment.simpleExoPlayerView.getPlayer()).getPlaybackLooper().getThread();
        // Recreating must release the old fragment's player, seen as its playback thread ending.
        controller.recreate();
        playback.join(2000);
        assertFalse(playback.isAlive());
        controller.pause().stop().destroy();
    }
}
