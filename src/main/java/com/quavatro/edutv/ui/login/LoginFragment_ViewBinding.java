/*
 * Binds LoginFragment's view fields by id from a root view and routes clicks on the floating
 * button to login(); unbind reverses both.
 */
package com.quavatro.edutv.ui.login;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavatro.edutv.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;

public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  private View fabView;

  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    target.usernameEditText = Utils.findRequiredViewAsType(source, R.id.username_edit_text, "field 'usernameEditText'", TextInputEditText.class);
    target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.password_edit_text, "field 'passwordEditText'", TextInputEditText.class);
    target.savePasswordCheckBox = Utils.findRequiredViewAsType(source, R.id.login_save_password_check_box, "field 'savePasswordCheckBox'", CheckBox.class);
    // The raw view is kept in fabView so unbind can detach the click listener after the fragment's
    // field has been nulled.
    View view = Utils.findRequiredView(source, R.id.fab, "field 'fab' and method 'login'");
    target.fab = Utils.castView(view, R.id.fab, "field 'fab'", FloatingActionButton.class);
    fabView = view;
    // DebouncingOnClickListener drops clicks arriving right after a handled one, so a quick double
    // tap runs validation once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.login();
      }
    });
  }

  @Override
  public void unbind() {
    LoginFragment target = this.target;
    // Clearing target first makes a second unbind fail fast with this exception instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.usernameEditText = null;
    target.passwordEditText = null;
    target.savePasswordCheckBox = null;
    target.fab = null;

    fabView.setOnClickListener(null);
    fabView = null;
  }
}
