/*
 * Holds two raw JSON payloads in static fields that the other ad classes share. The interstitial
 * list is filled by an asynchronous HTTP fetch started with loadAds, and the more-apps list is set
 * from outside through setMoreAppsJson. The fetch runs in a background task, and
 * onInterstitialFetched stores its result on the main thread. showAd opens the full-screen ad
 * activity, which reads the stored interstitial JSON. isAdLoaded and isMoreAppsLoaded only report
 * whether each field is non-null; the content itself is never checked.
 */
package com.elrimex.collageandeditphoto.adslibrary;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class AppAdsManager {

    static  String interstitialJson=null;
    static String moreAppsJson=null;

    public static void showAd(Context context){
        // The new-task flag lets a context that is not an activity, such as the application
        // context, start the ad activity.
        Intent intent= new Intent(context, InterstitialAd.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

    }

    public static boolean isAdLoaded(){
        // True as soon as any 200 response body is stored, even when its data array turns out to
        // be empty.
        return (interstitialJson!=null);
    }

    public static String getInterstitialJson(){ return interstitialJson;}

    public static void setMoreAppsJson(String json){
        moreAppsJson=json;
    }

    public static boolean isMoreAppsLoaded(){
        return (moreAppsJson!=null);
    }

    public static String getMoreAppsJson(){ return moreAppsJson;}

    /**
     * Reads an ad image from its URL on the calling thread, so it is called off the main thread.
     * Gives null when the image can't be read.
     */
    static Bitmap loadImage(String url){
        try (InputStream stream = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(stream);
        }
        catch (IOException e){
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Starts the fetch and returns at once. interstitialJson changes only when the task posts its
     * result, so isAdLoaded stays false until then.
     */
    public void loadAds(String packageName){
        new InterstitialFetchTask().execute(packageName);
    }
    public  void onInterstitialFetched(String response){
        interstitialJson=response;
    }

    class InterstitialFetchTask extends AsyncTask<String, Void, Void> {

        /**
         * Stays null unless the server answers 200. A failed request therefore hands null to
         * onInterstitialFetched and clears any payload stored earlier.
         */
        String response=null;

        @Override
        protected Void doInBackground(String... params) {
            try {
                String packageName= params[0];

                HttpClient httpClient = new DefaultHttpClient();
                // The where clause asks for rows whose Package_Name differs from the given
                // package, so the app named by packageName is left out of its own ads.
                HttpGet httpGet = new HttpGet("https://api.backendless.com/v1/data/Interstitial?where=Package_Name!%3D%27"+ packageName +"%27");

                httpGet.addHeader("application-id", "YOUR_APPLICATION_ID");
                httpGet.addHeader("secret-key", "YOUR_SECRET_KEY");
                httpGet.addHeader("application-type", "REST");
                HttpResponse httpResponse = httpClient.execute(httpGet);
                // This text is only logged; it never reaches response.
                String string_response="Failed to get Interstitial response";
                if (httpResponse.getStatusLine().getStatusCode() == 200) {
                    string_response = EntityUtils.toString(httpResponse.getEntity());
                    response=string_response;
                }
                Log.i("Interstitial response", string_response);

            }
            catch (Exception e){
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            onInterstitialFetched(response);
        }
    }


}
