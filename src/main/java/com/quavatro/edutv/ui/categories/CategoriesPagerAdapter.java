/*
 * Feeds the category ViewPager: one page per category, titled with the category's title, each page
 * a new CategoryTopicsFragment made for that category. FragmentStatePagerAdapter can destroy
 * off-screen pages and call getItem again when they come back.
 */
package com.quavatro.edutv.ui.categories;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.quavatro.edutv.data.model.Category;

import java.util.List;

class CategoriesPagerAdapter extends FragmentStatePagerAdapter {

    private List<Category> categories;

    CategoriesPagerAdapter(FragmentManager fm, List<Category> categories) {
        super(fm);
        this.categories = categories;
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return categories.get(position).getTitle();
    }

    @Override
    public Fragment getItem(int position) {
        return CategoryTopicsFragment.newInstance(this.categories.get(position));
    }
}
