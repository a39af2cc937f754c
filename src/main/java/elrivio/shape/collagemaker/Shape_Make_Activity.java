/*
 * Composes one picked shape image over a photo and lets the user tint the shape with a palette
 * colour and set its opacity before handing the result on. onCreate does all the setup in order.
 * It picks a layout from the stored FULL_IMAGE value, finds the views, and places a PhotoSortrView
 * inside photoView. It then reads the position and select extras to choose a shape drawable, loads
 * the bitmap held in Utill.bitone as the photo, and builds the colour swatch strip. The opacity
 * bar and the opacity tab share opac_back. The save button draws rel_main_sorter into a bitmap,
 * stores it in Utill.bitnext and opens Shape_Sticker_Activity.
 */
package elrivio.shape.collagemaker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import multitouch.PhotoSortrView;

/**
 * Each field is filled in onCreate, and the click and seek listeners read the fields after
 * onCreate returns, so no listener runs before its view is found.
 */
public class Shape_Make_Activity extends Activity{
     ImageView img_main, img_mask, img_seek_opac, btn_back_main, img_mask_color;
     ImageView img_background,img_opacity;
     RelativeLayout photoBorder, rel_main_sorter;
     LinearLayout photoView, lin_color_Scroll;
     ImageView back_color;
     Button btn_image_save;
     HorizontalScrollView scroll_color, scroll_sticker;
     /**
      * Alpha for img_main on the 0 to 255 scale that ImageView.setAlpha(int) takes, where 0 is
      * fully transparent. The seek bar writes it and the opacity tab applies it again on every
      * tap.
      */
     int opac_back = 255;
     /**
      * Goes up by one in onCreate when Utill.bitone holds a bitmap, so after setup it is 0 or 1.
      */
     int count = 0;
     SharedPreferences sharedPrefs;
     SeekBar seek_opacity;
     TextView txt_navigation,txt_background,txt_opacity;
     /**
      * Static, so the colours are parsed once per class load and shared by every instance. Each
      * swatch's tag is its index here, and swatches are added in array order, so the n-th swatch
      * in the strip tints with display_color[n].
      */
     static int[] display_color = {Color.parseColor("#885954"), Color.parseColor("#857373"), Color.parseColor("#fdd835"),
            Color.parseColor("#fff9c4"), Color.parseColor("#ef6c00"), Color.parseColor("#f57c00"),
            Color.parseColor("#00bcd4"), Color.parseColor("#26c6da"), Color.parseColor("#4dd0e1"),
            Color.parseColor("#80deea"), Color.parseColor("#2e7d32"), Color.parseColor("#388e3c"),
            Color.parseColor("#1976d2"), Color.parseColor("#1e88e5"), Color.parseColor("#f8bbd0"),
            Color.parseColor("#2196f3"), Color.parseColor("#9e9e9e"), Color.parseColor("#f5f5f5"),
            Color.parseColor("#43a047"), Color.parseColor("#4caf50"), Color.parseColor("#0d47a1"),
            Color.parseColor("#1565c0"), Color.parseColor("#854254"), Color.parseColor("#222151"),
            Color.parseColor("#bbdefb"), Color.parseColor("#f57f17"), Color.parseColor("#fb8c00"),
            Color.parseColor("#ffe0b2"), Color.parseColor("#880e4f"), Color.parseColor("#ad1457"),
            Color.parseColor("#c2185b"), Color.parseColor("#d81b60"), Color.parseColor("#006064"),
            Color.parseColor("#00838f"), Color.parseColor("#0097a7"), Color.parseColor("#00acc1"),
            Color.parseColor("#f9a825"), Color.parseColor("#4a148c"), Color.parseColor("#FF4848"),
            Color.parseColor("#FF8A8A"), Color.parseColor("#b71c1c"), Color.parseColor("#c62828"),
            Color.parseColor("#d32f2f"), Color.parseColor("#e53935"), Color.parseColor("#f44336"),
            Color.parseColor("#1b5e20"), Color.parseColor("#616161"), Color.parseColor("#757575"),
            Color.parseColor("#fbc02d"), Color.parseColor("#253526"), Color.parseColor("#525369"),
            Color.parseColor("#894512"), Color.parseColor("#6a1b9a"), Color.parseColor("#7b1fa2"),
            Color.parseColor("#ce93d8"), Color.parseColor("#e1bee7"), Color.parseColor("#3e2723"),
            Color.parseColor("#4e342e"), Color.parseColor("#5d4037"), Color.parseColor("#6d4c41"),
            Color.parseColor("#bcaaa4"), Color.parseColor("#d7ccc8"), Color.parseColor("#212121"),
            Color.parseColor("#424242"), Color.parseColor("#e65100"), Color.parseColor("#b2ebf2")};
     /**
      * Created in onCreate with photoBorder and added as a child of photoView. The cropped photo
      * is passed to it through loadText.
      */
     PhotoSortrView photoSorter;
     Context context;
     /**
      * bit holds the last capture made by the save button. crop_bit holds whatever Utill.bitone
      * pointed to when onCreate ran.
      */
     Bitmap bit,crop_bit;
     /**
      * Both come from the starting Intent. category picks one of the thirteen arrays below and
      * position indexes into it.
      */
     int position,category;

