/*
 * Sets up a full-screen editing screen that reads its photo from the static
 * PhotoEditor.currentBitmap, so that field has to hold a bitmap before the activity starts.
 * onCreate applies the window settings, chooses an ad request from the default preferences and
 * looks up the views. It then fits the photo to the display through scaleToScreen, using the
 * "forcal" extra as the height offset, and sizes photoLayout to the fitted bitmap. Only then are
 * click listeners attached: nine as named inner classes and the rest as anonymous classes that do
 * the same steps with a different drawable. These listeners and the remove listener all run on the
 * main thread and, provided stickerLayout starts with no children, keep lastStickerIndex equal to
 * its child count minus one.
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * This screen places stickers over the photo held in PhotoEditor.currentBitmap and writes the
 * composed image back there. Each sticker is an ImageView added to stickerLayout. The remove
 * button takes stickers off newest first, and the done button captures photoLayout as a bitmap and
 * closes the screen. If the activity is recreated, onCreate starts over with no stickers and the
 * index back at -1.
 */
public class StickerActivity extends Activity
{
    /**
     * Sticker buttons 1 to 75 and the done button share this declaration. Each stickerButtonN is
     * bound in onCreate to the view with id stN, and its listener adds drawable stN. The number in
     * the field name, the view id and the drawable have to stay in step, because nothing else ties
     * them together.
     */
    Button stickerButton1, stickerButton2, stickerButton3,
            stickerButton4, stickerButton5, stickerButton6,
            stickerButton7, stickerButton8, stickerButton9,
            stickerButton10, stickerButton11, stickerButton12,
            stickerButton13, stickerButton14, stickerButton15,
            stickerButton16, stickerButton17, stickerButton18,
            stickerButton19, stickerButton20, stickerButton21,
            stickerButton22, stickerButton23, stickerButton24,
            stickerButton25, stickerButton26, stickerButton27,
            stickerButton28, stickerButton29, stickerButton30,
            stickerButton31, stickerButton32, stickerButton33,
            stickerButton34, stickerButton35, stickerButton36,
            stickerButton37, stickerButton38, stickerButton39,
            stickerButton40, stickerButton41, stickerButton42,
            stickerButton43, stickerButton44, stickerButton45,
            stickerButton46, stickerButton47, stickerButton48,
            stickerButton49, stickerButton50, stickerButton51,
            stickerButton52, stickerButton53, stickerButton54,
            stickerButton55, stickerButton56, stickerButton57,
            stickerButton58, stickerButton59, stickerButton60,
            stickerButton61, stickerButton62, stickerButton63,
            stickerButton64, stickerButton65, stickerButton66,
            stickerButton67, stickerButton68, stickerButton69,
            stickerButton70, stickerButton71, stickerButton72,
            stickerButton73, stickerButton74, stickerButton75, doneButton;
    /**
     * The other sticker buttons, 76 to 145, follow the same name, id and drawable pattern. Adding
     * a sticker takes a field here, a findViewById line and a listener. A field left without its
     * lookup stays null, and the setOnClickListener call on it in onCreate then throws
     * NullPointerException.
     */
    Button stickerButton76, stickerButton77, stickerButton78,
            stickerButton79, stickerButton80, stickerButton81,
            stickerButton82, stickerButton83, stickerButton84,
            stickerButton85, stickerButton86, stickerButton87,
            stickerButton88, stickerButton89, stickerButton90,
            stickerButton91, stickerButton92, stickerButton93,
            stickerButton94, stickerButton95, stickerButton96,
            stickerButton97, stickerButton98, stickerButton99,
            stickerButton100, stickerButton101, stickerButton102,
            stickerButton103, stickerButton104, stickerButton105,
            stickerButton106, stickerButton107, stickerButton108,
            stickerButton109, stickerButton110, stickerButton111,
            stickerButton112, stickerButton113, stickerButton114,
            stickerButton115, stickerButton116, stickerButton117,
            stickerButton118, stickerButton119, stickerButton120,
            stickerButton121, stickerButton122, stickerButton123,
            stickerButton124, stickerButton125, stickerButton126,
            stickerButton127, stickerButton128, stickerButton129,
            stickerButton130, stickerButton131, stickerButton132,
            stickerButton133, stickerButton134, stickerButton135,
            stickerButton136, stickerButton137, stickerButton138,
            stickerButton139, stickerButton140, stickerButton141,
            stickerButton142, stickerButton143, stickerButton144, stickerButton145;
    /**
     * Receives the fitted bitmap in onCreate. No touch listener or other handler is set on it in
     * this class.
     */
    ImageView photoImage;
    /**
     * photoLayout is resized in onCreate to the fitted photo and is the view the done button
     * captures. stickerLayout is the parent that every sticker view is appended to, and the remove
     * button takes children out of it by index.
     */
    RelativeLayout headerLayout, photoLayout, footerLayout, stickerLayout;
    /**
     * Holds the result of scaleToScreen. PhotoEditor.currentBitmap keeps the bitmap it held
     * before, until the done button overwrites it.
     */
    Bitmap photoBitmap;
    /**
     * Read in onCreate for the "ads" choice. It opens the same default preferences file as
     * adsPrefs, because both come from getDefaultSharedPreferences for this app's package.
     */
    SharedPreferences defaultPrefs;
    /**
     * This is the index of the newest sticker in stickerLayout: -1 means none added and 0 means
     * one. The remove button relies on stickerLayout holding only stickers added by
     * the listeners here, so that child indexes and this value line up. Any other child in
     * stickerLayout would shift the indexes the remove button uses.
     */
    int lastStickerIndex = -1;
    /**
     * Shown by every sticker add, and hidden by the remove listener when the last sticker goes.
     * Its starting visibility comes from the layout.
     */
    Button removeButton;
    /**
     * Looked up in onCreate and hidden there when no network is connected. loadAd and
     * loadNonPersonalizedAd find the same view by id themselves, so they do not depend on this
     * field having been set first.
     */
    AdView adView;
    /**
     * Only the "isAdsDisabled" flag is read from it. A stored true skips both the ad request and
     * the network check.
     */
    SharedPreferences adsPrefs;

    TextView headerText;
    /**
     * Loaded from the app's assets in onCreate and applied only to headerText.
     */
    Typeface headerTypeface;


    /**
     * Reports whether an active network exists and is connected. getActiveNetworkInfo returns null
     * when there is no default network, so the null test must come first; the && then stops before
     * isConnected could be called on null. A true result says only that the device has a
     * connection, not that any particular server can be reached.
     */
    private boolean isNetworkAvailable()
    {
        // The system service is looked up again on every call, so the answer reflects the
        // connection state at the moment of asking.
        ConnectivityManager connectivityManager = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Requests a standard ad, with no extras, into the view with id adView. The request goes out
     * whatever the network state; onCreate hides the view afterwards if nothing is connected.
     */
    private void loadAd()
    {
        AdView adView = (AdView) this.findViewById(R.id.adView);
        // A builder with nothing added produces the default request, which carries no
        // non-personalized flag.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

    }

    /**
     * Same as loadAd, except that the request carries the bundle from createNpaExtras, registered
     * under AdMobAdapter so the AdMob adapter receives it as its network extras.
     */
    private void loadNonPersonalizedAd()
    {
        //setting up non-personalized ads
        AdView adView = (AdView) this.findViewById(R.id.adView);
        // addNetworkExtrasBundle ties the extras to the adapter class given, so the "npa" entry
        // reaches only that adapter.
        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, createNpaExtras())
                .build();
        adView.loadAd(adRequest);
    }

    // scales the bitmap to the screen width, or to the height left below the given offset
    Bitmap scaleToScreen(Bitmap bitmap, int toolHeight)
    {
        Bitmap scaledBitmap;
        // Fills a DisplayMetrics with the default display's size in pixels. widthPixels and
        // heightPixels follow the current orientation, so the same bitmap fits differently in
        // portrait and in landscape.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        float screenWidth = displayMetrics.widthPixels;
        // This is the height left for the image after the given offset is subtracted. It is only
        // positive while toolHeight is smaller than the display height.
        float screenHeight = (float) displayMetrics.heightPixels - toolHeight;

        isNetworkAvailable();

        // Width and height are read as floats so that the two ratios below keep their fractions.
        // With int division, an 800x1000 bitmap would give a width ratio of 0 instead of 0.8.
        float bitmapWidth = bitmap.getWidth();
        float bitmapHeight = bitmap.getHeight();

        // Width over height, with the reciprocal on the next line. For 4000x3000 the two values
        // are 1.333 and 0.75. Each branch multiplies one screen dimension by one of them to keep
        // the bitmap's shape.
        float bitmapRatio = bitmapWidth / bitmapHeight;
        float bitmapRatioInverse = bitmapHeight / bitmapWidth;

        // The first branch fits the bitmap to the screen width. It is taken when the bitmap is
        // wider than the screen, or when it fits within the usable height and is no more than 1.5
        // times as tall as it is wide, and then only if the fitted height is within the usable
        // height. The 0.75 test holds only for shapes the 1.5 test already accepts. Every other
        // bitmap is fitted to the usable height. Both branches enlarge small bitmaps as well as
        // shrink large ones.
        if ((bitmapWidth > screenWidth
                || !(bitmapHeight > screenHeight) && (bitmapRatio > 0.75f || !(bitmapRatioInverse > 1.5f)))
                && !(screenWidth * bitmapRatioInverse > screenHeight))
        {
            // Example on a 1080x1920 display with the default offset of 102, so the usable height
            // is 1818. A 4000x3000 bitmap becomes 1080x810, and an 800x1000 one becomes 1080x1350.
            // A 1200x3000 one would be 2700 high at the screen width, so it takes the other branch.
            screenHeight = screenWidth * bitmapRatioInverse;
        } else
        {
            // Fits to the usable height: the height stays at screenHeight and the width follows
            // the shape. A 1200x3000 bitmap on a 1080x1920 display with offset 102 gets 1818 x 0.4
            // = 727.2, which the cast below truncates to 727, giving 727x1818. A 500x2000 bitmap
            // taller than 1818 also lands here and becomes 454x1818.
            screenWidth = screenHeight * bitmapRatio;
        }

        // The casts truncate toward zero. A very thin bitmap such as 1x2000 takes the height
        // branch and gets 0.909, so its width becomes 0. Likewise, when toolHeight is at
        // least the display height, a bitmap no wider than the screen gets a width of zero or
        // less. createScaledBitmap throws IllegalArgumentException for a zero or negative size.
        // Passing false turns off filtering, so enlarged bitmaps are not smoothed.
        scaledBitmap = Bitmap.createScaledBitmap(bitmap, (int) screenWidth, (int) screenHeight, false);
        // The caller stores the result in photoBitmap. The bitmap passed in is not recycled here,
        // and PhotoEditor.currentBitmap still refers to it.
        return scaledBitmap;
    }


