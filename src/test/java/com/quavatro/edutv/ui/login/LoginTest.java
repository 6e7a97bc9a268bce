/*
 * Tests the login screen against the test server, alone and when opened from the main screen's
 * drawer. `setUpMain` stubs the main screen's three startup loads and swaps in a fresh default
 * EventBus; the session tests use it too. One test logs in from the drawer, then checks the
 * request body, the toast, the saved flags, the drawer after the main screen resumes and the
 * prefilled fields on a later visit. The other tests cover empty fields that send nothing, a
 * refusal whose message is shown, and an unchecked save box that leaves no password stored.
 */
package com.quavatro.edutv.ui.login;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputLayout;
import com.quavatro.edutv.R;
import com.quavatro.edutv.TestServer;
import com.quavatro.edutv.ui.main.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * This is the same preferences file the app uses. Being an instance field, it is read from the
     * application Robolectric builds for each test.
     */
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication()
            .getSharedPreferences("user_preferences", 0);

    /** Answers MainActivity's loads; a new default EventBus, as old tests' activities stay registered. */
    public static void setUpMain() throws Exception {
        TestServer.reset();
        // The single category has ID 1, which is why the video request below carries 1 in its
        // path.
        TestServer.answer("GET /video/ajax/getcategorylist", "[{\"ID\":1,\"Title\":\"Nauka\",\"Uri\":\"nauka\"}]");
        TestServer.answer("GET /video/ajax/getvideoforcategory/1/0/12", "[]");
        TestServer.answer("GET /page/ajax/getpagesforcategory/2", "[]");
        // `defaultInstance` is static, so `set(null, null)` takes no target object; the next
        // `getDefault()` then builds a new bus.
        java.lang.reflect.Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    @Before
    public void setUp() throws Exception {
        setUpMain();
    }

    /**
     * Fills both fields and taps the floating button, the same way a user submits.
     */
    private static void submit(Activity login, String username, String password) {
        ((TextView) login.findViewById(R.id.username_edit_text)).setText(username);
        ((TextView) login.findViewById(R.id.password_edit_text)).setText(password);
        login.findViewById(R.id.fab).performClick();
    }

    public static CharSequence error(Activity activity, int id) {
        // The edit text sits inside the inner frame of its `TextInputLayout`, so the layout
        // holding the error is two parents up.
        return ((TextInputLayout) activity.findViewById(id).getParent().getParent()).getError();
    }

    @Test
    public void loginFromDrawerShowsProfileAndFillsNextVisit() throws Exception {
        TestServer.answer("POST /siteusers/ajax_login", "{\"logged\":true,\"error\":false,\"message\":\"\"}");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Menu menu = ((NavigationView) main.get().findViewById(R.id.navigationView)).getMenu();
        // The drawer item is passed straight to the listener, and the intent it starts is captured
        // to open the login screen with that exact intent.
        main.get().onNavigationItemSelected(menu.findItem(R.id.drawer_main_login));
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        // Main is paused while login runs, so `resume()` later makes it refresh the drawer from
        // the saved login state.
        main.pause();

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        // " ana " is expected in the body as `ana`, so the username is trimmed. The password is
        // sent unchanged.
        submit(login, " ana ", "secret");
        // The login reply arrives off the main thread, and the screen finishes only after handling
        // it.
        TestServer.await(login::isFinishing);
        assertEquals("username=ana&password=secret", TestServer.body("/siteusers/ajax_login"));
        assertEquals("Welcome!", ShadowToast.getTextOfLatestToast());
        // The save box is never touched here, so `save_password` being true shows it starts
        // checked.
        assertTrue(prefs.getBoolean("save_password", false) && prefs.getBoolean("logged_in", false));

        main.resume();
        assertTrue(menu.findItem(R.id.drawer_main_profile).isVisible());
        assertFalse(menu.findItem(R.id.drawer_main_login).isVisible());

        // Started without the drawer's intent, the screen still fills both fields from what the
        // first login saved.
        Activity again = Robolectric.buildActivity(LoginActivity.class).setup().get(); // saved: fills the fields
        assertEquals("ana", ((TextView) again.findViewById(R.id.username_edit_text)).getText().toString());
        assertEquals("secret", ((TextView) again.findViewById(R.id.password_edit_text)).getText().toString());
    }

    @Test
    public void emptyFieldsSendNothingAndRefusalShowsServerMessage() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        submit(login, "", "");
        // Idling runs the validation before the errors are read. The 300 ms `takeRequest` that
        // follows proves no login request was sent.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("This field is required", error(login, R.id.username_edit_text));
        assertEquals("Please enter your password", error(login, R.id.password_edit_text));
        assertNull(TestServer.SERVER.takeRequest(300, TimeUnit.MILLISECONDS));

        TestServer.answer("POST /siteusers/ajax_login", "{\"logged\":false,\"error\":true,\"message\":\"Wrong\"}");
        submit(login, "ana", "bad");
        TestServer.await(() -> "Wrong".equals(ShadowToast.getTextOfLatestToast()));
        // After a refusal the screen stays open, `logged_in` stays unset, and the button is
        // visible again for another try.
        assertFalse(login.isFinishing() || prefs.getBoolean("logged_in", false));
        assertEquals(View.VISIBLE, login.findViewById(R.id.fab).getVisibility());
    }

    @Test
    public void uncheckedSavePasswordKeepsNoPassword() throws Exception {
        // `apply()` updates the in-memory preferences at once, so the seeded password is already
        // there when login starts.
        prefs.edit().putString("password", "earlier").apply();
        TestServer.answer("POST /siteusers/ajax_login", "{\"logged\":true,\"error\":false,\"message\":\"\"}");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((android.widget.CheckBox) login.findViewById(R.id.login_save_password_check_box)).setChecked(false);
        submit(login, "ana", "secret");
        TestServer.await(login::isFinishing);
        // The password is overwritten with an empty string rather than removed; otherwise
        // `getString` would return the null default.
        assertEquals("", prefs.getString("password", null));
        assertFalse(prefs.getBoolean("save_password", true));
    }
}
