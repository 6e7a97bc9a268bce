/*
 * Shows a week of program guides as tabs, one per day, starting with today. getWeekDays rotates
 * the two bound day-name arrays so both begin at the current weekday. They are then passed side by
 * side to the pager adapter: the first supplies the tab titles, the second the day key each page
 * fragment requests. setupWithViewPager then builds the tabs from the adapter's titles.
 */
package com.quavatro.edutv.ui.programguide;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindArray;
import butterknife.BindView;

import com.quavatro.edutv.R;
import com.quavatro.edutv.ui.base.BaseActivity;
import com.google.android.material.tabs.TabLayout;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class ProgramGuideActivity extends BaseActivity {

  @BindView(R.id.tab_layout)
  TabLayout tabLayout;

  @BindView(R.id.view_pager)
  ViewPager viewPager;

  /**
   * The array is indexed by Calendar day minus one, so entry 0 names Sunday and the array needs
   * seven entries.
   */
  @BindArray(R.array.program_guide_days)
  String[] DAYS;

  @BindArray(R.array.program_guide_days_eng)
  String[] DAYS_ENG;

  public static void start(Context context) {
    context.startActivity(new Intent(context, ProgramGuideActivity.class));
  }

  // Reorders the day names so that the list starts with today.
  private String[] getWeekDays(String[] days) {
    Calendar calendar = new GregorianCalendar();
    String[] weekDays = new String[7];
    for (int i = 0; i < 7; i++) {
      // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting one gives an index from 0
      // to 6; on a Wednesday (4) the loop reads indices 3, 4, 5, 6, 0, 1, 2.
      final int day = calendar.get(Calendar.DAY_OF_WEEK) - 1;
      weekDays[i] = days[day];
      // roll wraps within the week without touching other fields, so Saturday moves on to Sunday.
      calendar.roll(Calendar.DAY_OF_WEEK, true);
    }
    return weekDays;
  }

  @Override protected int getLayoutResId() {
    return R.layout.activity_program_guide;
  }

  @Override protected Fragment createFragment() {
    return null;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    supportActionBar.setTitle(R.string.title_program_guide);

    // Both arrays go through the same rotation, so position i of the titles and of the day keys
    // names the same day.
    viewPager.setAdapter(new ProgramGuidePagerAdapter(getSupportFragmentManager(), getWeekDays(DAYS), getWeekDays(DAYS_ENG)));
    tabLayout.setupWithViewPager(viewPager);
  }
}
