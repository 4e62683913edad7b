/*
 * Shows one share of an install position and lets the user cancel it. bindTo writes the phone the
 * position is shared to and the share time, then attaches a click handler to the cancel text. The
 * handler asks for confirmation and, on confirm, sends the share id to the API through
 * requestCancelShare. Any emitted result toasts success, hides the row and removes the share from
 * the list adapter, while an error toasts failure and leaves the row in place. Dismissing the
 * dialog with the negative choice does nothing.
 */
package com.synolor.zhidianbao.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fanwe.library.utils.SDToast;
import com.synolor.zhidianbao.R;
import com.synolor.zhidianbao.adapter.base.BaseRecyclerAdapter;
import com.synolor.zhidianbao.adapter.base.BaseViewHolder;
import com.synolor.zhidianbao.model.ShareListModel;
import com.synolor.zhidianbao.network.RetrofitClient;
import com.synolor.zhidianbao.network.retrofit.rxhelper.RxResult;
import com.synolor.zhidianbao.requestBean.ShareIdBean;
import com.synolor.zhidianbao.utils.DialogUtil;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class TabPositionShareViewHolder extends BaseViewHolder<ShareListModel> {

    @BindView(R.id.tv_share_to)
    TextView mTvShareTo;
    @BindView(R.id.tv_share_time)
    TextView mTvShareTime;
    @BindView(R.id.tv_cancel_share)
    TextView mTvCancelShare;

    public TabPositionShareViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_install_position_share);
        ButterKnife.bind(this, itemView);
        mContext = context;
    }

    @Override
    public void bindTo(final int position, final ShareListModel value) {
        // A row hidden by an earlier cancel is shown again when the holder is reused.
        itemView.setVisibility(View.VISIBLE);
        mTvShareTo.setText("共享给：" + value.getShareToPhone());
        mTvShareTime.setText("共享时间：" + value.getShareTime());
        // The listener is replaced on every bind, so it always refers to the item this recycled
        // holder currently shows.
        mTvCancelShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUtil.showCommonDialog(mContext, "提示", "确定要取消共享？", new DialogUtil.CommonCallbackWithCancel() {
                    @Override
                    public void onPositive() {
                        // Resolved only after confirmation. The row's direct parent must be a
                        // SwipeMenuRecyclerView whose origin adapter is a BaseRecyclerAdapter;
                        // otherwise the cast throws.
                        final BaseRecyclerAdapter adapter = (BaseRecyclerAdapter) ((SwipeMenuRecyclerView) itemView.getParent()).getOriginAdapter();
                        // The share id is kept as a string, so a non-numeric value throws
                        // NumberFormatException here and no request is sent.
                        requestCancelShare(new ShareIdBean(Integer.parseInt(value.getShareId())))
                                .subscribe(new Observer<Boolean>() {

                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }

                                    @Override
                                    public void onNext(Boolean s) {
                                        // Runs for any emitted Boolean, false included, because
                                        // the value is not checked.
                                        SDToast.showToast("取消共享成功");
                                        // On success the row is hidden in place, and the share
                                        // leaves the adapter's data so no rebind shows it again.
                                        itemView.setVisibility(View.GONE);
                                        adapter.remove(value);
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // The row and the adapter data stay as they were, so the
                                        // user can try again.
                                        SDToast.showToast("取消共享失败");
                                        e.printStackTrace();
                                    }

                                    @Override
                                    public void onComplete() {

                                    }
                                });
                    }

                    @Override
                    public void onNegative() {

                    }
                });
            }
        });
    }

    /**
     * Takes the API call as a raw Observable and passes it both to compose and to
     * RxResult.handleResult, which turns it into the Boolean stream that bindTo subscribes to.
     */
    private Observable<Boolean> requestCancelShare(ShareIdBean bean) {
        Observable observable = RetrofitClient.getInstance().apiService().requestCancelShare(bean);
        return observable.compose(RxResult.<Boolean>handleResult(observable));
    }
}
