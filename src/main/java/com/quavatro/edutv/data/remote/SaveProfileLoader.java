package com.quavatro.edutv.data.remote;

import android.app.Application;
import android.content.Context;

import com.quavatro.edutv.data.model.Profile;
import com.quavatro.edutv.data.remote.response.SaveProfileResponse;

import retrofit2.Call;

/**
 * Saves profile fields together with the old and the new password.
 */
public class SaveProfileLoader extends WebApiLoader<SaveProfileResponse> {

    WebApi api;

    private final Profile profile;
    private final String oldPassword;
    private final String newPassword;

    public SaveProfileLoader(Context context, Profile profile, String oldPassword, String newPassword) {
        super(context);
        api = WebApi.Companion.getInstance((Application) context.getApplicationContext());
        this.profile = profile;
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }

    @Override
    protected Call<SaveProfileResponse> createCall() {
        // The new password is passed twice, as both new password and confirmation; the trailing 1 is
        // passed as given.
        return api.saveProfile(profile.getFirstName(), profile.getLastName(), profile.getBirthDate(),
                profile.getCity(), profile.getCountry(), profile.getMobilePhone(),
                oldPassword, newPassword, newPassword, 1);
    }
}
