/*
 * Shows one video from the VideoTopic that start passes in. The full video is fetched through
 * VideoTopicViewModel, and the views are redrawn whenever that LiveData changes. The opened topic
 * is also handed to RecentTopicsTask together with the shared preferences. The favourite button
 * and the rating bar each send their own request: favourite goes through the view model, while
 * rating goes through a loader whose callbacks read videoTopic and rating from this activity's
 * fields. Comments go into fragment_container only once the full video arrives, because whether
 * they are allowed is part of that reply.
 */
package com.quavatro.edutv.ui.categories.videotopic;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.quavatro.edutv.R;
import com.quavatro.edutv.data.model.Comment;
import com.quavatro.edutv.data.model.VideoTopic;
import com.quavatro.edutv.data.model.VideoTopicFull;
import com.quavatro.edutv.data.remote.RateVideoLoader;
import com.quavatro.edutv.data.remote.WebApiLoader;
import com.quavatro.edutv.recenttopics.RecentTopicsTask;
import com.quavatro.edutv.ui.base.BaseActivity;
import com.quavatro.edutv.ui.categories.videotopic.comments.CommentsFragmentBuilder;
import com.quavatro.edutv.ui.common.HtmlTextView;

import java.util.ArrayList;

import retrofit2.Response;

/**
 * One video's details, with favourite and rating, and its comments below when the video allows
 * them.
 */
public class VideoTopicActivity extends BaseActivity
{
    /**
     * Identifies the rate loader in this activity's LoaderManager; each new rating restarts the
     * loader under this id.
     */
    private static final int RATE_LOADER_ID = 1;

    TextView titleTextView;
    TextView viewsTextView;
    TextView markTextView;
    RatingBar ratingBar;
    Button favoriteButton;
    HtmlTextView descriptionTextView;

    SharedPreferences preferences;
    VideoTopicViewModel viewModel;
    VideoTopic videoTopic;
    /**
     * Holds the last whole-star rating the user picked. It is set just before the rate loader
     * restarts, and onCreateLoader reads it.
     */
    int rating;

    public static void start(Context context, VideoTopic videoTopic)
    {
        Intent intent = new Intent(context, VideoTopicActivity.class);
        // This key must match the one onCreate reads back; VideoTopic is Parcelable, so it can
        // travel in the intent.
        intent.putExtra("extra_video_topic", videoTopic);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        titleTextView = findViewById(R.id.video_topic_title);
        viewsTextView = findViewById(R.id.video_topic_views);
        markTextView = findViewById(R.id.video_topic_mark);
        ratingBar = findViewById(R.id.video_topic_rating_bar);
        favoriteButton = findViewById(R.id.video_topic_favorite_button);
        descriptionTextView = findViewById(R.id.video_topic_description);
        videoTopic = getIntent().getParcelableExtra("extra_video_topic");
        // The same file LoginFragment writes "username" to and CommentsFragment reads "logged_in"
        // from.
        preferences = getSharedPreferences("user_preferences", MODE_PRIVATE);
        new RecentTopicsTask(preferences).execute(videoTopic);

        // ViewModelProvider returns the same view model after a configuration change, so the view
        // model outlives the recreated activity.
        viewModel = new ViewModelProvider(this).get(VideoTopicViewModel.class);
        viewModel.loadVideoTopic(videoTopic).observe(this, new Observer <VideoTopicFull>()
        {
            @Override
            public void onChanged(VideoTopicFull videoTopicFull)
            {
                // A null value is treated as a failed load: only the toast shows, and no comments
                // fragment is added.
                if (videoTopicFull == null)
                {
                    Toast.makeText(VideoTopicActivity.this, R.string.error_getting_data, Toast.LENGTH_SHORT).show();
                    return;
                }
                titleTextView.setText(videoTopicFull.getTitle());
                viewsTextView.setText(getString(R.string.video_views, videoTopicFull.getViewsCount()));
                markTextView.setText(getString(R.string.video_mark, videoTopicFull.getMark()));
                descriptionTextView.setHtml(videoTopicFull.getDescription());
                // After recreation the fragment manager has restored the comments already.
                if (videoTopicFull.getAllowComments() && fragmentManager.findFragmentById(R.id.fragment_container) == null)
                {
                    // The comments are copied into a new ArrayList for the builder. The username
                    // falls back to "" when the preferences hold none.
                    Fragment comments = new CommentsFragmentBuilder(new ArrayList <Comment>(videoTopicFull.getComments()),
                            preferences.getString("username", ""), videoTopic.getId()).build();
                    fragmentManager.beginTransaction().add(R.id.fragment_container, comments).commit();
                }
            }
        });

        favoriteButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Each click asks the view model again and observes the result with this activity
                // as owner, so the toast shows only while the activity is started.
                viewModel.favoriteTopic(videoTopic).observe(VideoTopicActivity.this, new Observer <Object>()
                {
                    @Override
                    public void onChanged(Object result)
                    {
                        // A null result is the body of a non-2xx reply.
                        Toast.makeText(VideoTopicActivity.this, result != null ? result.toString() : getString(R.string.error), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });

        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener()
        {
            @Override
            public void onRatingChanged(RatingBar bar, float value, boolean fromUser)
            {
                // fromUser skips changes made in code, so only a user's touch sends a rating.
                if (fromUser)
                {
                    // The float is truncated, so 3.5 stars becomes 3.
                    rating = (int) value;
                    // restartLoader drops any earlier rate loader and builds a new one through
                    // onCreateLoader, so each pick sends the current rating. No Bundle is needed
                    // because the id and the rating come from fields.
                    LoaderManager.getInstance(VideoTopicActivity.this).restartLoader(RATE_LOADER_ID, null, new RateVideoCallbacks());
                }
            }
        });
    }

    @Override
    protected Fragment createFragment()
    {
        // The comments are added once the video is loaded and only if it allows them.
        return null;
    }

    @Override
    protected int getLayoutResId()
    {
        return R.layout.activity_video_topic;
    }

    private class RateVideoCallbacks extends WebApiLoader.ResponseListener <Object>
    {
        @Override
        public Loader <Response <Object>> onCreateLoader(int id, Bundle args)
        {
            // Reads videoTopic and rating at creation time, after the rating bar listener has set
            // rating.
            return new RateVideoLoader(VideoTopicActivity.this, videoTopic.getId(), rating);
        }

        @Override
        protected void onSuccess(Loader <Response <Object>> loader, Object body)
        {
            // String.valueOf shows the body's text, or "null" for a null body.
            Toast.makeText(VideoTopicActivity.this, String.valueOf(body), Toast.LENGTH_SHORT).show();
        }
    }
}
