package org.obveria.imagelib;

import android.graphics.Bitmap;

/**
 * Bitmap operations into a target bitmap the caller has sized: quarter turns either way and
 * scaling. Written in Java; there is no native library behind it.
 */
public class JniImageUtils {

    /**
     * Turns src a quarter clockwise into target, which is src's height wide and src's width high.
     */
    public static void rotateBitmapCw90(Bitmap src, Bitmap target) {
        // Example: in a 3 x 2 source, the top-left pixel goes to the top-right of the 2 x 3
        // target.
        rotate(src, target, true);
    }

    /**
     * Turns src a quarter counter-clockwise into target, which is src's height wide and src's
     * width high.
     */
    public static void rotateBitmapCcw90(Bitmap src, Bitmap target) {
        rotate(src, target, false);
    }

    /**
     * Scales src to the size of target, sampling the nearest pixel.
     */
    public static void scaleBitmap(Bitmap src, Bitmap target) {
        int sw = src.getWidth(), sh = src.getHeight();
        int tw = target.getWidth(), th = target.getHeight();
        // Reads all source pixels at once; the target must be mutable for setPixels.
        int[] in = new int[sw * sh];
        int[] out = new int[tw * th];
        src.getPixels(in, 0, sw, 0, 0, sw, sh);
        for (int y = 0; y < th; y++) {
            // long products keep y * sh from overflowing int on large images; the index stays
            // below sh since y < th.
            int sy = (int) ((long) y * sh / th);
            for (int x = 0; x < tw; x++) {
                // Example: width 4 to 2 samples source columns 0 and 2.
                out[y * tw + x] = in[sy * sw + (int) ((long) x * sw / tw)];
            }
        }
        target.setPixels(out, 0, tw, 0, 0, tw, th);
    }

    private static void rotate(Bitmap src, Bitmap target, boolean clockwise) {
        int w = src.getWidth(), h = src.getHeight();
        int[] in = new int[w * h];
        // Same pixel count as the source, laid out h wide.
        int[] out = new int[w * h];
        src.getPixels(in, 0, w, 0, 0, w, h);
        // The target is h wide and w high.
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Clockwise maps (x, y) to (h-1-y, x); counter-clockwise maps it to (y, w-1-x).
                int tx = clockwise ? h - 1 - y : y;
                int ty = clockwise ? x : w - 1 - x;
                out[ty * h + tx] = in[y * w + x];
            }
        }
        target.setPixels(out, 0, h, 0, 0, h, w);
    }
}
