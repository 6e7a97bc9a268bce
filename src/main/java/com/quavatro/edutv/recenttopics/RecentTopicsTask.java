/*
 * Adds a viewed topic to the front of a JSON list of recent topics kept in SharedPreferences under
 * json_topics, capped at 50 entries.
 */
package com.quavatro.edutv.recenttopics;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.quavatro.edutv.data.model.VideoTopic;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Updating "Recent topics" cache.
 */
public class RecentTopicsTask extends AsyncTask<VideoTopic, Void, Void> {
    private static final String TAG = RecentTopicsTask.class.getSimpleName();

    private SharedPreferences prefs;

    public RecentTopicsTask(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    @SuppressLint("ApplySharedPref")
    @Override
    protected Void doInBackground(VideoTopic... videoTopics) {
        JsonAdapter<List<VideoTopic>> topicsAdapter = new Moshi.Builder().build().
                adapter(Types.newParameterizedType(List.class, VideoTopic.class));

        List<VideoTopic> videoTopicList;
        try {
            // A missing key parses as an empty list; unreadable JSON is logged and replaced with
            // an empty list.
            videoTopicList = topicsAdapter.fromJson(prefs.getString("json_topics", "[]"));
        } catch (IOException e) {
            Log.e(TAG, "doInBackground: ", e);
            videoTopicList = new ArrayList<>();
        }

        for (VideoTopic videoTopic : videoTopicList) {
            // Only the first argument is used and at least one must be passed; a topic already
            // present, matched by id, leaves the list unchanged.
            if (videoTopic.getId() == videoTopics[0].getId()) {
                return null;
            }
        }
        videoTopicList.add(0, videoTopics[0]);

        // Each run inserts at most one topic, so a full list of 50 becomes 51 and dropping the
        // last entry brings it back to 50.
        if (videoTopicList.size() > 50) {
            videoTopicList.remove(videoTopicList.size() - 1);
        }

        // commit writes synchronously, which is acceptable on this background thread.
        prefs.edit().putString("json_topics", topicsAdapter.toJson(videoTopicList)).commit();
        return null;
    }
}
