/*
 * Fetches a topic's full details and sends a favorite request through WebApi using Retrofit's
 * asynchronous enqueue, and hands results to the UI as MutableLiveData. loadVideoTopic caches by
 * topic id and starts a request only when the id changes. favoriteTopic starts a new request
 * whenever it gets a topic. The topicId and favoriteTopicId fields carry the id from the public
 * method to the private request method. A failed call only shows a Toast and never sets a value.
 */
package com.quavatro.edutv.ui.categories.videotopic;

import android.app.Application;
import android.widget.Toast;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.quavatro.edutv.data.model.VideoTopic;
import com.quavatro.edutv.data.model.VideoTopicFull;
import com.quavatro.edutv.data.remote.WebApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Each request method swaps in a fresh MutableLiveData before sending, and the callback writes to
 * whichever one the field holds when the reply arrives.
 */
public class VideoTopicViewModel extends AndroidViewModel
{
    /**
     * Both ids are read when the request is built, so each public method stores its id before
     * calling the request method; topicId is 0 until the first load.
     */
    int favoriteTopicId;
    int topicId;
    private MutableLiveData <VideoTopicFull> videoTopicFull;
    private MutableLiveData <Object> favoriteResult;

    public VideoTopicViewModel(Application application)
    {
        super(application);
    }

    public MutableLiveData <Object> favoriteTopic(VideoTopic videoTopic)
    {
        // A non-null videoTopic always sends a new request. A null one returns the LiveData from
        // the last request unchanged.
        if (favoriteResult == null || videoTopic != null)
        {
            favoriteTopicId = videoTopic.getId();
            // Replacing favoriteResult means a caller still holding the previous MutableLiveData gets
            // nothing from this request.
            favoriteResult = new MutableLiveData <>();
            requestFavorite();
        }
        return favoriteResult;
    }

    public MutableLiveData <VideoTopicFull> loadVideoTopic(VideoTopic videoTopic)
    {
        // Loading id 5 twice sends one request and returns the same LiveData both times; loading
        // id 7 afterwards replaces it and sends again.
        if (videoTopicFull == null || videoTopic.getId() != topicId)
        {
            topicId = videoTopic.getId();
            videoTopicFull = new MutableLiveData <>();
            requestVideoTopic();
        }
        return videoTopicFull;
    }

    private void requestFavorite()
    {
        WebApi.Companion.getInstance(getApplication())
                .favoriteVideo(favoriteTopicId)
                .enqueue(new Callback <Object>()
                {
                    @Override
                    public void onResponse(Call <Object> call, Response <Object> response)
                    {
                        // Retrofit on Android runs callbacks on the main thread, so setValue is
                        // allowed here. body() is null for a non-2xx reply, so observers can
                        // receive null.
                        favoriteResult.setValue(response.body());
                    }

                    @Override
                    public void onFailure(Call <Object> call, Throwable t)
                    {
                        // The LiveData gets no value on failure, so its observers are never called
                        // for this request.
                        Toast.makeText(VideoTopicViewModel.this.getApplication(), "Check your internet connection.", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void requestVideoTopic()
    {
        WebApi.Companion.getInstance(getApplication())
                .videoTopic(topicId)
                .enqueue(new Callback <VideoTopicFull>()
                {
                    @Override
                    public void onResponse(Call <VideoTopicFull> call, Response <VideoTopicFull> response)
                    {
                        // Observers get null when the server answers with a non-2xx status.
                        videoTopicFull.setValue(response.body());
                    }

                    @Override
                    public void onFailure(Call <VideoTopicFull> call, Throwable t)
                    {
                        Toast.makeText(VideoTopicViewModel.this.getApplication(), "Check your internet connection.", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
