/*
 * Initializes the APICloud runtime and then JPush when the application process is created.
 */
package com.sdk.samples;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;

import com.uzmap.pkg.openapi.APICloud;

public class MyApplication extends Application{
    @Override
    public void onCreate() {
        super.onCreate();
        APICloud.initialize(this);
        JPushInterface.init(this);

    }


}
