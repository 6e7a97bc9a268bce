/*
 * Home-screen content: two topic grids filled from one loader request and a grid of TV show pages
 * from MainViewModel, with buttons that lead to the full lists. The category list comes from the
 * arguments set by newInstance and is used both by the loader and by the "more" buttons. Adapters
 * are created in onCreate, attached in onViewCreated and filled from onActivityCreated onward,
 * following the fragment lifecycle order.
 */
package com.quavatro.edutv.ui.main;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDimen;
import butterknife.BindInt;
import butterknife.BindView;
import butterknife.OnClick;

import com.quavatro.edutv.R;
import com.quavatro.edutv.data.model.Category;
import com.quavatro.edutv.data.model.TvShowPage;
import com.quavatro.edutv.data.model.VideoTopic;
import com.quavatro.edutv.data.remote.VideoTopicsLoader;
import com.quavatro.edutv.data.remote.WebApiLoader;
import com.quavatro.edutv.ui.base.BaseFragment;
import com.quavatro.edutv.ui.categories.CategoriesActivity;
import com.quavatro.edutv.ui.categories.VideoTopicAdapter;
import com.quavatro.edutv.ui.common.SpaceItemDecoration;
import com.quavatro.edutv.ui.tvshowpages.TvShowPagesActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class MainFragment extends BaseFragment {

  /**
   * Read from the arguments in onCreate; the loader uses its first element, so the list must not
   * be empty.
   */
  ArrayList<Category> categories;

  @BindInt(R.integer.grid_span)
  int GRID_SPAN;

  @BindDimen(R.dimen.recycler_view_space_decoration)
  int OFFSET;

  @BindView(R.id.main_chosen_recycler_view)
  RecyclerView chosenRecyclerView;

  @BindView(R.id.main_newest_recycler_view)
  RecyclerView newestRecyclerView;

  @BindView(R.id.main_shows_recycler_view)
  RecyclerView showsRecyclerView;

  VideoTopicAdapter newestAdapter;

  VideoTopicAdapter chosenAdapter;

  MainCategoryAdapter showsAdapter;

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_main;
  }

  public static MainFragment newInstance(ArrayList<Category> categories) {

    Bundle args = new Bundle();
    args.putParcelableArrayList("categories", categories);

    MainFragment fragment = new MainFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    newestRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), GRID_SPAN));
    newestRecyclerView.addItemDecoration(new SpaceItemDecoration(OFFSET));
    newestRecyclerView.setAdapter(newestAdapter);
    chosenRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), GRID_SPAN));
    chosenRecyclerView.addItemDecoration(new SpaceItemDecoration(OFFSET));
    chosenRecyclerView.setAdapter(chosenAdapter);
    // The shows grid has one more column than the topic grids, e.g. 3 columns when grid_span is 2.
    showsRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), GRID_SPAN + 1));
    showsRecyclerView.addItemDecoration(new SpaceItemDecoration(OFFSET));
    showsRecyclerView.setAdapter(showsAdapter);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Loader id 0 is scoped to this fragment; initLoader returns the existing loader after
    // recreation instead of loading again.
    LoaderManager.getInstance(this).initLoader(0, null, new VideoTopicsCallbacks());
    MainViewModel mainViewModel = ViewModelProviders.of(this).get(MainViewModel.class);
    mainViewModel
        .getPages()
        .observe(this, new Observer<List<TvShowPage>>() {
          @Override
          public void onChanged(List<TvShowPage> pages) {
            // At most six pages are shown: a list of 10 keeps indices 0 to 5, and a list of 4 is
            // shown whole.
            showsAdapter.updatePages(pages.subList(0, Math.min(6, pages.size())));
          }
        });
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    categories = getArguments().getParcelableArrayList("categories");
    // The capacities only size the backing lists; the adapters start empty.
    newestAdapter = new VideoTopicAdapter(new ArrayList<VideoTopic>(4));
    chosenAdapter = new VideoTopicAdapter(new ArrayList<VideoTopic>(4));
    showsAdapter = new MainCategoryAdapter(new ArrayList<TvShowPage>(6));
  }

  @OnClick(R.id.chosen_more_button)
  void onChosenMoreClick() {
    // Both "more" buttons open CategoriesActivity at index 0, the same category the topics were
    // loaded from.
    CategoriesActivity.start(getContext(), categories, 0);
  }

  @OnClick(R.id.newest_more_button)
  void onNewestMoreClick() {
    CategoriesActivity.start(getContext(), categories, 0);
  }

  @OnClick(R.id.shows_more_button)
  void onShowsMoreClick() {
    TvShowPagesActivity.start(getContext());
  }

  private class VideoTopicsCallbacks extends WebApiLoader.ResponseListener<List<VideoTopic>> {

    @Override
    public Loader<Response<List<VideoTopic>>> onCreateLoader(int id, Bundle args) {
      // A single request for the first category's topics, with 0 and 12 passed as further
      // arguments; onSuccess uses at most the first eight results.
      return new VideoTopicsLoader(getContext(), categories.get(0).getId(), 0, 12);
    }

    @Override
    protected void onSuccess(Loader<Response<List<VideoTopic>>> loader, List<VideoTopic> topics) {
      // first four topics are "newest", the next four "chosen"
      int size = topics.size();
      // Worked case: 6 topics give newest indices 0 to 3 and chosen 4 to 5; 3 topics give three
      // newest and an empty chosen sublist, since both chosen bounds clamp to 3.
      newestAdapter.setTopics(topics.subList(0, Math.min(4, size)));
      chosenAdapter.setTopics(topics.subList(Math.min(4, size), Math.min(8, size)));
    }
  }
}
