/*
 * Loads the user's profile, favorites and history from the web API and exposes each as LiveData.
 * Each getter creates its LiveData and starts one request on its first call, then keeps returning
 * the same object, so later observers get the last result without a new request. Every callback
 * posts either the response body or null with setValue, and Retrofit runs these callbacks on the
 * Android main thread.
 */
package com.quavatro.edutv.ui.profile;

import android.app.Application;
import android.widget.Toast;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.quavatro.edutv.data.model.Profile;
import com.quavatro.edutv.data.model.VideoTopic;
import com.quavatro.edutv.data.remote.WebApi;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileViewModel extends AndroidViewModel {
    ArrayList<VideoTopic> topics = new ArrayList<>();
    /**
     * Null until the first getProfile call; once set, it marks the request as already started.
     */
    private MutableLiveData<Profile> profileData;
    private MutableLiveData<List<VideoTopic>> favoritesData;
    private MutableLiveData<List<VideoTopic>> historyData;

    public ProfileViewModel(Application application) {
        super(application);
    }

    public MutableLiveData<Profile> getProfile() {
        if (profileData == null) {
            profileData = new MutableLiveData<>();
            // Sent once per view model instance; later calls do not repeat it, even after a
            // failure, because the LiveData already exists.
            fetchProfile();
        }
        return profileData;
    }

    private void fetchProfile() {
        WebApi.Companion.getInstance(getApplication()).profile().enqueue(new Callback<Profile>() {
            @Override
            public void onResponse(Call<Profile> call, Response<Profile> response) {
                // A response without a body, as with an error status, posts null, which the
                // profile screen treats as an error.
                profileData.setValue(response.body());
            }

            @Override
            public void onFailure(Call<Profile> call, Throwable t) {
                // A network failure is posted as null too, so observers stop their spinner.
                profileData.setValue(null);
                Toast.makeText(getApplication(), " Check your internet connection.",
                        Toast.LENGTH_SHORT).show();

            }
        });
    }

    public MutableLiveData<List<VideoTopic>> getFavorites() {
        if (favoritesData == null) {
            favoritesData = new MutableLiveData<>();
            fetchFavorites();
        }
        return favoritesData;
    }

    private void fetchFavorites() {

        WebApi.Companion.getInstance(getApplication()).favorites().enqueue(new Callback<List<VideoTopic>>() {
            @Override
            public void onResponse(Call<List<VideoTopic>> call, Response<List<VideoTopic>> response) {
                // A null body is posted as it is; the favorites screen then shows its retry toast.
                favoritesData.setValue(response.body());
            }

            @Override
            public void onFailure(Call<List<VideoTopic>> call, Throwable t) {
                favoritesData.setValue(null);
                Toast.makeText(getApplication(), " Check your internet connection.",
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    public MutableLiveData<List<VideoTopic>> getHistory() {
        if (historyData == null) {
            historyData = new MutableLiveData<>();
            fetchHistory();
        }
        return historyData;
    }

    private void fetchHistory() {
        WebApi.Companion.getInstance(getApplication()).history().enqueue(new Callback<List<VideoTopic>>() {
            @Override
            public void onResponse(Call<List<VideoTopic>> call, Response<List<VideoTopic>> response) {
                // A null body is passed as it is; the history fragment then leaves its grid empty.
                historyData.setValue(response.body());
            }

            @Override
            public void onFailure(Call<List<VideoTopic>> call, Throwable t) {
                // Null here matches the no-body case, so the history screen only hides its
                // spinner.
                historyData.setValue(null);
                Toast.makeText(getApplication(), " Check your internet connection.",
                        Toast.LENGTH_SHORT).show();
            }
        });
    }
}
