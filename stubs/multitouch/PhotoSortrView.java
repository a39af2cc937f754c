// Stand-in for the outside multitouch photo view, which no registry serves: a small working view with
// just the members the app calls. It draws the loaded image, one finger drags it, two fingers pinch-scale it.
package multitouch;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class PhotoSortrView extends View {
    private Drawable image;
    /** Offset of the image's centre from the view's centre, in pixels. */
    private float offsetX, offsetY;
    /** Pinch scale on top of the fit of the image into the view. */
    private float scale = 1f;
    /** Where the current gesture started: finger position, two-finger span and the scale then. */
    private float lastX, lastY, startSpan, startScale;
    private boolean anchored;

    /**
     * @param border the frame around the photo; this stand-in fills its own parent and does not use it
     */
    public PhotoSortrView(Context context, AttributeSet attrs, RelativeLayout border) {
        super(context, attrs);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Shows the drawable centred and fitted into the view, replacing any earlier one. */
    public void loadText(Context context, Drawable drawable) {
        image = drawable;
        offsetX = offsetY = 0;
        scale = 1f;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (image == null) {
            return;
        }
        int w = image.getIntrinsicWidth(), h = image.getIntrinsicHeight();
        if (w <= 0 || h <= 0) {
            w = h = Math.min(getWidth(), getHeight());
        }
        float fit = Math.min((float) getWidth() / w, (float) getHeight() / h);
        canvas.save();
        canvas.translate(getWidth() / 2f + offsetX, getHeight() / 2f + offsetY);
        canvas.scale(fit * scale, fit * scale);
        image.setBounds(-w / 2, -h / 2, w - w / 2, h - h / 2);
        image.draw(canvas);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_POINTER_UP) {
            // The fingers left go on from wherever they are at the next move.
            anchored = false;
        } else if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN || !anchored) {
            lastX = event.getX(0);
            lastY = event.getY(0);
            startSpan = event.getPointerCount() > 1 ? span(event) : 0;
            startScale = scale;
            anchored = true;
        } else if (action == MotionEvent.ACTION_MOVE) {
            if (event.getPointerCount() > 1) {
                if (startSpan > 0) {
                    scale = startScale * span(event) / startSpan;
                }
            } else {
                offsetX += event.getX(0) - lastX;
                offsetY += event.getY(0) - lastY;
                lastX = event.getX(0);
                lastY = event.getY(0);
            }
            invalidate();
        }
        return true;
    }

    private static float span(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
