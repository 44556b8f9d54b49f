/*
 * Adjusts brightness, contrast, saturation and sharpening of PhotoEditor.currentBitmap on the GPU,
 * then writes the rendered result back. Each seek bar drives its own filter type through one
 * shared filter and filterAdjuster pair. The four pending flags make the adjustments stack. When a
 * touch starts on a bar other than the last one released, the current render is captured and
 * loaded into a fresh GPUImageView, so the earlier adjustment is baked in before the new filter
 * applies. The compare button shows the untouched source over the preview, and done captures the
 * preview into the shared bitmap and closes.
 */
package com.elrimex.collageandeditphoto;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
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
import android.widget.Toast;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

public class CBSSActivity extends Activity {

	SharedPreferences activityPrefs;
	AdView adView;
	SeekBar brightnessSeek;
	TextView brightnessText;
	Button compareButton;

	SeekBar contrastSeek;
	TextView contrastText;
	Button doneButton;
	Bitmap sourceBitmap;
	TextView headerText;

	GPUImageView gpuImageView;
	ImageView compareImage;
	RelativeLayout gpuContainer;
	SharedPreferences appPrefs;

	Typeface typeface;

	SeekBar saturationSeek;
	TextView saturationText;

	SeekBar sharpenSeek;
	TextView sharpenText;

	// true when the next touch on that seek bar must start from a fresh view
	// holding the currently rendered result
	Boolean brightnessPending = true;
	Boolean contrastPending = true;
	Boolean saturationPending = true;
	Boolean sharpenPending = true;

	/**
	 * Filter currently on gpuImageView, and its adjuster. All four bars share them, so a bar's
	 * progress reaches whichever filter its own touch start last selected.
	 */
	private GPUImageFilter filter;
	private FilterFactory.FilterAdjuster filterAdjuster;

	/**
	 * Replaces the filter only when none is set yet, or when the new one is non-null and of a
	 * different class. If the new filter has the same class, the current filter object and its
	 * adjuster are kept, intensity included. On replacement the filter goes onto whichever
	 * gpuImageView the field points at, and a new adjuster is built for it.
	 */
	private void setFilter(GPUImageFilter filter) {
		if (this.filter == null
				|| (filter != null && !this.filter.getClass().equals(
						filter.getClass()))) {
			this.filter = filter;
			gpuImageView.setFilter(this.filter);
			this.filterAdjuster = new FilterFactory.FilterAdjuster(this.filter);
		}
	}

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
		setContentView(R.layout.activity_contrast_control);

		activityPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		adView = (AdView) findViewById(R.id.adView);
		appPrefs = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		// Same ad choice as elsewhere: nothing when isAdsDisabled is set, "p" plain, "n" with
		// extras, and hidden when offline.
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
		gpuImageView = (GPUImageView) findViewById(R.id.gpuimage);
		gpuContainer = (RelativeLayout) findViewById(R.id.rel);
		contrastSeek = (SeekBar) findViewById(R.id.coseek);
		brightnessSeek = (SeekBar) findViewById(R.id.brseek);
		saturationSeek = (SeekBar) findViewById(R.id.saseek);
		sharpenSeek = (SeekBar) findViewById(R.id.shseek);
		doneButton = (Button) findViewById(R.id.done);
		compareButton = (Button) findViewById(R.id.compare);
		compareImage = (ImageView) findViewById(R.id.image1);
		// Every bar starts at 50; these are set before the listeners are attached, so no callback
		// runs here.
		contrastSeek.setProgress(50);
		brightnessSeek.setProgress(50);
		saturationSeek.setProgress(50);
		sharpenSeek.setProgress(50);

		headerText = (TextView) findViewById(R.id.headertext);
		contrastText = (TextView) findViewById(R.id.cotext);
		brightnessText = (TextView) findViewById(R.id.brtext);
		saturationText = (TextView) findViewById(R.id.satext);
		sharpenText = (TextView) findViewById(R.id.shtext);

		typeface = Typeface.createFromAsset(getAssets(), "Aspergit.otf");

		headerText.setTypeface(typeface);
		compareButton.setTypeface(typeface, Typeface.BOLD);
		contrastText.setTypeface(typeface, Typeface.BOLD);
		brightnessText.setTypeface(typeface, Typeface.BOLD);
		saturationText.setTypeface(typeface, Typeface.BOLD);
		sharpenText.setTypeface(typeface, Typeface.BOLD);

