/*
 * Shows the user's favorite video topics in a grid. onCreate restores any saved topics and builds
 * the adapter over that one list, and onViewCreated attaches it with a grid layout and spacing.
 * onActivityCreated asks a ProfileViewModel for favorites only while the list is empty, then
 * copies the result into the list and notifies the adapter. onSaveInstanceState stores the list,
 * so a recreated fragment can show it without another request.
 */
package com.quavatro.edutv.ui.profile;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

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

import icepick.Icepick;

import java.util.ArrayList;
import java.util.List;

public class FavoritesFragment extends BaseFragment {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    @BindDimen(R.dimen.recycler_view_space_decoration)
    int OFFSET;
    @BindInt(R.integer.grid_span)
    int GRID_SPAN;

    /**
     * The same object the adapter reads from, so it is edited in place with clear and addAll and
     * never reassigned after the adapter exists.
     */
    ArrayList<VideoTopic> topics = new ArrayList<>();
    VideoTopicAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_favorites;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), GRID_SPAN));
        recyclerView.addItemDecoration(new SpaceItemDecoration(OFFSET));
        // The adapter is created in onCreate() and wraps the same topics list, so later edits to that
        // list show up through it.
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Restored topics skip the request, so a recreated fragment shows its saved list at once.
        // An empty favorites result leaves the list empty, so the next creation asks again.
        if (topics.isEmpty()) {
            ProfileViewModel profileViewModel = ViewModelProviders.of(this).get(ProfileViewModel.class);
            progressBar.setVisibility(View.VISIBLE);
            // Bound to the view's lifecycle, so callbacks stop when the view is destroyed and
            // resume for a new view.
            profileViewModel.getFavorites().observe(getViewLifecycleOwner(), new Observer<List<VideoTopic>>() {
                @Override
                public void onChanged(List<VideoTopic> videoTopics) {
                    if (videoTopics != null) {
                        progressBar.setVisibility(View.GONE);
                        // Clearing and appending keeps the adapter on the same list. Example: 5
                        // topics arrive, so positions 0 to 4 are reported as inserted.
                        topics.clear();
                        topics.addAll(videoTopics);
                        adapter.notifyItemRangeInserted(0, videoTopics.size());
                    } else {
                        // A null list means no body or a failed request; only a toast is shown and
                        // the grid keeps what it had.
                        Toast.makeText(getContext(), "Retry", Toast.LENGTH_SHORT).show();
                        progressBar.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Icepick.restoreInstanceState(this, savedInstanceState);
        // Must come after the restore above: built first, it would wrap the empty list that
        // restore then replaces.
        adapter = new VideoTopicAdapter(topics);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Icepick.saveInstanceState(this, outState);
    }
}
