/*
 * Adapts one DataPrint order to the receipt template. Each getter returns a DataPrint field or a
 * fixed string. The item block prints one three-column row per product (title, quantity, total
 * price), then an other-fees divider and the shipping fee row.
 */
package com.synorio.shops.bleutils.print;

import android.content.Context;
import android.text.TextUtils;

import com.synorio.shops.R;
import com.synorio.shops.model.DataPrint;
import com.synorio.shops.model.Products;
import com.synorio.shops.utils.NumberParse;

import java.util.List;

public class WaimaiOrderPrint extends AbsPrintData {
    private final DataPrint mData;

    public WaimaiOrderPrint(DataPrint data) {
        mData = data;
    }

    @Override
    public String getOrderIndexOfAllDay(Context context) {
        // Formatting with %s turns a null order_num into the text "null".
        return String.format("%s", mData.order_num);
    }

    @Override
    public String getOrderID(Context context) {
        return mData.order_id;
    }

    @Override
    public boolean isReservationOrder() {
        // Any order_time other than exactly "0", null included, counts as a reservation.
        return !"0".equals(mData.order_time);
    }

    @Override
    public String getShopName() {
        // A null or empty shop name becomes "", so the centred title line is blank.
        if (!TextUtils.isEmpty(mData.shop_name)) {
            return mData.shop_name ;
        }
        return  "";
    }

    @Override
    public String getOrderNumStr(Context context) {
        return mData.order_num;
    }

    @Override
    public String getOrderTimeStr(Context context) {
        return  mData.order_time;
    }

    @Override
    public String getOrderMarkStr(Context context) {
        return mData.notes;
    }

    @Override
    public void addOrderDetailInfo(List<Byte> printData, Context context) {
        // A null product list prints no rows, but the fee section below is still printed.
        if (mData.products != null) {
            for (Products waimaiGoodsBeanList :
                    mData.products) {
                BtPrintUtil.addThreeColumnsData(printData, buildMultipleColumnGoodsData(waimaiGoodsBeanList), false);
            }
        }
        BtPrintUtil.addSeparate(printData, 1);
        // Normal width and height give a 32-byte divider line.
        BtPrintUtil.addDividerLineText(printData, context.getString(R.string.其他费用), false, false);
        // A null shipping_fee would make getBytes throw a NullPointerException; only
        // UnsupportedEncodingException is caught.
        BtPrintUtil.addAlignBorderText(printData, context.getString(R.string.配送费), mData.shipping_fee, false);
    }

    private MutipleColumn buildMultipleColumnGoodsData(Products waimaiGoodsBean) {
        MutipleColumn.ColumnData leftColumData = new MutipleColumn.ColumnData(2, waimaiGoodsBean.getProduct_title());
        int goodsCount = NumberParse.parseInt(waimaiGoodsBean.getProduct_num());
        // For 2 items the text is "x2  ", 4 bytes, which exactly fills the 4-byte first-row slot.
        // "x12  " is 5 bytes and pushes the price one byte to the right.
        MutipleColumn.ColumnData middleColumData = new MutipleColumn.ColumnData(1, String.format("x%d", goodsCount) + "  ");
        NumberParse.parseDouble(waimaiGoodsBean.getProduct_total_price());
        // The price cell shows the raw price string after a yen sign; the parsed number above is
        // not used in it.
        MutipleColumn.ColumnData rightColumData = new MutipleColumn.ColumnData(2,
                String.format("￥%s", waimaiGoodsBean.getProduct_total_price()));
        return new MutipleColumn(leftColumData, middleColumData, rightColumData);
    }

    @Override
    public String getPayPriceStr(Context context) {
        // The currency text comes from resources and is placed before the raw shop_amount string.
        return context.getString(R.string.RMB) + mData.shop_amount;
    }

    @Override
    public String getAddressStr(Context context) {
        return TextUtils.isEmpty(mData.deliver_addr) ? mData.deliver_addr : mData.deliver_addr;
    }

    @Override
    public String getContactName(Context context) {
        return mData.deliver_name;
    }

    @Override
    public String getContactPhone(Context context) {
        return mData.show_mobile;
    }

    @Override
    public String getDeliveryTimeStr(Context context) {
        // Fixed text, whatever the order data says.
        return "立即送达";
    }

    @Override
    public String getPayTypeStr(Context context) {
        return "在线支付";
    }
}
