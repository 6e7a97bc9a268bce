/*
 * Fills ProgramGuideActivity's view fields and string-array fields from the inflated layout and
 * resources, after the base binding has filled the base class's fields, and clears the view fields
 * again on unbind. onCreate reads all four fields, so this binding must have run before that code.
 */
package com.quavatro.edutv.ui.programguide;

import android.content.res.Resources;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.quavatro.edutv.R;
import com.quavatro.edutv.ui.base.BaseActivity_ViewBinding;
import com.google.android.material.tabs.TabLayout;

public class ProgramGuideActivity_ViewBinding extends BaseActivity_ViewBinding {

  private ProgramGuideActivity target;

  public ProgramGuideActivity_ViewBinding(ProgramGuideActivity target, View source) {
    super(target, source);
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    // The arrays come from the view's context resources, so they follow that context's
    // configuration, such as its locale.
    Resources res = source.getContext().getResources();
    target.DAYS = res.getStringArray(R.array.program_guide_days);
    target.DAYS_ENG = res.getStringArray(R.array.program_guide_days_eng);}

  @Override
  public void unbind() {
    ProgramGuideActivity target = this.target;
    // A second unbind finds target null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the views are nulled; the string arrays stay on the activity.
    target.viewPager = null;
    target.tabLayout = null;

    // The base class's fields are released last, after this subclass's own.
    super.unbind();
  }
}
