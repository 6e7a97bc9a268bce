/*
 * Runs a login request with the given credentials through the shared WebApi instance; WebApiLoader
 * executes the call and wraps its result.
 */
package com.quavatro.edutv.data.remote;

import android.content.Context;

import com.quavatro.edutv.App;
import com.quavatro.edutv.data.remote.response.LoginResponse;

import retrofit2.Call;

public class LoginLoader extends WebApiLoader<LoginResponse> {

    WebApi api;

    private final String login;
    private final String password;

    public LoginLoader(Context context, String login, String password) {
        super(context);
        // The application context must be an App, or this cast throws.
        api = WebApi.Companion.getInstance((App) context.getApplicationContext());
        this.login = login;
        this.password = password;
    }

    @Override
    protected Call<LoginResponse> createCall() {
        return api.login(login, password);
    }
}
