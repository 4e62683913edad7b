/*
 * Row holder for one TerminalsModel that also hosts a nested SwipeMenuRecyclerView, which lists
 * the terminal's LinesModel rows through AirSwitchSourceAddreItemViewHolder. The constructor
 * builds a plain BaseRecyclerAdapter and a ListConfig that binds LinesModel to that item holder.
 * The first bindTo that finds lines while the adapter is still empty applies the config, layout
 * manager, decoration and adapter to the nested list. Every bind that has lines adds them to the
 * adapter. Checking the terminal copies the state into each line in the adapter, redraws the
 * sub-list and posts MainMessageBean code 10; in delete mode, the delete button posts code 11 with
 * the terminal.
 */
package com.synolor.zhidianbao.adapter.viewholder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fanwe.library.utils.SDCollectionUtil;
import com.fanwe.library.utils.SDResourcesUtil;
import com.synolor.zhidianbao.R;
import com.synolor.zhidianbao.adapter.base.BaseRecyclerAdapter;
import com.synolor.zhidianbao.adapter.base.BaseViewHolder;
import com.synolor.zhidianbao.model.LinesModel;
import com.synolor.zhidianbao.model.TerminalsModel;
import com.synolor.zhidianbao.requestBean.MainMessageBean;
import com.synolor.zhidianbao.utils.GlideUtil;
import com.synolor.zhidianbao.utils.config.ListConfig;
import com.synolor.zhidianbao.utils.recycler.BaseEasyViewHolderFactory;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 *  终端ViewHolder，内含线路子列表
 */
public class AirSwitchSourceAddreViewHolder<T> extends BaseViewHolder<TerminalsModel> implements SwipeItemClickListener {

    @BindView(R.id.iv_terminal)
    ImageView ivTerminal;
    @BindView(R.id.tv_position)
    TextView tvPosition;
    @BindView(R.id.check_choose)
    CheckBox checkChoose;
    @BindView(R.id.rela_airswith)
    RelativeLayout relaAirswith;
    @BindView(R.id.view_1)
    View view1;
    @BindView(R.id.recycler_view)
    SwipeMenuRecyclerView recyclerView;
    @BindView(R.id.rela_top)
    RelativeLayout relaTop;
    @BindView(R.id.image_delete)
    TextView imageDelete;

    /**
     * Model from the latest bindTo, read by the click listeners so they act on the terminal this
     * holder currently shows.
     */
    TerminalsModel terminals;
    /**
     * Seed rows taken from the config's item list, if it has any, when the nested list is first
     * set up.
     */
    protected List<T> listModel;//adapter dataSource
    BaseRecyclerAdapter mAdapter;//adapter
    /**
     * Hides the base class field of the same name; both hold the same context once the constructor
     * finishes.
     */
    Context mContext;
    private ListConfig mListConfig;//列表item Config

