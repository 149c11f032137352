/*
 * Lists purchase orders in a RecyclerView, binding each BuyOrderModel to a row with its order
 * number, status icon, money, time and name. For completed orders (status "6"), it chooses between
 * an active exchange button, a grey one or an exchange indicator. That choice uses
 * Utils.beforeTwiHours on the update date and whether a sub order after id is set. Row taps and
 * the two exchange buttons report back through one OnItemClickListener, passing the order id, the
 * current layout position and the order number.
 */
package com.synorio.shops.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.synorio.shops.R;
import com.synorio.shops.model.BuyOrderModel;
import com.synorio.shops.utils.ToastUtil;
import com.synorio.shops.utils.Utils;

import java.util.List;

public class BuyOrderAdapter extends RecyclerView.Adapter<BuyOrderAdapter.ViewHolder> {
    /**
     * The caller's list is read in place, so the caller must notify the adapter after changing it.
     */
    public List<BuyOrderModel> mlostselectList;
    private OnItemClickListener mOnItemClickListener;
    private Activity mactivity;
    private ViewHolder viewHolder;
    public static String  have_auto="0";
    private int isexpend=0;
    public BuyOrderAdapter(List<BuyOrderModel> lostList, Activity activity) {
        mlostselectList = lostList;
        mactivity = activity;
    }


    public interface OnItemClickListener {
        void onItemClick(String order_id,int position,String ordernum);
        void onItemClick_in(String order_id,int position,String ordernum);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.buyorder_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final BuyOrderAdapter.ViewHolder holder, final int position) {
        final BuyOrderModel orderdjd = mlostselectList.get(position);
        // Both exchange widgets are first reset to gone because holders are recycled. Only the
        // status "6" branch turns one of them back on, so rows in any other status never show
        // them.
        holder.sqhh.setVisibility(View.GONE);
        holder.is_exchange.setVisibility(View.GONE);
        holder.order_num.setText(orderdjd.getOrder_num());
        // Statuses are compared as strings, and "4" and "5" share the same icon. A status matched
        // by no branch leaves the icon the recycled holder last showed.
        if(orderdjd.getOrder_status().equals("-1")){
            holder.order_status.setImageResource(R.mipmap.buy_gb);//-1 关闭 1待接单 2待收货 3拒绝接单 4配送中 5确认送货 6完成
        }else if(orderdjd.getOrder_status().equals("1")){
            holder.order_status.setImageResource(R.mipmap.buy_bj);//-1 关闭 1待接单 2待收货 3拒绝接单 4配送中 5确认送货 6完成
        }else if(orderdjd.getOrder_status().equals("2")){
            holder.order_status.setImageResource(R.mipmap.buy_dsh);//-1 关闭 1待接单 2待收货 3拒绝接单 4配送中 5确认送货 6完成
        }else if(orderdjd.getOrder_status().equals("3")){
            holder.order_status.setImageResource(R.mipmap.buy_bh);//-1 关闭 1待接单 2待收货 3拒绝接单 4配送中 5确认送货 6完成
        }else if(orderdjd.getOrder_status().equals("4")){
            holder.order_status.setImageResource(R.mipmap.buy_fh);//-1 关闭 1待接单 2待收货 3拒绝接单 4配送中 5确认送货 6完成
        }else if(orderdjd.getOrder_status().equals("5")){
            holder.order_status.setImageResource(R.mipmap.buy_fh);//-1 关闭 1待接单 2待收货 3拒绝接单 4配送中 5确认送货 6完成
        }else if(orderdjd.getOrder_status().equals("6")){
            holder.order_status.setImageResource(R.mipmap.buy_ywc);//-1 关闭 1待接单 2待收货 3拒绝接单 4配送中 5确认送货 6完成

            // With an empty sub order after id, the button is blue when beforeTwiHours is true and
            // grey when it is false. With a non-empty id, the exchange indicator shows instead.
            // Together these cover every case, so one of the three always applies.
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
        holder.money.setText(orderdjd.getMoney());
        holder.time.setText(orderdjd.getTime());
        holder.name.setText(orderdjd.getName());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The position is read at click time rather than captured at bind, because the
                    // row may have moved since it was bound.
                    int layoutPosition = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(orderdjd.getOrder_id(), layoutPosition,orderdjd.getOrder_num());
                }
            }
        });

        holder.sqhh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnItemClickListener!=null){
                    // The grey button stays clickable, and the time check runs again on tap. A row
                    // bound while beforeTwiHours was true but tapped after it turned false gets
                    // the toast, not the callback.
                    if(Utils.beforeTwiHours(orderdjd.getUpdate_date())){
                        int layoutPosition = holder.getLayoutPosition();
                        mOnItemClickListener.onItemClick_in(orderdjd.getOrder_id(), layoutPosition,orderdjd.getOrder_num());
                    }else{
                        ToastUtil.show(mactivity,"申请换货只能在确认收货完成后的两小时内进行当前已超过申请时间!");
                    }

                }
            }
        });

        // This button goes to onItemClick_in, like sqhh, but without the time check.
        holder.hhxq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnItemClickListener!=null){
                    int layoutPosition = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick_in(orderdjd.getOrder_id(), layoutPosition,orderdjd.getOrder_num());
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return mlostselectList.size();
    }


    /**
     * Looks up each child view once per holder so binding can reuse them.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView order_num,time,name,money,sqhh,hhxq;
        ImageView order_status;
        LinearLayout is_exchange;
        public ViewHolder(View itemView) {
            super(itemView);
            order_num=(TextView)itemView.findViewById(R.id.order_num);
            order_status=(ImageView)itemView.findViewById(R.id.order_status);
            money=(TextView)itemView.findViewById(R.id.money);
            time=(TextView)itemView.findViewById(R.id.time);
            name=(TextView)itemView.findViewById(R.id.name);
            sqhh=(TextView)itemView.findViewById(R.id.sqhh);
            hhxq=(TextView)itemView.findViewById(R.id.hhxq);
            is_exchange=(LinearLayout)itemView.findViewById(R.id.is_exchange);
        }
    }
}
