package com.quavatro.edutv.ui.profile;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavatro.edutv.R;
import com.quavatro.edutv.data.model.Profile;
import com.quavatro.edutv.data.remote.WebApiLoader;
import com.quavatro.edutv.data.remote.response.SaveProfileResponse;
import com.quavatro.edutv.ui.base.BaseFragment;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.ConfirmPassword;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Password;

import java.util.List;

import retrofit2.Response;

/**
 * Edits the user profile and, when the fields are filled, the password. The Saripaar annotations
 * apply only when a password field has text.
 */
public class ProfileFragment extends BaseFragment implements Validator.ValidationListener {
    private Validator validator;
    private Snackbar snackbar;

    @BindView
    TextInputEditText firstNameEditText;
    @BindView
    TextInputEditText lastNameEditText;
    @BindView
    TextInputEditText birthDateEditText;
    @BindView
    TextInputEditText cityEditText;
    @BindView
    TextInputEditText countryEditText;
    @BindView
    TextInputEditText mobilePhoneEditText;

    /**
     * The old password must not be empty after trimming whenever the password fields are
     * validated.
     */
    @BindView
    @NotEmpty(messageResId = R.string.login_error_password_too_short, trim = true)
    TextInputEditText oldPasswordEditText;

    @BindView
    @Password(messageResId = R.string.register_error_password_too_short)
    TextInputEditText newPasswordEditText;

    @BindView
    @ConfirmPassword(messageResId = R.string.register_error_password_no_match)
    TextInputEditText confirmEditText;

    @BindView
    ProgressBar progressBar;
    @BindView
    FloatingActionButton fab;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_profile;
    }

    @Override
    public void b(Bundle savedInstanceState) {
        super.b(savedInstanceState);
        progressBar.setVisibility(View.VISIBLE);
        ProfileViewModel profileViewModel = ViewModelProviders.of(this).get(ProfileViewModel.class);
        profileViewModel.getProfile().observe(this, new Observer<Profile>() {
            // A field of the observer, so the message string is created once per subscription.
            String errorMessage = "Error!";

            @Override
            public void onChanged(Profile profile) {
                // A null profile means the response had no body. The user sees the error message
                // and the fields stay empty.
                if (profile != null) {
                    progressBar.setVisibility(View.GONE);
                    if (snackbar != null) {
                        snackbar.h();
                        throw null;
                    }
                    firstNameEditText.setText(profile.getFirstName());
                    lastNameEditText.setText(profile.getLastName());
                    birthDateEditText.setText(profile.getBirthDate());
                    cityEditText.setText(profile.getCity());
                    countryEditText.setText(profile.getCountry());
                    mobilePhoneEditText.setText(profile.getMobilePhone());
                    // The save button is shown only once the profile has loaded, so a save can't
                    // send blank fields over real data.
                    fab.e();
                } else {
                    Toast.makeText(o(), errorMessage, Toast.LENGTH_SHORT).show();
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void c(Bundle savedInstanceState) {
        super.c(savedInstanceState);
        validator = new Validator(this);
        validator.setValidationListener(this);
    }

    @Override
    public void onValidationSucceeded() {
        fab.b();
        progressBar.setVisibility(View.VISIBLE);
        // Loader id 1. A null args bundle is fine because onCreateLoader reads its fields straight
        // from the views.
        u().b(1, null, new SaveProfileCallbacks());
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        for (ValidationError error : errors) {
            View view = error.getView();
            if (view instanceof TextInputEditText) {
                // This assumes each validated edit text sits two parents below its
                // TextInputLayout. A different layout nesting makes this cast fail.
                TextInputLayout inputLayout = (TextInputLayout) view.getParent().getParent();
                inputLayout.setErrorEnabled(true);
                inputLayout.setError(error.getCollatedErrorMessage(o()));
            }
        }
    }

    /**
     * Builds the save request from the current field values, and restores the spinner and button
     * when the request ends.
     */
    private class SaveProfileCallbacks extends WebApiLoader.ResponseListener<SaveProfileResponse> {
        @Override
        public g.k.b.b<Response<SaveProfileResponse>> onCreateLoader(int id, Bundle args) {
            // The first two profile fields are sent as empty strings. Every text field is trimmed.
            Profile profile = new Profile(
                    "",
                    "",
                    firstNameEditText.getText().toString().trim(),
                    lastNameEditText.getText().toString().trim(),
                    birthDateEditText.getText().toString().trim(),
                    cityEditText.getText().toString().trim(),
                    countryEditText.getText().toString().trim(),
                    mobilePhoneEditText.getText().toString().trim()
            );
            return new com.quavatro.edutv.data.remote.SaveProfileLoader(o(),
                    profile,
                    oldPasswordEditText.getText().toString().trim(),
                    newPasswordEditText.getText().toString().trim());
        }

        @Override
        protected void onSuccess(g.k.b.b<Response<SaveProfileResponse>> loader, SaveProfileResponse saveProfileResponse) {
            Toast.makeText(loader.f(), saveProfileResponse.getMessage(), Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.GONE);
            fab.e();
        }

        @Override
        protected void showError(g.k.b.b<Response<SaveProfileResponse>> loader, Response<SaveProfileResponse> response, String message) {
            Toast.makeText(loader.f(), message, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.GONE);
            fab.e();
        }
    }

    @OnClick
    void saveProfile() {
        // When all three password fields are blank, validation is skipped and only the profile
        // fields are saved.
        if (oldPasswordEditText.getText().toString().trim().isEmpty()
                && newPasswordEditText.getText().toString().trim().isEmpty()
                && confirmEditText.getText().toString().trim().isEmpty()) {
            onValidationSucceeded();
        } else {
            validator.validate();
        }
    }
}
