/*
 * Shows the topic archive as a grid that loads page by page. onCreate restores the paging state
 * through Icepick and builds the adapter on the same topics list. onViewCreated sets up the grid
 * and a scroll listener, and onActivityCreated loads the first page only when no topics were
 * restored. Each load asks getPage for LiveData keyed by the current offset; the observer appends
 * the page, advances offset and marks the last page when one comes back empty. isLoading keeps the
 * scroll listener from starting a second load while one is pending.
 */
package com.quavatro.edutv.ui.topics;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDimen;
import butterknife.BindInt;
import butterknife.BindView;

import com.quavatro.edutv.R;
import com.quavatro.edutv.data.model.Topic;
import com.quavatro.edutv.ui.base.BaseFragment;
import com.quavatro.edutv.ui.common.SpaceItemDecoration;

import icepick.Icepick;

import java.util.ArrayList;
import java.util.List;

public class ArchiveTopicsFragment extends BaseFragment {
    TopicsAdapter adapter;
    GridLayoutManager layoutManager;

    @BindView(R.id.recycler_view) RecyclerView recyclerView;
    @BindView(R.id.progress_bar) ProgressBar progressBar;
    /**
     * Resource values: OFFSET is the item spacing in pixels, unlike offset below, which counts
     * loaded topics.
     */
    @BindInt(R.integer.grid_span) int GRID_SPAN;
    @BindDimen(R.dimen.recycler_view_space_decoration) int OFFSET;

    boolean isLoading = false;
    boolean isLastPage = false;
    int offset = 0;
    ArrayList<Topic> topics = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_topics;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // After a restore with topics, the list is shown again without a request.
        if (topics.isEmpty())
            loadPage();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        layoutManager = new GridLayoutManager(getContext(), GRID_SPAN);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(OFFSET));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // For example, with 20 items and last visible position 19, 19 equals 20 - 1, so
                // the next page is requested.
                int totalItemCount = layoutManager.getItemCount();
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                // Request the next page once the end of the list is reached
                if (!isLoading && !isLastPage && lastVisibleItemPosition == (totalItemCount - 1))
                    loadNextPage();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Icepick.restoreInstanceState(this, savedInstanceState);
        adapter = new TopicsAdapter(topics);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Icepick.saveInstanceState(this, outState);
    }

    void loadNextPage() {
        loadPage();
    }

    void loadPage() {
        ArchiveTopicsViewModel viewModel = ViewModelProviders.of(this).get(ArchiveTopicsViewModel.class);
        progressBar.setVisibility(View.VISIBLE);
        // Set before the request so that scroll events arriving meanwhile do not start another
        // load.
        isLoading = true;
        getPage(viewModel).observe(this, new Observer<List<Topic>>() {
            @Override
            public void onChanged(List<Topic> loadedTopics) {
                // Cleared for a null result too, so scrolling to the end again retries the failed
                // page; the progress bar is hidden only when a list arrives.
                isLoading = false;
                if (loadedTopics != null) {
                    progressBar.setVisibility(View.GONE);
                    int currentSize = topics.size();
                    topics.addAll(loadedTopics);
                    // The insert range starts at the old size: with 20 topics and 10 new ones,
                    // positions 20 to 29 are reported.
                    adapter.notifyItemRangeInserted(currentSize, loadedTopics.size());
                    // offset counts the topics loaded so far and is sent with the next request.
                    offset += loadedTopics.size();
                    // An empty page stops all further scroll-triggered loads.
                    isLastPage = loadedTopics.isEmpty();
                }
                else
                    Toast.makeText(getContext(), R.string.error, Toast.LENGTH_SHORT).show();
            }
        });

    }

    // The next page of the archive; TopicsFragment asks for trending topics instead.
    LiveData<List<Topic>> getPage(ArchiveTopicsViewModel viewModel) {
        return viewModel.getArchiveTopics(offset);
    }
}
