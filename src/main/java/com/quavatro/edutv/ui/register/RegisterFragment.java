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
  @BindView
  TextInputEditText confirmPasswordEditText;

  @Email(messageResId = R.string.register_error_email_invalid)
  @BindView
  TextInputEditText emailEditText;

  @Password(messageResId = R.string.register_error_password_too_short)
  @BindView
  TextInputEditText passwordEditText;

  @NotEmpty(messageResId = R.string.register_error_field_required, trim = true)
  @BindView
  TextInputEditText usernameEditText;

  @BindView
  FloatingActionButton fab;

  @BindView
  View options;

  @BindView
  ProgressBar progressBar;

  @BindView
  TextView messageTextView;

  EventBus eventBus;

  SharedPreferences preferences;

  int optionsVisibility = View.GONE;

  int fabVisibility = View.VISIBLE;

  String message = "";

  String email, username, password;

  private Validator validator;

  @Override
  public void Y() {
    super.Y();
    eventBus.a(new TitleEvent(b(R.string.title_register)));
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    messageTextView.setText(message);
    options.setVisibility(optionsVisibility);
    fab.setVisibility(fabVisibility);
  }

  @Override public void c(Bundle savedInstanceState) {
    super.c(savedInstanceState);
    eventBus = EventBus.getDefault();
    preferences = o().getSharedPreferences("user_preferences",
            Context.MODE_PRIVATE);
    Icepick.a(this, savedInstanceState);
    validator = new Validator(this);
    validator.setValidationListener(this);
  }

  @Override
  public void e(Bundle outState) {
    super.e(outState);
    message = messageTextView.getText().toString();
    optionsVisibility = options.getVisibility();
    fabVisibility = fab.getVisibility();
    Icepick.b(this, outState);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_register;
  }

  @OnClick
  void login() {
    LoginViewModel viewModel = ViewModelProviders.of(this)
            .get(LoginViewModel.class);

    progressBar.setVisibility(View.VISIBLE);

    viewModel.login2(username, password)
            .observe(this, new Observer<LoginResponse>() {
              @Override
              public void onChanged(LoginResponse response) {
                if (response.getLogged()) {
                  preferences.edit().putBoolean("logged_in", true).apply();
                  Toast.makeText(o(), R.string.welcome,
                          Toast.LENGTH_SHORT).show();
                  eventBus.b(new LoginEvent());
                  h().finish();
                } else {
                  fab.e();
                  if (response.getError()) {
                    Toast.makeText(o(), response.getMessage(),
                            Toast.LENGTH_SHORT).show();
                  }
                }
              }
            });
  }

  @OnClick
  void register() {
    validator.validate();
  }

  @OnClick
  void viewEmail() {
    try {
      Intent intent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN,
              Intent.CATEGORY_APP_EMAIL);
      startActivity(intent);
    } catch (ActivityNotFoundException exception) {
      Toast.makeText(o(), "No e-mail apps installed",
              Toast.LENGTH_SHORT).show();
    }
  }

  @Override
  public void onValidationFailed(List<ValidationError> errors) {
    for (ValidationError error : errors) {
      View view = error.getView();
      if (view instanceof TextInputEditText) {
        TextInputLayout inputLayout =
                (TextInputLayout) view.getParent().getParent();
        inputLayout.setErrorEnabled(true);
        inputLayout.setError(error.getCollatedErrorMessage(o()));
      }
    }
  }

  @Override
  public void onValidationSucceeded() {
    email = emailEditText.getText().toString().trim();
    username = usernameEditText.getText().toString().trim();
    password = passwordEditText.getText().toString().trim();
    RegisterViewModel viewModel = ViewModelProviders.of(this).get(RegisterViewModel.class);
    viewModel.register2(email, username, password)
            .observe(this, new Observer<RegisterResponse>() {
      @Override
      public void onChanged(RegisterResponse response) {
        messageTextView.setText(response.getMessage());
        if (!response.isRegister()) {
          fab.e();
          options.setVisibility(View.GONE);
        } else {
          preferences.edit().putString("username", username).apply();
          preferences.edit().putString("password", password).apply();

          options.setVisibility(View.VISIBLE);
        }
      }
    });
    fab.b();
  }
}
