/*
 * Keeps the last delivered result, so a restarted loader hands it back without reloading unless
 * the content changed in the meantime.
 */
package com.quavatro.edutv.data.remote;

import android.content.Context;

public abstract class CachingLoader<D> extends androidx.loader.content.AsyncTaskLoader<D> {

    private D cachedResult;

    public CachingLoader(Context context) {
        super(context);
    }

    @Override
    public void deliverResult(D data) {
        cachedResult = data;
        // While the loader is stopped the result is only cached; onStartLoading delivers it later.
        if (isStarted()) {
            super.deliverResult(data);
        }
    }

    @Override
    protected void onReset() {
        onStopLoading();
        if (cachedResult != null) {
            // Reset drops the cache, so the next start forces a fresh load.
            cachedResult = null;
        }
    }

    @Override
    protected void onStartLoading() {
        if (cachedResult != null && !takeContentChanged()) {
            deliverResult(cachedResult);
        } else {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }
}
