/*
 * Tests the three-tab profile screen: personal data, watch history and favourites. `page` selects
 * a tab and finds its fragment by class, and `post` skips GET requests to return the first POST
 * body. The profile tests fill the form from the server and save it trimmed and form-encoded. They
 * also check the password rules, the server's refusal of a wrong old password, and a missing
 * session that hides the save button. The history test opens the video screen from a row. The
 * favourites test rebuilds the activity from saved state and requires that the list is not fetched
 * again.
 */
package com.quavatro.edutv.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.quavatro.edutv.R;
import com.quavatro.edutv.TestServer;
import com.quavatro.edutv.data.model.VideoTopic;
import com.quavatro.edutv.ui.categories.videotopic.VideoTopicActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class ProfilePagerActivityTest {

    /**
     * `username` and `email` are in the reply, but neither field is asserted, and neither is part
     * of the saved form body.
     */
    private static final String PROFILE = "{\"username\":\"ana\",\"email\":\"a@b.rs\",\"ime\":\"Ana\","
            + "\"prezime\":\"Kis\",\"datumrodjenja\":\"1990-01-02\",\"grad\":\"Novi Sad\","
            + "\"drzava\":\"Srbija\",\"telefon\":\"0601\"}";

    private static String topic(int id) {
        // One topic in the list format; the ID, title and Uri vary with `id`, so "Video 2"
        // identifies the second topic.
        return "{\"ID\":" + id + ",\"Title\":\"Video " + id + "\",\"Uri\":\"v" + id
                + "\",\"Image\":\"\",\"ImageInfo\":null,\"Description\":\"Opis\"}";
    }

    @Before
    public void setUp() throws InterruptedException {
        TestServer.reset();
    }

    private static <F extends Fragment> F page(ProfilePagerActivity activity, int item, Class<F> type) {
        // Idling after switching lets the pager create the tab's fragment. Fragments are then
        // matched by class, and an `AssertionError` is thrown if none is attached.
        activity.viewPager.setCurrentItem(item);
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static String post() throws InterruptedException {
        RecordedRequest request;
        // Each wait lasts up to 5 s, and GETs such as the profile load are skipped. The result is
        // null once no request arrives in time.
        while ((request = TestServer.SERVER.takeRequest(5, TimeUnit.SECONDS)) != null) {
            if (request.getMethod().equals("POST")) {
                return request.getBody().readUtf8();
            }
        }
        return null;
    }

    private static ProfileFragment loadedProfile() {
        ProfilePagerActivity activity = Robolectric.buildActivity(ProfilePagerActivity.class).setup().get();
        ProfileFragment fragment = page(activity, 0, ProfileFragment.class);
        // The save button becomes visible only after the profile has loaded; a refused load leaves
        // it gone.
        TestServer.await(() -> fragment.fab.getVisibility() == View.VISIBLE);
        return fragment;
    }

    @Test
    public void profileTabFillsFieldsAndSavesTrimmed() throws InterruptedException {
        TestServer.answer("GET /siteusers/personal", PROFILE);
        TestServer.answer("POST /siteusers/personal", "{\"error\":false,\"message\":\"Sacuvano.\"}");
        ProfileFragment fragment = loadedProfile();
        ProfilePagerActivity activity = (ProfilePagerActivity) fragment.getActivity();
        assertEquals(3, activity.tabLayout.getTabCount());
        for (int i = 0; i < 3; i++) {
            assertNotNull(activity.tabLayout.getTabAt(i).getIcon());
        }
        assertEquals("Ana", fragment.firstNameEditText.getText().toString());
        assertEquals("Kis", fragment.lastNameEditText.getText().toString());
        assertEquals("1990-01-02", fragment.birthDateEditText.getText().toString());
        assertEquals("Novi Sad", fragment.cityEditText.getText().toString());
        assertEquals("Srbija", fragment.countryEditText.getText().toString());
        assertEquals("0601", fragment.mobilePhoneEditText.getText().toString());

        fragment.firstNameEditText.setText("  Maja ");
        fragment.fab.performClick();
        TestServer.await(() -> "Sacuvano.".equals(ShadowToast.getTextOfLatestToast()));
        // "  Maja " is sent as `Maja`, and "Novi Sad" is encoded as `Novi%20Sad`. The untouched
        // password fields are sent empty, followed by `submit=1`.
        assertEquals("Ime=Maja&Prezime=Kis&DatumRodjenja=1990-01-02&Grad=Novi%20Sad&Drzava=Srbija"
                + "&Telefon=0601&stari_pass=&novi_pass=&novi_pass_ponovo=&submit=1", post());
    }

    @Test
    public void passwordRulesWrongOldPasswordAndMissingSession() throws InterruptedException {
        // Without a session the server refuses the profile: the error shows, the save button doesn't.
        TestServer.answer("GET /siteusers/personal", 401, "{\"error\":true,\"message\":\"x\"}");
        // History is refused too, so no tab gets data without a session. The first error toast is
        // "Error!".
        TestServer.answer("GET /video/filter/hist", 401, "{\"error\":true,\"message\":\"x\"}");
        ProfilePagerActivity activity = Robolectric.buildActivity(ProfilePagerActivity.class).setup().get();
        TestServer.await(() -> "Error!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, page(activity, 0, ProfileFragment.class).fab.getVisibility());

        TestServer.answer("GET /siteusers/personal", PROFILE);
        TestServer.answer("POST /siteusers/personal", "{\"error\":true,\"message\":\"Stara lozinka nije ispravna.\"}");
        ProfileFragment fragment = loadedProfile();
        // Each field breaks one rule: a blank old password counts as too short, "abc" is too short
        // as a new password, and "abd" does not match it.
        fragment.oldPasswordEditText.setText("  ");
        fragment.newPasswordEditText.setText("abc");
        fragment.confirmEditText.setText("abd");
        fragment.fab.performClick();
        assertEquals(fragment.getString(R.string.login_error_password_too_short), error(fragment.oldPasswordEditText));
        assertEquals(fragment.getString(R.string.register_error_password_too_short), error(fragment.newPasswordEditText));
        assertEquals(fragment.getString(R.string.register_error_password_no_match), error(fragment.confirmEditText));

        fragment.oldPasswordEditText.setText("wrong");
        fragment.newPasswordEditText.setText("secret1");
        fragment.confirmEditText.setText("secret1");
        shadowOf(Looper.getMainLooper()).idle(); // the fab takes one tap per frame
        fragment.fab.performClick();
        TestServer.await(() -> "Stara lozinka nije ispravna.".equals(ShadowToast.getTextOfLatestToast()));
        // Only the tail is compared, since the body begins with the profile fields loaded from the
        // reply.
        assertTrue(post().endsWith("&stari_pass=wrong&novi_pass=secret1&novi_pass_ponovo=secret1&submit=1"));
    }

    private static String error(View editText) {
        CharSequence error = ((TextInputLayout) editText.getParent().getParent()).getError();
        // Returns the layout's error as a string, or null when none is set.
        return error == null ? null : error.toString();
    }

    @Test
    public void historyTabShowsOpenedVideosAndOpensOne() {
        TestServer.answer("GET /video/filter/hist", "[" + topic(7) + "]");
        ProfilePagerActivity activity = Robolectric.buildActivity(ProfilePagerActivity.class).setup().get();
        HistoryFragment fragment = page(activity, 1, HistoryFragment.class);
        TestServer.await(() -> fragment.adapter.getItemCount() == 1);
        RecyclerView list = fragment.recyclerView;
        // The list is measured and laid out by hand at 480×800. Without this, it creates no view
        // holder for position 0 to click.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoTopicActivity.class.getName(), started.getComponent().getClassName());
        // The started intent carries the whole topic as a parcelable, with the clicked row's ID 7.
        assertEquals(7, ((VideoTopic) started.getParcelableExtra("extra_video_topic")).getId());
    }

    @Test
    public void favouritesTabComesBackFromSavedState() throws InterruptedException {
        TestServer.answer("GET /video/filter/fav", "[" + topic(1) + "," + topic(2) + "]");
        ActivityController<ProfilePagerActivity> controller =
                Robolectric.buildActivity(ProfilePagerActivity.class).setup();
        FavoritesFragment fragment = page(controller.get(), 2, FavoritesFragment.class);
        TestServer.await(() -> fragment.adapter.getItemCount() == 2);

        // A new activity from the saved state alone (no kept ViewModel) must not ask again.
        Bundle state = new Bundle();
        // The bundle is captured before the first activity is destroyed. Resetting the server
        // afterwards means any new favourites request would go unanswered and be recorded.
        controller.saveInstanceState(state).pause().stop().destroy();
        TestServer.reset();
        ProfilePagerActivity restored = Robolectric.buildActivity(ProfilePagerActivity.class).setup(state).get();
        FavoritesFragment again = page(restored, 2, FavoritesFragment.class);
        assertEquals(2, again.adapter.getItemCount());
        // The second topic's title coming back shows the list itself was restored from the bundle,
        // in order.
        assertEquals("Video 2", again.topics.get(1).getTitle());
        RecordedRequest request;
        // Drains every request that arrives within 200 ms of the last one. Other paths are
        // allowed, but any favourites fetch fails the test.
        while ((request = TestServer.SERVER.takeRequest(200, TimeUnit.MILLISECONDS)) != null) {
            assertTrue(request.getPath(), !request.getPath().startsWith("/video/filter/fav"));
        }
    }
}
