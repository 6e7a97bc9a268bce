/*
 * Shows categories as swipeable tabs. start() packs the category list and a starting index into
 * the intent, and onCreate reads them back, hands the list to a CategoriesPagerAdapter, links the
 * TabLayout to the ViewPager and selects the start page. createFragment returns null so the base
 * class adds no fragment, and getLayoutResId switches to a layout holding the pager and the tabs.
 */
package com.quavatro.edutv.ui.categories;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.quavatro.edutv.R;
import com.quavatro.edutv.data.model.Category;
import com.quavatro.edutv.ui.base.BaseActivity;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class CategoriesActivity extends BaseActivity {

    ViewPager viewPager;
    TabLayout tabLayout;

    private List<Category> categories;
    private int startPosition;

    public static void start(Context context, List<Category> categories, int position) {
        Intent intent = new Intent(context, CategoriesActivity.class);
        // The cast needs the caller's list to really be an ArrayList of Parcelable items; any
        // other List type throws ClassCastException here.
        intent.putParcelableArrayListExtra("extra_categories", (ArrayList<? extends Parcelable>) categories);
        intent.putExtra("extra_order", position);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewPager = findViewById(R.id.view_pager);
        tabLayout = findViewById(R.id.tab_layout);
        categories = getIntent().getParcelableArrayListExtra("extra_categories");
        startPosition = getIntent().getIntExtra("extra_order", 0);

        CategoriesPagerAdapter pagerAdapter = new CategoriesPagerAdapter(getSupportFragmentManager(), categories);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // With three categories and position 2 the third tab opens; a missing extra falls back to
        // 0, the first tab.
        viewPager.setCurrentItem(startPosition);
    }

    @Override
    protected Fragment createFragment() {
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_categories;
    }
}
