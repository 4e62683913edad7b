/*
 * A Toolbar whose content comes from one inflated layout. It has a centered title button that
 * shows a logo and/or text, a back button, and an action slot holding either a text button or an
 * image button. Initialization binds these views, reads styled attributes and applies them through
 * the public setters. It then routes clicks from the three buttons to one optional listener. The
 * setTitle and setLogo overrides clear the Toolbar's own title and logo and draw into the title
 * button instead. Detaching drops most of the view references, and attaching looks them up again.
 */
package com.synolor.zhidianbao.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.TextViewCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.fanwe.library.utils.SDViewUtil;
import com.synolor.zhidianbao.R;

public class TLDToolbar extends Toolbar implements View.OnClickListener {    // Side Icon


    // Center
    // Horizontal Center [[ icon - logo ]]
    public DrawableCenterButton mTitleTextView;
    /**
     * Bound in initialize and again on attach. Unlike the other view fields it is not cleared on
     * detach, and no click listener is set on it here.
     */
    public ImageButton mActionBackImageButton;

    //    Left Back
    public Button mBackButton;
    //    Right Text
    public Button mActionButton;
    // Vertical Center
    public ImageButton mActionImageButton;

    public Button getmBackButton() {
        return mBackButton;
    }

    /**
     * Only the field changes. The next attach looks up the inflated back button again and replaces
     * whatever was set here.
     */
    public void setmBackButton(Button mBackButton) {
        this.mBackButton = mBackButton;
    }

    public Button getmActionButton() {
        return mActionButton;
    }

    public void setmActionButton(Button mActionButton) {
        this.mActionButton = mActionButton;
    }

    @Nullable
    private OnButtonClickListener listener;

    public TLDToolbar(Context context) {
        this(context, null);
    }

