package com.quavatro.edutv.ui.main;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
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

  ArrayList<Category> categories;

  @BindInt
  int GRID_SPAN;

  @BindDimen
  int OFFSET;

  @BindView
  RecyclerView chosenRecyclerView;

  @BindView
  RecyclerView newestRecyclerView;

  @BindView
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
    fragment.m(args);
    return fragment;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    newestRecyclerView.setLayoutManager(new GridLayoutManager(o(), GRID_SPAN));
    newestRecyclerView.addItemDecoration(new SpaceItemDecoration(OFFSET));
    newestRecyclerView.setAdapter(newestAdapter);
    chosenRecyclerView.setLayoutManager(new GridLayoutManager(o(), GRID_SPAN));
    chosenRecyclerView.addItemDecoration(new SpaceItemDecoration(OFFSET));
    chosenRecyclerView.setAdapter(chosenAdapter);
    showsRecyclerView.setLayoutManager(new GridLayoutManager(o(), GRID_SPAN + 1));
    showsRecyclerView.addItemDecoration(new SpaceItemDecoration(OFFSET));
    showsRecyclerView.setAdapter(showsAdapter);
  }

  @Override
  public void b(Bundle savedInstanceState) {
    super.b(savedInstanceState);
    u().a(0, null, new VideoTopicsCallbacks());
    MainViewModel mainViewModel = ViewModelProviders.of(this).get(MainViewModel.class);
    mainViewModel
        .getPages()
        .observe(this, new Observer<List<TvShowPage>>() {
          @Override
          public void onChanged(List<TvShowPage> pages) {
            showsAdapter.updatePages(pages.subList(0, Math.min(6, pages.size())));
          }
        });
  }

  @Override
  public void c(Bundle savedInstanceState) {
    super.c(savedInstanceState);
    categories = m().getParcelableArrayList("categories");
    newestAdapter = new VideoTopicAdapter(new ArrayList<VideoTopic>(4));
    chosenAdapter = new VideoTopicAdapter(new ArrayList<VideoTopic>(4));
    showsAdapter = new MainCategoryAdapter(new ArrayList<TvShowPage>(6));
  }

  @OnClick
  void onChosenMoreClick() {
    CategoriesActivity.start(o(), categories, 0);
  }

  @OnClick
  void onNewestMoreClick() {
    CategoriesActivity.start(o(), categories, 0);
  }

  @OnClick
  void onShowsMoreClick() {
    TvShowPagesActivity.start(o());
  }

  private class VideoTopicsCallbacks extends WebApiLoader.ResponseListener<List<VideoTopic>> {

    @Override
    public Loader<Response<List<VideoTopic>>> onCreateLoader(int id, Bundle args) {
      return new VideoTopicsLoader(o(), categories.get(0).getId(), 0, 12);
    }

    @Override
    protected void onLoadFinished(Loader<Response<List<VideoTopic>>> loader, List<VideoTopic> topics) {
      // first four topics are "newest", the next four "chosen"
      int size = topics.size();
      newestAdapter.setTopics(topics.subList(0, Math.min(4, size)));
      chosenAdapter.setTopics(topics.subList(Math.min(4, size), Math.min(8, size)));
    }
  }
}
