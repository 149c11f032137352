/*
 * Shows a menu of ten tappable rows and opens a different activity for each one. onCreateView
 * inflates the layout and lets ButterKnife fill the row fields and route their clicks, and onClick
 * maps the clicked view's id to an activity class through an explicit Intent.
 */
package com.synorio.shops.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.synorio.shops.R;
import com.synorio.shops.activity.OperateDataActivity;
import com.synorio.shops.activity.PaotuiBillActivity;
import com.synorio.shops.activity.PaotuiManagerActivity;
import com.synorio.shops.activity.PeisongRangeActivity;
import com.synorio.shops.activity.PeisongManagerActivity;
import com.synorio.shops.activity.PromotionPersonActivity;
import com.synorio.shops.activity.SaleBillActivity;
import com.synorio.shops.activity.SetShopInfoActivity;
import com.synorio.shops.activity.ShopManagerActivity;
import com.synorio.shops.activity.TixianActivity;

public class ShopManagerFragment extends Fragment {

    /**
     * Package-private and non-final so the ViewBinder in this package can assign them; null until
     * onCreateView binds them and again after unbinding.
     */
    LinearLayout ll_dpzl;//店铺资料
    LinearLayout ll_spgl;//商品管理
    LinearLayout ll_psfdj;//配送费等级
    LinearLayout ll_psfw;//配送范围
    LinearLayout ll_yysj;//运营数据
    LinearLayout ll_xszd;//销售账单
    LinearLayout ll_ptzd;//跑腿账单
    LinearLayout ll_tgylb;//推广员列表
    LinearLayout ll_yetx;//余额提现
    LinearLayout ll_ptptgl;//跑腿平台管理


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null root returns the layout unattached, but the root element's layout_
        // attributes then have no parent to resolve against, so the container's sizing rules are
        // not applied to it.
        View view = inflater.inflate(R.layout.fragment_shopmanager, null);
        // Must run on the inflated view before it is returned so the fields and click listeners
        // exist once the view is shown.
        ButterKnife.bind(this, view);
        return view;
    }

    // Click listeners are wired in ShopManagerFragment$$ViewBinder
    public void onClick(View view) {
        // Each case starts one activity with no extras; an id not listed matches no case and
        // nothing happens. ll_spgl opens ShopManagerActivity, not this fragment.
        switch (view.getId()) {
            case R.id.ll_dpzl:
                startActivity(new Intent(getActivity(), SetShopInfoActivity.class));
                break;
            case R.id.ll_spgl:
                startActivity(new Intent(getActivity(), ShopManagerActivity.class));
                break;
            case R.id.ll_psfdj:
                startActivity(new Intent(getActivity(), PeisongManagerActivity.class));
                break;
            case R.id.ll_psfw:
                startActivity(new Intent(getActivity(), PeisongRangeActivity.class));
                break;
            case R.id.ll_yysj:
                startActivity(new Intent(getActivity(), OperateDataActivity.class));
                break;
            case R.id.ll_xszd:
                startActivity(new Intent(getActivity(), SaleBillActivity.class));
                break;
            case R.id.ll_ptzd:
                startActivity(new Intent(getActivity(), PaotuiBillActivity.class));
                break;
            case R.id.ll_tgylb:
                startActivity(new Intent(getActivity(), PromotionPersonActivity.class));
                break;
            case R.id.ll_yetx:
                startActivity(new Intent(getActivity(), TixianActivity.class));
                break;
            case R.id.ll_ptptgl:
                startActivity(new Intent(getActivity(), PaotuiManagerActivity.class));
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
