/*
 * Checks ProcessingAsyncTask under Robolectric with native graphics, so pixels are really
 * computed: each filter index runs on a 3x3 picture whose centre differs from its eight
 * neighbours, and the filtered centre is compared with a fixed colour. run acts as a caller: it
 * executes with the index, blocks on get for the background work, then idles the main looper,
 * where the listener call is posted and would not otherwise run.
 */
package elrivio.shape.collagemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProcessingAsyncTaskTest {
    /** The centre pixel, and the eight around it. */
    private static final int CENTRE = Color.rgb(220, 140, 60), AROUND = Color.rgb(40, 120, 200);

    /**
     * Set by the listener to its own looper, so a test can prove the result arrives on the main
     * thread.
     */
    private Looper finishedOn;

    /** A 3x3 bitmap: CENTRE in the middle, AROUND elsewhere. */
    private static Bitmap picture() {
        Bitmap bitmap = Bitmap.createBitmap(3, 3, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(AROUND);
        bitmap.setPixel(1, 1, CENTRE);
        return bitmap;
    }

    /** Runs the task as a caller does and returns what its listener got. */
    private Bitmap run(Bitmap bitmap, int filter) throws Exception {
        Bitmap[] got = new Bitmap[1];
        boolean[] called = new boolean[1];
        ProcessingAsyncTask task = new ProcessingAsyncTask(RuntimeEnvironment.getApplication(), bitmap, res -> {
            called[0] = true;
            got[0] = res;
            finishedOn = Looper.myLooper();
        });
        task.execute(filter);
        task.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("listener called for filter " + filter, called[0]);
        return got[0];
    }

    private static void assertRgb(String filter, int r, int g, int b, int pixel) {
        assertEquals(filter, Color.rgb(r, g, b), pixel);
    }

    private static float hue(int pixel) {
        float[] hsv = new float[3];
        Color.colorToHSV(pixel, hsv);
        return hsv[0];
    }

    @Test
    public void listenerGetsTheFilteredBitmapOnTheMainThread() throws Exception {
        Bitmap source = picture();
        Bitmap inverted = run(source, 22);
        assertSame(Looper.getMainLooper(), finishedOn);
        // Index 22 inverts: 255 minus CENTRE's 220, 140, 60 gives 35, 115, 195.
        assertRgb("invert", 35, 115, 195, inverted.getPixel(1, 1));
        assertEquals(CENTRE, source.getPixel(1, 1));
    }

    @Test
    public void eachIndexAppliesTheFilterItNames() throws Exception {
        // Each row gives the index, then the expected red, green and blue. Index 2 adds 80 (220
        // clamps to 255); index 3 floors to multiples of 32 (60 gives 32); index 7 blurs, so red
        // is (4 * 220 + 12 * 40) / 16 = 85.
        int[][] expected = {
                {0, 220, 140, 60}, {2, 255, 220, 140}, {3, 192, 128, 32}, {4, 192, 128, 0},
                {6, 235, 183, 114}, {7, 85, 125, 165}, {9, 220, 140, 0}, {10, 207, 139, 70},
                {11, 220, 140, 60}, {12, 255, 164, 0}, {13, 155, 155, 155}, {14, 170, 161, 156},
                {15, 164, 180, 169}, {16, 167, 164, 176}, {17, 255, 140, 60}, {18, 220, 0, 0},
                {19, 0, 140, 0}, {20, 220, 140, 100}, {21, 0, 0, 60}, {22, 35, 115, 195},
                {23, 0, 140, 60}, {25, 0, 140, 0}, {26, 220, 182, 60}};
        for (int[] e : expected) {
            assertRgb("filter " + e[0], e[1], e[2], e[3], run(picture(), e[0]).getPixel(1, 1));
        }

        // The channel means are 140 at the centre and 120 around it: the centre must turn white
        // and the rest black.
        Bitmap black = run(picture(), 1);
        assertRgb("black filter, bright", 255, 255, 255, black.getPixel(1, 1));
        assertRgb("black filter, dark", 0, 0, 0, black.getPixel(0, 0));

        // Specks fall at random, so each pixel may only be white or unchanged.
        Bitmap flea = run(picture(), 5);
        for (int x = 0; x < 3; x++) {
            for (int y = 0; y < 3; y++) {
                int p = flea.getPixel(x, y);
                assertTrue("flea", p == Color.WHITE || p == picture().getPixel(x, y));
            }
        }

        // CENTRE's hue is 60 * (140 - 60) / (220 - 60) = 30 degrees, so doubling gives 60 and
        // turning by 100 gives 130; the tolerance of 1 allows for channels rounded back to
        // integers.
        assertEquals("hue doubled", 60, hue(run(picture(), 8).getPixel(1, 1)), 1);
        assertEquals("hue turned by 100", 130, hue(run(picture(), 24).getPixel(1, 1)), 1);
    }

    @Test
    public void indexOutsideTheFiltersGivesNull() throws Exception {
        // Both indexes lie outside the ones tested, and run still requires the listener to be
        // called, here with null.
        assertNull(run(picture(), 27));
        assertNull(run(picture(), -1));
    }
}
