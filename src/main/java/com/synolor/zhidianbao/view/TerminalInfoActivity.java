/*
 * Shows the details of one terminal, found by its serial number, and runs a firmware update for
 * it. onCreate reads the serial from the intent, and onPostCreate shows it and requests the
 * terminal info that fills the rows. A click on the toggle button checks the versions. If the
 * current and new versions differ, the button is disabled and an update is requested. A successful
 * request starts a thread that counts progress once per second and posts each value to the bar on
 * the main thread. It then checks the version again to report success or failure. The progress
 * field is shared between that thread and the main thread, and onDestroy stops the count by
 * setting it to 200.
 */
package com.synolor.zhidianbao.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.fanwe.library.utils.SDToast;
import com.synolor.zhidianbao.App;
import com.synolor.zhidianbao.R;
import com.synolor.zhidianbao.model.TerminalInfoModel;
import com.synolor.zhidianbao.model.VersionModel;
import com.synolor.zhidianbao.presenter.TerminalInfoPresenter;
import com.synolor.zhidianbao.utils.GlideUtil;
import com.synolor.zhidianbao.utils.Logs;
import com.synolor.zhidianbao.view.base.BaseToolbarActivity;
import com.synolor.zhidianbao.widget.CommonRowView;

import icepick.State;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import nucleus.factory.RequiresPresenter;

@RequiresPresenter(TerminalInfoPresenter.class)
public class TerminalInfoActivity extends BaseToolbarActivity<TerminalInfoPresenter> {

    /**
     * Intent extra key: start writes it and onCreate reads it.
     */
    private static final String EXTRA_TERMINAL_SERIAL_NO = "EXTRA_TERMINAL_SERIAL_NO";
    @BindView(R.id.iv_avatar)
    ImageView mIvAvatar;
    @BindView(R.id.ll_avatar)
    FrameLayout mLlAvatar;
    @BindView(R.id.tv_number)
    TextView mTvNumber;
    @BindView(R.id.crv_model)
    CommonRowView mCrvModel;
    @BindView(R.id.crv_provider)
    CommonRowView mCrvProvider;
    @BindView(R.id.crv_communication)
    CommonRowView mCrvCommunication;
    @BindView(R.id.crv_version)
    CommonRowView mCrvVersion;
    @BindView(R.id.crv_ip)
    CommonRowView mCrvIp;

    /**
     * Icepick saves and restores this field through the generated injector, but onCreate reassigns
     * it from the intent after super.onCreate, so the intent's value is the one used.
     */
    @State
    String mSerialNo;

    @BindView(R.id.number_progress_bar)
    NumberProgressBar numberProgressBar;
    @BindView(R.id.ll_updating_tip)
    LinearLayout llUpdatingTip;
    @BindView(R.id.btn_toggle)
    Button btnToggle;

    String TAG = "TerminalInfoActivity";

    /**
     * Upper bound of the counting loop. Progress starts at 0 and the check is total >= progress,
     * so the loop runs 71 times and leaves progress at 71, on a bar whose max is 100.
     */
    int total = 70;
    /**
     * Written by the counting thread and by the main thread (onDestroy, onViewClicked). Volatile
     * so each side sees the other's writes, and 200 is the stop sentinel.
     */
    volatile int progress = 0;
    /**
     * Bound to the main looper so the counting thread can touch views only through posted
     * runnables.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    /**
     * A null context falls back to the application context. An empty serial shows a toast and
     * launches nothing.
     */
    public static void start(Context context, String serialNo) {
        if (context == null)
            context = App.appContext();
        if (TextUtils.isEmpty(serialNo)) {
            SDToast.showToast("序列号不能为空");
            return;
        }
        Intent intent = new Intent(context, TerminalInfoActivity.class);
        // A non-activity context has no task to join, so the activity needs a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(EXTRA_TERMINAL_SERIAL_NO, serialNo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarContentView(R.layout.act_terminal_info);
        mSerialNo = getIntent().getStringExtra(EXTRA_TERMINAL_SERIAL_NO);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The serial is shown before the request starts, so it is visible while the info loads.
        initViews();
        requestTerminalInfo();
    }

    private void initViews() {
        getToolbar().showBackButton(true).setBackButton(" ")
                .showActionButton(false)
                .setTitle("终端详情");
        mTvNumber.setText(mSerialNo);
    }

