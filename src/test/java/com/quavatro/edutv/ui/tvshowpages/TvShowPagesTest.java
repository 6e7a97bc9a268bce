/*
 * Tests the list of TV show pages and the single page screen. page(i) builds one JSON entry with
 * an image URL on the mock server. The first test serves seven entries, checks every row is listed
 * and that a tap opens the page screen with the tapped entry. The second starts the page screen
 * from an intent and waits for its progress bar to hide. It then checks the title and the content
 * with its HTML removed.
 */
package com.quavatro.edutv.ui.tvshowpages;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavatro.edutv.R;
import com.quavatro.edutv.TestServer;
import com.quavatro.edutv.data.model.TvShowPage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TvShowPagesTest {

    /**
     * The image URL points at the mock server, so image requests go to the stub instead of the
     * network.
     */
    private static final String IMAGE = TestServer.SERVER.url("/img/p.png").toString();

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
    }

    private static String page(int i) {
        return "{\"Naslov\":\"Show " + i + "\",\"Slika\":\"" + IMAGE + "\",\"Uri\":\"page/show-" + i + "\"}";
    }

    private static String title(RecyclerView list, int position) {
        return ((TextView) list.getChildAt(position).findViewById(R.id.item_main_name)).getText().toString();
    }

    // MainActivityTest covers the main screen's row of six, its "more" button and the drawer entry.
    @Test
    public void listsAllPagesAndOpensTheTappedOne() {
        StringBuilder pages = new StringBuilder("[" + page(0));
        // With page(0) already in, i from 1 to 6 gives seven entries, Show 0 to Show 6.
        for (int i = 1; i < 7; i++) {
            pages.append(',').append(page(i));
        }
        TestServer.answer("GET /page/ajax/getpagesforcategory/2", pages.append(']').toString());
        TvShowPagesActivity all = Robolectric.buildActivity(TvShowPagesActivity.class).setup().get();
        RecyclerView list = all.findViewById(R.id.tv_show_pages_recycler_view);
        // Seven children means every row is laid out, so child 6 is the last entry.
        TestServer.await(() -> list.getChildCount() == 7);
        assertEquals("Show 6", title(list, 6));
        list.getChildAt(2).performClick();
        Intent opened = shadowOf(all).getNextStartedActivity();
        assertEquals(TvShowPageActivity.class.getName(), opened.getComponent().getClassName());
        // The parcelable extra carries the Uri of the third entry, the one tapped.
        assertEquals("page/show-2", opened.<TvShowPage>getParcelableExtra("extra_page").getUri());
    }

    @Test
    public void pageShowsItsTitleAndContent() {
        TestServer.answer("GET /page/show-2", "{\"Naslov\":\"Show 2\",\"Uri\":\"show-2\","
                + "\"Sadrzaj\":\"<p>About <b>show</b></p>\",\"Image\":\"" + IMAGE + "\"}");
        // The extra's Uri "page/show-2" matches the stubbed path, so the page is fetched by the
        // Uri it was given.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TvShowPageActivity.class)
                .putExtra("extra_page", new TvShowPage("Show 2", IMAGE, "page/show-2"));
        TvShowPageActivity activity = Robolectric.buildActivity(TvShowPageActivity.class, intent).setup().get();
        // The progress bar going away marks the end of the load.
        TestServer.await(() -> activity.progressBar.getVisibility() == View.GONE);
        assertEquals("Show 2", activity.getTitle().toString());
        // The HTML tags are dropped, and trimming removes whitespace the paragraph leaves around
        // the text.
        assertEquals("About show", activity.htmlTextView.getText().toString().trim());
    }
}
