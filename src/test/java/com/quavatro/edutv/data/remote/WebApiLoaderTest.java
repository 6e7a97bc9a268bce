/*
 * Checks two things against TestServer: how WebApiLoader.ResponseListener turns a finished load
 * into an error message or a body, and when a CachingLoader hands back its stored result rather
 * than loading again. Recorder keeps whatever the listener would show or pass on. load() registers
 * a Recorder on a loader, starts it, and runs the main looper until either callback fires.
 */
package com.quavatro.edutv.data.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import androidx.loader.content.Loader;

import com.quavatro.edutv.R;
import com.quavatro.edutv.TestServer;
import com.quavatro.edutv.data.remote.response.LoginResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.SocketPolicy;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class WebApiLoaderTest {

    /**
     * The application builds the loaders, supplies the expected error strings, and owns the
     * ConnectivityManager whose shadow setConnected changes.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Records what the listener would show or pass on. */
    static class Recorder<D> extends WebApiLoader.ResponseListener<D> {
        String error;
        D body;
        boolean done;

        /**
         * The loaders here are started directly and never through a LoaderManager, so no loader is
         * created here.
         */
        @Override
        public Loader<Response<D>> onCreateLoader(int id, Bundle args) {
            return null;
        }

        @Override
        protected void onSuccess(Loader<Response<D>> loader, D body) {
            // Both callbacks set done, so the wait in load() ends whichever way the result goes.
            this.body = body;
            done = true;
        }

        @Override
        protected void showError(Loader<Response<D>> loader, Response<D> response, String message) {
            error = message;
            done = true;
        }
    }

    private static <D> Recorder<D> load(WebApiLoader<D> loader) {
        Recorder<D> recorder = new Recorder<>();
        // Listener id 0 routes the loader's delivery into onLoadFinished. If neither callback
        // fires, TestServer.await fails after 10 seconds.
        loader.registerListener(0, recorder::onLoadFinished);
        loader.startLoading();
        TestServer.await(() -> recorder.done);
        return recorder;
    }

    private void setConnected(boolean connected) {
        // The DetailedState and the State are both set from the same flag, so either reading of
        // the active Wi-Fi network agrees.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(connected
                        ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, connected
                        ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }

    @Test
    public void responseListenerShowsErrorByNetworkOrCodeElsePassesBody() throws Exception {
        TestServer.reset();
        setConnected(false);
        Recorder<Object> offline = new Recorder<>();
        // A null response with no active network gives the no-internet message. No loader runs, so
        // no request is sent.
        offline.onLoadFinished(new LogoutLoader(app), null);
        assertEquals(app.getString(R.string.error_no_internet_connection), offline.error);

        // A dropped connection gives no response; with a network that reads as a data error.
        setConnected(true);
        // DISCONNECT_AFTER_REQUEST closes the socket without sending a reply.
        TestServer.answer("POST /siteusers/ajax_login",
                new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST));
        assertEquals(app.getString(R.string.error_getting_data), load(new LoginLoader(app, "ana", "pw")).error);

        TestServer.answer("POST /siteusers/ajax_login", 503, "");
        // The message is the status code plus the reason phrase MockWebServer writes for a 5xx
        // code.
        assertEquals("503 Server Error", load(new LoginLoader(app, "ana", "pw")).error);

        TestServer.answer("POST /siteusers/ajax_login", "{\"logged\":true,\"error\":false,\"message\":\"Hi\"}");
        Recorder<LoginResponse> success = load(new LoginLoader(app, "ana", "pw"));
        assertNull(success.error);
        assertEquals("Hi", success.body.getMessage());
    }

    @Test
    public void cachingLoaderRedeliversItsResultOnRestartAndReloadsAfterReset() {
        AtomicInteger loads = new AtomicInteger();
        // loads counts the calls to loadInBackground, which separates a result handed back again
        // from a fresh load.
        CachingLoader<String> loader = new CachingLoader<String>(app) {
            @Override
            public String loadInBackground() {
                return "load " + loads.incrementAndGet();
            }
        };
        List<String> results = new ArrayList<>();
        loader.registerListener(0, (l, data) -> results.add(data));
        loader.startLoading();
        TestServer.await(() -> results.size() == 1);
        loader.stopLoading();
        // The assertion follows this call with no wait, which shows the stored result is handed
        // back at once, with no second background load.
        loader.startLoading();
        assertEquals(Arrays.asList("load 1", "load 1"), results);

        // After reset the stored result is gone, so the next start loads again: the third result
        // is "load 2" and the count is 2.
        loader.reset();
        loader.startLoading();
        TestServer.await(() -> results.size() == 3);
        assertEquals("load 2", results.get(2));
        assertEquals(2, loads.get());
    }
}