     /**
      * Drawables for the square layout, used for category 3. position 2, for example, gives
      * square_shape1_3, because indexes start at 0 and the file suffixes start at 1.
      */
     int[] square_circle = {R.drawable.square_shape1_1,R.drawable.square_shape1_2,R.drawable.square_shape1_3,R.drawable.square_shape1_4,
     R.drawable.square_shape1_5,R.drawable.square_shape1_6,R.drawable.square_shape1_7,R.drawable.square_shape1_8, R.drawable.square_shape1_9,
             R.drawable.square_shape1_10,R.drawable.square_shape1_11,R.drawable.square_shape1_12,R.drawable.square_shape1_13,R.drawable.square_shape1_14,
             R.drawable.square_shape1_15,R.drawable.square_shape1_16
     };

     /**
      * Square-layout drawables for category 7. As with every array here, position must stay below
      * the array's length.
      */
     int[] square_flower = { R.drawable.square_shape2_1,R.drawable.square_shape2_2,R.drawable.square_shape2_3,R.drawable.square_shape2_4,
             R.drawable.square_shape2_5,R.drawable.square_shape2_6,R.drawable.square_shape2_7,R.drawable.square_shape2_8, R.drawable.square_shape2_9,
             R.drawable.square_shape2_10,R.drawable.square_shape2_11,R.drawable.square_shape2_12,R.drawable.square_shape2_13,R.drawable.square_shape2_14};

     /**
      * Square-layout drawables for category 9.
      */
     int[] square_shape = { R.drawable.square_shape3_1,R.drawable.square_shape3_2,R.drawable.square_shape3_3,R.drawable.square_shape3_4,
             R.drawable.square_shape3_5,R.drawable.square_shape3_6,R.drawable.square_shape3_7,R.drawable.square_shape3_8, R.drawable.square_shape3_9,
             R.drawable.square_shape3_10,R.drawable.square_shape3_11,R.drawable.square_shape3_12,R.drawable.square_shape3_13,R.drawable.square_shape3_14,
             R.drawable.square_shape3_15,R.drawable.square_shape3_16,R.drawable.square_shape3_17,R.drawable.square_shape3_18};

     /**
      * Square-layout drawables for category 10.
      */
     int[] square_star = {R.drawable.square_shape4_1, R.drawable.square_shape4_2, R.drawable.square_shape4_3, R.drawable.square_shape4_4, R.drawable.square_shape4_5,
            R.drawable.square_shape4_6, R.drawable.square_shape4_7, R.drawable.square_shape4_8, R.drawable.square_shape4_9,
            R.drawable.square_shape4_10, R.drawable.square_shape4_11
     };

