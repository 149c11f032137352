/*
 * Shows per-day sales summaries from SaleBillModel in a RecyclerView: the day, an order count and
 * five money amounts, each shown with a currency sign in front. Tapping a row sends the record's
 * day string and the row's current position to the OnItemClickListener, so the day serves as the
 * key for whatever the caller opens next. The list passed to the constructor is read live by count
 * and bind.
 */
package com.synorio.shops.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.synorio.shops.R;
import com.synorio.shops.model.SaleBillModel;

import java.util.List;

public class SaleBillAdapter extends RecyclerView.Adapter<SaleBillAdapter.ViewHolder> {
    public List<SaleBillModel> mlostselectList;
    private SaleBillAdapter.ViewHolder viewHolder;
    private Activity mactivity;

    public SaleBillAdapter(List<SaleBillModel> lostList, Activity activity) {
        mlostselectList = lostList;
        mactivity = activity;
    }

    @Override
    public SaleBillAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.salebill_item, parent, false);
        SaleBillAdapter.ViewHolder holder = new SaleBillAdapter.ViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(SaleBillAdapter.ViewHolder holder, final int position) {
        final SaleBillModel orderdjd = mlostselectList.get(position);

        holder.day_text.setText(orderdjd.getDay());
        holder.order_count.setText(orderdjd.getOrder_count());
        // Concatenation turns any value into text, so an order amount of 300 shows as "￥300", and
        // a null value would show as "￥null".
        holder.order_amount.setText("￥"+orderdjd.getOrder_amount());
        holder.delivery_amount.setText("￥"+orderdjd.getDelivery_amount());
        holder.commission.setText("￥"+orderdjd.getCommission());
        holder.total_amount.setText("￥"+orderdjd.getTotal_amount());
        holder.member_commission.setText("￥"+orderdjd.getMember_commission());

        // Replaced on every bind so that the captured record matches the row this holder currently
        // shows.
        holder.total_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mOnItemClickListener != null){
                    // Read at click time because the bind-time position can be stale once the list
                    // shifts without a rebind.
                    int position = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(orderdjd.getDay(),position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mlostselectList.size();
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout total_item;
        TextView day_text,order_count,order_amount,delivery_amount,commission,total_amount,member_commission;

        public ViewHolder(View itemView) {
            super(itemView);

            total_item = (LinearLayout) itemView.findViewById(R.id.total_item);
            day_text = (TextView) itemView.findViewById(R.id.day_text);
            order_count= (TextView) itemView.findViewById(R.id.order_count);
            order_amount = (TextView) itemView.findViewById(R.id.order_amount);
            delivery_amount = (TextView) itemView.findViewById(R.id.delivery_amount);
            commission = (TextView) itemView.findViewById(R.id.commission);
            total_amount = (TextView) itemView.findViewById(R.id.total_amount);
            member_commission = (TextView) itemView.findViewById(R.id.member_commission);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(String day, int position);
    }

    private OnItemClickListener mOnItemClickListener ;
    /**
     * The field is checked at click time, so setting it after rows are bound still works, and
     * passing null turns row taps off.
     */
    public void setOnItemClickListener(SaleBillAdapter.OnItemClickListener listener)
    {
        this.mOnItemClickListener = listener;
    }

}
