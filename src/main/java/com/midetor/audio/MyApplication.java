/*
 * Stores the running Application in a static field when onCreate runs and registers an AutoSize
 * adapt listener that logs the target's class name before and after each screen adaptation.
 */
package com.midetor.audio;

import android.app.Activity;
import android.app.Application;

import java.util.Locale;

import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.onAdaptListener;
import me.jessyan.autosize.utils.AutoSizeLog;

public class MyApplication extends Application {

    /**
     * Null until onCreate runs, then holds this Application for the rest of the process.
     */
    public static Application instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        AutoSizeConfig.getInstance().setOnAdaptListener(new onAdaptListener() {
            @Override
            public void onAdaptBefore(Object target, Activity activity) {
                AutoSizeLog.d(String.format(Locale.ENGLISH, "%s onAdaptBefore!", target.getClass().getName()));
            }

            @Override
            public void onAdaptAfter(Object target, Activity activity) {
                AutoSizeLog.d(String.format(Locale.ENGLISH, "%s onAdaptAfter!", target.getClass().getName()));
            }
        });
    }
}