     /**
      * Square-layout drawables for category 12.
      */
     int[] square_weather = {R.drawable.square_shape5_1, R.drawable.square_shape5_2, R.drawable.square_shape5_3, R.drawable.square_shape5_4, R.drawable.square_shape5_5,
             R.drawable.square_shape5_6, R.drawable.square_shape5_7, R.drawable.square_shape5_8, R.drawable.square_shape5_9,
             R.drawable.square_shape5_10, R.drawable.square_shape5_11,R.drawable.square_shape5_12
     };
     /**
      * Square-layout drawables for category 4.
      */
     int[] square_emoji = {R.drawable.square_shape6_1, R.drawable.square_shape6_2, R.drawable.square_shape6_3, R.drawable.square_shape6_4, R.drawable.square_shape6_5,
             R.drawable.square_shape6_6, R.drawable.square_shape6_7, R.drawable.square_shape6_8, R.drawable.square_shape6_9,
             R.drawable.square_shape6_10, R.drawable.square_shape6_11,R.drawable.square_shape6_12,R.drawable.square_shape6_13, R.drawable.square_shape6_14,
             R.drawable.square_shape6_15
     };
     /**
      * Square-layout drawables for category 1. At 36 entries this is the longest array, so it
      * accepts positions 0 to 35.
      */
     int[] square_alphabet = {R.drawable.square_shape7_1, R.drawable.square_shape7_2, R.drawable.square_shape7_3, R.drawable.square_shape7_4, R.drawable.square_shape7_5,
             R.drawable.square_shape7_6, R.drawable.square_shape7_7, R.drawable.square_shape7_8, R.drawable.square_shape7_9,
             R.drawable.square_shape7_10, R.drawable.square_shape7_11, R.drawable.square_shape7_12, R.drawable.square_shape7_13, R.drawable.square_shape7_14,
             R.drawable.square_shape7_15,R.drawable.square_shape7_16,R.drawable.square_shape7_17,R.drawable.square_shape7_18,R.drawable.square_shape7_19,R.drawable.square_shape7_20
             ,R.drawable.square_shape7_21,R.drawable.square_shape7_22,R.drawable.square_shape7_23,R.drawable.square_shape7_24,R.drawable.square_shape7_25
             ,R.drawable.square_shape7_26,R.drawable.square_shape7_27,R.drawable.square_shape7_28,R.drawable.square_shape7_29,R.drawable.square_shape7_30
             ,R.drawable.square_shape7_31,R.drawable.square_shape7_32,R.drawable.square_shape7_33,R.drawable.square_shape7_34,R.drawable.square_shape7_35,R.drawable.square_shape7_36
     };
     /**
      * Square-layout drawables for category 2.
      */
     int[] square_animal = {R.drawable.square_shape8_1, R.drawable.square_shape8_2, R.drawable.square_shape8_3, R.drawable.square_shape8_4, R.drawable.square_shape8_5, R.drawable.square_shape8_6,
             R.drawable.square_shape8_7, R.drawable.square_shape8_8, R.drawable.square_shape8_9,
             R.drawable.square_shape8_10, R.drawable.square_shape8_11
     };
     /**
      * Square-layout drawables for category 5.
      */
     int[] square_fancy1 = {R.drawable.square_shape9_1, R.drawable.square_shape9_2, R.drawable.square_shape9_3, R.drawable.square_shape9_4, R.drawable.square_shape9_5,
             R.drawable.square_shape9_6, R.drawable.square_shape9_7, R.drawable.square_shape9_8, R.drawable.square_shape9_9,
             R.drawable.square_shape9_10, R.drawable.square_shape9_11, R.drawable.square_shape9_12, R.drawable.square_shape9_13, R.drawable.square_shape9_14,
             R.drawable.square_shape9_15,R.drawable.square_shape9_16
     };
     /**
      * Square-layout drawables for category 6.
      */
     int[] square_fancy2 = {R.drawable.square_shape10_1, R.drawable.square_shape10_2, R.drawable.square_shape10_3, R.drawable.square_shape10_4, R.drawable.square_shape10_5,
             R.drawable.square_shape10_6, R.drawable.square_shape10_7, R.drawable.square_shape10_8, R.drawable.square_shape10_9,
             R.drawable.square_shape10_10, R.drawable.square_shape10_11, R.drawable.square_shape10_12
     };
     /**
      * Square-layout drawables for category 8.
      */
     int[] square_heart = {R.drawable.square_shape11_1, R.drawable.square_shape11_2, R.drawable.square_shape11_3, R.drawable.square_shape11_4, R.drawable.square_shape11_5,
             R.drawable.square_shape11_6, R.drawable.square_shape11_7, R.drawable.square_shape11_8, R.drawable.square_shape11_9,
             R.drawable.square_shape11_10, R.drawable.square_shape11_11, R.drawable.square_shape11_12, R.drawable.square_shape11_13, R.drawable.square_shape11_14,
             R.drawable.square_shape11_15,R.drawable.square_shape11_16, R.drawable.square_shape11_17
     };
     /**
      * Square-layout drawables for category 11. At 10 entries this is the shortest array, so
      * positions 0 to 9 are valid.
      */
     int[] square_uneven = {R.drawable.square_shape12_1, R.drawable.square_shape12_2, R.drawable.square_shape12_3, R.drawable.square_shape12_4, R.drawable.square_shape12_5,
             R.drawable.square_shape12_6, R.drawable.square_shape12_7, R.drawable.square_shape12_8, R.drawable.square_shape12_9,
             R.drawable.square_shape12_10
     };
     /**
      * Square-layout drawables for category 13.
      */
     int[] square_map = { R.drawable.square_shape13_1, R.drawable.square_shape13_2, R.drawable.square_shape13_3, R.drawable.square_shape13_4, R.drawable.square_shape13_5,
             R.drawable.square_shape13_6, R.drawable.square_shape13_7, R.drawable.square_shape13_8, R.drawable.square_shape13_9,
             R.drawable.square_shape13_10, R.drawable.square_shape13_11, R.drawable.square_shape13_12, R.drawable.square_shape13_13, R.drawable.square_shape13_14,
             R.drawable.square_shape13_15,R.drawable.square_shape13_16,R.drawable.square_shape13_17,R.drawable.square_shape13_18,R.drawable.square_shape13_19,R.drawable.square_shape13_20
     };
     /**
      * Drawables for the full layout, used when FULL_IMAGE is 1. Each full array has the same
      * length as the square array used for the same category, so a position valid in one layout is
      * valid in the other, for example 0 to 15 here and in square_circle.
      */
     int[] full_circle= new int[] {R.drawable.full_shape1_1,R.drawable.full_shape1_2,R.drawable.full_shape1_3,
             R.drawable.full_shape1_4,R.drawable.full_shape1_5,R.drawable.full_shape1_6,
             R.drawable.full_shape1_7, R.drawable.full_shape1_8, R.drawable.full_shape1_9,R.drawable.full_shape1_10, R.drawable.full_shape1_11,
             R.drawable.full_shape1_12,R.drawable.full_shape1_13,R.drawable.full_shape1_14,R.drawable.full_shape1_15,R.drawable.full_shape1_16};

