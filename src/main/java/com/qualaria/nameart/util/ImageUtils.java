/*
 * Folder paths are built once from external storage and reused. The methods load pictures from
 * files or assets, turn any Drawable into a Bitmap, and write bitmaps back as PNG. loadBitmap and
 * saveBitmap report failure by returning null or false rather than throwing.
 */
package com.qualaria.nameart.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.util.DisplayMetrics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

// The app's folders on external storage and the bitmap helpers the screens share
public final class ImageUtils {
    /**
     * Computed when the class loads, so a later change to the external storage directory does not
     * reach these paths.
     */
    public static final String appFolder = Environment.getExternalStorageDirectory() + File.separator + "NameArt";
    public static final String downloadFolder = appFolder + File.separator + "Download";
    public static final String tempFolder = appFolder + File.separator + "Temp";
    public static final String outputFolder = appFolder + File.separator + "Output";

    /**
     * Also creates any missing parent folders; a folder that already exists is left as it is.
     */
    public static void createFolder(String path) {
        new File(path).mkdirs();
    }

    public static int getScreenWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without an intrinsic size, such as a ColorDrawable, report -1, so taking the
        // max with 1 keeps createBitmap from getting a zero or negative size; that case gives a
        // 1x1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(drawable.getIntrinsicWidth(), 1),
                Math.max(drawable.getIntrinsicHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * An absolute path is a file (a download or a saved picture); anything else is a path in the
     * app's assets. Null when it can't be read.
     */
    public static Bitmap loadBitmap(Context context, String path) {
        // A null path throws NullPointerException here rather than returning null.
        if (path.startsWith(File.separator)) {
            return BitmapFactory.decodeFile(path);
        }
        // Example: "frames/local/frame1.png" has no leading separator, so it is opened from
        // assets, and the stream is closed either way.
        try (InputStream in = context.getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    public static boolean saveBitmap(Bitmap bitmap, File file) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect; a directory or an unwritable
            // path throws on open, and false is returned.
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return false;
        }
    }
}
