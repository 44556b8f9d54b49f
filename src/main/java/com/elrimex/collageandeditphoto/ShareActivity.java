/*
 * Shows a finished image from the file path passed in the launching intent, with home, share and
 * rate actions around it. onCreate decodes the file into photoBitmap. While the isAdsDisabled
 * preference is false, it loads banner and interstitial ads, choosing personalized or
 * non-personalized requests from the "ads" preference that StartActivity writes. A receiver
 * registered in onCreate and unregistered in onDestroy listens for "Remove_Watermark". When ads
 * are disabled, it calls saveImage, which rewrites the file on a worker thread and then, once its
 * progress dialog is dismissed, registers the file with the media store, reloads it and hides the
 * watermark overlay. Leaving through home or share shows an interstitial when one is ready.
 */
package com.elrimex.collageandeditphoto;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elrimex.collageandeditphoto.adslibrary.AppAdsManager;
import com.elrimex.collageandeditphoto.adslibrary.MoreAppAd;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.plus.PlusOneButton;

import java.io.File;
import java.io.FileOutputStream;

public class ShareActivity extends Activity {

	Bitmap photoBitmap;
	Typeface customFont;
	ImageView photoView, shareButton, rateButton, homeButton;
	TextView headerText, pathText;
	String imagePath, imageName;
	/**
	 * firstTimePrefs, adsDisabledPrefs and adsConfigPrefs are all assigned the default shared
	 * preferences, so they read and write one store and differ only in which keys each is used
	 * for.
	 */
	SharedPreferences firstTimePrefs, adsDisabledPrefs;
	/**
	 * Static, so the value is shared by every instance of this activity; onResume resets it to
	 * false whenever it finds it set.
	 */
	static boolean adShownFlag = false;
	PlusOneButton plusOneButton;
	RelativeLayout mainLayout, watermarkLayout;
	AdView adView;
	/**
	 * Created only in onCreate when isAdsDisabled is false, so it stays null otherwise; each use
	 * in the click and dismiss listeners re-checks that flag first.
	 */
	InterstitialAd interstitialAd;
	SharedPreferences adsConfigPrefs;