     /**
      * Full-layout drawables for category 7, which pairs with square_flower.
      */
     int[] full_flower = new int[] {R.drawable.full_shape2_1,R.drawable.full_shape2_2,R.drawable.full_shape2_3,
             R.drawable.full_shape2_4,R.drawable.full_shape2_5,R.drawable.full_shape2_6,
             R.drawable.full_shape2_7, R.drawable.full_shape2_8, R.drawable.full_shape2_9,R.drawable.full_shape2_10, R.drawable.full_shape2_11,
             R.drawable.full_shape2_12,R.drawable.full_shape2_13,R.drawable.full_shape2_14};
     /**
      * Full-layout drawables for category 9, which pairs with square_shape.
      */
     int[] full_shape = new int[]{ R.drawable.full_shape3_1,R.drawable.full_shape3_2,R.drawable.full_shape3_3,
             R.drawable.full_shape3_4,R.drawable.full_shape3_5,R.drawable.full_shape3_6,
             R.drawable.full_shape3_7, R.drawable.full_shape3_8, R.drawable.full_shape3_9,R.drawable.full_shape3_10, R.drawable.full_shape3_11,
             R.drawable.full_shape3_12,R.drawable.full_shape3_13,R.drawable.full_shape3_14,R.drawable.full_shape3_15,R.drawable.full_shape3_16,
             R.drawable.full_shape3_17,R.drawable.full_shape3_18};
     /**
      * Full-layout drawables for category 10.
      */
     int[] full_star = new int[]{ R.drawable.full_shape4_1, R.drawable.full_shape4_2, R.drawable.full_shape4_3, R.drawable.full_shape4_4, R.drawable.full_shape4_5,
             R.drawable.full_shape4_6, R.drawable.full_shape4_7, R.drawable.full_shape4_8, R.drawable.full_shape4_9,
             R.drawable.full_shape4_10, R.drawable.full_shape4_11
     };
     /**
      * Full-layout drawables for category 12.
      */
     int[] full_weather = new int[]{R.drawable.full_shape5_1, R.drawable.full_shape5_2, R.drawable.full_shape5_3, R.drawable.full_shape5_4, R.drawable.full_shape5_5,
             R.drawable.full_shape5_6, R.drawable.full_shape5_7, R.drawable.full_shape5_8, R.drawable.full_shape5_9,
             R.drawable.full_shape5_10, R.drawable.full_shape5_11,R.drawable.full_shape5_12
     };

