/*
 * Shows show pages as rows, each with an image and a title, and opens a page's screen when its row
 * is tapped. The adapter and every view holder share one list object. updatePages clears and
 * refills that list in place and then redraws all rows, so holders made earlier read the new
 * contents when clicked. Picasso loads each row's image into its image view when the row is bound.
 */
package com.quavatro.edutv.ui.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quavatro.edutv.R;
import com.quavatro.edutv.data.model.TvShowPage;
import com.quavatro.edutv.ui.tvshowpages.TvShowPageActivity;

import com.squareup.picasso.Picasso;

import java.util.List;

public class MainCategoryAdapter extends RecyclerView.Adapter<MainCategoryAdapter.CategoryViewHolder> {

  /**
   * This list is shared by reference with every holder, so it must stay the same object. It must
   * also be mutable, because updatePages calls clear and addAll on it.
   */
  private final List<TvShowPage> pages;

  public MainCategoryAdapter(List<TvShowPage> pages) {
    this.pages = pages;
  }

  @Override
  public int getItemCount() {
    return pages.size();
  }

  @Override
  public void onBindViewHolder(CategoryViewHolder holder, int position) {
    TvShowPage page = pages.get(position);
    Picasso.with(holder.imageView.getContext())
        .load(page.getImage())
        .into(holder.imageView);
    holder.titleView.setText(page.getTitle());
  }

  public void updatePages(List<TvShowPage> newPages) {
    // The list is refilled in place rather than replaced, because the field is final and the
    // holders keep a reference to this same list.
    pages.clear();
    pages.addAll(newPages);
    notifyDataSetChanged();
  }

  @NonNull @Override
  public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    return new CategoryViewHolder(LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_main_category, parent, false), pages);
  }

  static class CategoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private final List<TvShowPage> pages;
    ImageView imageView;
    TextView titleView;

    CategoryViewHolder(View itemView, List<TvShowPage> pages) {
      super(itemView);
      this.pages = pages;
      imageView = itemView.findViewById(R.id.item_main_image);
      titleView = itemView.findViewById(R.id.item_main_name);
      itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
      // Uses the holder's current adapter position, so rows that moved still open the page shown;
      // a tap while the rows are being refreshed has none and opens nothing.
      if (getAdapterPosition() != RecyclerView.NO_POSITION)
        TvShowPageActivity.start(view.getContext(), pages.get(getAdapterPosition()));
    }
  }
}
