/*
 * Shows the user's electricity-address list with swipe actions to edit, delete, share or end
 * sharing of an address, and with a toolbar button to add one. onCreateView builds the layout;
 * when the "isMain" argument is true it swaps the position header for a search bar. onViewCreated
 * sets up the toolbar and list config, then issues the first request. requestAddressList builds a
 * search request from the shared mPageBean and the current search text, and each result either
 * replaces or extends the adapter's rows. Row taps either return the chosen address to the host
 * activity or, inside MainActivity, open a manage screen.
 */
package com.synolor.zhidianbao.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fanwe.library.utils.SDCollectionUtil;
import com.fanwe.library.utils.SDToast;
import com.synolor.zhidianbao.R;
import com.synolor.zhidianbao.adapter.viewholder.InstallPositionViewHolder;
import com.synolor.zhidianbao.model.InstallPositionModel;
import com.synolor.zhidianbao.model.InstallPositionObjModel;
import com.synolor.zhidianbao.presenter.ManageInstallPositionPresenter;
import com.synolor.zhidianbao.requestBean.AddressIdBean;
import com.synolor.zhidianbao.requestBean.PositionSearchListBean;
import com.synolor.zhidianbao.utils.DialogUtil;
import com.synolor.zhidianbao.utils.Logs;
import com.synolor.zhidianbao.utils.config.ListConfig;
import com.synolor.zhidianbao.view.AddOrModifyInstallPositionActivity;
import com.synolor.zhidianbao.view.InstallPositionManageActivity;
import com.synolor.zhidianbao.view.InstallPostionShareActivity;
import com.synolor.zhidianbao.view.MainActivity;
import com.synolor.zhidianbao.view.base.BaseToolbarListFragment;
import com.synolor.zhidianbao.widget.ToolbarBarHost;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import nucleus.factory.RequiresPresenter;

import org.parceler.Parcels;

/**
 * Nucleus creates the ManageInstallPositionPresenter that getPresenter() returns for every network
 * call below.
 */
@RequiresPresenter(ManageInstallPositionPresenter.class)
public class InstallPositionListFragment extends BaseToolbarListFragment<ManageInstallPositionPresenter, InstallPositionModel> {
    String TAG = getClass().getName();
    /**
     * Read from the "isMain" argument in onCreateView and then used by onViewCreated to pick the
     * toolbar style, so it only reflects the argument once the view has been created.
     */
    public boolean isMain = false;
    //返回选中的数据
    public static final int INTENT_INSTALL_POSITION_REQUEST_CODE = 1;
    /**
     * This key and the next one are put on the host activity's own intent when a row is picked
     * outside MainActivity, so the caller finds them in its result data.
     */
    public static final String EXTRA_ADDRESS_ID = "EXTRA_ADDRESS_ID";
    public static final String EXTRA_ADDRESS_NAME = "EXTRA_ADDRESS_NAME";
    private EditText edit_search;
    private TextView text_search;
    /**
     * Row view highlighted by the previous tap, reset to white when another row is tapped, so at
     * most one row looks selected.
     */
    View lastSelectView;
    /**
     * Passed as the initial items to ListConfig, so the list starts empty, and then reassigned to
     * each page that arrives.
     */
    private List<InstallPositionModel> data = new ArrayList<>();

    /**
     * The flag is stored under the key "isMain", the same key onCreateView reads back.
     */
    public static InstallPositionListFragment create(boolean isMain) {
        Bundle data = new Bundle();
        data.putBoolean("isMain", isMain);
        InstallPositionListFragment fragment = new InstallPositionListFragment();
        fragment.setArguments(data);
        return fragment;
    }

    /**
     * 左滑功能
     */
    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            menuBridge.closeMenu();
            // Row index in the adapter; it is used to fetch the model and is later handed on so
            // that the same row can be updated or removed.
            int adapterPosition = menuBridge.getAdapterPosition();
            /*
             * 菜单中被点击项的位置。
             */
            int position = menuBridge.getPosition();

