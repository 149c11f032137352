/*
 * Shows PaotuiBillDetailModel records in a RecyclerView, one read-only row per record with order
 * number, peisong name, status name and amount. The adapter keeps the caller's list by reference
 * and reads it on each count and bind. Changes to that list show only after the caller notifies
 * the adapter.
 */
package com.synorio.shops.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.synorio.shops.R;
import com.synorio.shops.model.PaotuiBillDetailModel;

import java.util.List;

public class PaotuiBillDetailAdapter extends RecyclerView.Adapter<PaotuiBillDetailAdapter.ViewHolder> {
    /**
     * Shared with the caller and not copied. getItemCount reports its size, and onBindViewHolder
     * indexes it directly by position, so the list must not be null.
     */
    public List<PaotuiBillDetailModel> mlostselectList;
    private PaotuiBillDetailAdapter.ViewHolder viewHolder;
    private Activity mactivity;

    public PaotuiBillDetailAdapter(List<PaotuiBillDetailModel> lostList, Activity activity) {
        mlostselectList = lostList;
        mactivity = activity;
    }

    @Override
    public PaotuiBillDetailAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent so it gets that parent's layout params, but it is
        // not attached, because RecyclerView adds rows itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.paotuibilldetail_item, parent, false);
        PaotuiBillDetailAdapter.ViewHolder holder = new PaotuiBillDetailAdapter.ViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(PaotuiBillDetailAdapter.ViewHolder holder, final int position) {
        final PaotuiBillDetailModel orderdjd = mlostselectList.get(position);

        holder.order_num.setText(orderdjd.getOrder_no());
        holder.peisong_name.setText(orderdjd.getPeisong_name());
        holder.status_name.setText(orderdjd.getStatus_name());
        // The currency sign is joined to the amount by string concatenation, so an amount of 12.5
        // is shown as "￥12.5", with no rounding or formatting.
        holder.amount.setText("￥"+orderdjd.getAmount());
    }
    @Override
    public int getItemCount() {
        return mlostselectList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView order_num,status_name,peisong_name,amount;


        public ViewHolder(View itemView) {
            super(itemView);

            order_num = (TextView) itemView.findViewById(R.id.order_num);
            peisong_name = (TextView) itemView.findViewById(R.id.peisong_name);
            status_name = (TextView) itemView.findViewById(R.id.status_name);
            amount = (TextView) itemView.findViewById(R.id.amount);
        }
    }
}
