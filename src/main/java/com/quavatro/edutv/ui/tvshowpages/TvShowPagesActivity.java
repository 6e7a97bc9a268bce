package com.quavatro.edutv.ui.tvshowpages;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavatro.edutv.R;
import com.quavatro.edutv.data.model.TvShowPage;
import com.quavatro.edutv.ui.base.BaseActivity;
import com.quavatro.edutv.ui.common.SpaceItemDecoration;
import com.quavatro.edutv.ui.main.MainCategoryAdapter;
import com.quavatro.edutv.ui.main.MainViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists every TV show page in the same grid as the main screen; a tap opens the page in
 * TvShowPageActivity.
 */
public class TvShowPagesActivity extends BaseActivity {

    RecyclerView recyclerView;
    MainCategoryAdapter adapter;

    /**
     * Takes no extras; the pages come from MainViewModel.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, TvShowPagesActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.tv_shows);
        recyclerView = findViewById(R.id.tv_show_pages_recycler_view);
        // One column more than grid_span, so a grid_span of 3 gives 4 columns.
        recyclerView.setLayoutManager(new GridLayoutManager(this, getResources().getInteger(R.integer.grid_span) + 1));
        recyclerView.addItemDecoration(new SpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.recycler_view_space_decoration)));
        // Starts empty; the observer fills it once the pages arrive.
        adapter = new MainCategoryAdapter(new ArrayList<TvShowPage>());
        recyclerView.setAdapter(adapter);
        // MainViewModel fetches the pages; the main screen shows the first six, this screen all.
        new ViewModelProvider(this).get(MainViewModel.class)
                .getPages()
                .observe(this, new Observer<List<TvShowPage>>() {
                    @Override
                    public void onChanged(List<TvShowPage> pages) {
                        // A null list leaves the grid as it was, with no error shown.
                        if (pages != null) {
                            adapter.updatePages(pages);
                        }
                    }
                });
    }

    @Override
    protected Fragment createFragment() {
        // Null keeps BaseActivity from adding a fragment, since the grid is the content.
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_tv_show_pages;
    }
}
