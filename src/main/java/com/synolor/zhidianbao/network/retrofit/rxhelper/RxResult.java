/*
 * Turns Retrofit responses wrapped in BaseResponse into streams of their obj payload, mapping
 * errCode and bizCode to typed exceptions. handleResult chains a code check, RetryWithDelay, a
 * token-refresh fallback and schedulers, in that order. Network errors and plain BaseException are
 * retried once after two seconds, while business errors fail at once. Auth errors (HTTP 401 or
 * TokenErrorException) fetch new tokens through createTokenObvervable, store them in
 * AccountManager and resubscribe the caller's request through handleResult again. A failed refresh
 * logs out, opens LoginActivity and completes the stream empty.
 */
package com.synolor.zhidianbao.network.retrofit.rxhelper;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.fanwe.library.utils.SDToast;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.synolor.zhidianbao.App;
import com.synolor.zhidianbao.model.TokenModel;
import com.synolor.zhidianbao.model.base.BaseResponse;
import com.synolor.zhidianbao.network.RetrofitClient;
import com.synolor.zhidianbao.network.retrofit.exception.BaseException;
import com.synolor.zhidianbao.network.retrofit.exception.BizBaseException;
import com.synolor.zhidianbao.network.retrofit.exception.TokenErrorException;
import com.synolor.zhidianbao.requestBean.RefreshTokenBean;
import com.synolor.zhidianbao.utils.Logs;
import com.synolor.zhidianbao.utils.RxUtil;
import com.synolor.zhidianbao.utils.account.AccountManager;
import com.synolor.zhidianbao.view.LoginActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

public class RxResult {
    /**
     * toBeResumed must be the same request as upstream, because after a token refresh it is
     * resubscribed in place of the failed call; retryWhen sits before onErrorResumeNext so only
     * errors that outlast the retry reach the refresh step.
     */
    public static <T> ObservableTransformer<BaseResponse<T>, T> handleResult(Observable<BaseResponse<T>> toBeResumed) {
        return upstream -> upstream.flatMap((Function<BaseResponse<T>, ObservableSource<T>>) response -> {
            int errCode = response.getErrCode();
            int bizCode = response.getBizCode();

            Logs.d("http", "errCode:" + errCode + " bizCode:" + bizCode);
            // bizCode 20 counts as success whatever errCode is: errCode 5 with bizCode 20 still
            // emits obj, while errCode 0 with bizCode 3 falls to the business branch.
            if ((errCode == 0 && bizCode == 0) || bizCode == 20) {
                Logs.d("http", "返回json:" + response.getObj());
                // RxJava 2 carries no null item: a success without obj ends as a business error,
                // which is not retried.
                if (response.getObj() == null) {
                    return Observable.error(new BizBaseException("bizCode:" + bizCode, "obj is null"));
                }
                return Observable.just(response.getObj());
            }else if(errCode==0){
                // Business errors are not retried, so this toast shows once for this stream.
                SDToast.showToast(response.getBizMsg());
                return Observable.error(new BizBaseException("bizCode:" + bizCode, response.getBizMsg()));
            }else if(errCode==4){
                // The token error is raised whatever the message says; the toast appears only when
                // the message holds the given text.
                if(response.getErrMsg() != null && response.getErrMsg().contains("用户未认证或已过期")){
                    SDToast.showToast(response.getErrMsg());
                }
                return Observable.error(new TokenErrorException("errCode:"+errCode, response.getErrMsg()));
            }else {
                // Any other nonzero errCode becomes a plain BaseException, which RetryWithDelay
                // treats as retryable.
                SDToast.showToast(response.getErrMsg());
                return Observable.error(new BaseException("errCode:" + errCode, response.getErrMsg()));
            }

        })
                .retryWhen(new RetryWithDelay(1,2000))
                .onErrorResumeNext(refreshTokenAndRetry(toBeResumed))
                .compose(RxUtil.applySchedulers());
    }

    /**
     * Used with retryWhen: each upstream error arrives on attempts, and emitting a timer tick
     * resubscribes upstream, while emitting an error ends the retrying.
     */
    public static class RetryWithDelay implements Function<Observable<? extends Throwable>, Observable<?>> {

        private final int maxRetries;
        private final int retryDelayMillis;
        /**
         * Counts every error seen by this instance and is never reset, so maxRetries bounds the
         * total retries of one handleResult call.
         */
        private int retryCount;

        public RetryWithDelay(final int maxRetries, final int retryDelayMillis) {
            this.maxRetries = maxRetries;
            this.retryDelayMillis = retryDelayMillis;
        }

