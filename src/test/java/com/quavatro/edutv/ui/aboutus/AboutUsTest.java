/*
 * Opens AboutUsActivity, takes the AboutUsFragment from fragment_container, and waits until its
 * progress bar is GONE, which marks a finished load. It then checks what the WebView was given
 * through its Robolectric shadow, once for a good reply and once for an error reply.
 */
package com.quavatro.edutv.ui.aboutus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.util.Base64;
import android.view.View;

import com.quavatro.edutv.R;
import com.quavatro.edutv.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutUsTest {

    @Before
    public void setUp() throws Exception {
        // Clears earlier answers and recorded requests so each run starts from a clean server.
        TestServer.reset();
    }

    private static AboutUsFragment open() {
        AboutUsFragment fragment = (AboutUsFragment) Robolectric.buildActivity(AboutUsActivity.class).setup()
                .get().getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // The error path must also hide the progress bar, or this wait fails after 10 seconds.
        TestServer.await(() -> fragment.progressBar.getVisibility() == View.GONE);
        return fragment;
    }

    @Test
    public void loadsTheContentOrNothingOnAnErrorReply() throws Exception {
        // The content holds % and #, which have meaning in URL-style data. It must still come back
        // byte for byte once decoded.
        TestServer.answer("GET /page/edutv-o-nama",
                "{\"Naslov\":\"O nama\",\"Uri\":\"edutv-o-nama\",\"Sadrzaj\":\"<p>We teach 100% of #1</p>\",\"Image\":null}");
        String data = shadowOf(open().webView).getLastLoadData().data;
        // The data given to loadData is Base64, decoded here as UTF-8 text.
        assertEquals("<p>We teach 100% of #1</p>", new String(Base64.decode(data, Base64.DEFAULT), "UTF-8"));

        TestServer.answer("GET /page/edutv-o-nama", 500, "{}");
        // Each open() builds a fresh activity, so the earlier load does not count. A 500 reply
        // leads to no loadData call at all.
        assertNull(shadowOf(open().webView).getLastLoadData());
    }
}
