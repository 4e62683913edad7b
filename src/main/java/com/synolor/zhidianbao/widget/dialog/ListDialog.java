/*
 * Dialog that shows a list in a SwipeMenuRecyclerView with cancel and done actions. The caller
 * gives a BaseRecyclerAdapter to the constructor and then calls setListConfig. That call registers
 * the config's view-holder factory and class bindings on the adapter and passes the config's items
 * to it. It then applies swipe menus, click listeners, layout manager, divider, animator and drag
 * from the config before attaching the adapter. Cancel and done call onNegative or onPositive of
 * the optional CommonCallbackWithCancel and then close the dialog.
 */
package com.synolor.zhidianbao.widget.dialog;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fanwe.library.utils.SDCollectionUtil;
import com.fanwe.library.utils.SDViewBinder;
import com.synolor.zhidianbao.R;
import com.synolor.zhidianbao.adapter.base.BaseRecyclerAdapter;
import com.synolor.zhidianbao.utils.DialogUtil;
import com.synolor.zhidianbao.utils.config.ListConfig;
import com.synolor.zhidianbao.utils.recycler.BaseEasyViewHolderFactory;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.util.List;
import java.util.Map;

/**
 * Description:列表展示弹窗
 */

public class ListDialog<T> extends BaseDialog implements SwipeItemClickListener {

    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.tv_titile)
    TextView mTvTitile;
    @BindView(R.id.tv_done)
    TextView mTvDone;
    @BindView(R.id.recycler_content)
    SwipeMenuRecyclerView mRecyclerContent;
    @BindView(R.id.ll_bottom_container)
    public LinearLayout mLlBottomContainer;
    /**
     * Starts as an empty default and is only ever replaced with a non-null config, so
     * getListConfig never returns null.
     */
    private ListConfig mListConfig = new ListConfig();
    /**
     * Holds the last non-empty item list. A later config with null or empty items leaves it
     * unchanged, so buildListConfig passes those earlier items to addAll again: a first config
     * with 3 items and a second with none hands the same 3 items over twice.
     */
    protected List<T> listModel;
    /**
     * With a null adapter, setListConfig keeps the old config, and setupRecyclerView still sets
     * null as the recycler's adapter.
     */
    public BaseRecyclerAdapter mAdapter;
    private DialogUtil.CommonCallbackWithCancel mClickListener;
    /**
     * Remembers the decoration added by the last setupRecyclerView so the next call can remove it
     * first.
     */
    private RecyclerView.ItemDecoration mItemDecoration;

    public ListDialog(Activity activity, BaseRecyclerAdapter adapter) {
        super(activity);
        mAdapter = adapter;
        init();
    }

    /**
     * setContentView comes before binding because the bound views come from it. The recycler has
     * no adapter until setListConfig runs.
     */
    protected void init() {
        setContentView(R.layout.dialog_list_view);
        setCanceledOnTouchOutside(true);
        ButterKnife.bind(this, getContentView());
    }

    public ListConfig getListConfig() {
        return mListConfig;
    }

    /**
     * A null config or a null adapter keeps the current config. The recycler is set up either way.
     * Each call passes the items to mAdapter.addAll again and replaces the item decoration.
     */
    public void setListConfig(ListConfig listConfig) {
        if (listConfig != null) {
            if (mAdapter != null) {
                mListConfig = listConfig;
                buildListConfig();
            }
        }
        setupRecyclerView();
    }

    /**
     * 对listmodel赋值
     */
    private void buildListConfig() {
        // The factory and class bindings reach the adapter before addAll hands it the items.
        setupViewHolder();
        if (getListConfig() != null && !SDCollectionUtil.isEmpty(getListConfig().getItems())) {
            listModel = getListConfig().getItems();
        }
        if (!SDCollectionUtil.isEmpty(listModel)) {
            mAdapter.addAll(listModel);
        }
    }

    public void setTitle(String title) {
        SDViewBinder.setTextView(mTvTitile, title);
    }

    public DialogUtil.CommonCallbackWithCancel getClickListener() {
        return mClickListener;
    }

    public void setClickListener(DialogUtil.CommonCallbackWithCancel clickListener) {
        // A null argument leaves the current listener in place.
        if (clickListener != null) {
            mClickListener = clickListener;
        }
    }

    private void setupViewHolder() {
        if (getListConfig() != null) {
            // A null factory leaves the adapter's current factory as it is.
            BaseEasyViewHolderFactory factory = getListConfig().getViewHolderFactory();
            if (factory != null) {
                mAdapter.viewHolderFactory(factory);
            }
            Map<Class, Class> classMap = getListConfig().getBoundViewHolders();
            // Each key and value class pair goes to mAdapter.bind in the map's iteration order.
            // getBoundViewHolders must not return null, since isEmpty is called on it without a
            // check.
            if (classMap.isEmpty() == false) {
                for (Map.Entry<Class, Class> entry : classMap.entrySet()) {
                    mAdapter.bind(entry.getKey(), entry.getValue());
                }
            }
        }
    }

    /**
     * 设置recyclerview
     */
    private void setupRecyclerView() {
        if (getListConfig() != null) {
            getListConfig();
            SwipeMenuCreator swipeMenuCreator = getListConfig().getSwipeMenuCreator();
            if (swipeMenuCreator != null) {
                mRecyclerContent.setSwipeMenuCreator(swipeMenuCreator);
            }

            SwipeMenuItemClickListener swipeMenuItemClickListener = getListConfig().getMenuItemClickListener();
            if (swipeMenuItemClickListener != null) {
                mRecyclerContent.setSwipeMenuItemClickListener(swipeMenuItemClickListener);
            }
            SwipeItemClickListener swipeItemClickListener = getListConfig().getSwipeItemClickListener();
            if (swipeItemClickListener != null) {
                mRecyclerContent.setSwipeItemClickListener(swipeItemClickListener);
            }
            // Without a configured layout manager, each call creates a new vertical
            // LinearLayoutManager.
            RecyclerView.LayoutManager layoutManager = getListConfig().getLayoutManager();
            if (layoutManager != null) {
                mRecyclerContent.setLayoutManager(layoutManager);
            } else {
                mRecyclerContent.setLayoutManager(createDefaultLayoutManager());
            }
            RecyclerView.ItemDecoration itemDecoration = getListConfig().getDecor();
            // The decoration of the previous setup is replaced, so dividers do not stack.
            if (mItemDecoration != null) {
                mRecyclerContent.removeItemDecoration(mItemDecoration);
            }
            // With no configured decoration, a new gray DefaultItemDecoration is made, so after
            // this step the recycler carries exactly one decoration added by this dialog.
            mItemDecoration = itemDecoration != null ? itemDecoration : createDefaultItemDecoration();
            mRecyclerContent.addItemDecoration(mItemDecoration);

            RecyclerView.ItemAnimator itemAnimator = getListConfig().getAnimator();
            if (itemAnimator != null) {
                mRecyclerContent.setItemAnimator(itemAnimator);
            }
            // Set on every call, so a config that does not enable dragging turns off dragging that
            // an earlier config enabled.
            mRecyclerContent.setLongPressDragEnabled(getListConfig().isCanDragItem());
        }
        // Runs even when setListConfig skipped the config, so the recycler always ends up with the
        // current mAdapter.
        mRecyclerContent.setAdapter(mAdapter);
    }

    private RecyclerView.LayoutManager createDefaultLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    /**
     * 创建默认的item分隔线
     */
    protected RecyclerView.ItemDecoration createDefaultItemDecoration() {
        // The divider color comes from R.color.divider_gray, resolved against the dialog's
        // context.
        return new DefaultItemDecoration(ContextCompat.getColor(getContext(), R.color.divider_gray));
    }

    @Override
    public void showBottom() {
        super.showBottom();

    }

    @OnClick({R.id.tv_cancel, R.id.tv_done})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                // The listener runs while the dialog is still showing. Each button then closes the
                // dialog whether or not a listener is set.
                if (mClickListener != null) {
                    mClickListener.onNegative();
                }
                if (isShowing()) {
                    dismiss();
                }
                break;
            case R.id.tv_done:
                // Done mirrors cancel, but calls onPositive instead of onNegative.
                if (mClickListener != null) {
                    mClickListener.onPositive();
                }
                if (isShowing()) {
                    dismiss();
                }
                break;
        }
    }

    @Override
    public void onItemClick(View itemView, int position) {

    }
}
