/*
 * Hosts pages from ProfilePagerAdapter in a ViewPager linked to a TabLayout, giving each of the
 * first three tabs an icon. start opens the screen from any Context. onCreate needs the bound
 * views, so the base onCreate runs before them.
 */
package com.quavatro.edutv.ui.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.quavatro.edutv.R;
import com.quavatro.edutv.ui.base.BaseActivity;
import com.google.android.material.tabs.TabLayout;

public class ProfilePagerActivity extends BaseActivity {
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_profile_pager;
    }

    @Override
    protected Fragment createFragment() {
        // Returns null; the pager set up in onCreate supplies the pages instead of a single
        // fragment.
        return null;
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, ProfilePagerActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportActionBar.setTitle(getString(R.string.title_profile));

        viewPager.setAdapter(new ProfilePagerAdapter(getSupportFragmentManager()));
        // Must follow setAdapter, since the tabs are built from the adapter's pages. The icon
        // calls below need at least three pages, or getTabAt returns null.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.getTabAt(0).setIcon(R.drawable.ic_account_circle_white_24dp);
        tabLayout.getTabAt(1).setIcon(R.drawable.ic_visibility_white_24dp);
        tabLayout.getTabAt(2).setIcon(R.drawable.ic_favorite_white_24dp);
    }
}
