/*
 * Starts Glide image requests bound to the application context, so loads are not tied to any one
 * screen's lifecycle; callers finish each request themselves.
 */
package com.synolor.zhidianbao.utils;

import android.support.annotation.DrawableRes;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.synolor.zhidianbao.App;

/**
 * 图片加载，使用Application的Context，调用方接着 .into(ImageView)
 */
public class GlideUtil {

    /**
     * Holds static helpers only.
     */
    private GlideUtil() {
    }

    /**
     * @param url 图片地址，可以为null（不显示图片）
     */
    public static DrawableTypeRequest<String> load(String url) {
        return Glide.with(App.appContext()).load(url);
    }

    public static DrawableTypeRequest<Integer> load(@DrawableRes int drawableRes) {
        return Glide.with(App.appContext()).load(drawableRes);
    }
}
