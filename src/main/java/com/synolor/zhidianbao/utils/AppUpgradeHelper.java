package com.synolor.zhidianbao.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.fanwe.library.utils.SDToast;
import com.synolor.zhidianbao.network.RetrofitClient;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

/**
 * App upgrade: asks whether to download the new version, downloads the apk from its URL through
 * ApiService.download into the app's external download folder, then hands it to the installer.
 */
public class AppUpgradeHelper {

    private static final String APK_TYPE = "application/vnd.android.package-archive";

    private final Activity mActivity;

    public AppUpgradeHelper(Activity activity) {
        mActivity = activity;
    }

    /**
     * @param type        unused: AboutActivity passes 0, and the helper always asks first
     * @param downloadUrl where the apk is
     * @param version     the new version name, shown in the question and used in the file name
     */
    public void check(Activity activity, int type, final String downloadUrl, final String version) {
        if (TextUtils.isEmpty(downloadUrl)) {
            SDToast.showToast("下载地址为空");
            return;
        }
        DialogUtil.showCommonDialog(activity, "发现新版本", "新版本V" + version + "，是否下载更新？",
                "立即更新", "以后再说", new DialogUtil.CommonCallbackWithCancel() {
                    @Override
                    public void onPositive() {
                        download(downloadUrl, version);
                    }

                    @Override
                    public void onNegative() {

                    }
                });
    }

    private void download(String downloadUrl, String version) {
        SDToast.showToast("开始下载");
        final File apk = new File(mActivity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                "zhidianbao_" + version + ".apk");
        RetrofitClient.getInstance().apiService().download(downloadUrl)
                .map(body -> save(body, apk))
                .compose(RxUtil.applySchedulers())
                .subscribe(new Observer<File>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(File file) {
                        SDToast.showToast("下载完成");
                        install(file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        SDToast.showToast("下载失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private static File save(ResponseBody body, File apk) throws IOException {
        apk.getParentFile().mkdirs();
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(apk)) {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        }
        return apk;
    }

    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From Android 7 a file:// URI may not leave the app: the installer reads it through
            // the app's FileProvider.
            uri = FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".fileprovider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, APK_TYPE);
        mActivity.startActivity(intent);
    }
}
