/*
 * Shows the user's viewing history as a grid of video topics. onCreate builds the adapter over an
 * empty list, and onViewCreated attaches it with a grid layout and spacing. onActivityCreated
 * observes the view model's history and passes each non-null list to the adapter. Nothing is saved
 * in the fragment's own state; the list always comes from the view model.
 */
package com.quavatro.edutv.ui.profile;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDimen;
import butterknife.BindInt;
import butterknife.BindView;

import com.quavatro.edutv.R;
import com.quavatro.edutv.data.model.VideoTopic;
import com.quavatro.edutv.ui.base.BaseFragment;
import com.quavatro.edutv.ui.categories.VideoTopicAdapter;
import com.quavatro.edutv.ui.common.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class HistoryFragment extends BaseFragment {
    @BindDimen(R.dimen.recycler_view_space_decoration)
    int OFFSET;
    @BindInt(R.integer.grid_span)
    int GRID_SPAN;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    VideoTopicAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_history;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), GRID_SPAN));
        recyclerView.addItemDecoration(new SpaceItemDecoration(OFFSET));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoped to this fragment, so it is a separate instance from the ones the favorites and
        // profile pages get. Its history request starts on the first getHistory call.
        ProfileViewModel profileViewModel = ViewModelProviders.of(this).get(ProfileViewModel.class);
        // Shown before observing, since the result arrives later and the callback hides it.
        progressBar.setVisibility(View.VISIBLE);
        // A null list, meaning the response had no body (e.g. no session), leaves the grid empty.
        // The spinner is hidden either way.
        profileViewModel.getHistory().observe(getViewLifecycleOwner(), new Observer<List<VideoTopic>>() {
            @Override
            public void onChanged(List<VideoTopic> videoTopics) {
                if (videoTopics != null) {
                    adapter.setTopics(videoTopics);
                }
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts empty, so the grid stays blank until the history arrives.
        adapter = new VideoTopicAdapter(new ArrayList<VideoTopic>());
    }

}
