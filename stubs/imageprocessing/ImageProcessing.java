// Stand-in for the outside image processing library, which no registry serves: just the filters the app
// calls, each doing its per-pixel work on a new bitmap, alpha kept and colour channels clamped to 0..255.
package imageprocessing;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;

import java.util.Random;
import java.util.function.DoubleUnaryOperator;
import java.util.function.IntUnaryOperator;

public final class ImageProcessing {
    /** One in this many pixels becomes a white speck in applyFleaEffect. */
    private static final int FLEA_CHANCE = 20;

    private ImageProcessing() {
    }

    /** An unchanged copy. */
    public static Bitmap applyNormalImage(Bitmap src) {
        return src.copy(Bitmap.Config.ARGB_8888, true);
    }

    /** Each pixel white where its mean brightness is at least half, else black. */
    public static Bitmap applyBlackFilter(Bitmap src) {
        return map(src, p -> {
            int v = (Color.red(p) + Color.green(p) + Color.blue(p)) / 3 >= 128 ? 255 : 0;
            return argb(p, v, v, v);
        });
    }

    /** Adds value to each channel. */
    public static Bitmap applyBrightness(Bitmap src, int value) {
        return mapChannels(src, c -> c + value);
    }

    /** Takes each channel down to a multiple of step. */
    public static Bitmap applyColorDepth(Bitmap src, int step) {
        return mapChannels(src, c -> (int) c / step * step);
    }

    /** Turns pixels, picked at random, white. */
    public static Bitmap applyFleaEffect(Bitmap src) {
        Random random = new Random();
        return map(src, p -> random.nextInt(FLEA_CHANCE) == 0 ? argb(p, 255, 255, 255) : p);
    }

    /** Each channel c becomes 255 * (c / 255) ^ (1 / gamma), with a gamma of its own. */
    public static Bitmap applyGamma(Bitmap src, double red, double green, double blue) {
        return map(src, p -> argb(p, gamma(Color.red(p), red), gamma(Color.green(p), green),
                gamma(Color.blue(p), blue)));
    }

    /** A 3x3 Gaussian blur: kernel 1 2 1 / 2 4 2 / 1 2 1, divided by 16. */
    public static Bitmap applyGaussianBlur(Bitmap src) {
        return convolve(src, new double[]{1, 2, 1, 2, 4, 2, 1, 2, 1}, 16);
    }

    /** Multiplies each pixel's hue by level, wrapped at 360 degrees. */
    public static Bitmap applyHueFilter(Bitmap src, int level) {
        return mapHue(src, hue -> hue * level % 360);
    }

    /** Multiplies each channel by the same channel of color over 255. */
    public static Bitmap applyShadingFilter(Bitmap src, int color) {
        return applyColorFilter(src, Color.red(color), Color.green(color), Color.blue(color));
    }

    /** Multiplies each channel by the given one over 255. */
    public static Bitmap applyColorFilter(Bitmap src, int red, int green, int blue) {
        return map(src, p -> argb(p, Color.red(p) * red / 255.0, Color.green(p) * green / 255.0,
                Color.blue(p) * blue / 255.0));
    }

    /** A 3x3 smoothing: all ones with value in the centre, divided by value + 8. */
    public static Bitmap applySmooth(Bitmap src, double value) {
        return convolve(src, new double[]{1, 1, 1, 1, value, 1, 1, 1, 1}, value + 8);
    }

    /** Draws text with its baseline starting at location, in color with the given alpha and size. */
    public static Bitmap applyMark(Bitmap src, String text, Point location, int color, int alpha, int size,
                                   boolean underline) {
        Bitmap result = applyNormalImage(src);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setAlpha(alpha);
        paint.setTextSize(size);
        paint.setUnderlineText(underline);
        new Canvas(result).drawText(text, location.x, location.y, paint);
        return result;
    }

    /** Each channel c becomes ((c / 255 - 0.5) * ((100 + value) / 100)^2 + 0.5) * 255. */
    public static Bitmap applyContrast(Bitmap src, double value) {
        double factor = Math.pow((100 + value) / 100, 2);
        return mapChannels(src, c -> ((c / 255 - 0.5) * factor + 0.5) * 255);
    }

