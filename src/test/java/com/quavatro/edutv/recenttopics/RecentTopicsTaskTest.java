/*
 * Runs RecentTopicsTask.doInBackground directly on the test thread with a SharedPreferences file,
 * then reads back the JSON topic list it stores under "json_topics". The file is filled with 51
 * topics, and then an id already in the list is added again.
 */
package com.quavatro.edutv.recenttopics;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;

import com.quavatro.edutv.data.model.VideoTopic;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecentTopicsTaskTest {

    private static final JsonAdapter<List<VideoTopic>> TOPICS = new Moshi.Builder().build()
            .adapter(Types.newParameterizedType(List.class, VideoTopic.class));

    @Test
    public void newTopicGoesFirstKnownOneIsNotAddedAgainAndListStaysAt50() throws Exception {
        SharedPreferences prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("recent", Context.MODE_PRIVATE);
        // Ids 1 to 51 go in in order. Newest first gives id 51 at index 0, and dropping the oldest
        // past 50 removes id 1, so id 2 ends at index 49.
        for (int id = 1; id <= 51; id++) {
            new RecentTopicsTask(prefs).doInBackground(new VideoTopic(id, "T" + id, "u", "i", null, "d"));
        }
        List<VideoTopic> topics = TOPICS.fromJson(prefs.getString("json_topics", null));
        assertEquals(50, topics.size());
        assertEquals(51, topics.get(0).getId());
        assertEquals(2, topics.get(49).getId());

        // Id 30 is already stored, so the saved list must stay exactly as it was, neither
        // duplicated nor moved to the front.
        new RecentTopicsTask(prefs).doInBackground(new VideoTopic(30, "T30", "u", "i", null, "d"));
        assertEquals(topics, TOPICS.fromJson(prefs.getString("json_topics", null)));
    }
}
