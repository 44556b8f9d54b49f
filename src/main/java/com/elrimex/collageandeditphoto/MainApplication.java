/*
 * Sets up the app process: attachBaseContext installs MultiDex before anything else runs, and
 * onCreate stores the instance in a static field and creates the interstitial ad manager. onCreate
 * then starts a Timer whose task first runs after one second and again every thirty seconds on the
 * timer's thread. On each run the task calls showAd only when ForegroundChecker.isAppInBackground
 * returns false.
 */
package com.elrimex.collageandeditphoto;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.elrimex.collageandeditphoto.adslibrary.ForegroundChecker;

import java.util.Timer;
import java.util.TimerTask;

public class MainApplication extends Application {
    public static com.elrimex.collageandeditphoto.adslibrary.GoogleInterstitialManager interstitialModel;
    public static MainApplication instance;

    String adTag = "AD_NETWORK";

    private Timer adTimer;
    /**
     * Reads interstitialModel, which onCreate assigns before scheduling this task, so the first
     * run already sees a created manager.
     */
    private TimerTask adTask = new TimerTask() {
        @Override
        public void run() {
            if (!ForegroundChecker.isAppInBackground(getApplicationContext())){
                // show ads
                interstitialModel.showAd();
                Log.d(adTag,"interstitialAdMobModel.showInterstitialAd();");
            }
        }
    };

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // this class will enable our app to use more than 65k methods in an apk
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;

        // initialize the interstitial ad manager
        interstitialModel = new com.elrimex.collageandeditphoto.adslibrary.GoogleInterstitialManager(getApplicationContext());

        // The null check means the schedule is set up at most once per application object.
        if (adTimer == null) {
            adTimer = new Timer();
            // Fixed-delay schedule: the first run comes 1000 ms after onCreate, and each later run
            // 30000 ms after the previous one.
            adTimer.schedule(adTask, 1000L, 30000L);
        }
    }

}
