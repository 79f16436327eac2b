/*
 * Splash step: after a delay of one second, it opens the guide on the first start of a version and
 * otherwise opens the main web page at the host URL.
 */
package com.sdk.samples;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.sdk.samples.guide.GuideActivity;

public class LauncherActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (XAppUtil.isFirstStart(LauncherActivity.this, LauncherActivity.this.getPackageName())){
                    startActivity(new Intent(LauncherActivity.this, GuideActivity.class));
                    LauncherActivity.this.finish();
                }else {
                    // In this path the launcher stays open and is registered with XAppUtil. It is
                    // finished later, when MainActivity finishes a page load or is destroyed.
                    XAppUtil.setTemActivity(LauncherActivity.this);
                    Intent intent = new Intent(LauncherActivity.this, MainActivity.class);
                    intent.putExtra("startUrl", Config.HOSTURL);
                    startActivity(intent);
                }
            }
        }, 1000);
    }

}
