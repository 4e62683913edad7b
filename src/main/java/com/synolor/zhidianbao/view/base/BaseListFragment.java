/*
 * Shows a list in a swipe-menu RecyclerView and drives its paging from a ListConfig that is set
 * before the view is built. onCreate makes the adapter and reads the nesting flag and any wrapped
 * data from the arguments. onViewCreated then finds the list, applies the config's view holders
 * and list settings, and fills the adapter with the config's items or the passed data. handlePage
 * prepares mPageBean before a request; listDataChanged or appendNewListData then feed the results
 * back and tell the list whether more pages may follow. Item clicks and load-more fall back to
 * this fragment's empty handlers when the config gives none.
 */
package com.synolor.zhidianbao.view.base;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fanwe.library.utils.SDCollectionUtil;
import com.fanwe.library.utils.SDResourcesUtil;
import com.synolor.zhidianbao.R;
import com.synolor.zhidianbao.adapter.base.BaseRecyclerAdapter;
import com.synolor.zhidianbao.requestBean.ListPageBean;
import com.synolor.zhidianbao.utils.config.ListConfig;
import com.synolor.zhidianbao.utils.recycler.BaseEasyViewHolderFactory;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.touch.OnItemMoveListener;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nucleus.presenter.Presenter;

import org.parceler.Parcels;

/**
 * 数据列表基础Fragment
 */
public class BaseListFragment<P extends Presenter, T> extends SocketReceivedBaseFragment<P> implements SwipeItemClickListener, SwipeMenuRecyclerView.LoadMoreListener {

    /**
     * Argument key under which a Parceler-wrapped list of items is passed in; onCreate unwraps it
     * into mDataList.
     */
    public static final String EXTRA_DATA = "extra_data";

    //adapter
    public BaseRecyclerAdapter mAdapter;
    //RecyclerView
    public SwipeMenuRecyclerView mRecyclerView;
    //分页信息
    public ListPageBean mPageBean = new ListPageBean();
    //配置实体类
    protected ListConfig mFragConfig;
    //直接传递进来的数据集合
    private List<T> mDataList;
    //配置中是否有下一页
    private boolean mHasNextPageConfig = true;
//    是否启用recycler嵌套滚动
    boolean nestedScrollingEnabled=true;

    @Override
    protected int getFragmentLayout() {
        return R.layout.frag_recycler;
    }

