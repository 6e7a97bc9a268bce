/*
 * Application subclass whose startup only runs the default Application setup.
 */
package com.quavatro.edutv;

import android.app.Application;

public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
