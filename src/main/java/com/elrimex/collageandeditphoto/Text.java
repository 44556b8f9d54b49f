/*
 * Lets the user type a caption and pick one of fifteen bundled fonts and a colour, then returns
 * the result through TextActivity's static fields. On start it loads the fonts from assets, shows
 * each one on its own button, and restores the text, font and colour kept there. Typing in the
 * EditText is mirrored into the preview TextView, and the font buttons and the colour picker
 * restyle that preview. Done renders the root layout to a bitmap, places it in
 * TextActivity.previewImageView and stores the text and font; cancel just closes the screen.
 */
package com.elrimex.collageandeditphoto;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import yuku.ambilwarna.AmbilWarnaDialog;

public class Text extends Activity {

    EditText edit;//modification text
    TextView text;//文本，我们可以找到修改后的文字

    Button textcolor;
    /**
     * Each font button is shown in one typeface and applies that same typeface to the preview when
     * clicked.
     */
    Button tf1,tf2,tf3,tf4,tf5,tf6,tf7,tf8,tf9,
            tf10,tf11,tf12,
    tf13,tf14,tf15;//15 fonts

    Button done;//done button
    Button cancel;
    /**
     * On done, whatever this layout draws, children included, becomes the preview bitmap.
     */
    RelativeLayout rt;

    /**
     * Loaded once in onCreate; none of these is kept anywhere until done reads the preview's
     * current typeface.
     */
    Typeface snowTypeface, scarsTypeface, kingthingsTypeface, santbsbTypeface, eggypegTypeface,
            mountainsTypeface, beyondTypeface, happyHollyTypeface, happyChristmasTypeface,
    caneTypeface, gingerbreadTypeface,
    christmasEveTypeface, frostyTypeface, lightnessTypeface, dickensianTypeface;//Typeface objects for the fonts

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the entry animation; onPause sets the matching exit one.
        this.overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
        setContentView(R.layout.activity_textdialog);

        rt=findViewById(R.id.rt);//actual root layout

        text=findViewById(R.id.text);//TextView
        edit=findViewById(R.id.edtext);//EditText
        textcolor =findViewById(R.id.textcolor);//textcolor button

        done=findViewById(R.id.done);//done button
        cancel=findViewById(R.id.cancel);

        tf1=findViewById(R.id.tf1);
        tf2=findViewById(R.id.tf2);
        tf3=findViewById(R.id.tf3);
        tf4=findViewById(R.id.tf4);
        tf5=findViewById(R.id.tf5);
        tf6=findViewById(R.id.tf6);
        tf7=findViewById(R.id.tf7);
        tf8=findViewById(R.id.tf8);
        tf9=findViewById(R.id.tf9);
        tf10=findViewById(R.id.tf10);
        tf11=findViewById(R.id.tf11);
        tf12=findViewById(R.id.tf12);
        tf13=findViewById(R.id.tf13);
        tf14=findViewById(R.id.tf14);
        tf15=findViewById(R.id.tf15);
        
        //从assets载入fonts
        happyHollyTypeface=Typeface.createFromAsset(getAssets(), "Austie Bost Happy Holly.ttf");
        // Each name must match a font file in the assets folder exactly, spaces included.
        beyondTypeface=Typeface.createFromAsset(getAssets(), "Beyond Wonderland.ttf");
        snowTypeface=Typeface.createFromAsset(getAssets(), "Christmas Snow.ttf");
        christmasEveTypeface=Typeface.createFromAsset(getAssets(), "christmaseve.ttf");
        lightnessTypeface=Typeface.createFromAsset(getAssets(), "ChristmasLigtness.ttf");
        dickensianTypeface=Typeface.createFromAsset(getAssets(), "DickensianChristmas.ttf");
        frostyTypeface=Typeface.createFromAsset(getAssets(), "FROSTY__.ttf");
        gingerbreadTypeface=Typeface.createFromAsset(getAssets(), "Gingerbread House.ttf");
        kingthingsTypeface=Typeface.createFromAsset(getAssets(), "Kingthings Christmas 2.2.ttf");
        eggypegTypeface=Typeface.createFromAsset(getAssets(), "Kingthings Eggypeg.ttf");
        caneTypeface=Typeface.createFromAsset(getAssets(), "KR Cane Letters.ttf");
        mountainsTypeface=Typeface.createFromAsset(getAssets(), "MountainsofChristmas-Regular.ttf");
        happyChristmasTypeface=Typeface.createFromAsset(getAssets(), "PWHappyChristmas.ttf");
        santbsbTypeface=Typeface.createFromAsset(getAssets(), "SANTBSB_.ttf");
        scarsTypeface=Typeface.createFromAsset(getAssets(), "Scars before christmas.ttf");


