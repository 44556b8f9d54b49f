package com.elrimex.collageandeditphoto;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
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
 * Shows the current photo scaled to the screen, with a preview image of the overlay text on top.
 * The static fields below are shared with the Text screen. Done flattens both into
 * PhotoEditor.currentBitmap.
 */
public class TextActivity extends Activity {

    RelativeLayout headerLayout;//头view

    RelativeLayout footerLayout;
    TextView headerText;//header字体

    ImageView imageView;//展示我们的照片到上面
    /**
     * Static so the Text screen can write its capture here. It points at the view of the most
     * recently created instance.
     */
    static ImageView previewImageView;

    RelativeLayout contentLayout;//包括的imageView和ImageView, which is for text
    Bitmap bitmap;//存储当前的位图

    ImageView textButtonImage;//edit text button

    Button doneButton;

    Typeface headerTypeface;

    SharedPreferences prefs;
    SharedPreferences defaultPrefs;

    AdView adView;

    //Data shared with the text editor
    static int textColor=Color.BLACK;//black 色缺省
    static String savedText="";
    static Typeface savedTypeface=null;//default Roboto

    /**
     * False when there is no active network.
     */
    private boolean isNetworkConnected(){
        ConnectivityManager cm=(ConnectivityManager)this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork=cm.getActiveNetworkInfo();
        // if no network is available networkInfo will be null
        // otherwise check if we are connected
        return activeNetwork != null &&
                activeNetwork.isConnected();
    }

    private void loadBannerAd() {
        AdView mAdview = (AdView) findViewById(R.id.adView);//载入具体的view
        AdRequest adRequest= new AdRequest.Builder().build();
        mAdview.loadAd(adRequest);
    }

    private void loadNonPersonalizedAd() {
        AdView mAdview = (AdView) findViewById(R.id.adView);
        AdRequest adRequest= new AdRequest.Builder().
                addNetworkExtrasBundle(AdMobAdapter.class, adRequestExtras())
                .build();
        mAdview.loadAd(adRequest);
    }

    /**
     * Scales the bitmap to fit the screen minus toolHeight, keeping its aspect ratio. Example on a
     * 1080x1920 screen with toolHeight 102, giving an area of 1080x1818: a 2000x1500 image is
     * wider than the screen and becomes 1080x810. A 600x1200 image (bitmapRatioInverse = 2) meets
     * neither width rule and becomes 909x1818.
     */
    Bitmap scaleToScreen(Bitmap bitmap, int toolHeight){
        float screenWidth, screenHeight;
        //get the screen size
        DisplayMetrics displayMetrics=new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth=displayMetrics.widthPixels;
        screenHeight=displayMetrics.heightPixels-toolHeight;

        //the result is not used
        isNetworkConnected();

        float bitmapWidth=bitmap.getWidth();
        float bitmapHeight=bitmap.getHeight();
        float bitmapRatio=bitmapWidth/bitmapHeight;
        float bitmapRatioInverse=bitmapHeight/bitmapWidth;

        float width=screenWidth, height=screenHeight;

        // Width is fitted when the image is wider than the screen, or when it fits the height and
        // is not much taller than wide (bitmapRatio above 0.75 or bitmapRatioInverse at most 1.5),
        // and the fitted height fits the visible area. Otherwise height is fitted.
        if((bitmapWidth>screenWidth
                || !(bitmapHeight>screenHeight) && (bitmapRatio>0.75f || !(bitmapRatioInverse>1.5f)))
                && !(screenWidth*bitmapRatioInverse>screenHeight)){
            //Fit the width of the screen
            height=screenWidth*bitmapRatioInverse;
        }
        else{
            //The image is taller than the viewable area or rather "long":
            //fit the height of the viewable area
            width=screenHeight*bitmapRatio;
        }

        // The casts truncate, so a size can come out one pixel short. filter false gives
        // nearest-neighbour scaling.
        return Bitmap.createScaledBitmap(bitmap,(int)width,(int)height,false);
    }

    /**
     * npa=1 is the AdMob extra that asks for non-personalized ads.
     */
    public Bundle adRequestExtras(){
        Bundle extras=new Bundle();
        extras.putString("npa","1");
        return extras;
    }

