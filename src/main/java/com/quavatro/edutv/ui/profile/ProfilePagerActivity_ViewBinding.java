/*
 * Binds the activity's pager and tab layout on top of what BaseActivity_ViewBinding binds. The
 * constructor throws if either view is missing. unbind clears these two fields before letting the
 * parent clear its own, and throws when called a second time.
 */
package com.quavatro.edutv.ui.profile;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.quavatro.edutv.R;
import com.quavatro.edutv.ui.base.BaseActivity_ViewBinding;
import com.google.android.material.tabs.TabLayout;

public class ProfilePagerActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ProfilePagerActivity activity;

  public ProfilePagerActivity_ViewBinding(ProfilePagerActivity target, View source) {
    super(target, source);

    this.activity = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    ProfilePagerActivity target = this.activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.viewPager = null;
    target.tabLayout = null;

    super.unbind();
  }
}
