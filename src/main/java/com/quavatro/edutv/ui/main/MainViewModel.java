/*
 * Holds the main screen's show pages across configuration changes. The first getPages call creates
 * the LiveData and starts one asynchronous fetch through WebApi. Later calls return the same
 * LiveData without fetching again.
 */
package com.quavatro.edutv.ui.main;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.quavatro.edutv.data.model.TvShowPage;
import com.quavatro.edutv.data.remote.WebApi;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainViewModel extends AndroidViewModel {

  private MutableLiveData<List<TvShowPage>> pagesLiveData;

  public MainViewModel(Application application) {
    super(application);
  }

  public MutableLiveData<List<TvShowPage>> getPages() {
    if (pagesLiveData == null) {
      pagesLiveData = new MutableLiveData<>();
      loadPages();
    }
    return pagesLiveData;
  }

  void loadPages() {
    WebApi
        .Companion
        .getInstance(getApplication())
        .tvShowPages()
        .enqueue(new Callback<List<TvShowPage>>() {
          @Override
          public void onResponse(Call<List<TvShowPage>> call, Response<List<TvShowPage>> response) {
            // For an unsuccessful HTTP status, Retrofit gives a null body, and observers receive
            // that null as the value.
            pagesLiveData.setValue(response.body());
          }

          @Override
          public void onFailure(Call<List<TvShowPage>> call, Throwable throwable) {

          }
        });
  }
}
