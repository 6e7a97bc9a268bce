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

  @BindView
  RecyclerView recyclerView;

  @BindView
  ProgressBar progressBar;

  String day;

  private ProgramGuideListAdapter adapter;

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    adapter = new ProgramGuideListAdapter(new ArrayList<>());
    recyclerView.setLayoutManager(new LinearLayoutManager(o()));
    recyclerView.setAdapter(adapter);
  }

  @Override protected int getLayoutId() {
    return R.layout.fragment_program_guide;
  }

  @Override
  public void b(Bundle savedInstanceState) {
    super.b(savedInstanceState);

    ProgramGuideViewModel viewModel = ViewModelProviders.of(this)
            .get(ProgramGuideViewModel.class);

    progressBar.setVisibility(View.VISIBLE);

    viewModel.getGuides()
            .observe(this, new Observer<ProgramGuide>() {
      @Override
      public void onChanged(ProgramGuide programGuide) {
        adapter.replaceTvShows(programGuide.getTvShows());
        progressBar.setVisibility(View.GONE);
      }
    });
  }


}
