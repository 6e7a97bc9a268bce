package com.quavatro.edutv.data.remote;

import android.content.Context;

/**
 * Keeps the last delivered result so that restarting the loader can deliver it again without
 * reloading.
 */
public abstract class CachingLoader<D> extends g.k.b.a<D> {

    private D cachedResult;

    public CachingLoader(Context context) {
        super(context);
    }

    @Override
    public void b(D data) {
        // The result is stored even while stopped, so it can be redelivered later.
        cachedResult = data;
        if (h()) {
            super.b(data);
        }
    }

    @Override
    protected void m() {
        o();
        if (cachedResult != null) {
            cachedResult = null;
        }
    }

    @Override
    protected void n() {
        // Redelivers the cached result unless content changed; otherwise it loads fresh data.
        if (cachedResult != null && !t()) {
            b(cachedResult);
        } else {
            e();
        }
    }

    @Override
    protected void o() {
        b();
    }
}
