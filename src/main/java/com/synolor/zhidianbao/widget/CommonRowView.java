/*
 * A reusable settings-style row that inflates one layout into this FrameLayout. The row has a left
 * icon, a left label, a right label, an optional right image, a right arrow and a bottom divider.
 * The constructor first binds the child views, then reads styled attributes and applies them
 * through the same public setters that callers use later. Every setter returns the row itself so
 * calls can be chained. Hiding uses INVISIBLE, so a hidden part still keeps its space in the row.
 * The getters expose the child views for changes the setters do not cover.
 */
package com.synolor.zhidianbao.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.synolor.zhidianbao.R;
import com.synolor.zhidianbao.utils.GlideUtil;

public class CommonRowView extends FrameLayout {
    /**
     * Each of these six child views is bound once in initView, which the constructor runs before
     * any attribute is read, so every setter can rely on them being non-null.
     */
    private ImageView imgLeft;  //最左边的图标
    //    left 标题
    private TextView tvLeft;
    //    RightText
    private TextView tvRight;
    //    Right IncomeArrow
    private ImageView imgRight;
    //    Right Arrow
    private ImageView ivRightActionImg;
    //    bottom divider
    private ImageView ivBottomDivider;

    public CommonRowView(Context context) {
        this(context, null);
    }

    public CommonRowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other constructors end here. The styled-attribute lookup below passes 0 for both
     * default-style arguments, so the defStyleAttr given here only reaches FrameLayout.
     */
    public CommonRowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        // Values are read by their position within the CommonRowView styleable rather than by
        // named constants, so changing that styleable's declaration changes which value each line
        // reads.
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CommonRowView, 0, 0);
        // A default of 0 doubles as the "not set" marker. Below, a color of 0 leaves the layout's
        // own text color in place, so a fully transparent color, which is also 0, cannot be
        // applied through the attributes.
        int tvLeftTxtColor = array.getColor(3, 0);
        int tvRightTxtColor = array.getColor(7, 0);
        boolean showtvLeft = array.getBoolean(10, true);
        boolean showtvRight = array.getBoolean(13, true);
        boolean showImgLeft = array.getBoolean(9, true);
        boolean showImgRightArrow = array.getBoolean(11, true);
        // Unlike the other visibility flags, this one defaults to false, so the right image starts
        // hidden.
        boolean showImgRightIncomeArrow = array.getBoolean(12, false);
        boolean showBottomDivider = array.getBoolean(8, true);
        String tvLeftText = array.getString(2);
        String tvRightText = array.getString(6);
        Drawable img = array.getDrawable(5);
        Drawable imgLeft = array.getDrawable(1);
        // When the attribute is absent, the divider color falls back to the gray_bg color
        // resource.
        int bottomDiverColor = array.getColor(0, getResources().getColor(R.color.gray_bg));
        // Recycled once every value has been copied out; the TypedArray must not be read after
        // this.
        array.recycle();

        // Text and images are only assigned to parts that are visible; a hidden part keeps
        // whatever the inflated layout gave it.
        showTvLeft(showtvLeft);
        if (showtvLeft) {
            setTvLeft(tvLeftText);
        }
        showTvRight(showtvRight);
        if (showtvRight) {
            setTvRight(tvRightText);
        }
        if (tvLeftTxtColor != 0) {
            tvLeft.setTextColor(tvLeftTxtColor);
        }
        if (tvRightTxtColor != 0) {
            tvRight.setTextColor(tvRightTxtColor);
        }
        showImgLeft(showImgLeft);
        if (showImgLeft) {
            // When the attribute is absent the drawable is null, which setImgLeft ignores, so the
            // layout's default icon remains.
            setImgLeft(imgLeft);
        }
        showImgRight(showImgRightIncomeArrow);
        if (showImgRightIncomeArrow) {
            setImgRight(img);
        }
        // The attributes only control the arrow's visibility; its image comes from the layout or
        // the setIvRightActionImg overloads.
        showIvRightArrowImg(showImgRightArrow);
        showIvBottomDivider(showBottomDivider);
        if (showBottomDivider) {
            setIvBottomDividerColorInt(bottomDiverColor);
        }
    }

    /**
     * Inflates with attachToRoot true, so the layout's views become children of this row and v is
     * the row itself; the lookups below search inside it.
     */
    private void initView() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.view_common_row_view, this, true);
        imgLeft = (ImageView) v.findViewById(R.id.iv_left);
        tvLeft = (TextView) v.findViewById(R.id.tv_left);
        tvRight = (TextView) v.findViewById(R.id.tv_right);
        imgRight = (ImageView) v.findViewById(R.id.iv_right);
        ivRightActionImg = (ImageView) v.findViewById(R.id.iv_right_arrow_img);
        ivBottomDivider = (ImageView) v.findViewById(R.id.iv_bottom_divider);
    }

    public CommonRowView showTvLeft(boolean visible) {
        tvLeft.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    public CommonRowView setTvLeft(String txtLeft) {
        tvLeft.setText(txtLeft);
        return this;
    }

    public CommonRowView showTvRight(boolean visible) {
        tvRight.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    public CommonRowView setTvRight(String txtRight) {
        tvRight.setText(txtRight);
        return this;
    }

    public CommonRowView setTvRightV1(CharSequence txtRight) {
        tvRight.setText(txtRight);
        return this;
    }

    /**
     * Returns the right label's current text as a String, so text set as a styled CharSequence
     * through setTvRightV1 comes back without its spans.
     */
    public String getTvRightTxt() {
        return String.valueOf(tvRight.getText());
    }

    public CommonRowView showImgLeft(boolean visible) {
        imgLeft.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    /**
     * A null drawable is ignored rather than clearing the icon. The int overload sets the resource
     * directly, with no such check.
     */
    public CommonRowView setImgLeft(Drawable drawable) {
        if (drawable != null) {
            imgLeft.setImageDrawable(drawable);
        }
        return this;
    }

    public CommonRowView showImgRight(boolean visible) {
        imgRight.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    public CommonRowView setImgRight(Drawable drawable) {
        if (drawable != null) {
            imgRight.setImageDrawable(drawable);
        }
        return this;
    }

    public CommonRowView showIvRightArrowImg(boolean visible) {
        ivRightActionImg.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    public CommonRowView showIvBottomDivider(boolean visible) {
        ivBottomDivider.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    /**
     * Takes an already resolved color value, as read from the attributes.
     * setIvBottomDividerColorRes takes a resource id instead, so passing one kind to the other
     * paints the wrong color.
     */
    public CommonRowView setIvBottomDividerColorInt(@ColorInt int color) {
        ivBottomDivider.setBackgroundColor(color);
        return this;
    }

    /**
     * Takes a color resource id and resolves it with Resources.getColor, unlike the constructor,
     * which applies already resolved color values.
     */
    public CommonRowView setTvLeftTxtColor(@ColorRes int color) {
        tvLeft.setTextColor(getResources().getColor(color));
        return this;
    }

    /**
     * The size is passed straight to TextView.setTextSize, which treats it as scaled pixels.
     */
    public CommonRowView setTvLeftTxtSize(float sp) {
        tvLeft.setTextSize(sp);
        return this;
    }

    public CommonRowView setTvRightTxtSize(float sp) {
        tvRight.setTextSize(sp);
        return this;
    }

    public CommonRowView setTvRightTxtColor(@ColorRes int color) {
        tvRight.setTextColor(getResources().getColor(color));
        return this;
    }

    public CommonRowView setImgLeft(@DrawableRes int res) {
        imgLeft.setImageResource(res);
        return this;
    }

    /**
     * A non-empty string is loaded through GlideUtil with fitCenter; null or empty input leaves
     * the current image untouched.
     */
    public CommonRowView setImgRight(String img) {
        if (!TextUtils.isEmpty(img))
            GlideUtil.load(img).fitCenter().into(imgRight);
        return this;
    }

    public CommonRowView setImgRight(@DrawableRes int img) {
        imgRight.setImageResource(img);
        return this;
    }

    public CommonRowView setIvRightActionImg(Drawable drawable) {
        if (drawable != null) {
            ivRightActionImg.setImageDrawable(drawable);
        }
        return this;
    }

    /**
     * Loads the same way as setImgRight(String), but without the fitCenter step.
     */
    public CommonRowView setIvRightActionImg(String img) {
        if (!TextUtils.isEmpty(img))
            GlideUtil.load(img).into(ivRightActionImg);
        return this;
    }

    /**
     * Sets the resource as the arrow's background, not its image, so it is drawn behind any image
     * set through the other two overloads.
     */
    public CommonRowView setIvRightActionImg(@DrawableRes int img) {
        ivRightActionImg.setBackgroundResource(img);
        return this;
    }

    public CommonRowView setIvBottomDividerColorRes(@ColorRes int color) {
        ivBottomDivider.setBackgroundResource(color);
        return this;
    }

    /**
     * These getters hand out the live child views; changes made through them bypass the row's
     * setters.
     */
    public ImageView getImgLeft() {
        return imgLeft;
    }

    public TextView getTvLeft() {
        return tvLeft;
    }

    public TextView getTvRight() {
        return tvRight;
    }

    public ImageView getImgRight() {
        return imgRight;
    }

    public ImageView getIvRightActionImg() {
        return ivRightActionImg;
    }

    public ImageView getIvBottomDivider() {
        return ivBottomDivider;
    }
}
