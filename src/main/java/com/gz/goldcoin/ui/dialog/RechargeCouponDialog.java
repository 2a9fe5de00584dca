/*
 * Lets the user pick a coupon for a recharge from a bottom dialog. Coupons are fetched page by
 * page, and a synthetic "不使用优惠券" entry with voucher id "0" heads the list. initView binds the list
 * and buttons and requests page 0. Further pages come from the adapter's load-more listener, which
 * increments page, while retry resets page to 0. Tapping a coupon checks it against mMoney through
 * the reply's limit tips and marks it only when no tip comes back. Confirm passes the marked item
 * to the ICouponListener and closes.
 */
package com.gz.goldcoin.ui.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.bean.CouponBean;
import com.example.http.retrofit.ApiUtil;
import com.example.http.retrofit.HttpBody;
import com.example.http.retrofit.MyRetrofitCallback;
import com.gz.goldcoin.R;
import com.gz.goldcoin.ui.adapter.recharge.RechargeCouponAdapter;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import app.user.UserManager;
import app.ui.adapter.AdapterListeners;
import app.ui.dialog2.BaseBottomDialog;

// 充值优惠券选择弹框
public class RechargeCouponDialog extends BaseBottomDialog {
    public RecyclerView mRecyclerView;
    public RechargeCouponAdapter adapter;
    /**
     * Zero-based page index sent with each request. Load-more and retry both change it before
     * calling getData.
     */
    public int page = 0;
    public ICouponListener mICouponListener;
    /**
     * Recharge amount used for coupon limit checks. It stays 0 when the one-argument constructor
     * is used.
     */
    public float mMoney = 0;

    public RechargeCouponDialog(Context context) {
        super(context, R.style.dialog2);

    }

    public RechargeCouponDialog(@NonNull Context context, String money) {
        super(context, R.style.dialog2);

        // Parses the amount, so "30" becomes 30.0f. A null or non-numeric string throws.
        mMoney = Float.valueOf(money);
    }

    public void setCouponListener(ICouponListener listener) {
        mICouponListener = listener;
    }


    private void getData() {
        HttpBody body = HttpBody.getBody();
        body.add("user_id", UserManager.getInstance().getUserId());
        // These filters are identical for every request; only page changes between calls.
        body.add("type", "1");
        body.add("use_status", "2");
        body.add("page", "" + page);

        ApiUtil.getTtlApi().getUserCoupon(body.toJson()).enqueue(new MyRetrofitCallback<CouponBean>() {
            @Override
            public void onFailure(String msg, String code) {
                AppUtils.showToast(getContext(), msg);
                if (adapter != null) adapter.showLoadComplete();
                // A failure on any page, not just the first, closes the dialog.
                dismiss();
            }

            @Override
            public void onSuccess(CouponBean model, String msg) {
                if (model != null && model.getVoucherList() != null) {

                    // The first successful reply builds the adapter and its listeners; every later
                    // reply updates that same adapter.
                    if (adapter == null) {
                        List<CouponBean.CouponData> coupons = new ArrayList<>();
                        {
                            CouponBean.CouponData couponData = new CouponBean.CouponData();
                            couponData.setVoucher_id("0");
                            couponData.setVoucher_name("不使用优惠券");
                            couponData.setVoucher_num("0");
                            // Inserting the placeholder at index 0 makes position 0 mean no
                            // coupon, with real coupons starting at 1.
                            coupons.add(0, couponData);
                        }

                        coupons.addAll(model.getVoucherList());
                        adapter = new RechargeCouponAdapter(mRecyclerView, coupons);
                        mRecyclerView.setAdapter(adapter);
                        adapter.isLoadMore(true);
                        adapter.setOnLoadMoreListener(new AdapterListeners.PageLoadListener() {
                            @Override
                            public void onLoadMore() {
                                page++;
                                getData();
                            }

                            @Override
                            public void onRetry() {
                                page = 0;
                                getData();
                            }
                        });
                        adapter.setOnItemClickListener(new AdapterListeners.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                // The placeholder can always be selected, with no limit check.
                                if (position == 0) {
                                    adapter.setCurrentPos(position);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    // 条件判断
                                    if (model.getVoucherLimitTips(mMoney, adapter.getItem(position)).equals("")) {
                                        adapter.setCurrentPos(position);
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        AppUtils.showToast(getContext(), model.getVoucherLimitTips(mMoney, adapter.getItem(position)));
                                    }
                                }

                            }
                        });
                    } else {
                        if (model.getVoucherList() == null) {
                            if (adapter != null) adapter.showLoadComplete();
                        }
                        if (model.getVoucherList() != null) {
                            // An empty page marks loading complete. For example, a third page with
                            // zero items ends load-more.
                            if (model.getVoucherList().size() == 0) {
                                if (adapter != null) adapter.showLoadComplete();
                            }
                        }
                        // Later pages are appended. Page 0, reached after a retry, replaces the
                        // adapter's list with the fresh reply headed by a new placeholder, so only
                        // one placeholder is present.
                        if (page > 0) {
                            if (adapter != null) adapter.addAll(model.getVoucherList());
                        } else {
                            CouponBean.CouponData couponData = new CouponBean.CouponData();
                            couponData.setVoucher_id("0");
                            couponData.setVoucher_name("不使用优惠券");
                            couponData.setVoucher_num("0");

                            List<CouponBean.CouponData> couponDataList = model.getVoucherList();
                            couponDataList.add(0, couponData);
                            if (adapter != null) {
                                adapter.dataLists = couponDataList;
                                adapter.notifyDataSetChanged();
                            }
                        }

                    }
                } else {
                    // A null model or a null list only ends the loading indicator.
                    if (adapter != null) adapter.showLoadComplete();
                }
            }
        });

    }

    @Override
    public int initLayoutId() {
        return R.layout.ttl_dialog_recharge_coupon;
    }

    @Override
    public void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.rlv);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        findViewById(R.id.tv_cancel).setOnClickListener((v) -> {
            dismiss();
        });


        // Before the first reply has built the adapter, or when no listener is set, confirm just
        // dismisses.
        findViewById(R.id.tv_confirm).setOnClickListener((v) -> {
            if (mICouponListener != null) {
                if (adapter != null) {
                    mICouponListener.selectCoupon(adapter.getItem(adapter.getSelect()));
                }
            }
            dismiss();
        });

        // The first request starts once the views are bound, so the list fills in asynchronously.
        getData();
    }

    // 优惠券选择回调
    public interface ICouponListener {
        /**
         * Receives the chosen item. The placeholder, with voucher id "0", means no coupon was
         * chosen.
         */
        void selectCoupon(CouponBean.CouponData data);
    }
}
