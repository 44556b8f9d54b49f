/*
 * Lets the user lay one of thirty bundled overlay images over the photo held in
 * PhotoEditor.currentBitmap, set how strongly it shows, and write the result back. onCreate binds
 * the views, may request a banner ad, starts OverlayLoadTask to build 200x200 preview thumbnails
 * for the thirty buttons, and attaches the listeners. Each overlay click decodes the full-size
 * overlay and calls blendOverlay with the shared opacity field; the seek bar changes that field
 * and blends again. The compare button shows the untouched photo while it is held down. The done
 * button stores resultBitmap back into PhotoEditor.currentBitmap and closes the screen.
 */
package com.elrimex.collageandeditphoto;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Fields are shared between onCreate, the click and seek listeners, and the inner OverlayLoadTask,
 * which reads baseBitmap and opacity and writes the thirty button backgrounds.
 */
public class OverlaysActivity extends Activity {

	/**
	 * Bound from the layout in onCreate; footerLayout is hidden while the views are looked up and
	 * made visible again later in the same call.
	 */
	RelativeLayout contentLayout;
	RelativeLayout headerLayout;
	RelativeLayout footerLayout;

	/**
	 * Shows resultBitmap normally, and baseBitmap only while the compare button is held down.
	 */
	ImageView imageView;
	/**
	 * The photo as it was when this screen opened; blends always start from it, so changing
	 * overlay or opacity never stacks effects.
	 */
	Bitmap baseBitmap;
	/**
	 * The overlay chosen last, decoded at full resource size; stays null until one of the overlay
	 * buttons is clicked.
	 */
	Bitmap overlayBitmap;
	/**
	 * Starts as the very same object as baseBitmap, so pressing done before choosing an overlay
	 * hands back the unchanged photo.
	 */
	Bitmap resultBitmap;

	TextView headerText;
	Button compareButton;

	/**
	 * Thirty overlay buttons; OverlayLoadTask fills their backgrounds with previews, and button N
	 * uses drawable oN both for its preview and for its full-size blend.
	 */
	Button overlayButton1;
	Button overlayButton2;
	Button overlayButton3;
	Button overlayButton4;
	Button overlayButton5;
	Button overlayButton6;
	Button overlayButton7;
	Button overlayButton8;
	Button overlayButton9;
	Button overlayButton10;
	Button overlayButton11;
	Button overlayButton12;
	Button overlayButton13;
	Button overlayButton14;
	Button overlayButton15;
	Button overlayButton16;
	Button overlayButton17;
	Button overlayButton18;
	Button overlayButton19;
	Button overlayButton20;
	Button overlayButton21;
	Button overlayButton22;
	Button overlayButton23;
	Button overlayButton24;
	Button overlayButton25;
	Button overlayButton26;
	Button overlayButton27;
	Button overlayButton28;
	Button overlayButton29;
	Button overlayButton30;

	/**
	 * Range 0..255 (set in onCreate), which matches the alpha range that blendOverlay hands to
	 * Drawable.setAlpha.
	 */
	SeekBar opacitySeekBar;
	Button doneButton;
	/**
	 * Current overlay alpha out of 255; 80 starts the overlay at about 31 percent strength. Read
	 * by every click listener, the seek bar and the thumbnail task.
	 */
	int opacity = 80;

	Typeface headerTypeface;

	/*
	 * ADS opcija
	 */
	AdView adView;
	/**
	 * Both hold the default shared preferences; adPreferences holds the "ads" choice and
	 * appPreferences the "isAdsDisabled" flag.
	 */
	SharedPreferences adPreferences;
	SharedPreferences appPreferences;

	/**
	 * Sets up the window, the optional ad, the views and the listeners. PhotoEditor.currentBitmap
	 * must already hold a bitmap, because it is blended and scaled without a null check.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Picks the enter animation for this activity; onPause picks the pair used when it goes
		// away.
		overridePendingTransition(R.anim.activity_open_translate,
				R.anim.activity_close_scale);
		// Window features must be requested before setContentView, so these two calls have to stay
		// ahead of it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_overlays);

		/*
		 * ADS
		 */
		adPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		adView = (AdView) findViewById(R.id.adView);
		appPreferences = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		// Ads are requested only when the disabled flag is absent or false.
		if (appPreferences.getBoolean("isAdsDisabled", false) != true) {
			// "p" loads a normal request and "n" a non-personalized one; any other stored value
			// loads nothing but still leaves the network check below.
			if (adPreferences.getString("ads", "").equals("p")) {
				loadAd();
			} else if (adPreferences.getString("ads", "").equals("n")) {
				loadNonPersonalizedAd();
			}
			/*
			 * Ako nema interneta, GONE
			 */
			if (isNetworkConnected() != true) {
				adView.setVisibility(View.GONE);
			}
		}

		headerLayout = (RelativeLayout) findViewById(R.id.header);
		contentLayout = (RelativeLayout) findViewById(R.id.rel);
		footerLayout = (RelativeLayout) findViewById(R.id.footer);
		footerLayout.setVisibility(View.INVISIBLE);

