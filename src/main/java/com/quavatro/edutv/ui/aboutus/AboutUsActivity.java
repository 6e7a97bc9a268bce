/*
 * Screen that shows AboutUsFragment as the fragment BaseActivity asks for through createFragment.
 */
package com.quavatro.edutv.ui.aboutus;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.quavatro.edutv.ui.base.BaseActivity;

public class AboutUsActivity extends BaseActivity {

    public static void start(Context context) {
        // Launches this screen from the given context with an explicit intent.
        context.startActivity(new Intent(context, AboutUsActivity.class));
    }

    @Override
    protected Fragment createFragment() {
        return AboutUsFragment.newInstance();
    }
}
