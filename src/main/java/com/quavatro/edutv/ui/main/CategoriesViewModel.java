package com.quavatro.edutv.ui.main;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.quavatro.edutv.data.model.Category;
import com.quavatro.edutv.data.remote.WebApi;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds the video categories that fill MainActivity's drawer.
 */
public class CategoriesViewModel extends AndroidViewModel {

  /**
   * Starts with no value. It stays null after a failed fetch as well.
   */
  private final MutableLiveData<List<Category>> categoriesLiveData = new MutableLiveData<>();

  public CategoriesViewModel(Application application) {
    super(application);
  }

  /**
   * Returns the mutable data itself. Observers see every set, including null.
   */
  public MutableLiveData<List<Category>> getCategories() {
    return categoriesLiveData;
  }

  /**
   * Fetches only while no list is held, so a recreated activity gets the same list once instead of
   * filling its drawer twice.
   */
  void loadCategories() {
    if (categoriesLiveData.getValue() != null) {
      return;
    }
    WebApi
        .Companion
        .getInstance(getApplication())
        .categories()
        .enqueue(new Callback<List<Category>>() {
          @Override
          public void onResponse(Call<List<Category>> call, Response<List<Category>> response) {
            // body() is null for a non-2xx response; observers hide the spinner and stop.
            categoriesLiveData.setValue(response.body());
          }

          @Override
          public void onFailure(Call<List<Category>> call, Throwable throwable) {
            // A failure also leaves null, so a later loadCategories call fetches again.
            categoriesLiveData.setValue(null);
          }
        });
  }
}
