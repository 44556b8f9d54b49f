/*
 * Lets the user lay one of thirty frame images over the photo held in PhotoEditor.currentBitmap
 * and write the result back. onCreate keeps that bitmap as the untouched original, optionally
 * loads a banner ad, and wires every frame button to decode its drawable and composite it over the
 * original through overlayBitmaps. The latest composite lives in framedBitmap, which the compare
 * button swaps out for the original while it is held down. Only the Done button copies
 * framedBitmap back into PhotoEditor.currentBitmap, so leaving the screen any other way leaves the
 * shared bitmap as it was.
 */
package com.elrimex.collageandeditphoto;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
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

public class FramesActivity extends Activity {

    RelativeLayout contentLayout;
    Button doneButton;
    ImageView imageView;
    RelativeLayout footerLayout;
    SeekBar seekBar;
    Typeface typeface;
    /**
     * originalBitmap is never reassigned after onCreate, so it always holds the photo as it was on
     * entry; framedBitmap starts as the same reference and is replaced by a new composite on each
     * frame tap.
     */
    Bitmap originalBitmap, framedBitmap;

    RelativeLayout headerLayout;
    TextView headerText;

    Button compareButton, frame1Button, frame2Button, frame3Button, frame4Button, frame5Button, frame6Button,
            frame7Button, frame8Button, frame9Button, frame10Button, frame11Button,
            frame12Button, frame13Button, frame14Button, frame15Button, frame16Button,
            frame18Button, frame17Button, frame19Button, frame20Button, frame21Button,
            frame22Button, frame23Button, frame24Button, frame25Button, frame26Button,
            frame27Button, frame28Button, frame29Button, frame30Button;

    AdView adView;
    /**
     * Both preference fields are filled from getDefaultSharedPreferences, one with the application
     * context and one with the activity, and both resolve to the app's default preferences file;
     * "isAdsDisabled" is read through this one and "ads" through appPreferences.
     */
    SharedPreferences defaultPrefs;

    SharedPreferences appPreferences;

    /**
     * Builds a new ARGB_8888 bitmap the size of firstBitmap and paints firstBitmap, then
     * secondBitmap, into it as two layers of one LayerDrawable. Both layers get bounds equal to
     * the canvas, so the frame is scaled to the photo's size: a 600x600 frame over a 1080x720
     * photo is stretched to 1080x720. The frame's transparent pixels let the photo show through,
     * and neither input bitmap is drawn on or changed.
     */
    private Bitmap overlayBitmaps(Bitmap firstBitmap, Bitmap secondBitmap) {
        Bitmap bmOverlay;
        bmOverlay = Bitmap.createBitmap(firstBitmap.getWidth(), firstBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Drawable backgroundDrawable = new BitmapDrawable(firstBitmap);
        Drawable overlayDrawable = new BitmapDrawable(secondBitmap);
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{backgroundDrawable, overlayDrawable});
        Canvas canvas = new Canvas(bmOverlay);
        layerDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        layerDrawable.draw(canvas);
        return bmOverlay;
    }

    //check internet connection
    private boolean isNetworkConnected() {
        // getActiveNetworkInfo returns null when there is no active network, so the null check
        // makes that case count as offline instead of throwing.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    //Load google banner ad
    private void loadAdMobBanner() {
        // A plain request with no extras, used when the "ads" preference is "p".
        AdRequest adRequest = new AdRequest.Builder().build();
        ((AdView) findViewById(R.id.adView)).loadAd(adRequest);
    }

    //Load non-personalized google banner ad
    private void loadNonPersonalizedAdMobBanner() {
        ((AdView) findViewById(R.id.adView))
                .loadAd(new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, createNpaBundle()).build());
    }

    /**
     * Returns extras with "npa" set to "1", which AdMob reads through AdMobAdapter as a request
     * for non-personalized ads.
     */
    public Bundle createNpaBundle() {
        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        return extras;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the animation used as this activity opens, paired with the closing animation set in
        // onPause.
        overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);

        // Window features must be requested before setContentView adds content, otherwise the
        // framework throws; keep this and the fullscreen flag above the layout inflation.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_frames);

        appPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        adView = (AdView) findViewById(R.id.adView);
        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        //banner ads
        if (!defaultPrefs.getBoolean("isAdsDisabled", false)) {
            // "p" loads a personalized banner and "n" a non-personalized one; any other value,
            // including a missing key read as "", loads no ad at all.
            if (appPreferences.getString("ads","").equals("p"))
                loadAdMobBanner(); //normal
            else if (appPreferences.getString("ads","").equals("n"))
                loadNonPersonalizedAdMobBanner(); //non personalized

            // Connectivity is checked only once, here; when offline the banner is set GONE so it
            // takes no space in the layout, and it is not shown again if the network returns
            // later.
            if (!isNetworkConnected()) {
                adView.setVisibility(View.GONE);
            }
        }
        headerLayout = (RelativeLayout) findViewById(R.id.header);
        contentLayout = (RelativeLayout) findViewById(R.id.rel);
        footerLayout = (RelativeLayout) findViewById(R.id.footer);
        footerLayout.setVisibility(View.INVISIBLE);
        imageView = (ImageView) findViewById(R.id.image);
        doneButton = (Button) findViewById(R.id.done);
        seekBar = (SeekBar) findViewById(R.id.seek);
        headerText = (TextView) findViewById(R.id.headertext);
        compareButton = (Button) findViewById(R.id.compare);
        frame1Button = (Button) findViewById(R.id.f1);
        frame2Button = (Button) findViewById(R.id.f2);
        frame3Button = (Button) findViewById(R.id.f3);
        frame4Button = (Button) findViewById(R.id.f4);
        frame5Button = (Button) findViewById(R.id.f5);
        frame6Button = (Button) findViewById(R.id.f6);
        frame7Button = (Button) findViewById(R.id.f7);
        frame8Button = (Button) findViewById(R.id.f8);
        frame9Button = (Button) findViewById(R.id.f9);
        frame10Button = (Button) findViewById(R.id.f10);
        frame11Button = (Button) findViewById(R.id.f11);
        frame12Button = (Button) findViewById(R.id.f12);
        frame13Button = (Button) findViewById(R.id.f13);
        frame14Button = (Button) findViewById(R.id.f14);
        frame15Button = (Button) findViewById(R.id.f15);
        frame16Button = (Button) findViewById(R.id.f16);
        frame17Button = (Button) findViewById(R.id.f17);
        frame18Button = (Button) findViewById(R.id.f18);
        frame19Button = (Button) findViewById(R.id.f19);
        frame20Button = (Button) findViewById(R.id.f20);
        frame21Button = (Button) findViewById(R.id.f21);
        frame22Button = (Button) findViewById(R.id.f22);
        frame23Button = (Button) findViewById(R.id.f23);
        frame24Button = (Button) findViewById(R.id.f24);
        frame25Button = (Button) findViewById(R.id.f25);
        frame26Button = (Button) findViewById(R.id.f26);
        frame27Button = (Button) findViewById(R.id.f27);
        frame28Button = (Button) findViewById(R.id.f28);
        frame29Button = (Button) findViewById(R.id.f29);
        frame30Button = (Button) findViewById(R.id.f30);


        // The footer was made invisible above and is made visible again here, after all its
        // buttons have been looked up.
        footerLayout.setVisibility(View.VISIBLE);

        // Both fields point at the same bitmap object, which stays unmodified because every frame
        // is drawn into a fresh bitmap; if Done is pressed before any frame is chosen, the same
        // object is written straight back.
        originalBitmap = PhotoEditor.currentBitmap;
        framedBitmap = PhotoEditor.currentBitmap;
        imageView.setImageBitmap(originalBitmap);

        // Loads the font from the app's assets folder, so the file name must match an asset
        // exactly; the typeface is used for the header and compare button only.
        typeface = Typeface.createFromAsset(getAssets(), "Aspergit.otf");
        headerText.setTypeface(typeface);
        compareButton.setTypeface(typeface, Typeface.BOLD);

