/*
 * Full-screen activity that shows one house ad picked at random from the interstitial JSON cached
 * in AppAdsManager. onCreate starts LoadAdTask and wires up the close button and the image. The
 * task parses the cached data, downloads the chosen image in the background and shows it, or
 * finishes the activity when no entry could be chosen. Tapping the image opens the chosen app's
 * store page and closes the activity. The packageName field is the state shared between the task
 * and the image click handler.
 */
package com.elrimex.collageandeditphoto.adslibrary;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.elrimex.collageandeditphoto.R;

import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class InterstitialAd extends Activity {

    Button closeButton;
    ImageView adImage;
    int screenWidth,screenHeight;
    /**
     * Set by the background task from the chosen entry; while it is null, a tap on the image does
     * nothing.
     */
    String packageName= null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_interstitial);

        closeButton= (Button) findViewById(R.id.close);
        adImage= (ImageView) findViewById(R.id.image);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        screenHeight = displaymetrics.heightPixels;
        screenWidth = displaymetrics.widthPixels;

        new LoadAdTask().execute();

        closeButton.setOnClickListener(new CloseClickListener());
        adImage.setOnClickListener(new ImageClickListener());
    }


    class LoadAdTask extends AsyncTask<Void, Void, Void> {
        Bitmap bitmap=null;
        String log="";
        String json=null;
        private ProgressDialog progressDialog= new ProgressDialog(InterstitialAd.this);
        String imageUrl= null;

        class CancelListener implements DialogInterface.OnCancelListener{

            @Override
            public void onCancel(DialogInterface dialog) {
                // Because onPreExecute calls setCancelable(false), the back key does not fire this
                // listener.
                cancel(true);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Read on the main thread before the background work starts, so the task uses the
            // payload cached at the moment the ad opens.
            json= AppAdsManager.getInterstitialJson();
            progressDialog.setMessage("Loading Ads. Please wait..");
            progressDialog.setCancelable(false);
            progressDialog.show();
            progressDialog.setOnCancelListener(new CancelListener());


        }

        @Override
        protected Void doInBackground(Void... params) {
            if (json != null) {
                try {
                    JSONObject data = new JSONObject(json);
                    JSONArray jsonArray = data.optJSONArray("data");/*fetching array from JSON*/

                    Random random= new Random();
                    // nextInt needs a positive bound; with three ads, nextInt(3) gives 0, 1 or 2.
                    // A missing or empty data array throws here instead. The catch below handles
                    // it and leaves imageUrl null, so onPostExecute finishes the activity.
                    int index= random.nextInt(jsonArray.length());/*fetching a random position from that array*/

                    JSONObject jsonObject = jsonArray.getJSONObject(index);/*fetching object(contains JSON data) from that position*/
                    // A missing key does not throw here, because optString falls back to a
                    // default, so packageName is non-null once this line runs.
                    packageName= jsonObject.optString("Package_Name");/*extracting data from object*/
                    imageUrl = jsonObject.optString("Ad_Image");/*extracting data from object*/
                    bitmap = AppAdsManager.loadImage(imageUrl);

                    log= log+ "From Ad "+index+" : \n Package_Name= "+packageName+" \n Ad_image= "+imageUrl;/*fetching random ad data for display in log*/

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }



            else{
                // After cancel, onPostExecute does not run, so the dialog is dismissed and the
                // activity finished here when nothing is cached.
                progressDialog.dismiss();
                cancel(true);
                finish();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            Log.i("Data: ",log);
            // The branch tests imageUrl, not bitmap. Once an entry has been chosen the activity
            // stays open, even if loadImage returned null and the image view is simply cleared.
            if(imageUrl!=null) adImage.setImageBitmap(bitmap);
            else finish();
        }

    }

    class CloseClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            finish();
        }
    }

    class ImageClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            // No ad entry was chosen, so the tap is ignored and the activity stays open.
            if(packageName== null){

            }
            else {
                try{
                    Intent appLink = new Intent(Intent.ACTION_VIEW);
                    appLink.setData(Uri.parse("https://play.google.com/store/apps/details?id="+packageName));
                    startActivity(appLink);
                    // Closes the ad after the store page starts. If startActivity throws, the
                    // catch skips this line and the ad stays on screen.
                    finish();
                }
                catch(Exception e){
                    e.printStackTrace();
                }
            }
        }
    }
}