		imageView = (ImageView) findViewById(R.id.image);
		doneButton = (Button) findViewById(R.id.done);
		opacitySeekBar = (SeekBar) findViewById(R.id.seek);
		headerText = (TextView) findViewById(R.id.headertext);
		compareButton = (Button) findViewById(R.id.compare);
		overlayButton1 = (Button) findViewById(R.id.o1);
		overlayButton2 = (Button) findViewById(R.id.o2);
		overlayButton3 = (Button) findViewById(R.id.o3);
		overlayButton4 = (Button) findViewById(R.id.o4);
		overlayButton5 = (Button) findViewById(R.id.o5);
		overlayButton6 = (Button) findViewById(R.id.o6);
		overlayButton7 = (Button) findViewById(R.id.o7);
		overlayButton8 = (Button) findViewById(R.id.o8);
		overlayButton9 = (Button) findViewById(R.id.o9);
		overlayButton10 = (Button) findViewById(R.id.o10);
		overlayButton11 = (Button) findViewById(R.id.o11);
		overlayButton12 = (Button) findViewById(R.id.o12);
		overlayButton13 = (Button) findViewById(R.id.o13);
		overlayButton14 = (Button) findViewById(R.id.o14);
		overlayButton15 = (Button) findViewById(R.id.o15);
		overlayButton16 = (Button) findViewById(R.id.o16);
		overlayButton17 = (Button) findViewById(R.id.o17);
		overlayButton18 = (Button) findViewById(R.id.o18);
		overlayButton19 = (Button) findViewById(R.id.o19);
		overlayButton20 = (Button) findViewById(R.id.o20);
		overlayButton21 = (Button) findViewById(R.id.o21);
		overlayButton22 = (Button) findViewById(R.id.o22);
		overlayButton23 = (Button) findViewById(R.id.o23);
		overlayButton24 = (Button) findViewById(R.id.o24);
		overlayButton25 = (Button) findViewById(R.id.o25);
		overlayButton26 = (Button) findViewById(R.id.o26);
		overlayButton27 = (Button) findViewById(R.id.o27);
		overlayButton28 = (Button) findViewById(R.id.o28);
		overlayButton29 = (Button) findViewById(R.id.o29);
		overlayButton30 = (Button) findViewById(R.id.o30);

		footerLayout.setVisibility(View.VISIBLE);

		// The original is kept in baseBitmap for compare and for re-blending, while resultBitmap
		// is what done returns.
		baseBitmap = PhotoEditor.currentBitmap;
		resultBitmap = PhotoEditor.currentBitmap;
		imageView.setImageBitmap(baseBitmap);
		opacitySeekBar.setMax(255);
		// Set before the seek bar listener below is attached, so this does not trigger a blend
		// while overlayBitmap is still null. It starts at opacity, so the slider and the first
		// blend agree.
		opacitySeekBar.setProgress(opacity);

		// The font is loaded from the app assets and used for the header and the compare button.
		headerTypeface = Typeface.createFromAsset(getAssets(), "Aspergit.otf");
		headerText.setTypeface(headerTypeface);
		compareButton.setTypeface(headerTypeface, Typeface.BOLD);

		// Thumbnails are built off the main thread so onCreate returns at once; until
		// onPostExecute runs, the buttons keep their layout backgrounds but already respond to
		// clicks.
		new OverlayLoadTask().execute();

