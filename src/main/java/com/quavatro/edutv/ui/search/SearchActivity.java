/*
 * Launches the search screen and, from createFragment, returns a SearchFragment built by
 * SearchFragmentBuilder with an empty argument bundle.
 */
package com.quavatro.edutv.ui.search;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.quavatro.edutv.ui.base.BaseActivity;

public class SearchActivity extends BaseActivity {
    public static void start(Context context) {
        context.startActivity(new Intent(context, SearchActivity.class));
    }

    @Override
    protected Fragment createFragment() {
        return new SearchFragmentBuilder().build();
    }
}
