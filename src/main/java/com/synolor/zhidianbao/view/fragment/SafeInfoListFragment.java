/*
 * Shows the safety messages from SafeInfoPresenter as a paged list with pull-to-refresh,
 * load-more, tap-to-open detail and a clear-all action. requestMsgList is the single path for
 * resume, refresh and load-more: handlePage from the base class decides whether a request goes out
 * and updates mPageBean, and the response either replaces or extends the adapter's items. onCreate
 * must run first, because it builds the list configuration that the adapter, refresh layout and
 * recycler view rely on. The toolbar's action button asks for confirmation and then deletes every
 * message on the server and empties the list.
 */
package com.synolor.zhidianbao.view.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.fanwe.library.utils.SDToast;
import com.synolor.zhidianbao.R;
import com.synolor.zhidianbao.adapter.viewholder.SafeInfoListViewHolder;
import com.synolor.zhidianbao.model.MsgListItemModel;
import com.synolor.zhidianbao.model.MsgListObjModel;
import com.synolor.zhidianbao.presenter.SafeInfoPresenter;
import com.synolor.zhidianbao.utils.DialogUtil;
import com.synolor.zhidianbao.utils.Logs;
import com.synolor.zhidianbao.utils.config.ListConfig;
import com.synolor.zhidianbao.view.SafeInfoDetailActivity;
import com.synolor.zhidianbao.view.base.BaseToolbarListFragment;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import nucleus.factory.RequiresPresenter;

/**
 * Tells Nucleus which presenter class getPresenter() returns for this fragment.
 */
@RequiresPresenter(SafeInfoPresenter.class)
public class SafeInfoListFragment extends BaseToolbarListFragment<SafeInfoPresenter, MsgListItemModel> {
    /**
     * Starts as the empty list handed to ListConfig, then is reassigned to each non-empty page, so
     * after the first response it refers to that page's list.
     */
    private List<MsgListItemModel> mDataList;

    public static SafeInfoListFragment create() {
        return new SafeInfoListFragment();
    }

    /**
     * Reloads from the first page every time the fragment comes back to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        requestMsgList(false);
    }

    /**
     * isLoadMore true appends the next page; false replaces the whole list. When handlePage
     * returns false nothing is requested and no progress is shown.
     */
    private void requestMsgList(final boolean isLoadMore) {
        if (!handlePage(isLoadMore)) {
            return;
        }
        showProgress();
        getPresenter().requestMsgList(mPageBean).subscribe(new Observer<MsgListObjModel>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Hands the subscription to the base fragment so it is tracked with the fragment's
                // other requests.
                addDisposable(d);
            }

            @Override
            public void onNext(MsgListObjModel value) {
                Logs.d("DDD", "" + value.getMsgs().toString());
                // An empty page is detected through the list's string form "[]". It stops the
                // refresh and finishes load-more, and an empty first page clears earlier items.
                if (value.getMsgs().toString().equals("[]")) {
                    if (mRefreshLayout.isRefreshing()) {
                        mRefreshLayout.setRefreshing(false);
                    }
                    if (!isLoadMore) {
                        getAdapter().clear();
                    }
                    mRecyclerView.loadMoreFinish(false, true);
                    return;
                }
                // Keeps the page that has just arrived; it is passed straight on below.
                mDataList = value.getMsgs();

                // Load-more adds rows after the existing ones, while a refresh or resume swaps in
                // the first page as the full list.
                if (isLoadMore) {
                    appendNewListData(mDataList);
                } else {
                    listDataChanged(mDataList);
                }
            }

            @Override
            public void onError(Throwable e) {
                // RxJava sends either onError or onComplete, never both, so progress and the
                // refresh spinner must also be ended here.
                hideProgress();

                if (mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.setRefreshing(false);
                }
                // A failed load-more steps back to the last loaded page, so the next load-more
                // asks for the failed page again.
                if (isLoadMore) {
                    mPageBean.setPage(mPageBean.getPage() - 1);
                    mRecyclerView.loadMoreFinish(false, true);
                }

                e.printStackTrace();
            }

            @Override
            public void onComplete() {
                // Ends the progress and refresh spinner that were started for this request.
                hideProgress();

                if (mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Builds the list setup once per fragment instance: rows of MsgListItemModel use
     * SafeInfoListViewHolder, and the refresh spinner cycles through four colours.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mDataList = new ArrayList<>();
        buildFragConfig(new ListConfig.Builder()
                .bind(MsgListItemModel.class, SafeInfoListViewHolder.class)
                .swipeRefreshLayoutColors(Color.BLUE, Color.GREEN, Color.RED, Color.YELLOW)
                .items(mDataList)
                .build());
    }

    /**
     * Last tapped row, remembered so its highlight can be reset to white when another row is
     * tapped.
     */
    View lastSelectView;

    @Override
    public void onItemClick(View v, int position) {
        super.onItemClick(v, position);
        if (lastSelectView != null)
            lastSelectView.setBackgroundResource(R.color.white);
        // The highlight moves to the tapped row even when the detail screen is not opened below.
        v.setBackgroundResource(R.color.select_item);
        lastSelectView = v;
        // Reads the item from the adapter by position, which may be a row added by load-more.
        MsgListItemModel model = mAdapter.get(position);
        String msgId = model.getMsgId();
        // Only items with a non-empty message id open the detail screen, which also gets the type
        // name for display.
        if (!TextUtils.isEmpty(msgId))
            SafeInfoDetailActivity.start(getActivity(), msgId, model.getMsgTypeName());
    }

    /**
     * Called by the list when the user scrolls to the end; asks for the next page.
     */
    @Override
    public void onLoadMore() {
        requestMsgList(true);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Back button with blank text, an action button labelled "clear" that triggers
        // onActionButtonClick, and the title "safety information".
        getToolbar().showBackButton(true)
                .setBackButton(" ").showActionButton(true)
                .setActionButton("清空")
                .setTitle("安全信息");
    }

    /**
     * Lets the base class handle the refresh first, then reloads from the first page.
     */
    @Override
    public void onRefresh() {
        super.onRefresh();
        requestMsgList(false);
    }

    @Override
    public void onActionButtonClick(View v) {
        // Asks "confirm clearing messages?"; only the confirm button sends the delete request.
        DialogUtil.showCommonDialog(getActivity(), "提示", "确认清空消息？", "确认", "取消", new DialogUtil.CommonCallbackWithCancel() {
            @Override
            public void onPositive() {
                showProgress();
                getPresenter().requestDeleteAll().subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(Boolean value) {
                        // Only an exact Boolean.TRUE counts as success; false or null shows a
                        // failure toast and leaves the list as it is.
                        if (!Boolean.TRUE.equals(value)) {
                            SDToast.showToast("删除失败");
                            return;
                        }
                        SDToast.showToast("删除成功");
                        // The list is emptied on the client only, without asking the server for a
                        // new page.
                        getAdapter().clear();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // As in the list request, an error skips onComplete, so progress is ended
                        // here.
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

            @Override
            public void onNegative() {

            }
        });
    }
}
