/*
 * Binds a list of BuyOrderModel orders into RecyclerView rows. Each row shows the order number,
 * money, time and name, plus a status image chosen from the order's status code. Rows with status
 * "7" may also reveal the sqhh button or the is_exchange panel. Which one depends on
 * Utils.beforeTwiHours for the update date and on whether the sub-order-after id is empty. Row
 * taps go to the listener's onItemClick, and taps on sqhh and hhxq go to onItemClick_in. With no
 * listener registered, every tap does nothing.
 */
package com.synorio.shops.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.synorio.shops.R;
import com.synorio.shops.model.BuyOrderModel;
import com.synorio.shops.utils.ToastUtil;
import com.synorio.shops.utils.Utils;

import java.util.List;

public class EXBuyOrderAdapter extends RecyclerView.Adapter<EXBuyOrderAdapter.ViewHolder> {
    public static String have_auto="0";
    private OnItemClickListener mOnItemClickListener;
    private ViewHolder viewHolder;
    public List<BuyOrderModel> mlostselectList;
    private Activity mactivity;
    private int isexpend = 0;
    public EXBuyOrderAdapter(List<BuyOrderModel> lostList, Activity activity) {
        this.mlostselectList = lostList;
        this.mactivity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.exchangeorder_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final BuyOrderModel orderdjd = mlostselectList.get(position);
        // Rows are recycled, so both optional views are hidden first. Only the status "7" branch
        // below can make either visible again, so a reused row never keeps the button of an
        // earlier order.
        holder.sqhh.setVisibility(View.GONE);
        holder.is_exchange.setVisibility(View.GONE);
        // The status is compared as a string and must not be null. A code outside "-1" and "1" to
        // "7" sets no image here.
        if(orderdjd.getOrder_status().equals("-1")){
            holder.order_status.setImageResource(R.mipmap.buy_gb);
        }else if(orderdjd.getOrder_status().equals("1")){
            holder.order_status.setImageResource(R.mipmap.buy_dsh);
        }else if(orderdjd.getOrder_status().equals("2")){
            holder.order_status.setImageResource(R.mipmap.buy_bh);
        }else if(orderdjd.getOrder_status().equals("3")){
            holder.order_status.setImageResource(R.mipmap.lb_cscdfh);
        }else if(orderdjd.getOrder_status().equals("4")){
            holder.order_status.setImageResource(R.mipmap.lb_cscyfh);
        }else if(orderdjd.getOrder_status().equals("5")){
            holder.order_status.setImageResource(R.mipmap.lb_zbdfh);
        }else if(orderdjd.getOrder_status().equals("6")){
            holder.order_status.setImageResource(R.mipmap.lb_zbyfh);
        }else if(orderdjd.getOrder_status().equals("7")){
            holder.order_status.setImageResource(R.mipmap.buy_ywc);
            // A status "7" order has three exclusive cases. A true check with an empty after id
            // shows sqhh in blue. A non-empty after id shows is_exchange instead. A false check
            // with an empty after id shows sqhh in grey. The after id must not be null.
            if(Utils.beforeTwiHours(orderdjd.getUpdate_date())&&orderdjd.getSub_order_after_id().equals("")){
                holder.sqhh.setVisibility(View.VISIBLE);
                holder.sqhh.setBackgroundResource(R.drawable.bg_blue_line);
                holder.sqhh.setTextColor(mactivity.getResources().getColor(R.color.t_43A8FF));
            }else if(!orderdjd.getSub_order_after_id().equals("")){
                holder.is_exchange.setVisibility(View.VISIBLE);
            }else if(!Utils.beforeTwiHours(orderdjd.getUpdate_date())&&orderdjd.getSub_order_after_id().equals("")){
                holder.sqhh.setVisibility(View.VISIBLE);
                holder.sqhh.setBackgroundResource(R.drawable.bg_huise_line);
                holder.sqhh.setTextColor(mactivity.getResources().getColor(R.color.color_999999));
            }
        }
        holder.order_num.setText(orderdjd.getOrder_num());
        holder.money.setText(orderdjd.getMoney());
        holder.time.setText(orderdjd.getTime());
        holder.name.setText(orderdjd.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The position is read from the holder at click time rather than taken from
                    // the bind call, so it follows the row if items moved since binding.
                    int position = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(orderdjd.getOrder_id(), position,orderdjd.getOrder_num());
                }
            }
        });
        holder.sqhh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The time check is repeated at tap time, because a row bound inside the
                    // window can be tapped after it has passed. In that case a toast is shown and
                    // onItemClick_in is not called. Taps on the grey button also land here.
                    if(!Utils.beforeTwiHours(orderdjd.getUpdate_date())){
                        ToastUtil.show(mactivity, "申请换货只能在确认收货完成后的两小时内进行当前已超过申请时间!");
                        return;
                    }
                    int position = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick_in(orderdjd.getOrder_id(), position,orderdjd.getOrder_num());
                }
            }
        });
        // Sends the same onItemClick_in callback as sqhh, but without the time check.
        holder.hhxq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    int position = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick_in(orderdjd.getOrder_id(), position,orderdjd.getOrder_num());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mlostselectList.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Both callbacks receive the order id, the row's layout position as y, and the order number.
     */
    public interface OnItemClickListener {
        void onItemClick(String order_id, int y,String order_num);

        void onItemClick_in(String order_id, int y,String order_num);
    }
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView order_num,money,time,name,sqhh,hhxq;
        ImageView order_status;
        LinearLayout is_exchange;

        public ViewHolder(View itemView) {
            super(itemView);
            order_num = (TextView) itemView.findViewById(R.id.order_num);
            order_status = (ImageView) itemView.findViewById(R.id.order_status);
            money = (TextView) itemView.findViewById(R.id.money);
            time = (TextView) itemView.findViewById(R.id.time);
            name = (TextView) itemView.findViewById(R.id.name);
            sqhh = (TextView) itemView.findViewById(R.id.sqhh);
            hhxq = (TextView) itemView.findViewById(R.id.hhxq);
            is_exchange = (LinearLayout) itemView.findViewById(R.id.is_exchange);
        }
    }
}
