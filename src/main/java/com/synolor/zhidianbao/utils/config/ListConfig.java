/*
 * Carries the settings a list screen needs to set up its RecyclerView, swipe menu, refresh layout
 * and paging. A Builder collects the values and build copies them into a new config; the binding
 * map is copied on each build, while items, listeners and the color array are passed by reference,
 * so configs from one builder share them. The config has only getters, so after build it changes
 * only through the objects those getters return.
 */
package com.synolor.zhidianbao.utils.config;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.synolor.zhidianbao.utils.recycler.BaseEasyViewHolderFactory;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.touch.OnItemMoveListener;

import java.util.HashMap;
import java.util.List;

/**
 * 列表配置：数据与ViewHolder的对应、初始数据、侧滑菜单、点击/拖拽/刷新监听、分割线和布局管理器。
 * 由 {@link Builder} 创建，Builder 可重复 build。
 */
public class ListConfig {

    /**
     * Raw map from data class to view-holder class; build replaces it with a copy, and it stays
     * empty for a config made with the public constructor.
     */
    private HashMap boundViewHolders = new HashMap();
    /**
     * The same list object given to the builder, not a copy; null when items was never set.
     */
    private List items;
    private BaseEasyViewHolderFactory viewHolderFactory;
    private SwipeMenuCreator swipeMenuCreator;
    private SwipeMenuItemClickListener menuItemClickListener;
    private SwipeItemClickListener swipeItemClickListener;
    private SwipeRefreshLayout.OnRefreshListener refreshListener;
    private RecyclerView.ItemDecoration decor;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView.ItemAnimator animator;
    private SwipeMenuRecyclerView.LoadMoreView loadMoreView;
    private SwipeMenuRecyclerView.LoadMoreListener loadMoreListener;
    private OnItemMoveListener onItemMoveListener;
    /**
     * Off unless canDragItem(true) was called.
     */
    private boolean canDragItem;
    //是否还有下一页，默认有
    private boolean hasNextPage = true;
    /**
     * The exact array given to swipeRefreshLayoutColors; null when it was never called.
     */
    private int[] colorSchemeColors;
    //是否启用下拉刷新，默认启用
    private boolean enabled = true;
    //是否为展开的列表（不加加载更多）
    private boolean expanded;

    /**
     * A config made this way has the defaults: empty bindings, null items and listeners,
     * hasNextPage and enabled true.
     */
    public ListConfig() {
    }

    /**
     * 数据类 -> ViewHolder类，不为null
     */
    public HashMap getBoundViewHolders() {
        // Returns the live map, so changes through it affect this config, though not the builder.
        return boundViewHolders;
    }

    public List getItems() {
        return items;
    }

    public BaseEasyViewHolderFactory getViewHolderFactory() {
        return viewHolderFactory;
    }

    public SwipeMenuCreator getSwipeMenuCreator() {
        return swipeMenuCreator;
    }

    public SwipeMenuItemClickListener getMenuItemClickListener() {
        return menuItemClickListener;
    }

    public SwipeItemClickListener getSwipeItemClickListener() {
        return swipeItemClickListener;
    }

    public SwipeRefreshLayout.OnRefreshListener getRefreshListener() {
        return refreshListener;
    }

    public RecyclerView.ItemDecoration getDecor() {
        return decor;
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return layoutManager;
    }

    public RecyclerView.ItemAnimator getAnimator() {
        return animator;
    }

    public SwipeMenuRecyclerView.LoadMoreView getLoadMoreView() {
        return loadMoreView;
    }

    public SwipeMenuRecyclerView.LoadMoreListener getLoadMoreListener() {
        return loadMoreListener;
    }

    public OnItemMoveListener getOnItemMoveListener() {
        return onItemMoveListener;
    }

