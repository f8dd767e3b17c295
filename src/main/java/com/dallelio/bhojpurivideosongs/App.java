package com.dallelio.bhojpurivideosongs;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;

public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // SimpleDraweeView, in every song row, cannot inflate before Fresco is initialized.
        Fresco.initialize(this);
    }
}
