/*
 * Supplies three pages to a ViewPager: a profile, a history and a favorites fragment, each built
 * fresh from its builder when the pager asks for position 0, 1 or 2.
 */
package com.quavatro.edutv.ui.profile;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

class ProfilePagerAdapter extends FragmentPagerAdapter {

  ProfilePagerAdapter(FragmentManager fm) {
    super(fm);
  }

  @Override
  public int getCount() {
    return 3;
  }

  @Override
  public CharSequence getPageTitle(int position) {
    switch (position) {
      case 0:
        return null;
      case 1:
        return null;
      case 2:
        return null;
    }
    return null;
  }

  /**
   * FragmentPagerAdapter calls this only when it holds no fragment for the position yet; positions
   * outside 0 to 2 fall through to null.
   */
  @Override public Fragment getItem(int position) {
    switch (position) {
      case 0:
        return new ProfileFragmentBuilder().build();
      case 1:
        return new HistoryFragmentBuilder().build();
      case 2:
        return new FavoritesFragmentBuilder().build();
    }
    return null;
  }
}
