/*
 * Tests the paged news lists of the trending and archive screens. serve stubs two images and a
 * list endpoint that returns a slice of TOTAL items starting at the posted offset. Each offset it
 * receives is recorded in offsets, so the tests can check which pages were asked for and in what
 * order. assertFirstPage checks the first page of ten, and assertNextPage scrolls to its end and
 * checks the rest arrive in order. The trending test then opens a topic with HTML content, a link
 * and images, and goes back. The archive test checks that recreation keeps the list without
 * fetching again.
 */
package com.quavatro.edutv.ui.topics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.quavatro.edutv.R;
import com.quavatro.edutv.TestServer;
import com.quavatro.edutv.ui.common.HtmlTextView;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TopicsTest {

    /**
     * With 14 items and 10 per page, offset 0 returns items 0 to 9 and offset 10 returns items 10
     * to 13.
     */
    private static final int TOTAL = 14;
    private static final int PAGE = 10;

    /**
     * The server thread adds offsets while the test thread reads them, so a concurrent list is
     * used.
     */
    private final List<String> offsets = new CopyOnWriteArrayList<>();
    private ActivityController<? extends AppCompatActivity> controller;

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
    }

    @After
    public void tearDown() {
        // Both tests set controller before this runs; a test that did not would fail here with a
        // NullPointerException.
        controller.pause().stop().destroy();
    }

    /** Serves TOTAL news items of the module, PAGE at a time from the posted offset, as the server does. */
    private void serve(String path, String module) throws Exception {
        for (String image : new String[] {"/a.png", "/b.png"}) {
            // Both image paths serve the same PNG bytes, read from the stubs folder relative to
            // the working directory.
            TestServer.answer("GET " + image, new MockResponse().setBody(
                    new Buffer().write(Files.readAllBytes(Paths.get("stubs/webapi/img/green.png")))));
        }
        // Absolute URLs on the mock server make image loads from the HTML reach the stubs above.
        String images = "<img src='" + TestServer.SERVER.url("/a.png") + "'><img src='" + TestServer.SERVER.url("/b.png") + "'>";
        TestServer.answer("POST " + path, request -> {
            String offset = request.getBody().clone().readUtf8().replace("offset=", "");
            offsets.add(offset);
            StringBuilder json = new StringBuilder("[");
            // The loop end is capped at TOTAL: offset 10 runs i from 10 to min(14, 20) = 14, four
            // items, and an offset of 14 or more gives an empty array.
            for (int i = Integer.parseInt(offset); i < Math.min(TOTAL, Integer.parseInt(offset) + PAGE); i++) {
                // The builder is longer than its opening "[" only once an item is in, so every
                // item but the first gets a leading comma.
                json.append(json.length() > 1 ? "," : "").append("{\"Naslov\":\"").append(module).append(' ').append(i)
                        .append("\",\"Uri\":\"n").append(i).append("\",\"Sadrzaj\":\"<p>Body ").append(i)
                        .append(" <a href='http://x/'>link</a>").append(images).append("</p>\",\"DatumIsteka\":\"d\","
                                + "\"Datum\":\"d\",\"KraciSadrzaj\":\"Short ").append(i)
                        .append("\",\"Modul\":\"m\",\"Image\":\"http://x/i.png\",\"IdVest_Kategorija\":\"1\",\"Naziv\":null}");
            }
            return new MockResponse().setBody(json.append("]").toString());
        });
    }

    private RecyclerView list() {
        return controller.get().findViewById(R.id.recycler_view);
    }

    private String text(int position, int id) {
        RecyclerView list = list();
        // Scrolling and idling first binds the row; findViewHolderForAdapterPosition returns null
        // for a position with no bound view.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private Fragment shown() {
        return controller.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private void assertFirstPage() {
        TestServer.await(() -> list() != null && list().getAdapter().getItemCount() == PAGE);
        // Before any scroll only the offset-0 page has been asked for.
        assertEquals(Arrays.asList("0"), offsets);
        assertEquals("Short 0", text(0, R.id.item_topic_short_content));
    }

    /** Scrolling to the last item loads the next page from the posted offset: every item once, in order. */
    private void assertNextPage(String module) {
        // Scrolling to the last item of the first page starts the load of the next one.
        list().scrollToPosition(PAGE - 1);
        TestServer.await(() -> list().getAdapter().getItemCount() == TOTAL);
        // Only the first two offsets are checked, so a later request past the end does not fail
        // the test.
        assertEquals(Arrays.asList("0", String.valueOf(PAGE)), offsets.subList(0, 2));
        for (int i = 0; i < TOTAL; i++) {
            assertEquals(module + " " + i, text(i, R.id.item_topic_title));
        }
    }

    @Test
    public void trendingPagesOpenATopicAndBackReturnsToTheList() throws Exception {
        serve("/aktuelno/ajax", "Trending");
        controller = Robolectric.buildActivity(TopicsActivity.class).setup();
        assertFirstPage();
        assertNextPage("Trending");

        assertEquals("Trending 3", text(3, R.id.item_topic_title));
        list().findViewHolderForAdapterPosition(3).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        HtmlTextView content = shown().getView().findViewById(R.id.fragment_topic_html_content);
        assertTrue(content.getText().toString().startsWith("Body 3 link"));
        // The anchor gives one URLSpan and the two img tags give two ImageSpans.
        assertEquals(1, ((Spanned) content.getText()).getSpans(0, content.length(), URLSpan.class).length);
        ImageSpan[] images = ((Spanned) content.getText()).getSpans(0, content.length(), ImageSpan.class);
        assertEquals(2, images.length);
        TestServer.await(() -> { // Picasso hands over loaded images in batches, after a delay
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Level 1 on both span drawables is taken as both images having arrived.
            return images[0].getDrawable().getLevel() == 1 && images[1].getDrawable().getLevel() == 1;
        });
        // The action bar title follows the opened topic.
        assertEquals("Trending 3", controller.get().getSupportActionBar().getTitle().toString());

        controller.get().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // Back returns to the list fragment with all 14 items still loaded.
        assertTrue(shown() instanceof TopicsFragment);
        assertEquals(TOTAL, list().getAdapter().getItemCount());
    }

    @Test
    public void archivePagesAndRecreationKeepsTheListAndOffset() throws Exception {
        serve("/arhiva/ajax", "Archive");
        controller = Robolectric.buildActivity(ArchiveTopicsActivity.class).setup();
        assertFirstPage();

        // After recreation the list still holds ten items and offsets is still only "0", so
        // nothing was fetched again; the next page then loads from offset 10.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown() instanceof ArchiveTopicsFragment);
        assertEquals(PAGE, list().getAdapter().getItemCount());
        assertEquals(Arrays.asList("0"), offsets);
        assertNextPage("Archive");
    }
}