    public boolean isCanDragItem() {
        return canDragItem;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public int[] getColorSchemeColors() {
        return colorSchemeColors;
    }

    /**
     * 下拉刷新是否启用
     */
    public boolean isEnabled() {
        return enabled;
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * Each setter stores its value and returns the builder for chaining; nothing is validated, so
     * a later call to the same setter replaces the earlier value, and build can be called again
     * after more changes.
     */
    public static class Builder {

        /**
         * Final and kept for the builder's life; each build copies it, so bindings added later
         * reach only later configs.
         */
        private final HashMap boundViewHolders = new HashMap();
        private List items;
        private SwipeMenuCreator swipeMenuCreator;
        private SwipeMenuItemClickListener menuItemClickListener;
        private SwipeItemClickListener swipeItemClickListener;
        private SwipeRefreshLayout.OnRefreshListener refreshListener;
        private RecyclerView.ItemDecoration decor;
        private RecyclerView.LayoutManager layoutManager;
        private OnItemMoveListener onItemMoveListener;
        private boolean canDragItem;
        private boolean hasNextPage = true;
        private int[] colorSchemeColors;
        private boolean enabled = true;
        private boolean expanded;

        public Builder() {
        }

        @SuppressWarnings("unchecked")
        public Builder bind(Class valueClass, Class viewHolderClass) {
            // Binding the same data class again replaces its view-holder class; unchecked because
            // the map is raw.
            boundViewHolders.put(valueClass, viewHolderClass);
            return this;
        }

        public Builder items(List items) {
            // Stored by reference; changes to the list show through every config built from it.
            this.items = items;
            return this;
        }

        public Builder swipeMenuCreator(SwipeMenuCreator swipeMenuCreator) {
            this.swipeMenuCreator = swipeMenuCreator;
            return this;
        }

        public Builder menuItemClickListener(SwipeMenuItemClickListener menuItemClickListener) {
            this.menuItemClickListener = menuItemClickListener;
            return this;
        }

        public Builder swipeItemClickListener(SwipeItemClickListener swipeItemClickListener) {
            this.swipeItemClickListener = swipeItemClickListener;
            return this;
        }

        public Builder refreshListener(SwipeRefreshLayout.OnRefreshListener refreshListener) {
            this.refreshListener = refreshListener;
            return this;
        }

        public Builder recyclerViewDecor(RecyclerView.ItemDecoration decor) {
            this.decor = decor;
            return this;
        }

        public Builder recyclerLayoutManager(RecyclerView.LayoutManager layoutManager) {
            this.layoutManager = layoutManager;
            return this;
        }

        public Builder onItemMoveListener(OnItemMoveListener onItemMoveListener) {
            this.onItemMoveListener = onItemMoveListener;
            return this;
        }

        public Builder canDragItem(boolean canDragItem) {
            this.canDragItem = canDragItem;
            return this;
        }

        public Builder hasNextPage(boolean hasNextPage) {
            this.hasNextPage = hasNextPage;
            return this;
        }

        /**
         * Varargs: a call with no colors stores an empty array, not null.
         */
        public Builder swipeRefreshLayoutColors(int... colors) {
            this.colorSchemeColors = colors;
            return this;
        }

        public Builder swipeRefreshLayoutEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        /**
         * Despite the is prefix this is a setter that returns the builder.
         */
        public Builder isExpanded(boolean expanded) {
            this.expanded = expanded;
            return this;
        }

        @SuppressWarnings("unchecked")
        public ListConfig build() {
            ListConfig config = new ListConfig();
            // Copied here so configs built before and after further bind calls keep separate maps.
            config.boundViewHolders = new HashMap(boundViewHolders);
            // Lists and listeners are shared, not copied, between the builder and all configs it
            // builds.
            config.items = items;
            config.swipeMenuCreator = swipeMenuCreator;
            config.menuItemClickListener = menuItemClickListener;
            config.swipeItemClickListener = swipeItemClickListener;
            config.refreshListener = refreshListener;
            config.decor = decor;
            config.layoutManager = layoutManager;
            config.onItemMoveListener = onItemMoveListener;
            config.canDragItem = canDragItem;
            config.hasNextPage = hasNextPage;
            config.colorSchemeColors = colorSchemeColors;
            config.enabled = enabled;
            config.expanded = expanded;
            return config;
        }
    }
}
