/*
 * Holds one program guide as LiveData and fetches it through WebApi on the first getGuides call.
 */
package com.quavatro.edutv.ui.programguide;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.quavatro.edutv.data.model.ProgramGuide;
import com.quavatro.edutv.data.remote.WebApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProgramGuideViewModel extends AndroidViewModel {

  private MutableLiveData<ProgramGuide> guides;

  public ProgramGuideViewModel(Application app) {
    super(app);
  }

  public MutableLiveData<ProgramGuide> getGuides(String day) {
    // The request runs only on the first call; later calls return the same LiveData whatever day
    // they pass, so one instance serves one day.
    if (guides == null) {
      guides = new MutableLiveData<>();
      WebApi.Companion.getInstance(getApplication()).programGuide(day).enqueue(new Callback<ProgramGuide>() {
        @Override
        public void onResponse(Call<ProgramGuide> call, Response<ProgramGuide> response) {
          // Retrofit's body() is null when the HTTP response is unsuccessful, and that null is the
          // value observers receive.
          guides.setValue(response.body());
        }

        @Override
        public void onFailure(Call<ProgramGuide> call, Throwable t) {
        }
      });
    }
    return guides;
  }
}
