/*
 * Shows the about page's HTML in a WebView, with a progress bar visible until the view model emits
 * a page. The page comes from an AboutUsViewModel scoped to this fragment, which fetches only on
 * first access, so a recreated view observes the held value instead of refetching.
 */
package com.quavatro.edutv.ui.aboutus;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.quavatro.edutv.R;
import com.quavatro.edutv.ui.base.BaseFragment;

import java.nio.charset.StandardCharsets;

public class AboutUsFragment extends BaseFragment {

    WebView webView;
    ProgressBar progressBar;

    public static AboutUsFragment newInstance() {
        return new AboutUsFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_about_us;
    }

    @Override
    public void onPause() {
        webView.onPause();
        // pauseTimers is process-wide, pausing JavaScript timers for every WebView, so it is
        // paired with resumeTimers in onResume.
        webView.pauseTimers();
        super.onPause();
    }

    /**
     * Resumes the timers that were paused in onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
        webView.resumeTimers();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        webView = view.findViewById(R.id.about_us_content);
        progressBar = view.findViewById(R.id.about_us_progress_bar);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.setWebChromeClient(new WebChromeClient());
        progressBar.setVisibility(View.VISIBLE);
        AboutUsViewModel model = new ViewModelProvider(this).get(AboutUsViewModel.class);
        // Observing with the view lifecycle removes the observer when the view is destroyed, so no
        // update reaches a destroyed WebView.
        model.getPage().observe(getViewLifecycleOwner(), new Observer<AboutUsPage>() {
            @Override
            public void onChanged(AboutUsPage aboutUsPage) {
                // Any emission hides the progress bar, including a null page from an unsuccessful
                // response, which leaves the WebView empty.
                progressBar.setVisibility(View.GONE);
                if (aboutUsPage != null) {
                    // Loads the HTML base64-encoded, so '#' and '%' in it stay text, with no base
                    // URL, so relative links do not resolve.
                    webView.loadData(Base64.encodeToString(aboutUsPage.getContent().getBytes(StandardCharsets.UTF_8),
                            Base64.NO_PADDING), "text/html; charset=utf-8", "base64");
                }
            }
        });
    }
}
