/*
 * Keeps the login result in a LiveData that survives configuration changes and fills it from an
 * asynchronous web call. HTTP errors and network failures show a toast instead of setting a value.
 */
package com.quavatro.edutv.ui.login;

import android.app.Application;
import android.widget.Toast;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.quavatro.edutv.R;
import com.quavatro.edutv.data.remote.WebApi;
import com.quavatro.edutv.data.remote.response.LoginResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginViewModel extends AndroidViewModel {

  private MutableLiveData<LoginResponse> loginResult;
  private String username;
  private String password;

  public LoginViewModel(Application application) {
    super(application);
  }

  public MutableLiveData<LoginResponse> login(String username, String password) {
    // A new LiveData is made on first use or whenever either argument is non-null, so a call with
    // credentials returns a fresh object; only two nulls on an existing instance reuse the old
    // credentials and LiveData.
    if (loginResult == null || username != null || password != null) {
      this.username = username;
      this.password = password;
      loginResult = new MutableLiveData<>();
    }
    requestLogin();
    return loginResult;
  }

  public void requestLogin() {
    WebApi
        .Companion
        .getInstance(getApplication())
        .login(username, password)
        .enqueue(new Callback<LoginResponse>() {
          @Override
          public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
            if (response.isSuccessful()) {
              // setValue is called directly, relying on Retrofit delivering enqueue callbacks on
              // the Android main thread.
              loginResult.setValue(response.body());
            } else {
              Toast.makeText(getApplication(), R.string.error, Toast.LENGTH_SHORT).show();
            }
          }

          @Override
          public void onFailure(Call<LoginResponse> call, Throwable t) {
            Toast.makeText(getApplication(), R.string.error_no_internet_connection, Toast.LENGTH_SHORT).show();
          }
        });
  }

}
