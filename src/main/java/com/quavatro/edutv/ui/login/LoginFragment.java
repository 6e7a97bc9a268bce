/*
 * Collects a username and password and validates them with Saripaar when the floating button is
 * clicked. On success it asks LoginViewModel to log in and observes the result. A successful
 * response stores the credentials and flags in "user_preferences", posts a sticky LoginEvent and
 * finishes the activity. A failed one shows the button again. The stored values are read back when
 * the view is created to prefill the form.
 */
package com.quavatro.edutv.ui.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavatro.edutv.R;
import com.quavatro.edutv.data.remote.response.LoginResponse;
import com.quavatro.edutv.ui.base.BaseFragment;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Password;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class LoginFragment extends BaseFragment implements Validator.ValidationListener {

  @BindView(R.id.username_edit_text)
  @NotEmpty(messageResId = R.string.login_error_field_required)
  TextInputEditText usernameEditText;

  @BindView(R.id.password_edit_text)
  @Password(min = 1, messageResId = R.string.login_error_password_too_short)
  TextInputEditText passwordEditText;

  @BindView(R.id.login_save_password_check_box)
  CheckBox savePasswordCheckBox;

  @BindView(R.id.fab)
  FloatingActionButton fab;

  SharedPreferences sharedPreferences;

  EventBus eventBus;

  String username;
  String password;

  private Validator validator;

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_login;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    // onCreate runs before this, so sharedPreferences is already set; "save_password" defaults to
    // true, so on first launch the box is checked and both fields get empty strings.
    if (sharedPreferences.getBoolean("save_password", true)) {
      savePasswordCheckBox.setChecked(true);
      usernameEditText.setText(sharedPreferences.getString("username", ""));
      passwordEditText.setText(sharedPreferences.getString("password", ""));
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    eventBus = EventBus.getDefault();
    sharedPreferences = getContext().getSharedPreferences("user_preferences", Context.MODE_PRIVATE);
    validator = new Validator(this);
    validator.setValidationListener(this);
  }

  @OnClick(R.id.fab)
  void login() {
    validator.validate();
  }

  @Override
  public void onValidationFailed(List<ValidationError> errors) {
    for (ValidationError error : errors) {
      View view = error.getView();
      if (view instanceof TextInputEditText) {
        // Assumes the edit text's grandparent is a TextInputLayout; any other nesting throws
        // ClassCastException here.
        TextInputLayout parent = (TextInputLayout) view.getParent().getParent();
        parent.setErrorEnabled(true);
        parent.setError(error.getCollatedErrorMessage(getContext()));
      }
    }
  }

  @Override
  public void onValidationSucceeded() {
    // The username is trimmed but the password is kept as typed, so spaces around a password are
    // sent as they are.
    username = usernameEditText.getText().toString().trim();
    password = passwordEditText.getText().toString();

    // login starts a request on every call, so each click that passes validation sends one login
    // request.
    ViewModelProviders
        .of(this)
        .get(LoginViewModel.class)
        .login(username, password)
        .observe(this, new Observer<LoginResponse>() {
          @Override
          public void onChanged(LoginResponse response) {
            if (response.getLogged()) {
              sharedPreferences.edit().putString("username", username).apply();
              // With the box unchecked, the stored password becomes empty and save_password false,
              // so the next onViewCreated skips prefilling entirely.
              sharedPreferences.edit().putString("password", savePasswordCheckBox.isChecked() ? password : "").apply();
              sharedPreferences.edit().putBoolean("save_password", savePasswordCheckBox.isChecked()).apply();
              // MainActivity checks this flag at start-up to run a login again with the stored
              // username and password.
              sharedPreferences.edit().putBoolean("logged_in", true).apply();
              Toast.makeText(getContext(), R.string.welcome, Toast.LENGTH_SHORT).show();
              // Sticky, so MainActivity, which registers only in onResume, still receives it once
              // this activity finishes.
              eventBus.postSticky(new LoginEvent());
              getActivity().finish();
            } else {
              fab.show();
              // A response that is neither logged in nor flagged as an error shows the button
              // again without any message.
              if (response.getError()) {
                Toast.makeText(getContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
              }
            }
          }
        });
  }
}