     /**
      * Full-layout drawables for category 4.
      */
     int[] full_emoji =new int[]{ R.drawable.full_shape6_1, R.drawable.full_shape6_2, R.drawable.full_shape6_3, R.drawable.full_shape6_4, R.drawable.full_shape6_5,
             R.drawable.full_shape6_6, R.drawable.full_shape6_7, R.drawable.full_shape6_8, R.drawable.full_shape6_9,
             R.drawable.full_shape6_10, R.drawable.full_shape6_11,R.drawable.full_shape6_12,R.drawable.full_shape6_13, R.drawable.full_shape6_14,
             R.drawable.full_shape6_15
     };
     /**
      * Full-layout drawables for category 1.
      */
     int[] full_alphabet =new int[]{ R.drawable.full_shape7_1, R.drawable.full_shape7_2, R.drawable.full_shape7_3, R.drawable.full_shape7_4, R.drawable.full_shape7_5,
             R.drawable.full_shape7_6, R.drawable.full_shape7_7, R.drawable.full_shape7_8, R.drawable.full_shape7_9,
             R.drawable.full_shape7_10, R.drawable.full_shape7_11, R.drawable.full_shape7_12, R.drawable.full_shape7_13, R.drawable.full_shape7_14,
             R.drawable.full_shape7_15,R.drawable.full_shape7_16,R.drawable.full_shape7_17,R.drawable.full_shape7_18,R.drawable.full_shape7_19,R.drawable.full_shape7_20
             ,R.drawable.full_shape7_21,R.drawable.full_shape7_22,R.drawable.full_shape7_23,R.drawable.full_shape7_24,R.drawable.full_shape7_25
             ,R.drawable.full_shape7_26,R.drawable.full_shape7_27,R.drawable.full_shape7_28,R.drawable.full_shape7_29,R.drawable.full_shape7_30
             ,R.drawable.full_shape7_31,R.drawable.full_shape7_32,R.drawable.full_shape7_33,R.drawable.full_shape7_34,R.drawable.full_shape7_35,R.drawable.full_shape7_36
     };
     /**
      * Full-layout drawables for category 2.
      */
     int[] full_animal =new int[]{ R.drawable.full_shape8_1, R.drawable.full_shape8_2, R.drawable.full_shape8_3, R.drawable.full_shape8_4, R.drawable.full_shape8_5, R.drawable.full_shape8_6,
             R.drawable.full_shape8_7, R.drawable.full_shape8_8, R.drawable.full_shape8_9,
             R.drawable.full_shape8_10, R.drawable.full_shape8_11
     };
     /**
      * Full-layout drawables for category 5.
      */
     int[] full_fancy1 = new int[]{ R.drawable.full_shape9_1, R.drawable.full_shape9_2, R.drawable.full_shape9_3, R.drawable.full_shape9_4, R.drawable.full_shape9_5,
             R.drawable.full_shape9_6, R.drawable.full_shape9_7, R.drawable.full_shape9_8, R.drawable.full_shape9_9,
             R.drawable.full_shape9_10, R.drawable.full_shape9_11, R.drawable.full_shape9_12, R.drawable.full_shape9_13, R.drawable.full_shape9_14,
             R.drawable.full_shape9_15,R.drawable.full_shape9_16
     };

     /**
      * Full-layout drawables for category 6.
      */
     int[] full_fancy2 = new int[]{ R.drawable.full_shape10_1, R.drawable.full_shape10_2, R.drawable.full_shape10_3, R.drawable.full_shape10_4, R.drawable.full_shape10_5,
             R.drawable.full_shape10_6, R.drawable.full_shape10_7, R.drawable.full_shape10_8, R.drawable.full_shape10_9,
             R.drawable.full_shape10_10, R.drawable.full_shape10_11, R.drawable.full_shape10_12
     };

     /**
      * Full-layout drawables for category 8.
      */
     int[] full_heart = new int[]{ R.drawable.full_shape11_1, R.drawable.full_shape11_2, R.drawable.full_shape11_3, R.drawable.full_shape11_4, R.drawable.full_shape11_5,
             R.drawable.full_shape11_6, R.drawable.full_shape11_7, R.drawable.full_shape11_8, R.drawable.full_shape11_9,
             R.drawable.full_shape11_10, R.drawable.full_shape11_11, R.drawable.full_shape11_12, R.drawable.full_shape11_13, R.drawable.full_shape11_14,
             R.drawable.full_shape11_15,R.drawable.full_shape11_16, R.drawable.full_shape11_17
     };

     /**
      * Full-layout drawables for category 11.
      */
     int[] full_uneven = new int[]{ R.drawable.full_shape12_1, R.drawable.full_shape12_2, R.drawable.full_shape12_3, R.drawable.full_shape12_4, R.drawable.full_shape12_5,
             R.drawable.full_shape12_6, R.drawable.full_shape12_7, R.drawable.full_shape12_8, R.drawable.full_shape12_9,
             R.drawable.full_shape12_10
     };

     /**
      * Full-layout drawables for category 13.
      */
     int[] full_map = new int[]{ R.drawable.full_shape13_1, R.drawable.full_shape13_2, R.drawable.full_shape13_3, R.drawable.full_shape13_4, R.drawable.full_shape13_5,
             R.drawable.full_shape13_6, R.drawable.full_shape13_7, R.drawable.full_shape13_8, R.drawable.full_shape13_9,
             R.drawable.full_shape13_10, R.drawable.full_shape13_11, R.drawable.full_shape13_12, R.drawable.full_shape13_13, R.drawable.full_shape13_14,
             R.drawable.full_shape13_15,R.drawable.full_shape13_16,R.drawable.full_shape13_17,R.drawable.full_shape13_18,R.drawable.full_shape13_19,R.drawable.full_shape13_20
     };

