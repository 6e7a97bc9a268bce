/*
 * Runs sign-up and the follow-up login for a new account. The register button runs Saripaar
 * validation over the four annotated fields. On success the trimmed details go to
 * RegisterViewModel and the server's message is shown; if registration worked, the credentials are
 * stored in shared preferences and the options view appears. Login reuses the stored fields
 * through LoginViewModel. On success it marks the user logged in, posts a sticky LoginEvent and
 * closes the activity.
 */
package com.quavatro.edutv.ui.register;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavatro.edutv.R;
import com.quavatro.edutv.data.remote.response.LoginResponse;
import com.quavatro.edutv.data.remote.response.RegisterResponse;
import com.quavatro.edutv.ui.base.BaseFragment;
import com.quavatro.edutv.ui.login.LoginEvent;
import com.quavatro.edutv.ui.login.LoginViewModel;
import com.quavatro.edutv.ui.topics.TitleEvent;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.ConfirmPassword;
import com.mobsandgeeks.saripaar.annotation.Email;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Password;

import icepick.Icepick;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RegisterFragment extends BaseFragment
        implements Validator.ValidationListener {

  @ConfirmPassword(messageResId = R.string.register_error_password_no_match)
  @BindView(R.id.password_confirm_edit_text)
  TextInputEditText confirmPasswordEditText;

  @Email(messageResId = R.string.register_error_email_invalid)
  @BindView(R.id.email_edit_text)
  TextInputEditText emailEditText;

  @Password(messageResId = R.string.register_error_password_too_short)
  @BindView(R.id.password_edit_text)
  TextInputEditText passwordEditText;

  /**
   * With trim set, a username made only of spaces counts as empty.
   */
  @NotEmpty(messageResId = R.string.register_error_field_required, trim = true)
  @BindView(R.id.username_edit_text)
  TextInputEditText usernameEditText;

  @BindView(R.id.fab)
  FloatingActionButton fab;

  @BindView(R.id.register_fragment_options)
  View options;

  @BindView(R.id.progress_bar)
  ProgressBar progressBar;

  @BindView(R.id.register_fragment_message)
  TextView messageTextView;

  EventBus eventBus;

  SharedPreferences preferences;

  /**
   * These fields mirror view state so it can be restored: onSaveInstanceState copies it from the
   * views, Icepick saves and restores it, and onViewCreated applies it back.
   */
  int optionsVisibility = View.GONE;

  int fabVisibility = View.VISIBLE;

  String message = "";

  /**
   * Filled by onValidationSucceeded and restored by Icepick; login sends username and password,
   * which stay null until a validation has succeeded.
   */
  String email, username, password;

  private Validator validator;

  @Override
  public void onResume() {
    super.onResume();
    // Posted on every resume so the title comes back after returning from another screen; it
    // reaches RegisterActivity only while that activity is registered on the bus.
    eventBus.post(new TitleEvent(getString(R.string.title_register)));
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    // Runs after onCreate, so the values applied here are the ones Icepick restored or the initial
    // defaults.
    messageTextView.setText(message);
    options.setVisibility(optionsVisibility);
    fab.setVisibility(fabVisibility);
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    eventBus = EventBus.getDefault();
    // This preferences file later holds the username, password and logged_in values.
    preferences = getContext().getSharedPreferences("user_preferences",
            Context.MODE_PRIVATE);
    // Restoring before the views exist only fills the fields; onViewCreated pushes them into the
    // views.
    Icepick.restoreInstanceState(this, savedInstanceState);
    // The validator scans this fragment's annotated fields, and validate reports back to this
    // fragment as listener.
    validator = new Validator(this);
    validator.setValidationListener(this);
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // The view state is copied into the fields before Icepick reads them; done later, the Bundle
    // would hold stale values.
    message = messageTextView.getText().toString();
    optionsVisibility = options.getVisibility();
    fabVisibility = fab.getVisibility();
    Icepick.saveInstanceState(this, outState);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_register;
  }

  @OnClick(R.id.register_fragment_login)
  void login() {
    // The same fragment-scoped LoginViewModel is returned on every click.
    LoginViewModel viewModel = ViewModelProviders.of(this)
            .get(LoginViewModel.class);

    progressBar.setVisibility(View.VISIBLE);

    viewModel.login(username, password)
            .observe(this, new Observer<LoginResponse>() {
              @Override
              public void onChanged(LoginResponse response) {
                if (response.getLogged()) {
                  // apply writes in the background, so storing the flag does not block before
                  // finish.
                  preferences.edit().putBoolean("logged_in", true).apply();
                  Toast.makeText(getContext(), R.string.welcome,
                          Toast.LENGTH_SHORT).show();
                  // Sticky, so a subscriber that registers after this fragment is gone still
                  // receives the login.
                  eventBus.postSticky(new LoginEvent());
                  getActivity().finish();
                } else {
                  progressBar.setVisibility(View.GONE);
                  fab.show();
                  // A failure without the error flag only brings back the button, with no message.
                  if (response.getError()) {
                    Toast.makeText(getContext(), response.getMessage(),
                            Toast.LENGTH_SHORT).show();
                  }
                }
              }
            });
  }

  @OnClick(R.id.fab)
  void register() {
    // Results arrive through onValidationFailed or onValidationSucceeded.
    validator.validate();
  }

  @OnClick(R.id.register_fragment_email)
  void viewEmail() {
    try {
      // A selector intent opens the device's main e-mail app rather than a compose screen; with no
      // such app, ActivityNotFoundException is raised and caught below.
      Intent intent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN,
              Intent.CATEGORY_APP_EMAIL);
      startActivity(intent);
    } catch (ActivityNotFoundException exception) {
      Toast.makeText(getContext(), "No e-mail apps installed",
              Toast.LENGTH_SHORT).show();
    }
  }

  @Override
  public void onValidationFailed(List<ValidationError> errors) {
    for (ValidationError error : errors) {
      View view = error.getView();
      if (view instanceof TextInputEditText) {
        // A TextInputEditText sits in a frame inside its TextInputLayout, so its grandparent is
        // the layout; any other nesting makes this cast throw ClassCastException.
        TextInputLayout inputLayout =
                (TextInputLayout) view.getParent().getParent();
        inputLayout.setErrorEnabled(true);
        // getCollatedErrorMessage joins every failed rule on this view into one message.
        inputLayout.setError(error.getCollatedErrorMessage(getContext()));
      }
    }
  }

  @Override
  public void onValidationSucceeded() {
    // Email and username are trimmed; the password is kept as typed, so spaces stay part of it.
    email = emailEditText.getText().toString().trim();
    username = usernameEditText.getText().toString().trim();
    password = passwordEditText.getText().toString();
    RegisterViewModel viewModel = ViewModelProviders.of(this).get(RegisterViewModel.class);
    viewModel.register(email, username, password)
            .observe(this, new Observer<RegisterResponse>() {
      @Override
      public void onChanged(RegisterResponse response) {
        // A null response leaves the previous message in place and counts as a failure below.
        if (response != null) messageTextView.setText(response.getMessage());
        if (response == null || !response.isRegister()) {
          fab.show();
          options.setVisibility(View.GONE);
        } else {
          preferences.edit().putString("username", username).apply();
          // save_password defaults to true, so the password is stored unless that preference was
          // turned off, in which case an empty string is stored.
          preferences.edit().putString("password", preferences.getBoolean("save_password", true) ? password : "").apply();

          // The options view is shown only on success; a failure hides it again and brings back
          // the button.
          options.setVisibility(View.VISIBLE);
        }
      }
    });
    // This runs right after the request starts, so the button stays hidden while the request is
    // pending and reappears only on failure.
    fab.hide();
  }
}
