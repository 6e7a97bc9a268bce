/*
 * Wires RegisterFragment to its inflated layout. It assigns the eight view fields and attaches
 * debounced click listeners that call register, viewEmail and login. unbind reverses both by
 * nulling the fields and removing the listeners, and it may run only once. The fab view is both a
 * field and a click target, so it is looked up once and used for both.
 */
package com.quavatro.edutv.ui.register;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavatro.edutv.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;

public class RegisterFragment_ViewBinding implements Unbinder {

  private RegisterFragment target;

  /**
   * The clicked views are kept here because unbind must remove their listeners after the target's
   * fields are cleared, and two of them have no field on the fragment.
   */
  private View fabView;

  private View emailView;

  private View loginView;

  public RegisterFragment_ViewBinding(final RegisterFragment target, View source) {
    this.target = target;
    target.emailEditText = Utils.findRequiredViewAsType(source, R.id.email_edit_text, "field 'emailEditText'", TextInputEditText.class);
    target.usernameEditText = Utils.findRequiredViewAsType(source, R.id.username_edit_text, "field 'usernameEditText'", TextInputEditText.class);
    target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.password_edit_text, "field 'passwordEditText'", TextInputEditText.class);
    target.confirmPasswordEditText = Utils.findRequiredViewAsType(source, R.id.password_confirm_edit_text, "field 'confirmPasswordEditText'", TextInputEditText.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.messageTextView = Utils.findRequiredViewAsType(source, R.id.register_fragment_message, "field 'messageTextView'", TextView.class);
    target.options = Utils.findRequiredView(source, R.id.register_fragment_options, "field 'options'");
    View view;
    // One lookup feeds both the cast into the fab field and the click listener, so both refer to
    // the same view.
    target.fab = Utils.castView(view = Utils.findRequiredView(source, R.id.fab, "field 'fab' and method 'register'"), R.id.fab, "field 'fab'", FloatingActionButton.class);
    fabView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous click's main-thread
    // post has run, and it shares this across all such listeners, so a double tap calls register
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {

        target.register();
      }
    });
    emailView = Utils.findRequiredView(source, R.id.register_fragment_email, "method 'viewEmail'");
    emailView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {

        target.viewEmail();
      }
    });
    loginView = Utils.findRequiredView(source, R.id.register_fragment_login, "method 'login'");
    loginView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {

        target.login();
      }
    });
  }

  @Override
  public void unbind() {
    RegisterFragment target = this.target;
    // Throws on a second call, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emailEditText = null;
    target.usernameEditText = null;
    target.passwordEditText = null;
    target.confirmPasswordEditText = null;
    target.progressBar = null;
    target.messageTextView = null;
    target.options = null;
    target.fab = null;

    // Removing the listeners drops their references to the fragment, so these views no longer keep
    // it reachable.
    fabView.setOnClickListener(null);
    fabView = null;
    emailView.setOnClickListener(null);
    emailView = null;
    loginView.setOnClickListener(null);
    loginView = null;
  }
}
