package com.quavatro.edutv.ui.register;

import android.app.Application;
import android.widget.Toast;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.q;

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

    private q<RegisterResponse> registerResult;

    /**
     * Any non-null argument starts a fresh request and replaces the stored holder, so observers of
     * an earlier result stop getting updates. Only a call with all three null reuses the existing
     * result.
     */
    public q<RegisterResponse> register(String username, String password, String email) {
        if (registerResult == null
                || username != null || password != null || email != null) {
            this.username = username;
            this.password = password;
            this.email = email;
            registerResult = new q<>();
            sendRegistration();
        }
        return registerResult;
    }

    private void sendRegistration() {
        Call  registerCall =
                WebApi.Companion.getInstance(c())
                        .register(username, password, email, "", "");
        registerCall.enqueue(new Callback<RegisterResponse>() {
            @Override
            public void onResponse(Call<RegisterResponse> call, Response<RegisterResponse> response) {
                // The posted body can be null on a non-2xx response, so observers must handle a
                // null result.
                registerResult.b(response.body());
            }

            @Override
            public void onFailure(Call<RegisterResponse> call, Throwable t) {
                // On a network failure nothing is posted, so observers keep waiting; the toast is
                // the only signal.
                Toast.makeText(c(), R.string.error, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
