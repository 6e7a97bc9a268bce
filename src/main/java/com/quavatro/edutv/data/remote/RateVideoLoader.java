/*
 * Sends one video's rating through the shared WebApi instance, with the response body left
 * untyped.
 */
package com.quavatro.edutv.data.remote;

import android.app.Application;
import android.content.Context;

import retrofit2.Call;

public class RateVideoLoader extends WebApiLoader<Object> {

    WebApi api;

    private int videoId;
    private int rating;

    public RateVideoLoader(Context context, int videoId, int rating) {
        super(context);
        api = WebApi.Companion.getInstance((Application) context.getApplicationContext());
        this.videoId = videoId;
        this.rating = rating;
    }

    @Override
    protected Call<Object> createCall() {
        // The video id and rating are passed as given, with no range check here.
        return api.rateVideo(videoId, rating);
    }
}