        @Override
        public Observable<?> apply(Observable<? extends Throwable> attempts) {
            return attempts
                    .flatMap((Function<Throwable, Observable<?>>) throwable -> {
                        // business and auth errors are not retried
                        if (++retryCount <= maxRetries && !isBizError(throwable) && !isAuthError(throwable)) {
                            Log.e("RetryWithDelay",
                                    "get error, it will try after " + retryDelayMillis
                                            + " millisecond, retry count " + retryCount);
                            return Observable.timer(retryDelayMillis,
                                    TimeUnit.MILLISECONDS);
                        }
                            return Observable.error(throwable);
                    });
        }

        public boolean isBizError(Throwable throwable) {
            return throwable instanceof BizBaseException;
        }

        public boolean isAuthError(Throwable throwable) {
            if (throwable instanceof HttpException) {
                HttpException httpException = (HttpException) throwable;
                return httpException.code() == 401;
            }
            return throwable instanceof TokenErrorException;
        }
    }


    private static <T> Function<Throwable, ? extends Observable<? extends T>> refreshTokenAndRetry(final Observable<BaseResponse<T>> toBeResumed) {
        return throwable -> {
            throwable.printStackTrace();
            if (isAuthError(throwable)) {
                // Drops the rejected access token before asking for a new one.
                AccountManager.INSTANCE.storeToken("");
                return createTokenObvervable()
                        .flatMap((Function<BaseResponse<TokenModel>, Observable<? extends T>>) response -> {
                            Log.i("token", "refresh token success,token's validity is 10s\n" + "Resume last request");
                            int errCode = response.getErrCode();
                            int bizCode = response.getBizCode();
                            TokenModel model = response.getObj();
                            if (errCode == 0 && bizCode == 0 && model != null) {
                                AccountManager.INSTANCE.storeToken(model.getAccessToken());
                                AccountManager.INSTANCE.storeRefreshToken(model.getRefreshToken());
                                // Replays the original request under the new tokens with a fresh
                                // handleResult, so its result, or another auth error, is handled
                                // as on the first call.
                                return toBeResumed
                                        .compose(handleResult(toBeResumed));
                            } else {
                                // Only the first request whose refresh fails ends the session:
                                // the others find it ended and open no second login screen.
                                synchronized (RxResult.class) {
                                    if (TextUtils.isEmpty(AccountManager.INSTANCE.refreshToken())) {
                                        return Observable.empty();
                                    }
                                    AccountManager.INSTANCE.logout();
                                }
                                // Starting an activity from the application context rather than
                                // from an activity requires FLAG_ACTIVITY_NEW_TASK.
                                Intent intent = new Intent(App.appContext(), LoginActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                App.appContext().startActivity(intent);
                                // Completing empty ends the caller's stream with no item and no
                                // error, so onError handlers do not run.
                                return Observable.empty();
                            }
                        });

            } else {
                // Non-auth errors, including business errors and exhausted retries, reach the
                // subscriber unchanged.
                return Observable.error(throwable);
            }
        };
    }

    /**
     * Same test as RetryWithDelay.isAuthError: HTTP 401 or a TokenErrorException raised for
     * errCode 4.
     */
    private static boolean isAuthError(Throwable throwable) {
        if (throwable instanceof HttpException) {
            HttpException httpException = (HttpException) throwable;
            return httpException.code() == 401;
        }
        return throwable instanceof TokenErrorException;
    }

    /**
     * Cold: each subscription makes a new refresh call, emits its response and then completes, or
     * errors if the call or its setup fails.
     */
    public static Observable<BaseResponse<TokenModel>> createTokenObvervable() {
        return Observable.create(emitter -> {
            try {
                if (!emitter.isDisposed()) {
                    final String userId = AccountManager.INSTANCE.userId();
                    final String refreshToken = AccountManager.INSTANCE.refreshToken();
                    // Without a user id or refresh token there is nothing to refresh: an empty
                    // response, which logs out like a failed refresh.
                    if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(refreshToken)) {
                        emitter.onNext(new BaseResponse<>());
                        emitter.onComplete();
                        return;
                    }
                    Log.i("token", "Token is out of date. \nstart refresh token......");
                    Observable<BaseResponse<TokenModel>> net = RetrofitClient.getInstance().apiService().refreshToken(new RefreshTokenBean(refreshToken, userId));
                    // setDisposable ties the network subscription to this emitter, so disposing
                    // the outer stream cancels the refresh call.
                    emitter.setDisposable(net.subscribe(reponse -> {
                        emitter.onNext(reponse);
                        emitter.onComplete();
                    }, throwable -> {
                        throwable.printStackTrace();
                        emitter.onError(throwable);
                    }));
                }
            } catch (Exception e) {
                // Errors thrown while building the request, such as from the client or
                // AccountManager, are passed on through onError.
                emitter.onError(e);
            }
        });
    }
}
