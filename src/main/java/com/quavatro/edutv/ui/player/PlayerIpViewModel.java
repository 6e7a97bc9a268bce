/*
 * Fetches, once per view model, the response body whose text PlayerFragment turns into a stream
 * host. The first getIp call creates the LiveData and starts the request, and later calls return
 * the same LiveData. On a network failure a long error toast is shown and no value is ever set, so
 * observers are not called.
 */
package com.quavatro.edutv.ui.player;

import android.app.Application;
import android.widget.Toast;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.quavatro.edutv.R;
import com.quavatro.edutv.data.remote.WebApi;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PlayerIpViewModel extends AndroidViewModel {

  private MutableLiveData<ResponseBody> ipLiveData;

  public PlayerIpViewModel(Application application) {
    super(application);
  }

  private void loadIp() {
    WebApi
        .Companion
        .getInstance(getApplication())
        .loadBalancingVideoIp()
        .enqueue(new Callback<ResponseBody>() {
          @Override
          public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            // An unsuccessful status gives a null body, which PlayerFragment treats as the default
            // address.
            ipLiveData.setValue(response.body());
          }

          @Override
          public void onFailure(Call<ResponseBody> call, Throwable throwable) {
            Toast.makeText(getApplication(), R.string.error, Toast.LENGTH_LONG).show();
          }
        });
  }

  public MutableLiveData<ResponseBody> getIp() {
    if (ipLiveData == null) {
      ipLiveData = new MutableLiveData<ResponseBody>();
      loadIp();
    }
    return ipLiveData;
  }

}
