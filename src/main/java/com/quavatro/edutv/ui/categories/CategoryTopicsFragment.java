/*
 * Shows one category's video topics in a grid and loads them in pages of 20. onCreate reads the
 * category argument and builds the adapter over the topics list, onViewCreated sets up the grid
 * and a scroll listener, and onActivityCreated starts the first load only while the list is empty.
 * loadTopics asks TopicsViewModel for the page at offset and, on each result, appends it to topics
 * and notifies the adapter. The loading and lastPage flags decide whether reaching the last row
 * starts another load.
 */
package com.quavatro.edutv.ui.categories;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavatro.edutv.R;
import com.quavatro.edutv.data.model.Category;
import com.quavatro.edutv.data.model.VideoTopic;
import com.quavatro.edutv.ui.base.BaseFragment;
import com.quavatro.edutv.ui.common.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class CategoryTopicsFragment extends BaseFragment {

    RecyclerView recyclerView;
    ProgressBar progressBar;
    int spanCount;
    int spaceDecoration;
    /**
     * The adapter holds this same list instance, so appending here and then notifying the adapter
     * is how new rows appear.
     */
    ArrayList<VideoTopic> topics = new ArrayList<>();
    VideoTopicAdapter adapter;
    GridLayoutManager layoutManager;
    Category category;

    /**
     * loading stops overlapping requests, lastPage stops requests once a short page has arrived,
     * and offset is the start index sent with the next request.
     */
    boolean loading = false;
    boolean lastPage = false;
    int offset = 0;

    public static CategoryTopicsFragment newInstance(Category category) {
        Bundle arguments = new Bundle();
        arguments.putParcelable("category", category);
        CategoryTopicsFragment fragment = new CategoryTopicsFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        recyclerView = view.findViewById(R.id.recycler_view);
        progressBar = view.findViewById(R.id.progress_bar);
        spanCount = getResources().getInteger(R.integer.grid_span);
        spaceDecoration = getResources().getDimensionPixelSize(R.dimen.recycler_view_space_decoration);
        layoutManager = new GridLayoutManager(getContext(), spanCount);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(spaceDecoration));
        // The adapter comes from onCreate, so a recreated view gets the rows that were already
        // loaded without fetching them again.
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // No request is started while one is in flight or after the last page.
                if (!loading && !lastPage) {
                    int totalItemCount = layoutManager.getItemCount();
                    int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                    // With 40 items, for example, the next page is requested once position 39
                    // becomes visible.
                    if (lastVisibleItemPosition == totalItemCount - 1) {
                        loadMore();
                    }
                }
            }
        });

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (topics.isEmpty()) {
            loadTopics();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        category = getArguments().getParcelable("category");
        adapter = new VideoTopicAdapter(topics);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_topics;
    }

    void loadMore() {
        loadTopics();
    }

    void loadTopics() {
        loading = true;
        progressBar.setVisibility(View.VISIBLE);
        // ViewModelProvider(this) returns the same TopicsViewModel on each call for this fragment,
        // and that model reuses its LiveData while the category and offset are unchanged.
        TopicsViewModel viewModel = new ViewModelProvider(this).get(TopicsViewModel.class);
        viewModel.getTopics(category, offset).observe(getViewLifecycleOwner(), new Observer<List<VideoTopic>>() {
            @Override
            public void onChanged(List<VideoTopic> videoTopics) {
                loading = false;
                if (videoTopics != null) {
                    progressBar.setVisibility(View.GONE);
                    // A page with fewer than 20 items, for example 7, is taken as the last one.
                    lastPage = videoTopics.size() < 20;
                    int positionStart = topics.size();
                    topics.addAll(videoTopics);
                    adapter.notifyItemRangeInserted(positionStart, videoTopics.size());
                    // Offset grows by 20 per result and is sent with the next request.
                    offset += 20;
                } else {
                    Toast.makeText(getContext(), "Error!", Toast.LENGTH_SHORT).show();
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
    }

}
