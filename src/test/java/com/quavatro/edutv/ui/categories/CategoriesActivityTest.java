/*
 * Opens CategoriesActivity through its start helper with three categories and selected index 1,
 * then checks the tabs and the current page. On that page, category 12, it scrolls to load topics
 * 20 at a time, taps a tile to open VideoTopicActivity, and checks the requests sent for category
 * 12.
 */
package com.quavatro.edutv.ui.categories;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.quavatro.edutv.R;
import com.quavatro.edutv.TestServer;
import com.quavatro.edutv.data.model.Category;
import com.quavatro.edutv.data.model.VideoTopic;
import com.quavatro.edutv.ui.categories.videotopic.VideoTopicActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class CategoriesActivityTest {

    /**
     * Builds a JSON array of count topics with ids from to from + count - 1; topics(200, 5) gives
     * ids 200 to 204. Titles are padded with spaces, and a count of 0 gives "[]".
     */
    private static String topics(int from, int count) {
        StringBuilder json = new StringBuilder("[");
        for (int id = from; id < from + count; id++) {
            json.append(id > from ? "," : "").append("{\"ID\":").append(id).append(",\"Title\":\" T")
                    .append(id).append(" \",\"Uri\":\"u\",\"Image\":\"i\",\"Description\":\"d\"}");
        }
        return json.append("]").toString();
    }

    /** Lays the grid out at a fixed size and shows the item at position, as a user's scroll does. */
    private static void scrollTo(RecyclerView grid, int position) {
        // scrollToPosition takes effect at the next layout. The second pass lays out the scroll
        // asked for in the first, so the target item is attached afterwards.
        for (int pass = 0; pass < 2; pass++) {
            grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            grid.layout(0, 0, 480, 800);
            grid.scrollToPosition(position);
        }
    }

    @Test
    public void opensAtChosenCategoryAndAppendsPagesOfTwentyWithoutRepeatsUntilTheLast() throws Exception {
        TestServer.reset();
        // Category 12 is index 1 of ids 11 to 13. Its pages are asked for by offset and size:
        // 0/20, then 20/20.
        String path = "GET /video/ajax/getvideoforcategory/12/";
        TestServer.answer(path + "0/20", topics(100, 20));
        // The second page holds only 5 topics, fewer than 20, which marks it as the last.
        TestServer.answer(path + "20/20", topics(200, 5));
        ArrayList<Category> categories = new ArrayList<>();
        for (int id = 11; id <= 13; id++) {
            categories.add(new Category(id, "C" + id, "c" + id));
        }
        android.app.Activity caller = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        CategoriesActivity.start(caller, categories, 1);
        // start() only records the intent on the calling activity, so the activity is then built
        // from that intent.
        Intent intent = shadowOf(caller).getNextStartedActivity();
        CategoriesActivity activity = Robolectric.buildActivity(CategoriesActivity.class, intent).setup().get();

        ViewPager pager = activity.findViewById(R.id.view_pager);
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        assertEquals(3, tabs.getTabCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("C12", tabs.getTabAt(tabs.getSelectedTabPosition()).getText());

        // instantiateItem returns the page fragment at position 1, the one that loads category 12.
        CategoryTopicsFragment page = (CategoryTopicsFragment) pager.getAdapter().instantiateItem(pager, 1);
        TestServer.await(() -> page.topics.size() == 20);
        RecyclerView grid = page.getView().findViewById(R.id.recycler_view);
        // Showing index 19, the last of the first page, triggers the next page, which brings the
        // list to 25.
        scrollTo(grid, 19);
        TestServer.await(() -> page.topics.size() == 25);
        // The last page was short: scrolling to its end asks for nothing more.
        scrollTo(grid, 24);
        // A tap on a tile opens that video.
        grid.findViewHolderForAdapterPosition(24).itemView.performClick();
        // The tile at position 24 is the fifth topic of the second page, so its id is 200 + 4 =
        // 204.
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoTopicActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(204, ((VideoTopic) video.getParcelableExtra("extra_video_topic")).getId());
        // Runs any work still posted to the main looper before the final counts are read.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertEquals(25, grid.getAdapter().getItemCount());
        List<String> asked = new ArrayList<>();
        RecordedRequest request;
        // Takes every recorded request until none arrives within 100 ms, keeping only those for
        // category 12. Exactly two are expected: no page is asked for twice, and nothing is asked
        // for after the short page.
        while ((request = TestServer.SERVER.takeRequest(100, TimeUnit.MILLISECONDS)) != null) {
            if (request.getPath().contains("/12/")) {
                asked.add(request.getPath());
            }
        }
        assertEquals(List.of("/video/ajax/getvideoforcategory/12/0/20",
                "/video/ajax/getvideoforcategory/12/20/20"), asked);
    }
}
