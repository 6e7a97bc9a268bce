/*
 * Runs the search screen. A SearchView in the options menu supplies queries, and each submitted
 * query of at least three characters after trimming goes through SearchViewModel. The resulting
 * list fills a grid through VideoTopicAdapter, or becomes an empty-result or error message. The
 * info text, both visibilities, the query and the topic list are read back from the views in
 * onSaveInstanceState. They are restored through Icepick in onCreate just before the adapter is
 * built on the restored list, and onViewCreated pushes them onto the newly bound views.
 */
package com.quavatro.edutv.ui.search;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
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

public class SearchFragment extends BaseFragment implements SearchView.OnQueryTextListener {
    @BindView(R.id.recycler_view) RecyclerView recyclerView;
    @BindView(R.id.search_info_view) TextView infoTextView;
    @BindView(R.id.progress_bar) ProgressBar progressBar;
    @BindInt(R.integer.grid_span) int gridSpan;
    @BindDimen(R.dimen.recycler_view_space_decoration) int offset;
    /**
     * These fields are package-private so the Icepick state class can read and write them; the
     * defaults hide the info text and show the list.
     */
    String infoText = "";
    int infoVisibility = View.GONE;
    int contentVisibility = View.VISIBLE;
    String query = "";
    /**
     * Not saved with the state; shown as is when the search result is null.
     */
    String errorText = "Error!";
    ArrayList<VideoTopic> topics = new ArrayList<>();
    private VideoTopicAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.search, menu);

        SearchView searchView = (SearchView) menu.findItem(R.id.menu_item_search_view).getActionView();
        searchView.setIconifiedByDefault(false);
        // Puts the restored query back into the field without submitting it, so recreating the
        // screen sends no new search.
        searchView.setQuery(query, false);
        searchView.setOnQueryTextListener(this);
        // Focus goes to the field only when there is no query yet.
        if (query.isEmpty()) {
            searchView.requestFocus();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        infoTextView.setText(infoText);
        infoTextView.setVisibility(infoVisibility);
        recyclerView.setVisibility(contentVisibility);

        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), gridSpan));
        recyclerView.addItemDecoration(new SpaceItemDecoration(offset));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Restoring first matters: the adapter below wraps whatever list topics holds at this
        // point, so a restored list shows without another request.
        Icepick.restoreInstanceState(this, savedInstanceState);
        adapter = new VideoTopicAdapter(topics);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The observer sets the visibilities and info text directly on the views, so they are
        // copied back into the fields here before Icepick saves the fields.
        contentVisibility = recyclerView.getVisibility();
        infoText = infoTextView.getText().toString();
        infoVisibility = infoTextView.getVisibility();
        Icepick.saveInstanceState(this, outState);
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        query = newText;
        // Editing the query hides any earlier empty-result or error message.
        infoTextView.setVisibility(View.GONE);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String submittedQuery) {
        // For example, " ab " trims to "ab", which has length 2, so a toast quoting the minimum of
        // 3 appears and no request is made; returning true marks the submit as handled.
        if (submittedQuery.trim().length() < 3) {
            Toast.makeText(getContext(),
                    String.format(getString(R.string.error_search_query_short), 3),
                    Toast.LENGTH_SHORT).show();
            return true;
        }
        // The view model reuses its result for an unchanged query, so resubmitting the same text
        // re-observes the cached list instead of sending a new request, unless it has none yet.
        ViewModelProviders.of(this).get(SearchViewModel.class)
                .searchTopics(submittedQuery.trim())
                .observe(this, new Observer<List<VideoTopic>>() {
                    @Override
                    public void onChanged(List<VideoTopic> videoTopics) {
                        if (videoTopics != null) {
                            // A copy is saved into the state bundle: the view model's own list,
                            // restored as the adapter's list, would be cleared by setTopics.
                            topics = new ArrayList<>(videoTopics);
                            adapter.setTopics(videoTopics);
                            recyclerView.setVisibility(View.VISIBLE);
                            if (!videoTopics.isEmpty()) {
                                infoTextView.setVisibility(View.GONE);
                                return;
                            }
                            // An empty list still leaves the grid visible, now empty, together
                            // with the no-results text.
                            infoTextView.setText(R.string.info_empty_search);
                        }
                        else {
                            // A null list hides the grid and shows errorText instead.
                            recyclerView.setVisibility(View.GONE);
                            infoTextView.setText(errorText);
                        }
                        infoTextView.setVisibility(View.VISIBLE);
                    }
                });
        return true;
    }
}
