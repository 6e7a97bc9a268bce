/*
 * Tests the search screen through helpers that always look up views on the controller's current
 * activity, so they keep working after recreate replaces it. Queries are typed into the toolbar
 * SearchView, and stubbed replies are keyed by the search path that search() builds. takePath
 * pulls recorded requests one at a time to prove what was or was not sent. The tests cover opening
 * search from the main menu, trimming, skipping a repeated query, opening a result and clearing a
 * row's old image. They also cover short, empty, failed and late replies and restoring state on
 * recreation.
 */
package com.quavatro.edutv.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.quavatro.edutv.R;
import com.quavatro.edutv.TestServer;
import com.quavatro.edutv.data.model.VideoTopic;
import com.quavatro.edutv.ui.categories.videotopic.VideoTopicActivity;
import com.quavatro.edutv.ui.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /**
     * A one-topic reply whose empty Image lets the rebinding check expect no picture.
     */
    private static final String TOPIC = "[{\"ID\":7,\"Title\":\"Physics 1\",\"Uri\":\"physics-1\","
            + "\"Image\":\"\",\"ImageInfo\":null,\"Description\":\"Motion\"}]";

    private ActivityController<SearchActivity> controller;

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
    }

    private static String search(String query) {
        // Only the query varies; e.g. "physics" gives "GET /video/ajax/pretraga/physics/0/0/50",
        // the form takePath returns.
        return "GET /video/ajax/pretraga/" + query + "/0/0/50";
    }

    private SearchView searchView() {
        // Idling first lets posted work put the toolbar menu and its action view in place before
        // the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        Toolbar toolbar = controller.get().findViewById(R.id.toolbar);
        return (SearchView) toolbar.getMenu().findItem(R.id.menu_item_search_view).getActionView();
    }

    private RecyclerView grid() {
        return controller.get().findViewById(R.id.recycler_view);
    }

    private TextView info() {
        return controller.get().findViewById(R.id.search_info_view);
    }

    private void submit(String query) {
        // Passing true submits the query as well as setting its text.
        searchView().setQuery(query, true);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String takePath() throws InterruptedException {
        // Waits up to 300 ms, and null means nothing was sent in that time.
        RecordedRequest request = TestServer.SERVER.takeRequest(300, TimeUnit.MILLISECONDS);
        return request == null ? null : request.getMethod() + " " + request.getPath();
    }

    @Test
    public void toolbarSearchShowsResultsThatOpenTheVideoAndSendsARepeatedQueryOnce() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onOptionsItemSelected(new RoboMenuItem(R.id.menu_item_search));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(SearchActivity.class, intent).setup();
        // Drains the requests MainActivity made while starting, so later takePath calls see only
        // search requests.
        while (takePath() != null) {
            // MainActivity's own requests
        }

        SearchView searchView = searchView();
        assertTrue("the SearchView is open in the toolbar", searchView.isShown());
        assertFalse(searchView.isIconified());

        TestServer.answer(search("physics"), TOPIC);
        // The padded query is sent as "physics", so the app trims before building the path.
        submit(" physics ");
        TestServer.await(() -> grid().getAdapter().getItemCount() == 1);
        assertEquals(search("physics"), takePath());
        assertEquals(View.VISIBLE, grid().getVisibility());
        assertEquals(View.GONE, info().getVisibility());

        // The trimmed text equals the last sent query, so nothing is sent and the one result
        // stays.
        submit("physics");
        assertNull("the same query is not sent again", takePath());
        assertEquals(1, grid().getAdapter().getItemCount());

        // The grid has no window to lay it out, so a manual measure and layout create the child
        // views the click needs.
        layOut();
        grid().getChildAt(0).performClick();
        Intent video = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(VideoTopicActivity.class.getName(), video.getComponent().getClassName());
        VideoTopic topic = video.getParcelableExtra("extra_video_topic");
        assertEquals("physics-1", topic.getUri());

        // The row, bound again to a topic without an image, drops the picture it showed.
        ImageView image = grid().getChildAt(0).findViewById(R.id.item_topic_image);
        // A red drawable marks the image, so finding null later proves the rebinding cleared it.
        image.setImageDrawable(new ColorDrawable(Color.RED));
        TestServer.answer(search("chemistry"), TOPIC.replace("Physics", "Chemistry"));
        submit("chemistry");
        // layOut always returns true so it can be chained into the wait and force a fresh layout
        // on each poll.
        TestServer.await(() -> layOut() && grid().getChildCount() == 1
                && ((TextView) grid().getChildAt(0).findViewById(R.id.item_topic_title)).getText().toString().startsWith("Chem"));
        assertNull(image.getDrawable());
    }

    private boolean layOut() {
        // A fixed 480 by 800 pixel exact size gives the grid room for its rows.
        grid().measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid().layout(0, 0, 480, 800);
        return true;
    }

    @Test
    public void tooShortEmptyAndErrorRepliesShowTheirInfo() throws Exception {
        controller = Robolectric.buildActivity(SearchActivity.class).setup();

        // " ab " trims to two characters, under the three minimum, so a toast shows and no request
        // goes out.
        submit(" ab ");
        assertEquals("The query must have at least 3 characters", ShadowToast.getTextOfLatestToast());
        assertNull("a short query is not sent", takePath());

        TestServer.answer(search("nothing"), "[]");
        submit("nothing");
        TestServer.await(() -> info().getVisibility() == View.VISIBLE);
        assertEquals("No results found", info().getText().toString());
        // An empty reply keeps the grid visible but empty and shows the no-results text.
        assertEquals(View.VISIBLE, grid().getVisibility());
        assertEquals(0, grid().getAdapter().getItemCount());

        // Passing false only changes the text, which is enough to hide the info.
        searchView().setQuery("nothin", false);
        assertEquals("typing hides the info", View.GONE, info().getVisibility());

        TestServer.answer(search("broken"), 500, "");
        submit("broken");
        TestServer.await(() -> info().getVisibility() == View.VISIBLE);
        assertEquals("Error!", info().getText().toString());
        // A failed reply hides the grid as well as showing the error text.
        assertEquals(View.GONE, grid().getVisibility());

        // Unlike a successful repeat, the same query after a failure is sent again.
        TestServer.answer(search("broken"), TOPIC);
        submit("broken");
        TestServer.await(() -> grid().getAdapter().getItemCount() == 1);
        assertEquals("a failed query is sent again and its results shown", View.VISIBLE, grid().getVisibility());
    }

    @Test
    public void aLateReplyToAnEarlierQueryIsNotShown() throws Exception {
        controller = Robolectric.buildActivity(SearchActivity.class).setup();
        // The slow reply is held back 500 ms so it lands after the reply to "fast".
        TestServer.answer(search("slow"), new MockResponse().setBody(TOPIC).setBodyDelay(500, TimeUnit.MILLISECONDS));
        TestServer.answer(search("fast"), "[]");
        submit("slow");
        submit("fast");
        TestServer.await(() -> info().getVisibility() == View.VISIBLE);
        // The second wait runs 1.5 s, well past the slow reply's delay, so a late reply would have
        // had time to overwrite the empty results.
        long end = System.currentTimeMillis() + 1500;
        TestServer.await(() -> System.currentTimeMillis() > end);
        assertEquals(0, grid().getAdapter().getItemCount());
        assertEquals("No results found", info().getText().toString());
    }

    @Test
    public void recreationRestoresQueryResultsAndInfo() throws Exception {
        controller = Robolectric.buildActivity(SearchActivity.class).setup();
        TestServer.answer(search("physics"), TOPIC);
        submit("physics");
        TestServer.await(() -> grid().getAdapter().getItemCount() == 1);

        // After recreation the query text, the single result and the hidden info are restored.
        controller.recreate();
        assertEquals("physics", searchView().getQuery().toString());
        assertEquals(1, grid().getAdapter().getItemCount());
        assertEquals(View.GONE, info().getVisibility());

        TestServer.answer(search("nothing"), "[]");
        submit("nothing");
        TestServer.await(() -> info().getVisibility() == View.VISIBLE);
        // The no-results state survives recreation too: info text shown and an empty, visible
        // grid.
        controller.recreate();
        assertEquals("nothing", searchView().getQuery().toString());
        assertEquals(View.VISIBLE, info().getVisibility());
        assertEquals("No results found", info().getText().toString());
        assertEquals(View.VISIBLE, grid().getVisibility());
        assertEquals(0, grid().getAdapter().getItemCount());
    }
}
