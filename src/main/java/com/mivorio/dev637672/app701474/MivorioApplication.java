/*
 * Publishes itself in a static field from onCreate. getInstance returns null until the framework
 * has created the Application, and ShareIntents and WallpaperFallback depend on it being set.
 */
package com.mivorio.dev637672.app701474;

import android.app.Application;

/**
 * The app's Application. getInstance() gives the running instance to code that has no context of
 * its own.
 */
public class MivorioApplication extends Application {
    private static MivorioApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static MivorioApplication getInstance() {
        return instance;
    }
}
