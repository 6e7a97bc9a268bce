package com.quavatro.edutv.ui.topics;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.quavatro.edutv.data.model.Topic;
import com.quavatro.edutv.data.remote.WebApi;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads one page of topics per call, starting at offset, the number of topics already loaded.
 */
public class ArchiveTopicsViewModel extends AndroidViewModel {

    public ArchiveTopicsViewModel(Application application) {
        super(application);
    }

    /**
     * Offset 0 asks for the first page. With pages of 20, offset 20 would ask for the second.
     */
    public MutableLiveData<List<Topic>> getArchiveTopics(int offset) {
        return requestPage(WebApi.Companion.getInstance(getApplication()).topicArchive(offset));
    }

    public MutableLiveData<List<Topic>> getTrending(int offset) {
        return requestPage(WebApi.Companion.getInstance(getApplication()).trending(offset));
    }

    // Each page gets its own LiveData, so each observer receives only the page it asked for.
    private MutableLiveData<List<Topic>> requestPage(Call<List<Topic>> call) {
        final MutableLiveData<List<Topic>> page = new MutableLiveData<>();
        call.enqueue(new Callback<List<Topic>>() {
            @Override
            public void onResponse(Call<List<Topic>> call, Response<List<Topic>> response) {
                // A null body, for example on an HTTP error, reaches the observer as an error.
                page.setValue(response.body());
            }

            @Override
            public void onFailure(Call<List<Topic>> call, Throwable t) {
                // A failed request delivers null, the same as an error reply.
                page.setValue(null);
            }
        });
        // Returned before the reply arrives. Retrofit on Android runs the callbacks on the main
        // thread, where setValue must be called.
        return page;
    }
}
