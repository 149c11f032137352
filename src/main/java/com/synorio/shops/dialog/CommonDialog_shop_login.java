package com.synorio.shops.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.synorio.shops.R;
import com.synorio.shops.adapter.ShopAdapter;
import com.synorio.shops.model.Shop;
import com.synorio.shops.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the shop (city warehouse) to log in to. The shops are listed with ShopAdapter; the one
 * whose isshow is "0" is the picked one (the caller marks the first), and tapping a row moves
 * the mark there. Both buttons report the picked shop's id.
 */
public class CommonDialog_shop_login extends Dialog implements View.OnClickListener {

    private TextView titleTxt;
    private TextView submitTxt;
    private TextView cancelTxt;
    private ListView listView;

    private OnCloseListener listener;
    private String title;
    private List<Shop> shopList = new ArrayList<>();
    private ShopAdapter adapter;

    public CommonDialog_shop_login(Context context, int themeResId, OnCloseListener listener) {
        super(context, themeResId);
        this.listener = listener;
    }

    public CommonDialog_shop_login setTitle(String title) {
        this.title = title;
        if (titleTxt != null) {
            titleTxt.setText(title);
        }
        return this;
    }

    public CommonDialog_shop_login setShopList(List<Shop> shopList) {
        this.shopList = shopList;
        if (listView != null) {
            initList();
        }
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.commondialog_shop_login);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ScreenUtils.getScreenWidth(getContext()) * 4 / 5, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        initView();
    }

    private void initView() {
        titleTxt = (TextView) findViewById(R.id.commondialog_title);
        submitTxt = (TextView) findViewById(R.id.commondialog_submit);
        submitTxt.setOnClickListener(this);
        cancelTxt = (TextView) findViewById(R.id.commondialog_cancel);
        cancelTxt.setOnClickListener(this);
        listView = (ListView) findViewById(R.id.commondialog_list);
        if (title != null) {
            titleTxt.setText(title);
        }
        initList();
    }

    private void initList() {
        adapter = new ShopAdapter(shopList, getContext());
        adapter.setOnItemClickListener(new ShopAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                for (int i = 0; i < shopList.size(); i++) {
                    shopList.get(i).setIsshow(i == position ? "0" : "1");
                }
                adapter.notifyDataSetChanged();
            }
        });
        listView.setAdapter(adapter);
    }

    /** Id of the shop marked "0", or "" when none is. */
    private String getSelectedId() {
        for (Shop shop : shopList) {
            if ("0".equals(shop.getIsshow())) {
                return shop.getId();
            }
        }
        return "";
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.commondialog_submit) {
            if (listener != null) {
                listener.onClick(this, true, getSelectedId());
            }
        } else if (v.getId() == R.id.commondialog_cancel) {
            if (listener != null) {
                listener.onClick(this, false, getSelectedId());
            }
        }
    }

    /**
     * confirm is true for the confirm button and false for the cancel button; str is the picked
     * shop's id. The listener dismisses the dialog.
     */
    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm, String str);
    }
}
