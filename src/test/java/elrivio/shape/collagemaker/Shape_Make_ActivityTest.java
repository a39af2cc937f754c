/*
 * Drives Shape_Make_Activity under Robolectric as the app reaches it. @Before puts a 100x100 red
 * photo in Utill.bitone as the crop step would; start launches with a shape position and category
 * 1, then idles the main looper. The FULL_IMAGE preference, written before start, picks the shape
 * set and the frame size. Tests tap swatches, tabs, back and next, and check the tint, the alpha,
 * the capture handed to Shape_Sticker_Activity and the saved file. @After clears both static
 * bitmaps so that no test sees another test's photo.
 */
package elrivio.shape.collagemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import multitouch.PhotoSortrView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Shape_Make_ActivityTest {
    private static final int RED = Color.RED;

    @Before
    public void cropStepHandsOverAPhoto() {
        Bitmap photo = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(RED);
        Utill.bitone = photo;
    }

    @After
    public void clearPhotos() {
        Utill.bitone = null;
        Utill.bitnext = null;
    }

    /** Starts the screen as Shape_Select_Activity does, with category 1 (alphabet). */
    private static Shape_Make_Activity start(int position) {
        // These are the extras Shape_Select_Activity sends: position is the tapped grid index and
        // select is the category.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Shape_Make_Activity.class)
                .putExtra("position", position).putExtra("select", 1)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Shape_Make_Activity activity = Robolectric.buildActivity(Shape_Make_Activity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Written synchronously with commit, before start, because the screen applies the choice while
     * it is being set up.
     */
    private static void setFullImage(int value) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("FULL_IMAGE", value).commit();
    }

    /**
     * Robolectric records the resource id a drawable was created from, so a test can name the
     * drawable shown.
     */
    private static int shownResource(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /**
     * Converts the frame's layout height from px to dp so that 300 holds at any test density, e.g.
     * 600 px at density 2 gives 300. Zero and the negative MATCH_PARENT and WRAP_CONTENT values
     * come back unconverted.
     */
    private static int frameHeightDp(Shape_Make_Activity activity) {
        int px = activity.rel_main_sorter.getLayoutParams().height;
        return px <= 0 ? px : Math.round(px / activity.getResources().getDisplayMetrics().density);
    }

    @Test
    public void preferencePicksTheShapeAndTheLayout() {
        // FULL_IMAGE 1 picks the full shape set with a frame height of 0; 2 picks the square set
        // and a 300 dp frame. Position 3 is the fourth shape, shape7_4, in both sets.
        setFullImage(1);
        Shape_Make_Activity full = start(3);
        assertEquals(R.drawable.full_shape7_4, shownResource(full.img_main));
        assertEquals(0, frameHeightDp(full));

        setFullImage(2);
        Shape_Make_Activity square = start(3);
        assertEquals(R.drawable.square_shape7_4, shownResource(square.img_main));
        assertEquals(300, frameHeightDp(square));
    }

    @Test
    public void withoutThePreferenceTheSquareLayoutShowsTheSquareShape() {
        Shape_Make_Activity activity = start(0);
        assertEquals(R.drawable.square_shape7_1, shownResource(activity.img_main));
        assertEquals(300, frameHeightDp(activity));
    }

    /**
     * The xlarge qualifier loads the tablet layouts, whose square frame is 500 dp instead of 300.
     */
    @Test
    @Config(qualifiers = "xlarge")
    public void tabletsGetTheTabletLayouts() {
        setFullImage(2);
        assertEquals(500, frameHeightDp(start(0)));
    }

    @Test
    public void photoIsShownAndOneFingerDragsIt() {
        Shape_Make_Activity activity = start(0);
        LinearLayout photoView = activity.findViewById(R.id.photoView);
        PhotoSortrView sorter = (PhotoSortrView) photoView.getChildAt(0);
        int middle = sorter.getHeight() / 2;
        assertEquals(RED, Shape_Make_Activity.loadBitmapFromView(sorter).getPixel(2, middle));

        long now = SystemClock.uptimeMillis();
        // A one-finger drag from x 100 to x 150 must shift the photo 50 px right, leaving x 2 on
        // the middle row uncovered while x 60 still lies on red.
        sorter.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, middle, 0));
        sorter.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 150, middle, 0));
        sorter.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 150, middle, 0));
        Bitmap moved = Shape_Make_Activity.loadBitmapFromView(sorter);
        assertEquals(Color.TRANSPARENT, moved.getPixel(2, middle));
        assertEquals(RED, moved.getPixel(60, middle));
    }

    @Test
    public void withoutAPhotoNothingIsLoaded() {
        // Undoes the photo set in @Before: the screen must still start, load nothing (count stays
        // 0) and draw nothing at the sorter's centre.
        Utill.bitone = null;
        Shape_Make_Activity activity = start(0);
        assertEquals(0, activity.count);
        Bitmap drawn = Shape_Make_Activity.loadBitmapFromView(activity.photoSorter);
        assertEquals(Color.TRANSPARENT, drawn.getPixel(drawn.getWidth() / 2, drawn.getHeight() / 2));
    }

    @Test
    public void swatchTintsTheShape() {
        Shape_Make_Activity activity = start(0);
        // There is one child per swatch. Clicking index 12 must tint img_main with
        // display_color[12] in SRC_ATOP mode, which colours only where the shape already has
        // pixels and keeps their alpha.
        assertEquals(66, activity.lin_color_Scroll.getChildCount());
        activity.lin_color_Scroll.getChildAt(12).performClick();
        assertEquals(new PorterDuffColorFilter(Shape_Make_Activity.display_color[12], PorterDuff.Mode.SRC_ATOP),
                activity.img_main.getColorFilter());
    }

    @Test
    public void opacityTabShowsTheBarThatSetsAlpha() {
        Shape_Make_Activity activity = start(0);
        // Background is opened first, so this also covers switching tabs: the bar shows, the
        // swatches hide, the icons swap to hover and plain, and the opacity label turns #ff9770.
        activity.findViewById(R.id.lin_background).performClick();
        activity.findViewById(R.id.lin_seek_opacity).performClick();
        SeekBar bar = activity.findViewById(R.id.seek_opacity);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(View.GONE, activity.scroll_color.getVisibility());
        assertEquals(255, activity.img_main.getImageAlpha());
        assertEquals(R.drawable.opacity_hover, shownResource(activity.img_seek_opac));
        assertEquals(R.drawable.back, shownResource(activity.img_mask_color));
        assertEquals(Color.parseColor("#ff9770"), ((TextView) activity.findViewById(R.id.txt_opacity)).getCurrentTextColor());

        // The bar's progress becomes the image alpha as it is, on the 0..255 scale.
        bar.setProgress(100);
        assertEquals(100, activity.img_main.getImageAlpha());

        // A second click on the same tab hides the bar but keeps the alpha it set.
        activity.findViewById(R.id.lin_seek_opacity).performClick();
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals(100, activity.img_main.getImageAlpha());
    }

    @Test
    public void backgroundTabShowsTheSwatchesAndHidesTheBar() {
        Shape_Make_Activity activity = start(0);
        // The opacity tab is opened first, so this proves the background tab hides that bar rather
        // than finding it hidden already.
        activity.findViewById(R.id.lin_seek_opacity).performClick();
        activity.findViewById(R.id.lin_background).performClick();
        assertEquals(View.VISIBLE, activity.scroll_color.getVisibility());
        assertEquals(View.GONE, activity.seek_opacity.getVisibility());
        assertEquals(R.drawable.back_hover, shownResource(activity.img_mask_color));
        assertEquals(R.drawable.opacity, shownResource(activity.img_seek_opac));
        assertEquals(Color.parseColor("#ff9770"), activity.txt_background.getCurrentTextColor());
        assertEquals(Color.parseColor("#989ca6"), activity.txt_opacity.getCurrentTextColor());

        activity.findViewById(R.id.lin_background).performClick();
        assertEquals(View.GONE, activity.scroll_color.getVisibility());
    }

    @Test
    public void backFinishes() {
        Shape_Make_Activity activity = start(0);
        activity.btn_back_main.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void nextCapturesTheComposedShapeForTheStickerScreen() {
        // With the square layout and swatch 12 chosen, next must capture the whole frame at its
        // size into Utill.bitnext, with the tinted shape at the centre and the red photo at corner
        // (1, 1).
        setFullImage(2);
        Shape_Make_Activity activity = start(0);
        activity.lin_color_Scroll.getChildAt(12).performClick();
        activity.btn_image_save.performClick();

        Bitmap captured = Utill.bitnext;
        assertEquals(activity.rel_main_sorter.getWidth(), captured.getWidth());
        assertEquals(activity.rel_main_sorter.getHeight(), captured.getHeight());
        assertEquals(Shape_Make_Activity.display_color[12], captured.getPixel(captured.getWidth() / 2, captured.getHeight() / 2));
        assertEquals(RED, captured.getPixel(1, 1));

        // The started intent then builds the sticker screen, which must show that very bitmap
        // object, compared with == rather than by pixels.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Shape_Sticker_Activity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        Shape_Sticker_Activity sticker = Robolectric.buildActivity(Shape_Sticker_Activity.class, next).setup().get();
        ImageView shown = (ImageView) ((ViewGroup) sticker.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(((BitmapDrawable) shown.getDrawable()).getBitmap() == captured);
    }

    @Test
    public void saveImgWritesThePictureAndSaysSo() {
        Shape_Make_Activity activity = start(0);
        // saveImg must write the name plus .png into this fixed folder. Deleting the file before
        // and after keeps an earlier run's file from passing the length check.
        File file = new File("/sdcard/Text Collage Photo/", "save-test.png");
        file.delete();
        try {
            activity.saveImg(Utill.bitone, "save-test");
            assertTrue(file.length() > 0);
            assertEquals("Save Successfully", ShadowToast.getTextOfLatestToast());
        } finally {
            file.delete();
        }
    }
}
