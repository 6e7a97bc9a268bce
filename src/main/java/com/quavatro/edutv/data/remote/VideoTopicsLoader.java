/*
 * Fetches video topics for a category, using an offset and page size, through the shared WebApi
 * instance.
 */
package com.quavatro.edutv.data.remote;

import android.app.Application;
import android.content.Context;

import com.quavatro.edutv.data.model.VideoTopic;

import java.util.List;

import retrofit2.Call;

/**
 * Loads one page of a category's video topics.
 */
public class VideoTopicsLoader extends WebApiLoader<List<VideoTopic>> {

    private int categoryId;
    /**
     * Passed to the API as given; the values are fixed per loader, so a different page needs a new
     * loader instance.
     */
    private int offset;
    private int perPage;
    WebApi api;

    public VideoTopicsLoader(Context context, int categoryId, int offset, int perPage) {
        super(context);
        this.categoryId = categoryId;
        this.offset = offset;
        this.perPage = perPage;
        api = WebApi.Companion.getInstance((Application) context.getApplicationContext());
    }

    @Override
    protected Call<List<VideoTopic>> createCall() {
        return api.videoTopics(categoryId, offset, perPage);
    }
}
