package com.mivorio.dev637672.app701474;

import android.app.Application;

/**
 * The app's Application. a() gives the running instance to code that has no context of its own.
 */
public class MivorioApplication extends Application {
    private static MivorioApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static MivorioApplication a() {
        return instance;
    }
}
