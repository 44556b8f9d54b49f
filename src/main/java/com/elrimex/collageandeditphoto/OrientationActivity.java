/*
 * Lets the user rotate the shared photo by quarter turns or mirror it, then hands the result back.
 * onCreate copies the static PhotoEditor.currentBitmap into the bitmap field and shows it. Each of
 * the four tool listeners builds a new bitmap from that field through a Matrix and replaces both
 * the field and the displayed image, so edits stack in click order. Only the Done listener writes
 * the field back to PhotoEditor.currentBitmap before finishing, so leaving any other way keeps the
 * shared bitmap unchanged. A banner ad is set up first, based on stored preferences and
 * connectivity.
 */
package com.elrimex.collageandeditphoto;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class OrientationActivity extends Activity {
	
	RelativeLayout header, contentLayout;
	LinearLayout footer;

	Button doneButton;

	TextView headerText;
	ImageView imageView, leftRotateButton, rightRotateButton,
			verticalFlipButton, horizontalFlipButton;

	/**
	 * Working copy of the photo. Every rotate or flip replaces it rather than changing it in
	 * place, and only Done publishes it.
	 */
	Bitmap bitmap;

	Typeface typeface;
	
	AdView adView;
    SharedPreferences preferences, appPreferences;
	
	/**
	 * True only when an active network exists and reports itself connected; a null NetworkInfo
	 * gives false.
	 */
	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
		}
	
	 private void loadBannerAd() {
		 AdView	adView = (AdView) findViewById(R.id.adView);
			adView.loadAd(new AdRequest.Builder().build());
	}

	private void loadNonPersonalizedBannerAd() {
		AdView adView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder()
				.addNetworkExtrasBundle(AdMobAdapter.class, createNonPersonalizedExtras()).build();
		adView.loadAd(adRequest);
	}

	/**
	 * Extras that ask the AdMob adapter for a non-personalized ad by setting npa to 1.
	 */
	public Bundle createNonPersonalizedExtras() {
		Bundle extras = new Bundle();
		extras.putString("npa", "1");
		return extras;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
		
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		    
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.activity_orientation);
				
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		adView = (AdView) findViewById(R.id.adView);


        appPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // When isAdsDisabled is set, no ad is requested and the ad view keeps whatever visibility
        // the layout gives it.
        boolean isAdsDisabled = appPreferences.getBoolean("isAdsDisabled", false);
        if (!isAdsDisabled) {
            // The ads preference picks the request: p loads a personalized banner and n a
            // non-personalized one. Any other value, including the empty default, loads none.
            String adsPref = preferences.getString("ads", "");
            if (adsPref.equals("p")) {
                loadBannerAd();
            } else if (adsPref.equals("n")) {
                loadNonPersonalizedBannerAd();
            }

            // Offline, the banner is removed from the layout so it takes no space.
            if (!isNetworkAvailable()) {
                adView.setVisibility(View.GONE);
            }
        }
		
		header = (RelativeLayout) findViewById(R.id.header);
		footer = (LinearLayout) findViewById(R.id.footer);
		footer.setVisibility(View.INVISIBLE);
		
		contentLayout = (RelativeLayout) findViewById(R.id.rel);
		imageView = (ImageView) findViewById(R.id.image);
		leftRotateButton = (ImageView) findViewById(R.id.leftrotate);
		rightRotateButton = (ImageView) findViewById(R.id.rightrotate);
		verticalFlipButton = (ImageView) findViewById(R.id.verticalflip);
		horizontalFlipButton = (ImageView) findViewById(R.id.horizontalflip);
		doneButton = (Button) findViewById(R.id.done);

		headerText = (TextView) findViewById(R.id.headertext);

		footer.setVisibility(View.VISIBLE);

		// The image shown and edited starts as the bitmap the editor shares through its static
		// field.
		bitmap = PhotoEditor.currentBitmap;
		imageView.setImageBitmap(bitmap);

		typeface = Typeface.createFromAsset(getAssets(), "Aspergit.otf");
		headerText.setTypeface(typeface);

		leftRotateButton.setOnClickListener(new RotateLeftListener());
		rightRotateButton.setOnClickListener(new RotateRightListener());
		verticalFlipButton.setOnClickListener(new FlipVerticalListener());
		horizontalFlipButton.setOnClickListener(new FlipHorizontalListener());
		doneButton.setOnClickListener(new DoneClickListener());

	}
	
	class RotateLeftListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			Matrix matrix = new Matrix();
			// 270 degrees clockwise is a quarter turn to the left, and width and height swap, so a
			// 400 x 300 bitmap becomes 300 x 400.
			matrix.postRotate(270);
			// createBitmap returns a new, filtered bitmap with the matrix applied. The field is
			// pointed at it so the next click works on the turned image.
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
					bitmap.getHeight(), matrix, true);
			imageView.setImageBitmap(bitmap);
		}

	}

	class RotateRightListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			Matrix matrix = new Matrix();
			// A quarter turn to the right. Two clicks give a half turn, and one click left undoes
			// one click right.
			matrix.postRotate(90);
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
					bitmap.getHeight(), matrix, true);
			imageView.setImageBitmap(bitmap);
		}

	}

	class FlipVerticalListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			Matrix matrix = new Matrix();
			// A scale of -1 on y mirrors top to bottom and keeps the size.
			matrix.preScale(1, -1);
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
					bitmap.getHeight(), matrix, true);
			imageView.setImageBitmap(bitmap);
		}

	}

	class FlipHorizontalListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			Matrix matrix = new Matrix();
			// A scale of -1 on x mirrors left to right; clicking twice restores the image.
			matrix.preScale(-1, 1);
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
					bitmap.getHeight(), matrix, true);
			imageView.setImageBitmap(bitmap);
		}

	}

	class DoneClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Publishing the edited bitmap here is what lets the editor show it when it redisplays
			// currentBitmap.
			PhotoEditor.currentBitmap = bitmap;
			finish();
		}

	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Uses the closing animation pair whenever the activity pauses.
		overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

}
