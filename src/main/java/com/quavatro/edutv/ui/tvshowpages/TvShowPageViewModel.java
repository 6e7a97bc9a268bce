package com.quavatro.edutv.ui.tvshowpages;

import android.app.Application;
import android.widget.Toast;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.quavatro.edutv.R;
import com.quavatro.edutv.data.model.TvShowPageFull;
import com.quavatro.edutv.data.remote.WebApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fetches one TV show page once and publishes it as observable data.
 */
public class TvShowPageViewModel extends AndroidViewModel {

    /**
     * Null until the first getPage call. After that, the same object is returned whatever uri is
     * passed.
     */
    private MutableLiveData<TvShowPageFull> page;

    public TvShowPageViewModel(Application application) {
        super(application);
    }

    /**
     * Creates the data and starts the fetch on first access only; the uri is relative to the
     * API's base URL.
     */
    public MutableLiveData<TvShowPageFull> getPage(String uri) {
        // A later call with a different uri still returns the first page and starts no request.
        if (page == null) {
            page = new MutableLiveData<>();
            WebApi.Companion.getInstance(getApplication())
                    .getTvShowPage(uri)
                    .enqueue(new Callback<TvShowPageFull>() {
                        @Override
                        public void onResponse(Call<TvShowPageFull> call, Response<TvShowPageFull> response) {
                            // An error reply posts a null body, which observers must handle.
                            page.setValue(response.body());
                        }

                        @Override
                        public void onFailure(Call<TvShowPageFull> call, Throwable t) {
                            // A failure shows a toast and posts null. An error reply posts null
                            // without a toast.
                            Toast.makeText(getApplication(), R.string.error_getting_data, Toast.LENGTH_SHORT).show();
                            page.setValue(null);
                        }
                    });
        }
        return page;
    }
}
