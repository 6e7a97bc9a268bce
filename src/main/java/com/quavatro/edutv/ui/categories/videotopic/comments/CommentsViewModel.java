/*
 * Sends a comment for a video through WebApi and hands the server's SendCommentResponse to the
 * caller as MutableLiveData. sendComment stores the video id, text and username in fields.
 * requestSendComment then reads those fields when it builds the Retrofit call. Two calls with text
 * each send a request and return two different LiveData objects, so each caller should observe the
 * object it received. A network failure only shows a Toast.
 */
package com.quavatro.edutv.ui.categories.videotopic.comments;

import android.app.Application;
import android.widget.Toast;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.quavatro.edutv.data.remote.WebApi;
import com.quavatro.edutv.data.remote.response.SendCommentResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommentsViewModel extends AndroidViewModel
{
    /**
     * Stored copies of the last arguments; requestSendComment reads them, so they must be set
     * before it runs.
     */
    private int videoId;
    private String commentText;
    private String username;
    private MutableLiveData <SendCommentResponse> commentResult;

    public CommentsViewModel(Application application)
    {
        super(application);
    }

    public MutableLiveData <SendCommentResponse> sendComment(int videoId, String commentText, String username)
    {
        // The existing MutableLiveData is reused only when commentText and username are both null. Otherwise
        // every call sends a new request.
        if (commentResult == null || commentText != null || username != null)
        {
            this.videoId = videoId;
            this.commentText = commentText;
            this.username = username;
            commentResult = new MutableLiveData <>();
            // The fields and the new LiveData are assigned before the request is queued, so the
            // reply is written to this call's LiveData unless another send replaces it first.
            requestSendComment();
        }
        return commentResult;
    }

    private void requestSendComment()
    {
        WebApi.Companion.getInstance(getApplication())
                .sendComment(videoId, commentText, username)
                .enqueue(new Callback <SendCommentResponse>()
                {
                    @Override
                    public void onResponse(Call <SendCommentResponse> call, Response <SendCommentResponse> response)
                    {
                        // Written to the MutableLiveData current at reply time; body() is null for a non-2xx
                        // response.
                        commentResult.setValue(response.body());
                    }

                    @Override
                    public void onFailure(Call <SendCommentResponse> call, Throwable t)
                    {
                        // commentResult gets no value here, so the observer for this send never
                        // runs.
                        Toast.makeText(CommentsViewModel.this.getApplication(), "Check your internet connection.", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
