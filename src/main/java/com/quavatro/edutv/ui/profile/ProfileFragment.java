/*
 * Shows and edits the user's profile. onActivityCreated loads the profile from a ProfileViewModel
 * and fills the six profile fields, showing the save button once a profile arrives. A tap on that
 * button saves at once when all three password fields are blank; otherwise the Saripaar validator
 * checks the annotated password fields first. A successful check restarts a loader that sends the
 * profile and passwords, and its callbacks hide the spinner and show the button again. Failed
 * checks are shown on each field's TextInputLayout.
 */
package com.quavatro.edutv.ui.profile;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.loader.app.LoaderManager;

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

public class ProfileFragment extends BaseFragment implements Validator.ValidationListener {
    /**
     * Built in onCreate over this fragment, so it checks the annotated fields below and reports
     * back to this fragment's listener methods.
     */
    private Validator validator;
    private Snackbar snackbar;

    @BindView(R.id.first_name_edit_text)
    TextInputEditText firstNameEditText;
    @BindView(R.id.last_name_edit_text)
    TextInputEditText lastNameEditText;
    @BindView(R.id.date_of_birth_edit_text)
    TextInputEditText birthDateEditText;
    @BindView(R.id.city_edit_text)
    TextInputEditText cityEditText;
    @BindView(R.id.country_edit_text)
    TextInputEditText countryEditText;
    @BindView(R.id.mobile_phone_edit_text)
    TextInputEditText mobilePhoneEditText;

    /**
     * Checked only when at least one of the three password fields holds text; see saveProfile.
     */
    @BindView(R.id.old_password_edit_text)
    @NotEmpty(messageResId = R.string.login_error_password_too_short, trim = true)
    TextInputEditText oldPasswordEditText;

    @BindView(R.id.new_password_edit_text)
    @Password(messageResId = R.string.register_error_password_too_short)
    TextInputEditText newPasswordEditText;

    @BindView(R.id.confirm_new_password_edit_text)
    @ConfirmPassword(messageResId = R.string.register_error_password_no_match)
    TextInputEditText confirmEditText;

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.fab)
    FloatingActionButton fab;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_profile;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        progressBar.setVisibility(View.VISIBLE);
        ProfileViewModel profileViewModel = ViewModelProviders.of(this).get(ProfileViewModel.class);
        profileViewModel.getProfile().observe(getViewLifecycleOwner(), new Observer<Profile>() {
            // Toast text used when a null profile arrives, which covers both a missing body and a
            // failed request.
            String errorMessage = "Error!";

            @Override
            public void onChanged(Profile profile) {
                if (profile != null) {
                    progressBar.setVisibility(View.GONE);
                    if (snackbar != null) {
                        snackbar.dismiss();
                    }
                    firstNameEditText.setText(profile.getFirstName());
                    lastNameEditText.setText(profile.getLastName());
                    birthDateEditText.setText(profile.getBirthDate());
                    cityEditText.setText(profile.getCity());
                    countryEditText.setText(profile.getCountry());
                    mobilePhoneEditText.setText(profile.getMobilePhone());
                    // The button is shown here and after each save finishes; the null branch below
                    // does not change it.
                    fab.show();
                } else {
                    Toast.makeText(getContext(), errorMessage, Toast.LENGTH_SHORT).show();
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Validation runs only from a button click, after the views are bound, so creating the
        // validator before the view exists is enough.
        validator = new Validator(this);
        validator.setValidationListener(this);
    }

    @Override
    public void onValidationSucceeded() {
        // Hidden while the request runs, so no second save can start until a callback shows the
        // button again.
        fab.hide();
        progressBar.setVisibility(View.VISIBLE);
        // restartLoader with id 1 drops any earlier save and makes a new loader. onCreateLoader
        // therefore reads the fields as they are now, so no argument Bundle is needed.
        LoaderManager.getInstance(this).restartLoader(1, null, new SaveProfileCallbacks());
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Errors on views that are not text inputs are skipped.
        for (ValidationError error : errors) {
            View view = error.getView();
            if (view instanceof TextInputEditText) {
                // Takes the view two parents up to be its TextInputLayout; another nesting of the
                // edit text would make this cast fail.
                TextInputLayout inputLayout = (TextInputLayout) view.getParent().getParent();
                inputLayout.setErrorEnabled(true);
                inputLayout.setError(error.getCollatedErrorMessage(getContext()));
            }
        }
    }

    /**
     * Loader callbacks for the save request. WebApiLoader.ResponseListener decides between
     * onSuccess and showError; both return the screen to its idle state.
     */
    private class SaveProfileCallbacks extends WebApiLoader.ResponseListener<SaveProfileResponse> {
        @Override
        public androidx.loader.content.Loader<Response<SaveProfileResponse>> onCreateLoader(int id, Bundle args) {
            // The first two profile fields are sent as empty strings. Every profile field is trimmed;
            // the passwords are sent as typed.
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
            // When saveProfile skips validation, both passwords are blank and go out as typed,
            // possibly only spaces.
            return new com.quavatro.edutv.data.remote.SaveProfileLoader(getContext(),
                    profile,
                    oldPasswordEditText.getText().toString(),
                    newPasswordEditText.getText().toString());
        }

        @Override
        protected void onSuccess(androidx.loader.content.Loader<Response<SaveProfileResponse>> loader, SaveProfileResponse saveProfileResponse) {
            // Shows the message from the response, then hides the spinner and brings the button
            // back.
            Toast.makeText(loader.getContext(), saveProfileResponse.getMessage(), Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.GONE);
            fab.show();
        }

        @Override
        protected void showError(androidx.loader.content.Loader<Response<SaveProfileResponse>> loader, Response<SaveProfileResponse> response, String message) {
            Toast.makeText(loader.getContext(), message, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.GONE);
            fab.show();
        }
    }

    @OnClick(R.id.fab)
    void saveProfile() {
        // Example: all three password fields blank, or holding only spaces, saves just the profile
        // fields and skips the validator, so @NotEmpty never fires. Text in any one of them runs
        // the full validator, which then requires all three to pass.
        if (oldPasswordEditText.getText().toString().trim().isEmpty()
                && newPasswordEditText.getText().toString().trim().isEmpty()
                && confirmEditText.getText().toString().trim().isEmpty()) {
            onValidationSucceeded();
        } else {
            validator.validate();
        }
    }
}
