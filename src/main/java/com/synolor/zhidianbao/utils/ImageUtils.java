/*
 * Decodes, rescales and stores bitmaps: decoding reads the image size first and then decodes at a
 * reduced sampling, and saving writes JPEG files into a shared image directory.
 */
package com.synolor.zhidianbao.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Environment;

import com.synolor.zhidianbao.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片的压缩、缩放与保存
 */
public class ImageUtils {

    /**
     * 按不超过 reqWidth x reqHeight 的采样率解码图片，解码失败时返回 null
     */
    public static Bitmap getCompressedBitmapFromImagePath(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions into outWidth and outHeight and allocates no
        // pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int inSampleSize = 1;
        // Doubles the sample size while the next halving still keeps both sides at or above the
        // request; e.g. 4000x3000 with a 1000x700 request stops at 4, giving 1000x750.
        while (options.outWidth / (inSampleSize * 2) >= reqWidth
                && options.outHeight / (inSampleSize * 2) >= reqHeight) {
            inSampleSize *= 2;
        }
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 把图片缩放到 width x height
     */
    public static Bitmap zoomBitmap(Bitmap bitmap, int width, int height) {
        Matrix matrix = new Matrix();
        // Width and height scale independently, so the aspect ratio can change: 200x100 to 100x100
        // scales by 0.5 and 1.
        matrix.postScale((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 以 JPEG 保存到图片缓存目录（外部存储的 myimages，SD 卡未挂载时为应用缓存目录下的 myimages），
     * 文件名为 fileName.jpg
     */
    public static File saveFile(Bitmap bitmap, String fileName) throws IOException {
        File dir;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = new File(Environment.getExternalStorageDirectory(), "myimages");
        } else {
            dir = new File(App.appContext().getCacheDir(), "myimages");
        }
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        // An existing file with the same name is overwritten.
        File file = new File(dir, fileName + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 90 of 100; try-with-resources closes the stream even if writing throws.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
        }
        return file;
    }
}
