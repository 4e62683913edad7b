/*
 * Starts the camera, gallery and crop activities for results and prepares the files they write to.
 * Every file Uri handed to another app goes through shareable first; the caller then reads the
 * camera image back from the path built from imageName and the crop from the outUri it passed,
 * such as one made from getPath.
 */
package com.synolor.zhidianbao.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * 拍照、相册选图与裁剪。请求码：1 拍照，2 相册，3 裁剪（ElecAddActivity、ElecUpdateActivity 的
 * onActivityResult 按这三个码处理）。
 */
public class PhotoUtil {

    /**
     * 拍照图片的路径后缀：SD 卡挂载时接在外部存储根目录后，否则接在应用 files 目录后。
     */
    public static String imageName = "/myimages/camera.jpg";

    /**
     * 裁剪图片存放的目录（设置页的清除缓存删除的正是外部存储下的这个目录）
     */
    private static final String IMAGE_DIR = "myimages";

    /**
     * 拍照，结果以请求码 1 返回，图片写入 {@link #imageName}
     */
    public static void photograph(Activity activity) {
        File file;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // The path is joined as text, so imageName must start with a separator.
            file = new File(Environment.getExternalStorageDirectory() + imageName);
        } else {
            file = new File(activity.getFilesDir() + imageName);
        }
        // Creates the parent directory the camera writes into.
        file.getParentFile().mkdirs();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, shareable(activity, Uri.fromFile(file)));
        // Lets the camera app write to the output Uri when it is a FileProvider content Uri.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, 1);
    }

    /**
     * 从相册选取，结果以请求码 2 返回，图片的 Uri 在返回 Intent 的 data 中
     */
    public static void selectPictureFromAlbum(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, 2);
    }

    /**
     * 裁剪图片，结果以请求码 3 返回，裁剪后的图片写入 outUri
     */
    public static void startPhotoZoom(Activity activity, Uri uri, int width, int height, Uri outUri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(shareable(activity, uri), "image/*");
        intent.putExtra("crop", "true");
        // Square crop; outputX and outputY set the result size in pixels.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", height);
        intent.putExtra("scale", true);
        // With return-data false the cropped bitmap is not put into the result Intent; it is read
        // from outUri instead.
        intent.putExtra("return-data", false);
        Uri out = shareable(activity, outUri);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, out);
        // 裁剪应用经 ClipData 获得输出 Uri 的写权限
        intent.setClipData(ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, out));
        // Read access for the source image, write access for the output.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        activity.startActivityForResult(intent, 3);
    }

    /**
     * Android 7 起 file:// 的 Uri 不能交给其他应用，改用应用 FileProvider 的 content:// Uri；其他 Uri 原样返回
     */
    private static Uri shareable(Activity activity, Uri uri) {
        // Only file Uris on Android 7 and later are converted; content Uris, such as those from
        // the gallery, pass unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && "file".equals(uri.getScheme())) {
            // The authority is the package name plus .fileprovider and must match the FileProvider
            // the app declares.
            return FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File(uri.getPath()));
        }
        return uri;
    }

    /**
     * 新生成一个存放裁剪后图片的路径，目录建不出来时返回空字符串
     */
    public static String getPath(Context context) {
        File dir;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = new File(Environment.getExternalStorageDirectory(), IMAGE_DIR);
        } else {
            dir = new File(context.getFilesDir(), IMAGE_DIR);
        }
        // An empty return means no directory; callers should check before building a Uri from it.
        if (!dir.exists() && !dir.mkdirs()) {
            return "";
        }
        // The millisecond timestamp gives each call a new file name, so earlier crops are kept.
        return new File(dir, "crop_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
    }

    /**
     * 按不超过 width x height 的大小解码图片，文件不存在或解码失败时返回 null
     */
    public static Bitmap convertToBitmap(String path, int width, int height) {
        if (path == null || !new File(path).exists()) {
            return null;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        int scale = 1;
        // The sample size is the larger of the two whole-number ratios; e.g. 1000x500 into 400x400
        // gives max(2, 1) = 2, decoding about 500x250.
        if (opts.outWidth > width || opts.outHeight > height) {
            // Math.max(..., 1) keeps a zero or negative request from dividing by zero.
            scale = Math.max(opts.outWidth / Math.max(width, 1), opts.outHeight / Math.max(height, 1));
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = Math.max(scale, 1);
        return BitmapFactory.decodeFile(path, opts);
    }
}
