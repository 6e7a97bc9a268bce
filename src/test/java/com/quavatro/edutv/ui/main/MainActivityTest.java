/*
 * Checks the main screen's drawer and home grids. Setup stubs two categories, twelve videos for
 * the first category and eight show pages, with image URLs on the mock server. It then waits until
 * the show and newest grids have items. The tests check the category entries and the grid sizes,
 * and that each drawer entry, "more" button, the search item and the live image start the expected
 * screen. A last test checks that a show row opens its page, except when tapped while the rows are
 * being refreshed.
 */
package com.quavatro.edutv.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.SubMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.quavatro.edutv.R;
import com.quavatro.edutv.TestServer;
import com.quavatro.edutv.ui.aboutus.AboutUsActivity;
import com.quavatro.edutv.ui.categories.CategoriesActivity;
import com.quavatro.edutv.ui.login.LoginActivity;
import com.quavatro.edutv.ui.player.PlayerActivity;
import com.quavatro.edutv.ui.programguide.ProgramGuideActivity;
import com.quavatro.edutv.ui.register.RegisterActivity;
import com.quavatro.edutv.ui.search.SearchActivity;
import com.quavatro.edutv.ui.topics.ArchiveTopicsActivity;
import com.quavatro.edutv.ui.topics.TopicsActivity;
import com.quavatro.edutv.ui.tvshowpages.TvShowPageActivity;
import com.quavatro.edutv.ui.tvshowpages.TvShowPagesActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        // Only the first category's ID, 7, is used in the video request below; the second only
        // adds a drawer entry.
        TestServer.answer("GET /video/ajax/getcategorylist", "[{\"ID\":7,\"Title\":\"Science\",\"Uri\":\"nauka\"},"
                + "{\"ID\":8,\"Title\":\"Art\",\"Uri\":\"umetnost\"}]");
        // Image URLs point at the mock server, so image loads reach it rather than another host.
        String image = TestServer.SERVER.url("/i.png").toString();
        StringBuilder videos = new StringBuilder("[");
        // Twelve videos go in, but the newest and chosen grids each keep four, as asserted later.
        for (int i = 1; i <= 12; i++) {
            videos.append(i > 1 ? "," : "").append("{\"ID\":").append(i).append(",\"Title\":\"Video ").append(i)
                    .append("\",\"Uri\":\"v\",\"Image\":\"").append(image).append("\",\"ImageInfo\":null,\"Description\":\"d\"}");
        }
        TestServer.answer("GET /video/ajax/getvideoforcategory/7/0/12", videos.append("]").toString());
        StringBuilder pages = new StringBuilder("[");
        // Eight pages go in, and the shows grid is expected to keep six.
        for (int i = 1; i <= 8; i++) {
            pages.append(i > 1 ? "," : "").append("{\"Naslov\":\"Show ").append(i)
                    .append("\",\"Slika\":\"").append(image).append("\",\"Uri\":\"page/s").append(i).append("\"}");
        }
        TestServer.answer("GET /page/ajax/getpagesforcategory/2", pages.append("]").toString());
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The shows grid is checked for null before its adapter is read, so the condition can be
        // polled before the view exists.
        TestServer.await(() -> grid(R.id.main_shows_recycler_view) != null
                && grid(R.id.main_shows_recycler_view).getAdapter().getItemCount() > 0
                && grid(R.id.main_newest_recycler_view).getAdapter().getItemCount() > 0);
    }

    private RecyclerView grid(int id) {
        return activity.findViewById(id);
    }

    private SubMenu categories() {
        NavigationView navigationView = activity.findViewById(R.id.navigationView);
        // The category submenu holds one entry per category in the reply, each with a custom
        // action view.
        return navigationView.getMenu().findItem(R.id.drawer_main_categories).getSubMenu();
    }

    @Test
    public void showsCategoriesWithIconsAndFillsTheGrids() {
        assertEquals(2, categories().size());
        // `startsWith` is used, so the title may carry more text after "Science".
        TextView title = categories().getItem(0).getActionView().findViewById(R.id.custom_nav_item_view_title);
        TextView icon = categories().getItem(1).getActionView().findViewById(R.id.custom_nav_item_view_icon);
        assertTrue(title.getText().toString().startsWith("Science"));
        // The second category's icon is expected to be the single character with code 0xe91f.
        assertEquals(String.valueOf((char) 0xe91f), icon.getText().toString());
        assertEquals(4, grid(R.id.main_newest_recycler_view).getAdapter().getItemCount());
        assertEquals(4, grid(R.id.main_chosen_recycler_view).getAdapter().getItemCount());
        assertEquals(6, grid(R.id.main_shows_recycler_view).getAdapter().getItemCount());
    }

    private void assertStarts(Class<?> screen) {
        // Idling first lets the posted navigation run. `getNextStartedActivity` consumes the
        // intent, so each call sees the next screen started.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void drawerEntriesButtonsAndMenuStartTheirScreens() {
        Menu menu = ((NavigationView) activity.findViewById(R.id.navigationView)).getMenu();
        // `entries` and `screens` are parallel: the drawer entry at index i must start the screen
        // at the same index.
        int[] entries = {R.id.drawer_main_live_tv, R.id.drawer_main_program_schedule, R.id.drawer_main_trending,
                R.id.drawer_main_archive, R.id.drawer_main_tv_show_pages, R.id.drawer_main_about_us,
                R.id.drawer_main_login, R.id.drawer_main_register};
        Class<?>[] screens = {PlayerActivity.class, ProgramGuideActivity.class, TopicsActivity.class,
                ArchiveTopicsActivity.class, TvShowPagesActivity.class, AboutUsActivity.class, LoginActivity.class,
                RegisterActivity.class};
        for (int i = 0; i < entries.length; i++) {
            // `performIdentifierAction` fires the navigation listener as a tap would.
            menu.performIdentifierAction(entries[i], 0);
            assertStarts(screens[i]);
        }
        activity.onNavigationItemSelected(categories().getItem(1));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CategoriesActivity.class.getName(), intent.getComponent().getClassName());
        // The second category (ID 8) yields `extra_order` 1, so the extra is the entry's position,
        // not the category ID.
        assertEquals(1, intent.getIntExtra("extra_order", -1));

        activity.findViewById(R.id.newest_more_button).performClick();
        assertStarts(CategoriesActivity.class);
        activity.findViewById(R.id.chosen_more_button).performClick();
        assertStarts(CategoriesActivity.class);
        activity.findViewById(R.id.shows_more_button).performClick();
        assertStarts(TvShowPagesActivity.class);
        shadowOf(activity).clickMenuItem(R.id.menu_item_search);
        assertStarts(SearchActivity.class);
        activity.findViewById(R.id.mainLiveImageView).performClick();
        assertStarts(PlayerActivity.class);
    }

    @Test
    public void aTvShowRowOpensItsPageButNotWhileTheRowsRefresh() {
        RecyclerView shows = grid(R.id.main_shows_recycler_view);
        // Idling lays out the rows, so `getChildAt(0)` has a view to click.
        shadowOf(Looper.getMainLooper()).idle();
        shows.getChildAt(0).performClick();
        assertStarts(TvShowPageActivity.class);
        // Right after `notifyDataSetChanged`, before a new layout pass, a tap on the row must not
        // start anything.
        shows.getAdapter().notifyDataSetChanged();
        shows.getChildAt(0).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