        // Frames 1 to 9 use the named inner listener classes below, and frames 10 to 30 use
        // anonymous listeners with the same body; a new frame needs a button id, a drawable fN and
        // one more listener of either kind.
        frame1Button.setOnClickListener(new ApplyFrame1Listener());
        frame2Button.setOnClickListener(new ApplyFrame2Listener());
        frame3Button.setOnClickListener(new ApplyFrame3Listener());
        frame4Button.setOnClickListener(new ApplyFrame4Listener());
        frame5Button.setOnClickListener(new ApplyFrame5Listener());
        frame6Button.setOnClickListener(new ApplyFrame6Listener());
        frame7Button.setOnClickListener(new ApplyFrame7Listener());
        frame8Button.setOnClickListener(new ApplyFrame8Listener());
        frame9Button.setOnClickListener(new ApplyFrame9Listener());

        frame10Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Decodes the full drawable on every tap; nothing is cached between taps.
                Bitmap frameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.f10);
                // The frame is always laid over originalBitmap, never over framedBitmap, so
                // tapping f10 and then f11 shows only the f11 frame rather than both stacked.
                framedBitmap = overlayBitmaps(originalBitmap, frameBitmap);
                // Showing framedBitmap keeps the view in step with what Done and the compare
                // button's release will use.
                imageView.setImageBitmap(framedBitmap);
            }
        });

        frame11Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bitmap frameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.f11);
                framedBitmap = overlayBitmaps(originalBitmap, frameBitmap);
                imageView.setImageBitmap(framedBitmap);
            }
        });

        frame12Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bitmap frameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.f12);
                framedBitmap = overlayBitmaps(originalBitmap, frameBitmap);
                imageView.setImageBitmap(framedBitmap);
            }
        });

        frame13Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bitmap frameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.f13);
                framedBitmap = overlayBitmaps(originalBitmap, frameBitmap);
                imageView.setImageBitmap(framedBitmap);
            }
        });

        frame14Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bitmap frameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.f14);
                framedBitmap = overlayBitmaps(originalBitmap, frameBitmap);
                imageView.setImageBitmap(framedBitmap);
            }
        });

        frame15Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bitmap frameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.f15);
                framedBitmap = overlayBitmaps(originalBitmap, frameBitmap);
                imageView.setImageBitmap(framedBitmap);
            }
        });

        frame16Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bitmap frameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.f16);
                framedBitmap = overlayBitmaps(originalBitmap, frameBitmap);
                imageView.setImageBitmap(framedBitmap);
            }
        });

        frame17Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bitmap frameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.f17);
                framedBitmap = overlayBitmaps(originalBitmap, frameBitmap);
                imageView.setImageBitmap(framedBitmap);
            }
        });

        frame18Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bitmap frameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.f18);
                framedBitmap = overlayBitmaps(originalBitmap, frameBitmap);
                imageView.setImageBitmap(framedBitmap);
            }
        });

        frame19Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bitmap frameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.f19);
                framedBitmap = overlayBitmaps(originalBitmap, frameBitmap);
                imageView.setImageBitmap(framedBitmap);
            }
        });

        frame20Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bitmap frameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.f20);
                framedBitmap = overlayBitmaps(originalBitmap, frameBitmap);
                imageView.setImageBitmap(framedBitmap);
            }
        });

        frame21Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bitmap frameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.f21);
                framedBitmap = overlayBitmaps(originalBitmap, frameBitmap);
                imageView.setImageBitmap(framedBitmap);
            }
        });

        frame22Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bitmap frameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.f22);
                framedBitmap = overlayBitmaps(originalBitmap, frameBitmap);
                imageView.setImageBitmap(framedBitmap);
            }
        });

        frame23Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bitmap frameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.f23);
                framedBitmap = overlayBitmaps(originalBitmap, frameBitmap);
                imageView.setImageBitmap(framedBitmap);
            }
        });

        frame24Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bitmap frameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.f24);
                framedBitmap = overlayBitmaps(originalBitmap, frameBitmap);
                imageView.setImageBitmap(framedBitmap);
            }
        });

        frame25Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bitmap frameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.f25);
                framedBitmap = overlayBitmaps(originalBitmap, frameBitmap);
                imageView.setImageBitmap(framedBitmap);
            }
        });

        frame26Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bitmap frameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.f26);
                framedBitmap = overlayBitmaps(originalBitmap, frameBitmap);
                imageView.setImageBitmap(framedBitmap);
            }
        });

        frame27Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bitmap frameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.f27);
                framedBitmap = overlayBitmaps(originalBitmap, frameBitmap);
                imageView.setImageBitmap(framedBitmap);
            }
        });

        frame28Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bitmap frameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.f28);
                framedBitmap = overlayBitmaps(originalBitmap, frameBitmap);
                imageView.setImageBitmap(framedBitmap);
            }
        });

        frame29Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bitmap frameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.f29);
                framedBitmap = overlayBitmaps(originalBitmap, frameBitmap);
                imageView.setImageBitmap(framedBitmap);
            }
        });

        frame30Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bitmap frameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.f30);
                framedBitmap = overlayBitmaps(originalBitmap, frameBitmap);
                imageView.setImageBitmap(framedBitmap);
            }
        });

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Publishes the last composite, or the untouched original if no frame was tapped,
                // for whatever screen reads PhotoEditor.currentBitmap next; finish then closes
                // this screen.
                PhotoEditor.currentBitmap = framedBitmap;
                finish();
            }
        });

        // A touch listener rather than a click listener is used so the before view lasts exactly
        // as long as the finger is down.
        compareButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // While pressed, the original photo is shown without touching
                        // framedBitmap, so the chosen frame is not lost.
                        imageView.setImageBitmap(originalBitmap);
                        break;

                    // CANCEL is handled with UP so an interrupted gesture, such as the finger
                    // sliding into a scrolling parent, still restores the framed image instead of
                    // leaving the original on screen.
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        imageView.setImageBitmap(framedBitmap);
                        break;
                }
                // Returning true consumes ACTION_DOWN, which is what makes the view receive the
                // later UP or CANCEL event for the same gesture.
                return true;
            }
        });

    }

    /**
     * An inner, non-static class so it can read originalBitmap and imageView and assign
     * framedBitmap on the enclosing activity; each of the nine named listeners differs only in the
     * drawable it decodes.
     */
    class ApplyFrame1Listener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            Bitmap frameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.f1);
            // As with the anonymous listeners, the frame is composited over the original photo, so
            // choosing another frame replaces this one.
            framedBitmap = overlayBitmaps(originalBitmap, frameBitmap);
            imageView.setImageBitmap(framedBitmap);
        }
    }

    class ApplyFrame2Listener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            Bitmap frameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.f2);
            framedBitmap = overlayBitmaps(originalBitmap, frameBitmap);
            imageView.setImageBitmap(framedBitmap);
        }
    }

    class ApplyFrame3Listener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            Bitmap frameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.f3);
            framedBitmap = overlayBitmaps(originalBitmap, frameBitmap);
            imageView.setImageBitmap(framedBitmap);
        }
    }

    class ApplyFrame4Listener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            Bitmap frameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.f4);
            framedBitmap = overlayBitmaps(originalBitmap, frameBitmap);
            imageView.setImageBitmap(framedBitmap);
        }
    }

    class ApplyFrame5Listener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            Bitmap frameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.f5);
            framedBitmap = overlayBitmaps(originalBitmap, frameBitmap);
            imageView.setImageBitmap(framedBitmap);
        }
    }

    class ApplyFrame6Listener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            Bitmap frameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.f6);
            framedBitmap = overlayBitmaps(originalBitmap, frameBitmap);
            imageView.setImageBitmap(framedBitmap);
        }
    }

    class ApplyFrame7Listener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            Bitmap frameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.f7);
            framedBitmap = overlayBitmaps(originalBitmap, frameBitmap);
            imageView.setImageBitmap(framedBitmap);
        }
    }

    class ApplyFrame8Listener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            Bitmap frameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.f8);
            framedBitmap = overlayBitmaps(originalBitmap, frameBitmap);
            imageView.setImageBitmap(framedBitmap);
        }
    }

    class ApplyFrame9Listener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            Bitmap frameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.f9);
            framedBitmap = overlayBitmaps(originalBitmap, frameBitmap);
            imageView.setImageBitmap(framedBitmap);
        }
    }

    /**
     * Sets the animation for leaving this screen; it runs on every pause, including the one that
     * follows finish() from the Done button.
     */
    @Override
    protected void onPause() {
        super.onPause();
        overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


}