    public AirSwitchSourceAddreViewHolder(Context context, ViewGroup parent)
    {
        super(context, parent, R.layout.item_choose_airswitch_position);

        mContext = context;
        mListConfig = new ListConfig();
        mAdapter = new BaseRecyclerAdapter(mContext);//初始化Adapter

        //初始化子列表Config
        ListConfig.Builder builder = new ListConfig.Builder();
            builder.bind(LinesModel.class, AirSwitchSourceAddreItemViewHolder.class);//对应数据和ViewHolder

        // This built config is the one setListConfig later applies; it binds only LinesModel to
        // the item holder.
        mListConfig = builder.build();

        // Binding happens inside the constructor, so every @BindView field is set before bindTo
        // reads it.
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bindTo(int index, TerminalsModel item) {

        terminals = item;

        // The row-area listener is cleared first, so a holder recycled from selectable mode stops
        // forwarding taps while in look or delete mode.
        relaAirswith.setOnClickListener(null);
        if (item.getLook()) {
            imageDelete.setVisibility(View.GONE);
            checkChoose.setVisibility(View.GONE);
        } else {
            if (item.isShowDelete) {
                imageDelete.setVisibility(View.VISIBLE);
                checkChoose.setVisibility(View.GONE);
                //删除终端
                imageDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.getDefault().post(new MainMessageBean(11, terminals));
                    }
                });
            } else {
                imageDelete.setVisibility(View.GONE);
                checkChoose.setVisibility(View.VISIBLE);

                //选中区域
                relaAirswith.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // performClick toggles the CheckBox and then runs its click listener, so
                        // tapping the row area behaves exactly like tapping the box.
                        checkChoose.performClick();
                    }
                });
                //选中后，将子Item变成选中样式
                checkChoose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The box has already toggled, so its new state goes to the terminal first
                        // and then down to the lines.
                        terminals.setCheck(checkChoose.isChecked());
                        selectAllChildItem();
                        EventBus.getDefault().post(new MainMessageBean(10));
                    }
                });
            }
        }
        if (!TextUtils.isEmpty(item.getImgUrl())) {
            GlideUtil.load(item.getImgUrl()).into(ivTerminal);
        } else {
            ivTerminal.setImageResource(R.drawable.ic_power_distribution_box);
        }
        tvPosition.setText("" + item.getTerminalName());
        // setChecked does not fire the OnClickListener, so restoring the state here posts no event
        // and does not touch the lines.
        checkChoose.setChecked(item.isCheck());
        if (item.getLines() == null || item.getLines().size() <= 0) {
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            for (LinesModel linesModel : item.getLines()) {
                // Lines take on the terminal's look mode, so their rows hide their own delete
                // button and check box as well.
                linesModel.setLook(item.getLook());
            }
            // Setup runs only while the adapter is empty, so the layout manager and decoration are
            // applied to the nested list only once.
            if (mAdapter.getItemCount() == 0) {
                setListConfig(recyclerView, mListConfig, mAdapter);
            }
            // addAll appends to whatever the adapter already holds; this holder never clears the
            // adapter between binds.
            mAdapter.addAll(item.getLines());

        }
    }



    @Override
    public void onItemClick(View itemView, int position) {

    }

    /**
     *  选中状态，将子Item变成选中样式
     */
    public void selectAllChildItem() {
        // Loops over the adapter's rows rather than terminals.getLines(), so it marks whatever the
        // sub-list holds; the terminal's lines only decide whether the loop runs at all.
        if (terminals.getLines() != null && terminals.getLines().size() > 0) {
            for (int i = 0; i < mAdapter.getItemCount(); i++) {
                LinesModel linesModel = mAdapter.get(i);
                linesModel.setCheck(checkChoose.isChecked());
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置列表Config
     */
    public void setListConfig(SwipeMenuRecyclerView recyclerView, ListConfig config, BaseRecyclerAdapter adapter) {
        // With a null config or adapter, only the recycler setup runs, and it uses the config
        // already stored.
        if (config != null && adapter != null) {
            mListConfig = config;
            buildListConfig(adapter);//设置Adapter对应的数据和ViewHolder
        }

        setupRecyclerView(recyclerView, adapter);
    }

    private void setupViewHolder(BaseRecyclerAdapter adapter) {
        if (getListConfig() != null) {
            // A factory from the config is handed to the adapter, and then each
            // model-class-to-holder-class pair is registered, so the adapter knows which holder to
            // build for each item type.
            BaseEasyViewHolderFactory factory = getListConfig().getViewHolderFactory();
            if (factory != null) {
                adapter.viewHolderFactory(factory);
            }
            HashMap<Class, Class<? extends BaseViewHolder>> boundViewHolders = getListConfig().getBoundViewHolders();
            if (!boundViewHolders.isEmpty()) {
                Set<Map.Entry<Class, Class<? extends BaseViewHolder>>> entrySet = boundViewHolders.entrySet();
                for (Map.Entry<Class, Class<? extends BaseViewHolder>> entry : entrySet) {
                    adapter.bind(entry.getKey(), entry.getValue());
                }
            }
        }
    }

    private void buildListConfig(BaseRecyclerAdapter adapter) {
        setupViewHolder(adapter);

        // Config items replace listModel only when they are non-empty; otherwise the current
        // listModel, if non-empty, is added as is.
        if (getListConfig() != null && !SDCollectionUtil.isEmpty(getListConfig().getItems())) {
            listModel = getListConfig().getItems();
        }
        if (!SDCollectionUtil.isEmpty(listModel)) {
            adapter.addAll(listModel);
        }
    }

    public ListConfig getListConfig() {
        return mListConfig;
    }

    private void setupRecyclerView(SwipeMenuRecyclerView recyclerView, BaseRecyclerAdapter adapter) {
        if (getListConfig() != null) {
            getListConfig();
            // Each optional setting is applied only when the config provides it.
            SwipeMenuCreator creator = getListConfig().getSwipeMenuCreator();
            if (creator != null) {
                recyclerView.setSwipeMenuCreator(creator);
            }
            SwipeMenuItemClickListener listener = getListConfig().getMenuItemClickListener();
            if (listener != null) {
                recyclerView.setSwipeMenuItemClickListener(listener);
            }
            SwipeItemClickListener itemClickListener = getListConfig().getSwipeItemClickListener();
            if (itemClickListener != null) {
                recyclerView.setSwipeItemClickListener(itemClickListener);
            }

            RecyclerView.LayoutManager layoutManager = getListConfig().getLayoutManager();
            if (layoutManager != null) {
                recyclerView.setLayoutManager(layoutManager);
            } else {
                // Without a config layout manager, the list uses a LinearLayoutManager, which is
                // vertical by default.
                recyclerView.setLayoutManager(createDefaultLayoutManager());
            }

            RecyclerView.ItemDecoration itemDecoration = getListConfig().getDecor();
            if (itemDecoration != null) {
                // addItemDecoration adds a decoration rather than replacing one, so running this
                // setup twice on one recycler would stack them; bindTo's empty-adapter check
                // limits setup to a single run.
                recyclerView.addItemDecoration(itemDecoration);
            } else {
                recyclerView.addItemDecoration(createDefaultItemDecoration());
            }
            RecyclerView.ItemAnimator itemAnimator = getListConfig().getAnimator();
            if (itemAnimator != null) {
                recyclerView.setItemAnimator(itemAnimator);
            }

            // Long-press dragging of nested rows is turned on or off by the config flag.
            recyclerView.setLongPressDragEnabled(getListConfig().isCanDragItem()); // 长按拖拽
        }
        // The adapter is attached even when there is no config, so the list still shows rows
        // without swipe menus or a custom layout.
        recyclerView.setAdapter(adapter);
    }

    private RecyclerView.LayoutManager createDefaultLayoutManager() {
        return new LinearLayoutManager(mContext);
    }
    public RecyclerView.ItemDecoration createDefaultItemDecoration() {
        // The default decoration takes its color from the gray_bg resource.
        return new DefaultItemDecoration(SDResourcesUtil.getColor(R.color.gray_bg));
    }
}