    //extras for non-personalized ads
    public Bundle createNpaExtras()
    {
        // A new Bundle is built on each call, so no two requests share one extras instance.
        Bundle extras = new Bundle();
        // The flag is stored as the string "1" through putString, not as an int or a boolean.
        extras.putString("npa", "1");
        return extras;
    }

    /**
     * Builds the screen in a fixed order: window features, content view, ads, view lookups, the
     * fitted photo and its container size, then the listeners. Listeners are attached last, after
     * every field they read has been assigned. No click can arrive before onCreate returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // super.onCreate has to be called, or Activity throws SuperNotCalledException once
        // onCreate returns.
        super.onCreate(savedInstanceState);

        // Sets the animation pair for the transition that opens this screen. onPause sets a
        // different pair for leaving it.
        overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
        // requestWindowFeature has to come before setContentView. Once content has been added, the
        // window rejects feature requests with an exception.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Passing the flag as both the value and the mask turns full screen on without changing
        // any other window flag.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Every findViewById below looks up an id in this layout. An id missing from it gives
        // null, and the first call made on that null field throws.
        setContentView(R.layout.activity_sticker);


        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Assigned before the ads block, because the network check at the end of that block hides
        // the view through this field.
        adView = (AdView) this.findViewById(R.id.adView);

        //ads can be disabled through the preferences
        adsPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // With no stored flag the default false applies, so ads are requested unless true has been
        // written under this key.
        if (!adsPrefs.getBoolean("isAdsDisabled", false))
        {
            // The "ads" value picks the kind of request: "p" for a standard one and "n" for one
            // with the non-personalized extras. Any other value, including the default empty
            // string when the key is missing, runs neither load.
            if (defaultPrefs.getString("ads", "").equals("p"))
            {
                //personalized ads
                loadAd();
            } else if (defaultPrefs.getString("ads", "").equals("n"))
            {
                //non personalized ads
                loadNonPersonalizedAd();
            }

            // The request has already been sent at this point. With no connected network the view
            // is set to GONE, which also frees its space in the layout. The check sits inside the
            // enabled branch, so with ads disabled the view keeps the visibility the layout gives
            // it.
            if (!isNetworkAvailable())
            {
                adView.setVisibility(View.GONE);
            }

        }


        // Each cast assumes the view with that id has the stated type. A view of a different type
        // throws ClassCastException here, at startup, rather than later.
        headerLayout = (RelativeLayout) findViewById(R.id.header);
        photoLayout = (RelativeLayout) findViewById(R.id.rel);
        footerLayout = (RelativeLayout) findViewById(R.id.footer);
        // The footer is hidden here and shown again after the lookups, both inside this same
        // onCreate call and before any frame is drawn, so the screen opens with the footer
        // visible.
        footerLayout.setVisibility(View.INVISIBLE);
        // Every sticker view is appended to this layout, so its child indexes are the positions
        // that lastStickerIndex counts.
        stickerLayout = (RelativeLayout) findViewById(R.id.sticker_rel);
        photoImage = (ImageView) findViewById(R.id.image);
        doneButton = (Button) findViewById(R.id.done);
        removeButton = (Button) findViewById(R.id.remove);

        headerText = (TextView) findViewById(R.id.headertext);
        // Each sticker button is found by id stN. The fields are first read when the listeners are
        // attached further down, so every lookup has to come before that point.
        stickerButton1 = (Button) findViewById(R.id.st1);
        stickerButton2 = (Button) findViewById(R.id.st2);
        stickerButton3 = (Button) findViewById(R.id.st3);
        stickerButton4 = (Button) findViewById(R.id.st4);
        stickerButton5 = (Button) findViewById(R.id.st5);
        stickerButton6 = (Button) findViewById(R.id.st6);
        stickerButton7 = (Button) findViewById(R.id.st7);
        stickerButton8 = (Button) findViewById(R.id.st8);
        stickerButton9 = (Button) findViewById(R.id.st9);
        stickerButton10 = (Button) findViewById(R.id.st10);
        stickerButton11 = (Button) findViewById(R.id.st11);
        stickerButton12 = (Button) findViewById(R.id.st12);
        stickerButton13 = (Button) findViewById(R.id.st13);
        stickerButton14 = (Button) findViewById(R.id.st14);
        stickerButton15 = (Button) findViewById(R.id.st15);
        stickerButton16 = (Button) findViewById(R.id.st16);
        stickerButton17 = (Button) findViewById(R.id.st17);
        stickerButton18 = (Button) findViewById(R.id.st18);
        stickerButton19 = (Button) findViewById(R.id.st19);
        stickerButton20 = (Button) findViewById(R.id.st20);
        stickerButton21 = (Button) findViewById(R.id.st21);
        stickerButton22 = (Button) findViewById(R.id.st22);
        stickerButton23 = (Button) findViewById(R.id.st23);
        stickerButton24 = (Button) findViewById(R.id.st24);
        stickerButton25 = (Button) findViewById(R.id.st25);
        stickerButton26 = (Button) findViewById(R.id.st26);
        stickerButton27 = (Button) findViewById(R.id.st27);
        stickerButton28 = (Button) findViewById(R.id.st28);
        stickerButton29 = (Button) findViewById(R.id.st29);
        stickerButton30 = (Button) findViewById(R.id.st30);
        stickerButton31 = (Button) findViewById(R.id.st31);
        stickerButton32 = (Button) findViewById(R.id.st32);
        stickerButton33 = (Button) findViewById(R.id.st33);
        stickerButton34 = (Button) findViewById(R.id.st34);
        stickerButton35 = (Button) findViewById(R.id.st35);
        stickerButton36 = (Button) findViewById(R.id.st36);
        stickerButton37 = (Button) findViewById(R.id.st37);
        stickerButton38 = (Button) findViewById(R.id.st38);
        stickerButton39 = (Button) findViewById(R.id.st39);
        stickerButton40 = (Button) findViewById(R.id.st40);
        stickerButton41 = (Button) findViewById(R.id.st41);
        stickerButton42 = (Button) findViewById(R.id.st42);
        stickerButton43 = (Button) findViewById(R.id.st43);
        stickerButton44 = (Button) findViewById(R.id.st44);
        stickerButton45 = (Button) findViewById(R.id.st45);
        stickerButton46 = (Button) findViewById(R.id.st46);
        stickerButton47 = (Button) findViewById(R.id.st47);
        stickerButton48 = (Button) findViewById(R.id.st48);
        stickerButton49 = (Button) findViewById(R.id.st49);
        stickerButton50 = (Button) findViewById(R.id.st50);
        stickerButton51 = (Button) findViewById(R.id.st51);
        stickerButton52 = (Button) findViewById(R.id.st52);
        stickerButton53 = (Button) findViewById(R.id.st53);
        stickerButton54 = (Button) findViewById(R.id.st54);
        stickerButton55 = (Button) findViewById(R.id.st55);
        stickerButton56 = (Button) findViewById(R.id.st56);
        stickerButton57 = (Button) findViewById(R.id.st57);
        stickerButton58 = (Button) findViewById(R.id.st58);
        stickerButton59 = (Button) findViewById(R.id.st59);
        stickerButton60 = (Button) findViewById(R.id.st60);
        stickerButton61 = (Button) findViewById(R.id.st61);
        stickerButton62 = (Button) findViewById(R.id.st62);
        stickerButton63 = (Button) findViewById(R.id.st63);
        stickerButton64 = (Button) findViewById(R.id.st64);
        stickerButton65 = (Button) findViewById(R.id.st65);
        stickerButton66 = (Button) findViewById(R.id.st66);
        stickerButton67 = (Button) findViewById(R.id.st67);
        stickerButton68 = (Button) findViewById(R.id.st68);
        stickerButton69 = (Button) findViewById(R.id.st69);
        stickerButton70 = (Button) findViewById(R.id.st70);
        stickerButton71 = (Button) findViewById(R.id.st71);
        stickerButton72 = (Button) findViewById(R.id.st72);
        stickerButton73 = (Button) findViewById(R.id.st73);
        stickerButton74 = (Button) findViewById(R.id.st74);
        stickerButton75 = (Button) findViewById(R.id.st75);
        // Fields 76 and up belong to the second Button declaration but are looked up the same way.
        stickerButton76 = (Button) findViewById(R.id.st76);
        stickerButton77 = (Button) findViewById(R.id.st77);
        stickerButton78 = (Button) findViewById(R.id.st78);
        stickerButton79 = (Button) findViewById(R.id.st79);
        stickerButton80 = (Button) findViewById(R.id.st80);
        stickerButton81 = (Button) findViewById(R.id.st81);
        stickerButton82 = (Button) findViewById(R.id.st82);
        stickerButton83 = (Button) findViewById(R.id.st83);
        stickerButton84 = (Button) findViewById(R.id.st84);
        stickerButton85 = (Button) findViewById(R.id.st85);
        stickerButton86 = (Button) findViewById(R.id.st86);
        stickerButton87 = (Button) findViewById(R.id.st87);
        stickerButton88 = (Button) findViewById(R.id.st88);
        stickerButton89 = (Button) findViewById(R.id.st89);
        stickerButton90 = (Button) findViewById(R.id.st90);
        stickerButton91 = (Button) findViewById(R.id.st91);
        stickerButton92 = (Button) findViewById(R.id.st92);
        stickerButton93 = (Button) findViewById(R.id.st93);
        stickerButton94 = (Button) findViewById(R.id.st94);
        stickerButton95 = (Button) findViewById(R.id.st95);
        stickerButton96 = (Button) findViewById(R.id.st96);
        stickerButton97 = (Button) findViewById(R.id.st97);
        stickerButton98 = (Button) findViewById(R.id.st98);
        stickerButton99 = (Button) findViewById(R.id.st99);
        stickerButton100 = (Button) findViewById(R.id.st100);
        stickerButton101 = (Button) findViewById(R.id.st101);
        stickerButton102 = (Button) findViewById(R.id.st102);
        stickerButton103 = (Button) findViewById(R.id.st103);
        stickerButton104 = (Button) findViewById(R.id.st104);
        stickerButton105 = (Button) findViewById(R.id.st105);
        stickerButton106 = (Button) findViewById(R.id.st106);
        stickerButton107 = (Button) findViewById(R.id.st107);
        stickerButton108 = (Button) findViewById(R.id.st108);
        stickerButton109 = (Button) findViewById(R.id.st109);
        stickerButton110 = (Button) findViewById(R.id.st110);
        stickerButton111 = (Button) findViewById(R.id.st111);
        stickerButton112 = (Button) findViewById(R.id.st112);
        stickerButton113 = (Button) findViewById(R.id.st113);
        stickerButton114 = (Button) findViewById(R.id.st114);
        stickerButton115 = (Button) findViewById(R.id.st115);
        stickerButton116 = (Button) findViewById(R.id.st116);
        stickerButton117 = (Button) findViewById(R.id.st117);
        stickerButton118 = (Button) findViewById(R.id.st118);
        stickerButton119 = (Button) findViewById(R.id.st119);
        stickerButton120 = (Button) findViewById(R.id.st120);
        stickerButton121 = (Button) findViewById(R.id.st121);
        stickerButton122 = (Button) findViewById(R.id.st122);
        stickerButton123 = (Button) findViewById(R.id.st123);
        stickerButton124 = (Button) findViewById(R.id.st124);
        stickerButton125 = (Button) findViewById(R.id.st125);
        stickerButton126 = (Button) findViewById(R.id.st126);
        stickerButton127 = (Button) findViewById(R.id.st127);
        stickerButton128 = (Button) findViewById(R.id.st128);
        stickerButton129 = (Button) findViewById(R.id.st129);
        stickerButton130 = (Button) findViewById(R.id.st130);
        stickerButton131 = (Button) findViewById(R.id.st131);
        stickerButton132 = (Button) findViewById(R.id.st132);
        stickerButton133 = (Button) findViewById(R.id.st133);
        stickerButton134 = (Button) findViewById(R.id.st134);
        stickerButton135 = (Button) findViewById(R.id.st135);
        stickerButton136 = (Button) findViewById(R.id.st136);
        stickerButton137 = (Button) findViewById(R.id.st137);
        stickerButton138 = (Button) findViewById(R.id.st138);
        stickerButton139 = (Button) findViewById(R.id.st139);
        stickerButton140 = (Button) findViewById(R.id.st140);
        stickerButton141 = (Button) findViewById(R.id.st141);
        stickerButton142 = (Button) findViewById(R.id.st142);
        stickerButton143 = (Button) findViewById(R.id.st143);
        stickerButton144 = (Button) findViewById(R.id.st144);
        stickerButton145 = (Button) findViewById(R.id.st145);


        footerLayout.setVisibility(View.VISIBLE);
        // Takes whatever bitmap another screen has left in the static field. scaleToScreen reads
        // its width straight away, so the field must hold a bitmap before this activity is
        // created.
        photoBitmap = PhotoEditor.currentBitmap;

        headerTypeface = Typeface.createFromAsset(getAssets(), "Aspergit.otf");
        headerText.setTypeface(headerTypeface);


        // The "forcal" extra is the height kept free of the photo; when the launching intent omits
        // it, 102 pixels are kept. With 102 on a 1080x1920 display, the photo may use up to 1818
        // pixels of height.
        photoBitmap = scaleToScreen(photoBitmap, getIntent().getIntExtra("forcal", 102));
        photoImage.setImageBitmap(photoBitmap);
        // The cast requires photoLayout's parent to be a RelativeLayout, because a view's layout
        // params come from its parent's type. Width and height are set to the fitted bitmap, so
        // the container, and the capture the done button takes from it, matches the photo: for
        // example 1080x810 for a 4000x3000 source on a 1080x1920 display.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) photoLayout.getLayoutParams();
        params.width = photoBitmap.getWidth();
        params.height = photoBitmap.getHeight();
        // Handing the params back through setLayoutParams requests a layout with the new size.
        photoLayout.setLayoutParams(params);

        // Buttons 1 to 9 use the named inner classes at the end of this class, and buttons 10 to
        // 145 use anonymous classes. Both build the same kind of sticker, so behaviour does not
        // depend on which form a button uses.
        stickerButton1.setOnClickListener(new Sticker1Listener());

        // Each button gets its own listener object. The named listeners have no fields of their
        // own and read the activity's state only when clicked.
        stickerButton2.setOnClickListener(new Sticker2Listener());

        stickerButton3.setOnClickListener(new Sticker3Listener());

        stickerButton4.setOnClickListener(new Sticker4Listener());

        stickerButton5.setOnClickListener(new Sticker5Listener());

        stickerButton6.setOnClickListener(new Sticker6Listener());

        stickerButton7.setOnClickListener(new Sticker7Listener());

        stickerButton8.setOnClickListener(new Sticker8Listener());

        stickerButton9.setOnClickListener(new Sticker9Listener());

        // Stickers 10 onward are added by anonymous listeners that take the same steps as the
        // named ones and differ only in the drawable they set.
        stickerButton10.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // StickerActivity.this is needed as the Context, because a plain this inside the
                // anonymous class is the listener, not the Activity.
                ImageView iv = new ImageView(StickerActivity.this);
                iv.setImageResource(R.drawable.st10);
                // A new StickerTouchListener is created for each sticker, so whatever it keeps
                // applies to that one view only.
                iv.setOnTouchListener(new StickerTouchListener());
                // Scaling both axes by 0.5 halves the drawn size and keeps the shape. The scale is
                // a drawing transform around the view's pivot, which defaults to its centre, so
                // the layout box stays full size. For a 200x200 drawable, the sticker shows as
                // 100x100, from 50 to 150 on each axis of its box.
                iv.setScaleX((float) 0.5);
                iv.setScaleY((float) 0.5);
                // addView with no params gives the child RelativeLayout's default wrap-content
                // params and no position rules. Every new sticker therefore starts at the top-left
                // of stickerLayout and is drawn over any earlier sticker there.
                stickerLayout.addView(iv);
                // The index is incremented after addView so that it equals the new child's index.
                // The first sticker is index 0, taking the index from -1 to 0.
                lastStickerIndex++;
                // Setting VISIBLE on every add has no effect when the button is already shown. It
                // brings the button back after the remove listener has hidden it.
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        // Tapping the same button again adds another, separate copy of the drawable. Each copy is
        // its own child and takes its own index.
        stickerButton11.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ImageView iv = new ImageView(StickerActivity.this);
                iv.setImageResource(R.drawable.st11);
                iv.setOnTouchListener(new StickerTouchListener());
                iv.setScaleX((float) 0.5);
                iv.setScaleY((float) 0.5);
                stickerLayout.addView(iv);
                // With three stickers already present, the index goes from 2 to 3 here, which is
                // the position addView has just given this view.
                lastStickerIndex++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        // The number of stickers has no cap: each tap grows stickerLayout by one child and
        // lastStickerIndex by one.
        stickerButton12.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ImageView iv = new ImageView(StickerActivity.this);
                // The drawable id decides which picture this button adds. The button's own look
                // comes from the layout and is not set here.
                iv.setImageResource(R.drawable.st12);
                iv.setOnTouchListener(new StickerTouchListener());
                iv.setScaleX((float) 0.5);
                iv.setScaleY((float) 0.5);
                stickerLayout.addView(iv);
                lastStickerIndex++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        stickerButton13.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ImageView iv = new ImageView(StickerActivity.this);
                iv.setImageResource(R.drawable.st13);
                iv.setOnTouchListener(new StickerTouchListener());
                iv.setScaleX((float) 0.5);
                iv.setScaleY((float) 0.5);
                // The new view is appended after all earlier stickers, so the newest sticker
                // always has the highest index, the one the remove listener uses.
                stickerLayout.addView(iv);
                lastStickerIndex++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        stickerButton14.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ImageView iv = new ImageView(StickerActivity.this);
                iv.setImageResource(R.drawable.st14);
                iv.setOnTouchListener(new StickerTouchListener());
                // The scale and touch-listener setters may run in any order among themselves. What
                // matters is that they come before addView and that the increment follows it.
                iv.setScaleX((float) 0.5);
                iv.setScaleY((float) 0.5);
                stickerLayout.addView(iv);
                lastStickerIndex++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        stickerButton15.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ImageView iv = new ImageView(StickerActivity.this);
                iv.setImageResource(R.drawable.st15);
                iv.setOnTouchListener(new StickerTouchListener());
                iv.setScaleX((float) 0.5);
                iv.setScaleY((float) 0.5);
                stickerLayout.addView(iv);
                // Every listener that changes lastStickerIndex runs on the main thread, so an
                // increment and a decrement from the remove button never interleave.
                lastStickerIndex++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        stickerButton16.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // A new ImageView is made on every click, so the view never has another parent.
                // addView throws IllegalStateException for a view that already has one.
                ImageView iv = new ImageView(StickerActivity.this);
                iv.setImageResource(R.drawable.st16);
                iv.setOnTouchListener(new StickerTouchListener());
                iv.setScaleX((float) 0.5);
                iv.setScaleY((float) 0.5);
                stickerLayout.addView(iv);
                lastStickerIndex++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        stickerButton17.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ImageView iv = new ImageView(StickerActivity.this);
                iv.setImageResource(R.drawable.st17);
                iv.setOnTouchListener(new StickerTouchListener());
                // (float) 0.5 is the same value as the literal 0.5f; the cast only narrows the
                // double constant.
                iv.setScaleX((float) 0.5);
                iv.setScaleY((float) 0.5);
                stickerLayout.addView(iv);
                lastStickerIndex++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        stickerButton18.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ImageView iv = new ImageView(StickerActivity.this);
                iv.setImageResource(R.drawable.st18);
                iv.setOnTouchListener(new StickerTouchListener());
                iv.setScaleX((float) 0.5);
                iv.setScaleY((float) 0.5);
                stickerLayout.addView(iv);
                // Example: add two stickers and remove one, then tap this button. The index goes
                // 0, 1, back to 0, and now 1 again, matching the two children that remain.
                lastStickerIndex++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        stickerButton19.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The view is created with the activity as its context, so it takes on the
                // activity's theme.
                ImageView iv = new ImageView(StickerActivity.this);
                iv.setImageResource(R.drawable.st19);
                iv.setOnTouchListener(new StickerTouchListener());
                iv.setScaleX((float) 0.5);
                iv.setScaleY((float) 0.5);
                stickerLayout.addView(iv);
                lastStickerIndex++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        stickerButton20.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ImageView iv = new ImageView(StickerActivity.this);
                // setImageResource reads and decodes the drawable on the main thread during the
                // click, so a very large drawable makes this tap take longer.
                iv.setImageResource(R.drawable.st20);
                iv.setOnTouchListener(new StickerTouchListener());
                iv.setScaleX((float) 0.5);
                iv.setScaleY((float) 0.5);
                stickerLayout.addView(iv);
                lastStickerIndex++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        stickerButton21.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ImageView iv = new ImageView(StickerActivity.this);
                iv.setImageResource(R.drawable.st21);
                iv.setOnTouchListener(new StickerTouchListener());
                iv.setScaleX((float) 0.5);
                iv.setScaleY((float) 0.5);
                // Without layout rules, the RelativeLayout puts every sticker on the same top-left
                // spot, so successive stickers pile up and the newest covers parts of the earlier
                // ones.
                stickerLayout.addView(iv);
                lastStickerIndex++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        stickerButton22.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ImageView iv = new ImageView(StickerActivity.this);
                iv.setImageResource(R.drawable.st22);
                iv.setOnTouchListener(new StickerTouchListener());
                iv.setScaleX((float) 0.5);
                iv.setScaleY((float) 0.5);
                stickerLayout.addView(iv);
                // The field is reached through the enclosing activity that the anonymous class
                // captures, so every listener updates the same counter.
                lastStickerIndex++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        stickerButton23.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ImageView iv = new ImageView(StickerActivity.this);
                iv.setImageResource(R.drawable.st23);
                iv.setOnTouchListener(new StickerTouchListener());
                iv.setScaleX((float) 0.5);
                iv.setScaleY((float) 0.5);
                stickerLayout.addView(iv);
                lastStickerIndex++;
                // removeButton is looked up before any listener is attached, so this reference is
                // never read before it is assigned.
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        stickerButton24.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ImageView iv = new ImageView(StickerActivity.this);
                iv.setImageResource(R.drawable.st24);
                // Only the sticker view gets a touch listener; photoImage gets none in this class.
                iv.setOnTouchListener(new StickerTouchListener());
                iv.setScaleX((float) 0.5);
                iv.setScaleY((float) 0.5);
                stickerLayout.addView(iv);
                lastStickerIndex++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        stickerButton25.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ImageView iv = new ImageView(StickerActivity.this);
                // With wrap-content params, the ImageView's box takes the drawable's own size. The
                // default FIT_CENTER scale type then fills that box with the picture before the
                // 0.5 transform is applied.
                iv.setImageResource(R.drawable.st25);
                iv.setOnTouchListener(new StickerTouchListener());
                iv.setScaleX((float) 0.5);
                iv.setScaleY((float) 0.5);
                stickerLayout.addView(iv);
                lastStickerIndex++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        stickerButton26.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ImageView iv = new ImageView(StickerActivity.this);
                iv.setImageResource(R.drawable.st26);
                iv.setOnTouchListener(new StickerTouchListener());
                iv.setScaleX((float) 0.5);
                iv.setScaleY((float) 0.5);
                stickerLayout.addView(iv);
                // After this add, the index equals the number of stickers minus one: ten stickers
                // on screen means an index of 9.
                lastStickerIndex++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        stickerButton27.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ImageView iv = new ImageView(StickerActivity.this);
                iv.setImageResource(R.drawable.st27);
                iv.setOnTouchListener(new StickerTouchListener());
                iv.setScaleX((float) 0.5);
                iv.setScaleY((float) 0.5);
                // addView requests a new layout pass, so the sticker appears on the next frame
                // without an explicit invalidate.
                stickerLayout.addView(iv);
                lastStickerIndex++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        stickerButton28.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ImageView iv = new ImageView(StickerActivity.this);
                iv.setImageResource(R.drawable.st28);
                iv.setOnTouchListener(new StickerTouchListener());
                iv.setScaleX((float) 0.5);
                iv.setScaleY((float) 0.5);
                // No Z value or elevation is set on any sticker, so they are drawn in child order
                // and the highest index is drawn last, on top.
                stickerLayout.addView(iv);
                lastStickerIndex++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        stickerButton29.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ImageView iv = new ImageView(StickerActivity.this);
                iv.setImageResource(R.drawable.st29);
                iv.setOnTouchListener(new StickerTouchListener());
                iv.setScaleX((float) 0.5);
                iv.setScaleY((float) 0.5);
                stickerLayout.addView(iv);
                lastStickerIndex++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        stickerButton30.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ImageView iv = new ImageView(StickerActivity.this);
                iv.setImageResource(R.drawable.st30);
                iv.setOnTouchListener(new StickerTouchListener());
                iv.setScaleX((float) 0.5);
                iv.setScaleY((float) 0.5);
                stickerLayout.addView(iv);
                // A remove tap right after this add passes this same index to removeViewAt, so
                // this sticker is the one taken off unless something newer has been added.
                lastStickerIndex++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        stickerButton31.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ImageView iv = new ImageView(StickerActivity.this);
                iv.setImageResource(R.drawable.st31);
                iv.setOnTouchListener(new StickerTouchListener());
                iv.setScaleX((float) 0.5);
                // Only the scale is set here. Rotation and translation keep their default of zero
                // when the sticker is created.
                iv.setScaleY((float) 0.5);
                stickerLayout.addView(iv);
                lastStickerIndex++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        stickerButton32.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ImageView iv = new ImageView(StickerActivity.this);
                iv.setImageResource(R.drawable.st32);
                iv.setOnTouchListener(new StickerTouchListener());
                iv.setScaleX((float) 0.5);
                iv.setScaleY((float) 0.5);
                stickerLayout.addView(iv);
                // A removal frees the top index and the next add takes it again. With children 0
                // to 4, one removal leaves 0 to 3, and this add brings the index back to 4.
                lastStickerIndex++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        stickerButton33.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ImageView iv = new ImageView(StickerActivity.this);
                iv.setImageResource(R.drawable.st33);
                iv.setOnTouchListener(new StickerTouchListener());
                iv.setScaleX((float) 0.5);
                iv.setScaleY((float) 0.5);
                stickerLayout.addView(iv);
                lastStickerIndex++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        stickerButton34.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The view is given no id, so stickers are told apart only by their position in
                // stickerLayout.
                ImageView iv = new ImageView(StickerActivity.this);
                iv.setImageResource(R.drawable.st34);
                iv.setOnTouchListener(new StickerTouchListener());
                iv.setScaleX((float) 0.5);
                iv.setScaleY((float) 0.5);
                stickerLayout.addView(iv);
                lastStickerIndex++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        stickerButton35.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ImageView iv = new ImageView(StickerActivity.this);
                iv.setImageResource(R.drawable.st35);
                iv.setOnTouchListener(new StickerTouchListener());
                iv.setScaleX((float) 0.5);
                iv.setScaleY((float) 0.5);
                // Each sticker is a direct child of stickerLayout, not nested in another view, so
                // removeViewAt on that layout reaches it.
                stickerLayout.addView(iv);
                lastStickerIndex++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        stickerButton36.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ImageView iv = new ImageView(StickerActivity.this);
                iv.setImageResource(R.drawable.st36);
                iv.setOnTouchListener(new StickerTouchListener());
                iv.setScaleX((float) 0.5);
                iv.setScaleY((float) 0.5);
                stickerLayout.addView(iv);
                // Starting at -1, after 36 adds through any mix of buttons the index reads 35.
                lastStickerIndex++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        stickerButton37.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ImageView iv = new ImageView(StickerActivity.this);
                iv.setImageResource(R.drawable.st37);
                iv.setOnTouchListener(new StickerTouchListener());
                // The half scale is fixed when the sticker is created; nothing in this class
                // changes it afterwards.
                iv.setScaleX((float) 0.5);
                iv.setScaleY((float) 0.5);
                stickerLayout.addView(iv);
                lastStickerIndex++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        stickerButton38.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ImageView iv = new ImageView(StickerActivity.this);
                iv.setImageResource(R.drawable.st38);
                iv.setOnTouchListener(new StickerTouchListener());
                iv.setScaleX((float) 0.5);
                iv.setScaleY((float) 0.5);
                // Once appended, the sticker stays a child until the remove button takes it off or
                // the activity goes away. After the done button, only its pixels survive, inside
                // the captured bitmap.
                stickerLayout.addView(iv);
                lastStickerIndex++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        stickerButton39.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ImageView iv = new ImageView(StickerActivity.this);
                iv.setImageResource(R.drawable.st39);
                iv.setOnTouchListener(new StickerTouchListener());
                iv.setScaleX((float) 0.5);
                iv.setScaleY((float) 0.5);
                stickerLayout.addView(iv);
                lastStickerIndex++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });


        stickerButton40.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ImageView iv = new ImageView(StickerActivity.this);
                iv.setImageResource(R.drawable.st40);
                iv.setOnTouchListener(new StickerTouchListener());
                iv.setScaleX((float) 0.5);
                iv.setScaleY((float) 0.5);
                stickerLayout.addView(iv);
                // With 40 stickers on screen, the index is 39 and 40 taps on the remove button are
                // needed to clear them all, the last one also hiding the button.
                lastStickerIndex++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        stickerButton41.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ImageView iv = new ImageView(StickerActivity.this);
                iv.setImageResource(R.drawable.st41);
                iv.setOnTouchListener(new StickerTouchListener());
                iv.setScaleX((float) 0.5);
                iv.setScaleY((float) 0.5);
                // These listeners only ever append at the end of the child list, so earlier
                // stickers keep their indexes when a new one arrives.
                stickerLayout.addView(iv);
                lastStickerIndex++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        stickerButton42.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ImageView iv = new ImageView(StickerActivity.this);
                iv.setImageResource(R.drawable.st42);
                iv.setOnTouchListener(new StickerTouchListener());
                iv.setScaleX((float) 0.5);
                iv.setScaleY((float) 0.5);
                stickerLayout.addView(iv);
                lastStickerIndex++;
                // Visibility is set after addView and the increment, so at the point the button
                // appears a sticker exists and the index is at least 0.
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        stickerButton43.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ImageView iv = new ImageView(StickerActivity.this);
                iv.setImageResource(R.drawable.st43);
                iv.setOnTouchListener(new StickerTouchListener());
                iv.setScaleX((float) 0.5);
                iv.setScaleY((float) 0.5);
                stickerLayout.addView(iv);
                lastStickerIndex++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });


        stickerButton44.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ImageView iv = new ImageView(StickerActivity.this);
                iv.setImageResource(R.drawable.st44);
                iv.setOnTouchListener(new StickerTouchListener());
                iv.setScaleX((float) 0.5);
                iv.setScaleY((float) 0.5);
                stickerLayout.addView(iv);
                lastStickerIndex++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        stickerButton45.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ImageView iv = new ImageView(StickerActivity.this);
                iv.setImageResource(R.drawable.st45);
                iv.setOnTouchListener(new StickerTouchListener());
                iv.setScaleX((float) 0.5);
                iv.setScaleY((float) 0.5);
                stickerLayout.addView(iv);
                lastStickerIndex++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        stickerButton46.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ImageView iv = new ImageView(StickerActivity.this);
                iv.setImageResource(R.drawable.st46);
                iv.setOnTouchListener(new StickerTouchListener());
                iv.setScaleX((float) 0.5);
                iv.setScaleY((float) 0.5);
                stickerLayout.addView(iv);
                // With 46 stickers added and 6 removed, the index is 39: each add raises it by one
                // and each removal lowers it by one.
                lastStickerIndex++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });


        stickerButton47.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The view is not kept in any field. After addView only stickerLayout refers to
                // it, which is why the remove listener works by index.
                ImageView iv = new ImageView(StickerActivity.this);
                iv.setImageResource(R.drawable.st47);
                iv.setOnTouchListener(new StickerTouchListener());
                iv.setScaleX((float) 0.5);
                iv.setScaleY((float) 0.5);
                stickerLayout.addView(iv);
                lastStickerIndex++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        stickerButton48.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ImageView iv = new ImageView(StickerActivity.this);
                // This id is what differs between listeners. A listener copied to add a new
                // sticker needs its own id here, or the new button adds the copied picture.
                iv.setImageResource(R.drawable.st48);
                iv.setOnTouchListener(new StickerTouchListener());
                iv.setScaleX((float) 0.5);
                iv.setScaleY((float) 0.5);
                stickerLayout.addView(iv);
                lastStickerIndex++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        stickerButton49.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ImageView iv = new ImageView(StickerActivity.this);
                iv.setImageResource(R.drawable.st49);
                iv.setOnTouchListener(new StickerTouchListener());
                iv.setScaleX((float) 0.5);
                iv.setScaleY((float) 0.5);
                stickerLayout.addView(iv);
                lastStickerIndex++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        stickerButton50.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ImageView iv = new ImageView(StickerActivity.this);
                iv.setImageResource(R.drawable.st50);
                iv.setOnTouchListener(new StickerTouchListener());
                // The scale affects how the sticker is drawn, and so also the capture the done
                // button takes: the saved image shows the sticker at half size as well.
                iv.setScaleX((float) 0.5);
                iv.setScaleY((float) 0.5);
                stickerLayout.addView(iv);
                lastStickerIndex++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });


        stickerButton51.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ImageView iv = new ImageView(StickerActivity.this);
                iv.setImageResource(R.drawable.st51);
                iv.setOnTouchListener(new StickerTouchListener());
                iv.setScaleX((float) 0.5);
                iv.setScaleY((float) 0.5);
                stickerLayout.addView(iv);
                lastStickerIndex++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        stickerButton52.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ImageView iv = new ImageView(StickerActivity.this);
                iv.setImageResource(R.drawable.st52);
                iv.setOnTouchListener(new StickerTouchListener());
                iv.setScaleX((float) 0.5);
                iv.setScaleY((float) 0.5);
                stickerLayout.addView(iv);
                lastStickerIndex++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        stickerButton53.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ImageView iv = new ImageView(StickerActivity.this);
                iv.setImageResource(R.drawable.st53);
                iv.setOnTouchListener(new StickerTouchListener());
                iv.setScaleX((float) 0.5);
                iv.setScaleY((float) 0.5);
                stickerLayout.addView(iv);
                lastStickerIndex++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        stickerButton54.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ImageView iv = new ImageView(StickerActivity.this);
                iv.setImageResource(R.drawable.st54);
                iv.setOnTouchListener(new StickerTouchListener());
                iv.setScaleX((float) 0.5);
                iv.setScaleY((float) 0.5);
                stickerLayout.addView(iv);
                lastStickerIndex++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });


        stickerButton55.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ImageView iv = new ImageView(StickerActivity.this);
                iv.setImageResource(R.drawable.st55);
                iv.setOnTouchListener(new StickerTouchListener());
                iv.setScaleX((float) 0.5);
                iv.setScaleY((float) 0.5);
                stickerLayout.addView(iv);
                lastStickerIndex++;
                // The remove button is the only control in this class that undoes an add, and it
                // always takes the newest sticker.
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        stickerButton56.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ImageView iv = new ImageView(StickerActivity.this);
                iv.setImageResource(R.drawable.st56);
                iv.setOnTouchListener(new StickerTouchListener());
                iv.setScaleX((float) 0.5);
                iv.setScaleY((float) 0.5);
                stickerLayout.addView(iv);
                // Five adds and then two removals leave the index at 2. This add makes it 3, and
                // the new sticker becomes child 3, drawn above children 0 to 2.
                lastStickerIndex++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        stickerButton57.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ImageView iv = new ImageView(StickerActivity.this);
                iv.setImageResource(R.drawable.st57);
                iv.setOnTouchListener(new StickerTouchListener());
                iv.setScaleX((float) 0.5);
                iv.setScaleY((float) 0.5);
                stickerLayout.addView(iv);
                lastStickerIndex++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        stickerButton58.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ImageView iv = new ImageView(StickerActivity.this);
                iv.setImageResource(R.drawable.st58);
                iv.setOnTouchListener(new StickerTouchListener());
                iv.setScaleX((float) 0.5);
                iv.setScaleY((float) 0.5);
                stickerLayout.addView(iv);
                lastStickerIndex++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });


        stickerButton59.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ImageView iv = new ImageView(StickerActivity.this);
                iv.setImageResource(R.drawable.st59);
                iv.setOnTouchListener(new StickerTouchListener());
                iv.setScaleX((float) 0.5);
                iv.setScaleY((float) 0.5);
                // However many stickers are added, each stays a live view and is drawn, and
                // included in the capture, until it is removed.
                stickerLayout.addView(iv);
                lastStickerIndex++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        stickerButton60.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ImageView iv = new ImageView(StickerActivity.this);
                iv.setImageResource(R.drawable.st60);
                iv.setOnTouchListener(new StickerTouchListener());
                iv.setScaleX((float) 0.5);
                iv.setScaleY((float) 0.5);
                stickerLayout.addView(iv);
                // The increment sits after addView in every listener, so lastStickerIndex names an
                // existing child once each click has been handled.
                lastStickerIndex++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        stickerButton61.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ImageView iv = new ImageView(StickerActivity.this);
                iv.setImageResource(R.drawable.st61);
                iv.setOnTouchListener(new StickerTouchListener());
                iv.setScaleX((float) 0.5);
                iv.setScaleY((float) 0.5);
                stickerLayout.addView(iv);
                lastStickerIndex++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        stickerButton62.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ImageView iv = new ImageView(StickerActivity.this);
                iv.setImageResource(R.drawable.st62);
                iv.setOnTouchListener(new StickerTouchListener());
                iv.setScaleX((float) 0.5);
                iv.setScaleY((float) 0.5);
                stickerLayout.addView(iv);
                lastStickerIndex++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        stickerButton63.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ImageView iv = new ImageView(StickerActivity.this);
                iv.setImageResource(R.drawable.st63);
                iv.setOnTouchListener(new StickerTouchListener());
                iv.setScaleX((float) 0.5);
                iv.setScaleY((float) 0.5);
                stickerLayout.addView(iv);
                lastStickerIndex++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        stickerButton64.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ImageView iv = new ImageView(StickerActivity.this);
                iv.setImageResource(R.drawable.st64);
                iv.setOnTouchListener(new StickerTouchListener());
                // Both scale calls are needed for an even shrink. Scaling X alone would squash the
                // sticker to half width at full height.
                iv.setScaleX((float) 0.5);
                iv.setScaleY((float) 0.5);
                stickerLayout.addView(iv);
                lastStickerIndex++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        stickerButton65.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ImageView iv = new ImageView(StickerActivity.this);
                iv.setImageResource(R.drawable.st65);
                iv.setOnTouchListener(new StickerTouchListener());
                iv.setScaleX((float) 0.5);
                iv.setScaleY((float) 0.5);
                stickerLayout.addView(iv);
                // After a run of adds with no removals, the index is the count of adds minus one.
                // Sixty-five adds give 64.
                lastStickerIndex++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        stickerButton66.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ImageView iv = new ImageView(StickerActivity.this);
                iv.setImageResource(R.drawable.st66);
                iv.setOnTouchListener(new StickerTouchListener());
                iv.setScaleX((float) 0.5);
                iv.setScaleY((float) 0.5);
                stickerLayout.addView(iv);
                lastStickerIndex++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });


        stickerButton67.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ImageView iv = new ImageView(StickerActivity.this);
                iv.setImageResource(R.drawable.st67);
                iv.setOnTouchListener(new StickerTouchListener());
                iv.setScaleX((float) 0.5);
                iv.setScaleY((float) 0.5);
                stickerLayout.addView(iv);
                lastStickerIndex++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        stickerButton68.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ImageView iv = new ImageView(StickerActivity.this);
                iv.setImageResource(R.drawable.st68);
                iv.setOnTouchListener(new StickerTouchListener());
                iv.setScaleX((float) 0.5);
                iv.setScaleY((float) 0.5);
                stickerLayout.addView(iv);
                lastStickerIndex++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        stickerButton69.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ImageView iv = new ImageView(StickerActivity.this);
                iv.setImageResource(R.drawable.st69);
                // The touch listener is on the sticker view, not on stickerLayout, so a touch on
                // an empty part of the layout reaches no sticker's listener.
                iv.setOnTouchListener(new StickerTouchListener());
                iv.setScaleX((float) 0.5);
                iv.setScaleY((float) 0.5);
                stickerLayout.addView(iv);
                lastStickerIndex++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        stickerButton70.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ImageView iv = new ImageView(StickerActivity.this);
                iv.setImageResource(R.drawable.st70);
                iv.setOnTouchListener(new StickerTouchListener());
                iv.setScaleX((float) 0.5);
                iv.setScaleY((float) 0.5);
                stickerLayout.addView(iv);
                lastStickerIndex++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });


        stickerButton71.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Every click allocates a new view and a new touch listener; nothing is pooled or
                // reused between stickers.
                ImageView iv = new ImageView(StickerActivity.this);
                iv.setImageResource(R.drawable.st71);
                iv.setOnTouchListener(new StickerTouchListener());
                iv.setScaleX((float) 0.5);
                iv.setScaleY((float) 0.5);
                stickerLayout.addView(iv);
                lastStickerIndex++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        stickerButton72.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ImageView iv = new ImageView(StickerActivity.this);
                iv.setImageResource(R.drawable.st72);
                iv.setOnTouchListener(new StickerTouchListener());
                iv.setScaleX((float) 0.5);
                iv.setScaleY((float) 0.5);
                stickerLayout.addView(iv);
                // Three removals then four adds, starting from 10 stickers, leave 11 stickers and
                // an index of 10.
                lastStickerIndex++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        stickerButton73.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ImageView iv = new ImageView(StickerActivity.this);
                iv.setImageResource(R.drawable.st73);
                iv.setOnTouchListener(new StickerTouchListener());
                iv.setScaleX((float) 0.5);
                iv.setScaleY((float) 0.5);
                stickerLayout.addView(iv);
                lastStickerIndex++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        stickerButton74.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ImageView iv = new ImageView(StickerActivity.this);
                iv.setImageResource(R.drawable.st74);
                iv.setOnTouchListener(new StickerTouchListener());
                iv.setScaleX((float) 0.5);
                iv.setScaleY((float) 0.5);
                // The view keeps its drawable for as long as it is a child. Once removed, the
                // layout no longer refers to it.
                stickerLayout.addView(iv);
                lastStickerIndex++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        stickerButton75.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ImageView iv = new ImageView(StickerActivity.this);
                iv.setImageResource(R.drawable.st75);
                iv.setOnTouchListener(new StickerTouchListener());
                iv.setScaleX((float) 0.5);
                iv.setScaleY((float) 0.5);
                stickerLayout.addView(iv);
                lastStickerIndex++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        // Buttons from 76 onward come from the second field list; their listeners follow the same
        // pattern as those above.
        stickerButton76.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ImageView iv = new ImageView(StickerActivity.this);
                iv.setImageResource(R.drawable.st76);
                iv.setOnTouchListener(new StickerTouchListener());
                iv.setScaleX((float) 0.5);
                iv.setScaleY((float) 0.5);
                stickerLayout.addView(iv);
                // Worked trace: from an empty layout, adding through buttons 76, 3 and 76 again
                // gives indexes 0, 1 and 2. The second copy of drawable st76 is child 2.
                lastStickerIndex++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        stickerButton77.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ImageView iv = new ImageView(StickerActivity.this);
                iv.setImageResource(R.drawable.st77);
                iv.setOnTouchListener(new StickerTouchListener());
                iv.setScaleX((float) 0.5);
                iv.setScaleY((float) 0.5);
                stickerLayout.addView(iv);
                lastStickerIndex++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        stickerButton78.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ImageView iv = new ImageView(StickerActivity.this);
                iv.setImageResource(R.drawable.st78);
                iv.setOnTouchListener(new StickerTouchListener());
                iv.setScaleX((float) 0.5);
                iv.setScaleY((float) 0.5);
                stickerLayout.addView(iv);
                lastStickerIndex++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        stickerButton79.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ImageView iv = new ImageView(StickerActivity.this);
                iv.setImageResource(R.drawable.st79);
                iv.setOnTouchListener(new StickerTouchListener());
                iv.setScaleX((float) 0.5);
                iv.setScaleY((float) 0.5);
                stickerLayout.addView(iv);
                // Removing every sticker brings the index back to -1, and the next add through any
                // button starts again at 0.
                lastStickerIndex++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        stickerButton80.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ImageView iv = new ImageView(StickerActivity.this);
                iv.setImageResource(R.drawable.st80);
                iv.setOnTouchListener(new StickerTouchListener());
                iv.setScaleX((float) 0.5);
                iv.setScaleY((float) 0.5);
                stickerLayout.addView(iv);
                lastStickerIndex++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        stickerButton81.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ImageView iv = new ImageView(StickerActivity.this);
                iv.setImageResource(R.drawable.st81);
                iv.setOnTouchListener(new StickerTouchListener());
                iv.setScaleX((float) 0.5);
                iv.setScaleY((float) 0.5);
                stickerLayout.addView(iv);
                lastStickerIndex++;
                // When stickers are already present, the button is visible before this call and
                // the call changes nothing.
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        stickerButton82.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ImageView iv = new ImageView(StickerActivity.this);
                iv.setImageResource(R.drawable.st82);
                iv.setOnTouchListener(new StickerTouchListener());
                iv.setScaleX((float) 0.5);
                iv.setScaleY((float) 0.5);
                stickerLayout.addView(iv);
                lastStickerIndex++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        stickerButton83.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ImageView iv = new ImageView(StickerActivity.this);
                iv.setImageResource(R.drawable.st83);
                iv.setOnTouchListener(new StickerTouchListener());
                iv.setScaleX((float) 0.5);
                iv.setScaleY((float) 0.5);
                // The appended sticker sits at the end of the list whichever button added it, so
                // removal order depends only on tap order, not on button numbers.
                stickerLayout.addView(iv);
                lastStickerIndex++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        stickerButton84.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ImageView iv = new ImageView(StickerActivity.this);
                iv.setImageResource(R.drawable.st84);
                iv.setOnTouchListener(new StickerTouchListener());
                iv.setScaleX((float) 0.5);
                iv.setScaleY((float) 0.5);
                stickerLayout.addView(iv);
                lastStickerIndex++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        stickerButton85.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ImageView iv = new ImageView(StickerActivity.this);
                iv.setImageResource(R.drawable.st85);
                iv.setOnTouchListener(new StickerTouchListener());
                iv.setScaleX((float) 0.5);
                iv.setScaleY((float) 0.5);
                stickerLayout.addView(iv);
                // Eighty-five taps spread over any buttons, with two removals in between, leave
                // the index at 82.
                lastStickerIndex++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        stickerButton86.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ImageView iv = new ImageView(StickerActivity.this);
                iv.setImageResource(R.drawable.st86);
                iv.setOnTouchListener(new StickerTouchListener());
                iv.setScaleX((float) 0.5);
                iv.setScaleY((float) 0.5);
                stickerLayout.addView(iv);
                lastStickerIndex++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        stickerButton87.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ImageView iv = new ImageView(StickerActivity.this);
                iv.setImageResource(R.drawable.st87);
                iv.setOnTouchListener(new StickerTouchListener());
                // Because the shrink is a transform and not a size change, the sticker's layout
                // box and the space it takes in stickerLayout stay at the drawable's full size.
                iv.setScaleX((float) 0.5);
                iv.setScaleY((float) 0.5);
                stickerLayout.addView(iv);
                lastStickerIndex++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        stickerButton88.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ImageView iv = new ImageView(StickerActivity.this);
                iv.setImageResource(R.drawable.st88);
                iv.setOnTouchListener(new StickerTouchListener());
                iv.setScaleX((float) 0.5);
                iv.setScaleY((float) 0.5);
                stickerLayout.addView(iv);
                lastStickerIndex++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        stickerButton89.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ImageView iv = new ImageView(StickerActivity.this);
                iv.setImageResource(R.drawable.st89);
                iv.setOnTouchListener(new StickerTouchListener());
                iv.setScaleX((float) 0.5);
                iv.setScaleY((float) 0.5);
                stickerLayout.addView(iv);
                // The counter is a plain int with no bound check; each tap adds one whatever its
                // current value.
                lastStickerIndex++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        stickerButton90.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ImageView iv = new ImageView(StickerActivity.this);
                iv.setImageResource(R.drawable.st90);
                iv.setOnTouchListener(new StickerTouchListener());
                iv.setScaleX((float) 0.5);
                iv.setScaleY((float) 0.5);
                stickerLayout.addView(iv);
                lastStickerIndex++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        stickerButton91.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ImageView iv = new ImageView(StickerActivity.this);
                iv.setImageResource(R.drawable.st91);
                iv.setOnTouchListener(new StickerTouchListener());
                iv.setScaleX((float) 0.5);
                iv.setScaleY((float) 0.5);
                stickerLayout.addView(iv);
                lastStickerIndex++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        stickerButton92.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ImageView iv = new ImageView(StickerActivity.this);
                // Drawable st92 belongs only to this button. No other listener sets it, so the
                // picture appears only from this tap.
                iv.setImageResource(R.drawable.st92);
                iv.setOnTouchListener(new StickerTouchListener());
                iv.setScaleX((float) 0.5);
                iv.setScaleY((float) 0.5);
                stickerLayout.addView(iv);
                lastStickerIndex++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        stickerButton93.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ImageView iv = new ImageView(StickerActivity.this);
                iv.setImageResource(R.drawable.st93);
                iv.setOnTouchListener(new StickerTouchListener());
                iv.setScaleX((float) 0.5);
                iv.setScaleY((float) 0.5);
                stickerLayout.addView(iv);
                // If the first action on a fresh screen is this tap, the index goes from -1 to 0
                // and the remove button appears.
                lastStickerIndex++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        stickerButton94.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ImageView iv = new ImageView(StickerActivity.this);
                iv.setImageResource(R.drawable.st94);
                iv.setOnTouchListener(new StickerTouchListener());
                iv.setScaleX((float) 0.5);
                iv.setScaleY((float) 0.5);
                stickerLayout.addView(iv);
                lastStickerIndex++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        stickerButton95.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ImageView iv = new ImageView(StickerActivity.this);
                iv.setImageResource(R.drawable.st95);
                iv.setOnTouchListener(new StickerTouchListener());
                iv.setScaleX((float) 0.5);
                iv.setScaleY((float) 0.5);
                stickerLayout.addView(iv);
                lastStickerIndex++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        stickerButton96.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ImageView iv = new ImageView(StickerActivity.this);
                iv.setImageResource(R.drawable.st96);
                iv.setOnTouchListener(new StickerTouchListener());
                iv.setScaleX((float) 0.5);
                iv.setScaleY((float) 0.5);
                // The new child gets index childCount - 1 at the moment of the add: with 95
                // children before, it is child 95.
                stickerLayout.addView(iv);
                lastStickerIndex++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        stickerButton97.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ImageView iv = new ImageView(StickerActivity.this);
                iv.setImageResource(R.drawable.st97);
                iv.setOnTouchListener(new StickerTouchListener());
                iv.setScaleX((float) 0.5);
                iv.setScaleY((float) 0.5);
                stickerLayout.addView(iv);
                lastStickerIndex++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        stickerButton98.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ImageView iv = new ImageView(StickerActivity.this);
                iv.setImageResource(R.drawable.st98);
                iv.setOnTouchListener(new StickerTouchListener());
                iv.setScaleX((float) 0.5);
                iv.setScaleY((float) 0.5);
                stickerLayout.addView(iv);
                lastStickerIndex++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        stickerButton99.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ImageView iv = new ImageView(StickerActivity.this);
                iv.setImageResource(R.drawable.st99);
                iv.setOnTouchListener(new StickerTouchListener());
                iv.setScaleX((float) 0.5);
                iv.setScaleY((float) 0.5);
                stickerLayout.addView(iv);
                // Ninety-nine adds with no removals give an index of 98; the hundredth add, from
                // any button, takes it to 99.
                lastStickerIndex++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        stickerButton100.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ImageView iv = new ImageView(StickerActivity.this);
                iv.setImageResource(R.drawable.st100);
                iv.setOnTouchListener(new StickerTouchListener());
                iv.setScaleX((float) 0.5);
                iv.setScaleY((float) 0.5);
                stickerLayout.addView(iv);
                lastStickerIndex++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        stickerButton101.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ImageView iv = new ImageView(StickerActivity.this);
                iv.setImageResource(R.drawable.st101);
                iv.setOnTouchListener(new StickerTouchListener());
                iv.setScaleX((float) 0.5);
                iv.setScaleY((float) 0.5);
                stickerLayout.addView(iv);
                lastStickerIndex++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        stickerButton102.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ImageView iv = new ImageView(StickerActivity.this);
                iv.setImageResource(R.drawable.st102);
                iv.setOnTouchListener(new StickerTouchListener());
                iv.setScaleX((float) 0.5);
                iv.setScaleY((float) 0.5);
                stickerLayout.addView(iv);
                lastStickerIndex++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        stickerButton103.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ImageView iv = new ImageView(StickerActivity.this);
                iv.setImageResource(R.drawable.st103);
                iv.setOnTouchListener(new StickerTouchListener());
                iv.setScaleX((float) 0.5);
                iv.setScaleY((float) 0.5);
                stickerLayout.addView(iv);
                lastStickerIndex++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        stickerButton104.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ImageView iv = new ImageView(StickerActivity.this);
                iv.setImageResource(R.drawable.st104);
                iv.setOnTouchListener(new StickerTouchListener());
                iv.setScaleX((float) 0.5);
                iv.setScaleY((float) 0.5);
                // Append order is also the order the remove button undoes, so the first sticker
                // added is the last one removed.
                stickerLayout.addView(iv);
                lastStickerIndex++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        stickerButton105.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ImageView iv = new ImageView(StickerActivity.this);
                iv.setImageResource(R.drawable.st105);
                iv.setOnTouchListener(new StickerTouchListener());
                iv.setScaleX((float) 0.5);
                iv.setScaleY((float) 0.5);
                stickerLayout.addView(iv);
                lastStickerIndex++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        stickerButton106.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ImageView iv = new ImageView(StickerActivity.this);
                iv.setImageResource(R.drawable.st106);
                iv.setOnTouchListener(new StickerTouchListener());
                iv.setScaleX((float) 0.5);
                iv.setScaleY((float) 0.5);
                stickerLayout.addView(iv);
                lastStickerIndex++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        stickerButton107.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ImageView iv = new ImageView(StickerActivity.this);
                iv.setImageResource(R.drawable.st107);
                iv.setOnTouchListener(new StickerTouchListener());
                iv.setScaleX((float) 0.5);
                iv.setScaleY((float) 0.5);
                stickerLayout.addView(iv);
                lastStickerIndex++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        stickerButton108.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ImageView iv = new ImageView(StickerActivity.this);
                iv.setImageResource(R.drawable.st108);
                iv.setOnTouchListener(new StickerTouchListener());
                iv.setScaleX((float) 0.5);
                iv.setScaleY((float) 0.5);
                stickerLayout.addView(iv);
                // After 108 adds and 108 removals the layout is empty again and the index is back
                // at -1.
                lastStickerIndex++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        stickerButton109.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ImageView iv = new ImageView(StickerActivity.this);
                iv.setImageResource(R.drawable.st109);
                iv.setOnTouchListener(new StickerTouchListener());
                iv.setScaleX((float) 0.5);
                iv.setScaleY((float) 0.5);
                stickerLayout.addView(iv);
                lastStickerIndex++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        stickerButton110.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ImageView iv = new ImageView(StickerActivity.this);
                iv.setImageResource(R.drawable.st110);
                iv.setOnTouchListener(new StickerTouchListener());
                iv.setScaleX((float) 0.5);
                iv.setScaleY((float) 0.5);
                stickerLayout.addView(iv);
                lastStickerIndex++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        stickerButton111.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ImageView iv = new ImageView(StickerActivity.this);
                iv.setImageResource(R.drawable.st111);
                iv.setOnTouchListener(new StickerTouchListener());
                iv.setScaleX((float) 0.5);
                iv.setScaleY((float) 0.5);
                stickerLayout.addView(iv);
                lastStickerIndex++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        stickerButton112.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ImageView iv = new ImageView(StickerActivity.this);
                iv.setImageResource(R.drawable.st112);
                iv.setOnTouchListener(new StickerTouchListener());
                iv.setScaleX((float) 0.5);
                iv.setScaleY((float) 0.5);
                // Removed stickers are not kept anywhere, so an add after a removal always creates
                // a new view instead of restoring the old one.
                stickerLayout.addView(iv);
                lastStickerIndex++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        stickerButton113.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ImageView iv = new ImageView(StickerActivity.this);
                iv.setImageResource(R.drawable.st113);
                iv.setOnTouchListener(new StickerTouchListener());
                iv.setScaleX((float) 0.5);
                iv.setScaleY((float) 0.5);
                stickerLayout.addView(iv);
                lastStickerIndex++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        stickerButton114.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ImageView iv = new ImageView(StickerActivity.this);
                iv.setImageResource(R.drawable.st114);
                iv.setOnTouchListener(new StickerTouchListener());
                iv.setScaleX((float) 0.5);
                iv.setScaleY((float) 0.5);
                stickerLayout.addView(iv);
                lastStickerIndex++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });


        stickerButton115.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ImageView iv = new ImageView(StickerActivity.this);
                iv.setImageResource(R.drawable.st115);
                iv.setOnTouchListener(new StickerTouchListener());
                iv.setScaleX((float) 0.5);
                iv.setScaleY((float) 0.5);
                stickerLayout.addView(iv);
                // One hundred and fifteen adds and fifteen removals leave 100 stickers and an
                // index of 99.
                lastStickerIndex++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        stickerButton116.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ImageView iv = new ImageView(StickerActivity.this);
                iv.setImageResource(R.drawable.st116);
                iv.setOnTouchListener(new StickerTouchListener());
                iv.setScaleX((float) 0.5);
                iv.setScaleY((float) 0.5);
                stickerLayout.addView(iv);
                lastStickerIndex++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        stickerButton117.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ImageView iv = new ImageView(StickerActivity.this);
                iv.setImageResource(R.drawable.st117);
                iv.setOnTouchListener(new StickerTouchListener());
                iv.setScaleX((float) 0.5);
                iv.setScaleY((float) 0.5);
                stickerLayout.addView(iv);
                lastStickerIndex++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        stickerButton118.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ImageView iv = new ImageView(StickerActivity.this);
                iv.setImageResource(R.drawable.st118);
                iv.setOnTouchListener(new StickerTouchListener());
                iv.setScaleX((float) 0.5);
                iv.setScaleY((float) 0.5);
                stickerLayout.addView(iv);
                lastStickerIndex++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        stickerButton119.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ImageView iv = new ImageView(StickerActivity.this);
                iv.setImageResource(R.drawable.st119);
                iv.setOnTouchListener(new StickerTouchListener());
                iv.setScaleX((float) 0.5);
                iv.setScaleY((float) 0.5);
                // A sticker added here is drawn over every sticker that was present before the
                // tap.
                stickerLayout.addView(iv);
                lastStickerIndex++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        stickerButton120.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ImageView iv = new ImageView(StickerActivity.this);
                iv.setImageResource(R.drawable.st120);
                iv.setOnTouchListener(new StickerTouchListener());
                iv.setScaleX((float) 0.5);
                iv.setScaleY((float) 0.5);
                stickerLayout.addView(iv);
                lastStickerIndex++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        stickerButton121.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ImageView iv = new ImageView(StickerActivity.this);
                iv.setImageResource(R.drawable.st121);
                iv.setOnTouchListener(new StickerTouchListener());
                iv.setScaleX((float) 0.5);
                iv.setScaleY((float) 0.5);
                stickerLayout.addView(iv);
                lastStickerIndex++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        stickerButton122.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ImageView iv = new ImageView(StickerActivity.this);
                iv.setImageResource(R.drawable.st122);
                iv.setOnTouchListener(new StickerTouchListener());
                iv.setScaleX((float) 0.5);
                iv.setScaleY((float) 0.5);
                stickerLayout.addView(iv);
                // Two stickers added through this same button take two consecutive indexes if
                // nothing is added between them, for example 7 and 8.
                lastStickerIndex++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        stickerButton123.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ImageView iv = new ImageView(StickerActivity.this);
                iv.setImageResource(R.drawable.st123);
                iv.setOnTouchListener(new StickerTouchListener());
                iv.setScaleX((float) 0.5);
                iv.setScaleY((float) 0.5);
                stickerLayout.addView(iv);
                lastStickerIndex++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        stickerButton124.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ImageView iv = new ImageView(StickerActivity.this);
                iv.setImageResource(R.drawable.st124);
                iv.setOnTouchListener(new StickerTouchListener());
                iv.setScaleX((float) 0.5);
                iv.setScaleY((float) 0.5);
                stickerLayout.addView(iv);
                lastStickerIndex++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        stickerButton125.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ImageView iv = new ImageView(StickerActivity.this);
                iv.setImageResource(R.drawable.st125);
                iv.setOnTouchListener(new StickerTouchListener());
                iv.setScaleX((float) 0.5);
                iv.setScaleY((float) 0.5);
                stickerLayout.addView(iv);
                lastStickerIndex++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        stickerButton126.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ImageView iv = new ImageView(StickerActivity.this);
                iv.setImageResource(R.drawable.st126);
                iv.setOnTouchListener(new StickerTouchListener());
                iv.setScaleX((float) 0.5);
                iv.setScaleY((float) 0.5);
                stickerLayout.addView(iv);
                // Removals lower the count from the top only, so the indexes of the stickers still
                // shown always run from 0 to lastStickerIndex with no gaps.
                lastStickerIndex++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        stickerButton127.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ImageView iv = new ImageView(StickerActivity.this);
                iv.setImageResource(R.drawable.st127);
                iv.setOnTouchListener(new StickerTouchListener());
                iv.setScaleX((float) 0.5);
                iv.setScaleY((float) 0.5);
                stickerLayout.addView(iv);
                lastStickerIndex++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        stickerButton128.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ImageView iv = new ImageView(StickerActivity.this);
                iv.setImageResource(R.drawable.st128);
                iv.setOnTouchListener(new StickerTouchListener());
                iv.setScaleX((float) 0.5);
                iv.setScaleY((float) 0.5);
                stickerLayout.addView(iv);
                lastStickerIndex++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        stickerButton129.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ImageView iv = new ImageView(StickerActivity.this);
                iv.setImageResource(R.drawable.st129);
                iv.setOnTouchListener(new StickerTouchListener());
                iv.setScaleX((float) 0.5);
                iv.setScaleY((float) 0.5);
                // Whether a sticker shows over the photo depends on where stickerLayout sits in
                // the layout; this listener only adds it to that parent.
                stickerLayout.addView(iv);
                lastStickerIndex++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        stickerButton130.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ImageView iv = new ImageView(StickerActivity.this);
                iv.setImageResource(R.drawable.st130);
                iv.setOnTouchListener(new StickerTouchListener());
                iv.setScaleX((float) 0.5);
                iv.setScaleY((float) 0.5);
                stickerLayout.addView(iv);
                lastStickerIndex++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        stickerButton131.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ImageView iv = new ImageView(StickerActivity.this);
                iv.setImageResource(R.drawable.st131);
                iv.setOnTouchListener(new StickerTouchListener());
                iv.setScaleX((float) 0.5);
                iv.setScaleY((float) 0.5);
                stickerLayout.addView(iv);
                lastStickerIndex++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        stickerButton132.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ImageView iv = new ImageView(StickerActivity.this);
                iv.setImageResource(R.drawable.st132);
                iv.setOnTouchListener(new StickerTouchListener());
                iv.setScaleX((float) 0.5);
                iv.setScaleY((float) 0.5);
                stickerLayout.addView(iv);
                lastStickerIndex++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });
        stickerButton133.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ImageView iv = new ImageView(StickerActivity.this);
                iv.setImageResource(R.drawable.st133);
                iv.setOnTouchListener(new StickerTouchListener());
                iv.setScaleX((float) 0.5);
                iv.setScaleY((float) 0.5);
                stickerLayout.addView(iv);
                // After 133 adds and one removal, the index is 131 and the topmost sticker is
                // child 131.
                lastStickerIndex++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });
        stickerButton134.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ImageView iv = new ImageView(StickerActivity.this);
                iv.setImageResource(R.drawable.st134);
                iv.setOnTouchListener(new StickerTouchListener());
                iv.setScaleX((float) 0.5);
                iv.setScaleY((float) 0.5);
                stickerLayout.addView(iv);
                lastStickerIndex++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });
        stickerButton135.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ImageView iv = new ImageView(StickerActivity.this);
                iv.setImageResource(R.drawable.st135);
                iv.setOnTouchListener(new StickerTouchListener());
                iv.setScaleX((float) 0.5);
                iv.setScaleY((float) 0.5);
                stickerLayout.addView(iv);
                lastStickerIndex++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });


        stickerButton136.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ImageView iv = new ImageView(StickerActivity.this);
                iv.setImageResource(R.drawable.st136);
                iv.setOnTouchListener(new StickerTouchListener());
                iv.setScaleX((float) 0.5);
                iv.setScaleY((float) 0.5);
                stickerLayout.addView(iv);
                // The increment and the visibility change run after addView on every click, so
                // neither is reached if creating or appending the view throws.
                lastStickerIndex++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });


        stickerButton137.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ImageView iv = new ImageView(StickerActivity.this);
                iv.setImageResource(R.drawable.st137);
                iv.setOnTouchListener(new StickerTouchListener());
                iv.setScaleX((float) 0.5);
                iv.setScaleY((float) 0.5);
                stickerLayout.addView(iv);
                lastStickerIndex++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        stickerButton138.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ImageView iv = new ImageView(StickerActivity.this);
                iv.setImageResource(R.drawable.st138);
                iv.setOnTouchListener(new StickerTouchListener());
                iv.setScaleX((float) 0.5);
                iv.setScaleY((float) 0.5);
                stickerLayout.addView(iv);
                lastStickerIndex++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        stickerButton139.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ImageView iv = new ImageView(StickerActivity.this);
                iv.setImageResource(R.drawable.st139);
                iv.setOnTouchListener(new StickerTouchListener());
                iv.setScaleX((float) 0.5);
                iv.setScaleY((float) 0.5);
                // New stickers start at the top-left corner of stickerLayout and are drawn above
                // everything added before them there.
                stickerLayout.addView(iv);
                lastStickerIndex++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });


        stickerButton140.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ImageView iv = new ImageView(StickerActivity.this);
                iv.setImageResource(R.drawable.st140);
                iv.setOnTouchListener(new StickerTouchListener());
                iv.setScaleX((float) 0.5);
                iv.setScaleY((float) 0.5);
                stickerLayout.addView(iv);
                lastStickerIndex++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        stickerButton141.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ImageView iv = new ImageView(StickerActivity.this);
                iv.setImageResource(R.drawable.st141);
                iv.setOnTouchListener(new StickerTouchListener());
                iv.setScaleX((float) 0.5);
                iv.setScaleY((float) 0.5);
                stickerLayout.addView(iv);
                lastStickerIndex++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        stickerButton142.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ImageView iv = new ImageView(StickerActivity.this);
                iv.setImageResource(R.drawable.st142);
                iv.setOnTouchListener(new StickerTouchListener());
                iv.setScaleX((float) 0.5);
                iv.setScaleY((float) 0.5);
                stickerLayout.addView(iv);
                // After 142 adds and 2 removals there are 140 stickers, so the index is 139 and
                // the next removal takes child 139.
                lastStickerIndex++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        stickerButton143.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ImageView iv = new ImageView(StickerActivity.this);
                iv.setImageResource(R.drawable.st143);
                iv.setOnTouchListener(new StickerTouchListener());
                iv.setScaleX((float) 0.5);
                iv.setScaleY((float) 0.5);
                stickerLayout.addView(iv);
                lastStickerIndex++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        stickerButton144.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ImageView iv = new ImageView(StickerActivity.this);
                iv.setImageResource(R.drawable.st144);
                iv.setOnTouchListener(new StickerTouchListener());
                iv.setScaleX((float) 0.5);
                iv.setScaleY((float) 0.5);
                stickerLayout.addView(iv);
                lastStickerIndex++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        // Last sticker button. With the named and anonymous listeners together, ids st1 to st145
        // are all covered, with no gaps.
        stickerButton145.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ImageView iv = new ImageView(StickerActivity.this);
                iv.setImageResource(R.drawable.st145);
                iv.setOnTouchListener(new StickerTouchListener());
                iv.setScaleX((float) 0.5);
                iv.setScaleY((float) 0.5);
                stickerLayout.addView(iv);
                // With every button tapped once, 145 stickers are present and the index reads 144.
                lastStickerIndex++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });


        // Takes back the newest sticker on each tap.
        removeButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Three cases keyed on lastStickerIndex. Above zero, the newest sticker is removed
                // and the button stays shown. At zero, the one remaining sticker is removed and the
                // button is hidden. Below zero (-1, nothing added) the method returns before the
                // decrement, so the index never drops under -1. For example, after three adds the
                // index is 2, and three taps remove children 2, 1 and then 0, hiding the button on
                // the last tap and leaving -1.
                if (lastStickerIndex > 0)
                {
                    // Removes the child at lastStickerIndex, which is the most recently added
                    // sticker and the one drawn on top, as long as nothing has reordered the
                    // children of stickerLayout.
                    stickerLayout.removeViewAt(lastStickerIndex);
                } else if (lastStickerIndex == 0)
                {
                    stickerLayout.removeViewAt(lastStickerIndex);
                    // INVISIBLE keeps the button's space in the layout, so the views placed around
                    // it do not shift when it hides.
                    removeButton.setVisibility(View.INVISIBLE);
                } else
                {
                    // Nothing has been added, so the method returns without touching the layout or
                    // the index.
                    return;
                }

                // Shared by both removing branches. Afterwards, lastStickerIndex again names the
                // topmost remaining sticker, or is -1 when none remain.
                lastStickerIndex--;
            }
        });


        // Turns the composed view into a bitmap, hands it back through PhotoEditor.currentBitmap
        // and closes the screen.
        doneButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The drawing cache has to be on for getDrawingCache to build a bitmap of
                // photoLayout at its current size. createBitmap reads that cache before it is
                // turned off again on the next line.
                photoLayout.setDrawingCacheEnabled(true);
                // The result has photoLayout's size, which onCreate set to the fitted photo, so a
                // 4000x3000 source comes back as 1080x810 on a 1080x1920 display rather than at
                // its original size.
                PhotoEditor.currentBitmap = Bitmap.createBitmap(photoLayout.getDrawingCache());
                photoLayout.setDrawingCacheEnabled(false);
                // finish runs only after the static field has been written, so the field already
                // holds the new bitmap by the time this activity closes.
                StickerActivity.this.finish();
            }
        });

    }

    /**
     * Asks for the scale-open and translate-close animation pair whenever the activity pauses,
     * which includes the pause that follows finish from the done button.
     */
    @Override
    protected void onPause()
    {
        super.onPause();
        overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
    }

