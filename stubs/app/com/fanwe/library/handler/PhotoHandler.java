// Stand-in for the fanwe SDLibrary's PhotoHandler, which no registry serves: starts the album or
// the camera for a result and, from the activity's onActivityResult, hands the listener the
// picked image (or the camera's picture) copied into a File in the cache directory.
package com.fanwe.library.handler;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PhotoHandler {

    public static final int REQUEST_CODE_GET_PHOTO_FROM_ALBUM = 10001;
    public static final int REQUEST_CODE_GET_PHOTO_FROM_CAMERA = 10002;

    private final Activity mActivity;
    private PhotoHandlerListener mListener;

    public PhotoHandler(Activity activity) {
        mActivity = activity;
    }

    public void setListener(PhotoHandlerListener listener) {
        mListener = listener;
    }

    public void getPhotoFromAlbum() {
        start(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_CODE_GET_PHOTO_FROM_ALBUM);
    }

    public void getPhotoFromCamera() {
        // Without EXTRA_OUTPUT the camera returns its picture as a bitmap under "data".
        start(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CODE_GET_PHOTO_FROM_CAMERA);
    }

    private void start(Intent intent, int requestCode) {
        try {
            mActivity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            mListener.onFailure("没有可用的应用");
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_GET_PHOTO_FROM_ALBUM && requestCode != REQUEST_CODE_GET_PHOTO_FROM_CAMERA) {
            return;
        }
        try {
            File file = new File(mActivity.getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
            if (requestCode == REQUEST_CODE_GET_PHOTO_FROM_ALBUM) {
                try (InputStream in = mActivity.getContentResolver().openInputStream(data.getData());
                     OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int count;
                    while ((count = in.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                    }
                }
                mListener.onResultFromAlbum(file);
            } else {
                Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                try (OutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                }
                mListener.onResultFromCamera(file);
            }
        } catch (IOException | RuntimeException e) {
            mListener.onFailure("获取图片失败");
        }
    }

    public interface PhotoHandlerListener {
        void onResultFromAlbum(File file);

        void onResultFromCamera(File file);

        void onFailure(String content);
    }
}
