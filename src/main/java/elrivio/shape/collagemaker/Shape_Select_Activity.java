/*
 * Shows a grid of shape masks for one category and opens Shape_Make_Activity for the mask the user
 * taps, sometimes after a full-screen ad. onCreate picks a phone or tablet layout by screen size,
 * reads the category number from the "part" extra, sets up a banner and an interstitial when
 * ElriVio_Const.isActive_adMob is true, and binds a Mask_Adapter over the drawable array for that
 * category. A tap stores its position in pos. If an interstitial is loaded, it is shown and its
 * close callback starts the next screen from pos; otherwise the screen starts at once, and both
 * paths send the same "position" and "select" extras. The options menu covers up navigation,
 * rating, sharing and a contact email chooser.
 */
package elrivio.shape.collagemaker;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class Shape_Select_Activity extends AppCompatActivity{

    TextView txt_navigation;
    Toolbar toolbar;
    Bitmap crop_bit;

    /**
     * Category number read from the "part" extra: 1 to 13 selects one drawable array in onCreate,
     * and the same value is forwarded as the "select" extra.
     */
    int category;

    private InterstitialAd mInterstitialAd;
    /**
     * Position of the last grid tap. It is kept in a field because onAdClosed runs later, after
     * the ad is dismissed, and needs it to build the intent.
     */
    int pos;
    /**
     * Each array holds the drawable ids for one mask category. onCreate maps category numbers to
     * these arrays by a separate numbering, so the order here does not match it; for example,
     * category 3 uses square_circle.
     */
    int[] square_circle = {R.drawable.square_shape1_1,R.drawable.square_shape1_2,R.drawable.square_shape1_3,R.drawable.square_shape1_4,R.drawable.square_shape1_5,R.drawable.square_shape1_6,
            R.drawable.square_shape1_7,R.drawable.square_shape1_8,R.drawable.square_shape1_9,R.drawable.square_shape1_10,R.drawable.square_shape1_11,R.drawable.square_shape1_12,
            R.drawable.square_shape1_13,R.drawable.square_shape1_14,R.drawable.square_shape1_15,R.drawable.square_shape1_16};

    int[] square_flower = {R.drawable.square_shape2_1,R.drawable.square_shape2_2,R.drawable.square_shape2_3,R.drawable.square_shape2_4,R.drawable.square_shape2_5,R.drawable.square_shape2_6,
            R.drawable.square_shape2_7,R.drawable.square_shape2_8,R.drawable.square_shape2_9,R.drawable.square_shape2_10,R.drawable.square_shape2_11,R.drawable.square_shape2_12,
            R.drawable.square_shape2_13,R.drawable.square_shape2_14};

    int[] square_shape = {R.drawable.square_shape3_1,R.drawable.square_shape3_2,R.drawable.square_shape3_3,R.drawable.square_shape3_4,R.drawable.square_shape3_5,R.drawable.square_shape3_6,
            R.drawable.square_shape3_7,R.drawable.square_shape3_8,R.drawable.square_shape3_9,R.drawable.square_shape3_10,R.drawable.square_shape3_11,R.drawable.square_shape3_12,
            R.drawable.square_shape3_13,R.drawable.square_shape3_14,R.drawable.square_shape3_15,R.drawable.square_shape3_16,R.drawable.square_shape3_17,R.drawable.square_shape3_18};

    int[] square_star = {R.drawable.square_shape4_1,R.drawable.square_shape4_2,R.drawable.square_shape4_3,R.drawable.square_shape4_4,R.drawable.square_shape4_5,R.drawable.square_shape4_6,
            R.drawable.square_shape4_7,R.drawable.square_shape4_8,R.drawable.square_shape4_9,R.drawable.square_shape4_10,R.drawable.square_shape4_11};

    int[] square_weather = {R.drawable.square_shape5_1,R.drawable.square_shape5_2,R.drawable.square_shape5_3,R.drawable.square_shape5_4,R.drawable.square_shape5_5,R.drawable.square_shape5_6,
            R.drawable.square_shape5_7,R.drawable.square_shape5_8,R.drawable.square_shape5_9,R.drawable.square_shape5_10,R.drawable.square_shape5_11,R.drawable.square_shape5_12};

    int[] square_emoji = {R.drawable.square_shape6_1,R.drawable.square_shape6_2,R.drawable.square_shape6_3,R.drawable.square_shape6_4,R.drawable.square_shape6_5,R.drawable.square_shape6_6,
            R.drawable.square_shape6_7,R.drawable.square_shape6_8,R.drawable.square_shape6_9,R.drawable.square_shape6_10,R.drawable.square_shape6_11,R.drawable.square_shape6_12,
            R.drawable.square_shape6_13,R.drawable.square_shape6_14,R.drawable.square_shape6_15};

    int[] square_alphabet = {R.drawable.square_shape7_1,R.drawable.square_shape7_2,R.drawable.square_shape7_3,R.drawable.square_shape7_4,R.drawable.square_shape7_5,R.drawable.square_shape7_6,
            R.drawable.square_shape7_7,R.drawable.square_shape7_8,R.drawable.square_shape7_9,R.drawable.square_shape7_10,R.drawable.square_shape7_11,R.drawable.square_shape7_12,
            R.drawable.square_shape7_13,R.drawable.square_shape7_14,R.drawable.square_shape7_15,R.drawable.square_shape7_16,R.drawable.square_shape7_17,R.drawable.square_shape7_18,
            R.drawable.square_shape7_19,R.drawable.square_shape7_20,R.drawable.square_shape7_21,R.drawable.square_shape7_22,R.drawable.square_shape7_23,R.drawable.square_shape7_24,
            R.drawable.square_shape7_25,R.drawable.square_shape7_26,R.drawable.square_shape7_27,R.drawable.square_shape7_28,R.drawable.square_shape7_29,R.drawable.square_shape7_30,
            R.drawable.square_shape7_31,R.drawable.square_shape7_32,R.drawable.square_shape7_33,R.drawable.square_shape7_34,R.drawable.square_shape7_35,R.drawable.square_shape7_36};

    int[] square_animal = {R.drawable.square_shape8_1,R.drawable.square_shape8_2,R.drawable.square_shape8_3,R.drawable.square_shape8_4,R.drawable.square_shape8_5,R.drawable.square_shape8_6,
            R.drawable.square_shape8_7,R.drawable.square_shape8_8,R.drawable.square_shape8_9,R.drawable.square_shape8_10,R.drawable.square_shape8_11};

    int[] square_fancy1 =  {R.drawable.square_shape9_1,R.drawable.square_shape9_2,R.drawable.square_shape9_3,R.drawable.square_shape9_4,R.drawable.square_shape9_5,R.drawable.square_shape9_6,
            R.drawable.square_shape9_7,R.drawable.square_shape9_8,R.drawable.square_shape9_9,R.drawable.square_shape9_10,R.drawable.square_shape9_11,R.drawable.square_shape9_12,
            R.drawable.square_shape9_13,R.drawable.square_shape9_14,R.drawable.square_shape9_15,R.drawable.square_shape9_16};

    int[] square_fancy2 =  {R.drawable.square_shape10_1,R.drawable.square_shape10_2,R.drawable.square_shape10_3,R.drawable.square_shape10_4,R.drawable.square_shape10_5,R.drawable.square_shape10_6,
            R.drawable.square_shape10_7,R.drawable.square_shape10_8,R.drawable.square_shape10_9,R.drawable.square_shape10_10,R.drawable.square_shape10_11,R.drawable.square_shape10_12};

    int[] square_heart = {R.drawable.square_shape11_1,R.drawable.square_shape11_2,R.drawable.square_shape11_3,R.drawable.square_shape11_4,R.drawable.square_shape11_5,R.drawable.square_shape11_6,
            R.drawable.square_shape11_7,R.drawable.square_shape11_8,R.drawable.square_shape11_9,R.drawable.square_shape11_10,R.drawable.square_shape11_11,R.drawable.square_shape11_12,
            R.drawable.square_shape11_13,R.drawable.square_shape11_14,R.drawable.square_shape11_15,R.drawable.square_shape11_16,R.drawable.square_shape11_17};

    int[] square_uneven = {R.drawable.square_shape12_1,R.drawable.square_shape12_2,R.drawable.square_shape12_3,R.drawable.square_shape12_4,R.drawable.square_shape12_5,R.drawable.square_shape12_6,
            R.drawable.square_shape12_7,R.drawable.square_shape12_8,R.drawable.square_shape12_9,R.drawable.square_shape12_10};

    int[] square_map = {R.drawable.square_shape13_1,R.drawable.square_shape13_2,R.drawable.square_shape13_3,R.drawable.square_shape13_4,R.drawable.square_shape13_5,R.drawable.square_shape13_6,
            R.drawable.square_shape13_7,R.drawable.square_shape13_8,R.drawable.square_shape13_9,R.drawable.square_shape13_10,R.drawable.square_shape13_11,R.drawable.square_shape13_12,
            R.drawable.square_shape13_13,R.drawable.square_shape13_14,R.drawable.square_shape13_15,R.drawable.square_shape13_16,R.drawable.square_shape13_17,R.drawable.square_shape13_18,
            R.drawable.square_shape13_19,R.drawable.square_shape13_20};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Large and xlarge screens get the tablet layout; both layouts must contain every view id
        // looked up below, or the calls on those views fail.
        if (isTablet(getApplicationContext())) {

            setContentView(R.layout.tab_shape_select_activity);
        }else{
            setContentView(R.layout.shape_select_activity);
        }
        // The font file must be present in the app's assets under exactly this name.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "Static.otf");
        txt_navigation = findViewById(R.id.txt_navigation);
        txt_navigation.setTypeface(typeface);

        // Defaults to 0 when the extra is absent; 0 or any value outside 1 to 13 leaves the grid
        // with no adapter.
        category = getIntent().getIntExtra("part", 0);
        // The interstitial is created even when ads are off, because the click handler always
        // calls isLoaded. With no load requested, it never reports loaded, so taps go straight to
        // the next screen.
        mInterstitialAd = new InterstitialAd(this);
        if (ElriVio_Const.isActive_adMob) {
            // Any exception during ad setup is caught with no action, so the toolbar and grid
            // setup below still run.
            try {
                AdView adView = new AdView(Shape_Select_Activity.this);
                adView.setAdSize(AdSize.SMART_BANNER);
                adView.setAdUnitId(getString(R.string.admob_banner));
                // The banner is added into the RelativeLayout with id adView from whichever layout
                // was inflated.
                RelativeLayout layout = findViewById(R.id.adView);
                layout.addView(adView);
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);

                // AdMob full-screen ad

                mInterstitialAd.setAdUnitId(getString(R.string.admob_interstitial));
                // Closing the interstitial both queues a fresh ad for the next tap and performs
                // the navigation that the click handler deferred.
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        requestNewInterstitial();
                        Intent int_mask = new Intent(Shape_Select_Activity.this, Shape_Make_Activity.class);
                        // pos is read at close time, so it holds the position of the tap that
                        // triggered this ad.
                        int_mask.putExtra("position",pos);
                        int_mask.putExtra("select",category);
                        // FLAG_ACTIVITY_CLEAR_TOP reuses an existing Shape_Make_Activity in the
                        // back stack and clears activities above it, matching the direct path.
                        int_mask.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(int_mask);
                    }
                });

                // First load request. isLoaded becomes true only once this finishes, so taps made
                // before then skip the ad.
                requestNewInterstitial();
            }catch (Exception e){

            }
        }
        toolbar = findViewById(R.id.anim_toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar was just given the
        // toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true); // show the up button
        getSupportActionBar().setDisplayShowTitleEnabled(false); // disable the default title element
        crop_bit = Utill.bitone;

        GridView grid_mask = findViewById(R.id.grid_mask);
        // Independent checks; only one can match, since category holds a single value. Numbers 1
        // to 12 follow the alphabetical order of the array names, and 13 is square_map.
        if (category == 1) {
            grid_mask.setAdapter(new Mask_Adapter(this, square_alphabet));
        }
        if (category == 2) {
            grid_mask.setAdapter(new Mask_Adapter(this, square_animal));
        }
        if (category == 3) {
            grid_mask.setAdapter(new Mask_Adapter(this, square_circle));
        }
        if (category == 4) {
            grid_mask.setAdapter(new Mask_Adapter(this, square_emoji));
        }
        if (category == 5) {
            grid_mask.setAdapter(new Mask_Adapter(this, square_fancy1));
        }
        if (category == 6) {
            grid_mask.setAdapter(new Mask_Adapter(this, square_fancy2));
        }
        if (category == 7) {
            grid_mask.setAdapter(new Mask_Adapter(this, square_flower));
        }
        if (category == 8) {
            grid_mask.setAdapter(new Mask_Adapter(this, square_heart));
        }
        if (category == 9) {
            grid_mask.setAdapter(new Mask_Adapter(this, square_shape));
        }
        if (category == 10) {
            grid_mask.setAdapter(new Mask_Adapter(this, square_star));
        }
        if (category == 11) {
            grid_mask.setAdapter(new Mask_Adapter(this, square_uneven));
        }
        if (category == 12) {
            grid_mask.setAdapter(new Mask_Adapter(this, square_weather));
        }
        if (category == 13) {
            grid_mask.setAdapter(new Mask_Adapter(this, square_map));
        }
        grid_mask.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {
                // Stored before the ad is shown so the asynchronous onAdClosed callback can read
                // it.
                pos = position;
                if(mInterstitialAd.isLoaded()) {
                 // No navigation happens here; it happens in onAdClosed once the user dismisses
                 // the ad.
                 mInterstitialAd.show();
                }else{
                // No loaded ad, so the shape screen starts immediately with the same extras and
                // flag as the ad path.
                Intent int_mask = new Intent(Shape_Select_Activity.this, Shape_Make_Activity.class);
                int_mask.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                int_mask.putExtra("position",position);
                int_mask.putExtra("select",category);
                startActivity(int_mask);
                }
            }
        });

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Stays true for the ids handled here, marking them consumed; any other id returns the
        // superclass result.
        boolean shouldItemSelect = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up button just finishes this activity and returns to whatever screen is
                // below it in the task.
                finish();
                break;
            case R.id.rate_us:
                openRate();
                break;
            case R.id.share_app:
                openShare();
                break;
            case R.id.contact_us:
                openContact();
                break;
            default:
                shouldItemSelect = super.onOptionsItemSelected(item);
                break;
        }
        return shouldItemSelect;
    }

    private void openRate(){
        // Opens the Google Play web listing for this app, built from the running package name, so
        // it follows whatever package this build uses.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="
                + getApplicationContext().getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ACTIVITY_NEW_TASK lets the store or browser open in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
    private void openShare(){
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        // The store listing is appended to the shared text using the package name, the same way as
        // in openRate.
        sendIntent.putExtra(Intent.EXTRA_TEXT,"Hi, I am using an awesome Photo Frame application called Text Collage Photo. Check it out: " + "https://play.google.com/store/apps/details?id="
                + getApplicationContext().getPackageName());
        sendIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // createChooser makes the system show the app picker each time instead of using a saved
        // default.
        startActivity(Intent.createChooser(sendIntent, "Share with Friends"));
    }
    private  void openContact(){
        Intent i = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type directs the chooser toward email apps; the recipient is preset,
        // and the subject and body are left empty for the user.
        i.setType("message/rfc822");
        i.putExtra(Intent.EXTRA_EMAIL, new String[]{"contact@mail.example"});
        i.putExtra(Intent.EXTRA_SUBJECT, "");
        i.putExtra(Intent.EXTRA_TEXT, "");
        // If no activity can handle the intent, the exception is caught and the tap has no effect.
        try {
            startActivity(Intent.createChooser(i, "Send mail..."));
        } catch (ActivityNotFoundException ex) {}
    }
    /**
     * Builds a fresh request on each call. Each interstitial load is shown once, so a new load is
     * needed after every close and at startup.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")

                .build();

        mInterstitialAd.loadAd(adRequest);
    }
    /**
     * Masks screenLayout down to its size bits and treats LARGE or XLARGE as a tablet. For
     * example, a SIZE_NORMAL phone matches neither and gets the phone layout in onCreate.
     */
    public boolean isTablet(Context context) {
        boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
        boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
        return (xlarge || large);
    }
}
