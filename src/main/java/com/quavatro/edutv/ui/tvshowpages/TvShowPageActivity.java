/*
 * Reads the TvShowPage extra that start sets and asks TvShowPageViewModel for the full page by its
 * uri. When the LiveData delivers the page, it fills in the title, image and HTML content. The
 * progress bar covers the time between the request and the first value.
 */
package com.quavatro.edutv.ui.tvshowpages;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.quavatro.edutv.R;
import com.quavatro.edutv.data.model.TvShowPage;
import com.quavatro.edutv.data.model.TvShowPageFull;
import com.quavatro.edutv.ui.base.BaseActivity;
import com.quavatro.edutv.ui.common.HtmlTextView;

import com.squareup.picasso.Picasso;

/**
 * Shows one TV show page: its title in the toolbar, its image and its HTML content.
 */
public class TvShowPageActivity extends BaseActivity {

    ImageView imageView;
    HtmlTextView htmlTextView;
    ProgressBar progressBar;

    public static void start(Context context, TvShowPage page) {
        Intent intent = new Intent(context, TvShowPageActivity.class);
        // This key must match the one onCreate reads back.
        intent.putExtra("extra_page", page);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageView = findViewById(R.id.tv_show_page_image);
        htmlTextView = findViewById(R.id.tv_show_page_content);
        progressBar = findViewById(R.id.tv_show_page_progress_bar);
        TvShowPage page = getIntent().getParcelableExtra("extra_page");

        // The progress bar is shown before the request and hidden on every delivered value, null
        // or not.
        progressBar.setVisibility(View.VISIBLE);
        // TvShowPageViewModel fetches only on its first getPage, so a recreated activity gets the
        // same page again without a new request, whatever uri it passes.
        new ViewModelProvider(this).get(TvShowPageViewModel.class)
                .getPage(page.getUri())
                .observe(this, new Observer<TvShowPageFull>() {
                    @Override
                    public void onChanged(TvShowPageFull pageFull) {
                        progressBar.setVisibility(View.GONE);
                        // A null page leaves the screen empty apart from the now hidden spinner.
                        if (pageFull != null) {
                            setTitle(pageFull.getTitle());
                            // Picasso loads the image off the main thread and sets it on imageView
                            // when it arrives.
                            Picasso.with(TvShowPageActivity.this)
                                    .load(pageFull.getImage())
                                    .into(imageView);
                            htmlTextView.setHtml(pageFull.getContent());
                        }
                    }
                });
    }

    @Override
    protected Fragment createFragment() {
        // Null keeps BaseActivity from adding a fragment, since the page is laid out here.
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_tv_show_page;
    }
}
