/*
 * Shows the photo held in PhotoEditor.currentBitmap under a choice of GPU filters, lets the user
 * tune the chosen filter, and writes the rendered result back to the same static field when Done
 * is pressed. onCreate reads the source bitmap, wires twenty-five effect buttons to applyFilter,
 * and starts FilterPreviewTask, which renders a bordered 200x200 thumbnail for every filter and
 * sets it as the matching button's background. applyFilter keeps currentFilter, filterAdjuster and
 * the seek bar in step, and the seek bar listener forwards progress to that adjuster. A compare
 * button shows the unfiltered image only while it is held. Banner and interstitial ad requests
 * depend on the "ads" preference value, where "p" sends a plain request and "n" adds the
 * non-personalized extras from createAdRequestExtras.
 */
package com.elrimex.collageandeditphoto;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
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
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

/**
 * Activity for the effects screen. Nearly all state lives in fields that onCreate fills, and the
 * listeners and the thumbnail task read those fields later.
 */
public class EffectsActivity extends Activity {
    /**
     * Photo taken from PhotoEditor.currentBitmap in onCreate. It feeds the filtered view, the
     * unfiltered compare image and the thumbnail task, and is never null once onCreate gets past
     * its null check.
     */
    Bitmap sourceBitmap;
    AdView bannerAdView;
    /**
     * Default shared preferences whose "ads" string chooses the kind of ad request. It is the same
     * default file that appPreferences reads.
     */
    SharedPreferences adsPreferences;
    /**
     * Full-size filtered display. Its capture() output becomes the screen's result.
     */
    GPUImageView gpuImageView;
    /**
     * Intensity control for the current filter. applyFilter resets it to 50 on each new filter
     * class and hides it when the filter cannot be adjusted.
     */
    SeekBar filterSeekBar;
    InterstitialAd interstitialAd;
    /**
     * Adjuster bound to currentFilter and replaced together with it. It stays null until the first
     * effect is applied.
     */
    private FilterFactory.FilterAdjuster filterAdjuster;
    /**
     * Returns a new bitmap that is larger by twice the border in each dimension, filled with the
     * border colour, with the source drawn at offset (borderSize, borderSize). For example, a
     * 200x200 thumbnail with a border of 3 becomes 206x206 with a 3-pixel frame. The source bitmap
     * is only read.
     */
    private Bitmap addBorder(Bitmap bmp, int borderSize, int borderColor) {
        Bitmap bitmap = Bitmap.createBitmap(bmp.getWidth() + borderSize * 2, bmp.getHeight() + borderSize * 2, bmp.getConfig());
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(borderColor);
        canvas.drawBitmap(bmp, borderSize, borderSize, null);
        return bitmap;
    }
    /**
     * Filter now set on gpuImageView. applyFilter compares it by class to decide whether a new
     * choice replaces it.
     */
    private GPUImageFilter currentFilter;
    /**
     * Returns false when there is no active network, otherwise that network's connected state. It
     * is used only to hide the banner.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni == null) {
            // There are no active networks.
            return false;
        } else
            return ni.isConnected();
    }
    /**
     * Applies a filter only when it differs from the one shown. Before that, if an interstitial is
     * already loaded, a fresh request is sent; this method never shows the ad.
     */
    private void applyFilter(GPUImageFilter gpuImageFilter) {
        if (interstitialAd.isLoaded()) {

            loadInterstitialAd();
        }
        // A change happens when nothing is set yet, or when the new filter is non-null and of
        // another class. Tapping Sepia twice therefore keeps the first Sepia filter and its
        // intensity. Two choices whose filters share a class also count as the same choice.
        if (currentFilter == null ||(gpuImageFilter != null && !currentFilter.getClass().equals(gpuImageFilter.getClass()))) {
            currentFilter = gpuImageFilter;
            gpuImageView.setFilter(currentFilter);
            // The old adjuster is dropped because it is tied to the old filter object.
            filterAdjuster = new FilterFactory.FilterAdjuster(currentFilter);
            filterSeekBar.setVisibility(filterAdjuster.isAdjustable() ?
                    View.VISIBLE : View.GONE);
            // Moving the bar to 50 fires onProgressChanged only if the value changes. The explicit
            // setIntensity on the next line makes sure the new adjuster gets 50 even when the bar
            // was already there.
            filterSeekBar.setProgress(50);
            filterAdjuster.setIntensity(filterSeekBar.getProgress());
            // Redraws once with the new filter at its reset intensity.
            gpuImageView.requestRender();
        }
    }
    /**
     * Builds the interstitial request from the "ads" key alone. "p" gives a plain request and "n"
     * attaches the npa extras. Any other value, including the empty default for a missing key,
     * returns without a request, so interstitialAd stays unloaded.
     */
    private void loadInterstitialAd() {
        AdRequest.Builder builder;

        if (adsPreferences.getString("ads", "").equals("p")) {
            builder = new AdRequest.Builder();
        } else if (adsPreferences.getString("ads", "").equals("n")) {
            builder = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, createAdRequestExtras());
        }
        else
            return;

