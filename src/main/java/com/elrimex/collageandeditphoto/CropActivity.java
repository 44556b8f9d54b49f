/*
 * Lets the user crop the image held in PhotoEditor.currentBitmap and writes the cropped result
 * back to that same static field before closing. onCreate loads a banner ad according to stored
 * preferences, scales the shared bitmap to the screen area left after a toolbar height given by
 * the intent, and hands it to the crop view. Every ratio button, whether a named listener class or
 * an anonymous one, locks the crop view to a fixed width:height pair, while the custom button
 * unlocks it. PhotoEditor.currentBitmap has to be set before this activity starts, and it holds
 * the new crop once the activity finishes.
 */
package com.elrimex.collageandeditphoto;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.edmodo.cropper.CropImageView;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class CropActivity extends Activity {
	CropImageView cropImageView;
	Button doneButton,customRatioButton,squareButton,ratio1Button,ratio2Button,ratio3Button,ratio4Button,ratio5Button,ratio6Button,ratio7Button,ratio8Button,ratio9Button,ratio10Button,ratio11Button;
    Button ratio12Button,ratio13Button,ratio14Button,ratio15Button;
	TextView headerText;
    RelativeLayout headerLayout,rootLayout,footerLayout;
    SharedPreferences activityPreferences;
	SharedPreferences appPreferences;


	/**
	 * Holds first the screen-scaled copy shown for cropping, and later the crop result that Done
	 * publishes.
	 */
	Bitmap croppedBitmap;
	Typeface appFont;
    
	AdView adView;
	
	//Check for active internet connection
	private boolean isNetworkAvailable() {
	    ConnectivityManager connectivityManager 
	          = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
	    // getActiveNetworkInfo returns null when no network is active, so the null test has to
	    // come before isConnected.
	    return (activeNetworkInfo != null && activeNetworkInfo.isConnected());
	}
	
	private void loadStandardAd() {
        AdView av = (AdView)findViewById(R.id.adView);
        // A request with no network extras, unlike the one built in loadNonPersonalizedAd.
        AdRequest adRequest = new AdRequest.Builder().build();
        av.loadAd(adRequest);
    }
    
    private void loadNonPersonalizedAd() {
        AdView av = (AdView)findViewById(R.id.adView);
        // Attaching the bundle from createAdRequestExtras to the AdMob adapter is the only
        // difference from loadStandardAd.
        AdRequest adRequest = new AdRequest.Builder()
        .addNetworkExtrasBundle(AdMobAdapter.class, createAdRequestExtras())
        .build();
        av.loadAd(adRequest);
    }
	
	//Scale Bitmap to fit the screen
	Bitmap scaleBitmapToFit(Bitmap bitmap,int toolHeight) {
	try{
			// Computes the largest size with the bitmap's aspect ratio for a box of screen width
			// by screen height minus toolHeight, scaling up as well as down; any exception returns
			// the input unscaled.
			DisplayMetrics displaymetrics = new DisplayMetrics();
	        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
	        float width = displaymetrics.widthPixels;
	      
	        float height = displaymetrics.heightPixels-toolHeight;
	        float bitmapWidth;
	        if(isNetworkAvailable()){
	        	bitmapWidth = bitmap.getWidth();
	        }
	        else{
	        	bitmapWidth = bitmap.getWidth();
	        }
	        float bitmapHeight = bitmap.getHeight();
	        // The test below groups as (bitmapWidth > width || (bitmapHeight <= height &&
	        // (bitmapRatio > 0.75 || bitmapRatioInverse <= 1.5))) && width * bitmapRatioInverse <=
	        // height, because && binds tighter than ||; the last clause keeps a width-fitted
	        // result inside the box.
	        float bitmapRatio = bitmapWidth/bitmapHeight;
	        float bitmapRatioInverse = bitmapHeight/bitmapWidth;
	        
	        //Fit to screen width, unless that makes it taller than the screen
	        if((bitmapWidth>width || !(bitmapHeight>height) && (bitmapRatio>0.75f || !(bitmapRatioInverse>1.5f)))
	                && !(width*bitmapRatioInverse>height)){
		        // Example for a 1080x1920 screen with toolHeight 102, a 1080x1818 box: a 2000x1000
		        // bitmap is wider than the screen and 1080 * 0.5 = 540 fits, giving 1080x540; a
		        // 500x400 bitmap passes the height clause and is enlarged to 1080x864.
		        height = width*bitmapRatioInverse;
	        }
	        //Fit to screen height
	        else{
		        // Example in the same 1080x1818 box: a 1000x3000 bitmap fails both the width and
		        // the height clause, so width becomes 1818 * (1000/3000), about 606, and the
		        // result is 606x1818.
		        width = height*bitmapRatio;
	        }
	        // The (int) casts drop fractions, and filter false skips bilinear filtering.
	        return Bitmap.createScaledBitmap(bitmap, (int)width, (int)height, false);
	}
	catch(Exception e){
		e.printStackTrace();
		// On failure the caller still gets a usable, though unscaled, bitmap.
		return bitmap;
	}
	}
	
	/**
	 * Puts "npa" set to "1" into the extras that loadNonPersonalizedAd passes for the AdMob
	 * adapter.
	 */
	public Bundle createAdRequestExtras() {
         Bundle extras = new Bundle();
         extras.putString("npa", "1");
         return extras;
    }
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Sets the entry animation; onPause sets the matching exit pair.
		overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
		// Window features must be requested before setContentView, so the title and fullscreen
		// settings come first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_crop_layout);
		
		activityPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		adView = (AdView) this.findViewById(R.id.adView);
		
		appPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		//Skip ads if they are disabled
		if (!appPreferences.getBoolean("isAdsDisabled", false)) {
			// A stored "ads" value of "p" loads a standard ad and "n" a non-personalized one; any
			// other value, including the empty default, loads nothing, yet the visibility check
			// below still runs.
			if(activityPreferences.getString("ads", "").equals("p")){
				loadStandardAd();
			}
			else if(activityPreferences.getString("ads", "").equals("n")){
				loadNonPersonalizedAd();
			}
			// GONE removes the banner from the layout, so it takes no space while offline.
			if(!isNetworkAvailable()){
				adView.setVisibility(View.GONE);
			}
			else{
				adView.setVisibility(View.VISIBLE);
			}
		}
		
		headerLayout=(RelativeLayout)findViewById(R.id.header);
	    rootLayout = (RelativeLayout) findViewById(R.id.rel);
	    footerLayout= (RelativeLayout)findViewById(R.id.footer);
	    footerLayout.setVisibility(View.INVISIBLE);
	    
		cropImageView = (CropImageView)findViewById(R.id.cropimage);
		doneButton = (Button)findViewById(R.id.done);
		customRatioButton = (Button) findViewById(R.id.cutom);
		squareButton = (Button) findViewById(R.id.square);
		ratio1Button = (Button) findViewById(R.id.ratio1);
		ratio2Button = (Button) findViewById(R.id.ratio2);
		ratio3Button = (Button) findViewById(R.id.ratio3);
		ratio4Button = (Button) findViewById(R.id.ratio4);
		ratio5Button = (Button) findViewById(R.id.ratio5);
		ratio6Button = (Button) findViewById(R.id.ratio6);
		ratio7Button = (Button) findViewById(R.id.ratio7);
		ratio8Button = (Button) findViewById(R.id.ratio8);
		ratio9Button = (Button) findViewById(R.id.ratio9);
		ratio10Button = (Button) findViewById(R.id.ratio10);
		ratio11Button = (Button) findViewById(R.id.ratio11);
        ratio12Button = (Button) findViewById(R.id.ratio12);
		ratio13Button = (Button) findViewById(R.id.ratio13);
		ratio14Button = (Button) findViewById(R.id.ratio14);
		ratio15Button = (Button) findViewById(R.id.ratio15);
		headerText = (TextView) findViewById(R.id.headertext);
		footerLayout.setVisibility(View.VISIBLE);
		// The asset font is applied only to the header text and the custom and square buttons.
		appFont = Typeface.createFromAsset(getAssets(), "Aspergit.otf");
		headerText.setTypeface(appFont);
		customRatioButton.setTypeface(appFont,Typeface.BOLD);
		squareButton.setTypeface(appFont,Typeface.BOLD);
		
		// If this static field is null, getWidth throws inside scaleBitmapToFit, its handler
		// returns null, and the crop view receives null.
		croppedBitmap = PhotoEditor.currentBitmap;
		//Scale to fit the screen
	    croppedBitmap=scaleBitmapToFit(croppedBitmap,getIntent().getIntExtra("forcal", 102));
	    cropImageView.setImageBitmap(croppedBitmap);
	    
	    // Done publishes the crop; the other buttons only change how the crop window is
	    // constrained.
	    doneButton.setOnClickListener(new SaveCropListener());
	    customRatioButton.setOnClickListener(new FreeCropListener());
	    squareButton.setOnClickListener(new SquareCropListener());
	    ratio1Button.setOnClickListener(new Ratio1to2Listener());
	    ratio2Button.setOnClickListener(new Ratio2to1Listener());
	    ratio3Button.setOnClickListener(new Ratio2to3Listener());
	    ratio4Button.setOnClickListener(new Ratio3to2Listener());
	    ratio5Button.setOnClickListener(new Ratio3to4Listener());
	    ratio6Button.setOnClickListener(new Ratio3to5Listener());
	    ratio7Button.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each fixed ratio first turns the lock on and then sets the width:height pair,
				// here 4:3; the anonymous listeners below differ only in their pair.
				cropImageView.setFixedAspectRatio(true);
				cropImageView.setAspectRatio(4,3);
			}
		});
	    ratio8Button.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				cropImageView.setFixedAspectRatio(true);
				cropImageView.setAspectRatio(4,5);
			}
		});
	    ratio9Button.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				cropImageView.setFixedAspectRatio(true);
				cropImageView.setAspectRatio(4,7);
			}
		});
	    ratio10Button.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				cropImageView.setFixedAspectRatio(true);
				cropImageView.setAspectRatio(5,3);
			}
		});
	    ratio11Button.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				cropImageView.setFixedAspectRatio(true);
				cropImageView.setAspectRatio(5,4);
			}
		});
	    ratio12Button.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				cropImageView.setFixedAspectRatio(true);
				cropImageView.setAspectRatio(5,6);
			}
		});
	    ratio13Button.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				cropImageView.setFixedAspectRatio(true);
				cropImageView.setAspectRatio(5,7);
			}
		});
	    ratio14Button.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				cropImageView.setFixedAspectRatio(true);
				cropImageView.setAspectRatio(9,16);
			}
		});
	    ratio15Button.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				cropImageView.setFixedAspectRatio(true);
				cropImageView.setAspectRatio(16,9);
			}
		});
	    
	}
	
	//Custom ratio button
	class FreeCropListener implements OnClickListener{

		@Override
		public void onClick(View v) {
			
			// Only the lock is turned off; no ratio is passed.
			cropImageView.setFixedAspectRatio(false);
		}
		
	}
	//3:4 ratios
	class Ratio3to4Listener implements OnClickListener{

		@Override
		public void onClick(View v) {
			cropImageView.setFixedAspectRatio(true);
			cropImageView.setAspectRatio(3,4);
		}
		
	}
	
	//3:5 ratios
	class Ratio3to5Listener implements OnClickListener{

		@Override
		public void onClick(View v) {
			cropImageView.setFixedAspectRatio(true);
			cropImageView.setAspectRatio(3,5);
		}
		
	}
	//3:2 ratios
	class Ratio3to2Listener implements OnClickListener{

		@Override
		public void onClick(View v) {
			cropImageView.setFixedAspectRatio(true);
			cropImageView.setAspectRatio(3,2);
		}
		
	}
	
	//2:3 ratios
	class Ratio2to3Listener implements OnClickListener{

		@Override
		public void onClick(View v) {
			cropImageView.setFixedAspectRatio(true);
			cropImageView.setAspectRatio(2,3);
		}
		
	}
	
	//2:1 ratios
	class Ratio2to1Listener implements OnClickListener{

		@Override
		public void onClick(View v) {
			cropImageView.setFixedAspectRatio(true);
			cropImageView.setAspectRatio(2,1);
		}
		
	}
	
	//1:2 ratios
	class Ratio1to2Listener implements OnClickListener{

		@Override
		public void onClick(View v) {
			cropImageView.setFixedAspectRatio(true);
			cropImageView.setAspectRatio(1,2);
		}
		
	}
	
	//Fixed ratio - Square
	class SquareCropListener implements OnClickListener{

		@Override
		public void onClick(View v) {
			cropImageView.setFixedAspectRatio(true);
			cropImageView.setAspectRatio(1,1);
		}
		
	}
	
	//Get cropped image and set it to PhotoEditor currentBitmap
    class SaveCropListener implements OnClickListener{

		@Override
		public void onClick(View v) {
			// The crop is taken from the scaled bitmap shown in the view, so its size follows the
			// screen-scaled image rather than the original.
			croppedBitmap =cropImageView.getCroppedImage();
			// Writing the static field is how the result reaches the rest of the app; no activity
			// result is set.
			PhotoEditor.currentBitmap = croppedBitmap;
			finish();
		}
    	
    }
    
    @Override
	protected void onPause(){
		super.onPause();
		// Because this runs in onPause, the exit animation also applies when Done calls finish.
		overridePendingTransition(R.anim.activity_open_scale,R.anim.activity_close_translate);
	}
	
	@Override
	protected void onResume(){
		super.onResume();
	}
}
