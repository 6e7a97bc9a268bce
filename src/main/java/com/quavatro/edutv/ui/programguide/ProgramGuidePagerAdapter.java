/*
 * Pages through one fragment per entry of titles, labeling tab i with titles[i] and building its
 * fragment with englishDays[i] as the day argument. The two arrays run in parallel, so englishDays
 * must be at least as long as titles. FragmentStatePagerAdapter destroys off-screen page fragments
 * and keeps only their saved state.
 */
package com.quavatro.edutv.ui.programguide;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

class ProgramGuidePagerAdapter extends FragmentStatePagerAdapter {

  private String[] titles;
  private String[] englishDays;

  ProgramGuidePagerAdapter(FragmentManager fm, String[] titles, String[] englishDays) {
    super(fm);
    this.titles = titles;
    this.englishDays = englishDays;
  }

  @Override
  public int getCount() {
    return titles.length;
  }

  @Override
  public CharSequence getPageTitle(int position) {
    return titles[position];
  }

  @Override public Fragment getItem(int position) {
    return new ProgramGuideFragmentBuilder(englishDays[position]).build();
  }
}
