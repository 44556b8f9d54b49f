/*
 * Wraps one Google Mobile Ads interstitial. The constructor sets the ad unit id from string
 * resources and starts the first load; showAd later either shows the loaded ad or requests
 * another. showAd posts its work through the main-looper handler, so it can be called from any
 * thread. The listener only logs events and never reloads after a close or a failure. A new load
 * therefore happens only when showAd finds no ad to show, or when requestNewAd is called directly.
 */
package com.elrimex.collageandeditphoto.adslibrary;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.elrimex.collageandeditphoto.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class GoogleInterstitialManager {
    InterstitialAd interstitial;
    Context context;
    private Handler handler;
    private boolean loading=false;
    String logTag="AD_NETWORK";

    public GoogleInterstitialManager(Context context) {
        this.context=context;
        // Bound to the context's main looper, so posted runnables run on the UI thread.
        this.handler = new Handler(context.getMainLooper());
        interstitial = new InterstitialAd(context);
        interstitial.setAdUnitId(context.getResources().getString(R.string.intertiatial_ads_id));
        requestNewAd();

    }

    private void postToMain(Runnable r) {
        handler.post(r);
    }
    public void requestNewAd()
    {
        AdRequest adRequest=new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);

        interstitial.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.d(logTag,"AdListener onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                Log.d(logTag,"AdListener onAdFailedToLoad");

            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                Log.d(logTag,"AdListener  onAdClosed");

            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();

                Log.d(logTag,"AdListener onAdLeftApplication");
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                Log.d(logTag,"AdListener onAdOpened");

            }
        });

    }
    public void showAd() {
        postToMain(new Runnable() {
            public void run() {
                // The ad is shown only when it is loaded and the app is in the foreground.
                // Otherwise a fresh load is requested, which also happens when a loaded ad is
                // skipped because the app is in the background.
                if(interstitial.isLoaded() && !ForegroundChecker.isAppInBackground(context))
                {
                    interstitial.show();
                    Log.d(logTag,"mInterstitialAd.show();");

                }
                else
                {
                    requestNewAd();
                    Log.d(logTag,"requestNewInterstitial();");
                }
            }
        });
    }


}
