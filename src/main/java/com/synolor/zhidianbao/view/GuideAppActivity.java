/*
 * Shows a swipeable walkthrough of fifteen drawable images in a ViewPager, with one dot indicator
 * per page. initViews sets up the toolbar, then a worker thread builds the ImageView list and the
 * matching id array. That thread posts to the UI thread to attach the adapter, create the dots and
 * register a page listener that highlights the selected page's dot. The adapter reuses one
 * ImageView per position: it sets the image when a page is instantiated and clears it when the
 * page is destroyed.
 */
package com.synolor.zhidianbao.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.synolor.zhidianbao.R;
import com.synolor.zhidianbao.utils.Logs;
import com.synolor.zhidianbao.view.base.BaseToolbarActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 操作说明引导页
 */
public class GuideAppActivity extends BaseToolbarActivity {

    @BindView(R.id.myViewPager)
    ViewPager myViewPager;

    @BindView(R.id.dot_layout)
    LinearLayout dotLayout;

    /**
     * One ImageView per page, index-aligned with rawIds. It is filled on the worker thread and
     * read on the UI thread inside the posted runnable.
     */
    List<ImageView> arrys;

    int[] rawIds;


    /**
     * The context is used as given: there is no null fallback and no NEW_TASK flag, so the caller
     * must pass a non-null context that can start an activity directly.
     */
    public static void start(Context context) {

        Intent intent = new Intent(context, GuideAppActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarContentView(R.layout.act_imge_guide);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {

        getToolbar()
                .showBackButton(true)
                .setBackButton(" ")
                .showActionButton(false)
                .setTitle("操作说明");

        // The list and ids are built on a worker thread. The adapter, dots and listener are set up
        // afterwards in the runnable posted to the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {

                arrys = new ArrayList<>();
                rawIds = new int[]{
                        R.drawable.caozou_1, R.drawable.caozou_2, R.drawable.caozou_3, R.drawable.caozou_4,
                        R.drawable.caozou_5, R.drawable.caozou_6, R.drawable.caozou_7, R.drawable.caozou_8,
                        R.drawable.caozou_9, R.drawable.caozou_10, R.drawable.caozou_11, R.drawable.caozou_12,
                        R.drawable.caozou_13, R.drawable.caozou_14, R.drawable.caozou_15};

                for (int i = 0; i < rawIds.length; i++) {
                    arrys.add(createImage(rawIds[i]));
                }

                // 视图操作须在主线程执行
                runOnUiThread(() -> {
                    // The adapter gets the same list and array references, so the page count
                    // equals the number of images.
                    FragmentBusinessAssisAdapter fragmentBusinessAssisAdapter = new FragmentBusinessAssisAdapter(arrys, rawIds);
                    myViewPager.setAdapter(fragmentBusinessAssisAdapter);
                    initPoints();

                    myViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageSelected(int position) {
                            selectIndex(position);
                        }

                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });
                });
            }
        }).start();

    }

    /**
     * Adds one 20 by 20 pixel dot with 10-pixel margins per image, giving fifteen dots. It then
     * marks the first dot and highlights it, which requires at least one image in the list.
     */
    private void initPoints() {
        for (int i = 0; i < arrys.size(); i++) {
            View view = new View(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(20, 20);
            layoutParams.setMargins(10, 10, 10, 10);
            view.setBackgroundResource(R.drawable.shape_point_normal);
            view.setLayoutParams(layoutParams);
            dotLayout.addView(view);
        }
        dotLayout.getChildAt(0).setSelected(true);
        selectIndex(0);
    }

    /**
     * The image itself is set later by the adapter from rawIds, not here.
     */
    public ImageView createImage(int resId) {
        return new ImageView(this);
    }


    /**
     * Recolours every dot on each call: for index 2, the third dot gets the red selected shape and
     * all others the normal one.
     */
    public void selectIndex(int index) {
        for (int i = 0; i < dotLayout.getChildCount(); i++) {
            if (index == i) {
                dotLayout.getChildAt(i).setBackgroundResource(R.drawable.shape_point_selected_red);
            } else {
                dotLayout.getChildAt(i).setBackgroundResource(R.drawable.shape_point_normal);
            }
        }

    }

    class FragmentBusinessAssisAdapter extends PagerAdapter {

        List<ImageView> mList;
        int[] rawIds;

        public FragmentBusinessAssisAdapter(List<ImageView> mList, int[] rawIds) {
            this.mList = mList;
            this.rawIds = rawIds;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Pages are the ImageViews themselves, so an identity comparison matches a view to its
            // page object.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The image resource is set again each time a page is created. The same view is added
            // to the container and returned as the page key.
            ImageView iv_img = mList.get(position);
            iv_img.setImageResource(rawIds[position]);
            container.addView(mList.get(position));
            return mList.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Clearing the image releases its reference while the ImageView stays in the list for
            // reuse the next time this position is shown.
            ImageView iv_img = mList.get(position);
            iv_img.setImageBitmap(null);
            container.removeView(iv_img);
            Logs.d("删除", "position:" + position);
        }

        /**
         * Recycles the bitmap behind a BitmapDrawable unless it is already recycled, then asks for
         * a garbage collection. The instanceof test also rules out a null drawable.
         */
        public void releaseImageViewResouce(ImageView imageView) {
            if (imageView == null) return;
            Drawable drawable = imageView.getDrawable();
            if (drawable != null && drawable instanceof BitmapDrawable) {
                BitmapDrawable bmpDraw = (BitmapDrawable) drawable;
                Bitmap bmp = bmpDraw.getBitmap();
                if (bmp != null && !bmp.isRecycled()) {
                    bmp.recycle();
                }
            }
            System.gc();
        }

    }
}
