package com.quavatro.edutv.data.remote;

import android.app.Application;
import android.content.Context;

import com.quavatro.edutv.data.model.Profile;
import com.quavatro.edutv.data.remote.response.SaveProfileResponse;

import retrofit2.Call;

/**
 * Saves profile fields together with the account email and password.
 */
public class SaveProfileLoader extends WebApiLoader<SaveProfileResponse> {

    WebApi api;

    private final Profile profile;
    private final String email;
    private final String password;

    public SaveProfileLoader(Context context, Profile profile, String email, String password) {
        super(context);
        api = WebApi.Companion.getInstance((Application) context.getApplicationContext());
        this.profile = profile;
        this.email = email;
        this.password = password;
    }

    @Override
    protected Call<SaveProfileResponse> createCall() {
        // The password is passed twice, as both password and confirmation; the trailing 1 is
        // passed as given.
        return api.saveProfile(profile.getFirstName(), profile.getLastName(), profile.getBirthDate(),
                profile.getCity(), profile.getCountry(), profile.getMobilePhone(),
                email, password, password, 1);
    }
}
