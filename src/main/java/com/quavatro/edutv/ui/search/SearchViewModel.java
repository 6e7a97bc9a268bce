package com.quavatro.edutv.ui.search;

import android.app.Application;
import android.widget.Toast;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.q;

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

    private q<List<VideoTopic>> searchResults;

    public q<List<VideoTopic>> searchTopics(String query) {
        // A new request goes out only on the first call or a different query; the same query
        // returns the cached holder even if it is still empty or failed.
        if (searchResults == null || !query.equals(this.query)) {
            this.query = query;
            searchResults = new q<>();
            sendSearchRequest();
        }
        return searchResults;
    }

    private void sendSearchRequest() {
        Call call =
                WebApi.Companion.getInstance(c()).search(query, 0, 0, 50);
        call.enqueue(new Callback<List<VideoTopic>>() {
            @Override
            public void onResponse(Call<List<VideoTopic>> call, Response<List<VideoTopic>> response) {
                // The body can be null, which the fragment treats as an error.
                searchResults.b(response.body());
            }

            @Override
            public void onFailure(Call<List<VideoTopic>> call, Throwable t) {
                Toast.makeText(c(), "Check your internet connection.", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
