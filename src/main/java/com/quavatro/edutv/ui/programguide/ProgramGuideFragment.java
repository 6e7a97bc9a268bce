/*
 * Lists the TV shows of one day's program guide. onViewCreated attaches an adapter over an empty
 * list. onActivityCreated then asks the fragment-scoped view model for the day's guide and shows
 * the progress bar. When the first result arrives, the observer swaps the shows into the adapter
 * and hides the bar.
 */
package com.quavatro.edutv.ui.programguide;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.quavatro.edutv.R;
import com.quavatro.edutv.data.model.ProgramGuide;
import com.quavatro.edutv.ui.base.BaseFragment;

import java.util.ArrayList;

public class ProgramGuideFragment extends BaseFragment {

  @BindView(R.id.recycler_view)
  RecyclerView recyclerView;

  @BindView(R.id.progress_bar)
  ProgressBar progressBar;

  /**
   * Day key sent with the guide request; ProgramGuideFragmentBuilder.inject copies it from the
   * "day" argument.
   */
  String day;

  private ProgramGuideListAdapter adapter;

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    // Created here, before onActivityCreated registers the observer, so the adapter exists when a
    // result is delivered.
    adapter = new ProgramGuideListAdapter(new ArrayList<>());
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    recyclerView.setAdapter(adapter);
  }

  @Override protected int getLayoutId() {
    return R.layout.fragment_program_guide;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // Scoped to this fragment, so the view model and its cached guide survive a configuration
    // change and the request is not repeated.
    ProgramGuideViewModel viewModel = ViewModelProviders.of(this)
            .get(ProgramGuideViewModel.class);

    progressBar.setVisibility(View.VISIBLE);

    // With the fragment as owner, results are delivered only while it is started, and the observer
    // is dropped when it is destroyed.
    viewModel.getGuides(day)
            .observe(this, new Observer<ProgramGuide>() {
      @Override
      public void onChanged(ProgramGuide programGuide) {
        adapter.replaceTvShows(programGuide.getTvShows());
        progressBar.setVisibility(View.GONE);
      }
    });
  }


}
