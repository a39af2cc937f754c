/*
 * Starts Shape_Select_Activity under Robolectric with a part extra and checks its grid, menu,
 * banner and layouts. The part picks which category's shapes the grid's adapter holds. A tap
 * starts Shape_Make_Activity with the tapped position, and with the part passed as select.
 * ElriVio_Const.isActive_adMob is static, so the test that turns it off restores it in finally;
 * otherwise every later test would run with ads off.
 */
package elrivio.shape.collagemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class Shape_Select_ActivityTest {

    private static Shape_Select_Activity start(Intent intent) {
        return Robolectric.buildActivity(Shape_Select_Activity.class, intent).setup().get();
    }

    private static Shape_Select_Activity startPart(int part) {
        return start(new Intent(Intent.ACTION_MAIN).putExtra("part", part));
    }

    private static GridView grid(Shape_Select_Activity activity) {
        return activity.findViewById(R.id.grid_mask);
    }

    @Test
    public void partShowsThatCategorysShapes() {
        // Part 1 holds 36 shapes, the first being square_shape7_1; part 13 holds 20.
        GridView grid = grid(startPart(1));
        assertEquals(36, grid.getAdapter().getCount());
        assertEquals(R.drawable.square_shape7_1, grid.getAdapter().getItem(0));
        assertEquals(20, grid(startPart(13)).getAdapter().getCount());
    }

    @Test
    public void missingOrUnknownPartLeavesTheGridEmpty() {
        // A missing part extra and part 14, past the known parts, both leave the grid with no
        // adapter at all rather than an empty one.
        assertNull(grid(start(new Intent(Intent.ACTION_MAIN))).getAdapter());
        assertNull(grid(startPart(14)).getAdapter());
    }

    @Test
    public void tapOpensTheMakerWithPositionAndPart() {
        Shape_Select_Activity activity = startPart(8);
        GridView grid = grid(activity);
        // Position and id are both 5 and the view is null, so the click handling must rely on the
        // position alone.
        grid.performItemClick(null, 5, 5);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Shape_Make_Activity.class.getName(), next.getComponent().getClassName());
        assertEquals(5, next.getIntExtra("position", -1));
        assertEquals(8, next.getIntExtra("select", -1));
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void upButtonFinishes() {
        Shape_Select_Activity activity = startPart(1);
        assertFalse(activity.isFinishing());
        // android.R.id.home is the action bar's up button.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void menuItemsOpenStoreShareAndMail() {
        Shape_Select_Activity activity = startPart(1);
        ShadowActivity shadow = shadowOf(activity);

        // Rate must open a view link ending in the app's package name. Share and contact are
        // wrapped in a chooser, so the intent inside is read from EXTRA_INTENT.
        shadow.clickMenuItem(R.id.rate_us);
        Intent rate = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertTrue(rate.getData().toString().endsWith("id=elrivio.shape.collagemaker"));

        shadow.clickMenuItem(R.id.share_app);
        Intent share = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());

        shadow.clickMenuItem(R.id.contact_us);
        Intent mail = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
        assertEquals("contact@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    @Test
    public void bannerSitsInAdView() {
        // With ads on, the banner AdView must be the layout's only child.
        RelativeLayout adView = startPart(1).findViewById(R.id.adView);
        assertEquals(1, adView.getChildCount());
        assertTrue(adView.getChildAt(0) instanceof AdView);
    }

    @Test
    public void withAdsOffNoBannerAndTapsStillOpenTheMaker() {
        ElriVio_Const.isActive_adMob = false;
        try {
            Shape_Select_Activity activity = startPart(1);
            assertEquals(0, ((RelativeLayout) activity.findViewById(R.id.adView)).getChildCount());
            // A tap must still start the maker when the ad setup is skipped.
            grid(activity).performItemClick(null, 0, 0);
            assertEquals(Shape_Make_Activity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        } finally {
            ElriVio_Const.isActive_adMob = true;
        }
    }

    @Test
    @Config(qualifiers = "large")
    public void largeScreenGetsTheTabletLayout() {
        assertEquals(5, grid(startPart(1)).getNumColumns());
    }

    @Test
    public void phoneGetsThePhoneLayout() {
        assertEquals(3, grid(startPart(1)).getNumColumns());
    }
}