    @Override
    public void onBackPressed(){
        super.onBackPressed();

        savedText="";
        savedTypeface=null;
        textColor=Color.BLACK;//clear the stored text data
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags( //to hide the status bar
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        setContentView(R.layout.activity_text);

        prefs= PreferenceManager.getDefaultSharedPreferences(this);
        adView =(AdView)findViewById(R.id.adView);

        // Same default preferences file as prefs.
        defaultPrefs=PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        //Load ads unless they have been disabled
        if(!defaultPrefs.getBoolean("isAdsDisabled",false)){
            // "p" sends a request without extras and "n" sends one with the npa extra. Any other
            // or missing value loads no ad.
            if(prefs.getString("ads", "").equals("p")){
                loadBannerAd();
            }
            else if(prefs.getString("ads", "").equals("n")){
                loadNonPersonalizedAd();
            }

            // The view is hidden when offline, after the request has already been issued.
            if(!isNetworkConnected()){
                adView.setVisibility(View.GONE);
            }
        }

        headerLayout=findViewById(R.id.header);
        contentLayout=findViewById(R.id.rel);//我们可以找到contents里面的布局
        footerLayout=findViewById(R.id.footer);

        footerLayout.setVisibility(View.INVISIBLE);//初始化是不可见的
        imageView=findViewById(R.id.image);//ImageView
        previewImageView=findViewById(R.id.text_image);//展示the text as an image
        doneButton=findViewById(R.id.done);//保存返回到主view
        textButtonImage=findViewById(R.id.text_button);//input another text
        headerText=findViewById(R.id.headertext);

        footerLayout.setVisibility(View.VISIBLE);
        // PhotoEditor.currentBitmap must be set before this screen starts, because scaleToScreen
        // reads its size.
        bitmap=PhotoEditor.currentBitmap;//获取当前位图
        Intent intent=getIntent();//get intent
        // Height reserved for the bottom tools; 102 when the caller passes none.
        int toolHeight=intent.getIntExtra("forcal",102);
        bitmap=scaleToScreen(bitmap,toolHeight);//captured dimension of screen and return bitmap within size
        imageView.setImageBitmap(bitmap);

        //Resize the size of the content layout to match the size of the bitmap
        RelativeLayout.LayoutParams layoutParams=(RelativeLayout.LayoutParams)contentLayout.getLayoutParams();
        // The content layout is sized exactly to the bitmap, so the capture on done has the
        // bitmap's dimensions.
        layoutParams.width=bitmap.getWidth();
        layoutParams.height=bitmap.getHeight();

        contentLayout.setLayoutParams(layoutParams);

        previewImageView.setOnTouchListener(new StickerTouchListener());
        headerTypeface=Typeface.createFromAsset(getAssets(), "Aspergit.otf");
        headerText.setTypeface(headerTypeface);

        //Whenever the user clicks the button which represents edit text
        //we want to start up the Text activity where the user can enter text
        //and select a font and color
        textButtonImage.setOnClickListener(new OpenTextEditorListener());
        doneButton.setOnClickListener(new ResetAndDoneListener());
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.overridePendingTransition(R.anim.activity_open_scale,R.anim.activity_close_translate);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    class OpenTextEditorListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(TextActivity.this, Text.class);
            startActivity(intent);
        }
    }



    //reset the text data and save the content layout as the current bitmap
    class ResetAndDoneListener implements View.OnClickListener{
        /**
         * Clears the text state before capturing. The capture holds the photo plus the preview
         * overlay and replaces PhotoEditor.currentBitmap.
         */
        @Override
        public void onClick(View view) {
            TextActivity.savedText="";
            TextActivity.savedTypeface=null;
            TextActivity.textColor=Color.BLACK;
            // Same capture pattern as the Text screen: copy the cache, then disable it.
            contentLayout.setDrawingCacheEnabled(true);
            //Get the bitmap from the content layout
            Bitmap b=Bitmap.createBitmap(contentLayout.getDrawingCache());
            contentLayout.setDrawingCacheEnabled(false);
            PhotoEditor.currentBitmap=b;
            TextActivity.this.finish();
        }
    }


}