        /**
         * Set the TypeFace for all button
         */
        tf1.setTypeface(happyHollyTypeface);
        // The button number fixes the font order, from tf1 with Happy Holly to tf15 with Scars.
        tf2.setTypeface(beyondTypeface);
        tf3.setTypeface(snowTypeface);
        tf4.setTypeface(christmasEveTypeface);
        tf5.setTypeface(lightnessTypeface);
        tf6.setTypeface(dickensianTypeface);
        tf7.setTypeface(frostyTypeface);
        tf8.setTypeface(gingerbreadTypeface);
        tf9.setTypeface(kingthingsTypeface);
        tf10.setTypeface(eggypegTypeface);
        tf11.setTypeface(caneTypeface);
        tf12.setTypeface(mountainsTypeface);
        tf13.setTypeface(happyChristmasTypeface);
        tf14.setTypeface(santbsbTypeface);
        tf15.setTypeface(scarsTypeface);

        // TextActivity's static fields outlive this screen and are cleared only by TextActivity's
        // back handling and its done button. The EditText is filled before its watcher is
        // attached, so restoring it does not trigger the watcher.
        text.setText(TextActivity.savedText);//Set the text that the user previously entered in the TextView
        // and in the EditText
        edit.setText(TextActivity.savedText);

        //If the user has previously chosen a font other than Roboto(the default font)
        //set a typeface object that can be used for this text view.
        if(TextActivity.savedTypeface!=null){
            // Null means no font has been saved, so the TextView keeps its default typeface.
            text.setTypeface(TextActivity.savedTypeface);
        }

        //If the user has previously chosen a custom text color, set it here
        if(TextActivity.textColor!=0){
            // Color.BLACK is non-zero, so the default black is applied; only 0, which is fully
            // transparent, is skipped, and the TextView then keeps its own colour.
            text.setTextColor(TextActivity.textColor);
        }

        //Whenever the user enters a new text in the EditText,
        //we want the text displayed at the top to "sync"
        edit.addTextChangedListener(new TextSyncWatcher());

        //This OnClick button listener allows the user to choose a custom
        //color for their text and place it on their photo
        textcolor.setOnClickListener(new ColorPickerClickListener());