    /**
     * Setup runs in a fixed order. The layout is set, then views are found, listeners attached,
     * the shape and photo loaded, swatches built, and finally the seek listener attached. Moving
     * any findViewById call above setContentView would leave that field null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);

        // Only stored "FULL_IMAGE" values 1 (full layout) and 2 (square layout) are handled; with
        // nothing stored, both checks read 2, so the square layout is used. Every view lookup below
        // needs one of these layouts to be set.
        if(isTablet(getApplicationContext())){
            // The preference is read again for each check rather than stored once, so all four
            // reads see the same value only while nothing else writes FULL_IMAGE during onCreate.
            if (sharedPrefs.getInt("FULL_IMAGE", 2)==1){
                setContentView(R.layout.tab_full_shape_maker_activity);
            }
            if (sharedPrefs.getInt("FULL_IMAGE", 2)==2){
                setContentView(R.layout.tab_square_shape_maker_activity);
            }
        }else{
            if (sharedPrefs.getInt("FULL_IMAGE", 2)==1){
                setContentView(R.layout.full_shape_maker_activity);
            }
            if (sharedPrefs.getInt("FULL_IMAGE", 2)==2){
                setContentView(R.layout.square_shape_maker_activity);
            }
        }


        // Assigned before PhotoSortrView is built, because the constructor receives this field.
        context = this;
        photoView = findViewById(R.id.photoView);
        photoBorder = findViewById(R.id.photoBorder);
        photoSorter = new PhotoSortrView(context, null, photoBorder);
        photoView.addView(photoSorter);

        // The font is loaded from the app's assets and used only for txt_navigation.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "Static.otf");
        txt_navigation = findViewById(R.id.txt_navigation);
        txt_navigation.setTypeface(typeface);

        img_main = findViewById(R.id.img_main);
        img_mask = findViewById(R.id.img_mask);
        img_seek_opac = findViewById(R.id.img_seek_opac);
        img_mask_color = findViewById(R.id.img_mask_color);
        btn_image_save = findViewById(R.id.btn_image_save);
        btn_back_main = findViewById(R.id.btn_back_main);
        scroll_color = findViewById(R.id.scroll_color);
        scroll_sticker = findViewById(R.id.scroll_sticker);
        lin_color_Scroll = findViewById(R.id.lin_color_Scroll);
        rel_main_sorter = findViewById(R.id.rel_main_sorter);
        txt_background=findViewById(R.id.txt_background);
        txt_opacity=findViewById(R.id.txt_opacity);
        // This reuses the IDs of img_mask_color and img_seek_opac, so img_background and
        // img_mask_color refer to one view, and img_opacity and img_seek_opac refer to another.
        // The tab handlers swap icons through these aliases.
        img_background=findViewById(R.id.img_mask_color);
        img_opacity=findViewById(R.id.img_seek_opac);

        btn_back_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Closing this screen returns to the previous one in the back stack without saving
                // anything.
                finish();
            }
        });
        btn_image_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The capture covers rel_main_sorter as currently drawn, so it already includes
                // the tint, the alpha and the photo's placement.
                bit = loadBitmapFromView(rel_main_sorter);
                // The bitmap reaches the next screen through this static field, not through an
                // Intent extra.
                Utill.bitnext = bit;
                Intent int_save =new Intent(Shape_Make_Activity.this,Shape_Sticker_Activity.class);
                // If Shape_Sticker_Activity is already in the task, this flag clears the
                // activities above it and brings that instance forward, instead of stacking a
                // second copy.
                int_save.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(int_save);
            }
        });

        // This opacity tab toggles the seek bar. The seek_opacity field is only set further down,
        // which works because taps are handled after onCreate has returned.
        findViewById(R.id.lin_seek_opacity).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Every tap on this tab applies opac_back, the last value the bar set (255, fully
                // opaque, until the bar is moved), so opening or closing the bar keeps the chosen
                // opacity.
                img_main.setAlpha(opac_back);
                if(seek_opacity.getVisibility()==View.GONE) {
                    seek_opacity.setVisibility(View.VISIBLE);
                }else{
                    seek_opacity.setVisibility(View.GONE);
                }
                // The colour strip is hidden whenever the opacity tab is tapped, so at most one of
                // the two panels is open after a tap.
                scroll_color.setVisibility(View.GONE);

                // This highlights the opacity tab: its icon becomes the hover version and its
                // label turns orange, while the background tab goes back to its plain icon and
                // grey label.
                img_background.setImageResource(R.drawable.back);
                img_opacity.setImageResource(R.drawable.opacity_hover);
                txt_background.setTextColor(Color.parseColor("#989ca6"));
                txt_opacity.setTextColor(Color.parseColor("#ff9770"));
            }
        });
        // Mirrors the opacity tab: it toggles the colour strip, hides the seek bar and moves the
        // highlight to the background tab.
        findViewById(R.id.lin_background).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(scroll_color.getVisibility()==View.GONE) {
                    scroll_color.setVisibility(View.VISIBLE);
                }else{
                    scroll_color.setVisibility(View.GONE);
                }
                seek_opacity.setVisibility(View.GONE);

                img_background.setImageResource(R.drawable.back_hover);
                img_opacity.setImageResource(R.drawable.opacity);
                txt_background.setTextColor(Color.parseColor("#ff9770"));
                txt_opacity.setTextColor(Color.parseColor("#989ca6"));
            }
        });
        // This must run before the seek listener is attached at the end of onCreate and before any
        // tab tap, since both use this field.
        seek_opacity = findViewById(R.id.seek_opacity);

        Intent intent = getIntent();
        // Both extras default to 0. Category 0 matches no case, so img_main keeps whatever its
        // layout set. A position at or beyond the chosen array's length throws
        // ArrayIndexOutOfBoundsException when that array is indexed.
        position = intent.getIntExtra("position", 0);
        category = intent.getIntExtra("select", 0);

        if(sharedPrefs.getInt("FULL_IMAGE", 2)==2){
            // Categories map to arrays out of declaration order: 1 alphabet, 2 animal, 3 circle, 4
            // emoji, 5 fancy1, 6 fancy2, 7 flower, 8 heart, 9 shape, 10 star, 11 uneven, 12
            // weather and 13 map.
            switch (category){
                case 3:
                    img_main.setImageResource(square_circle[position]);
                    break;
                case 7:
                    img_main.setImageResource(square_flower[position]);
                    break;
                case 9:
                    img_main.setImageResource(square_shape[position]);
                    break;
                case 10:
                    img_main.setImageResource(square_star[position]);
                    break;
                case 12:
                    img_main.setImageResource(square_weather[position]);
                    break;
                case 4:
                    img_main.setImageResource(square_emoji[position]);
                    break;
                case 1:
                    img_main.setImageResource(square_alphabet[position]);
                    break;
                case 2:
                    img_main.setImageResource(square_animal[position]);
                    break;
                case 5:
                    img_main.setImageResource(square_fancy1[position]);
                    break;
                case 6:
                    img_main.setImageResource(square_fancy2[position]);
                    break;
                case 8:
                    img_main.setImageResource(square_heart[position]);
                    break;
                case 11:
                    img_main.setImageResource(square_uneven[position]);
                    break;
                case 13:
                    img_main.setImageResource(square_map[position]);
                    break;
            }
        }

        // This check is independent of the square one above. A stored 1 sets the full-shape image
        // here from the full arrays, indexed the same way; with nothing stored it does not pass.
        if(sharedPrefs.getInt("FULL_IMAGE", 2)==1){
            // Uses the same category-to-array mapping as the square switch, so a change to one
            // should be matched in the other.
            switch (category) {
                case 3:
                    img_main.setImageResource(full_circle[position]);
                    break;
                case 7:
                    img_main.setImageResource(full_flower[position]);
                    break;
                case 9:
                    img_main.setImageResource(full_shape[position]);
                    break;
                case 10:
                    img_main.setImageResource(full_star[position]);
                    break;
                case 12:
                    img_main.setImageResource(full_weather[position]);
                    break;
                case 4:
                    img_main.setImageResource(full_emoji[position]);
                    break;
                case 1:
                    img_main.setImageResource(full_alphabet[position]);
                    break;
                case 2:
                    img_main.setImageResource(full_animal[position]);
                    break;
                case 5:
                    img_main.setImageResource(full_fancy1[position]);
                    break;
                case 6:
                    img_main.setImageResource(full_fancy2[position]);
                    break;
                case 8:
                    img_main.setImageResource(full_heart[position]);
                    break;
                case 11:
                    img_main.setImageResource(full_uneven[position]);
                    break;
                case 13:
                    img_main.setImageResource(full_map[position]);
                    break;
            }
        }
        // This reads the shared bitmap rather than one from the Intent. When it is null, no photo
        // is loaded and count stays 0.
        crop_bit = Utill.bitone;
        if (crop_bit != null) {
            // Wrapping the bitmap with the activity's resources lets BitmapDrawable size it for
            // the screen density.
            Drawable d = new BitmapDrawable(getResources(), crop_bit);
            photoSorter.loadText(this, d);
            count++;
        }

        // Builds one tappable swatch per palette entry. All swatches share the single
        // colorSwatchListener and tell themselves apart only by their tag.
        for (int l = 0; l < display_color.length; l++) {
            // back_color ends up pointing at the last swatch created; the earlier swatches are
            // reachable only through lin_color_Scroll.
            back_color = new ImageView(this);
            back_color.setImageResource(R.drawable.color_box);
            // The tag is the palette index, boxed as an Integer. colorSwatchListener casts it back
            // and indexes display_color with it, so tags must stay within 0 to
            // display_color.length - 1.
            back_color.setTag(l);
            back_color.setPadding(0, 6, 0, 12);
            // The same color_box drawable is tinted per swatch, so each box shows its palette
            // colour.
            back_color.setColorFilter(display_color[l]);
            back_color.setOnClickListener(colorSwatchListener);

            lin_color_Scroll.addView(back_color);
        }
        // Only progress changes matter here; the start and stop tracking callbacks are left empty.
        seek_opacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // Storing the value lets the opacity tab re-apply it later. The progress value is
                // passed straight to setAlpha(int), so a progress of 128 shows the shape at about
                // half opacity.
                opac_back = progress;
                img_main.setAlpha(opac_back);
            }
        });
    }
    /**
     * The shared handler for every swatch. ImageView.setColorFilter(int) uses SRC_ATOP, so the
     * colour replaces the shape's visible pixels but keeps its transparency. Each tap replaces the
     * previous tint; it does not blend with it.
     */
    View.OnClickListener colorSwatchListener = new View.OnClickListener() {
        public void onClick(View v) {

            // Tapping the third swatch, for example, gives tag 2 and tints with display_color[2],
            // #fdd835.
            int colorIndex = (Integer) v.getTag();
            img_main.setColorFilter(display_color[colorIndex]);
        }
    };
    /**
     * Decides only on the configured screen size bucket, not on pixel density or orientation.
     */
    public boolean isTablet(Context context) {
        // Large and xlarge screens count as tablets; small, normal and undefined sizes do not.
        boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
        // A screen whose size bits are SCREENLAYOUT_SIZE_NORMAL matches neither check, so the
        // method returns false and onCreate picks the phone layouts.
        boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
        return (xlarge || large);
    }