            InstallPositionModel model = mAdapter.get(adapterPosition);
            String addressId = model.getAddressId();
            if (position == 0) {
                Logs.d(TAG, "准备要传：" + model.toString());
                /*
                 * 修改
                 */
                if (model != null) {
                    // The request code and row index travel with the model; onActivityResult
                    // matches on that request code and expects the row index back under
                    // EXTRA_INSTALL_POSITION.
                    AddOrModifyInstallPositionActivity.start(getActivity(), INTENT_INSTALL_POSITION_REQUEST_CODE,
                            InstallPositionListFragment.this, adapterPosition, model);
                }
            } else if (position == 1) {
                /*
                 * 删除
                 */
                verifyDeleteInstallPosition(adapterPosition, addressId);
            } else if (position == 2) {
                /*
                 * 共享
                 */
                InstallPostionShareActivity.start(getActivity(), model.getAddressId());
            } else if (position == 3) {
                /*
                 * 结束共享
                 */
                DialogUtil.showCommonDialog(getActivity(), "提示", "确定要结束共享？", new DialogUtil.CommonCallbackWithCancel() {
                    @Override
                    public void onPositive() {
                        // The address id text is parsed to an int here, e.g. "42" becomes 42.
                        // Non-numeric text makes Integer.valueOf throw NumberFormatException.
                        requestCancelShare(new AddressIdBean(Integer.valueOf(addressId)), adapterPosition);
                    }

                    @Override
                    public void onNegative() {

                    }
                });
            }

        }
    };

    /**
     * Adds four equal-width items to the right-hand menu. Their order fixes the indexes that
     * mMenuItemClickListener switches on.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            // Dimension resource converted to pixels; it is shared by every menu item.
            int width = getResources().getDimensionPixelSize(R.dimen.layout_width_70dp);
            SwipeMenuItem modify = new SwipeMenuItem(getActivity())
                    .setBackground(R.color.item_menu_1)
                    .setText("修改")
                    .setTextColor(getResources().getColor(R.color.white))
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            swipeRightMenu.addMenuItem(modify);
            SwipeMenuItem delete = new SwipeMenuItem(getActivity())
                    .setBackground(R.color.red_xxx)
                    .setText("删除")
                    .setTextColor(getResources().getColor(R.color.white))
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            swipeRightMenu.addMenuItem(delete);
            SwipeMenuItem share = new SwipeMenuItem(getActivity())
                    .setBackground(R.color.text_blue_light)
                    .setText("共享")
                    .setTextColor(getResources().getColor(R.color.white))
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            swipeRightMenu.addMenuItem(share);
            SwipeMenuItem endShare = new SwipeMenuItem(getActivity())
                    .setBackground(R.color.text_blue_light)
                    .setText("结束\n共享")
                    .setTextColor(getResources().getColor(R.color.white))
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            swipeRightMenu.addMenuItem(endShare);

        }
    };
    /**
     * Current search text, updated on each keystroke and on the search action. An empty value
     * means no filter, because requestAddressList only sets a search string when the text is
     * non-empty.
     */
    private String search = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The toolbar host's content area receives the fragment's list layout, with the address
        // header inserted at index 0 above the list.
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.toolbar_content, container, false);
        mToolbarHost = (ToolbarBarHost) v.findViewById(R.id.toolbarHost);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_install_position_top, container, false);
        LinearLayout contentView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(getFragmentLayout(), container, false);
        contentView.addView(view, 0);
        FrameLayout toolbarContent = mToolbarHost.getContentView();
        // Clears whatever the host layout put in its content area, so only this fragment's layout
        // is shown.
        toolbarContent.removeAllViews();
        toolbarContent.addView(contentView);
        Bundle bundle = getArguments();
        if (bundle != null) {
            isMain = bundle.getBoolean("isMain");
            // Search mode hides the header and builds a second copy of the list layout with the
            // search bar on top. That copy then replaces the first one as the toolbar content.
            if (isMain) {
                view.setVisibility(View.GONE);
                View searchView = LayoutInflater.from(getActivity()).inflate(R.layout.view_search_top, container, false);
                LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(getFragmentLayout(), container, false);
                linearLayout.addView(searchView, 0);
                edit_search = (EditText) searchView.findViewById(R.id.edit_search);
                text_search = (TextView) searchView.findViewById(R.id.text_search);
                text_search.setText("地址列表");
                edit_search.setHint(getResources().getString(R.string.tip_search_address));
                edit_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                        // Only the keyboard's search action runs a query. Returning false for any
                        // other action leaves it to the default handling.
                        if (EditorInfo.IME_ACTION_SEARCH == actionId) {
                            search = edit_search.getText().toString();
                            edit_search.clearFocus();
                            requestAddressList(false, search);
                            return true;
                        }
                        return false;
                    }
                });

                edit_search.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // Keeps the field in step with the typed text without starting a request,
                        // so a later refresh or load-more also uses text that was typed but not
                        // submitted.
                        search = editable.toString();
                    }
                });

                // Replaces the header layout added above with the search layout.
                toolbarContent.removeAllViews();
                toolbarContent.addView(linearLayout);
            }
        }
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        // In search mode there is no back button; otherwise a labelled back button is shown. Both
        // modes show the add button and the same title.
        if (isMain) {
            getToolbar().showBackButton(false).setBackButton("").showActionButton(true)
                    .setActionImageButtonDrawable(R.drawable.ic_add)
                    .setTitle("管理用电地址");
        } else {
            getToolbar().showBackButton(true).setBackButton("返回").showActionButton(true)
                    .setActionImageButtonDrawable(R.drawable.ic_add)
                    .setTitle("管理用电地址");
        }
        // hasNextPage(false) is given at setup, and the swipe creator and menu listener defined
        // above are attached to every row.
        buildFragConfig(new ListConfig.Builder()
                .bind(InstallPositionModel.class, InstallPositionViewHolder.class)
                .swipeMenuCreator(swipeMenuCreator)
                .hasNextPage(false)
                .swipeItemClickListener(this)
                .menuItemClickListener(mMenuItemClickListener)
                .items(data)
                .build());

        // First load: a non-append request that uses the current search text, which is empty at
        // this point unless it was already set.
        requestAddressList(false, search);

        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * 新增用电地址
     */
    @Override
    public void onActionButtonClick(View v) {
        super.onActionButtonClick(v);

        // The add flow uses TYPE_ADD_INSTALL_POSITION as the request code, and onActivityResult
        // expects that same value back as the result code.
        AddOrModifyInstallPositionActivity.start(getActivity(), AddOrModifyInstallPositionActivity.TYPE_ADD_INSTALL_POSITION, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logs.d(TAG, "onActivityResult  requestCode：" + requestCode + " resultCode:" + resultCode);
        // Add flow: both codes equal TYPE_ADD_INSTALL_POSITION, and the list is reloaded as a
        // fresh request. Edit flow: request code 1 with result TYPE_MODIFY_INSTALL_POSITION
        // replaces the row in place without a new fetch.
        if (requestCode == AddOrModifyInstallPositionActivity.TYPE_ADD_INSTALL_POSITION && resultCode == AddOrModifyInstallPositionActivity.TYPE_ADD_INSTALL_POSITION) {
            requestAddressList(false, search);
        } else if (requestCode == INTENT_INSTALL_POSITION_REQUEST_CODE && resultCode == AddOrModifyInstallPositionActivity.TYPE_MODIFY_INSTALL_POSITION) {
            Logs.d(TAG, "开始更新  ：");
            //对返回数据进行处理
            InstallPositionModel parcelable = Parcels.unwrap(data.getParcelableExtra("EXTRA_INSTALL_POSITION_MODEL"));
            // Defaults to 0 when the extra is missing, so in that case the first row is the one
            // updated.
            int position = data.getIntExtra("EXTRA_INSTALL_POSITION", 0);
            // The position is the adapter's, which holds every loaded page.
            mAdapter.update(parcelable, position);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onItemClick(View v, int position) {
        // Single-selection highlight, applied before the guards below, so it happens even when the
        // list is empty.
        if (lastSelectView != null) {
            lastSelectView.setBackgroundResource(R.color.white);
        }
        v.setBackgroundResource(R.color.select_item);
        lastSelectView = v;

        // No host activity, no adapter or no rows means there is nothing to pick or open.
        if (getActivity() == null || mAdapter == null || SDCollectionUtil.isEmpty(mAdapter.getItems())) {
            return;
        }
        /*
         * 拿出item并进行设定。
         */
        InstallPositionModel installPositionModel = mAdapter.get(position);

        // Picker mode puts the id and a label on the host's intent, sets RESULT_OK and finishes
        // it. The label is shortName + "@" + addressName, e.g. "A" and "Room 1" give "A@Room 1".
        if (!(getActivity() instanceof MainActivity)) {
            Intent intent = getActivity().getIntent();
            intent.putExtra(EXTRA_ADDRESS_ID, installPositionModel.getAddressId());
            intent.putExtra(EXTRA_ADDRESS_NAME, installPositionModel.getShortName() + "@" + installPositionModel.getAddressName());
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        } else {
            InstallPositionManageActivity.start(getActivity(), installPositionModel);
        }
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * isLoadMore decides whether the received page is appended or replaces the list; the search
     * argument shadows the field of the same name.
     */
    private void requestAddressList(final boolean isLoadMore, String search) {
        // When handlePage(isLoadMore) returns false, no request is sent and no progress is shown.
        if (!handlePage(isLoadMore)) {
            return;
        }
        showProgress();

        // Asks for addresses and share info but not groups, with name suffixes shown. Page number
        // and size come from mPageBean.
        PositionSearchListBean bean = new PositionSearchListBean();
        bean.setIncludeAddress(true);
        bean.setIncludeGroup(false);
        bean.setIncludeShare(true);
        bean.setPage(mPageBean.getPage());
        bean.setPageSize(mPageBean.getPageSize());
        bean.setShowNameSuffix(true);
        // Null or empty text sends no search string at all rather than an empty one.
        if (!TextUtils.isEmpty(search)) {
            bean.setSearchString(search);
        }

        getPresenter().requestSearchListAddress(bean).subscribe(new Observer<InstallPositionObjModel>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The subscription is handed to the base class through addDisposable.
                addDisposable(d);
            }

            @Override
            public void onNext(InstallPositionObjModel list) {
                // The field is replaced by the page just received; the adapter holds all loaded rows.
                data = list.getList();
                // Load-more appends the page after the existing rows; any other request replaces
                // all rows with it.
                if (isLoadMore) {
                    appendNewListData(data);
                } else {
                    listDataChanged(data);
                }
            }

            @Override
            public void onError(Throwable e) {
                // The progress indicator and the refresh spinner are both stopped on error and on
                // completion; onNext leaves them running.
                hideProgress();
                if (mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.setRefreshing(false);
                }
                e.printStackTrace();
            }

            @Override
            public void onComplete() {
                hideProgress();
                if (mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * deleteIndex is the adapter row that is removed when the server confirms the end of sharing.
     */
    private void requestCancelShare(AddressIdBean addressIdBean, final int deleteIndex) {
        showProgress();

        // safeSubscribe is RxJava's variant that wraps the observer so its callbacks keep to the
        // Observer protocol.
        getPresenter().requestEndShare(addressIdBean).safeSubscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(Boolean aBoolean) {
                // Only a true result removes the row. A false result or an error leaves the list
                // unchanged and shows a failure toast.
                if (aBoolean) {
                    mAdapter.remove(deleteIndex);
                    SDToast.showToast("结束共享成功");
                } else {
                    SDToast.showToast("结束共享失败");
                }
            }

            @Override
            public void onError(Throwable e) {
                SDToast.showToast("结束共享失败");
                e.printStackTrace();
                hideProgress();
            }

            @Override
            public void onComplete() {
                hideProgress();
            }
        });
    }

    /**
     * 删除安装位置
     */
    private void verifyDeleteInstallPosition(final int deleteIndex, final String sn) {
        // An empty id stops the flow with a toast before any dialog is shown.
        if (TextUtils.isEmpty(sn)) {
            SDToast.showToast("地址id不能为空");
            return;
        }
        DialogUtil.showCommonDialog(getActivity(), "提示",
                "确定要删除该用电地址吗？", new DialogUtil.CommonCallbackWithCancel() {
                    @Override
                    public void onPositive() {
                        // The delete request is sent only after the user confirms; choosing cancel
                        // does nothing.
                        deleteInstallPosition(deleteIndex, sn);
                    }

                    @Override
                    public void onNegative() {

                    }
                });
    }

    /**
     * The id text goes to the presenter unparsed, unlike the end-share path, which converts it to
     * an int.
     */
    private void deleteInstallPosition(final int deleteIndex, String sn) {
        showProgress();

        getPresenter().requestDeleteInstallPosition(sn).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(Boolean aBoolean) {
                // The row is removed only when the server returns true, so the list and the server
                // stay in step on failure.
                if (aBoolean) {
                    SDToast.showToast("删除成功");
                    mAdapter.remove(deleteIndex);
                } else {
                    SDToast.showToast("删除失败");
                }
            }

            @Override
            public void onError(Throwable e) {
                SDToast.showToast("删除失败");
                e.printStackTrace();
                // Progress is hidden on error as well as on completion, so a failed delete does
                // not leave the indicator showing.
                hideProgress();

            }

            @Override
            public void onComplete() {
                hideProgress();
            }
        });

    }

    /**
     * Pull-to-refresh sends a non-append request with the current search text.
     */
    @Override
    public void onRefresh() {

        requestAddressList(false, search);
    }

    /**
     * Load-more sends an append request with the same search text, so the next page matches the
     * current filter.
     */
    @Override
    public void onLoadMore() {
        requestAddressList(true, search);

    }
}