    /**
     * Defers to Activity and reloads nothing, so the photo and the stickers stay as they were when
     * the activity paused.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
    }



    /**
     * Same steps as the anonymous listeners in onCreate, for drawable st9. Being an inner class,
     * each instance holds the enclosing activity and reaches its stickerLayout, lastStickerIndex
     * and removeButton.
     */
    class Sticker9Listener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            ImageView iv = new ImageView(StickerActivity.this);
            iv.setImageResource(R.drawable.st9);
            iv.setOnTouchListener(new StickerTouchListener());
            iv.setScaleX((float) 0.5);
            iv.setScaleY((float) 0.5);
            // Appending makes this view the new highest index, which the increment on the next
            // line records.
            stickerLayout.addView(iv);
            lastStickerIndex++;
            removeButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adds drawable st8 the same way. As a non-static inner class, it can only be created from a
     * StickerActivity instance, as onCreate does.
     */
    class Sticker8Listener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            ImageView iv = new ImageView(StickerActivity.this);
            iv.setImageResource(R.drawable.st8);
            iv.setOnTouchListener(new StickerTouchListener());
            iv.setScaleX((float) 0.5);
            iv.setScaleY((float) 0.5);
            stickerLayout.addView(iv);
            lastStickerIndex++;
            removeButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adds drawable st7. onCreate attaches listeners 1 to 9 in ascending order, although these
     * classes appear in descending order; the order of declaration has no effect.
     */
    class Sticker7Listener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            ImageView iv = new ImageView(StickerActivity.this);
            iv.setImageResource(R.drawable.st7);
            iv.setOnTouchListener(new StickerTouchListener());
            iv.setScaleX((float) 0.5);
            iv.setScaleY((float) 0.5);
            stickerLayout.addView(iv);
            lastStickerIndex++;
            removeButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adds drawable st6. Like the other named listeners it has no fields and works entirely
     * through the activity's fields.
     */
    class Sticker6Listener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            ImageView iv = new ImageView(StickerActivity.this);
            iv.setImageResource(R.drawable.st6);
            iv.setOnTouchListener(new StickerTouchListener());
            iv.setScaleX((float) 0.5);
            iv.setScaleY((float) 0.5);
            stickerLayout.addView(iv);
            lastStickerIndex++;
            removeButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adds drawable st5. The sticker it creates takes the next index no matter which sticker
     * buttons were tapped before.
     */
    class Sticker5Listener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            ImageView iv = new ImageView(StickerActivity.this);
            iv.setImageResource(R.drawable.st5);
            iv.setOnTouchListener(new StickerTouchListener());
            iv.setScaleX((float) 0.5);
            iv.setScaleY((float) 0.5);
            stickerLayout.addView(iv);
            lastStickerIndex++;
            removeButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adds drawable st4, at half scale, with a touch listener of its own.
     */
    class Sticker4Listener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            ImageView iv = new ImageView(StickerActivity.this);
            iv.setImageResource(R.drawable.st4);
            iv.setOnTouchListener(new StickerTouchListener());
            iv.setScaleX((float) 0.5);
            iv.setScaleY((float) 0.5);
            stickerLayout.addView(iv);
            lastStickerIndex++;
            removeButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adds drawable st3. Tapped twice on a fresh screen, it makes children 0 and 1 and leaves the
     * index at 1.
     */
    class Sticker3Listener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            ImageView iv = new ImageView(StickerActivity.this);
            iv.setImageResource(R.drawable.st3);
            iv.setOnTouchListener(new StickerTouchListener());
            iv.setScaleX((float) 0.5);
            iv.setScaleY((float) 0.5);
            stickerLayout.addView(iv);
            lastStickerIndex++;
            removeButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adds drawable st2; its body differs from the anonymous listeners only in the drawable id.
     */
    class Sticker2Listener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            ImageView iv = new ImageView(StickerActivity.this);
            iv.setImageResource(R.drawable.st2);
            iv.setOnTouchListener(new StickerTouchListener());
            iv.setScaleX((float) 0.5);
            iv.setScaleY((float) 0.5);
            stickerLayout.addView(iv);
            lastStickerIndex++;
            removeButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adds drawable st1. Tapped first on a fresh screen, it takes the index from -1 to 0 and shows
     * the remove button.
     */
    class Sticker1Listener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            ImageView iv = new ImageView(StickerActivity.this);
            iv.setImageResource(R.drawable.st1);
            iv.setOnTouchListener(new StickerTouchListener());
            iv.setScaleX((float) 0.5);
            iv.setScaleY((float) 0.5);
            stickerLayout.addView(iv);
            lastStickerIndex++;
            removeButton.setVisibility(View.VISIBLE);
        }
    }

}