		sourceBitmap = PhotoEditor.currentBitmap;
		// Shows a message and closes the activity when no image was imported.
		if (sourceBitmap == null) {
			Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.check_import),
					Toast.LENGTH_SHORT).show();
			finish();
		}

		try {
			// Ratio is width over height, so 1200x800 gives 1.5 and the view keeps the photo's
			// shape. compareImage gets the same source and stays hidden until compare is held.
			gpuImageView.setRatio((float) sourceBitmap.getWidth()
					/ sourceBitmap.getHeight());
			gpuImageView.setImage(sourceBitmap);
			compareImage.setImageBitmap(sourceBitmap);
		} catch (Exception e) {
			e.printStackTrace();
		}
		compareImage.setVisibility(View.INVISIBLE);

		contrastSeek.setOnSeekBarChangeListener(new ContrastSeekListener());
		brightnessSeek.setOnSeekBarChangeListener(new BrightnessSeekListener());
		saturationSeek.setOnSeekBarChangeListener(new SaturationSeekListener());
		sharpenSeek.setOnSeekBarChangeListener(new SharpenSeekListener());

		doneButton.setOnClickListener(new ApplyClickListener());
		compareButton.setOnTouchListener(new ToggleImageTouchListener());

	}

	class ApplyClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			try {
				// The value returned by capture() replaces PhotoEditor.currentBitmap. If
				// InterruptedException is thrown, the activity stays open and the bitmap is
				// unchanged.
				PhotoEditor.currentBitmap = gpuImageView.capture();
				finish();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	class BrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			// Progress goes to the current adjuster, which the touch start has just set to
			// brightness; requestRender redraws with the new intensity.
			if (filterAdjuster != null) {
				filterAdjuster.setIntensity(progress);
			}
			gpuImageView.requestRender();
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			// Pending means another bar, or none, was released last. The current render, with
			// earlier adjustments applied, is captured and becomes the image of a new GPUImageView
			// that replaces the old one in gpuContainer, so the next filter works on top of it.
			if (brightnessPending) {
				Bitmap preBitmap = null;
				try {
					preBitmap = gpuImageView.capture();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				gpuContainer.removeAllViews();
				// The field now points at the new view, and every later render, filter change and
				// capture uses it.
				gpuImageView = new GPUImageView(getApplicationContext());
				gpuImageView.setRatio((float) preBitmap.getWidth()
						/ preBitmap.getHeight());
				gpuImageView.setImage(preBitmap);
				gpuImageView.requestRender();
				gpuContainer.addView(gpuImageView);
			}
			// After any swap, attaches the brightness filter through setFilter, which keeps the
			// current one if it is of the same class.
			setFilter(FilterFactory.createFilter(CBSSActivity.this,
					FilterFactory.FilterType.BRIGHTNESS));
			gpuImageView.requestRender();
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			// Only this bar is marked not pending, so a repeated drag keeps refining the same
			// filter without recapturing, while touching any other bar first bakes this result in.
			contrastPending = true;
			brightnessPending = false;
			saturationPending = true;
			sharpenPending = true;
		}
	}

	/**
	 * Same flow as the brightness handlers, with the contrast filter and contrastPending.
	 */
	class ContrastSeekListener implements SeekBar.OnSeekBarChangeListener {

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			if (filterAdjuster != null) {
				filterAdjuster.setIntensity(progress);
			}
			gpuImageView.requestRender();
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			if (contrastPending) {
				Bitmap preBitmap = null;
				try {
					preBitmap = gpuImageView.capture();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				gpuContainer.removeAllViews();
				gpuImageView = new GPUImageView(getApplicationContext());
				gpuImageView.setRatio((float) preBitmap.getWidth()
						/ preBitmap.getHeight());
				gpuImageView.setImage(preBitmap);
				gpuImageView.requestRender();

				gpuContainer.addView(gpuImageView);

			}
			setFilter(FilterFactory.createFilter(CBSSActivity.this,
					FilterFactory.FilterType.CONTRAST));
			gpuImageView.requestRender();
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			// After this, only a touch on another bar recaptures the render.
			contrastPending = false;
			brightnessPending = true;
			saturationPending = true;
			sharpenPending = true;
		}
	}

	/**
	 * Same flow as the brightness handlers, with the saturation filter and saturationPending.
	 */
	class SaturationSeekListener implements SeekBar.OnSeekBarChangeListener {

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			if (filterAdjuster != null) {
				filterAdjuster.setIntensity(progress);
			}
			gpuImageView.requestRender();
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			if (saturationPending) {
				Bitmap preBitmap = null;
				try {
					preBitmap = gpuImageView.capture();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				gpuContainer.removeAllViews();
				gpuImageView = new GPUImageView(getApplicationContext());
				gpuImageView.setRatio((float) preBitmap.getWidth()
						/ preBitmap.getHeight());
				gpuImageView.setImage(preBitmap);
				gpuImageView.requestRender();
				gpuContainer.addView(gpuImageView);
			}
			setFilter(FilterFactory.createFilter(CBSSActivity.this,
					FilterFactory.FilterType.SATURATION));
			gpuImageView.requestRender();
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			contrastPending = true;
			brightnessPending = true;
			saturationPending = false;
			sharpenPending = true;
		}
	}

	/**
	 * Same flow as the brightness handlers, with the sharpen filter and sharpenPending.
	 */
	class SharpenSeekListener implements SeekBar.OnSeekBarChangeListener {

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			if (filterAdjuster != null) {
				filterAdjuster.setIntensity(progress);
			}
			gpuImageView.requestRender();
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			if (sharpenPending) {
				Bitmap preBitmap = null;
				try {
					preBitmap = gpuImageView.capture();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				gpuContainer.removeAllViews();
				gpuImageView = new GPUImageView(getApplicationContext());
				gpuImageView.setRatio((float) preBitmap.getWidth()
						/ preBitmap.getHeight());
				gpuImageView.setImage(preBitmap);
				gpuImageView.requestRender();
				gpuContainer.addView(gpuImageView);
			}
			setFilter(FilterFactory.createFilter(CBSSActivity.this,
					FilterFactory.FilterType.SHARPEN));
			gpuImageView.requestRender();
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			contrastPending = true;
			brightnessPending = true;
			saturationPending = true;
			sharpenPending = false;
		}
	}

	// Shows the original image while the compare button is held down
	class ToggleImageTouchListener implements View.OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {

			switch (event.getAction()) {

			case MotionEvent.ACTION_DOWN:
				// compareImage always holds sourceBitmap, so the view shows the image as it was
				// before any adjustment, not an intermediate capture.
				compareImage.setVisibility(View.VISIBLE);
				break;

			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				compareImage.setVisibility(View.INVISIBLE);

			}

			// Returning true keeps the touch stream, so the UP or CANCEL that hides the overlay
			// reaches this listener.
			return true;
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