		// Buttons 1 to 9 use named listener classes and 10 to 30 use anonymous ones; all thirty do
		// the same steps and differ only in the drawable they decode.
		overlayButton1.setOnClickListener(new Overlay1ClickListener());
		overlayButton2.setOnClickListener(new Overlay2ClickListener());
		overlayButton3.setOnClickListener(new Overlay3ClickListener());
		overlayButton4.setOnClickListener(new Overlay4ClickListener());
		overlayButton5.setOnClickListener(new Overlay5ClickListener());
		overlayButton6.setOnClickListener(new Overlay6ClickListener());
		overlayButton7.setOnClickListener(new Overlay7ClickListener());
		overlayButton8.setOnClickListener(new Overlay8ClickListener());
		overlayButton9.setOnClickListener(new Overlay9ClickListener());
		overlayButton10.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Same steps as Overlay1ClickListener, with drawable o10.
				overlayBitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.o10);

				resultBitmap = blendOverlay(baseBitmap, overlayBitmap, opacity);
				imageView.setImageBitmap(resultBitmap);
				opacitySeekBar.setVisibility(View.VISIBLE);
			}
		});
		overlayButton11.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				overlayBitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.o11);
				resultBitmap = blendOverlay(baseBitmap, overlayBitmap, opacity);
				imageView.setImageBitmap(resultBitmap);
				opacitySeekBar.setVisibility(View.VISIBLE);
			}
		});
		overlayButton12.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				overlayBitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.o12);
				resultBitmap = blendOverlay(baseBitmap, overlayBitmap, opacity);
				imageView.setImageBitmap(resultBitmap);
				opacitySeekBar.setVisibility(View.VISIBLE);
			}
		});
		overlayButton13.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				overlayBitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.o13);
				resultBitmap = blendOverlay(baseBitmap, overlayBitmap, opacity);
				imageView.setImageBitmap(resultBitmap);
				opacitySeekBar.setVisibility(View.VISIBLE);
			}
		});
		overlayButton14.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				overlayBitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.o14);
				resultBitmap = blendOverlay(baseBitmap, overlayBitmap, opacity);
				imageView.setImageBitmap(resultBitmap);
				opacitySeekBar.setVisibility(View.VISIBLE);
			}
		});
		overlayButton15.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				overlayBitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.o15);
				resultBitmap = blendOverlay(baseBitmap, overlayBitmap, opacity);
				imageView.setImageBitmap(resultBitmap);
				opacitySeekBar.setVisibility(View.VISIBLE);
			}
		});
		overlayButton16.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				overlayBitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.o16);
				resultBitmap = blendOverlay(baseBitmap, overlayBitmap, opacity);
				imageView.setImageBitmap(resultBitmap);
				opacitySeekBar.setVisibility(View.VISIBLE);
			}
		});
		overlayButton17.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				overlayBitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.o17);
				resultBitmap = blendOverlay(baseBitmap, overlayBitmap, opacity);
				imageView.setImageBitmap(resultBitmap);
				opacitySeekBar.setVisibility(View.VISIBLE);
			}
		});
		overlayButton18.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				overlayBitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.o18);
				resultBitmap = blendOverlay(baseBitmap, overlayBitmap, opacity);
				imageView.setImageBitmap(resultBitmap);
				opacitySeekBar.setVisibility(View.VISIBLE);
			}
		});
		overlayButton19.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				overlayBitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.o19);
				resultBitmap = blendOverlay(baseBitmap, overlayBitmap, opacity);
				imageView.setImageBitmap(resultBitmap);
				opacitySeekBar.setVisibility(View.VISIBLE);
			}
		});
		overlayButton20.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				overlayBitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.o20);
				resultBitmap = blendOverlay(baseBitmap, overlayBitmap, opacity);
				imageView.setImageBitmap(resultBitmap);
				opacitySeekBar.setVisibility(View.VISIBLE);
			}
		});
		overlayButton21.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				overlayBitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.o21);
				resultBitmap = blendOverlay(baseBitmap, overlayBitmap, opacity);
				imageView.setImageBitmap(resultBitmap);
				opacitySeekBar.setVisibility(View.VISIBLE);
			}
		});
		overlayButton22.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				overlayBitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.o22);
				resultBitmap = blendOverlay(baseBitmap, overlayBitmap, opacity);
				imageView.setImageBitmap(resultBitmap);
				opacitySeekBar.setVisibility(View.VISIBLE);
			}
		});
		overlayButton23.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				overlayBitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.o23);
				resultBitmap = blendOverlay(baseBitmap, overlayBitmap, opacity);
				imageView.setImageBitmap(resultBitmap);
				opacitySeekBar.setVisibility(View.VISIBLE);
			}
		});
		overlayButton24.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				overlayBitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.o24);
				resultBitmap = blendOverlay(baseBitmap, overlayBitmap, opacity);
				imageView.setImageBitmap(resultBitmap);
				opacitySeekBar.setVisibility(View.VISIBLE);
			}
		});
		overlayButton25.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				overlayBitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.o25);
				resultBitmap = blendOverlay(baseBitmap, overlayBitmap, opacity);
				imageView.setImageBitmap(resultBitmap);
				opacitySeekBar.setVisibility(View.VISIBLE);
			}
		});
		overlayButton26.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				overlayBitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.o26);
				resultBitmap = blendOverlay(baseBitmap, overlayBitmap, opacity);
				imageView.setImageBitmap(resultBitmap);
				opacitySeekBar.setVisibility(View.VISIBLE);
			}
		});
		overlayButton27.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				overlayBitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.o27);
				resultBitmap = blendOverlay(baseBitmap, overlayBitmap, opacity);
				imageView.setImageBitmap(resultBitmap);
				opacitySeekBar.setVisibility(View.VISIBLE);
			}
		});
		overlayButton28.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				overlayBitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.o28);
				resultBitmap = blendOverlay(baseBitmap, overlayBitmap, opacity);
				imageView.setImageBitmap(resultBitmap);
				opacitySeekBar.setVisibility(View.VISIBLE);
			}
		});
		overlayButton29.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				overlayBitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.o29);
				resultBitmap = blendOverlay(baseBitmap, overlayBitmap, opacity);
				imageView.setImageBitmap(resultBitmap);
				opacitySeekBar.setVisibility(View.VISIBLE);
			}
		});
		overlayButton30.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				overlayBitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.o30);
				resultBitmap = blendOverlay(baseBitmap, overlayBitmap, opacity);
				imageView.setImageBitmap(resultBitmap);
				opacitySeekBar.setVisibility(View.VISIBLE);
			}
		});

		// Dragging re-blends at full resolution on every progress change, so the preview follows
		// the slider as it moves.
		opacitySeekBar
				.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {

						// Storing the value makes the next overlay click use this opacity as well.
						opacity = progress;

						// Blends from baseBitmap, not from the last result, so moving the slider
						// back and forth always yields the same image for the same value.
						resultBitmap = blendOverlay(baseBitmap, overlayBitmap,
								opacity);
						imageView.setImageBitmap(resultBitmap);
					}
				});

		// Hands the blended image to the shared editor state and closes; with no overlay chosen,
		// resultBitmap is still the original object.
		doneButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				PhotoEditor.currentBitmap = resultBitmap;
				finish();
			}
		});

		// Press-and-hold comparison: the original shows while the finger is down and the blended
		// image returns when it lifts.
		compareButton.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {

				// Only the displayed image changes; resultBitmap and the overlay stay as they
				// were, so nothing has to be rebuilt on release.
				case MotionEvent.ACTION_DOWN:
					imageView.setImageBitmap(baseBitmap);
					break;

				// CANCEL is handled like UP so the blended image comes back even when the gesture
				// is taken away, for example by a parent view.
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP:
					imageView.setImageBitmap(resultBitmap);
					break;

				}
				// Returning true consumes the touch, which is what makes the button receive the
				// later UP or CANCEL events after ACTION_DOWN.
				return true;
			}
		});
	}

	/**
	 * Click handler for overlay 1; the classes for 2 to 9 and the anonymous ones for 10 to 30
	 * follow the same three steps.
	 */
	class Overlay1ClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			// Decodes the full-size resource on each click, rather than reusing the 200x200
			// previews, so the blend is at photo resolution.
			overlayBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.o1);
			// Uses the current opacity so the new overlay matches the slider position.
			resultBitmap = blendOverlay(baseBitmap, overlayBitmap, opacity);
			imageView.setImageBitmap(resultBitmap);
			// Makes the slider visible once an overlay is in place.
			opacitySeekBar.setVisibility(View.VISIBLE);
		}
	}

	class Overlay2ClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			overlayBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.o2);
			resultBitmap = blendOverlay(baseBitmap, overlayBitmap, opacity);
			imageView.setImageBitmap(resultBitmap);
			opacitySeekBar.setVisibility(View.VISIBLE);
		}
	}

	class Overlay3ClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			overlayBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.o3);
			resultBitmap = blendOverlay(baseBitmap, overlayBitmap, opacity);
			imageView.setImageBitmap(resultBitmap);
			opacitySeekBar.setVisibility(View.VISIBLE);
		}
	}

	class Overlay4ClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			overlayBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.o4);
			resultBitmap = blendOverlay(baseBitmap, overlayBitmap, opacity);
			imageView.setImageBitmap(resultBitmap);
			opacitySeekBar.setVisibility(View.VISIBLE);
		}
	}

	class Overlay5ClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			overlayBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.o5);
			resultBitmap = blendOverlay(baseBitmap, overlayBitmap, opacity);
			imageView.setImageBitmap(resultBitmap);
			opacitySeekBar.setVisibility(View.VISIBLE);
		}
	}

	class Overlay6ClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			overlayBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.o6);
			resultBitmap = blendOverlay(baseBitmap, overlayBitmap, opacity);
			imageView.setImageBitmap(resultBitmap);
			opacitySeekBar.setVisibility(View.VISIBLE);
		}
	}

	class Overlay7ClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			overlayBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.o7);
			resultBitmap = blendOverlay(baseBitmap, overlayBitmap, opacity);
			imageView.setImageBitmap(resultBitmap);
			opacitySeekBar.setVisibility(View.VISIBLE);
		}
	}

	class Overlay8ClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			overlayBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.o8);
			resultBitmap = blendOverlay(baseBitmap, overlayBitmap, opacity);
			imageView.setImageBitmap(resultBitmap);
			opacitySeekBar.setVisibility(View.VISIBLE);
		}
	}

	class Overlay9ClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			overlayBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.o9);
			resultBitmap = blendOverlay(baseBitmap, overlayBitmap, opacity);
			imageView.setImageBitmap(resultBitmap);
			opacitySeekBar.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Plays the exit pair of animations whenever the activity pauses, including when finish is
	 * called from the done button.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		overridePendingTransition(R.anim.activity_open_scale,
				R.anim.activity_close_translate);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Returns a new bitmap borderSize pixels larger on every side, with bmp drawn in the centre on
	 * a solid frame. Used only on the 200x200 previews.
	 */
	private Bitmap addBorder(Bitmap bmp, int borderSize, int color) {

		// For a 200x200 preview and borderSize 3 the result is 206x206; it takes bmp's pixel
		// config, which for blendOverlay output is ARGB_8888.
		Bitmap bmpWithBorder = Bitmap.createBitmap(
				bmp.getWidth() + borderSize * 2, bmp.getHeight() + borderSize
						* 2, bmp.getConfig());

		Canvas canvas = new Canvas(bmpWithBorder);

		// Fills the whole new bitmap with the frame colour first; the copy drawn next covers
		// everything except the outer band.
		canvas.drawColor(color);

		// Offsetting by borderSize on both axes leaves an equal frame, here 3 pixels of white on
		// each edge.
		canvas.drawBitmap(bmp, borderSize, borderSize, null);
		return bmpWithBorder;
	}

	/**
	 * Draws baseBitmap and then overlayBitmap scaled by opacity into a new ARGB_8888 bitmap sized
	 * like the base, and returns it without changing either input. Example for one opaque overlay
	 * pixel at opacity 80: the channel is overlay*80/255 + base*175/255, so base 200 under overlay
	 * 0 gives about 137.
	 */
	private Bitmap blendOverlay(Bitmap baseBitmap, Bitmap overlayBitmap,
			int opacity) {

		// The output size comes from the base alone, so the photo keeps its dimensions whatever
		// size the overlay resource has.
		Bitmap mutableBitmap = Bitmap.createBitmap(baseBitmap.getWidth(),
				baseBitmap.getHeight(), Config.ARGB_8888);

		// The one-argument BitmapDrawable constructor takes no Resources; each call wraps the
		// inputs afresh.
		Drawable drawableBaseBitmap = new BitmapDrawable(baseBitmap);
		Drawable drawableOverlayBitmap = new BitmapDrawable(overlayBitmap);
		Drawable[] layers = new Drawable[2];
		layers[0] = drawableBaseBitmap;
		layers[1] = drawableOverlayBitmap;

		// Alpha goes only on the top layer, so the photo always stays fully drawn underneath and
		// opacity 0 returns what looks like the plain photo.
		drawableOverlayBitmap.setAlpha(opacity);

		// Array order is draw order: index 0, the base, is painted first and index 1, the overlay,
		// over it.
		LayerDrawable layerDrawable = new LayerDrawable(layers);
		Canvas canvas = new Canvas(mutableBitmap);

		// Both layers are stretched to the full canvas, so an overlay with other proportions is
		// distorted to fit the photo rather than cropped.
		layerDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
		layerDrawable.draw(canvas);

		return mutableBitmap;
	}

	/**
	 * Builds one framed preview per overlay button. onPreExecute scales the photo on the UI
	 * thread, doInBackground decodes, scales, blends and frames all thirty overlays, and
	 * onPostExecute sets them as button backgrounds on the UI thread.
	 */
	class OverlayLoadTask extends AsyncTask<Void, Void, Void> {

		/**
		 * Each overlay resource scaled to 200x200, one field per button number.
		 */
		Bitmap scaledOverlay1;
		Bitmap scaledOverlay2;
		Bitmap scaledOverlay3;
		Bitmap scaledOverlay4;
		Bitmap scaledOverlay5;
		Bitmap scaledOverlay6;
		Bitmap scaledOverlay7;
		Bitmap scaledOverlay8;
		Bitmap scaledOverlay9;
		Bitmap scaledOverlay10;
		Bitmap scaledOverlay11;
		Bitmap scaledOverlay12;
		Bitmap scaledOverlay13;
		Bitmap scaledOverlay14;
		Bitmap scaledOverlay15;
		Bitmap scaledOverlay16;
		Bitmap scaledOverlay17;
		Bitmap scaledOverlay18;
		Bitmap scaledOverlay19;
		Bitmap scaledOverlay20;
		Bitmap scaledOverlay21;
		Bitmap scaledOverlay22;
		Bitmap scaledOverlay23;
		Bitmap scaledOverlay24;
		Bitmap scaledOverlay25;
		Bitmap scaledOverlay26;
		Bitmap scaledOverlay27;
		Bitmap scaledOverlay28;
		Bitmap scaledOverlay29;
		Bitmap scaledOverlay30;

		/**
		 * The photo squeezed to 200x200, shared as the base for all thirty previews.
		 */
		Bitmap scaledBase;

		/**
		 * Finished previews, 206x206 each after addBorder, read by onPostExecute.
		 */
		Bitmap blendedOverlay1;
		Bitmap blendedOverlay2;
		Bitmap blendedOverlay3;
		Bitmap blendedOverlay4;
		Bitmap blendedOverlay5;
		Bitmap blendedOverlay6;
		Bitmap blendedOverlay7;
		Bitmap blendedOverlay8;
		Bitmap blendedOverlay9;
		Bitmap blendedOverlay10;
		Bitmap blendedOverlay11;
		Bitmap blendedOverlay12;
		Bitmap blendedOverlay13;
		Bitmap blendedOverlay14;
		Bitmap blendedOverlay15;
		Bitmap blendedOverlay16;
		Bitmap blendedOverlay17;
		Bitmap blendedOverlay18;
		Bitmap blendedOverlay19;
		Bitmap blendedOverlay20;
		Bitmap blendedOverlay21;
		Bitmap blendedOverlay22;
		Bitmap blendedOverlay23;
		Bitmap blendedOverlay24;
		Bitmap blendedOverlay25;
		Bitmap blendedOverlay26;
		Bitmap blendedOverlay27;
		Bitmap blendedOverlay28;
		Bitmap blendedOverlay29;
		Bitmap blendedOverlay30;

		/**
		 * Runs on the UI thread before the background work, so scaledBase is ready when
		 * doInBackground starts.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// Scales to exactly 200x200 whatever the photo's proportions, and the false flag turns
			// filtering off, trading smoothness for speed.
			scaledBase = Bitmap.createScaledBitmap(baseBitmap, 200, 200, false);
		}

		/**
		 * Runs off the UI thread and touches no views; it only fills the fields that onPostExecute
		 * reads.
		 */
		@Override
		protected Void doInBackground(Void... voids) {

			// Each overlay is first decoded at full size and then replaced by its 200x200 copy,
			// the same size as scaledBase.
			scaledOverlay1 = BitmapFactory.decodeResource(getResources(),
					R.drawable.o1);
			scaledOverlay1 = Bitmap.createScaledBitmap(scaledOverlay1, 200,
					200, false);
			scaledOverlay2 = BitmapFactory.decodeResource(getResources(),
					R.drawable.o2);
			scaledOverlay2 = Bitmap.createScaledBitmap(scaledOverlay2, 200,
					200, false);
			scaledOverlay3 = BitmapFactory.decodeResource(getResources(),
					R.drawable.o3);
			scaledOverlay3 = Bitmap.createScaledBitmap(scaledOverlay3, 200,
					200, false);
			scaledOverlay4 = BitmapFactory.decodeResource(getResources(),
					R.drawable.o4);
			scaledOverlay4 = Bitmap.createScaledBitmap(scaledOverlay4, 200,
					200, false);
			scaledOverlay5 = BitmapFactory.decodeResource(getResources(),
					R.drawable.o5);
			scaledOverlay5 = Bitmap.createScaledBitmap(scaledOverlay5, 200,
					200, false);
			scaledOverlay6 = BitmapFactory.decodeResource(getResources(),
					R.drawable.o6);
			scaledOverlay6 = Bitmap.createScaledBitmap(scaledOverlay6, 200,
					200, false);
			scaledOverlay7 = BitmapFactory.decodeResource(getResources(),
					R.drawable.o7);
			scaledOverlay7 = Bitmap.createScaledBitmap(scaledOverlay7, 200,
					200, false);
			scaledOverlay8 = BitmapFactory.decodeResource(getResources(),
					R.drawable.o8);
			scaledOverlay8 = Bitmap.createScaledBitmap(scaledOverlay8, 200,
					200, false);
			scaledOverlay9 = BitmapFactory.decodeResource(getResources(),
					R.drawable.o9);
			scaledOverlay9 = Bitmap.createScaledBitmap(scaledOverlay9, 200,
					200, false);
			scaledOverlay10 = BitmapFactory.decodeResource(getResources(),
					R.drawable.o10);
			scaledOverlay10 = Bitmap.createScaledBitmap(scaledOverlay10, 200,
					200, false);
			scaledOverlay11 = BitmapFactory.decodeResource(getResources(),
					R.drawable.o11);
			scaledOverlay11 = Bitmap.createScaledBitmap(scaledOverlay11, 200,
					200, false);
			scaledOverlay12 = BitmapFactory.decodeResource(getResources(),
					R.drawable.o12);
			scaledOverlay12 = Bitmap.createScaledBitmap(scaledOverlay12, 200,
					200, false);
			scaledOverlay13 = BitmapFactory.decodeResource(getResources(),
					R.drawable.o13);
			scaledOverlay13 = Bitmap.createScaledBitmap(scaledOverlay13, 200,
					200, false);
			scaledOverlay14 = BitmapFactory.decodeResource(getResources(),
					R.drawable.o14);
			scaledOverlay14 = Bitmap.createScaledBitmap(scaledOverlay14, 200,
					200, false);
			scaledOverlay15 = BitmapFactory.decodeResource(getResources(),
					R.drawable.o15);
			scaledOverlay15 = Bitmap.createScaledBitmap(scaledOverlay15, 200,
					200, false);
			scaledOverlay16 = BitmapFactory.decodeResource(getResources(),
					R.drawable.o16);
			scaledOverlay16 = Bitmap.createScaledBitmap(scaledOverlay16, 200,
					200, false);
			scaledOverlay17 = BitmapFactory.decodeResource(getResources(),
					R.drawable.o17);
			scaledOverlay17 = Bitmap.createScaledBitmap(scaledOverlay17, 200,
					200, false);
			scaledOverlay18 = BitmapFactory.decodeResource(getResources(),
					R.drawable.o18);
			scaledOverlay18 = Bitmap.createScaledBitmap(scaledOverlay18, 200,
					200, false);
			scaledOverlay19 = BitmapFactory.decodeResource(getResources(),
					R.drawable.o19);
			scaledOverlay19 = Bitmap.createScaledBitmap(scaledOverlay19, 200,
					200, false);
			scaledOverlay20 = BitmapFactory.decodeResource(getResources(),
					R.drawable.o20);
			scaledOverlay20 = Bitmap.createScaledBitmap(scaledOverlay20, 200,
					200, false);
			scaledOverlay21 = BitmapFactory.decodeResource(getResources(),
					R.drawable.o21);
			scaledOverlay21 = Bitmap.createScaledBitmap(scaledOverlay21, 200,
					200, false);
			scaledOverlay22 = BitmapFactory.decodeResource(getResources(),
					R.drawable.o22);
			scaledOverlay22 = Bitmap.createScaledBitmap(scaledOverlay22, 200,
					200, false);
			scaledOverlay23 = BitmapFactory.decodeResource(getResources(),
					R.drawable.o23);
			scaledOverlay23 = Bitmap.createScaledBitmap(scaledOverlay23, 200,
					200, false);
			scaledOverlay24 = BitmapFactory.decodeResource(getResources(),
					R.drawable.o24);
			scaledOverlay24 = Bitmap.createScaledBitmap(scaledOverlay24, 200,
					200, false);
			scaledOverlay25 = BitmapFactory.decodeResource(getResources(),
					R.drawable.o25);
			scaledOverlay25 = Bitmap.createScaledBitmap(scaledOverlay25, 200,
					200, false);
			scaledOverlay26 = BitmapFactory.decodeResource(getResources(),
					R.drawable.o26);
			scaledOverlay26 = Bitmap.createScaledBitmap(scaledOverlay26, 200,
					200, false);
			scaledOverlay27 = BitmapFactory.decodeResource(getResources(),
					R.drawable.o27);
			scaledOverlay27 = Bitmap.createScaledBitmap(scaledOverlay27, 200,
					200, false);
			scaledOverlay28 = BitmapFactory.decodeResource(getResources(),
					R.drawable.o28);
			scaledOverlay28 = Bitmap.createScaledBitmap(scaledOverlay28, 200,
					200, false);
			scaledOverlay29 = BitmapFactory.decodeResource(getResources(),
					R.drawable.o29);
			scaledOverlay29 = Bitmap.createScaledBitmap(scaledOverlay29, 200,
					200, false);
			scaledOverlay30 = BitmapFactory.decodeResource(getResources(),
					R.drawable.o30);
			scaledOverlay30 = Bitmap.createScaledBitmap(scaledOverlay30, 200,
					200, false);

			// Previews are blended with the same blendOverlay as the full image, using the opacity
			// value read at that moment, so each thumbnail shows the overlay roughly as it would
			// look on the photo.
			blendedOverlay1 = blendOverlay(scaledBase, scaledOverlay1, opacity);
			// A 3-pixel white frame is added around each 200x200 preview.
			blendedOverlay1 = addBorder(blendedOverlay1, 3, Color.WHITE);
			blendedOverlay2 = blendOverlay(scaledBase, scaledOverlay2, opacity);
			blendedOverlay2 = addBorder(blendedOverlay2, 3, Color.WHITE);
			blendedOverlay3 = blendOverlay(scaledBase, scaledOverlay3, opacity);
			blendedOverlay3 = addBorder(blendedOverlay3, 3, Color.WHITE);
			blendedOverlay4 = blendOverlay(scaledBase, scaledOverlay4, opacity);
			blendedOverlay4 = addBorder(blendedOverlay4, 3, Color.WHITE);
			blendedOverlay5 = blendOverlay(scaledBase, scaledOverlay5, opacity);
			blendedOverlay5 = addBorder(blendedOverlay5, 3, Color.WHITE);
			blendedOverlay6 = blendOverlay(scaledBase, scaledOverlay6, opacity);
			blendedOverlay6 = addBorder(blendedOverlay6, 3, Color.WHITE);
			blendedOverlay7 = blendOverlay(scaledBase, scaledOverlay7, opacity);
			blendedOverlay7 = addBorder(blendedOverlay7, 3, Color.WHITE);
			blendedOverlay8 = blendOverlay(scaledBase, scaledOverlay8, opacity);
			blendedOverlay8 = addBorder(blendedOverlay8, 3, Color.WHITE);
			blendedOverlay9 = blendOverlay(scaledBase, scaledOverlay9, opacity);
			blendedOverlay9 = addBorder(blendedOverlay9, 3, Color.WHITE);
			blendedOverlay10 = blendOverlay(scaledBase, scaledOverlay10,
					opacity);
			blendedOverlay10 = addBorder(blendedOverlay10, 3, Color.WHITE);
			blendedOverlay11 = blendOverlay(scaledBase, scaledOverlay11,
					opacity);
			blendedOverlay11 = addBorder(blendedOverlay11, 3, Color.WHITE);
			blendedOverlay12 = blendOverlay(scaledBase, scaledOverlay12,
					opacity);
			blendedOverlay12 = addBorder(blendedOverlay12, 3, Color.WHITE);
			blendedOverlay13 = blendOverlay(scaledBase, scaledOverlay13,
					opacity);
			blendedOverlay13 = addBorder(blendedOverlay13, 3, Color.WHITE);
			blendedOverlay14 = blendOverlay(scaledBase, scaledOverlay14,
					opacity);
			blendedOverlay14 = addBorder(blendedOverlay14, 3, Color.WHITE);
			blendedOverlay15 = blendOverlay(scaledBase, scaledOverlay15,
					opacity);
			blendedOverlay15 = addBorder(blendedOverlay15, 3, Color.WHITE);
			blendedOverlay16 = blendOverlay(scaledBase, scaledOverlay16,
					opacity);
			blendedOverlay16 = addBorder(blendedOverlay16, 3, Color.WHITE);
			blendedOverlay17 = blendOverlay(scaledBase, scaledOverlay17,
					opacity);
			blendedOverlay17 = addBorder(blendedOverlay17, 3, Color.WHITE);
			blendedOverlay18 = blendOverlay(scaledBase, scaledOverlay18,
					opacity);
			blendedOverlay18 = addBorder(blendedOverlay18, 3, Color.WHITE);
			blendedOverlay19 = blendOverlay(scaledBase, scaledOverlay19,
					opacity);
			blendedOverlay19 = addBorder(blendedOverlay19, 3, Color.WHITE);
			blendedOverlay20 = blendOverlay(scaledBase, scaledOverlay20,
					opacity);
			blendedOverlay20 = addBorder(blendedOverlay20, 3, Color.WHITE);
			blendedOverlay21 = blendOverlay(scaledBase, scaledOverlay21,
					opacity);
			blendedOverlay21 = addBorder(blendedOverlay21, 3, Color.WHITE);
			blendedOverlay22 = blendOverlay(scaledBase, scaledOverlay22,
					opacity);
			blendedOverlay22 = addBorder(blendedOverlay22, 3, Color.WHITE);
			blendedOverlay23 = blendOverlay(scaledBase, scaledOverlay23,
					opacity);
			blendedOverlay23 = addBorder(blendedOverlay23, 3, Color.WHITE);
			blendedOverlay24 = blendOverlay(scaledBase, scaledOverlay24,
					opacity);
			blendedOverlay24 = addBorder(blendedOverlay24, 3, Color.WHITE);
			blendedOverlay25 = blendOverlay(scaledBase, scaledOverlay25,
					opacity);
			blendedOverlay25 = addBorder(blendedOverlay25, 3, Color.WHITE);
			blendedOverlay26 = blendOverlay(scaledBase, scaledOverlay26,
					opacity);
			blendedOverlay26 = addBorder(blendedOverlay26, 3, Color.WHITE);
			blendedOverlay27 = blendOverlay(scaledBase, scaledOverlay27,
					opacity);
			blendedOverlay27 = addBorder(blendedOverlay27, 3, Color.WHITE);
			blendedOverlay28 = blendOverlay(scaledBase, scaledOverlay28,
					opacity);
			blendedOverlay28 = addBorder(blendedOverlay28, 3, Color.WHITE);
			blendedOverlay29 = blendOverlay(scaledBase, scaledOverlay29,
					opacity);
			blendedOverlay29 = addBorder(blendedOverlay29, 3, Color.WHITE);
			blendedOverlay30 = blendOverlay(scaledBase, scaledOverlay30,
					opacity);
			blendedOverlay30 = addBorder(blendedOverlay30, 3, Color.WHITE);

			return null;
		}

		/**
		 * The deprecation warning is suppressed for setBackgroundDrawable, which is used only on
		 * the older branch.
		 */
		@SuppressWarnings("deprecation")
		@Override
		protected void onPostExecute(Void aVoids) {
			super.onPostExecute(aVoids);

			// View.setBackground exists from API 16 (JELLY_BEAN); older devices take the
			// setBackgroundDrawable branch, and both branches set the same thirty backgrounds.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
				overlayButton1
						.setBackgroundDrawable(new BitmapDrawable(getResources(),
								blendedOverlay1));
				overlayButton2
						.setBackgroundDrawable(new BitmapDrawable(getResources(),
								blendedOverlay2));
				overlayButton3
						.setBackgroundDrawable(new BitmapDrawable(getResources(),
								blendedOverlay3));
				overlayButton4
						.setBackgroundDrawable(new BitmapDrawable(getResources(),
								blendedOverlay4));
				overlayButton5
						.setBackgroundDrawable(new BitmapDrawable(getResources(),
								blendedOverlay5));
				overlayButton6
						.setBackgroundDrawable(new BitmapDrawable(getResources(),
								blendedOverlay6));
				overlayButton7
						.setBackgroundDrawable(new BitmapDrawable(getResources(),
								blendedOverlay7));
				overlayButton8
						.setBackgroundDrawable(new BitmapDrawable(getResources(),
								blendedOverlay8));
				overlayButton9
						.setBackgroundDrawable(new BitmapDrawable(getResources(),
								blendedOverlay9));
				overlayButton10
						.setBackgroundDrawable(new BitmapDrawable(getResources(),
								blendedOverlay10));
				overlayButton11
						.setBackgroundDrawable(new BitmapDrawable(getResources(),
								blendedOverlay11));
				overlayButton12
						.setBackgroundDrawable(new BitmapDrawable(getResources(),
								blendedOverlay12));
				overlayButton13
						.setBackgroundDrawable(new BitmapDrawable(getResources(),
								blendedOverlay13));
				overlayButton14
						.setBackgroundDrawable(new BitmapDrawable(getResources(),
								blendedOverlay14));
				overlayButton15
						.setBackgroundDrawable(new BitmapDrawable(getResources(),
								blendedOverlay15));
				overlayButton16
						.setBackgroundDrawable(new BitmapDrawable(getResources(),
								blendedOverlay16));
				overlayButton17
						.setBackgroundDrawable(new BitmapDrawable(getResources(),
								blendedOverlay17));
				overlayButton18
						.setBackgroundDrawable(new BitmapDrawable(getResources(),
								blendedOverlay18));
				overlayButton19
						.setBackgroundDrawable(new BitmapDrawable(getResources(),
								blendedOverlay19));
				overlayButton20
						.setBackgroundDrawable(new BitmapDrawable(getResources(),
								blendedOverlay20));
				overlayButton21
						.setBackgroundDrawable(new BitmapDrawable(getResources(),
								blendedOverlay21));
				overlayButton22
						.setBackgroundDrawable(new BitmapDrawable(getResources(),
								blendedOverlay22));
				overlayButton23
						.setBackgroundDrawable(new BitmapDrawable(getResources(),
								blendedOverlay23));
				overlayButton24
						.setBackgroundDrawable(new BitmapDrawable(getResources(),
								blendedOverlay24));
				overlayButton25
						.setBackgroundDrawable(new BitmapDrawable(getResources(),
								blendedOverlay25));
				overlayButton26
						.setBackgroundDrawable(new BitmapDrawable(getResources(),
								blendedOverlay26));
				overlayButton27
						.setBackgroundDrawable(new BitmapDrawable(getResources(),
								blendedOverlay27));
				overlayButton28
						.setBackgroundDrawable(new BitmapDrawable(getResources(),
								blendedOverlay28));
				overlayButton29
						.setBackgroundDrawable(new BitmapDrawable(getResources(),
								blendedOverlay29));
				overlayButton30
						.setBackgroundDrawable(new BitmapDrawable(getResources(),
								blendedOverlay30));

			} else {
				// This BitmapDrawable constructor takes the activity's Resources, so each preview
				// is sized for the screen density when it is drawn as a background.
				overlayButton1.setBackground(new BitmapDrawable(getResources(),
						blendedOverlay1));
				overlayButton2.setBackground(new BitmapDrawable(getResources(),
						blendedOverlay2));
				overlayButton3.setBackground(new BitmapDrawable(getResources(),
						blendedOverlay3));
				overlayButton4.setBackground(new BitmapDrawable(getResources(),
						blendedOverlay4));
				overlayButton5.setBackground(new BitmapDrawable(getResources(),
						blendedOverlay5));
				overlayButton6.setBackground(new BitmapDrawable(getResources(),
						blendedOverlay6));
				overlayButton7.setBackground(new BitmapDrawable(getResources(),
						blendedOverlay7));
				overlayButton8.setBackground(new BitmapDrawable(getResources(),
						blendedOverlay8));
				overlayButton9.setBackground(new BitmapDrawable(getResources(),
						blendedOverlay9));
				overlayButton10.setBackground(new BitmapDrawable(
						getResources(), blendedOverlay10));
				overlayButton11.setBackground(new BitmapDrawable(
						getResources(), blendedOverlay11));
				overlayButton12.setBackground(new BitmapDrawable(
						getResources(), blendedOverlay12));
				overlayButton13.setBackground(new BitmapDrawable(getResources(),
						blendedOverlay13));
				overlayButton14.setBackground(new BitmapDrawable(getResources(),
						blendedOverlay14));
				overlayButton15.setBackground(new BitmapDrawable(getResources(),
						blendedOverlay15));
				overlayButton16.setBackground(new BitmapDrawable(getResources(),
						blendedOverlay16));
				overlayButton17.setBackground(new BitmapDrawable(getResources(),
						blendedOverlay17));
				overlayButton18.setBackground(new BitmapDrawable(getResources(),
						blendedOverlay18));
				overlayButton19.setBackground(new BitmapDrawable(getResources(),
						blendedOverlay19));
				overlayButton20.setBackground(new BitmapDrawable(getResources(),
						blendedOverlay20));
				overlayButton21.setBackground(new BitmapDrawable(getResources(),
						blendedOverlay21));
				overlayButton22.setBackground(new BitmapDrawable(getResources(),
						blendedOverlay22));
				overlayButton23.setBackground(new BitmapDrawable(getResources(),
						blendedOverlay23));
				overlayButton24.setBackground(new BitmapDrawable(getResources(),
						blendedOverlay24));
				overlayButton25.setBackground(new BitmapDrawable(getResources(),
						blendedOverlay25));
				overlayButton26.setBackground(new BitmapDrawable(getResources(),
						blendedOverlay26));
				overlayButton27.setBackground(new BitmapDrawable(getResources(),
						blendedOverlay27));
				overlayButton28.setBackground(new BitmapDrawable(getResources(),
						blendedOverlay28));
				overlayButton29.setBackground(new BitmapDrawable(getResources(),
						blendedOverlay29));
				overlayButton30.setBackground(new BitmapDrawable(getResources(),
						blendedOverlay30));
			}
		}
	}

	/*
	 * ADS opcija
	 */
	private boolean isNetworkConnected() {
		// getActiveNetworkInfo returns null when no network is active, which the check below turns
		// into false.
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		if (ni == null) {
			return false;
		}
		// A network can be active yet not connected, so only a connected one counts.
		return ni.isConnected();
	}

	/**
	 * Looks the banner view up again and sends a plain request with no extras.
	 */
	private void loadAd() {
		AdView adView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
	}

	/**
	 * Same as loadAd, but the request carries the extras from createAdExtras for the AdMob
	 * adapter.
	 */
	private void loadNonPersonalizedAd() {
		AdView adView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(
				AdMobAdapter.class, createAdExtras()).build();
		adView.loadAd(adRequest);
	}

	/**
	 * Builds a fresh Bundle on each call for the non-personalized request.
	 */
	public Bundle createAdExtras() {
		Bundle extras = new Bundle();
		// With the AdMob adapter, the key "npa" set to "1" asks for non-personalized ads.
		extras.putString("npa", "1");
		return extras;
	}

}
