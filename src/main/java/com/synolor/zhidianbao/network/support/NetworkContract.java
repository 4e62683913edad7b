/*
 * Callback contracts for views: show and hide progress, report success with a typed result or
 * report an error, and ContentInterface joins both.
 */
package com.synolor.zhidianbao.network.support;

public class NetworkContract {

    public interface ProgressInterface {

        void showProgress();

        void hideProgress();
    }

    public interface IView<T> {

        void onSuccess(T result);

        void onError(Throwable throwable);
    }

    public interface ContentInterface<T> extends ProgressInterface, IView<T> {

    }
}