        AdRequest adRequest = builder.build();

        interstitialAd.loadAd(adRequest);
    }

    /**
     * Loads the banner with a plain request. The view is looked up again by R.id.adView, the same
     * id as bannerAdView.
     */
    private void loadBannerAd() {
        AdView mAdView = (AdView) findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
    }

    /**
     * Same banner lookup, but the request carries the AdMob network extras that ask for
     * non-personalized ads.
     */
    private void loadBannerAdNonPersonalized() {
        AdView mAdView = (AdView) findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, createAdRequestExtras()).build();
        mAdView.loadAd(adRequest);
    }

    /**
     * Builds a new Bundle on each call with "npa" set to "1". Both the banner and interstitial
     * builders pass it as AdMobAdapter network extras.
     */
    public Bundle createAdRequestExtras(){
        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        return extras;
    }
    RelativeLayout header;
    RelativeLayout rel;
    RelativeLayout footer;
    /**
     * Title text that receives the asset font in onCreate.
     */
    TextView headertext;
    /**
     * Unfiltered copy of the source, layered with the filtered view. It stays INVISIBLE except
     * while the compare button is held.
     */
    ImageView image;
    /**
     * Held down to show the original. Its touch listener consumes every event.
     */
    Button compare;

    Button doneButton;

    /**
     * Effect buttons bound to ids e1 to e25. Each applies one FilterFactory type and shows that
     * type's thumbnail as its background, in the same order as FilterPreviewTask renders them.
     */
    Button effect1;
    Button effect2;
    Button effect3;
    Button effect4;
    Button effect5;
    Button effect6;
    Button effect7;
    Button effect8;
    Button effect9;
    Button effect10;
    Button effect11;
    Button effect12;
    Button effect13;
    Button effect14;
    Button effect15;
    Button effect16;
    Button effect17;
    Button effect18;
    Button effect19;
    Button effect20;
    Button effect21;
    Button effect22;
    Button effect23;
    Button effect24;
    Button effect25;

    /**
     * Sets up the window, ads and views, checks that a source photo exists, then starts the
     * thumbnail task and attaches every listener. The order matters, because the listeners and the
     * task assume sourceBitmap is non-null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Entry animation pair; onPause plays the reverse pair.
        overridePendingTransition(R.anim.activity_open_translate,
                R.anim.activity_close_scale);
        // Window features must be requested before setContentView adds content, so this call and
        // the fullscreen flags come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_effects_layot);
        adsPreferences= PreferenceManager
                .getDefaultSharedPreferences(this);
        bannerAdView = (AdView) findViewById(R.id.adView);
        appPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // When "isAdsDisabled" is true, no banner request is made and the network check is
        // skipped; the banner view is left as laid out.
        if(!appPreferences.getBoolean("isAdsDisabled", false)){
            // Only "p" and "n" load a banner. Any other "ads" value leaves it without a request.
            if (adsPreferences.getString("ads", "").equals("p")) {
                loadBannerAd();
            }
            else if (adsPreferences.getString("ads", "").equals("n")) {
                loadBannerAdNonPersonalized();
            }
            // With no connection the banner is set to GONE so it takes no layout space.
            if(!isNetworkConnected())
                bannerAdView.setVisibility(View.GONE);
        }
        // The interstitial is created and its first request sent before its listener is attached.
        // Unlike the banner, it does not consult "isAdsDisabled".
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.intertiatial_ads_id));
        loadInterstitialAd();
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdOpened() {
                // When the ad opens, a new request is sent only if isLoaded still reports true.
                if (interstitialAd.isLoaded()) {
                    loadInterstitialAd();
                }
            }

            @Override
            public void onAdClosed() {
                // After the ad closes, the next one is requested right away.
                loadInterstitialAd();

            }
        });
        header=(RelativeLayout)findViewById(R.id.header);
        rel=(RelativeLayout)findViewById(R.id.rel);
        footer=(RelativeLayout)findViewById(R.id.footer);
        // The footer is hidden here and made visible again after all button lookups below.
        footer.setVisibility(View.INVISIBLE);
        gpuImageView=(GPUImageView)findViewById(R.id.gpuimage);
        doneButton=(Button)findViewById(R.id.done);
        filterSeekBar=(SeekBar)findViewById(R.id.seek);
        // Starting position matches the value applyFilter resets to.
        filterSeekBar.setProgress(50);
        headertext=(TextView)findViewById(R.id.headertext);
        compare=(Button)findViewById(R.id.compare);
        image=(ImageView)findViewById(R.id.image1);
        effect1=(Button)findViewById(R.id.e1);
        effect2=(Button)findViewById(R.id.e2);
        effect3=(Button)findViewById(R.id.e3);
        effect4=(Button)findViewById(R.id.e4);
        effect5=(Button)findViewById(R.id.e5);
        effect6=(Button)findViewById(R.id.e6);
        effect7=(Button)findViewById(R.id.e7);
        effect8=(Button)findViewById(R.id.e8);
        effect9=(Button)findViewById(R.id.e9);
        effect10=(Button)findViewById(R.id.e10);
        effect11=(Button)findViewById(R.id.e11);
        effect12=(Button)findViewById(R.id.e12);
        effect13=(Button)findViewById(R.id.e13);
        effect14=(Button)findViewById(R.id.e14);
        effect15=(Button)findViewById(R.id.e15);
        effect16=(Button)findViewById(R.id.e16);
        effect17=(Button)findViewById(R.id.e17);
        effect18=(Button)findViewById(R.id.e18);
        effect19=(Button)findViewById(R.id.e19);
        effect20=(Button)findViewById(R.id.e20);
        effect21=(Button)findViewById(R.id.e21);
        effect22=(Button)findViewById(R.id.e22);
        effect23=(Button)findViewById(R.id.e23);
        effect24=(Button)findViewById(R.id.e24);
        effect25=(Button)findViewById(R.id.e25);
        footer.setVisibility(View.VISIBLE);
        // Reads the shared static bitmap left by the previous screen. When it is null the user
        // gets a toast and the activity finishes; the return skips the thumbnail task and all
        // listeners, which would otherwise work on a null bitmap.
        sourceBitmap=PhotoEditor.currentBitmap;
        if(sourceBitmap==null)
        {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.check_import), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        try {
            // The float cast keeps the fraction: a 1200x800 photo gives 1.5, where integer
            // division would give 1.
            gpuImageView.setRatio((float) sourceBitmap.getWidth() / sourceBitmap.getHeight());
            gpuImageView.setImage(sourceBitmap);
            image.setImageBitmap(sourceBitmap);
        }catch(Exception e)
        {
            e.printStackTrace();
        }
        // Hidden until the compare button is pressed.
        image.setVisibility(View.INVISIBLE);
        // The same asset font is used for the header and, in bold, for the compare button.
        myFont = Typeface.createFromAsset(getAssets(), "Aspergit.otf");
        headertext.setTypeface(myFont);

        compare.setTypeface(myFont, Typeface.BOLD);
        // Started only after sourceBitmap is known to be non-null, because onPreExecute scales it
        // at once.
        FilterPreviewTask	filterPreviewTask = new FilterPreviewTask();
        filterPreviewTask.execute();


        // Buttons 1 to 9 use the named listener classes at the end of the class, and 10 to 25 use
        // anonymous ones. Every one calls applyFilter and then requestRender, so a click on the
        // filter already shown still redraws.
        effect1.setOnClickListener(new SepiaClickListener());
        effect2.setOnClickListener(new HueClickListener());
        effect3.setOnClickListener(new PixelationClickListener());
        effect4.setOnClickListener(new GrayscaleClickListener());
        effect5.setOnClickListener(new GammaClickListener());
        effect6.setOnClickListener(new PosterizeClickListener());
        effect7.setOnClickListener(new EmbossClickListener());
        effect8.setOnClickListener(new HighlightShadowClickListener());
        effect9.setOnClickListener(new RgbClickListener());
        effect10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh filter object is created on each click; applyFilter drops it when the
                // shown filter has the same class.
                applyFilter(FilterFactory.createFilter(EffectsActivity.this, FilterFactory.FilterType.MONOCHROME));


                gpuImageView.requestRender();

            }
        });
        effect11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyFilter(FilterFactory.createFilter(EffectsActivity.this, FilterFactory.FilterType.WHITE_BALANCE));


                gpuImageView.requestRender();

            }
        });
        effect12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyFilter(FilterFactory.createFilter(EffectsActivity.this, FilterFactory.FilterType.VIGNETTE));


                gpuImageView.requestRender();

            }
        });
        effect13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyFilter(FilterFactory.createFilter(EffectsActivity.this, FilterFactory.FilterType.TONE_CURVE));


                gpuImageView.requestRender();

            }
        });
        effect14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyFilter(FilterFactory.createFilter(EffectsActivity.this, FilterFactory.FilterType.LOOKUP_AMATORKA));


                gpuImageView.requestRender();

            }
        });
        effect15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyFilter(FilterFactory.createFilter(EffectsActivity.this, FilterFactory.FilterType.GAUSSIAN_BLUR));


                gpuImageView.requestRender();

            }
        });  effect16.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyFilter(FilterFactory.createFilter(EffectsActivity.this, FilterFactory.FilterType.DILATION));


                gpuImageView.requestRender();

            }
        });
        effect17.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyFilter(FilterFactory.createFilter(EffectsActivity.this, FilterFactory.FilterType.KUWAHARA));


                gpuImageView.requestRender();

            }
        });  effect18.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyFilter(FilterFactory.createFilter(EffectsActivity.this, FilterFactory.FilterType.RGB_DILATION));


                gpuImageView.requestRender();

            }
        });  effect19.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyFilter(FilterFactory.createFilter(EffectsActivity.this, FilterFactory.FilterType.TOON));


                gpuImageView.requestRender();

            }
        });
        effect20.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyFilter(FilterFactory.createFilter(EffectsActivity.this, FilterFactory.FilterType.BULGE_DISTORTION));


                gpuImageView.requestRender();

            }
        });
        effect21.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyFilter(FilterFactory.createFilter(EffectsActivity.this, FilterFactory.FilterType.EXPOSURE));


                gpuImageView.requestRender();

            }
        });
        effect22.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyFilter(FilterFactory.createFilter(EffectsActivity.this, FilterFactory.FilterType.SWIRL));


                gpuImageView.requestRender();

            }
        });effect23.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyFilter(FilterFactory.createFilter(EffectsActivity.this, FilterFactory.FilterType.FALSE_COLOR));


                gpuImageView.requestRender();

            }
        });
        effect24.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                applyFilter(FilterFactory.createFilter(EffectsActivity.this, FilterFactory.FilterType.COLOR_BALANCE));


                gpuImageView.requestRender();

            }
        });
        effect25.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyFilter(FilterFactory.createFilter(EffectsActivity.this, FilterFactory.FilterType.LEVELS_FILTER_MIN));


                gpuImageView.requestRender();

            }
        });


        // Progress is passed to the adjuster unchanged. filterAdjuster stays null until the first
        // effect is chosen, so early moves are not forwarded to any adjuster.
        filterSeekBar
                .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    public void onProgressChanged(SeekBar seekBar,
                                                  int progress, boolean fromUser) {
                        if (filterAdjuster != null)
                            filterAdjuster.setIntensity(progress);
                        // Redraws on every change, including the programmatic setProgress(50)
                        // inside applyFilter.
                        gpuImageView.requestRender();
                    }

                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }
                });

        // Writes the captured render into the same static field this screen read, so the next
        // screen sees the filtered photo. If capture is interrupted, the trace is printed, the
        // field keeps its old value and the activity stays open.
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    PhotoEditor.currentBitmap = gpuImageView.capture();
                    finish();


                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });


        //Handle Compare
        compare.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // The original is shown while the finger is down and hidden again when it lifts
                // or the touch is cancelled. Moves change nothing.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        image.setVisibility(View.VISIBLE);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        image.setVisibility(View.INVISIBLE);
                        break;
                    default:

                        break;
                }
                // Returning true after ACTION_DOWN keeps the later UP and CANCEL events coming to
                // this listener. Without it the original could stay visible after the finger
                // lifts.
                return true;


            }
        });
    }

    /**
     * Default shared preferences read through the application context. Only "isAdsDisabled" is
     * read from it.
     */
    SharedPreferences appPreferences;
    /**
     * Thumbnail fields, one per effect button. onPreExecute points them all at one scaled bitmap,
     * doInBackground replaces each with a filtered and bordered copy, and onPostExecute turns them
     * into button backgrounds.
     */
    Bitmap sepiaBitmap;
    Bitmap hueBitmap;
    Bitmap pixelationBitmap;
    Bitmap grayscaleBitmap;
    Bitmap gammaBitmap;
    Bitmap posterizeBitmap;
    Bitmap embossBitmap;
    Bitmap highlightShadowBitmap;
    Bitmap rgbBitmap;
    Bitmap monochromeBitmap;
    Bitmap whiteBalanceBitmap;
    Bitmap vignetteBitmap;
    Bitmap toneCurveBitmap;
    Bitmap lookupAmatorkaBitmap;
    Bitmap gaussianBlurBitmap;
    Bitmap dilationBitmap;
    Bitmap kuwaharaBitmap;
    Bitmap rgbDilationBitmap;
    Bitmap toonBitmap;

    Bitmap bulgeDistortionBitmap;
    Bitmap exposureBitmap;
    Bitmap swirlBitmap;

    Bitmap falseColorBitmap;
    Bitmap colorBalanceBitmap;
    Bitmap levelsFilterMinBitmap;

    Typeface myFont;
    /**
     * Offscreen GPUImage created in onPreExecute and used only by the background pass to render
     * thumbnails.
     */
    GPUImage previewGpuImage;
    /**
     * Renders the button thumbnails in three steps: onPreExecute runs on the UI thread and
     * prepares the input, doInBackground applies all 25 filters off the UI thread, and
     * onPostExecute installs the results on the UI thread.
     */
    class FilterPreviewTask extends AsyncTask<Void, Void,Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            // Each filter follows the same three steps: set it on the offscreen image, render,
            // then add a 3-pixel white border. The border turns a 200x200 render into 206x206.
            previewGpuImage.setFilter(FilterFactory.createFilter(EffectsActivity.this, FilterFactory.FilterType.SEPIA));
            // At this point the field still holds the shared thumbnail from onPreExecute. Every
            // filter therefore starts from the unfiltered image, not from the previous filter's
            // output.
            sepiaBitmap=previewGpuImage.getBitmapWithFilterApplied(sepiaBitmap);
            sepiaBitmap=addBorder(sepiaBitmap, 3, Color.WHITE);
            previewGpuImage.setFilter(FilterFactory.createFilter(EffectsActivity.this, FilterFactory.FilterType.HUE));
            hueBitmap=previewGpuImage.getBitmapWithFilterApplied(hueBitmap);
            hueBitmap=addBorder(hueBitmap, 3, Color.WHITE);
            previewGpuImage.setFilter(FilterFactory.createFilter(EffectsActivity.this, FilterFactory.FilterType.PIXELATION));
            pixelationBitmap=previewGpuImage.getBitmapWithFilterApplied(pixelationBitmap);
            pixelationBitmap=addBorder(pixelationBitmap, 3, Color.WHITE);
            previewGpuImage.setFilter(FilterFactory.createFilter(EffectsActivity.this, FilterFactory.FilterType.GRAYSCALE));
            grayscaleBitmap=previewGpuImage.getBitmapWithFilterApplied(grayscaleBitmap);
            grayscaleBitmap=addBorder(grayscaleBitmap, 3, Color.WHITE);
            previewGpuImage.setFilter(FilterFactory.createFilter(EffectsActivity.this, FilterFactory.FilterType.GAMMA));
            gammaBitmap=previewGpuImage.getBitmapWithFilterApplied(gammaBitmap);
            gammaBitmap=addBorder(gammaBitmap, 3, Color.WHITE);
            previewGpuImage.setFilter(FilterFactory.createFilter(EffectsActivity.this, FilterFactory.FilterType.POSTERIZE));
            posterizeBitmap=previewGpuImage.getBitmapWithFilterApplied(posterizeBitmap);
            posterizeBitmap=addBorder(posterizeBitmap, 3, Color.WHITE);
            previewGpuImage.setFilter(FilterFactory.createFilter(EffectsActivity.this, FilterFactory.FilterType.EMBOSS));
            embossBitmap=previewGpuImage.getBitmapWithFilterApplied(embossBitmap);
            embossBitmap=addBorder(embossBitmap, 3, Color.WHITE);
            previewGpuImage.setFilter(FilterFactory.createFilter(EffectsActivity.this, FilterFactory.FilterType.HIGHLIGHT_SHADOW));
            highlightShadowBitmap=previewGpuImage.getBitmapWithFilterApplied(highlightShadowBitmap);
            highlightShadowBitmap=addBorder(highlightShadowBitmap, 3, Color.WHITE);
            previewGpuImage.setFilter(FilterFactory.createFilter(EffectsActivity.this, FilterFactory.FilterType.RGB));
            rgbBitmap=previewGpuImage.getBitmapWithFilterApplied(rgbBitmap);
            rgbBitmap=addBorder(rgbBitmap, 3, Color.WHITE);
            previewGpuImage.setFilter(FilterFactory.createFilter(EffectsActivity.this, FilterFactory.FilterType.MONOCHROME));
            monochromeBitmap=previewGpuImage.getBitmapWithFilterApplied(monochromeBitmap);
            monochromeBitmap=addBorder(monochromeBitmap, 3, Color.WHITE);
            previewGpuImage.setFilter(FilterFactory.createFilter(EffectsActivity.this, FilterFactory.FilterType.WHITE_BALANCE));
            whiteBalanceBitmap=previewGpuImage.getBitmapWithFilterApplied(whiteBalanceBitmap);
            whiteBalanceBitmap=addBorder(whiteBalanceBitmap, 3, Color.WHITE);
            previewGpuImage.setFilter(FilterFactory.createFilter(EffectsActivity.this, FilterFactory.FilterType.VIGNETTE));
            vignetteBitmap=previewGpuImage.getBitmapWithFilterApplied(vignetteBitmap);
            vignetteBitmap=addBorder(vignetteBitmap, 3, Color.WHITE);
            previewGpuImage.setFilter(FilterFactory.createFilter(EffectsActivity.this, FilterFactory.FilterType.TONE_CURVE));
            toneCurveBitmap=previewGpuImage.getBitmapWithFilterApplied(toneCurveBitmap);
            toneCurveBitmap=addBorder(toneCurveBitmap, 3, Color.WHITE);
            previewGpuImage.setFilter(FilterFactory.createFilter(EffectsActivity.this, FilterFactory.FilterType.LOOKUP_AMATORKA));
            lookupAmatorkaBitmap=previewGpuImage.getBitmapWithFilterApplied(lookupAmatorkaBitmap);
            lookupAmatorkaBitmap=addBorder(lookupAmatorkaBitmap, 3, Color.WHITE);
            previewGpuImage.setFilter(FilterFactory.createFilter(EffectsActivity.this, FilterFactory.FilterType.GAUSSIAN_BLUR));
            gaussianBlurBitmap=previewGpuImage.getBitmapWithFilterApplied(gaussianBlurBitmap);
            gaussianBlurBitmap=addBorder(gaussianBlurBitmap, 3, Color.WHITE);
            previewGpuImage.setFilter(FilterFactory.createFilter(EffectsActivity.this, FilterFactory.FilterType.DILATION));
            dilationBitmap=previewGpuImage.getBitmapWithFilterApplied(dilationBitmap);
            dilationBitmap=addBorder(dilationBitmap, 3, Color.WHITE);
            previewGpuImage.setFilter(FilterFactory.createFilter(EffectsActivity.this, FilterFactory.FilterType.KUWAHARA));
            kuwaharaBitmap=previewGpuImage.getBitmapWithFilterApplied(kuwaharaBitmap);
            kuwaharaBitmap=addBorder(kuwaharaBitmap, 3, Color.WHITE);
            previewGpuImage.setFilter(FilterFactory.createFilter(EffectsActivity.this, FilterFactory.FilterType.RGB_DILATION));
            rgbDilationBitmap=previewGpuImage.getBitmapWithFilterApplied(rgbDilationBitmap);
            rgbDilationBitmap=addBorder(rgbDilationBitmap, 3, Color.WHITE);
            previewGpuImage.setFilter(FilterFactory.createFilter(EffectsActivity.this, FilterFactory.FilterType.TOON));
            toonBitmap=previewGpuImage.getBitmapWithFilterApplied(toonBitmap);
            toonBitmap=addBorder(toonBitmap, 3, Color.WHITE);
            previewGpuImage.setFilter(FilterFactory.createFilter(EffectsActivity.this, FilterFactory.FilterType.BULGE_DISTORTION));
            bulgeDistortionBitmap=previewGpuImage.getBitmapWithFilterApplied(bulgeDistortionBitmap);
            bulgeDistortionBitmap=addBorder(bulgeDistortionBitmap, 3, Color.WHITE);
            previewGpuImage.setFilter(FilterFactory.createFilter(EffectsActivity.this, FilterFactory.FilterType.EXPOSURE));
            exposureBitmap=previewGpuImage.getBitmapWithFilterApplied(exposureBitmap);
            exposureBitmap=addBorder(exposureBitmap, 3, Color.WHITE);
            previewGpuImage.setFilter(FilterFactory.createFilter(EffectsActivity.this, FilterFactory.FilterType.SWIRL));
            swirlBitmap=previewGpuImage.getBitmapWithFilterApplied(swirlBitmap);
            swirlBitmap=addBorder(swirlBitmap, 3, Color.WHITE);
            previewGpuImage.setFilter(FilterFactory.createFilter(EffectsActivity.this, FilterFactory.FilterType.FALSE_COLOR));
            falseColorBitmap=previewGpuImage.getBitmapWithFilterApplied(falseColorBitmap);
            falseColorBitmap=addBorder(falseColorBitmap, 3, Color.WHITE);
            previewGpuImage.setFilter(FilterFactory.createFilter(EffectsActivity.this, FilterFactory.FilterType.COLOR_BALANCE));
            colorBalanceBitmap=previewGpuImage.getBitmapWithFilterApplied(colorBalanceBitmap);
            colorBalanceBitmap=addBorder(colorBalanceBitmap, 3, Color.WHITE);
            previewGpuImage.setFilter(FilterFactory.createFilter(EffectsActivity.this, FilterFactory.FilterType.LEVELS_FILTER_MIN));
            levelsFilterMinBitmap=previewGpuImage.getBitmapWithFilterApplied(levelsFilterMinBitmap);
            levelsFilterMinBitmap=addBorder(levelsFilterMinBitmap, 3, Color.WHITE);
            // The results travel through the fields, so the task returns no value.
            return null;
        }


        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // setBackground exists only from API 16 (JELLY_BEAN). Older devices use
            // setBackgroundDrawable with the same drawables.
            if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN){
                // Each button gets its own BitmapDrawable over the thumbnail rendered for the
                // filter its listener applies.
                effect1.setBackgroundDrawable(new BitmapDrawable(getResources(),sepiaBitmap));
                effect2.setBackgroundDrawable(new BitmapDrawable(getResources(),hueBitmap));
                effect3.setBackgroundDrawable(new BitmapDrawable(getResources(),pixelationBitmap));
                effect4.setBackgroundDrawable(new BitmapDrawable(getResources(),grayscaleBitmap));
                effect5.setBackgroundDrawable(new BitmapDrawable(getResources(),gammaBitmap));
                effect6.setBackgroundDrawable(new BitmapDrawable(getResources(),posterizeBitmap));
                effect7.setBackgroundDrawable(new BitmapDrawable(getResources(),embossBitmap));
                effect8.setBackgroundDrawable(new BitmapDrawable(getResources(),highlightShadowBitmap));
                effect9.setBackgroundDrawable(new BitmapDrawable(getResources(),rgbBitmap));
                effect10.setBackgroundDrawable(new BitmapDrawable(getResources(),monochromeBitmap));
                effect11.setBackgroundDrawable(new BitmapDrawable(getResources(),whiteBalanceBitmap));
                effect12.setBackgroundDrawable(new BitmapDrawable(getResources(),vignetteBitmap));

                effect13.setBackgroundDrawable(new BitmapDrawable(getResources(),toneCurveBitmap));
                effect14.setBackgroundDrawable(new BitmapDrawable(getResources(),lookupAmatorkaBitmap));
                effect15.setBackgroundDrawable(new BitmapDrawable(getResources(),gaussianBlurBitmap));
                effect16.setBackgroundDrawable(new BitmapDrawable(getResources(),dilationBitmap));
                effect17.setBackgroundDrawable(new BitmapDrawable(getResources(),kuwaharaBitmap));
                effect18.setBackgroundDrawable(new BitmapDrawable(getResources(),rgbDilationBitmap));
                effect19.setBackgroundDrawable(new BitmapDrawable(getResources(),toonBitmap));
                effect20.setBackgroundDrawable(new BitmapDrawable(getResources(),bulgeDistortionBitmap));
                effect21.setBackgroundDrawable(new BitmapDrawable(getResources(),exposureBitmap));
                effect22.setBackgroundDrawable(new BitmapDrawable(getResources(),swirlBitmap));
                effect23.setBackgroundDrawable(new BitmapDrawable(getResources(),falseColorBitmap));
                effect24.setBackgroundDrawable(new BitmapDrawable(getResources(),colorBalanceBitmap));
                effect25.setBackgroundDrawable(new BitmapDrawable(getResources(),levelsFilterMinBitmap));



            }else{
                effect1.setBackground(new BitmapDrawable(getResources(),sepiaBitmap));
                effect2.setBackground(new BitmapDrawable(getResources(),hueBitmap));
                effect3.setBackground(new BitmapDrawable(getResources(),pixelationBitmap));
                effect4.setBackground(new BitmapDrawable(getResources(),grayscaleBitmap));
                effect5.setBackground(new BitmapDrawable(getResources(),gammaBitmap));
                effect6.setBackground(new BitmapDrawable(getResources(),posterizeBitmap));
                effect7.setBackground(new BitmapDrawable(getResources(),embossBitmap));
                effect8.setBackground(new BitmapDrawable(getResources(),highlightShadowBitmap));
                effect9.setBackground(new BitmapDrawable(getResources(),rgbBitmap));
                effect10.setBackground(new BitmapDrawable(getResources(),monochromeBitmap));
                effect11.setBackground(new BitmapDrawable(getResources(),whiteBalanceBitmap));
                effect12.setBackground(new BitmapDrawable(getResources(),vignetteBitmap));

                effect13.setBackground(new BitmapDrawable(getResources(),toneCurveBitmap));
                effect14.setBackground(new BitmapDrawable(getResources(),lookupAmatorkaBitmap));
                effect15.setBackground(new BitmapDrawable(getResources(),gaussianBlurBitmap));
                effect16.setBackground(new BitmapDrawable(getResources(),dilationBitmap));
                effect17.setBackground(new BitmapDrawable(getResources(),kuwaharaBitmap));
                effect18.setBackground(new BitmapDrawable(getResources(),rgbDilationBitmap));
                effect19.setBackground(new BitmapDrawable(getResources(),toonBitmap));
                effect20.setBackground(new BitmapDrawable(getResources(),bulgeDistortionBitmap));
                effect21.setBackground(new BitmapDrawable(getResources(),exposureBitmap));
                effect22.setBackground(new BitmapDrawable(getResources(),swirlBitmap));
                effect23.setBackground(new BitmapDrawable(getResources(),falseColorBitmap));
                effect24.setBackground(new BitmapDrawable(getResources(),colorBalanceBitmap));
                effect25.setBackground(new BitmapDrawable(getResources(),levelsFilterMinBitmap));

            }


        }



        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Scales to a fixed 200x200 without keeping the aspect ratio, so a 1200x800 photo is
            // stretched to a square. Passing false turns off bilinear filtering during scaling.
            Bitmap thumbnail = Bitmap.createScaledBitmap(sourceBitmap, 200, 200, false);


            // All 25 fields point to this one bitmap object until doInBackground replaces them one
            // by one.
            sepiaBitmap=  thumbnail;
            hueBitmap=  thumbnail;
            pixelationBitmap=  thumbnail;
            grayscaleBitmap=  thumbnail;
            gammaBitmap=  thumbnail;
            posterizeBitmap=  thumbnail;
            embossBitmap=  thumbnail;
            highlightShadowBitmap=  thumbnail;
            rgbBitmap=  thumbnail;
            monochromeBitmap=  thumbnail;
            whiteBalanceBitmap=  thumbnail;
            vignetteBitmap=  thumbnail;
            toneCurveBitmap=  thumbnail;
            lookupAmatorkaBitmap=  thumbnail;
            gaussianBlurBitmap=  thumbnail;
            dilationBitmap=  thumbnail;
            kuwaharaBitmap=  thumbnail;
            rgbDilationBitmap=  thumbnail;
            toonBitmap=  thumbnail;
            bulgeDistortionBitmap=  thumbnail;
            exposureBitmap=  thumbnail;
            swirlBitmap=  thumbnail;
            falseColorBitmap=  thumbnail;
            colorBalanceBitmap=  thumbnail;
            levelsFilterMinBitmap=  thumbnail;

            // Created here on the UI thread, before the background pass uses it.
            previewGpuImage = new GPUImage(
                    getApplicationContext());



        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Plays the exit animation pair on every pause, not only when the activity finishes.
     */
    @Override
    protected void onPause() {
        super.onPause();

        overridePendingTransition(R.anim.activity_open_scale,
                R.anim.activity_close_translate);
    }



    /**
     * Listener for effect9. Its button background is rgbBitmap.
     */
    class RgbClickListener implements View.OnClickListener {


        @Override
        public void onClick(View v) {

            applyFilter(FilterFactory.createFilter(EffectsActivity.this, FilterFactory.FilterType.RGB));

            gpuImageView.requestRender();

        }
    }

    /**
     * Listener for effect8. Its thumbnail is highlightShadowBitmap.
     */
    class HighlightShadowClickListener implements View.OnClickListener {


        @Override
        public void onClick(View v) {

            applyFilter(FilterFactory.createFilter(EffectsActivity.this, FilterFactory.FilterType.HIGHLIGHT_SHADOW));


            gpuImageView.requestRender();

        }
    }
    /**
     * Listener for effect7, shown with embossBitmap.
     */
    class EmbossClickListener implements View.OnClickListener {


        @Override
        public void onClick(View v) {

            applyFilter(FilterFactory.createFilter(EffectsActivity.this, FilterFactory.FilterType.EMBOSS));

            gpuImageView.requestRender();

        }
    }
    /**
     * Listener for effect6, shown with posterizeBitmap.
     */
    class PosterizeClickListener implements View.OnClickListener {


        @Override
        public void onClick(View v) {
            applyFilter(FilterFactory.createFilter(EffectsActivity.this, FilterFactory.FilterType.POSTERIZE));


            gpuImageView.requestRender();

        }
    }
    /**
     * Listener for effect5, shown with gammaBitmap.
     */
    class GammaClickListener implements View.OnClickListener {


        @Override
        public void onClick(View v) {
            applyFilter(FilterFactory.createFilter(EffectsActivity.this, FilterFactory.FilterType.GAMMA));


            gpuImageView.requestRender();

        }
    }
    /**
     * Listener for effect4, shown with grayscaleBitmap.
     */
    class GrayscaleClickListener implements View.OnClickListener {


        @Override
        public void onClick(View v) {
            applyFilter(FilterFactory.createFilter(EffectsActivity.this, FilterFactory.FilterType.GRAYSCALE));


            gpuImageView.requestRender();

        }
    }
    /**
     * Listener for effect3, shown with pixelationBitmap.
     */
    class PixelationClickListener implements View.OnClickListener {


        @Override
        public void onClick(View v) {
            applyFilter(FilterFactory.createFilter(EffectsActivity.this, FilterFactory.FilterType.PIXELATION));


            gpuImageView.requestRender();

        }
    }
    /**
     * Listener for effect2, shown with hueBitmap.
     */
    class HueClickListener implements View.OnClickListener {


        @Override
        public void onClick(View v) {
            applyFilter(FilterFactory.createFilter(EffectsActivity.this, FilterFactory.FilterType.HUE));


            gpuImageView.requestRender();

        }
    }

    /**
     * Listener for effect1, shown with sepiaBitmap. Like the other eight named listeners it builds
     * a new filter on each click and relies on applyFilter to ignore a repeat of the current
     * filter class.
     */
    class SepiaClickListener implements View.OnClickListener {


        @Override
        public void onClick(View v) {
            applyFilter(FilterFactory.createFilter(EffectsActivity.this, FilterFactory.FilterType.SEPIA));


            gpuImageView.requestRender();

        }
    }
}
