/*
 * Starts MainActivity under Robolectric with native drawing on a 360 by 640 dp screen, and points
 * the app's base URL and HTTP proxy at a server read from a system property. It then runs the main
 * looper until the newest and shows grids have items or 30 seconds pass. After that it prints the
 * toolbar title, the visible drawer entries and the titles of the tiles laid out in each grid, and
 * renders the window into a PNG. The static block runs at class initialization, before start()
 * builds the activity, so the properties are already set when the app starts.
 */
package com.quavatro.edutv;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.quavatro.edutv.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Starts the app as its host runs it (scripts/start.sh): MainActivity against the server named by
 * -Dedutv.stub=host:port, then prints what the main screen shows and saves a screenshot of it to
 * target/main-screen.png. Not a test: the normal test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    static {
        // The value must have the form host:port: both halves come from split(":"), and without a
        // colon reading index 1 throws during class initialization, so the run never starts.
        String server = System.getProperty("edutv.stub", "127.0.0.1:8080");
        // As on a device, Retrofit then hands its callbacks to the main looper.
        System.setProperty("java.vm.name", "Dalvik");
        // Retrofit needs a base URL that ends in a slash, so one is added after host:port.
        System.setProperty("edutv.base_url", "http://" + server + "/");
        // With the proxy set to the same host and port, requests for other hosts also reach this
        // server.
        System.setProperty("http.proxyHost", server.split(":")[0]);
        System.setProperty("http.proxyPort", server.split(":")[1]);
    }

    @Test
    public void start() throws Exception {
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // views exist and its first loads can begin.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The grids are kept in an array so the loop can look them up again on each pass; a lookup
        // made before the layout is in place may return null.
        RecyclerView[] grids = {activity.findViewById(R.id.main_newest_recycler_view),
                activity.findViewById(R.id.main_chosen_recycler_view),
                activity.findViewById(R.id.main_shows_recycler_view)};
        // The wait ends when newest (index 0) and shows (index 2) both have adapter items, or at
        // the deadline. The chosen grid (index 1) is not waited for.
        long end = System.currentTimeMillis() + 30_000;
        while ((grids[0] == null || grids[0].getAdapter().getItemCount() == 0
                || grids[2].getAdapter().getItemCount() == 0) && System.currentTimeMillis() < end) {
            // Idling runs the callbacks already posted to the main looper. The sleep gives the
            // network threads time to post more.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            grids[0] = activity.findViewById(R.id.main_newest_recycler_view);
            grids[1] = activity.findViewById(R.id.main_chosen_recycler_view);
            grids[2] = activity.findViewById(R.id.main_shows_recycler_view);
        }
        // The extra second, followed by one more idle, lets replies that were still arriving when
        // the loop ended be delivered before anything is printed.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("Toolbar: " + ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        Menu menu = ((NavigationView) activity.findViewById(R.id.navigationView)).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            // A visible item with a submenu is a category group: each of its entries shows its
            // title in a custom action view, read through custom_nav_item_view_title and trimmed.
            // Other visible items print their own title, and hidden items print nothing.
            if (item.isVisible() && item.hasSubMenu()) {
                for (int j = 0; j < item.getSubMenu().size(); j++) {
                    TextView title = item.getSubMenu().getItem(j).getActionView()
                            .findViewById(R.id.custom_nav_item_view_title);
                    System.out.println("Drawer category: " + title.getText().toString().trim());
                }
            } else if (item.isVisible()) {
                System.out.println("Drawer: " + item.getTitle());
            }
        }
        // names lines up with grids by index. Indexes 0 and 1 use the topic tile's title view, and
        // index 2 uses item_main_name.
        String[] names = {"Newest", "Chosen", "TV shows"};
        for (int g = 0; g < grids.length; g++) {
            // getChildCount counts only attached child views, so only the tiles laid out on screen
            // are printed, not every item in the adapter.
            for (int i = 0; i < grids[g].getChildCount(); i++) {
                TextView title = grids[g].getChildAt(i).findViewById(g < 2 ? R.id.item_topic_title : R.id.item_main_name);
                System.out.println(names[g] + ": " + title.getText());
            }
        }

        View window = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size. At xhdpi, two pixels per dp, the 360 by
        // 640 dp screen gives at most 720 by 1280 pixels, at four bytes each for ARGB_8888.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target directory must already
        // exist or FileOutputStream throws. Quality 100 makes no difference for lossless PNG.
        try (OutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/main-screen.png");
    }
}
