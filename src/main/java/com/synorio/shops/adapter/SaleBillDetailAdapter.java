/*
 * Lists SaleBillDetailModel records in a RecyclerView, one read-only row per order with its order
 * number and five money amounts. There are no click handlers. The adapter only copies each
 * record's fields onto TextViews that are looked up once per ViewHolder.
 */
package com.synorio.shops.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.synorio.shops.R;
import com.synorio.shops.model.SaleBillDetailModel;

import java.util.List;

public class SaleBillDetailAdapter extends RecyclerView.Adapter<SaleBillDetailAdapter.ViewHolder> {
    /**
     * Held by reference from the constructor, and getItemCount reports its size, so it must not be
     * null when the RecyclerView first asks for a count.
     */
    public List<SaleBillDetailModel> mlostselectList;
    private SaleBillDetailAdapter.ViewHolder viewHolder;
    private Activity mactivity;

    public SaleBillDetailAdapter(List<SaleBillDetailModel> lostList, Activity activity) {
        mlostselectList = lostList;
        mactivity = activity;
    }

    @Override
    public SaleBillDetailAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.salebilldetail_item, parent, false);
        SaleBillDetailAdapter.ViewHolder holder = new SaleBillDetailAdapter.ViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(SaleBillDetailAdapter.ViewHolder holder, final int position) {
        final SaleBillDetailModel orderdjd = mlostselectList.get(position);

        holder.order_no.setText(orderdjd.getOrder_no());
        // Each amount is prefixed with the currency sign by concatenation, so a commission of 2.40
        // shows as "￥2.40". No rounding or formatting is applied, and the text is just the
        // getter's value as a string.
        holder.order_amount.setText("￥"+orderdjd.getOrder_amount());
        holder.delivery_amount.setText("￥"+orderdjd.getDelivery_amount());
        holder.commission.setText("￥"+orderdjd.getCommission());
        holder.total_amount.setText("￥"+orderdjd.getTotal_amount());
        holder.member_commission.setText("￥"+orderdjd.getMember_commission());
    }
    @Override
    public int getItemCount() {
        return mlostselectList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView order_no,order_amount,delivery_amount,commission,total_amount,member_commission;


        /**
         * These lookups run once per holder, so binding a recycled row only calls setText and
         * never searches the view tree again.
         */
        public ViewHolder(View itemView) {
            super(itemView);

            order_no = (TextView) itemView.findViewById(R.id.order_no);
            order_amount = (TextView) itemView.findViewById(R.id.order_amount);
            delivery_amount= (TextView) itemView.findViewById(R.id.delivery_amount);
            commission = (TextView) itemView.findViewById(R.id.commission);
            total_amount = (TextView) itemView.findViewById(R.id.total_amount);
            member_commission = (TextView) itemView.findViewById(R.id.member_commission);
        }
    }


}
