/*
 * Wires an ElecUpdateActivity to its layout. The constructor looks up the terminal image, the
 * group-name field and the address list under a root view, stores them in the activity's fields,
 * and sends image clicks to onViewClicked, which opens the photo choice. unbind undoes this and
 * may run only once.
 */
package com.synolor.zhidianbao.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synolor.zhidianbao.R;

public class ElecUpdateActivity_ViewBinding implements Unbinder {
    private ElecUpdateActivity target;
    private View view2131230943;

    @UiThread
    public ElecUpdateActivity_ViewBinding(ElecUpdateActivity target) {
        // With no root given, the window's decor view is searched, so setToolbarContentView must
        // have run before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ElecUpdateActivity_ViewBinding(final ElecUpdateActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent, so a layout without the terminal image
        // fails at bind time.
        view = Utils.findRequiredView(source, R.id.iv_terminal, "field 'ivTerminal' and method 'onViewClicked'");
        target.ivTerminal = Utils.castView(view, R.id.iv_terminal, "field 'ivTerminal'", ImageView.class);
        // The clicked view is kept so unbind can remove its listener.
        view2131230943 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.editNumber = Utils.findRequiredViewAsType(source, R.id.edit_number, "field 'editNumber'", EditText.class);
        target.listAddress = Utils.findRequiredViewAsType(source, R.id.list_address, "field 'listAddress'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ElecUpdateActivity target = this.target;
        // A second unbind fails here instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivTerminal = null;
        target.editNumber = null;
        target.listAddress = null;

        // Dropping the listener removes the view's last reference back to the activity.
        view2131230943.setOnClickListener(null);
        view2131230943 = null;
    }
}