    /**
     * Builds a plain instance whose only argument is the nesting flag. A ListConfig must still be
     * set with buildFragConfig before the view is created, since setup reads it then.
     */
    public static BaseListFragment create(boolean NestedScrollingEnabled){
        BaseListFragment b=new BaseListFragment();;

        Bundle bundle=new Bundle();
        bundle.putBoolean("NestedScrollingEnabled",NestedScrollingEnabled);
        b.setArguments(bundle);
        return b;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made here, before the view exists, so that onViewCreated can bind holders and add data
        // to it; it is attached to the list in setupRecyclerView.
        mAdapter = new BaseRecyclerAdapter(getActivity());
        if (getArguments() != null) {
            // The key is checked for presence first, so a missing argument keeps the default true
            // instead of getBoolean's false.
            if(getArguments().get("NestedScrollingEnabled")!=null)
                this.nestedScrollingEnabled=getArguments().getBoolean("NestedScrollingEnabled");
            if (getArguments().getParcelable(EXTRA_DATA) != null) {
                mDataList = Parcels.unwrap(getArguments().getParcelable(EXTRA_DATA));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return LayoutInflater.from(getActivity()).inflate(getFragmentLayout(), container, false);
    }

    @CallSuper
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //获取控件
        mRecyclerView = (SwipeMenuRecyclerView) view.findViewById(R.id.recycler_view);
        mRecyclerView.setNestedScrollingEnabled(nestedScrollingEnabled);
        // View holders are registered on the adapter before setupRecyclerView hands the adapter to
        // the list.
        setupViewHolder();
        //初始化控件
        setupRecyclerView();

        // Items from the config take priority over data passed through EXTRA_DATA; either way,
        // only a non-empty list is added to the adapter.
        if (getFragConfig() != null && !SDCollectionUtil.isEmpty(getFragConfig().getItems())) {
            mDataList = getFragConfig().getItems();
        }

        if (!SDCollectionUtil.isEmpty(mDataList)) {
            mAdapter.addAll(mDataList);
        }
    }

    /**
     * 处理分页
     * @param isLoadMore true为加载更多，false为刷新
     * @return true继续，false停止
     */
    public boolean handlePage(boolean isLoadMore) {
        // Returns false without touching the page when no further page exists, so the caller skips
        // the request and the footer shows no more data.
        if (isLoadMore) {//加载更多动作
            if (!mPageBean.isHasNextPage()) {//如果没有下一页
                mRecyclerView.loadMoreFinish(false, true);
                return false;
            }
            mPageBean.increment();
        } else {//刷新动作
            // A refresh drops the locally held items and goes back to the first page, so the next
            // listDataChanged starts from scratch.
            if (mDataList != null) {
                mDataList.clear();
            }
            mPageBean.resetPage();
        }
        return true;
    }

    /**
     * Handles a full reload: null becomes an empty list, the page state is updated from the item
     * count, the adapter gets the items, the list jumps to the top, and the load-more footer is
     * told whether the data is empty and whether more may follow. Example with a page size of 10:
     * 0 items reports empty, 4 items reports a last page with data, and 10 items defers to
     * mPageBean.isHasNextPage().
     */
    public void listDataChanged(List data) {
        if (data == null) data = new ArrayList();
        if (mAdapter != null) {
            // 分页时重置页码
            if (mHasNextPageConfig) mPageBean.resetPage();
            mPageBean.updatePageSate(data.size());
            mAdapter.addAll(data);
            scrollToTop();
            // loadMoreFinish takes (dataEmpty, hasMore).
            if (data.size() == 0) {//当前为最后一页 且无数据
                mRecyclerView.loadMoreFinish(true, false);
            } else if (data.size() < mPageBean.getPageSize()) {//当前为最后一页 且有数据
                mRecyclerView.loadMoreFinish(false, false);
            } else {
                if (mPageBean.isHasNextPage()) {
                    mRecyclerView.loadMoreFinish(false, true);
                } else {
                    mRecyclerView.loadMoreFinish(true, false);
                }
            }
        }
    }

    public void scrollToTop() {
        if (mRecyclerView != null) {
            mRecyclerView.scrollToPosition(0);
        }
    }

    /**
     * 在分页的基础上追加数据
     * @param data
     */
    public void appendNewListData(List data) {
        // Empty or null results are ignored, so the page state and the footer stay as they were.
        if (mAdapter == null || SDCollectionUtil.isEmpty(data)) return;

        // Unlike listDataChanged, the page is not reset and the items are added after the existing
        // ones; the footer is never told the data is empty here.
        mPageBean.updatePageSate(data.size());
        mAdapter.appendAll(data);
        if (mPageBean.isHasNextPage()) {
            mRecyclerView.loadMoreFinish(false, true);
        } else {
            mRecyclerView.loadMoreFinish(false, false);
        }
    }

    /**
     * Used as the load-more listener when the config gives none; subclasses override it to request
     * the next page, typically after handlePage(true) returns true.
     */
    @Override
    public void onLoadMore() {
    }

    /**
     * Used as the item click listener when the config gives none.
     */
    @Override
    public void onItemClick(View itemView, int position) {
    }

    /**
     * 初始化ViewHolder工厂
     */
    private void setupViewHolder() {
        if (getFragConfig() != null) {
            BaseEasyViewHolderFactory factory = getFragConfig().getViewHolderFactory();
            if (factory != null)
                mAdapter.viewHolderFactory(factory);
            // Each key/value pair of classes is passed to the adapter's bind.
            HashMap<Class, Class> boundViewHolders = getFragConfig().getBoundViewHolders();
            if (!boundViewHolders.isEmpty()) {
                for (Map.Entry<Class, Class> holders : boundViewHolders.entrySet()) {
                    mAdapter.bind(holders.getKey(), holders.getValue());
                }
            }
        }
    }

    //初始化RecyclerView
    private void setupRecyclerView() {
        if (getFragConfig() != null) {
            // The config's paging flag seeds both the page bean and mHasNextPageConfig.
            mHasNextPageConfig = getFragConfig().isHasNextPage();
            mPageBean.setHasNextPage(mHasNextPageConfig);
            SwipeMenuCreator menuCreator = getFragConfig().getSwipeMenuCreator();
            if (menuCreator != null)
                mRecyclerView.setSwipeMenuCreator(menuCreator);
            SwipeMenuItemClickListener menuItemClickListener = getFragConfig().getMenuItemClickListener();
            if (menuItemClickListener != null)
                mRecyclerView.setSwipeMenuItemClickListener(menuItemClickListener);
            // Falls back to a LinearLayoutManager when the config gives none.
            RecyclerView.LayoutManager layoutManager = getFragConfig().getLayoutManager();
            if (layoutManager != null)
                mRecyclerView.setLayoutManager(layoutManager);
            else
                mRecyclerView.setLayoutManager(createDefaultLayoutManager());
            RecyclerView.ItemDecoration itemDecoration = getFragConfig().getDecor();
            if (itemDecoration != null)
                mRecyclerView.addItemDecoration(itemDecoration);
            RecyclerView.ItemAnimator itemAnimator = getFragConfig().getAnimator();
            if (itemAnimator != null)
                mRecyclerView.setItemAnimator(itemAnimator);
            // A footer from the config wins; otherwise the library's default footer is used unless
            // the config marks the list as expanded, in which case no footer is set.
            SwipeMenuRecyclerView.LoadMoreView loadMoreView = getFragConfig().getLoadMoreView();
            boolean isExpanded = getFragConfig().isExpanded();
            if (loadMoreView != null)
                mRecyclerView.setLoadMoreView(loadMoreView);
            else if (!isExpanded)//设置是否为展开数据
                mRecyclerView.useDefaultLoadMore();
            // This fragment's onLoadMore is the fallback listener.
            SwipeMenuRecyclerView.LoadMoreListener loadMoreListener = getFragConfig().getLoadMoreListener();
            if (loadMoreListener != null)
                mRecyclerView.setLoadMoreListener(loadMoreListener);
            else
                mRecyclerView.setLoadMoreListener(this);

            mRecyclerView.setLongPressDragEnabled(getFragConfig().isCanDragItem());
            OnItemMoveListener itemMoveListener = getFragConfig().getOnItemMoveListener();
            if (itemMoveListener != null)
                mRecyclerView.setOnItemMoveListener(itemMoveListener);
        }
        // The block above already required a config; without one, neither the click listener nor
        // the adapter is set here.
        if (getFragConfig() == null) return;
        SwipeItemClickListener itemClickListener = getFragConfig().getSwipeItemClickListener();
        if (itemClickListener != null)
            mRecyclerView.setSwipeItemClickListener(itemClickListener);
        else
            mRecyclerView.setSwipeItemClickListener(this);
        // The adapter goes in last, after the layout manager, footer and listeners are in place.
        mRecyclerView.setAdapter(mAdapter);
    }

    //adapter
    protected BaseRecyclerAdapter getAdapter() {
        return mAdapter;
    }

    //获取配置实体类
    public ListConfig getFragConfig() {
        return mFragConfig;
    }

    //设置配置实体类
    public void buildFragConfig(ListConfig listConfig) {
        // Must be called before onViewCreated, since setup reads the config only then.
        this.mFragConfig = listConfig;
    }

    //创建默认布局管理器
    private RecyclerView.LayoutManager createDefaultLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    //创建默认分割线
    public RecyclerView.ItemDecoration createDefaultItemDecoration() {
        // Divider helpers for building configs; they create decorations but do not add them to the
        // list.
        return new DefaultItemDecoration(SDResourcesUtil.getColor(R.color.gray_bg));
    }

    //创建默认分割线
    public RecyclerView.ItemDecoration createDefaultItemDecoration_while() {
        return new DefaultItemDecoration(SDResourcesUtil.getColor(R.color.white));
    }

}
