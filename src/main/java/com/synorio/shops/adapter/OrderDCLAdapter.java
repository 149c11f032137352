/*
 * Turns a list of order models into order cards and shows on each card only the action buttons
 * that match its isfragment value, 1 to 6. Most buttons pass the order id to one shared
 * OnItemClickListener. The print button works in the adapter itself: print asks the server whether
 * auto-print is on and stores the answer in the static have_auto. If it is on, requestprinter asks
 * the server to print as well. ly_print then checks Bluetooth and the connected printer before it
 * sends formatted lines to BleService. Each bind rebuilds the card's product titles into a list
 * that starts collapsed.
 */
package com.synorio.shops.adapter;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.synorio.shops.R;
import com.synorio.shops.activity.PrintSettingActivity;
import com.synorio.shops.bleutils.BluetoothStateReceiver;
import com.synorio.shops.bleutils.JHBleManager;
import com.synorio.shops.bleutils.ValueStoreUtil;
import com.synorio.shops.bleutils.print.WaimaiOrderPrint;
import com.synorio.shops.listener.OkhttpListener;
import com.synorio.shops.model.DataPrint;
import com.synorio.shops.model.OrderDCLModel;
import com.synorio.shops.model.Products;
import com.synorio.shops.service.BleService;
import com.synorio.shops.utils.OkhttpUtils;
import com.synorio.shops.utils.ToastUtil;
import com.synorio.shops.utils.Utils;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Holds the caller's list by reference rather than a copy, so the owner of that list must make any
 * change to it and then notify this adapter.
 */
public class OrderDCLAdapter extends RecyclerView.Adapter<OrderDCLAdapter.ViewHolder> {
    /**
     * Static, so every instance of this adapter shares it. Each print response with code 200
     * overwrites it, and ly_print reads it to decide whether a failed printer check stays silent
     * or tells the user.
     */
    public static String have_auto = "0";
    public List<OrderDCLModel> mlostselectList;
    private Activity mactivity;
    private ArrayList<String> test = new ArrayList<>();
    /**
     * setOnItemClickListener puts the same instance into all eight slots. Each button null-checks
     * its own slot, so a click before a listener is set does nothing.
     */
    private OrderDCLAdapter.OnItemClickListener mOnItemClickListener;
    private OrderDCLAdapter.OnItemClickListener mOnItemClickListener1;
    private OrderDCLAdapter.OnItemClickListener mOnItemClickListener2;
    private OrderDCLAdapter.OnItemClickListener mOnItemClickListener3;
    private OrderDCLAdapter.OnItemClickListener mOnItemClickListener4;
    private OrderDCLAdapter.OnItemClickListener mOnItemClickListener5;
    private OrderDCLAdapter.OnItemClickListener mOnItemClickListener6;//同意退款
    private OrderDCLAdapter.OnItemClickListener mOnItemClickListener7;//拒绝退款
    private ViewHolder viewHolder;