	/**
	 * Handles the Remove_Watermark broadcast and re-checks isAdsDisabled when it arrives, so a
	 * broadcast sent before the flag is stored does nothing.
	 */
	private BroadcastReceiver removeWatermarkReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (adsDisabledPrefs.getBoolean("isAdsDisabled", false)) {
				saveImage();
			}
		}
	};

	/**
	 * Adds a MediaStore row that points at the file's absolute path through the DATA column, so
	 * apps that query external images can list it without a media scan.
	 */
	private void insertIntoGallery(File f) {
		// Insert the image into gallery
		ContentValues values = new ContentValues();
		values.put(MediaStore.MediaColumns.DATA, f.getAbsolutePath());
		values.put(MediaStore.MediaColumns.MIME_TYPE, "image/*");
		getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
	}

	/**
	 * The request follows the stored consent value: "p" gives a plain request and "n" adds the npa
	 * extra. Any other value, including the empty default before consent is saved, returns without
	 * loading, so isLoaded later reports false.
	 */
	private void loadInterstitialAd() {
		AdRequest adRequest;
		if (adsConfigPrefs.getString("ads", "").equals("p")) {
			adRequest = new AdRequest.Builder().build();
		} else if (adsConfigPrefs.getString("ads", "").equals("n")) {
			adRequest = new AdRequest.Builder()
					.addNetworkExtrasBundle(AdMobAdapter.class, createNonPersonalizedAdsBundle())
					.build();
		} else {
			return;
		}
		interstitialAd.loadAd(adRequest);
	}

	/**
	 * Checking network connectivity
	 */
	private boolean isNetworkAvailable() {
		// Returns true only when there is an active network that reports itself connected; with no
		// active network, getActiveNetworkInfo gives null and the result is false.
		ConnectivityManager connMgr = (ConnectivityManager) this.getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		// Check if network is connected
		if (networkInfo != null && networkInfo.isConnected()) {
			return true;
		}
		return false;
	}

	/**
	 * Same as loadNonPersonalizedBannerAd but without the npa extra; it looks up R.id.adView
	 * again, the same view the adView field holds.
	 */
	private void loadPersonalizedBannerAd() {
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
	}

	private void loadNonPersonalizedBannerAd() {
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder()
				.addNetworkExtrasBundle(AdMobAdapter.class, createNonPersonalizedAdsBundle())
				.build();
		mAdView.loadAd(adRequest);
	}

	public int dpToPixels(int dps) {
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// Scales by the display density, dpi over the 160 baseline. For example, 30 dp at density
		// 2.0 (320 dpi) gives round(30 * 2.0) = 60 px.
		return Math.round(dps * metrics.density);
	}

	/**
	 * Method to save image
	 */
	public void saveImage() {
		// The dialog is shown on the calling UI thread and blocks input until the worker dismisses
		// it; that dismissal is what starts the follow-up work in the listener set below.
		final ProgressDialog progress = ProgressDialog.show(this, "", getString(R.string.save_image_), true);
		progress.setCancelable(false);

		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					File f = new File(imagePath);
					try {
						if (!f.exists()) {
							f.createNewFile();
						}

						FileOutputStream fileOutputStream = new FileOutputStream(f);
						// PNG is lossless, so compress ignores the quality argument of 10 and
						// writes the bitmap at full quality.
						photoBitmap.compress(Bitmap.CompressFormat.PNG, 10, fileOutputStream);
						fileOutputStream.flush();
						fileOutputStream.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
					// The sleep sits outside the inner catch, so the dialog stays up about one
					// more second whether or not the write succeeded.
					Thread.sleep(1000);
				} catch (Exception e) {
				}
				// Dismissing from the worker thread is allowed; the dialog posts the dismissal to
				// the UI thread, where the listener below can update views.
				progress.dismiss();
			}
		}).start();

		// Fires whether or not the write succeeded, so the toast and the gallery insert happen
		// after a failed write too.
		progress.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				Toast.makeText(getApplicationContext(), getString(R.string.saved) + " " + imagePath,
						Toast.LENGTH_SHORT).show();
				insertIntoGallery(new File(imagePath));

				// Reloads from disk so the view shows the file as it now is.
				photoBitmap = BitmapFactory.decodeFile(imagePath);
				photoView.setImageBitmap(photoBitmap);

				// Handle watermark removal
				watermarkLayout.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * Creates a Bundle that will create the 'NPA' parameter in the ad request
	 * when creating a new AdRequest to load an ad.
	 *
	 * @return npa bundle.
	 */
	public Bundle createNonPersonalizedAdsBundle() {
		Bundle extras = new Bundle();
		extras.putString("npa", "1");
		return extras;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This pair animates the transition into the activity; onPause sets the mirrored pair for
		// leaving.
		overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
		// requestWindowFeature must run before setContentView, otherwise the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_share);
		// Eu consent
		adsConfigPrefs = PreferenceManager.getDefaultSharedPreferences(this);

		// AdMob Ad
		adView = (AdView) findViewById(R.id.adView);

		adsDisabledPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// With ads disabled, no ad work happens here at all. With an empty or unrecognized "ads"
		// value, neither banner branch runs, but the interstitial is still created.
		if (!adsDisabledPrefs.getBoolean("isAdsDisabled", false)) {
			if (adsConfigPrefs.getString("ads", "").equals("p")) {
				loadPersonalizedBannerAd();
			} else if (adsConfigPrefs.getString("ads", "").equals("n")) {
				loadNonPersonalizedBannerAd();
			}

			// AdMob Ad
			interstitialAd = new InterstitialAd(this);
			interstitialAd.setAdUnitId(this.getResources().getString(R.string.intertiatial_ads_id));
			loadInterstitialAd();
			// The banner is hidden only if the device is offline at creation; it is not shown
			// again if the network returns while this screen is open.
			if (!isNetworkAvailable()) {
				adView.setVisibility(View.GONE);
			}
		}

		plusOneButton = (PlusOneButton) findViewById(R.id.plus_one_button);

		MoreAppAd moreAppAds = (MoreAppAd) findViewById(R.id.moreAppAds);
		// Reuses more-apps data already fetched elsewhere in the app when available, otherwise
		// fetches it for this package.
		if (AppAdsManager.isMoreAppsLoaded()) {
			moreAppAds.showMoreApps();
		} else {
			moreAppAds.fetchMoreApps(getPackageName());
		}
		// otherAppsLabel is a static field on MoreAppAd, so this background and height change the
		// shared label.
		MoreAppAd.otherAppsLabel.setBackgroundResource(R.drawable.header_shadow_background);
		MoreAppAd.otherAppsLabel.getLayoutParams().height = dpToPixels(30);

		// Paired with unregisterReceiver in onDestroy. Receipts are delivered on the main thread,
		// so none can run before this onCreate has looked up the views saveImage touches.
		registerReceiver(removeWatermarkReceiver, new IntentFilter("Remove_Watermark"));
		mainLayout = (RelativeLayout) findViewById(R.id.rel);
		watermarkLayout = (RelativeLayout) findViewById(R.id.rl_wm);

		photoView = (ImageView) findViewById(R.id.image);
		pathText = (TextView) findViewById(R.id.path_text);
		pathText.setVisibility(View.GONE);

		homeButton = (ImageView) findViewById(R.id.home);
		shareButton = (ImageView) findViewById(R.id.share);
		rateButton = (ImageView) findViewById(R.id.rate);

		headerText = (TextView) findViewById(R.id.headertext);

		// Custom Font
		customFont = Typeface.createFromAsset(getAssets(), "Aspergit.otf");
		headerText.setTypeface(customFont);
		pathText.setTypeface(customFont, Typeface.BOLD);
		MoreAppAd.otherAppsLabel.setTypeface(customFont, Typeface.BOLD);
		MoreAppAd.setTypefaceStyle(customFont, Typeface.BOLD);

		Intent intent = getIntent();
		// decodeFile returns null when the path cannot be decoded, leaving the ImageView empty;
		// saveImage and the share intent reuse this same path.
		imagePath = intent.getStringExtra("path");
		imageName = intent.getStringExtra("name");

		photoBitmap = BitmapFactory.decodeFile(imagePath);
		photoView.setImageBitmap(photoBitmap);

		firstTimePrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// The two checks of isAdsDisabled split the work: the watermark overlay is hidden when ads
		// are disabled, and the first-launch bookkeeping runs only when they are enabled.
		if (adsDisabledPrefs.getBoolean("isAdsDisabled", false)) {
			watermarkLayout.setVisibility(View.GONE);
		}
		if (!adsDisabledPrefs.getBoolean("isAdsDisabled", false)) {
			// First Time Launch
			if (firstTimePrefs.getBoolean("ft", true)) {
				SharedPreferences.Editor editor = firstTimePrefs.edit();
				editor.putBoolean("ft", false);
				editor.commit();
			} else {
				firstTimePrefs.getBoolean("dont", false);
			}
		}

		homeButton.setOnClickListener(new HomeClickListener());
		shareButton.setOnClickListener(new ShareClickListener());
		rateButton.setOnClickListener(new RateClickListener());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(removeWatermarkReceiver);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Sets the leaving animation pair, the mirror of the one set in onCreate.
		overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
	}

	@Override
	protected void onResume() {
		super.onResume();
		plusOneButton.initialize("", 0);
		// Re-reads the flag on every resume, so if it was set while another screen was in front,
		// the banner is hidden here too.
		if (adsDisabledPrefs.getBoolean("isAdsDisabled", false)) {
			adView.setVisibility(View.GONE);
		}

		if (adShownFlag) {

			adShownFlag = false;
		}
	}

	class HomeClickListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			// CLEAR_TOP with SINGLE_TOP returns to an existing MainActivity in the back stack. The
			// screens above it are closed and the intent goes to that instance instead of creating
			// a new one.
			Intent i = new Intent(getApplicationContext(), MainActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			// Fallback order: the AdMob interstitial if loaded, then AppAdsManager's own ad, and
			// if neither is ready an AppAdsManager load is started for later. finish then closes
			// this screen in every case.
			if (!adsDisabledPrefs.getBoolean("isAdsDisabled", false)) {
				if (interstitialAd.isLoaded()) {
					interstitialAd.show();
				} else if (AppAdsManager.isAdLoaded()) {
					AppAdsManager.showAd(getApplicationContext());
				} else {
					new AppAdsManager().loadAds(getPackageName());
				}
			}
			finish();
		}

	}

	class ShareClickListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			// The dialog covers building and launching the chooser on a worker thread; its
			// dismissal triggers the same ad fallback as the home button.
			final ProgressDialog progress = ProgressDialog.show(ShareActivity.this, "",
					getString(R.string.plzwait), true);
			progress.setCancelable(false);

			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						// the file that PhotoEditor saved, by its full path
						String mPath = "file://" + imagePath;

						Intent share = new Intent(Intent.ACTION_SEND);
						share.setType("image/*");
						share.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
						share.putExtra(Intent.EXTRA_TEXT,
								getResources().getString(R.string.sharetext) + " "
										+ getResources().getString(R.string.app_name) + ". "
										+ getResources().getString(R.string.sharetext1)
										+ "https://play.google.com/store/apps/details?id=" + getPackageName());
						share.putExtra(Intent.EXTRA_STREAM, Uri.parse(mPath));
						startActivity(Intent.createChooser(share,
								getString(R.string.shareusing)));
					} catch (Exception e) {
					}
					progress.dismiss();
				}
			}).start();

			progress.setOnDismissListener(new ShareDismissListener());
		}

		class ShareDismissListener implements DialogInterface.OnDismissListener {

			@Override
			public void onDismiss(DialogInterface dialog) {
				// Same three-step ad fallback as HomeClickListener, but this screen stays open
				// afterwards.
				if (!adsDisabledPrefs.getBoolean("isAdsDisabled", false)) {
					if (interstitialAd.isLoaded()) {
						interstitialAd.show();
					} else if (AppAdsManager.isAdLoaded()) {
						AppAdsManager.showAd(getApplicationContext());
					} else {
						new AppAdsManager().loadAds(getPackageName());
					}
				}
			}

		}

	}

	class RateClickListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			Intent i = new Intent(Intent.ACTION_VIEW);
			// Opens the store page for this app's own package name.
			i.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
			startActivity(i);
		}

	}

}
