/*
 * Checks the main screen's start-up re-login with saved credentials, and logout. `startLoggedIn`
 * seeds the username, password and logged-in flag. It stubs the login reply with a given HTTP
 * status and logged flag, starts the activity, and returns the drawer menu. An accepted re-login
 * must show profile and logout. A refusal or a server error must clear the saved credentials and
 * show login. Logout must end the session and switch the drawer back.
 */
package com.quavatro.edutv.ui.main;

import static org.junit.Assert.*;

import android.content.SharedPreferences;
import android.view.Menu;

import com.google.android.material.navigation.NavigationView;
import com.quavatro.edutv.R;
import com.quavatro.edutv.TestServer;
import com.quavatro.edutv.ui.login.LoginTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivitySessionTest {

    private final SharedPreferences prefs = RuntimeEnvironment.getApplication()
            .getSharedPreferences("user_preferences", 0);

    /**
     * Set by `startLoggedIn` so the logout test can call the activity's drawer listener.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        LoginTest.setUpMain();
    }

    private Menu startLoggedIn(int code, boolean logged) {
        prefs.edit().putString("username", "ana").putString("password", "secret")
                .putBoolean("logged_in", true).apply();
        // `error` is always the opposite of `logged`, so the reply is either a clean success or a
        // refusal.
        TestServer.answer("POST /siteusers/ajax_login", code,
                "{\"logged\":" + logged + ",\"error\":" + !logged + ",\"message\":\"\"}");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return ((NavigationView) main.findViewById(R.id.navigationView)).getMenu();
    }

    @Test
    public void startLogsInAgainWithSavedCredentials() throws Exception {
        Menu menu = startLoggedIn(200, true);
        assertEquals("username=ana&password=secret", TestServer.body("/siteusers/ajax_login"));
        TestServer.await(() -> menu.findItem(R.id.drawer_main_profile).isVisible());
        assertTrue(menu.findItem(R.id.drawer_main_logout).isVisible());
        assertFalse(menu.findItem(R.id.drawer_main_login).isVisible());
    }

    @Test
    public void refusedOrFailedReloginClearsSavedCredentials() {
        // Both a 200 refusal and a 500 failure must end in the same cleanup. Each pass reseeds the
        // preferences and builds a new activity.
        for (int code : new int[] {200, 500}) {
            Menu menu = startLoggedIn(code, false);
            // The cleanup follows the asynchronous reply, so the test waits for `username` to
            // disappear before checking the rest.
            TestServer.await(() -> !prefs.contains("username"));
            assertFalse(prefs.contains("password") || prefs.getBoolean("logged_in", false));
            assertTrue(menu.findItem(R.id.drawer_main_login).isVisible());
            assertFalse(menu.findItem(R.id.drawer_main_logout).isVisible());
        }
    }

    @Test
    public void logoutEndsSessionAndShowsLogin() throws Exception {
        Menu menu = startLoggedIn(200, true);
        TestServer.await(() -> menu.findItem(R.id.drawer_main_logout).isVisible());
        TestServer.answer("GET /siteusers/logout", "{\"logged\":false,\"message\":\"\"}");
        main.onNavigationItemSelected(menu.findItem(R.id.drawer_main_logout));
        TestServer.await(() -> menu.findItem(R.id.drawer_main_login).isVisible());
        // Logout is a GET, so the recorded body is empty.
        assertEquals("", TestServer.body("/siteusers/logout"));
        // `logged_in` defaults to true in this read, so a key left missing would not pass by
        // accident.
        assertFalse(menu.findItem(R.id.drawer_main_logout).isVisible() || prefs.getBoolean("logged_in", true));
    }
}
