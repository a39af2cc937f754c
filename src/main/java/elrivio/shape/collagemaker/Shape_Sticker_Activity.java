/*
 * Displays the bitmap in Utill.bitnext at creation time, in an ImageView that is the whole content
 * view; later changes to that field are not picked up.
 */
package elrivio.shape.collagemaker;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * Shows the composed image that Shape_Make_Activity captured into Utill.bitnext.
 */
public class Shape_Sticker_Activity extends Activity {
    ImageView img_sticker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        img_sticker = new ImageView(this);
        img_sticker.setImageBitmap(Utill.bitnext);
        setContentView(img_sticker);
    }
}
