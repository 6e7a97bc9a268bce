/*
 * Fetches the about page asynchronously through WebApi and exposes it as LiveData that is created
 * on the first getPage call.
 */
package com.quavatro.edutv.ui.aboutus;

import android.app.Application;
import android.widget.Toast;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.quavatro.edutv.data.remote.WebApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AboutUsViewModel extends AndroidViewModel {

    private MutableLiveData<AboutUsPage> page;

    public AboutUsViewModel(Application application) {
        super(application);
    }

    public void fetchAboutUs() {
        WebApi.Companion.getInstance(getApplication())
                .aboutUs()
                .enqueue(new Callback<AboutUsPage>() {
                    @Override
                    public void onResponse(Call<AboutUsPage> call, Response<AboutUsPage> response) {
                        // Retrofit's Android callbacks run on the main thread, so setValue is
                        // allowed here; a non-2xx response sets null.
                        page.setValue(response.body());
                    }

                    @Override
                    public void onFailure(Call<AboutUsPage> call, Throwable t) {
                        // On failure the LiveData gets no value, so an observer's progress
                        // indicator stays visible.
                        Toast.makeText(getApplication(), "Check your internet connection!", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    public MutableLiveData<AboutUsPage> getPage() {
        // The LiveData is created before fetching so the callback has a target; later calls return
        // it without fetching again.
        if (page == null) {
            page = new MutableLiveData<>();
            fetchAboutUs();
        }
        return page;
    }
}
