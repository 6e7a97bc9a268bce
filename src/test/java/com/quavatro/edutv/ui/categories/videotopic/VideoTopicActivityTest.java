/*
 * Drives the video detail screen under Robolectric against the test server and checks what it
 * shows and what it sends. The test stubs three replies: the video load, the favourite toggle and
 * the rating. It then opens the screen for topic 7 and waits for the title. It checks the views,
 * mark and description text, and that no comments fragment is attached when comments are off. It
 * checks that the topic is remembered in shared preferences, then taps favourite and rates,
 * checking each request body and the toast. The `videoJson` and `start` helpers are public so the
 * comments test can reuse the same video and launch.
 */
package com.quavatro.edutv.ui.categories.videotopic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.RatingBar;
import android.widget.TextView;

import com.quavatro.edutv.R;
import com.quavatro.edutv.TestServer;
import com.quavatro.edutv.data.model.VideoTopic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;



@RunWith(RobolectricTestRunner.class)
public class VideoTopicActivityTest {

    /** The getVideo reply for video 7, with comments allowed or not. */
    public static String videoJson(boolean allowComments, String comments) {
        // `comments` is spliced raw between the brackets, so callers pass zero or more
        // comma-separated comment objects; an empty string gives an empty list. The 42 views and
        // the 4.5 mark are the values the assertions below expect.
        return "{\"KratakOpis\":\"s\",\"Opis\":\"<p>About atoms</p>\",\"Uri\":\"u\",\"Jezik\":\"sr\","
                + "\"Naslov\":\"Atoms\",\"BrojPregleda\":42,\"Datum\":\"d\",\"Trajanje\":\"t\","
                + "\"SrednjaOcena\":4.5,\"IdColor\":1,\"video_url\":\"v\",\"slikaInfo\":\"i\",\"slikaVideo\":\"i\","
                + "\"DozvoliKomentare\":" + allowComments + ",\"Komentari\":[" + comments + "]}";
    }

    public static VideoTopicActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoTopicActivity.class)
                .putExtra("extra_video_topic", new VideoTopic(7, "Atoms", "u", "i", null, "d"));
        // `setup()` takes the activity to resumed, but the video load answers asynchronously, so
        // callers must wait with `TestServer.await` before reading loaded views.
        return Robolectric.buildActivity(VideoTopicActivity.class, intent).setup().get();
    }

    @Test
    public void showsDetailsRemembersTopicAndSendsFavouriteAndRating() throws Exception {
        TestServer.reset();
        // Comments are disallowed here, which is why the fragment container is expected to stay
        // empty below.
        TestServer.answer("GET /video/ajax/getVideo/7", videoJson(false, ""));
        TestServer.answer("POST /video/ajax/omiljeni", "{\"favorite\":true}");
        TestServer.answer("POST /video/ajax/oceni", "{\"SrednjaOcena\":4}");
        VideoTopicActivity activity = start();

        TextView title = activity.findViewById(R.id.video_topic_title);
        // Waiting on the title ensures the reply has been applied before the other fields are
        // read.
        TestServer.await(() -> title.getText().toString().equals("Atoms"));
        assertEquals(activity.getString(R.string.video_views, 42),
                ((TextView) activity.findViewById(R.id.video_topic_views)).getText().toString());
        assertEquals(activity.getString(R.string.video_mark, 4.5),
                ((TextView) activity.findViewById(R.id.video_topic_mark)).getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.video_topic_description)).getText().toString()
                .contains("About atoms"));
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
        SharedPreferences prefs = activity.getSharedPreferences("user_preferences", Context.MODE_PRIVATE);
        // The topic is written to `json_topics` only after loading, so the check polls instead of
        // reading once.
        TestServer.await(() -> prefs.getString("json_topics", "").contains("\"ID\":7"));

        activity.findViewById(R.id.video_topic_favorite_button).performClick();
        assertEquals("id=7", TestServer.body("/video/ajax/omiljeni"));
        // The expected toast is the reply in `key=value` form, so `{"favorite":true}` appears as
        // `{favorite=true}`.
        TestServer.await(() -> "{favorite=true}".equals(ShadowToast.getTextOfLatestToast()));

        RatingBar bar = activity.findViewById(R.id.video_topic_rating_bar);
        // Calls the listener directly with `fromUser` true, as a real tap would. A rating of 4f
        // goes out as `ocena=4`.
        bar.getOnRatingBarChangeListener().onRatingChanged(bar, 4f, true);
        assertEquals("id=7&ocena=4", TestServer.body("/video/ajax/oceni"));
        // The reply's integer 4 is expected back as `4.0`, so the mark is read as a floating-point
        // number.
        TestServer.await(() -> "{SrednjaOcena=4.0}".equals(ShadowToast.getTextOfLatestToast()));
    }
}