        // Buttons 1 to 7 use the named listener classes below and buttons 8 to 15 use anonymous
        // ones; both kinds only set the preview's typeface.
        tf1.setOnClickListener(new HappyHollyFontListener());
        tf2.setOnClickListener(new BeyondWonderlandFontListener());
        tf3.setOnClickListener(new SnowFontListener());
        tf4.setOnClickListener(new ChristmasEveFontListener());
        tf5.setOnClickListener(new LightnessFontListener());
        tf6.setOnClickListener(new DickensianFontListener());
        tf7.setOnClickListener(new FrostyFontListener());
        tf8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A chosen font reaches TextActivity only when done is pressed; cancel discards
                // it.
                text.setTypeface(gingerbreadTypeface);
            }
        });
        tf9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                text.setTypeface(kingthingsTypeface);
            }
        });
        tf10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                text.setTypeface(eggypegTypeface);
            }
        });
        tf11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                text.setTypeface(caneTypeface);
            }
        });
        tf12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                text.setTypeface(mountainsTypeface);
            }
        });
        tf13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                text.setTypeface(happyChristmasTypeface);
            }
        });
        tf14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                text.setTypeface(santbsbTypeface);
            }
        });
        tf15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                text.setTypeface(scarsTypeface);
            }
        });

        //cancel the text
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing without writing TextActivity's fields keeps the previous text and font,
                // but a colour confirmed in the picker has already been stored.
                Text.this.finish();
            }
        });

        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // rt is rendered through its drawing cache, which is turned on only for the
                // capture and copied before it is turned off again.
                rt.setDrawingCacheEnabled(true);
                Bitmap b= Bitmap.createBitmap(rt.getDrawingCache());
                rt.setDrawingCacheEnabled(false);
                // previewImageView is static and is null until TextActivity's onCreate assigns it,
                // so this screen must be opened from that activity.
                TextActivity.previewImageView.setImageBitmap(b);//Put the text you just modified into the preview of the main view

                // Only the text and font are stored here; the colour was stored when it was
                // picked.
                TextActivity.savedText=text.getText().toString();//Retrieve the string
                TextActivity.savedTypeface=text.getTypeface();//Retrieve typeface

                Text.this.finish();// finish the 2nd page
            }
        });
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Runs on every pause, not only when finishing, and sets the exit animation paired with
        // the one chosen in onCreate.
        this.overridePendingTransition(R.anim.activity_open_scale,R.anim.activity_close_translate);
    }

    /**
     * Keeps the preview equal to the EditText by copying its whole content after every edit, so
     * the two other callbacks need no code.
     */
    class TextSyncWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            //As long as the user enters a new text, update it:
            //just setText of what the user writes to the edit text
            text.setText(edit.getText().toString());
        }
    }

    class ColorPickerClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // The picker opens on the last confirmed colour from TextActivity, which matches the
            // preview because onOk updates both.
            AmbilWarnaDialog colorPicker=
                    new AmbilWarnaDialog(Text.this,
                            TextActivity.textColor, new ColorPickedListener());
            colorPicker.show();//show the Dialog

        }

        class ColorPickedListener implements AmbilWarnaDialog.OnAmbilWarnaListener
        {
            /**
             * Cancelling leaves both the preview colour and the stored colour unchanged.
             */
            @Override
            public void onCancel(AmbilWarnaDialog dialog){
                /*No need to do anything here*/
            }

            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                        //Set color to text view
                        text.setTextColor(color);
                        // The colour is stored as soon as it is picked rather than on done, so it
                        // persists even if this screen is then cancelled.
                        TextActivity.textColor=color;//sync TextActivity的Class Var, so the color is kept when this view is opened again
            }
        }
    }

    //Font button listeners
    class HappyHollyFontListener implements View.OnClickListener {
        /**
         * The typeface is read back from the TextView when done is pressed, so no field tracks
         * which button was last clicked.
         */
        @Override
        public void onClick(View view) {
            text.setTypeface(happyHollyTypeface);
        }
    }

    class BeyondWonderlandFontListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            text.setTypeface(beyondTypeface);
        }
    }

    class SnowFontListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            text.setTypeface(snowTypeface);
        }
    }


    class ChristmasEveFontListener implements View.OnClickListener{
        @Override
        public void onClick(View view) {
            text.setTypeface(christmasEveTypeface);
        }
    }

    class LightnessFontListener implements View.OnClickListener{
        @Override
        public void onClick(View view) {
            text.setTypeface(lightnessTypeface);
        }
    }

    class DickensianFontListener implements View.OnClickListener{
        @Override
        public void onClick(View view) {
            text.setTypeface(dickensianTypeface);
        }
    }

    class FrostyFontListener implements View.OnClickListener{
        @Override
        public void onClick(View view) {
            text.setTypeface(frostyTypeface);
        }
    }
}
