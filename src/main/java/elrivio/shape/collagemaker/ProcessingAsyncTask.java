/*
 * Runs one of 27 fixed image filters from ImageProcessing on a bitmap off the main thread and
 * hands the filtered bitmap to a listener. The caller builds the task with a context, the source
 * bitmap and a ProcessingListener, then executes it with a filter index. doInBackground picks the
 * filter by that index on a worker thread, and onPostExecute passes the result to the listener's
 * onFinish on the UI thread. The bitmap and listener fields are set in the constructor and read
 * only by those two callbacks.
 */
package elrivio.shape.collagemaker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.os.AsyncTask;

import imageprocessing.ImageProcessing;

/**
 * The Integer parameter is the filter index, no progress is published, and the Bitmap result is
 * what the listener receives.
 */
public class ProcessingAsyncTask extends AsyncTask<Integer,Void,Bitmap> {
    private final String TAG = "ProcessingAsyncTask";

    Context _context;
    Bitmap _bitmap;
    ProcessingListener _listener;

    public ProcessingAsyncTask(Context context, Bitmap b, ProcessingListener listener) {
        _context = context;
        _bitmap = b;
        _listener = listener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Bitmap doInBackground(Integer... params) {
        // Only the first argument is read; executing the task with no arguments throws
        // ArrayIndexOutOfBoundsException here on the worker thread.
        int filterIndex = params[0];

        Bitmap result = null;
        // Indices 0 to 26 each map to one filter with fixed arguments; any other index matches no
        // case, so result stays null and null is delivered to the listener.
        switch (filterIndex) {
            case 0:

                result = ImageProcessing.applyNormalImage(_bitmap);
                // applyNormalImage
                break;
            case 1:

                result = ImageProcessing.applyBlackFilter(_bitmap);
                // applyBlackFilter
                break;
            case 2:

                result = ImageProcessing.applyBrightness(_bitmap, 80);
                // applyBrightness
                break;
            case 3:

                result = ImageProcessing.applyColorDepth(_bitmap, 32);
                // applyColorDepth32
                break;
            case 4:

                result = ImageProcessing.applyColorDepth(_bitmap, 64);
                // applyColorDepth64
                break;
            case 5:

                result = ImageProcessing.applyFleaEffect(_bitmap);
                // applyFlea
                break;
            case 6:

                result = ImageProcessing.applyGamma(_bitmap, 1.8, 1.8, 1.8);
                // applyGamma
                break;
            case 7:

                result = ImageProcessing.applyGaussianBlur(_bitmap);
                // applyGaussianBlur
                break;
            case 8:

                result = ImageProcessing.applyHueFilter(_bitmap, 2);
                // applyHue
                break;
            case 9:

                result = ImageProcessing.applyShadingFilter(_bitmap, Color.YELLOW);
                // applyShadingFilterYellow
                break;
            case 10:

                result = ImageProcessing.applySmooth(_bitmap,100);
                // applySmooth
                break;
            case 11:

                result = ImageProcessing.applyMark(_bitmap, "", new Point(200,200),Color.GREEN,80,24,false);
                // applyMark
                break;
            case 12:

                result = ImageProcessing.applyContrast(_bitmap,70);
                // applyContrast
                break;
            case 13:

                result = ImageProcessing.applyGreyscale(_bitmap);
                // applyGreyscale
                break;
            case 14:

                // Indices 14, 15 and 16 make the same toning call with 10 as the first argument
                // and differ only in the three double factors that follow.
                result = ImageProcessing.applySepiaToningEffect(_bitmap,10, 1.5, 0.6, 0.12);
                break;
            case 15:

                result = ImageProcessing.applySepiaToningEffect(_bitmap,10, 0.88, 2.45, 1.43);
                break;
            case 16:

                result = ImageProcessing.applySepiaToningEffect(_bitmap,10, 1.2, 0.87, 2.1);
                break;
            case 17:

                // Indices 17, 20 and 26 all call applyBoost and differ only in their two integer
                // arguments: (1, 40), (3, 67) and (2, 30).
                result = ImageProcessing.applyBoost(_bitmap,1,40);
                break;
            case 18:

                // Indices 18, 19 and 21 pass 255 for one channel and 0 for the other two, in red,
                // green, blue argument order.
                result = ImageProcessing.applyColorFilter(_bitmap, 255, 0, 0);
                // applyColorFilterRed
                break;
            case 19:

                result = ImageProcessing.applyColorFilter(_bitmap, 0, 255, 0);
                // applyColorFilterGreen
                break;
            case 20:

                result = ImageProcessing.applyBoost(_bitmap,3,67);
                break;
            case 21:

                result = ImageProcessing.applyColorFilter(_bitmap, 0, 0, 255);
                // applyColorFilterBlue
                break;
            case 22:

                result = ImageProcessing.applyInvert(_bitmap);
                // applyInvert
                break;
            case 23:

                result = ImageProcessing.applyShadingFilter(_bitmap, Color.CYAN);
                // applyShadingFilterCyan
                break;
            case 24:

                result = ImageProcessing.applyTintImage(_bitmap, 100);
                // applyTintImage
                break;
            case 25:

                result = ImageProcessing.applyShadingFilter(_bitmap, Color.GREEN);
                // applyShadingFilterGreen
                break;
            case 26:

                result = ImageProcessing.applyBoost(_bitmap, 2, 30);
                break;
        }

        return  result;

    }

    @Override
    protected void onPostExecute(Bitmap result) {
        super.onPostExecute(result);

        // Runs on the UI thread after doInBackground returns, so onFinish can update views
        // directly; it may receive null when the index matched no case.
        _listener.onFinish(result);
    }

    /**
     * Callback for the finished bitmap; onPostExecute calls onFinish once per executed task.
     */
    public interface ProcessingListener {
        void onFinish(Bitmap res);
    }
}
