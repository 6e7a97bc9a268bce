package com.quavatro.edutv.ui.topics;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.lifecycle.r;
import androidx.lifecycle.z;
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
    @BindInt(R.integer.grid_span) int GRID_SPAN;
    @BindDimen(R.dimen.recycler_view_space_decoration) int OFFSET;

    boolean isLoading = false;
    boolean isLastPage = false;
    int offset = 1;
    ArrayList<Topic> topics = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_topics;
    }

    @Override
    public void b(Bundle savedInstanceState) {
        super.b(savedInstanceState);
        // A restored list is not fetched again; only an empty list triggers the first load.
        if (topics.isEmpty())
            loadPage();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        layoutManager = new GridLayoutManager(o(), GRID_SPAN);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(OFFSET));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int visibleItems = layoutManager.j();
                int fistVisibleItem = layoutManager.H();
                // Request the next page once the end of the list is reached
                if (!isLoading && !isLastPage && fistVisibleItem == (visibleItems - 1))
                    loadNextPage();
            }
        });
    }

    @Override
    public void c(Bundle savedInstanceState) {
        super.c(savedInstanceState);
        Icepick.a(this, savedInstanceState);
        // The adapter holds this same list object, so addAll in loadPage is seen by the adapter
        // without copying.
        adapter = new TopicsAdapter(topics);
    }

    @Override
    public void e(Bundle outState) {
        super.e(outState);
        Icepick.b(this, outState);
    }

    void loadNextPage() {
        loadPage();
    }

    void loadPage() {
        ArchiveTopicsViewModel viewModel = z.a(this).a(ArchiveTopicsViewModel.class);
        progressBar.setVisibility(View.VISIBLE);
        viewModel.getArchiveTopics().a(this, new r<List<Topic>>() {
            @Override
            public void a(List<Topic> topics) {
                if (topics != null) {
                    progressBar.setVisibility(View.GONE);
                    // New items are appended and only the inserted range is notified, e.g. 20
                    // existing plus 10 new notifies positions 20 to 29.
                    int currentSize = ArchiveTopicsFragment.this.topics.size();
                    ArchiveTopicsFragment.this.topics.addAll(topics);
                    adapter.a(currentSize, topics.size());
                    // offset counts pages that have loaded, but it is not passed to the request.
                    offset++;
                }
                else
                    Toast.makeText(o(), R.string.error, Toast.LENGTH_SHORT).show();
            }
        });

    }
}
