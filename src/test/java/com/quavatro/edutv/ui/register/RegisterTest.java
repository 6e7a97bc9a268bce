/*
 * Drives the registration screen against stubbed server replies. fill types the four form fields
 * and taps the fab, and message reads the text shown after a reply. The first test goes from the
 * main drawer to registration and checks that credentials are stored and the success state
 * survives recreation. It then tries the e-mail button with no mail app and logs in with the
 * stored credentials. The other tests cover client-side validation, a server rejection, failed
 * requests that can be resent, and a password kept unsaved.
 */
package com.quavatro.edutv.ui.register;

import static org.junit.Assert.*;
import static com.quavatro.edutv.ui.login.LoginTest.error;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.quavatro.edutv.R;
import com.quavatro.edutv.TestServer;
import com.quavatro.edutv.ui.login.LoginTest;
import com.quavatro.edutv.ui.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.SocketPolicy;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    private static final String REGISTER = "POST /siteusers/ajax_registracija";

    /**
     * Stored username, password, save_password and logged_in values are read and set through this
     * preferences file.
     */
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication()
            .getSharedPreferences("user_preferences", 0);

    @Before
    public void setUp() throws Exception {
        LoginTest.setUpMain();
    }

    /**
     * texts must hold four values in the order e-mail, username, password, confirmation; fewer
     * throw ArrayIndexOutOfBoundsException, and the fab click then submits the form.
     */
    private static void fill(Activity a, String... texts) {
        int[] ids = {R.id.email_edit_text, R.id.username_edit_text, R.id.password_edit_text, R.id.password_confirm_edit_text};
        for (int i = 0; i < ids.length; i++) {
            ((TextView) a.findViewById(ids[i])).setText(texts[i]);
        }
        a.findViewById(R.id.fab).performClick();
    }

    private static String message(Activity a) {
        return ((TextView) a.findViewById(R.id.register_fragment_message)).getText().toString();
    }

    @Test
    public void registerFromDrawerThenLogIn() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Menu menu = ((NavigationView) main.get().findViewById(R.id.navigationView)).getMenu();
        // Under Robolectric the drawer entry only records the start intent, so the register
        // activity is built from that intent as it would be launched.
        main.get().onNavigationItemSelected(menu.findItem(R.id.drawer_main_register));
        ActivityController<RegisterActivity> controller = Robolectric.buildActivity(
                RegisterActivity.class, shadowOf(main.get()).getNextStartedActivity()).setup();
        // Pausing main here is what lets main.resume() later run the resume path that refreshes
        // the drawer after login.
        main.pause();

        TestServer.answer(REGISTER, "{\"registered\":1,\"message\":\"Registered\"}");
        fill(controller.get(), "ana@example.com", "ana", "secret1", "secret1");
        TestServer.await(() -> message(controller.get()).equals("Registered"));
        // The form is URL-encoded, so "@" travels as %40, and startsWith leaves room for the
        // fields after the trailing "&".
        assertTrue(TestServer.body("/siteusers/ajax_registracija")
                .startsWith("siteuser_email=ana%40example.com&siteuser_username=ana&siteuser_lozinka=secret1&"));
        assertEquals("ana secret1", prefs.getString("username", null) + " " + prefs.getString("password", null));

        // Recreating checks that the success state, message and options shown and fab hidden,
        // survives a configuration change.
        Activity register = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Registered", message(register));
        assertEquals(View.VISIBLE, register.findViewById(R.id.register_fragment_options).getVisibility());
        assertNotEquals(View.VISIBLE, register.findViewById(R.id.fab).getVisibility());

        // checkActivities(true) makes startActivity fail when nothing resolves the intent, so the
        // e-mail button takes its no-app path and shows the toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        register.findViewById(R.id.register_fragment_email).performClick();
        assertEquals("No e-mail apps installed", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next click only after this

        TestServer.answer("POST /siteusers/ajax_login", "{\"logged\":true,\"error\":false,\"message\":\"\"}");
        register.findViewById(R.id.register_fragment_login).performClick();
        // A successful login finishes the register activity, so the wait polls isFinishing.
        TestServer.await(register::isFinishing);
        // The login request sends the credentials stored by the registration above.
        assertEquals("username=ana&password=secret1", TestServer.body("/siteusers/ajax_login"));
        assertEquals("Welcome!", ShadowToast.getTextOfLatestToast());
        assertTrue(prefs.getBoolean("logged_in", false));
        main.resume();
        assertTrue(menu.findItem(R.id.drawer_main_profile).isVisible());
    }

    @Test
    public void invalidFieldsSendNothingAndTakenUsernameShowsServerMessage() throws Exception {
        Activity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Each value breaks one rule: a malformed e-mail, a username of one space counted as
        // empty, a five-character password under the six minimum, and a confirmation that differs.
        fill(register, "not-an-email", " ", "short", "other");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Invalid e-mail address", error(register, R.id.email_edit_text));
        assertEquals("This field is required", error(register, R.id.username_edit_text));
        assertEquals("The password must have at least 6 characters", error(register, R.id.password_edit_text));
        assertEquals("Passwords do not match", error(register, R.id.password_confirm_edit_text));
        // No request reaches the server within 300 ms, so validation stopped the submit.
        assertNull(TestServer.SERVER.takeRequest(300, TimeUnit.MILLISECONDS));

        TestServer.answer(REGISTER, "{\"registered\":0,\"message\":\"Taken\"}");
        fill(register, "ana@example.com", "ana", "secret1", "secret1");
        // A reply with "registered":0 still shows the server's message, but the form stays open
        // and no credentials are stored.
        TestServer.await(() -> message(register).equals("Taken"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, register.findViewById(R.id.fab).getVisibility());
        assertEquals(View.GONE, register.findViewById(R.id.register_fragment_options).getVisibility());
        assertFalse(prefs.contains("username"));
    }

    @Test
    public void failedRegistrationCanBeSentAgainAndAnUnsavedPasswordStaysUnsaved() throws Exception {
        // With save_password off, registration stores the username but an empty password.
        prefs.edit().putBoolean("save_password", false).apply();
        Activity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        View fab = register.findViewById(R.id.fab);
        // One failure is an HTTP 500 and the other a connection closed before any reply.
        MockResponse[] failures = {new MockResponse().setResponseCode(500),
                new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START)};
        for (MockResponse failure : failures) {
            TestServer.answer(REGISTER, failure);
            fill(register, "ana@example.com", "ana", "secret1", "secret1");
            // Running main-thread work scheduled up to a second ahead lets any delayed handling of
            // the failure finish.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // The fab showing again is the sign that the form can be resent.
            TestServer.await(() -> fab.getVisibility() == View.VISIBLE);
        }
        TestServer.answer(REGISTER, "{\"registered\":1,\"message\":\"Registered\"}");
        fill(register, "ana@example.com", "ana", "secret1", "secret1");
        TestServer.await(() -> message(register).equals("Registered"));
        assertEquals("ana", prefs.getString("username", null));
        // The unsaved password is stored as an empty string rather than left out.
        assertEquals("", prefs.getString("password", null));
    }
}