    public OrderDCLAdapter(List<OrderDCLModel> lostList, Activity activity) {
        mlostselectList = lostList;
        mactivity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent lets the item's XML layout params apply, and false leaves attaching the
        // view to RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.orderdjd_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Kept final so the click listeners created below can capture the order and its state.
        final OrderDCLModel orderdjd = mlostselectList.get(position);
        final int isfragment = orderdjd.getIsfragment();
        // Each case sets all eight buttons, so a recycled holder never keeps the buttons of the
        // order it showed before. For example, 1 shows reject and accept only, and 6 shows refund
        // agree and refuse only. Any value outside 1 to 6 changes no button.
        switch (isfragment) {
            case 1:
                holder.jujie.setVisibility(View.VISIBLE);
                holder.jiedan.setVisibility(View.VISIBLE);
                holder.tuikuan.setVisibility(View.GONE);
                holder.zixingpei.setVisibility(View.GONE);
                holder.print.setVisibility(View.GONE);
                holder.submit.setVisibility(View.GONE);
                holder.noagreetui.setVisibility(View.GONE);
                holder.agreetui.setVisibility(View.GONE);
                break;
            // State 2 is the only one that shows zixingpei, together with tuikuan and print.
            case 2:
                holder.jujie.setVisibility(View.GONE);
                holder.jiedan.setVisibility(View.GONE);
                holder.tuikuan.setVisibility(View.VISIBLE);
                holder.zixingpei.setVisibility(View.VISIBLE);
                holder.print.setVisibility(View.VISIBLE);
                holder.submit.setVisibility(View.GONE);
                holder.noagreetui.setVisibility(View.GONE);
                holder.agreetui.setVisibility(View.GONE);
                break;
            case 3:
                holder.jujie.setVisibility(View.GONE);
                holder.jiedan.setVisibility(View.GONE);
                holder.tuikuan.setVisibility(View.VISIBLE);
                holder.zixingpei.setVisibility(View.GONE);
                holder.print.setVisibility(View.VISIBLE);
                holder.submit.setVisibility(View.GONE);
                holder.noagreetui.setVisibility(View.GONE);
                holder.agreetui.setVisibility(View.GONE);
                break;
            // State 4 matches states 3 and 5, plus the submit button.
            case 4:
                holder.jujie.setVisibility(View.GONE);
                holder.jiedan.setVisibility(View.GONE);
                holder.tuikuan.setVisibility(View.VISIBLE);
                holder.zixingpei.setVisibility(View.GONE);
                holder.print.setVisibility(View.VISIBLE);
                holder.submit.setVisibility(View.VISIBLE);
                holder.noagreetui.setVisibility(View.GONE);
                holder.agreetui.setVisibility(View.GONE);
                break;
            case 5:
                holder.jujie.setVisibility(View.GONE);
                holder.jiedan.setVisibility(View.GONE);
                holder.tuikuan.setVisibility(View.VISIBLE);
                holder.zixingpei.setVisibility(View.GONE);
                holder.print.setVisibility(View.VISIBLE);
                holder.submit.setVisibility(View.GONE);
                holder.noagreetui.setVisibility(View.GONE);
                holder.agreetui.setVisibility(View.GONE);
                break;
            case 6:
                holder.jujie.setVisibility(View.GONE);
                holder.jiedan.setVisibility(View.GONE);
                holder.tuikuan.setVisibility(View.GONE);
                holder.zixingpei.setVisibility(View.GONE);
                holder.print.setVisibility(View.GONE);
                holder.submit.setVisibility(View.GONE);
                holder.noagreetui.setVisibility(View.VISIBLE);
                holder.agreetui.setVisibility(View.VISIBLE);
                break;
        }

        // Shows the order number with a hash in front, so an order number of 15 displays as "#15".
        holder.order_num.setText("#" + orderdjd.getOrder_num());
        holder.order_status.setText(orderdjd.getOrder_label());
        holder.yuji_price.setText(orderdjd.getAmount());
        holder.pei_time.setText(orderdjd.getHistory_time_label());
        // Shows show_mobile here, while the call button dials deliver_mobile.
        holder.nameandphone.setText(orderdjd.getDeliver_name() + "(" + orderdjd.getShow_mobile() + ")");
        holder.address.setText(orderdjd.getDeliver_addr());
        holder.product_num.setText(orderdjd.getProduct_num() + "件商品");
        // TextUtils.isEmpty is true for both null and "", so either case shows the placeholder
        // "无".
        if (TextUtils.isEmpty(orderdjd.getNotes())) {
            holder.tv_bei.setText("无");
        } else {
            holder.tv_bei.setText(orderdjd.getNotes());
        }
        // Rebuilds the product rows on every bind and starts them collapsed with the down arrow,
        // so a recycled card never shows the previous order's items expanded.
        setSearchData(holder.rl_list, orderdjd.getProducts());
        holder.rl_list.setVisibility(View.GONE);
        holder.lookimg.setBackgroundResource(R.mipmap.down_icon);
        // Each tap flips the list between shown and hidden and swaps the arrow icon to match.
        holder.rl_look.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.rl_list.getVisibility() != View.VISIBLE) {
                    holder.rl_list.setVisibility(View.VISIBLE);
                    holder.lookimg.setBackground(null);
                    holder.lookimg.setBackgroundResource(R.mipmap.up_icon);
                } else {
                    holder.rl_list.setVisibility(View.GONE);
                    holder.lookimg.setBackground(null);
                    holder.lookimg.setBackgroundResource(R.mipmap.down_icon);
                }
            }
        });


        // Reads the layout position when the tap happens rather than using the bound position. It
        // also sends isfragment so the listener knows which state the card is in.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    int layoutPosition = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(orderdjd.getOrder_id(), layoutPosition, isfragment);
                }
            }
        });

        holder.jujie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener1 != null) {
                    mOnItemClickListener1.onItemClick1(orderdjd.getOrder_id());
                }
            }
        });
        holder.jiedan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener2 != null) {
                    mOnItemClickListener2.onItemClick2(orderdjd.getOrder_id());
                }
            }
        });
        // The refund button uses the fourth callback slot, and submit below uses the sixth.
        holder.tuikuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener3 != null) {
                    mOnItemClickListener3.onItemClick3(orderdjd.getOrder_id());
                }
            }
        });
        holder.zixingpei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener4 != null) {
                    mOnItemClickListener4.onItemClick4(orderdjd.getOrder_id());
                }
            }
        });
        holder.submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener5 != null) {
                    mOnItemClickListener5.onItemClick5(orderdjd.getOrder_id());
                }
            }
        });
        // Printing is not passed to the listener. It uses the position captured when this card was
        // bound.
        holder.print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                print(position);
            }
        });
        // Dials the order's deliver_mobile through Utils.dialPhone, with the given title text.
        holder.callphone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.dialPhone(mactivity, "拨打电话", orderdjd.getDeliver_mobile());
            }
        });
        //退款（同意退款）
        holder.agreetui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener6 != null) {
                    mOnItemClickListener6.onItemClick6(orderdjd.getOrder_id());
                }
            }
        });
        //退款（拒绝退款）
        holder.noagreetui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener7 != null) {
                    mOnItemClickListener7.onItemClick7(orderdjd.getOrder_id());
                }
            }
        });


    }


    //获取是否已经开启自动打印
    public void print(final int position11) {
        // Sends an empty JSON object with the token stored in Hawk, which falls back to "" when no
        // token is saved.
        String url = "https://api.shop.example/sapi/printer/isautoprint";
        JSONObject obj = new JSONObject();
        OkhttpUtils.okHttpPostaddtoken(url, obj.toString(), Hawk.get("token",""), new OkhttpListener() {
            @Override
            public void success(Call call, final Response response) {
                // Moves to the UI thread before reading the body and showing toasts or dialogs.
                mactivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject object = JSON.parseObject(response.body().string());
                            object.getString("data");
                            String code = object.getString("code");
                            // The code is compared as a string. If the response has no code, code
                            // is null, equals throws, and the catch below shows the generic busy
                            // toast.
                            if (code.equals("2001") || code.equals("2007")) {
                                //登录信息失效
                                Utils.requestlogout("https://api.shop.example/sapi/logout", mactivity);
                            } else if (code.equals("2034")) {
                                // Code 2034 passes the activity to Utils.requestAudit.
                                Utils.requestAudit(mactivity);
                            } else if (code.equals("200")) {
                                have_auto = object.getJSONObject("data").getString("have_auto");//是否开启自动打印是1 否0
                                if (have_auto.equals("1")) {
                                    // The server print request is asynchronous. ly_print below
                                    // runs at once either way, so with auto-print on, both the
                                    // server and the local Bluetooth path are asked to print.
                                    requestprinter("https://api.shop.example/sapi/printer/print", mlostselectList.get(position11).getOrder_id(), mactivity);
                                }
                                // Runs after have_auto is updated, because ly_print branches on
                                // the new value.
                                ly_print(position11);
                            } else {
                                // Any other code shows the server's msg text.
                                String msg = object.getString("msg");
                                ToastUtil.show(mactivity, msg);
                            }
                        } catch (Exception e) {
                            // Any exception in the parsing or branching above ends in the same
                            // busy toast.
                            e.printStackTrace();
                            ToastUtil.show(mactivity, "系统繁忙，稍后再试！");
                        }
                    }
                });
            }

            @Override
            public void fair(Call call, final Exception e) {

                mactivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A network failure shows the exception's own message.
                        ToastUtil.show(mactivity, e.getMessage());
                    }
                });
            }
        });
    }

    //请求打印机打印
    public static void requestprinter(String url, String order_id, final Context context) {
        // The body is {"order_id": order_id}. context must be an Activity, because both callbacks
        // cast it to run on its UI thread.
        JSONObject obj = new JSONObject();
        obj.put("order_id", order_id);
        OkhttpUtils.okHttpPostaddtoken(url, obj.toString(), Hawk.get("token", ""), new OkhttpListener() {
            @Override
            public void success(Call call, final Response response) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Code 200 needs no response, codes 2001 and 2007 log out, 2034 calls
                            // requestAudit, and any other code shows the server's msg.
                            JSONObject object = JSON.parseObject(response.body().string());
                            object.getString("data");
                            String code = object.getString("code");
                            if (code.equals("2001") || code.equals("2007")) {
                                //登录信息失效
                                Utils.requestlogout("https://api.shop.example/sapi/logout", context);
                            } else if (code.equals("2034")) {
                                Utils.requestAudit(context);
                            } else if (code.equals("200")) {

                            } else {
                                String msg = object.getString("msg");
                                ToastUtil.show(context, msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // An exception while parsing or handling the response shows the
                            // generic busy toast.
                            ToastUtil.show(context, "系统繁忙，稍后再试！");
                        }
                    }
                });
            }

            @Override
            public void fair(Call call, final Exception e) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A network failure shows the exception's own message.
                        ToastUtil.show(context, e.getMessage());
                    }
                });
            }
        });
    }

    /**
     * Prints the order at position11 through BleService only after three checks pass: the
     * Bluetooth state equals 18, the stored connectedBluetooth value gives a device, and
     * JHBleManager reports that device connected.
     */
    private void ly_print(int position11) {

        //已开启自动打印时，蓝牙或打印机不可用则直接返回
        if (have_auto.equals("1")) {
            if (!(BluetoothStateReceiver.getCurrentBlutoothState() == 18)) {
                return;
            }
            // The stored value is cast to String, and a null device from Utils.buildInstance ends
            // the print.
            String connectedBluetooth = (String) ValueStoreUtil.getInstance().getValue("connectedBluetooth");
            BluetoothDevice device = Utils.buildInstance(connectedBluetooth);
            if (device == null) {
                return;
            }
            if (!JHBleManager.getInstance().isConnected(device)) {
                return;
            }
        } else {
            // Manual path: when Bluetooth is off, a toast explains why. When the device is missing
            // or not connected, the dialog offers the printer settings screen.
            if (!(BluetoothStateReceiver.getCurrentBlutoothState() == 18)) {
                Toast.makeText(mactivity, "蓝牙未打开,请先打开蓝牙", Toast.LENGTH_SHORT).show();
                return;
            }
            String connectedBluetooth = (String) ValueStoreUtil.getInstance().getValue("connectedBluetooth");
            BluetoothDevice device = Utils.buildInstance(connectedBluetooth);
            if (device == null) {
                showTipDialog();
                return;
            }
            if (!JHBleManager.getInstance().isConnected(device)) {
                showTipDialog();
                return;
            }
        }

        // Copies the order fields into the ticket model. The payment and delivery labels are fixed
        // text rather than order data.
        DataPrint mDataPrint = new DataPrint();
        OrderDCLModel orderDCLModel = mlostselectList.get(position11);
        mDataPrint.order_id = orderDCLModel.getOrder_id();
        mDataPrint.order_num = orderDCLModel.getOrder_num();
        mDataPrint.shop_name = Hawk.get("shop_name_new", "");
        mDataPrint.zhifu_type = "在线支付";
        mDataPrint.songda_type = "立即送达";
        // The _sma fields repeat the order number and id for a second spot on the ticket.
        mDataPrint.order_num_sma = orderDCLModel.getOrder_num();
        mDataPrint.notes = orderDCLModel.getNotes();//备注
        // The ticket's order time is the order's pay time.
        mDataPrint.order_time = orderDCLModel.getPay_time();
        mDataPrint.order_id_sma = orderDCLModel.getOrder_id();
        mDataPrint.products = orderDCLModel.getProducts();
        // packet_amount and shop_amount are both filled from the order's amount.
        mDataPrint.packet_amount = orderDCLModel.getAmount();
        mDataPrint.shipping_fee = orderDCLModel.getShipping_fee();
        mDataPrint.shop_amount = orderDCLModel.getAmount();
        mDataPrint.deliver_addr = orderDCLModel.getDeliver_addr();
        mDataPrint.deliver_name = orderDCLModel.getDeliver_name();
        mDataPrint.show_mobile = orderDCLModel.getShow_mobile();
        // WaimaiOrderPrint formats the model into print lines for this activity. They are copied
        // into an ArrayList for BleService.startActionPrint.
        WaimaiOrderPrint mOrderPrint = new WaimaiOrderPrint(mDataPrint);
        List printData = mOrderPrint.getPrintData(mactivity);
        ArrayList mPrinters = new ArrayList<>(printData);
        BleService.startActionPrint(mactivity, mPrinters, 1);
    }

    private void showTipDialog() {
        // The negative button only closes the dialog. The positive button opens
        // PrintSettingActivity and then closes the dialog.
        AlertDialog alertDialog = new AlertDialog.Builder(mactivity)
                .setTitle("温馨提示")
                .setMessage("打印机未连接请先进行连接")
                .setNegativeButton("知道了", (dialog, which) -> dialog.dismiss())
                .setPositiveButton("设置", (dialog, which) -> {
                    mactivity.startActivity(new Intent(mactivity, PrintSettingActivity.class));
                    dialog.dismiss();
                }).create();
        // Button colours are applied once the dialog is showing, when getButton can return its
        // buttons.
        alertDialog.setOnShowListener(dialog -> {
            alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(mactivity, R.color.maincolor));
            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(mactivity, R.color.maincolor));
        });
        alertDialog.show();
    }


    @Override
    public int getItemCount() {
        return mlostselectList.size();
    }

    /**
     * One listener fills every slot, so the caller implements all eight callbacks.
     */
    public void setOnItemClickListener(OrderDCLAdapter.OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
        mOnItemClickListener1 = onItemClickListener;
        mOnItemClickListener2 = onItemClickListener;
        mOnItemClickListener3 = onItemClickListener;
        mOnItemClickListener4 = onItemClickListener;
        mOnItemClickListener5 = onItemClickListener;
        mOnItemClickListener6 = onItemClickListener;
        mOnItemClickListener7 = onItemClickListener;
    }

    /**
     * onItemClick reports a tap on the whole card. onItemClick1 to onItemClick7 report, in order,
     * jujie, jiedan, tuikuan, zixingpei, submit, agreetui and noagreetui.
     */
    public interface OnItemClickListener {
        void onItemClick(String order_id, int layoutposition, int isfragment);


        void onItemClick1(String order_id);//拒绝接单

        void onItemClick2(String order_id);//接单

        void onItemClick3(String order_id);

        void onItemClick4(String order_id);//自配送

        void onItemClick5(String order_id);

        void onItemClick6(String order_id);//同意退款

        void onItemClick7(String order_id);//拒绝退款
    }

    /**
     * Finds each view once when the item is inflated, so binding only sets text, visibility and
     * listeners.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView order_num;
        TextView order_status;
        TextView yuji_price;
        TextView pei_time;
        TextView nameandphone;
        TextView address;
        TextView product_num;
        TextView tv_bei;
        LinearLayout rl_list;
        RelativeLayout rl_look;
        ImageView lookimg;
        ImageView callphone;
        Button jujie;
        Button jiedan;
        Button tuikuan;
        Button zixingpei;
        Button print;
        Button submit;
        Button noagreetui;
        Button agreetui;


        public ViewHolder(View itemView) {
            super(itemView);
            order_num = (TextView) itemView.findViewById(R.id.order_num);
            order_status = (TextView) itemView.findViewById(R.id.order_status);
            yuji_price = (TextView) itemView.findViewById(R.id.yuji_price);
            pei_time = (TextView) itemView.findViewById(R.id.pei_time);
            nameandphone = (TextView) itemView.findViewById(R.id.nameandphone);
            address = (TextView) itemView.findViewById(R.id.address);
            product_num = (TextView) itemView.findViewById(R.id.product_num);
            tv_bei = (TextView) itemView.findViewById(R.id.tv_bei);
            rl_list = (LinearLayout) itemView.findViewById(R.id.rl_list);
            rl_look = (RelativeLayout) itemView.findViewById(R.id.rl_look);
            lookimg = (ImageView) itemView.findViewById(R.id.lookimg);
            callphone = (ImageView) itemView.findViewById(R.id.callphone);
            jujie = (Button) itemView.findViewById(R.id.jujie);
            jiedan = (Button) itemView.findViewById(R.id.jiedan);
            tuikuan = (Button) itemView.findViewById(R.id.tuikuan);
            zixingpei = (Button) itemView.findViewById(R.id.zixingpei);
            print = (Button) itemView.findViewById(R.id.print);
            submit = (Button) itemView.findViewById(R.id.submit);
            noagreetui = (Button) itemView.findViewById(R.id.noagreetui);
            agreetui = (Button) itemView.findViewById(R.id.agreetui);
        }
    }


    //添加商品标题item
    private void setSearchData(LinearLayout rl_list, List<Products> mlist) {
        // Clears old rows first, so rebinding a recycled card does not add to them. An empty
        // product list leaves the list empty.
        rl_list.removeAllViews();
        for (int i = 0; i < mlist.size(); i++) {
            // Inflated with no parent, so the row gets no layout params from XML. The next lines
            // set WRAP_CONTENT params before adding it.
            View inflate = LayoutInflater.from(mactivity).inflate(R.layout.activity_search_item, null);
            TextView viewById = (TextView) inflate.findViewById(R.id.product_title);
            inflate.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            viewById.setText(mlist.get(i).getProduct_title());
            rl_list.addView(inflate);
        }
    }

}
