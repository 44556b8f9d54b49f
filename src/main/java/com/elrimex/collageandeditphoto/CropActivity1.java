/*
 * Opens the image file named by the intent's "uri" extra, scales it to the screen and shows it in
 * a crop view with the aspect ratio locked, letting the user mirror it vertically or horizontally
 * before cropping. The flip listeners replace sourceBitmap with a mirrored copy and redisplay it,
 * so flips accumulate. Done stores the crop in the static resultBitmap and reports RESULT_OK with
 * an empty intent, so whoever receives the result has to read CropActivity1.resultBitmap. Banner
 * ads follow the same preference rules as CropActivity, and onResume hides the banner when ads are
 * disabled.
 */
package com.elrimex.collageandeditphoto;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.Toast;

import com.edmodo.cropper.CropImageView;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class CropActivity1 extends Activity {
	CropImageView cropImageView;
	Button doneButton,verticalFlipButton,horizontalFlipButton;
	Bitmap sourceBitmap;
	/**
	 * Static so the crop outlives this activity; only Done assigns it.
	 */
	static Bitmap resultBitmap;
	SharedPreferences appPreferences;
	AdView adView;
	SharedPreferences activityPreferences;
	
	//Check for active internet connection
	private boolean isNetworkAvailable() {
	    ConnectivityManager connectivityManager 
	          = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
	    return (activeNetworkInfo != null && activeNetworkInfo.isConnected());
	}
	
	private void loadStandardAd() {
        AdView av = (AdView)findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        av.loadAd(adRequest);
    }
    
    private void loadNonPersonalizedAd() {
        AdView av = (AdView)findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
        .addNetworkExtrasBundle(AdMobAdapter.class, createAdRequestExtras())
        .build();
        av.loadAd(adRequest);
    }
    
    //Scale Bitmap to fit the screen
	Bitmap scaleBitmapToFit(Bitmap bitmap) {
	try{
			// Same fitting rule as in CropActivity, but against the full screen height with no
			// toolbar space subtracted: on a 1080x1920 screen a 2000x1000 image becomes 1080x540
			// and a 1000x3000 image 640x1920.
			DisplayMetrics displaymetrics = new DisplayMetrics();
	        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
	        float width = displaymetrics.widthPixels;
	        float height = displaymetrics.heightPixels;
	        float bitmapWidth;
	        if(isNetworkAvailable()){
	        	bitmapWidth = bitmap.getWidth();
	        }
	        else{
	        	bitmapWidth = bitmap.getWidth();
	        }
	        
	        float bitmapHeight = bitmap.getHeight();
	        float bitmapRatio = bitmapWidth/bitmapHeight;
	        float bitmapRatioInverse = bitmapHeight/bitmapWidth;
	        
	        //Fit to screen width, unless that makes it taller than the screen
	        if((bitmapWidth>width || !(bitmapHeight>height) && (bitmapRatio>0.75f || !(bitmapRatioInverse>1.5f)))
	                && !(width*bitmapRatioInverse>height)){
		        height = width*bitmapRatioInverse;
	        }
	        //Fit to screen height
	        else{
		        width = height*bitmapRatio;
	        }
	        return Bitmap.createScaledBitmap(bitmap, (int)width, (int)height, false);
	}
	catch(Exception e){
		e.printStackTrace();
		return bitmap;
	}
	}
	
	public Bundle createAdRequestExtras() {
        Bundle extras = new Bundle();
        // Same extras as in CropActivity, "npa" set to "1" for the AdMob adapter.
        extras.putString("npa", "1");
        return extras;
   }
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
		activityPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		setContentView(R.layout.activity_crop1_layout);
		adView = (AdView) this.findViewById(R.id.adView);
		appPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		
		//Skip ads if they are disabled
		if (!appPreferences.getBoolean("isAdsDisabled", false)) {
			// Same "p"/"n" choice as in CropActivity, but this file only ever hides the banner and
			// never sets it visible.
			if(activityPreferences.getString("ads", "").equals("p")){
				loadStandardAd();
			}
			else if(activityPreferences.getString("ads", "").equals("n")){
				loadNonPersonalizedAd();
			}
			//Hide if there's no active internet connection
			if(!isNetworkAvailable()){
				adView.setVisibility(View.GONE);
			}
		}
		
		// decodeFile returns null when the path can't be read or decoded as an image.
		sourceBitmap = BitmapFactory.decodeFile(getIntent().getStringExtra("uri"));
		
		//Check if got a valid file
		if(sourceBitmap==null){
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.check_import),Toast.LENGTH_SHORT).show();
			// finish only schedules the close; the rest of onCreate still runs after the toast.
			finish();
		}
		sourceBitmap = scaleBitmapToFit(sourceBitmap);
		
		cropImageView = (CropImageView)findViewById(R.id.cropimage);
		// The ratio is locked but no pair is set here, so the crop view's own default pair
		// applies.
		cropImageView.setFixedAspectRatio(true);
		cropImageView.setImageBitmap(sourceBitmap);
	
		verticalFlipButton = (Button) findViewById(R.id.verticalflip);
		horizontalFlipButton = (Button) findViewById(R.id.horizontalflip);
		doneButton = (Button)findViewById(R.id.done);
		
		verticalFlipButton.setOnClickListener(new VerticalFlipListener());
		horizontalFlipButton.setOnClickListener(new HorizontalFlipListener());
	    doneButton.setOnClickListener(new DoneListener());
	    
	}
	
	//Perform actual Pixel flip using Matrix
	class VerticalFlipListener implements OnClickListener{

		@Override
		public void onClick(View v) {
			Matrix matrix = new Matrix();
			// preScale(1, -1) negates y, turning the image upside down; createBitmap applies the
			// matrix to a new bitmap of the same size, with filtering on.
			matrix.preScale(1, -1);
			sourceBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), matrix, true);
			cropImageView.setImageBitmap(sourceBitmap);
		}
	}
	
	class HorizontalFlipListener implements OnClickListener{

		@Override
		public void onClick(View v) {
			Matrix matrix = new Matrix();
			// preScale(-1, 1) negates x, mirroring left to right; two presses restore the original
			// orientation.
			matrix.preScale(-1, 1);
			sourceBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), matrix, true);
			cropImageView.setImageBitmap(sourceBitmap);
		}
	}
	
	//Get the image cropped and return to previous activity
	class DoneListener implements OnClickListener{

		@Override
		public void onClick(View v) {
			// The crop travels through the static field; the intent carries no data.
			CropActivity1.resultBitmap = cropImageView.getCroppedImage();
			Intent resultIntent = new Intent();
			// getParent is non-null when this activity is embedded in another one, and then the
			// parent's result is the one delivered.
			if(CropActivity1.this.getParent() == null){
				CropActivity1.this.setResult(RESULT_OK, resultIntent);
			}
			else{
				CropActivity1.this.getParent().setResult(RESULT_OK, resultIntent);
			}
			CropActivity1.this.finish();
		}
	}
	
	@Override
	protected void onPause(){
		super.onPause();
		overridePendingTransition(R.anim.activity_open_scale,R.anim.activity_close_translate);
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		// Checked on every resume, so the banner is removed when ads are disabled even though
		// onCreate leaves its visibility untouched in that case.
		if (appPreferences.getBoolean("isAdsDisabled", false)) {
			adView.setVisibility(View.GONE);
		}
	}
}
