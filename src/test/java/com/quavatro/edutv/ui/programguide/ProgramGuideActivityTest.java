/*
 * Checks the program guide screen under Robolectric against a stubbed schedule endpoint that puts
 * the posted day into each show title. That lets every tab's list be matched to the day it asked
 * for. The test selects tabs and runs the main looper so the pager builds each page. It then reads
 * the page's RecyclerView rows for title, start time, icon glyph and row background. Tab order
 * comes from the current weekday, so the expected day names shift with the day the test runs.
 */
package com.quavatro.edutv.ui.programguide;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.quavatro.edutv.R;
import com.quavatro.edutv.TestServer;

import java.util.Calendar;

import okhttp3.mockwebserver.MockResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProgramGuideActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        // Two shows for whichever day is posted, named after it.
        TestServer.answer("POST /program/ajax/getTrackProgramSheme", request -> {
            // The body is read from a clone so the recorded request keeps its body, and stripping
            // "day=" leaves the bare value, e.g. "day=Monday" becomes "Monday".
            String day = request.getBody().clone().readUtf8().replace("day=", "");
            // The %s takes the day, the first %d the show number and the second %d the hour after
            // a fixed leading zero, so (day, 1, 7) gives the title "Monday 1" and the start
            // "07:00".
            String show = "{\"naslov\":\"%s %d\",\"oblast\":1,\"ikonica\":\"e91f\",\"kategorija\":\"c\","
                    + "\"pocetakDatum\":\"d\",\"pocetakVreme\":\"0%d:00\",\"zavrsetakDatum\":\"d\","
                    + "\"zavrsetakVreme\":\"e\",\"trajanje\":\"t\"}";
            return new MockResponse().setBody("{\"emisije\":[" + String.format(show, day, 1, 7) + ","
                    + String.format(show, day, 2, 8) + "]}");
        });
    }

    @Test
    public void tabsStartWithTodayAndEachShowsItsDaysShows() {
        ProgramGuideActivity activity = Robolectric.buildActivity(ProgramGuideActivity.class).setup().get();
        String[] days = activity.getResources().getStringArray(R.array.program_guide_days);
        String[] english = activity.getResources().getStringArray(R.array.program_guide_days_eng);
        // DAY_OF_WEEK runs from 1 for Sunday to 7, so subtracting one gives a 0-based index and
        // both day arrays must start with Sunday; on a Wednesday today is 3.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        assertEquals(7, tabs.getTabCount());
        assertEquals(days[today], tabs.getTabAt(0).getText().toString());
        // The modulo wraps past the week's end: on a Saturday today is 6, so tab 1 must read
        // days[0].
        assertEquals(days[(today + 1) % 7], tabs.getTabAt(1).getText().toString());

        ViewPager pager = activity.findViewById(R.id.view_pager);
        // Tab 0 checks today's page and tab 3 a later one, where the weekday offset shows.
        for (int tab : new int[] {0, 3}) {
            tabs.getTabAt(tab).select();
            // Selecting a tab only posts work, so idling the main looper lets the pager create the
            // page before it is read.
            shadowOf(Looper.getMainLooper()).idle();
            Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, tab);
            RecyclerView list = page.getView().findViewById(R.id.recycler_view);
            // The schedule arrives off the main thread, so the wait holds until both shows are in
            // the adapter and both rows are laid out.
            TestServer.await(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
            String day = english[(today + tab) % 7];
            View first = list.findViewHolderForAdapterPosition(0).itemView;
            View second = list.findViewHolderForAdapterPosition(1).itemView;
            assertEquals(day + " 1", ((TextView) first.findViewById(R.id.item_tv_show_title)).getText().toString());
            assertEquals("07:00", ((TextView) first.findViewById(R.id.item_tv_show_start_time)).getText().toString());
            // The icon code "e91f" from the reply must be shown as the single character U+E91F.
            assertEquals("\ue91f", ((TextView) first.findViewById(R.id.item_tv_show_icon)).getText().toString());
            assertEquals(day + " 2", ((TextView) second.findViewById(R.id.item_tv_show_title)).getText().toString());
            // The first row is shaded with gray_light and the second has colour 0, fully
            // transparent.
            assertEquals(ContextCompat.getColor(activity, R.color.gray_light), ((ColorDrawable) first.getBackground()).getColor());
            assertEquals(0, ((ColorDrawable) second.getBackground()).getColor());
        }
    }
}
