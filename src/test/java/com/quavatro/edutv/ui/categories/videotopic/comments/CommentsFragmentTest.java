/*
 * Exercises the comments fragment that the video screen attaches when comments are allowed. The
 * video reply carries one comment, and a username is stored without the logged-in flag. The test
 * checks that the list row shows that comment. A send while logged out must raise the login
 * prompt, whose button opens the login screen. After logging in, a blank comment must send
 * nothing. A padded comment must go out trimmed with the stored username, with the send button
 * disabled until the reply arrives and the field cleared afterwards.
 */
package com.quavatro.edutv.ui.categories.videotopic.comments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.quavatro.edutv.R;
import com.quavatro.edutv.TestServer;
import com.quavatro.edutv.ui.categories.videotopic.VideoTopicActivity;
import com.quavatro.edutv.ui.categories.videotopic.VideoTopicActivityTest;
import com.quavatro.edutv.ui.categories.videotopic.VideoTopicConstants;
import com.quavatro.edutv.ui.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;


@RunWith(RobolectricTestRunner.class)
public class CommentsFragmentTest {

    @Test
    public void listsCommentsPromptsLoginWhenLoggedOutIgnoresBlankAndSendsWhenLoggedIn() throws Exception {
        TestServer.reset();
        // Passing true makes the activity attach the comments fragment; the single comment object
        // fills the list with one row.
        TestServer.answer("GET /video/ajax/getVideo/7", VideoTopicActivityTest.videoJson(true,
                "{\"FirstLastName\":\"Ana A\",\"username\":\"ana\",\"Title\":\"t\",\"CommentText\":\"Great\","
                        + "\"Jezik\":\"sr\",\"date\":1500000000}"));
        TestServer.answer("POST /video/ajax/leaveComment", "{\"message\":\"Posted\",\"comment_html\":\"h\"}");
        SharedPreferences prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("user_preferences", Context.MODE_PRIVATE);
        // `commit()` writes synchronously, so the name is stored before the activity starts. Only
        // `username` is set here, so the user still counts as logged out.
        prefs.edit().putString("username", "bob").commit();
        VideoTopicActivity activity = VideoTopicActivityTest.start();
        // The fragment appears only after the video reply arrives. The idle that follows lets the
        // list lay out its rows, so `findViewHolderForAdapterPosition(0)` is not null.
        TestServer.await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) != null);
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView();

        RecyclerView list = root.findViewById(R.id.recycler_view);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("ana", ((TextView) row.findViewById(R.id.item_comment_username)).getText().toString());
        assertEquals("Great", ((TextView) row.findViewById(R.id.item_comment_text)).getText().toString());
        // The date is given in seconds (1500000000); only non-empty text is required, so the test
        // is not tied to one date format.
        assertFalse(((TextView) row.findViewById(R.id.item_comment_date)).getText().toString().isEmpty());

        EditText field = root.findViewById(R.id.comments_comment_edit_text);
        View send = root.findViewById(R.id.comments_comment_send_button);
        field.setText("Nice");
        send.performClick();
        // Idling lets the dialog fragment's transaction run, so it can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment prompt = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(VideoTopicConstants.LOGIN_PROMPT_TAG);
        assertNotNull(prompt);
        prompt.getDialog().findViewById(R.id.login_prompt_button).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // From here on the send path sees a logged-in user.
        prefs.edit().putBoolean("logged_in", true).commit();
        field.setText("   ");
        send.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Whitespace-only text is ignored without a request, so the button never gets disabled.
        assertTrue(send.isEnabled());

        field.setText(" Nice ");
        send.performClick();
        // The button turns off as soon as the send starts, and `await` waits until the reply turns
        // it back on.
        assertFalse(send.isEnabled());
        TestServer.await(send::isEnabled);
        assertEquals("Posted", ShadowToast.getTextOfLatestToast());
        assertEquals("", field.getText().toString());
        // " Nice " is sent as `Nice`, and `UserName` comes from the `bob` stored earlier.
        assertEquals("video_id=7&CommentText=Nice&UserName=bob",
                TestServer.body("/video/ajax/leaveComment"));
        // Nothing else reaches the server within 100 ms, so neither the logged-out tap nor the
        // blank tap queued a late post.
        assertNull(TestServer.SERVER.takeRequest(100, TimeUnit.MILLISECONDS));
    }
}
