/*
 * Builds the raw byte stream for one printed order receipt. The public entry calls a private
 * builder that fixes the layout: reset the printer, heading and shop name, order number, time and
 * ID, the note, the line items supplied by the subclass, the paid total, then address and contact
 * lines. It ends with the order number between star fills and a paper feed. Subclasses supply only
 * strings and the item block through the abstract methods, so the order of sections here is the
 * same for every order type.
 */
package com.synorio.shops.bleutils.print;

import android.content.Context;
import android.text.TextUtils;

import com.synorio.shops.R;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsPrintData {

    /**
     * Each call builds a new list, so repeated calls give independent byte streams.
     */
    public List<Byte> getPrintData(Context context) {
        return getPrintDataPrivate(context);
    }


    //配送时间
    public abstract String getDeliveryTimeStr(Context context);

    //支付方式
    public abstract String getPayTypeStr(Context context);

    //联系人姓名
    public abstract String getContactName(Context context);

    //联系人手机号
    public abstract String getContactPhone(Context context);

    //收货人地址
    public abstract String getAddressStr(Context context);

    //当天第几笔订单
    public abstract String getOrderIndexOfAllDay(Context context);

    //订单id
    public abstract String getOrderID(Context context);

    //订单编号
    public abstract String getOrderNumStr(Context context);

    //订单时间
    public abstract String getOrderTimeStr(Context context);

    //订单备注
    public abstract String getOrderMarkStr(Context context);

    //店铺名称
    public abstract String getShopName();


    //是否预约订单
    public abstract boolean isReservationOrder();

    //添加订单详情信息
    public abstract void addOrderDetailInfo(List<Byte> printData, Context context);

    //实付金额
    public abstract String getPayPriceStr(Context context);

    /**
     * The sections must be appended in this order because font and alignment commands in the
     * stream stay active until a later command changes them.
     */
    private final List<Byte> getPrintDataPrivate(Context context) {
        List<Byte> printData = new ArrayList<>();
        // 初始化打印机
        BtPrintUtil.init(printData);
        BtPrintUtil.addCustomSplitLine(printData, 16);
        // A null or empty order number becomes "" so the footer divider gets a usable string;
        // formatting null there would print the word null.
        String orderNumStr = getOrderNumStr(context);
        if (TextUtils.isEmpty(orderNumStr)) {
            orderNumStr = "";
        }


        // Prints a bold, double-size, centred heading; addTitle switches back to normal size and
        // left alignment afterwards.
        BtPrintUtil.addTitle(printData, "示例商户端", true);
        BtPrintUtil.addSeparate(printData, 1);
        BtPrintUtil.addTitle(printData, getShopName(), false);

        BtPrintUtil.addBoldContent(printData, context.getString(R.string.订单编号f, getOrderNumStr(context)), true);

        BtPrintUtil.addLineText(printData,
                context.getString(R.string.下单时间f, getOrderTimeStr(context)));
        BtPrintUtil.addLineText(printData,
                context.getString(R.string.订单IDf, getOrderID(context)));
        BtPrintUtil.addSeparate(printData, 1);
        // This switches on double height and leaves it set; the font call at the start of the item
        // block decides the size of the rows that follow.
        BtPrintUtil.myAddBoldContent(printData, context.getString(R.string.订单备注f, getOrderMarkStr(context)));
        BtPrintUtil.addCustomSplitLine(printData, 16);
        // The subclass appends its item rows here, between two dashed lines. Each dashed line is
        // 16 copies of "- ", which is 32 bytes, one full line at normal width.
        addOrderDetailInfo(printData, context);
        BtPrintUtil.addCustomSplitLine(printData, 16);
        // An empty first column pushes the paid amount to the right edge of the 32-byte line.
        BtPrintUtil.myAddAlignBorderText(printData, "", context.getString(R.string.实付)+getPayPriceStr(context));
        BtPrintUtil.addCustomSplitLine(printData, 16);
        // A null value skips its line. An empty string still prints a blank line, because
        // addBoldContent always appends a newline.
        if (getAddressStr(context) != null) {
            BtPrintUtil.addBoldContent(printData, getAddressStr(context), true);
        }
        BtPrintUtil.addSeparate(printData, 1);
        if (getContactName(context) != null) {
            BtPrintUtil.addBoldContent(printData, getContactName(context), true);
        }
        if (getContactPhone(context) != null) {
            BtPrintUtil.addBoldContent(printData, getContactPhone(context), true);
        }
        BtPrintUtil.addSeparate(printData, 1);
        BtPrintUtil.addSeparate(printData, 1);
        // Doubled width leaves 16 bytes per line. For order number "1024", " 1024 " is 6 bytes, so
        // 5 stars come before it and 5 after.
        BtPrintUtil.addDividerLineTextType(printData, orderNumStr,"*",true, true);
        BtPrintUtil.addCustomSplitLine(printData, 16);
        // Without this feed the last lines would stay inside the printer.
        BtPrintUtil.cutter(printData);
        return printData;
    }
}
