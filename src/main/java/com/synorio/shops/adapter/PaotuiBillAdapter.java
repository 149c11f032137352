/*
 * Shows one row per daily bill model, with delivery and deduction counts and amounts and a total.
 * A tap on a row's container passes that row's day string and its current layout position to a
 * single optional listener.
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
import com.synorio.shops.model.PaotuiBillModel;

import java.util.List;

/**
 * Holds the caller's list by reference, so the list's owner makes any change and then notifies the
 * adapter.
 */
public class PaotuiBillAdapter extends RecyclerView.Adapter<PaotuiBillAdapter.ViewHolder> {
    public List<PaotuiBillModel> mlostselectList;
    private Activity mactivity;
    private PaotuiBillAdapter.OnItemClickListener mOnItemClickListener;
    private ViewHolder viewHolder;

    public PaotuiBillAdapter(List<PaotuiBillModel> lostList, Activity activity) {
        mlostselectList = lostList;
        mactivity = activity;
    }

    @Override
    public PaotuiBillAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent applies the row's XML layout params, and false leaves attaching the view
        // to RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.paotuibill_item, parent, false);
        PaotuiBillAdapter.ViewHolder holder = new PaotuiBillAdapter.ViewHolder(view);
        return holder;
    }


    @Override
    public void onBindViewHolder(PaotuiBillAdapter.ViewHolder holder, int position) {
        final PaotuiBillModel orderquit = mlostselectList.get(position);

        holder.day_text.setText(orderquit.getDay());
        holder.songda_num.setText(orderquit.getDelivery_count());
        // Amounts get a yuan sign in front, so an amount of "12.50" displays as "￥12.50".
        holder.songda_price.setText("￥" + orderquit.getDelivery_amount());
        holder.pei_num.setText(orderquit.getDeduct_count());
        holder.pei_price.setText("￥" + orderquit.getDeduct_amount());
        holder.total_price.setText("￥" + orderquit.getTotal_amount());
        // Only the total_item container reacts to taps. The position is read when the tap happens,
        // so it matches the current layout.
        holder.total_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    int layoutPosition = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(orderquit.getDay(),layoutPosition);
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        return mlostselectList.size();
    }

    /**
     * With no listener set, or after setting null, row taps do nothing.
     */
    public void setOnItemClickListener(PaotuiBillAdapter.OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(String day,int position );
    }

    /**
     * Finds each view once per inflated row, so binding only sets text and the click listener.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout total_item;
        TextView day_text;
        TextView songda_num, songda_price;
        TextView pei_num, pei_price;
        TextView total_price;


        public ViewHolder(View itemView) {
            super(itemView);
            total_item = (LinearLayout) itemView.findViewById(R.id.total_item);
            day_text = (TextView) itemView.findViewById(R.id.day_text);
            songda_num = (TextView) itemView.findViewById(R.id.songda_num);
            songda_price = (TextView) itemView.findViewById(R.id.songda_price);
            pei_num = (TextView) itemView.findViewById(R.id.pei_num);
            pei_price = (TextView) itemView.findViewById(R.id.pei_price);
            total_price = (TextView) itemView.findViewById(R.id.total_price);

        }
    }
}
