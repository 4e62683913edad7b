/*
 * Base for the app's dialogs on SDDialogBase: each instance drops the window title, and subclasses
 * can ask for the keyboard to be shown.
 */
package com.synolor.zhidianbao.widget.dialog;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

import com.fanwe.lib.dialog.impl.SDDialogBase;

public class BaseDialog extends SDDialogBase
{
    public BaseDialog(Activity activity) {
        this(activity, 0);
    }

    public BaseDialog(Activity activity, int themeResId) {
        super(activity, themeResId);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    protected void showSoftInputFromWindow()
    {
        if(getOwnerActivity() == null)
        {
            return;
        }
        // Sets the mode on the owner activity's window, not on the dialog's own window.
        getOwnerActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
        );
    }

}
