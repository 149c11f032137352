/*
 * Shows a list of past orders in a RecyclerView. Each row can expand its product titles, open the
 * order detail screen, dial the delivery contact, or print a receipt. Printing runs in two steps.
 * print asks the server for the auto-print setting and stores it in the static have_auto, then
 * ly_print reads that value to choose whether failed Bluetooth and printer checks are silent or
 * shown with a toast or dialog. When the setting is "1", requestprinter also asks the server to
 * print the order by id before the local receipt is queued through BleService.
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
import com.synorio.shops.activity.OrderDetailHistoryActivity;
import com.synorio.shops.activity.PrintSettingActivity;
import com.synorio.shops.bleutils.BluetoothStateReceiver;
import com.synorio.shops.bleutils.JHBleManager;
import com.synorio.shops.bleutils.ValueStoreUtil;
import com.synorio.shops.bleutils.print.WaimaiOrderPrint;
import com.synorio.shops.listener.OkhttpListener;
import com.synorio.shops.model.DataPrint;
import com.synorio.shops.model.HistoryPTModel;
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

public class HistoryPTAdapter extends RecyclerView.Adapter<HistoryPTAdapter.ViewHolder> {
    private com.synorio.shops.adapter.HistoryPTAdapter.ViewHolder  viewHolder;
    private Activity mactivity;
    /**
     * Caller's list, kept by reference and read by position in onBindViewHolder, print and
     * ly_print, so changes made to it elsewhere only show once the adapter is notified.
     */
    public List<HistoryPTModel> mlostselectList;
    private ArrayList<String> test = new ArrayList<>();
    /**
     * Auto-print flag from the last 200 reply of the isautoprint endpoint. It is static, so every
     * instance of this adapter shares it and keeps the last value until the next reply. It starts
     * as "0", which ly_print treats as manual mode.
     */
    public static String  have_auto="0";
    /**
     * The activity is used to inflate product rows, start screens, build dialogs and toasts, and
     * call runOnUiThread in network callbacks.
     */
    public HistoryPTAdapter(List<HistoryPTModel> lostList, Activity activity) {
        this.mlostselectList= lostList;
        mactivity=activity;
    }

    /**
     * Caches the views of one history_pt_item row, looked up once when the holder is created.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView order_num;
        TextView order_status;
        TextView yuji_price;
        TextView nameandphone;
        TextView address;
        TextView product_num;
        TextView tv_bei;
        LinearLayout rl_list;
        RelativeLayout rl_look;
        ImageView lookimg;
        ImageView callphone;
        Button   print;

        public ViewHolder(View itemView) {
            super(itemView);
            order_num=(TextView)itemView.findViewById(R.id.order_num);//订单编号
            order_status=(TextView)itemView.findViewById(R.id.order_status);//订单状态
            yuji_price=(TextView)itemView.findViewById(R.id.yuji_price);
            nameandphone=(TextView)itemView.findViewById(R.id.nameandphone);//姓名\号码
            address=(TextView)itemView.findViewById(R.id.address);
            product_num=(TextView)itemView.findViewById(R.id.product_num);
            tv_bei=(TextView)itemView.findViewById(R.id.tv_bei);
            rl_list=(LinearLayout) itemView.findViewById(R.id.rl_list);
            rl_look=(RelativeLayout)itemView.findViewById(R.id.rl_look);
            lookimg=(ImageView) itemView.findViewById(R.id.lookimg);
            callphone=(ImageView)itemView.findViewById(R.id.callphone);
            print=(Button) itemView.findViewById(R.id.print);

        }

    }

    @Override
    public com.synorio.shops.adapter.HistoryPTAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.history_pt_item, parent, false);
        com.synorio.shops.adapter.HistoryPTAdapter.ViewHolder holder = new com.synorio.shops.adapter.HistoryPTAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final com.synorio.shops.adapter.HistoryPTAdapter.ViewHolder holder, final int position) {
        final HistoryPTModel orderdjd= mlostselectList.get(position);
        // Order number gets a leading #, so order number 1024 shows as "#1024".
        holder.order_num.setText("#"+orderdjd.getOrder_num());
        holder.order_status.setText(orderdjd.getOrder_label());
        holder.yuji_price.setText(orderdjd.getAmount());
        // Name and shown mobile are joined as "name(mobile)"; the call button below dials
        // getDeliver_mobile instead.
        holder.nameandphone.setText(orderdjd.getDeliver_name()+"("+orderdjd.getShow_mobile()+")");
        holder.address.setText(orderdjd.getDeliver_addr());
        // Quantity is followed by the Chinese word for items, so 3 becomes "3件商品".
        holder.product_num.setText(orderdjd.getProduct_num()+"件商品");
        // Null or empty notes show "无" rather than a blank line.
        if(TextUtils.isEmpty(orderdjd.getNotes())){
            holder.tv_bei.setText("无");
        }else{
            holder.tv_bei.setText(orderdjd.getNotes());
        }
        // Product rows are rebuilt and collapsed on every bind, because holders are reused. An
        // expanded row therefore comes back collapsed after it scrolls away and returns.
        setSearchData(holder.rl_list,orderdjd.getProducts());
        holder.rl_list.setVisibility(View.GONE);
        holder.lookimg.setBackgroundResource(R.mipmap.down_icon);
        // Toggles the product list, showing down_icon when collapsed and up_icon when expanded.
        holder.rl_look.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(holder.rl_list.getVisibility()!=View.VISIBLE){

                    holder.rl_list.setVisibility(View.VISIBLE);
                    holder.lookimg.setBackground(null);
                    holder.lookimg.setBackgroundResource(R.mipmap.up_icon);
                }else{
                    holder.rl_list.setVisibility(View.GONE);
                    holder.lookimg.setBackground(null);
                    holder.lookimg.setBackgroundResource(R.mipmap.down_icon);
                }
            }
        });
        holder.print .setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // Reads the holder's layout position at click time rather than the bound position,
               // so the row printed is the row clicked.
               final int position=holder.getLayoutPosition();
               print(position);
           }
       });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen receives the order id under the extra key "orderid".
                Intent  intent=new Intent(mactivity, OrderDetailHistoryActivity.class);
                intent.putExtra("orderid",orderdjd.getOrder_id());
                mactivity. startActivity(intent);
            }
        });
        holder.callphone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.dialPhone(mactivity,"拨打电话",orderdjd.getDeliver_mobile());
            }
        });
    }
    public int getItemCount() {
        return mlostselectList.size();
    }

    /**
     * Posts an empty JSON body with the stored token to the auto-print endpoint, then branches on
     * the reply's code string. 2001 or 2007 calls Utils.requestlogout, and 2034 calls
     * Utils.requestAudit. 200 stores data.have_auto and continues to ly_print. Any other code
     * toasts the reply's msg. Parsing happens inside runOnUiThread.
     */
    public void  print(final int position){
        String url="https://api.shop.example/sapi/printer/isautoprint";

        JSONObject object=new JSONObject();
        String strobj = object.toString();
        //发送请求
        OkhttpUtils.okHttpPostaddtoken(url, strobj, Hawk.get("token", ""),new OkhttpListener() {
            @Override
            public void success(Call call, Response response) {

                mactivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonobj = JSON.parseObject(response.body().string());
                            jsonobj.getString("data");

                            String code=jsonobj.getString("code");
                            if(code.equals("2001")||(code.equals("2007"))){
                                Utils.requestlogout("https://api.shop.example/sapi/logout",mactivity);
                            }else if(code.equals("2034")){
                                Utils.requestAudit(mactivity);
                            }else if(code.equals("200")){
                                // have_auto is overwritten before ly_print runs, so ly_print
                                // always sees the value from this reply.
                                have_auto=jsonobj.getJSONObject("data").getString("have_auto");
                                // With "1", the server print request and the local Bluetooth print
                                // both start; with any other value only ly_print runs, in manual
                                // mode.
                                if(have_auto.equals("1")){
                                    HistoryPTModel pendding_order = mlostselectList.get(position);
                                    String order_id = pendding_order.getOrder_id();
                                    requestprinter("https://api.shop.example/sapi/printer/print",order_id,mactivity);
                                }
                                ly_print(position);
                            } else{
                                String msg =jsonobj.getString("msg");
                                ToastUtil.show(mactivity, msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.show(mactivity,"系统繁忙，稍后再试！");
                        }
                    }
                });
            }

            @Override
            public void fair(Call call, final Exception e) {
                mactivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(mactivity,e.getMessage());
                    }
                });
            }
        });
    }
    /**
     * Sends {"order_id": id} to the given print endpoint. A 200 reply needs no action, and other
     * codes get the same logout, audit and msg-toast handling as print. context is cast to
     * Activity to reach runOnUiThread, so callers must pass an Activity.
     */
    public void  requestprinter(String api, String id, final Context context){
        JSONObject object=new JSONObject();
        object.put("order_id",id);
        String strobj = object.toString();
        //发送请求
        OkhttpUtils.okHttpPostaddtoken(api, strobj, Hawk.get("token", ""),new OkhttpListener() {
            @Override
            public void success(Call call, Response response) {

                ((Activity)context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonobj = JSON.parseObject(response.body().string());
                            jsonobj.getString("data");

                            String code=jsonobj.getString("code");
                            if(code.equals("2001")||(code.equals("2007"))){
                                Utils.requestlogout("https://api.shop.example/sapi/logout",mactivity);

                            }else if(code.equals("2034")){
                                Utils.requestAudit(mactivity);

                            }else if(code.equals("200")){
                                // 成功时无需处理
                            } else{
                                String msg =jsonobj.getString("msg");
                                ToastUtil.show(context, msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.show(context,"系统繁忙，稍后再试！");
                        }
                    }
                });

            }

            @Override
            public void fair(Call call, final Exception e) {
                ((Activity)context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(context,e.getMessage());
                    }
                });
            }
        });
    }
    /**
     * Checks Bluetooth and the saved printer, then builds a receipt for the row at position and
     * queues it. In auto mode (have_auto "1"), any failed check returns without a message.
     * Otherwise, a Bluetooth state other than 18 shows a toast, and a missing or disconnected
     * printer opens showTipDialog.
     */
    private void ly_print( int position) {
        if (have_auto.equals("1")) {

            //自动
            //确认是否打开蓝牙
            int currentBlutoothState = BluetoothStateReceiver.getCurrentBlutoothState();
            if (currentBlutoothState != 18) {
                return;
            }
            //检测打印机是否已经连接
            BluetoothDevice device = Utils.buildInstance((String) ValueStoreUtil.getInstance().getValue("connectedBluetooth"));
            if (device == null) {
                return;
            }
            // A stored device must also be connected through JHBleManager before anything is
            // queued.
            if (!JHBleManager.getInstance().isConnected(device)) {
                return;
            }
        } else {
            int currentBlutoothState = BluetoothStateReceiver.getCurrentBlutoothState();
            if (currentBlutoothState != 18) {
                Toast.makeText(mactivity, "蓝牙未打开,请先打开蓝牙", Toast.LENGTH_SHORT).show();
                return;
            }
            //检测打印机是否已经连接
            BluetoothDevice device = Utils.buildInstance((String) ValueStoreUtil.getInstance().getValue("connectedBluetooth"));
            if (device == null) {
                //提示对话框
                showTipDialog();
                return;
            }
            if (!JHBleManager.getInstance().isConnected(device)) {
                //提示对话框
                showTipDialog();
                return;
            }

        }


        // Copies order fields into DataPrint. order_num and order_id fill both their plain and
        // _sma fields, packet_amount and shop_amount both take getAmount, and the shop name comes
        // from Hawk with "" as default.
        DataPrint data = new DataPrint();
        HistoryPTModel Lostselect = mlostselectList.get(position);
        data.order_id = Lostselect.getOrder_id();

        data.order_num=Lostselect.getOrder_num();
        data. shop_name=Hawk.get("shop_name_new", "");
        data.order_num_sma=Lostselect.getOrder_num();

        data.notes=Lostselect.getNotes();
        data.order_time=Lostselect.getPay_time();
        data.order_id_sma=Lostselect.getOrder_id();

        data.products=Lostselect.getProducts();

        data.packet_amount=Lostselect.getAmount();

        data.shipping_fee=Lostselect.getShipping_fee();

        data.shop_amount=Lostselect.getAmount();
        data.deliver_addr=Lostselect.getDeliver_addr();
        data.deliver_name=Lostselect.getDeliver_name();
        data.show_mobile=Lostselect.getShow_mobile();


        // WaimaiOrderPrint formats the receipt. Its lines are copied into a new ArrayList and
        // passed to BleService.startActionPrint with the argument 1.
        WaimaiOrderPrint waimaiOrderPrint = new WaimaiOrderPrint(data);//构造小票内容
        List printData = waimaiOrderPrint.getPrintData(mactivity);//获取打印内容
        //将item添加到打印队列
        ArrayList temp = new ArrayList<>(printData);
        BleService.startActionPrint(mactivity, temp, 1);
    }
    /**
     * Tells the user the printer is not connected. "知道了" only closes the dialog, while "设置" opens
     * PrintSettingActivity and then closes it. Button colours are set in the show listener because
     * the dialog's buttons are only available once it is shown.
     */
    private void showTipDialog() {
        AlertDialog dialog = new AlertDialog.Builder(mactivity)
                .setTitle("温馨提示").setMessage("打印机未连接请先进行连接").setNegativeButton("知道了", (dialog1, which) -> dialog1.dismiss()).setPositiveButton("设置", (dialog1, which) -> {
                    mactivity.startActivity(new Intent(mactivity, PrintSettingActivity.class));
                    dialog1.dismiss();
                }).create();
        dialog.setOnShowListener(d ->  {
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(mactivity, R.color.maincolor));
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(mactivity, R.color.maincolor));
        });
        dialog.show();
    }
    /**
     * Fills the container with one activity_search_item row per product, showing its title.
     * removeAllViews runs first so a reused holder does not keep the previous order's rows. An
     * empty list leaves the container empty; the list must not be null.
     */
    private void setSearchData(LinearLayout linearLayout, List<Products> mlist) {
        linearLayout.removeAllViews();
        for (int i =0;i<mlist.size();i++) {
            View   inflate = LayoutInflater.from(mactivity).inflate( R.layout.activity_search_item, null);
            TextView product_title=(TextView)inflate.findViewById(R.id.product_title);
            // Inflating with a null parent drops the layout's own root params, so wrap_content
            // params are set by hand before adding.
            inflate.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            product_title.setText(mlist.get(i).getProduct_title());
            linearLayout.addView(inflate);
        }
    }

}