    /**
     * Writes the bitmap as name plus .png into a fixed directory on external storage, creating the
     * directory if needed. A success toast follows the write. On IOException the stack trace is
     * printed and no toast is shown.
     */
    @SuppressLint("SdCardPath")
    public void saveImg(Bitmap bitmap, String name) {
        // The whole compressed image is held in memory before the file is opened. PNG matches the
        // file name, keeps transparent areas and ignores the quality of 100.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        File saveDirectory = new File("/sdcard/Text Collage Photo/");
        // The return value is ignored, so an existing directory and a failed creation look the
        // same at this point. A failure only shows up as an IOException when the file is opened.
        saveDirectory.mkdirs();

        File f = new File(saveDirectory, name + ".png");
        try {
            // createNewFile returns false when the file already exists, and the stream then
            // overwrites it, so saving again under the same name replaces the earlier image.
            f.createNewFile();
            // try-with-resources closes the stream even if write throws, and the exception then
            // reaches the outer catch.
            try (FileOutputStream fo = new FileOutputStream(f)) {
                fo.write(bytes.toByteArray());
            }
            Toast.makeText(this, "Save Successfully", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {

            e.printStackTrace();
        }
    }

    /**
     * Renders a view into a new ARGB_8888 bitmap, which uses four bytes per pixel: a 1080 by 1080
     * view, for example, needs 4,665,600 bytes. The caller owns the returned bitmap.
     */
    public static Bitmap loadBitmapFromView(View v) {
        Bitmap b;
        // A height of 0 or less means the view has not been measured yet, so the method measures
        // it, lays it out from the origin at its measured size, and then draws it.
        if (v.getMeasuredHeight() <= 0) {
            v.measure(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            b = Bitmap.createBitmap(v.getMeasuredWidth(), v.getMeasuredHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(b);
            v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
            v.draw(c);
        } else {
            // An already laid-out view is drawn at its current size. Calling layout again with its
            // own bounds leaves its position unchanged.
            b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(b);

            v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
            // draw paints in the view's own coordinates, so the view's top-left corner lands at
            // the bitmap's origin, whatever its position in the parent.
            v.draw(c);
        }
        return b;
    }
}
