/*
 * Sends a registration request and exposes its outcome as a MutableLiveData holder. register
 * stores the email, user name and password in fields and creates a fresh holder before
 * sendRegistration reads those fields and enqueues the request. When the reply arrives, it is set
 * on whichever holder registerResult points to at that moment.
 */
package com.quavatro.edutv.ui.register;

import android.app.Application;
import android.widget.Toast;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.quavatro.edutv.R;
import com.quavatro.edutv.data.remote.WebApi;
import com.quavatro.edutv.data.remote.response.RegisterResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterViewModel extends AndroidViewModel {

    private String username;
    private String password;
    private String email;

    public RegisterViewModel(Application application) {
        super(application);
    }

    private MutableLiveData<RegisterResponse> registerResult;

    public MutableLiveData<RegisterResponse> register(String email, String username, String password) {
        // The parameters shadow the fields, so this tests the arguments. Any non-null argument
        // starts a new request; only a call with all three null reuses the existing holder.
        if (registerResult == null
                || username != null || password != null || email != null) {
            this.username = username;
            this.password = password;
            this.email = email;
            registerResult = new MutableLiveData<>();
            sendRegistration();
        }
        return registerResult;
    }

    private void sendRegistration() {
        WebApi.Companion.getInstance(getApplication())
                .register(email, username, password, "", "")
                .enqueue(new Callback<RegisterResponse>() {
                    @Override
                    public void onResponse(Call<RegisterResponse> call, Response<RegisterResponse> response) {
                        // Retrofit gives a null body for a non-success status, so a rejected
                        // registration also reaches observers as null.
                        registerResult.setValue(response.body());
                    }

                    @Override
                    public void onFailure(Call<RegisterResponse> call, Throwable t) {
                        // A network failure is posted as null too, so observers can offer a retry.
                        registerResult.setValue(null);
                        Toast.makeText(getApplication(), R.string.error, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
