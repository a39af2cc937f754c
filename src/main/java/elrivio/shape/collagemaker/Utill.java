package elrivio.shape.collagemaker;

import android.graphics.Bitmap;

/**
 * Bitmaps handed from one screen to the next through static fields instead of intent extras.
 */
public class Utill {
    /**
     * The cropped photo, set by the crop step before Shape_Select_Activity opens.
     */
    public static Bitmap bitone;
    /**
     * The composed shape and photo that Shape_Make_Activity captured for Shape_Sticker_Activity.
     */
    public static Bitmap bitnext;
}
