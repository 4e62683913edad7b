package com.synolor.zhidianbao.utils;

import android.widget.Button;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class RxUtil {

    /**
     * Requests run on the io scheduler and deliver on the main thread.
     */
    public static <T> ObservableTransformer<T, T> applySchedulers() {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Disables the button and counts the seconds down on it, then gives its text back. The
     * countdown ends with the screen that owns provider.
     */
    public static void getCountdown(long seconds, Button button, CompositeDisposable provider) {
        CharSequence text = button.getText();
        button.setEnabled(false);
        provider.add(Observable.intervalRange(0, seconds + 1, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> {
                    long left = seconds - tick;
                    if (left > 0) {
                        button.setText(left + "s");
                    } else {
                        button.setText(text);
                        button.setEnabled(true);
                    }
                }));
    }
}
