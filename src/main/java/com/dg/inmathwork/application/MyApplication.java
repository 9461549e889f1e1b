/*
 * Keeps a single process-wide Application that builds the Retrofit APIService at startup and
 * tracks every activity created and not yet destroyed, so exitApp can finish them all. getInstance
 * returns null until onCreate has run, and BaseActivity takes its service from here.
 */
package com.dg.inmathwork.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.dg.inmathwork.R;
import com.dg.inmathwork.api.APIService;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MyApplication extends Application implements Application.ActivityLifecycleCallbacks {

    private static MyApplication instance;

    private final List<Activity> activities = new ArrayList<>();
    private APIService apiService;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(this);
        // Retrofit requires base_url to end with a slash so that relative paths such as version
        // resolve beneath it.
        apiService = new Retrofit.Builder()
                .baseUrl(getString(R.string.base_url))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(APIService.class);
    }

    public APIService getApiService() {
        return apiService;
    }

    public void exitApp() {
        // The loop runs over a copy because finishing an activity leads to onActivityDestroyed
        // removing entries from the live list.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Registered in onCreate, so this sees every later activity, including ones that do not
        // extend BaseActivity.
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {}
    @Override
    public void onActivityResumed(Activity activity) {}
    @Override
    public void onActivityPaused(Activity activity) {}
    @Override
    public void onActivityStopped(Activity activity) {}
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
}
