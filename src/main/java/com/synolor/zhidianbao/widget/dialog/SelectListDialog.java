/*
 * A ListDialog that registers itself as its own button callback. On the positive action it copies
 * the adapter's current items into a new list and passes it, with an index chosen through
 * setListConfig, to the result callback. The negative action does nothing here.
 */
package com.synolor.zhidianbao.widget.dialog;

import android.app.Activity;
import android.content.DialogInterface;

import com.synolor.zhidianbao.adapter.base.BaseRecyclerAdapter;
import com.synolor.zhidianbao.utils.DialogUtil;
import com.synolor.zhidianbao.utils.config.ListConfig;

import java.util.ArrayList;
import java.util.List;

public class SelectListDialog<T> extends ListDialog<T> implements DialogUtil.CommonCallbackWithCancel {

    public interface SelectResultCallback<T> {
        void onSelectResult(List<T> data, int callbackIndex);
    }

    private SelectResultCallback mResultCallback;

    /**
     * Stays 0 unless setListConfig(config, index) is used; it is passed back unchanged so a shared
     * callback can tell which list produced the result.
     */
    private int mCallbackIndex = 0;

    public SelectListDialog(Activity activity, BaseRecyclerAdapter adapter) {
        super(activity, adapter);
        setClickListener(this);
    }

    public void setResultCallback(SelectResultCallback resultCallback) {
        this.mResultCallback = resultCallback;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    public void setListConfig(ListConfig listConfig, int callbackIndex) {
        super.setListConfig(listConfig);
        this.mCallbackIndex = callbackIndex;
    }

    @Override
    public void onPositive() {
        // A new list, so the callback can add or remove entries without changing the adapter's own
        // collection; with no callback set, the result is dropped.
        List result = new ArrayList<>();
        result.addAll(mAdapter.getItems());
        if (mResultCallback != null) {
            mResultCallback.onSelectResult(result, mCallbackIndex);
        }
    }

    @Override
    public void onNegative() {

    }
}
