/*
 * Feeds a RecyclerView with TV show rows. The list given to the constructor is kept and later
 * changed in place by replaceTvShows, which then tells the view to rebind every row. Each bind
 * fills a TvShowHolder from the show at that position and stripes the background.
 */
package com.quavatro.edutv.ui.programguide;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavatro.edutv.R;
import com.quavatro.edutv.data.model.TvShow;
import com.quavatro.edutv.ui.common.IconTextView;

import java.util.List;

class ProgramGuideListAdapter extends RecyclerView.Adapter<ProgramGuideListAdapter.TvShowHolder> {
  /**
   * The list is held by reference and changed in place, so it must be mutable and not be read
   * elsewhere during updates.
   */
  private List<TvShow> tvShows;

  ProgramGuideListAdapter(List<TvShow> tvShows) {
    this.tvShows = tvShows;
  }

  @Override
  public TvShowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // With the parent passed and attachToRoot false, the row gets layout params from the parent
    // without being added yet; RecyclerView attaches it itself.
    return new TvShowHolder(LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_tv_show, parent, false));
  }

  @Override
  public void onBindViewHolder(TvShowHolder holder, int position) {
    TvShow tvShow = tvShows.get(position);
    // Set on every bind because holders are recycled across positions; rows 0, 2 and 4 get light
    // gray, rows 1, 3 and 5 stay transparent.
    holder.itemView.setBackgroundColor(position % 2 == 0
            ? holder.GRAY_LIGHT_COLOR
            : holder.TRANSPARENT_COLOR);
    holder.icon.setIcon(tvShow.getIcon());
    holder.startTime.setText(tvShow.getStartTime());
    holder.title.setText(tvShow.getTitle());
  }

  @Override
  public int getItemCount() {
    return tvShows.size();
  }

  public void replaceTvShows(List<TvShow> tvShows) {
    // The list is cleared first, so passing this adapter's own list would empty it before the
    // copy.
    this.tvShows.clear();
    this.tvShows.addAll(tvShows);
    // No finer change is computed, so every row is rebound.
    notifyDataSetChanged();
  }

  static class TvShowHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.item_tv_show_icon)
    IconTextView icon;

    @BindView(R.id.item_tv_show_start_time)
    TextView startTime;

    @BindView(R.id.item_tv_show_title)
    TextView title;

    @BindColor(android.R.color.transparent)
    int TRANSPARENT_COLOR;

    @BindColor(R.color.gray_light)
    int GRAY_LIGHT_COLOR;

    TvShowHolder(View itemView) {
      super(itemView);
      // ButterKnife fills the annotated fields through the generated TvShowHolder binding.
      ButterKnife.bind(this, itemView);
    }
  }
}
