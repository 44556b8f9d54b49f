/*
 * Lets the user put a solid-color frame around the shared PhotoEditor.currentBitmap and then write
 * the framed result back to it. onCreate reads that bitmap once into originalBitmap and draws a
 * first frame, 5 pixels wide and white. The seek bar changes borderWidth and the color dialog
 * changes borderColor, and each change rebuilds filteredBitmap from originalBitmap through
 * addBorder. While the compare button is held the two bitmaps swap on screen, and the done button
 * stores filteredBitmap and closes. A banner ad is requested only when the preferences allow it.
 */
package com.elrimex.collageandeditphoto;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import yuku.ambilwarna.AmbilWarnaDialog;

public class BorderActivity extends Activity {

	SharedPreferences activityPrefs;
	AdView adView;
	SeekBar borderSeek;
	Button colorButton;
	RelativeLayout contentLayout;
	Button doneButton;
	RelativeLayout footerLayout;
	RelativeLayout headerLayout;
	TextView headerText;
	ImageView imageView;
	Typeface typeface;
	Button compareButton;

	/**
	 * Input as read from PhotoEditor.currentBitmap and never changed here; every rebuild starts
	 * from it, so a new border never lands on an old one.
	 */
	Bitmap originalBitmap;
	/**
	 * Latest framed copy, which is shown in the preview and handed back by the done button.
	 */
	Bitmap filteredBitmap;
	/**
	 * Current frame settings; each control changes one of them and reuses the other when
	 * rebuilding.
	 */
	int borderColor = Color.WHITE;
	int borderWidth = 5;

	/**
	 * Returns a new bitmap that is borderSize larger on every side. The whole canvas is filled
	 * with color, then bm is drawn offset by borderSize, so only the margin keeps the fill. For a
	 * 400x300 image and borderSize 5, the result is 410x310 with bm drawn at (5, 5); borderSize 0
	 * gives a same-size copy. The new bitmap takes bm's config, and bm itself is left unchanged.
	 */
	private Bitmap addBorder(Bitmap bm, final int borderSize, int color) {

		Bitmap bmpWithBorder = Bitmap.createBitmap(bm.getWidth() + borderSize
				* 2, bm.getHeight() + borderSize * 2, bm.getConfig());
		Canvas canvas = new Canvas(bmpWithBorder);
		canvas.drawColor(color);
		canvas.drawBitmap(bm, borderSize, borderSize, null);
		return bmpWithBorder;

	}

	SharedPreferences appPrefs;

	/**
	 * False when there is no active network, since getActiveNetworkInfo returns null then, and
	 * also when the active network is not connected.
	 */
	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	private void loadBannerAd() {
		AdView bannerView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		bannerView.loadAd(adRequest);
	}

	/**
	 * Same banner request as loadBannerAd, but with the createAdExtras bundle attached for the
	 * AdMob adapter.
	 */
	private void loadNonPersonalizedAd() {
		AdView bannerView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(
				AdMobAdapter.class, createAdExtras()).build();
		bannerView.loadAd(adRequest);
	}

	public Bundle createAdExtras() {
		Bundle extras = new Bundle();
		extras.putString("npa", "1");

		return extras;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.activity_open_translate,
				R.anim.activity_close_scale);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_borber);

		activityPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		adView = (AdView) findViewById(R.id.adView);
		appPrefs = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		// No ad is requested when isAdsDisabled is set. Otherwise the stored "ads" value picks the
		// request: "p" plain, "n" with extras, and any other value loads none. The banner is
		// hidden when the device is offline.
		if (!appPrefs.getBoolean("isAdsDisabled", false)) {
			if (activityPrefs.getString("ads", "").equals("p")) {
				loadBannerAd();
			} else if (activityPrefs.getString("ads", "").equals("n")) {
				loadNonPersonalizedAd();
			}
			if (!isNetworkAvailable()) {
				adView.setVisibility(View.GONE);
			}
		}

		headerLayout = (RelativeLayout) findViewById(R.id.header);
		contentLayout = (RelativeLayout) findViewById(R.id.rel);
		footerLayout = (RelativeLayout) findViewById(R.id.footer);
		footerLayout.setVisibility(View.INVISIBLE);

		imageView = (ImageView) findViewById(R.id.image);
		doneButton = (Button) findViewById(R.id.done);
		colorButton = (Button) findViewById(R.id.color_button);
		borderSeek = (SeekBar) findViewById(R.id.seek);

		headerText = (TextView) findViewById(R.id.headertext);
		compareButton = (Button) findViewById(R.id.compare);
		footerLayout.setVisibility(View.VISIBLE);
		// Expects PhotoEditor.currentBitmap to be set before this activity starts; the first frame
		// is drawn at once so the preview matches the seek bar's starting value.
		originalBitmap = PhotoEditor.currentBitmap;
		filteredBitmap = addBorder(originalBitmap, borderWidth, borderColor);
		imageView.setImageBitmap(filteredBitmap);

		// Max is set before progress, and both are set before the listener is attached, so neither
		// call triggers a rebuild.
		borderSeek.setMax(100);
		borderSeek.setProgress(borderWidth);

		typeface = Typeface.createFromAsset(getAssets(), "Aspergit.otf");

		headerText.setTypeface(typeface);
		compareButton.setTypeface(typeface, Typeface.BOLD);

		colorButton.setOnClickListener(new ColorClickListener());

		borderSeek.setOnSeekBarChangeListener(new BorderSeekListener());

		doneButton.setOnClickListener(new DoneClickListener());

		compareButton.setOnTouchListener(new BorderTouchListener());

	}

	class BorderSeekListener implements SeekBar.OnSeekBarChangeListener {

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			// Width in pixels equals the seek value. The frame is rebuilt from the original on
			// every change, so dragging from 30 down to 10 really narrows it.
			borderWidth = progress;
			filteredBitmap = addBorder(originalBitmap,
					borderWidth, borderColor);
			imageView.setImageBitmap(filteredBitmap);
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
		}
	}

	class DoneClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Publishes the framed bitmap through the shared static field and closes.
			PhotoEditor.currentBitmap = filteredBitmap;
			finish();
		}
	}

	// Shows the unbordered image while the compare button is held down
	class BorderTouchListener implements View.OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {

			switch (event.getAction()) {

			case MotionEvent.ACTION_DOWN:
				imageView.setImageBitmap(originalBitmap);
				break;

			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				imageView.setImageBitmap(filteredBitmap);
				break;

			}

			// Returning true keeps the touch stream coming to this listener, so the matching UP or
			// CANCEL puts the framed image back.
			return true;
		}
	}

	class ColorClickListener implements View.OnClickListener {

		/**
		 * Only OK applies a color; onCancel leaves borderColor and the preview as they were.
		 */
		class ColorPickListener implements AmbilWarnaDialog.OnAmbilWarnaListener {

			@Override
			public void onCancel(AmbilWarnaDialog dialog) {
			}

			@Override
			public void onOk(AmbilWarnaDialog dialog, int color) {
				borderColor = color;
				filteredBitmap = addBorder(originalBitmap,
						borderWidth, borderColor);
				imageView.setImageBitmap(filteredBitmap);
			}

		}

		@Override
		public void onClick(View v) {
			// The dialog opens on the current border color.
			AmbilWarnaDialog dialog = new AmbilWarnaDialog(
					BorderActivity.this, borderColor,
					new ColorPickListener());

			dialog.show();

		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Sets the leaving transition pair, the counterpart of the pair set in onCreate.
		overridePendingTransition(R.anim.activity_open_scale,
				R.anim.activity_close_translate);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
