/*
 * Executes a Retrofit call synchronously on the loader's background thread and caches the Response
 * through CachingLoader. An IOException becomes a null result, which ResponseListener reports as a
 * network or data error. An unsuccessful HTTP status is reported with its code and message, and
 * only a successful response reaches onSuccess.
 */
package com.quavatro.edutv.data.remote;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.Toast;

import com.quavatro.edutv.R;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

/**
 * A loader that queries a Retrofit service using {@code loadInBackground()}.
 */
public abstract class WebApiLoader<D> extends CachingLoader<Response<D>> {

    /**
     * LoaderManager callbacks; subclasses implement onSuccess and may override showError, which
     * shows a short toast by default.
     */
    public abstract static class ResponseListener<D> implements androidx.loader.app.LoaderManager.LoaderCallbacks<Response<D>> {
        @Override
        public void onLoaderReset(androidx.loader.content.Loader<Response<D>> loader) { }

        @Override
        public void onLoadFinished(androidx.loader.content.Loader<Response<D>> loader, Response<D> response) {
            // Null means the call threw an IOException; the message depends on whether a network
            // is connected.
            if (response == null) {
                String errorMessage = isNetworkAvailable(loader.getContext()) ?
                        loader.getContext().getString(R.string.error_getting_data) :
                        loader.getContext().getString(R.string.error_no_internet_connection);
                showError(loader, null, errorMessage);
                return;
            }

            if (!response.isSuccessful()) {
                // For example, a 404 whose message is Not Found shows "404 Not Found"; the
                // response is passed along so overrides can inspect it.
                showError(loader, response, response.code() + " " + response.message());
                return;
            }

            onSuccess(loader, response.body());
        }

        private boolean isNetworkAvailable(Context context) {
            ConnectivityManager connectivityManager
                    = (ConnectivityManager) context.getSystemService(
                    Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            return activeNetworkInfo != null && activeNetworkInfo.isConnected();
        }

        protected abstract void onSuccess(androidx.loader.content.Loader<Response<D>> loader, D body);

        protected void showError(androidx.loader.content.Loader<Response<D>> loader, Response<D> response, String message) {
            Toast.makeText(loader.getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    public WebApiLoader(Context context) {
        super(context);
    }

    @Override
    public Response<D> loadInBackground() {
        try {
            // createCall must build a new Call each time, since a Retrofit Call can be executed
            // only once; only IOException is caught here.
            return createCall().execute();
        } catch (IOException e) {
            Log.e("WebApiLoader", "loadInBackground: ", e);
            return null;
        }
    }

    protected abstract Call<D> createCall();
}
