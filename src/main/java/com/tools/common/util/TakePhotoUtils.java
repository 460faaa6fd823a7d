/*
 * Gets a picture from the camera app or the gallery through startActivityForResult and reports it
 * to one pending listener kept in a static field. takePhone and takePicture store the listener and
 * start the intent. onActivityResult decodes the result, writes a JPEG copy to the cache and hands
 * both on. It clears the listener first, so each request gets at most one callback. Starting a
 * second request before the first returns replaces the listener. compressBitmap and bitmap2Base64
 * are separate helpers; compressBitmap uses the same sampling rule.
 */
package com.tools.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Taking a photo with the camera app or picking one from the gallery. The screen that starts it
 * hands its onActivityResult on to {@link #onActivityResult}, which gives the listener the picture
 * (scaled down) and the path of a copy in the app's cache.
 */
public class TakePhotoUtils {

    /**
     * Request codes that tell this class's results apart from the other results reaching the
     * screen's onActivityResult.
     */
    private static final int REQUEST_CAMERA = 0x3A01;
    private static final int REQUEST_GALLERY = 0x3A02;
    /** Longest side of the pictures handed on, in px. */
    private static final int MAX_SIDE = 1280;

    /**
     * Listener of the request in progress; null means none is pending, and onActivityResult then
     * ignores results.
     */
    private static IComplateBitmapListener sListener;

    public interface IComplateBitmapListener {
        void onSuccess(Bitmap bm, String imgPath);

        void onError(Exception e);
    }

    /**
     * Opens the camera app.
     *
     * @param crop unused: the picture is handed on whole
     */
    public static void takePhone(Context context, boolean crop, IComplateBitmapListener listener) {
        sListener = listener;
        start(context, new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
    }

    /**
     * Opens the gallery to pick a picture.
     *
     * @param crop unused: the picture is handed on whole
     */
    public static void takePicture(Context context, boolean crop, IComplateBitmapListener listener) {
        sListener = listener;
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        start(context, intent, REQUEST_GALLERY);
    }

    private static void start(Context context, Intent intent, int requestCode) {
        // context must be an Activity. Any other context fails the cast, and that exception goes
        // to onError, as does a failure to start the intent, for example when no app can handle
        // it.
        try {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } catch (RuntimeException e) {
            fail(e);
        }
    }

    /**
     * Takes the camera's or gallery's answer; other request codes and cancelled picks are ignored.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data, Context context) {
        if ((requestCode != REQUEST_CAMERA && requestCode != REQUEST_GALLERY) || sListener == null) {
            return;
        }
        // A cancelled or empty result only drops the listener, so the caller gets neither
        // onSuccess nor onError.
        if (resultCode != Activity.RESULT_OK || data == null) {
            sListener = null;
            return;
        }
        try {
            Bitmap bitmap;
            if (requestCode == REQUEST_CAMERA) {
                // The capture intent carries no output Uri, so the camera app returns just a small
                // thumbnail bitmap in the "data" extra.
                bitmap = data.getExtras() == null ? null : (Bitmap) data.getExtras().get("data");
            } else {
                bitmap = decode(context, data.getData());
            }
            if (bitmap == null) {
                fail(new IllegalStateException("no picture"));
                return;
            }
            // Falls back to the internal cache when external storage is unavailable; the
            // millisecond name keeps successive photos from overwriting each other.
            File file = new File(context.getExternalCacheDir() != null ? context.getExternalCacheDir()
                    : context.getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
            OutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
            IComplateBitmapListener listener = sListener;
            // The listener is cleared before the callback, so a new request started inside
            // onSuccess keeps its own listener.
            sListener = null;
            listener.onSuccess(bitmap, file.getAbsolutePath());
        } catch (Exception e) {
            fail(e);
        }
    }

    private static void fail(Exception e) {
        // Hands the error on at most once, then forgets the listener.
        IComplateBitmapListener listener = sListener;
        sListener = null;
        if (listener != null) {
            listener.onError(e);
        }
    }

    private static Bitmap decode(Context context, Uri uri) throws Exception {
        if (uri == null) {
            return null;
        }
        // Two passes are needed. The first reads only the image bounds to choose a sample size.
        // The stream is then reopened, because the first decode has consumed it, and the second
        // pass decodes the scaled pixels.
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        InputStream in = context.getContentResolver().openInputStream(uri);
        try {
            BitmapFactory.decodeStream(in, null, bounds);
        } finally {
            in.close();
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize(bounds.outWidth, bounds.outHeight);
        in = context.getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    private static int sampleSize(int width, int height) {
        // The size doubles until the longest side fits. For 4000x3000: 4000/1 and 4000/2 are over
        // 1280, 4000/4 = 1000 is not, so the result is 4. Only powers of two are used, so the
        // result can be well under 1280. Non-positive sizes from an unreadable image keep 1.
        int size = 1;
        while (Math.max(width, height) / size > MAX_SIDE) {
            size *= 2;
        }
        return size;
    }

    /**
     * @return the picture at path, scaled down so that its longest side is at most 1280 px; null
     *         when it can't be read
     */
    public static Bitmap compressBitmap(String path) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // When the path can't be decoded, the bounds stay unset, the sample size is 1, and the
        // second decode returns null.
        BitmapFactory.decodeFile(path, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize(bounds.outWidth, bounds.outHeight);
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * @return the picture as JPEG (quality 80), in Base64 text
     */
    public static String bitmap2Base64(Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        // The JPEG is compressed into memory, and the bytes are then encoded with Base64Utils.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return Base64Utils.encode(out.toByteArray());
    }
}
