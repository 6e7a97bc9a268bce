/*
 * Loads one page of video topics for a category through WebApi and exposes it as LiveData.
 * getTopics reuses the current LiveData when the category id and offset match the last request.
 * Otherwise it stores them, creates a fresh LiveData and calls requestTopics, whose callback sets
 * the response body as that LiveData's value. A failed call only shows a toast and leaves the
 * value unset.
 */
package com.quavatro.edutv.ui.categories;

import android.app.Application;
import android.widget.Toast;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.quavatro.edutv.data.model.Category;
import com.quavatro.edutv.data.model.VideoTopic;
import com.quavatro.edutv.data.remote.WebApi;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TopicsViewModel extends AndroidViewModel {

    private int categoryId;
    private int offset;
    private int pageSize;
    private MutableLiveData<List<VideoTopic>> topicsLiveData;

    public TopicsViewModel(Application application) {
        super(application);
    }

    private void requestTopics() {
        WebApi.Companion.getInstance(getApplication())
                .videoTopics(categoryId, offset, pageSize)
                .enqueue(new Callback<List<VideoTopic>>() {
                    @Override
                    public void onFailure(Call<List<VideoTopic>> call, Throwable t) {
                        Toast.makeText(getApplication(), "Check your internet connection.", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Call<List<VideoTopic>> call, Response<List<VideoTopic>> response) {
                        // For an unsuccessful HTTP response Retrofit's body() is null, and
                        // observers receive that null, which CategoryTopicsFragment treats as an
                        // error.
                        topicsLiveData.setValue(response.body());
                    }
                });
    }

    public MutableLiveData<List<VideoTopic>> getTopics(Category category, int offset) {
        // A new request, for 20 topics from offset, starts when no LiveData exists yet or another
        // category or offset is asked for.
        if (topicsLiveData == null || category.getId() != this.categoryId || offset != this.offset) {
            this.categoryId = category.getId();
            this.offset = offset;
            this.pageSize = 20;
            topicsLiveData = new MutableLiveData<>();
            requestTopics();
        }
        return topicsLiveData;
    }
}
