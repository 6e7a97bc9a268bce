/*
 * Runs a logout request through the shared WebApi instance, with the response body left untyped.
 */
package com.quavatro.edutv.data.remote;

import android.app.Application;
import android.content.Context;

import retrofit2.Call;

public class LogoutLoader extends WebApiLoader<Object> {

    WebApi api;

    public LogoutLoader(Context context) {
        super(context);
        api = WebApi.Companion.getInstance((Application) context.getApplicationContext());
    }

    @Override
    protected Call<Object> createCall() {
        // Builds a fresh call each time, since a Retrofit call executes only once.
        return api.logout();
    }
}