    private void requestTerminalInfo() {
        // Hidden again in both onError and onComplete; onNext leaves the progress indicator up.
        showProgress();
        getPresenter().requestTerminalInfo(mSerialNo).subscribe(new Observer<TerminalInfoModel>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(TerminalInfoModel terminalInfoModel) {
                TerminalInfoModel.BoxDataBean boxData = terminalInfoModel.getBoxData();
                // With no box data, nothing is updated, not even the avatar image.
                if (boxData == null)
                    return;
                GlideUtil.load(terminalInfoModel.getImgUrl()).into(mIvAvatar);
                mCrvModel.setTvRight(boxData.getCertTypeMsg());
                mCrvProvider.setTvRight(boxData.getManufacturer());
                mCrvCommunication.setTvRight(boxData.getCommTypeMsg());
                mCrvIp.setTvRight(boxData.getIp());
                mCrvVersion.setTvRight(boxData.getVersion());
            }

            @Override
            public void onError(Throwable e) {
                // On failure, the rows keep their layout defaults; only the stack trace is
                // printed.
                hideProgress();
                e.printStackTrace();
            }

            @Override
            public void onComplete() {
                hideProgress();
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // 200 ends the update progress loop and skips the final version check
        synchronized (this) {
            // Written under the same activity lock that the counting thread holds while it checks
            // and increments, so an increment cannot overwrite the sentinel.
            progress = 200;
        }
    }

    @OnClick(R.id.btn_toggle)
    public void onViewClicked() {
        // The reset lets a new counting loop run after an earlier one finished at 71.
        progress = 0;
        requestTerminalVersion_pd(mSerialNo);

    }

    /**
     * A true result shows the tip and starts the counting thread. A false result or an error
     * re-enables the button and shows a failure toast. onComplete does nothing.
     */
    public void requestTerminalUpdate(final String serialNo) {
        getPresenter().requestTerminalUpdate(serialNo).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(Boolean aBoolean) {
                if (aBoolean) {
                    llUpdatingTip.setVisibility(View.VISIBLE);
                    numberProgressBar.setMax(100);
                    // Each pass increments, posts and then sleeps 1000 ms, so a full run takes
                    // about 71 seconds.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {

                            // Re-reads progress on each pass; the 200 sentinel also fails this
                            // check, on top of the explicit break below.
                            while (total >= progress) {
                                // Checking and incrementing under the lock keeps them atomic with
                                // respect to onDestroy writing 200.
                                synchronized (TerminalInfoActivity.this) {
                                    if (progress == 200) {
                                        break;
                                    }
                                    progress++;
                                }
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The runnable reads progress when it runs, not when it
                                        // was posted, so it may show a later value, and it skips
                                        // the update once the sentinel is set.
                                        if (progress == 200) {
                                            return;
                                        }
                                        numberProgressBar.setProgress(progress);
                                    }
                                });
                                SystemClock.sleep(1000);
                            }
                            // Posted once after the loop ends. It runs the final version check
                            // unless the activity was destroyed in the meantime.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (progress == 200) {
                                        return;
                                    }
                                    requestTerminalVersion(serialNo);
                                }
                            });

                        }
                    }).start();
                } else {
                    btnToggle.setEnabled(true);
                    SDToast.showToast("请求失败");
                }

            }

            @Override
            public void onError(Throwable e) {
                btnToggle.setEnabled(true);
                SDToast.showToast("请求失败");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Version check before an update. Different versions disable the button and request the update
     * for mSerialNo, not for the serialNo argument. Equal versions show the no-new-version toast
     * and hide the tip. Errors are ignored, so the button stays enabled.
     */
    public void requestTerminalVersion_pd(String serialNo) {
        getPresenter().requestTerminalVersion(serialNo).subscribe(new Observer<VersionModel>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(VersionModel versionModel) {
                if (!versionModel.getCurrentVersion().equals(versionModel.getNewVersion())) {
                    btnToggle.setEnabled(false);
                    requestTerminalUpdate(mSerialNo);
                } else {
                    SDToast.showToast("没有最新版本");
                    llUpdatingTip.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * Version check after an update. Equal current and new versions mean the update succeeded. The
     * button is re-enabled and the tip hidden on every outcome, including an error.
     */
    public void requestTerminalVersion(String serialNo) {
        getPresenter().requestTerminalVersion(serialNo).subscribe(new Observer<VersionModel>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(VersionModel versionModel) {
                btnToggle.setEnabled(true);
                Logs.d(TAG, "VersionModel:" + versionModel.toString());

                if (versionModel.getCurrentVersion().equals(versionModel.getNewVersion())) {
                    SDToast.showToast("固件升级成功");
                    llUpdatingTip.setVisibility(View.INVISIBLE);
                } else {
                    SDToast.showToast("固件升级失败");
                    llUpdatingTip.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onError(Throwable e) {
                btnToggle.setEnabled(true);
                llUpdatingTip.setVisibility(View.INVISIBLE);
                SDToast.showToast("请求失败");
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
