package com.quavatro.edutv.data.remote;

import android.app.Application;
import android.content.Context;

import com.quavatro.edutv.data.model.VideoTopic;

import java.util.List;

import retrofit2.Call;

/**
 * Loads one page of video topics, filtered by topicFilter.
 */
public class VideoTopicsLoader extends WebApiLoader<List<VideoTopic>> {

    private int page;
    private int pageSize;
    private int topicFilter;
    WebApi api;

    public VideoTopicsLoader(Context context, int page, int pageSize, int topicFilter) {
        super(context);
        this.page = page;
        this.pageSize = pageSize;
        this.topicFilter = topicFilter;
        api = WebApi.Companion.getInstance((Application) context.getApplicationContext());
    }

    @Override
    protected Call<List<VideoTopic>> createCall() {
        return api.videoTopics(page, pageSize, topicFilter);
    }
}