    public TLDToolbar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TLDToolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs);
    }

    private void initialize(Context context, @Nullable AttributeSet attrs) {
        // Inflated with attachToRoot true so the layout's views sit inside this toolbar and
        // findViewById can reach them. The title button must be bound before the attributes are
        // applied, because setLogo and showLogo write to it.
        LayoutInflater.from(context).inflate(R.layout.include_toolbar, this, true);
        //--- Title
        mTitleTextView = (DrawableCenterButton) findViewById(android.R.id.title);

        // Values are read by position within the TLDToolbar styleable, and all three flags default
        // to false.
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TLDToolbar, 0, 0);
        boolean showBackButton = array.getBoolean(6, false);
        boolean showActionButton = array.getBoolean(4, false);
        boolean showActionImage = array.getBoolean(5, false);
        String backText = array.getString(2);
        String title = array.getString(7);
        String actionText = array.getString(1);
        Drawable logo = array.getDrawable(3);
        Drawable action = array.getDrawable(0);
        array.recycle();

        mBackButton = (Button) findViewById(R.id.actionBackButton);
        mActionButton = (Button) findViewById(R.id.actionButton);
        mActionImageButton = (ImageButton) findViewById(R.id.actionImageButton);
        mActionBackImageButton = (ImageButton) findViewById(R.id.actionBackImageButton);

        // White is applied after inflation, overriding any text color the inflated layout set.
        mTitleTextView.setTextColor(getResources().getColor(R.color.white));
        mBackButton.setTextColor(getResources().getColor(R.color.white));
        mActionButton.setTextColor(getResources().getColor(R.color.white));

        // The back button shows when the flag is set, or when back text is given. With the flag
        // set, the text attribute is not applied; with neither, the button is gone.
        if (showBackButton) {
            showBackButton(true);
        } else {
            if (!TextUtils.isEmpty(backText)) {
                setBackButton(backText);
            } else {
                showBackButton(false);
            }
        }

        // Both showActionButton and showActionImageButton make both action views visible. The
        // content step below then hides whichever view is not used.
        if (showActionButton) {
            showActionButton(true);
        } else if (showActionImage) {
            showActionImageButton(true);
        }

        // Text wins over a drawable. setActionButton hides the image button, and
        // setActionImageButtonDrawable shows the image button and hides the text button. Neither
        // call makes the text button visible.
        if (!TextUtils.isEmpty(actionText)) {
            setActionButton(actionText);
        } else if (action != null) {
            setActionImageButtonDrawable(action);
        }

        // A logo takes precedence over a title, so the title attribute is not applied when a logo
        // is given. When neither is given, the title button is gone.
        if (logo != null) {
            setLogo(logo);
        } else {
            if (!TextUtils.isEmpty(title)) {
                setTitle(title);
            } else {
                showLogo(false);
            }
        }

        // The toolbar itself listens to all three buttons, and onClick tells them apart by view
        // id.
        mBackButton.setOnClickListener(this);
        mActionButton.setOnClickListener(this);
        mActionImageButton.setOnClickListener(this);
    }

    @Override
    public void setLogo(@DrawableRes int resId) {
        // Resolves the resource with ContextCompat and passes it to the Drawable overload.
        setLogo(ContextCompat.getDrawable(getContext(), resId));
    }

    @Override
    public void setLogo(Drawable drawable) {
        // Clears the Toolbar's built-in logo so only the title button shows it. In a left-to-right
        // layout the start drawable is the left one, which DrawableCenterButton centers together
        // with any text.
        super.setLogo(null);
        if (drawable != null) {
            TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(mTitleTextView, drawable, null, null, null);
            SDViewUtil.setVisible(mTitleTextView);
        } else {
            SDViewUtil.setGone(mTitleTextView);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        // Clears the Toolbar's own title so the text appears only in the title button. The button
        // is made visible even for empty text.
        super.setTitle(null);

        if (mTitleTextView == null) {
            mTitleTextView = (DrawableCenterButton) findViewById(android.R.id.title);
        }

        mTitleTextView.setText(title);
        SDViewUtil.setVisible(mTitleTextView);
    }

    @Override
    public void setTitle(@StringRes int resId) {
        setTitle(getContext().getString(resId));
    }

    @Override
    protected void onDetachedFromWindow() {
        // onAttachedToWindow looks these up again; setTitle also does when it is called meanwhile.
        // The click listener stays for a toolbar attached again.
        super.onDetachedFromWindow();
        mTitleTextView = null;
        mActionImageButton = null;
        mBackButton = null;
        mActionButton = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mTitleTextView = (DrawableCenterButton) findViewById(android.R.id.title);
        mActionImageButton = (ImageButton) findViewById(R.id.actionImageButton);
        mBackButton = (Button) findViewById(R.id.actionBackButton);
        mActionButton = (Button) findViewById(R.id.actionButton);
    }

    /**
     * show logo image
     */
    public TLDToolbar showLogo(boolean show) {
        if (show) {
            SDViewUtil.setVisible(mTitleTextView);
        } else {
            SDViewUtil.setGone(mTitleTextView);
        }
        return this;
    }

    /**
     * Shows the bundled login logo. setLogo already makes the title button visible for a non-null
     * drawable.
     */
    public TLDToolbar showDefaultLogo() {
        setLogo(R.drawable.ic_login_logo);
        SDViewUtil.setVisible(mTitleTextView);
        return this;
    }

    /**
     * show backButton
     */
    public TLDToolbar showBackButton(boolean show) {
        if (show) {
            SDViewUtil.setVisible(mBackButton);
        } else {
            SDViewUtil.setGone(mBackButton);
        }
        return this;
    }

    /**
     * show ActionButton and ActionImageButton
     */
    public TLDToolbar showActionButton(boolean show) {
        if (show) {
            SDViewUtil.setVisible(mActionButton);
            SDViewUtil.setVisible(mActionImageButton);
        } else {
            SDViewUtil.setGone(mActionButton);
            SDViewUtil.setGone(mActionImageButton);
        }
        return this;
    }

    /**
     * show ActionButton and ActionImageButton
     */
    public TLDToolbar showActionImageButton(boolean show) {
        // Has the same effect as showActionButton: both action views are shown or hidden together.
        if (show) {
            SDViewUtil.setVisible(mActionButton);
            SDViewUtil.setVisible(mActionImageButton);
        } else {
            SDViewUtil.setGone(mActionButton);
            SDViewUtil.setGone(mActionImageButton);
        }
        return this;
    }

    /**
     * 设置ActionImageButton的图片
     */
    public TLDToolbar setActionImageButtonDrawable(@DrawableRes int drawableRes) {
        setActionImageButtonDrawable(ContextCompat.getDrawable(getContext(), drawableRes));
        return this;
    }

    /**
     * 设置ActionImageButton的图片
     */
    public TLDToolbar setActionImageButtonDrawable(Drawable drawable) {
        // A null drawable clears the image and hides the image button, without showing the text
        // button.
        mActionImageButton.setImageDrawable(drawable);
        if (drawable != null) {
            SDViewUtil.setVisible(mActionImageButton);
            SDViewUtil.setGone(mActionButton);
        } else {
            SDViewUtil.setGone(mActionImageButton);
        }
        return this;
    }

    /**
     * 设置ActionButton的背景
     */
    public TLDToolbar setActionButtonBackground(@DrawableRes int backgroundRes) {
        setActionButtonBackground(ContextCompat.getDrawable(getContext(), backgroundRes));
        return this;
    }

    /**
     * 设置ActionButton的背景
     */
    public TLDToolbar setActionButtonBackground(Drawable drawable) {
        // Setting a background commits the action slot to the text button: the image button is
        // hidden and the text button is shown.
        SDViewUtil.setBackgroundDrawable(mActionButton, drawable);
        SDViewUtil.setGone(mActionImageButton);
        SDViewUtil.setVisible(mActionButton);
        return this;
    }

    /**
     * set text of action button. Whether it shows is left to showActionButton.
     */
    public TLDToolbar setActionButton(CharSequence text) {
        // Hides the image button but leaves the text button's visibility as it was.
        mActionButton.setText(text);
        SDViewUtil.setGone(mActionImageButton);
        return this;
    }

    /**
     * set text of action button.
     */
    public TLDToolbar setActionButton(@StringRes int resId) {
        setActionButton(getContext().getString(resId));
        return this;
    }

    public TLDToolbar setBackButton(CharSequence text) {
        // Null or empty text hides the back button instead of showing an empty one.
        if (TextUtils.isEmpty(text)) {
            SDViewUtil.setGone(mBackButton);
        } else {
            mBackButton.setText(text);
            SDViewUtil.setVisible(mBackButton);
        }
        return this;
    }

    public TLDToolbar setBackButton(@StringRes int resId) {
        setBackButton(getContext().getString(resId));
        return this;
    }

    /**
     * set on button click listener.
     */
    public TLDToolbar setOnButtonClickListener(OnButtonClickListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        // Both action views report to onActionButtonClick, so the listener checks the view passed
        // in to tell which one was tapped.
        switch (v.getId()) {
            case R.id.actionBackButton:
                if (listener != null) {
                    listener.onBackButtonClick(v);
                }
                break;
            case R.id.actionButton:
            case R.id.actionImageButton:
                if (listener != null) {
                    listener.onActionButtonClick(v);
                }
                break;
            default:
                break;
        }
    }


    public interface OnButtonClickListener {
        /**
         * be called when click back button.
         */
        void onBackButtonClick(View v);

        /**
         * be called when click action button.
         */
        void onActionButtonClick(View v);
    }

}
