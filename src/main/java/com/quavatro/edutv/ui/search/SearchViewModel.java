package com.quavatro.edutv.ui.search;

import android.app.Application;
import android.widget.Toast;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.quavatro.edutv.data.model.VideoTopic;
import com.quavatro.edutv.data.remote.WebApi;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchViewModel extends AndroidViewModel {

    private String query;

    public SearchViewModel(Application application) {
        super(application);
    }

    private MutableLiveData<List<VideoTopic>> searchResults;

    public MutableLiveData<List<VideoTopic>> searchTopics(String query) {
        // A new request goes out on the first call, a different query, or the same query that has
        // no result yet; otherwise the cached holder is returned.
        if (searchResults == null || !query.equals(this.query) || searchResults.getValue() == null) {
            this.query = query;
            searchResults = new MutableLiveData<>();
            sendSearchRequest();
        }
        return searchResults;
    }

    private void sendSearchRequest() {
        Call<List<VideoTopic>> call =
                WebApi.Companion.getInstance(getApplication()).search(query, 0, 0, 50);
        // A reply is dropped once a later query has replaced its holder, so it never shows.
        final MutableLiveData<List<VideoTopic>> results = searchResults;
        call.enqueue(new Callback<List<VideoTopic>>() {
            @Override
            public void onResponse(Call<List<VideoTopic>> call, Response<List<VideoTopic>> response) {
                // The body can be null, which the fragment treats as an error.
                if (results == searchResults) results.setValue(response.body());
            }

            @Override
            public void onFailure(Call<List<VideoTopic>> call, Throwable t) {
                Toast.makeText(getApplication(), "Check your internet connection.", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
