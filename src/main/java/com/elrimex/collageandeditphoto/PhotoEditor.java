/*
 * Hosts the photo editing hub: it loads a photo, launches the tool screens, lets the user compare
 * against the original and saves the result. The static currentBitmap is the shared working image.
 * onCreate sets it from an image shared in by another app or from MainActivity.selectedBitmap,
 * tool activities started from the listeners may replace it, and onResume redisplays it.
 * originalBitmap keeps the loaded image for press-and-hold compare. Saving runs as a chain of two
 * progress dialogs, each worked by a background thread, whose dismissals trim, write a PNG and
 * then open ShareActivity.
 */
package com.elrimex.collageandeditphoto;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PhotoEditor extends Activity {

	ImageView stickersView, textView;
	RelativeLayout rootLayout, footer, measureLayout;
	LinearLayout logoLayout;
	/**
	 * Path and name of the last written PNG. They are set on the save thread and read when its
	 * dialog closes, to report and share the file.
	 */
	String savedPath, savedFileName;
	// Why the last save failed, shown once its dialog closes; null when it succeeded.
	String saveError;

	/**
	 * Trimmed bitmap passed from the first save stage to the second; null when trimming threw.
	 */
	Bitmap savedBitmap;
	RelativeLayout header, contentLayout;

	Button doneButton, compareButton;

	TextView headerText;
	ImageView imageView, enhancerView, cropView, orientationView, effectsView,
			overlaysView, framesView, borderView;

	Typeface typeface;

	Bitmap originalBitmap;
	/**
	 * Static so tool activities can read and replace the working image; trimmedBitmap holds the
	 * last copy trimmed on save.
	 */
	static Bitmap currentBitmap, trimmedBitmap;

	int screenHeight = 0, screenWidth = 0;
	InterstitialAd interstitialAd;
	AdView adView;
    SharedPreferences preferences;
	SharedPreferences appPreferences;

	/**
	 * Finds the smallest box holding every pixel with nonzero alpha and copies it out. In a 10 x
	 * 10 bitmap whose only visible pixels are at (2,3) and (5,7), the box starts at (2,3) and is 4
	 * x 5.
	 */
	public static Bitmap cropTransparentBorders(Bitmap source) {
		int minX = source.getWidth();
		int minY = source.getHeight();
		int maxX = -1;
		int maxY = -1;

		for (int y = 0; y < source.getHeight(); y++) {
			for (int x = 0; x < source.getWidth(); x++) {
				// The top byte of the ARGB pixel is alpha, and any value above 0 counts as
				// content.
				int alpha = (source.getPixel(x, y) >> 24) & 255;
				if (alpha > 0) {
					if (x < minX) {
						minX = x;
					}
					if (x > maxX) {
						maxX = x;
					}
					if (y < minY) {
						minY = y;
					}
					if (y > maxY) {
						maxY = y;
					}
				}
			}
		}

		// Bounds still at their start values mean no visible pixel was found, or the bitmap has no
		// pixels. The source is then returned as it is instead of cutting a zero or negative sized
		// bitmap.
		if ((maxX < minX) || (maxY < minY)) {
			return source;
		}

		// The +1 is needed because both bounds are inclusive: content from x 2 to x 5 is 4 pixels
		// wide.
		return Bitmap.createBitmap(source, minX, minY, (maxX - minX) + 1,
				(maxY - minY) + 1);
	}

	/**
	 * Resolves a Uri to a file path by reading the _data column of the first row. When the query
	 * yields no cursor, the Uri's own path is used instead. The cursor is closed on every path
	 * out.
	 */
	static String getPathFromUri(ContentResolver contentResolver, Uri uri) {
		Cursor mediaCursor = contentResolver.query(uri, null, null, null,
				null);
		if (mediaCursor == null)
			return uri.getPath();
		try {
			mediaCursor.moveToFirst();
			int index = mediaCursor.getColumnIndex("_data");
			return mediaCursor.getString(index);
		} finally {
			mediaCursor.close();
		}
	}

	/**
	 * Canonical paths resolve .. and symbolic links before the prefix test, and the added
	 * separator stops a sibling directory sharing the prefix from matching. An IOException counts
	 * as inside, so the caller refuses the path; null counts as outside.
	 */
	private boolean isInsideAppDataDir(String path) {
		if (path == null)
			return false;
		try {
			String dataDir = new File(getApplicationInfo().dataDir).getCanonicalPath();
			String target = new File(path).getCanonicalPath();
			return target.equals(dataDir)
					|| target.startsWith(dataDir + File.separator);
		} catch (IOException e) {
			return true;
		}
	}

	/**
	 * Registers the written file with MediaStore by its absolute path so gallery apps can list it.
	 */
	private void addImageToGallery(final File file) {
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/*");
		getContentResolver().insert(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
	}

	/**
	 * Follows the same rule as the banner: p is personalized, n is non-personalized, and any other
	 * value requests nothing.
	 */
	private void loadInterstitialAd() {
		if (preferences.getString("ads", "").equals("p")) {
			AdRequest adRequest = new AdRequest.Builder()
					.build();
			interstitialAd.loadAd(adRequest);
		} else if (preferences.getString("ads", "").equals("n")) {
			AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, createNonPersonalizedExtras()).build();
			interstitialAd.loadAd(adRequest);
		}
	}
	
	
	private boolean isNetworkAvailable() {
	    ConnectivityManager connectivityManager  = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
	    return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	    }
	
	private void loadBannerAd() {
		AdView adView = (AdView) findViewById(R.id.adView);
		adView.loadAd(new AdRequest.Builder().build());
	}

	private void loadNonPersonalizedBannerAd() {
		AdView adView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder()
				.addNetworkExtrasBundle(AdMobAdapter.class, createNonPersonalizedExtras()).build();
		adView.loadAd(adRequest);
	}
	
	public Bundle createNonPersonalizedExtras() {
		Bundle extras = new Bundle();
		extras.putString("npa", "1");
		return extras;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		overridePendingTransition(R.anim.activity_open_translate,
				R.anim.activity_close_scale);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_photoeditor);

		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		adView = (AdView) findViewById(R.id.adView);
		appPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

		if (preferences.getString("ads", "").equals("p")) {
			loadBannerAd();
		} else if (preferences.getString("ads", "").equals("n")) {
			loadNonPersonalizedBannerAd();
		}
		
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getResources().getString(R.string.intertiatial_ads_id));

		loadInterstitialAd();

		// Reloads after an ad opens and after it closes, so a fresh ad can be ready for the next
		// tool click or save.
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdOpened() {
				if (interstitialAd.isLoaded()) {
					loadInterstitialAd();
				}
			}

			@Override
			public void onAdClosed() {
				loadInterstitialAd();
			}
		});
		
		// The banner takes space only when a network is connected.
		if (isNetworkAvailable()) {
			adView.setVisibility(View.VISIBLE);
		} else {
			adView.setVisibility(View.GONE);
		}

		rootLayout = (RelativeLayout) findViewById(R.id.allrel);
		header = (RelativeLayout) findViewById(R.id.header);
		footer = (RelativeLayout) findViewById(R.id.footer);
		footer.setVisibility(View.INVISIBLE);

		contentLayout = (RelativeLayout) findViewById(R.id.rel);

		measureLayout = (RelativeLayout) findViewById(R.id.forcalrel);

		headerText = (TextView) findViewById(R.id.headertext);

		enhancerView = (ImageView) findViewById(R.id.enhancer);
		cropView = (ImageView) findViewById(R.id.crop);
		orientationView = (ImageView) findViewById(R.id.orientation);
		effectsView = (ImageView) findViewById(R.id.effects);
		overlaysView = (ImageView) findViewById(R.id.overlays);
		framesView = (ImageView) findViewById(R.id.frames);
		borderView = (ImageView) findViewById(R.id.border);
		stickersView = (ImageView) findViewById(R.id.stickers);
		textView = (ImageView) findViewById(R.id.text);
		doneButton = (Button) findViewById(R.id.done);
		compareButton = (Button) findViewById(R.id.compare);

		imageView = (ImageView) findViewById(R.id.image);
		logoLayout = (LinearLayout) findViewById(R.id.logo_ll);
		ImageView backButton = (ImageView) findViewById(R.id.back_btn);

		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		footer.setVisibility(View.VISIBLE);

		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

		// Display size in pixels, used to pick the resize limit for shared images.
		screenWidth = displayMetrics.widthPixels;
		screenHeight = displayMetrics.heightPixels;

		Intent intent = getIntent();
		String action = intent.getAction();

		// A launch by ACTION_SEND brings the image as an EXTRA_STREAM Uri, which is resized to a
		// file, decoded and fitted to the screen. A launch by ACTION_MAIN takes the bitmap
		// MainActivity already holds.
		if (action.equals(Intent.ACTION_SEND)) {

			Uri imageUri = (Uri) intent.getParcelableExtra(Intent.EXTRA_STREAM);
			if (imageUri != null) {
				try {

					String imagePath = getPathFromUri(getContentResolver(), imageUri);
					// Refuses any path inside this app's private data directory before the file is
					// read; the throw lands in the catch below.
					if (isInsideAppDataDir(imagePath)) {
						throw new IllegalArgumentException("Cannot open image: " + imagePath);
					}

					String file = Environment.getExternalStorageDirectory()
							+ "/MUS.png";
					// Resizes against the longer screen side, so a 1080 x 1920 portrait screen
					// passes 1920.
					if (screenWidth > screenHeight)
						ImageResizer.resize(imagePath, file, screenWidth);
					else
						ImageResizer.resize(imagePath, file, screenHeight);

					originalBitmap = BitmapFactory.decodeFile(file);
					DisplayMetrics metrics = new DisplayMetrics();
					this.getWindowManager().getDefaultDisplay()
							.getMetrics(metrics);
					// These locals shadow the fields, so the fitting below changes only them.
					float screenWidth = metrics.widthPixels;
					float screenHeight = metrics.heightPixels;

					float imgWidth = originalBitmap.getWidth();
					float imgHeight = originalBitmap.getHeight();

					float imgRatio = imgWidth / imgHeight;
					float imgRatioInverse = imgHeight / imgWidth;

					// Fit the image to the screen width, or to the screen height for tall images
					if (imgWidth > screenWidth || !(imgHeight > screenHeight)
							&& (imgRatio > 0.75F || !(imgRatioInverse > 1.5F))) {
						// Because && binds before ||, the width fit applies when the image is
						// wider than the screen. It also applies when the image is no taller than
						// the screen and not narrow (ratio above 0.75, or height at most 1.5 times
						// width). On a 1080 x 1920 screen, an 800 x 1200 image gets 1080 x 1.5 =
						// 1620 high.
						screenHeight = screenWidth * imgRatioInverse;
					} else {
						// Otherwise the height is fitted. A 500 x 1000 image, with ratio 0.5 and
						// inverse 2.0, becomes 1920 x 0.5 = 960 wide by 1920 high.
						screenWidth = screenHeight * imgRatio;
					}

					originalBitmap = Bitmap.createScaledBitmap(originalBitmap,
							(int) screenWidth, (int) screenHeight, false);
					// Both start as the same bitmap, so compare shows no change until a tool
					// replaces currentBitmap.
					currentBitmap = originalBitmap;

				} catch (Exception e) {
					// A failure is only logged, and the bitmaps keep whatever values they had
					// reached.
					e.printStackTrace();
				}
			}
		} else if (action.equals(Intent.ACTION_MAIN)) {
			originalBitmap = MainActivity.selectedBitmap;
			currentBitmap = MainActivity.selectedBitmap;
		}
		imageView.setImageBitmap(originalBitmap);

		typeface = Typeface.createFromAsset(getAssets(), "Aspergit.otf");
		headerText.setTypeface(typeface);

		enhancerView.setOnClickListener(new CbssToolListener());
		cropView.setOnClickListener(new CropToolListener());
		orientationView.setOnClickListener(new OrientationToolListener());
		effectsView.setOnClickListener(new EffectsToolListener());
		overlaysView.setOnClickListener(new OverlaysToolListener());
		framesView.setOnClickListener(new FramesToolListener());
		borderView.setOnClickListener(new BorderToolListener());
		stickersView.setOnClickListener(new StickerToolListener());
		textView.setOnClickListener(new TextToolListener());
		doneButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				logoLayout.setVisibility(View.VISIBLE);

				logoLayout.setDrawingCacheEnabled(true);

				Bitmap.createBitmap(logoLayout
						.getDrawingCache());

				logoLayout.setDrawingCacheEnabled(false);

				logoLayout.setVisibility(View.INVISIBLE);

				// First stage: a worker thread trims transparent edges off currentBitmap, then
				// dismisses this dialog. The dialog's dismiss listener starts the write stage.
				final ProgressDialog progressDialog = ProgressDialog.show(
						PhotoEditor.this, "",
						getString(R.string.save_image_), true);
				progressDialog.setCancelable(false);

				new Thread(new Runnable() {

					@Override
					public void run() {
						try {
							trimmedBitmap = cropTransparentBorders(currentBitmap);
							savedBitmap = trimmedBitmap;
							Thread.sleep(1000);
						} catch (Exception e) {
							// A null savedBitmap makes the compress call in the next stage throw,
							// which that stage records as a save error.
							savedBitmap = null;
						}
						progressDialog.dismiss();
					}
				}).start();

				progressDialog.setOnDismissListener(new SaveDismissListener());
			}

			class SaveDismissListener implements DialogInterface.OnDismissListener {

				@Override
				public void onDismiss(DialogInterface dialog) {

					final ProgressDialog progressDialog = ProgressDialog.show(
							PhotoEditor.this, "",
							getString(R.string.save_image_), true);
					progressDialog.setCancelable(false);

					new Thread(new Runnable() {

						@Override
						public void run() {
							try {
								// Cleared first so an error from an earlier save is not reported
								// again.
								saveError = null;
								File folder = new File(
										Environment
												.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
										"/Photo Blender");
								boolean success = true;
								if (!folder.exists()) {
									success = folder.mkdirs();
								}
								if (success) {

									java.util.Date date = new java.util.Date();

									// The millisecond timestamp gives each save its own file name
									// inside DCIM/Photo Blender.
									savedFileName = "Photo_"
											+ date.getTime() + ".png";
									savedPath = folder.getPath() + File.separator
											+ savedFileName;
									File image = new File(savedPath);
									
									
									try {
										if (!image.exists())
											image.createNewFile();
										FileOutputStream fos = new FileOutputStream(image);
										try {
											// PNG is lossless, so the quality value 10 is ignored.
											// A false result is turned into an IOException so it
											// is reported like any other write failure.
											if (!savedBitmap.compress(Bitmap.CompressFormat.PNG, 10, fos))
												throw new IOException("Can't write " + savedPath);
											fos.flush();
										} finally {
											// The stream is closed even when compress throws.
											fos.close();
										}
									} catch (Exception e) {
										e.printStackTrace();
										saveError = "Can't save image.";
									}

								} else {
									Log.d("",
											"Can't create directory to save image.");
									saveError = "Can't create directory to save image.";
								}

								Thread.sleep(1000);
								progressDialog.dismiss();
							} catch (Exception e) {
							}
						}
					}).start();
					progressDialog.setOnDismissListener(new ShareDismissListener());
				}

				class ShareDismissListener implements DialogInterface.OnDismissListener {

					@Override
					public void onDismiss(DialogInterface dialog) {

						// An error string from the write stage ends the chain here with a long
						// toast, so nothing is added to the gallery or shared.
						if (saveError != null) {
							Toast.makeText(getApplicationContext(), saveError,
									Toast.LENGTH_LONG).show();
							return;
						}
						Toast.makeText(
								getApplicationContext(),
								getString(R.string.saved)
										+ " " + savedPath, Toast.LENGTH_SHORT)
								.show();
						// The file is registered with the gallery before ShareActivity receives
						// its path and name.
						addImageToGallery(new File(savedPath));
						
						Intent intent = new Intent(PhotoEditor.this,
								ShareActivity.class);
						intent.putExtra("path", savedPath);
						intent.putExtra("name", savedFileName);
						startActivity(intent);

						// After a save, a loaded interstitial is shown and another is requested.
						if (interstitialAd.isLoaded()) {
							interstitialAd.show();
							loadInterstitialAd();
						}
					}
				}

			}
		});

		compareButton.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Holding the button shows the original, and releasing or a cancelled gesture
				// restores the working image. Returning true consumes ACTION_DOWN so the later
				// ACTION_UP is delivered here too.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					imageView.setImageBitmap(originalBitmap);
					break;
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP:
					imageView.setImageBitmap(currentBitmap);
					break;
				default:
					break;
				}
				return true;
			}
		});
	}

	/**
	 * Shows a loaded interstitial first and requests the next one. It then opens the text tool
	 * with measureLayout's current height as forcal. The sticker and crop listeners pass the same
	 * extra, and the other tool listeners pass none.
	 */
	class TextToolListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			if (interstitialAd.isLoaded()) {
				interstitialAd.show();
				loadInterstitialAd();
			}

			Intent intent = new Intent(PhotoEditor.this, TextActivity.class);
			intent.putExtra("forcal", measureLayout.getHeight());
			startActivity(intent);

		}

	}

	class StickerToolListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			if (interstitialAd.isLoaded()) {
				interstitialAd.show();
				loadInterstitialAd();
			}

			Intent intent = new Intent(PhotoEditor.this, StickerActivity.class);
			intent.putExtra("forcal", measureLayout.getHeight());
			startActivity(intent);

		}

	}

	/**
	 * Same ad step as the other tools, then opens the border tool with no extras.
	 */
	class BorderToolListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			if (interstitialAd.isLoaded()) {
				interstitialAd.show();
				loadInterstitialAd();
			}

			Intent intent = new Intent(PhotoEditor.this, BorderActivity.class);
			startActivity(intent);

		}

	}

	class FramesToolListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			if (interstitialAd.isLoaded()) {
				interstitialAd.show();
				loadInterstitialAd();
			}

			Intent intent = new Intent(PhotoEditor.this, FramesActivity.class);
			startActivity(intent);

		}

	}

	class OverlaysToolListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			if (interstitialAd.isLoaded()) {
				interstitialAd.show();
				loadInterstitialAd();
			}

			Intent intent = new Intent(PhotoEditor.this, OverlaysActivity.class);
			startActivity(intent);

		}

	}

	class EffectsToolListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			if (interstitialAd.isLoaded()) {
				interstitialAd.show();
				loadInterstitialAd();
			}

			Intent intent = new Intent(PhotoEditor.this, EffectsActivity.class);
			startActivity(intent);

		}

	}

	/**
	 * Opens OrientationActivity, which reads currentBitmap and replaces it when the user presses
	 * Done.
	 */
	class OrientationToolListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			if (interstitialAd.isLoaded()) {
				interstitialAd.show();
				loadInterstitialAd();
			}

			Intent intent = new Intent(PhotoEditor.this,
					OrientationActivity.class);
			startActivity(intent);

		}

	}

	class CropToolListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			if (interstitialAd.isLoaded()) {
				interstitialAd.show();
				loadInterstitialAd();
			}

			Intent intent = new Intent(PhotoEditor.this, CropActivity.class);
			intent.putExtra("forcal", measureLayout.getHeight());
			startActivity(intent);

		}

	}

	class CbssToolListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {

			if (interstitialAd.isLoaded()) {
				interstitialAd.show();
				loadInterstitialAd();
			}

			Intent intent = new Intent(PhotoEditor.this, CBSSActivity.class);
			startActivity(intent);

		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Uses the closing animation pair whenever the editor pauses.
		overridePendingTransition(R.anim.activity_open_scale,
				R.anim.activity_close_translate);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Redisplays currentBitmap on every return, so a change a tool made to it shows up here.
		imageView.setImageBitmap(currentBitmap);
	}

}
