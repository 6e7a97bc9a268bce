/*
 * Binds ProfileFragment's nine text fields, progress bar and save button from its root view.
 * Clicks on the button go to saveProfile through a debouncing listener. The constructor throws if
 * any id is missing or a view has the wrong type. unbind clears every bound field, removes the
 * click listener and throws when called a second time.
 */
package com.quavatro.edutv.ui.profile;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavatro.edutv.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;

public class ProfileFragment_ViewBinding implements Unbinder {
  private ProfileFragment target;

  /**
   * Kept apart from target.fab so the listener can still be removed after the target reference is
   * cleared.
   */
  private View fabView;

  public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
    this.target = target;

    target.firstNameEditText = Utils.findRequiredViewAsType(source, R.id.first_name_edit_text, "field 'firstNameEditText'", TextInputEditText.class);
    target.lastNameEditText = Utils.findRequiredViewAsType(source, R.id.last_name_edit_text, "field 'lastNameEditText'", TextInputEditText.class);
    target.birthDateEditText = Utils.findRequiredViewAsType(source, R.id.date_of_birth_edit_text, "field 'birthDateEditText'", TextInputEditText.class);
    target.cityEditText = Utils.findRequiredViewAsType(source, R.id.city_edit_text, "field 'cityEditText'", TextInputEditText.class);
    target.countryEditText = Utils.findRequiredViewAsType(source, R.id.country_edit_text, "field 'countryEditText'", TextInputEditText.class);
    target.mobilePhoneEditText = Utils.findRequiredViewAsType(source, R.id.mobile_phone_edit_text, "field 'mobilePhoneEditText'", TextInputEditText.class);
    target.oldPasswordEditText = Utils.findRequiredViewAsType(source, R.id.old_password_edit_text, "field 'oldPasswordEditText'", TextInputEditText.class);
    target.newPasswordEditText = Utils.findRequiredViewAsType(source, R.id.new_password_edit_text, "field 'newPasswordEditText'", TextInputEditText.class);
    target.confirmEditText = Utils.findRequiredViewAsType(source, R.id.confirm_new_password_edit_text, "field 'confirmEditText'", TextInputEditText.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    // Found as a plain View first because it backs both a field and a click method. The message
    // names both for the missing-view error.
    View fab = Utils.findRequiredView(source, R.id.fab, "field 'fab' and method 'saveProfile'");
    target.fab = Utils.castView(fab, R.id.fab, "field 'fab'", FloatingActionButton.class);
    fabView = fab;
    // The debouncing listener ignores extra clicks that come before the first is handled, so a
    // quick double tap runs saveProfile once.
    fab.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.saveProfile();
      }
    });
  }

  @Override
  public void unbind() {
    ProfileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.firstNameEditText = null;
    target.lastNameEditText = null;
    target.birthDateEditText = null;
    target.cityEditText = null;
    target.countryEditText = null;
    target.mobilePhoneEditText = null;
    target.oldPasswordEditText = null;
    target.newPasswordEditText = null;
    target.confirmEditText = null;
    target.progressBar = null;
    target.fab = null;

    // Removing the listener keeps a late click from calling saveProfile on a fragment whose view
    // fields are now null.
    fabView.setOnClickListener(null);
    fabView = null;
  }
}