    /** Grey of 0.299 red + 0.587 green + 0.114 blue. */
    public static Bitmap applyGreyscale(Bitmap src) {
        return map(src, p -> {
            int grey = grey(p);
            return argb(p, grey, grey, grey);
        });
    }

    /** The grey of applyGreyscale plus depth times each channel's factor. */
    public static Bitmap applySepiaToningEffect(Bitmap src, int depth, double red, double green, double blue) {
        return map(src, p -> {
            int grey = grey(p);
            return argb(p, grey + depth * red, grey + depth * green, grey + depth * blue);
        });
    }

    /** Multiplies one channel (1 red, 2 green, 3 blue) by 1 + percent / 100. */
    public static Bitmap applyBoost(Bitmap src, int type, float percent) {
        double factor = 1 + percent / 100.0;
        return map(src, p -> argb(p, Color.red(p) * (type == 1 ? factor : 1), Color.green(p) * (type == 2 ? factor : 1),
                Color.blue(p) * (type == 3 ? factor : 1)));
    }

    /** Each channel c becomes 255 - c. */
    public static Bitmap applyInvert(Bitmap src) {
        return mapChannels(src, c -> 255 - c);
    }

    /** Turns each pixel's hue by degree. */
    public static Bitmap applyTintImage(Bitmap src, int degree) {
        return mapHue(src, hue -> ((hue + degree) % 360 + 360) % 360);
    }

    /** A new bitmap of src's size whose pixels are filter's result for each of src's. */
    private static Bitmap map(Bitmap src, IntUnaryOperator filter) {
        int width = src.getWidth(), height = src.getHeight();
        int[] pixels = new int[width * height];
        src.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = filter.applyAsInt(pixels[i]);
        }
        return fromPixels(pixels, width, height);
    }

    /** Each colour channel through channel. */
    private static Bitmap mapChannels(Bitmap src, DoubleUnaryOperator channel) {
        return map(src, p -> argb(p, channel.applyAsDouble(Color.red(p)), channel.applyAsDouble(Color.green(p)),
                channel.applyAsDouble(Color.blue(p))));
    }

    /** Each pixel's hue, in degrees, through hue. */
    private static Bitmap mapHue(Bitmap src, DoubleUnaryOperator hue) {
        return map(src, p -> {
            float[] hsv = new float[3];
            Color.colorToHSV(p, hsv);
            hsv[0] = (float) hue.applyAsDouble(hsv[0]);
            return Color.HSVToColor(Color.alpha(p), hsv);
        });
    }

    /** Applies a 3x3 kernel, row by row, to each channel; pixels past the edge repeat the edge. */
    private static Bitmap convolve(Bitmap src, double[] kernel, double divisor) {
        int width = src.getWidth(), height = src.getHeight();
        int[] pixels = new int[width * height];
        src.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] result = new int[pixels.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                double red = 0, green = 0, blue = 0;
                for (int k = 0; k < 9; k++) {
                    int nx = Math.min(width - 1, Math.max(0, x + k % 3 - 1));
                    int ny = Math.min(height - 1, Math.max(0, y + k / 3 - 1));
                    int p = pixels[ny * width + nx];
                    red += Color.red(p) * kernel[k];
                    green += Color.green(p) * kernel[k];
                    blue += Color.blue(p) * kernel[k];
                }
                result[y * width + x] = argb(pixels[y * width + x], red / divisor, green / divisor, blue / divisor);
            }
        }
        return fromPixels(result, width, height);
    }

    private static Bitmap fromPixels(int[] pixels, int width, int height) {
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    private static double gamma(int c, double gamma) {
        return 255 * Math.pow(c / 255.0, 1 / gamma);
    }

    private static int grey(int p) {
        return clamp(0.299 * Color.red(p) + 0.587 * Color.green(p) + 0.114 * Color.blue(p));
    }

    /** Pixel p's alpha with the given channels, each rounded and clamped to 0..255. */
    private static int argb(int p, double red, double green, double blue) {
        return Color.argb(Color.alpha(p), clamp(red), clamp(green), clamp(blue));
    }

    private static int clamp(double v) {
        return (int) Math.max(0, Math.min(255, Math.round(v)));
    }
}
