/*
 * Lists PromotionPersonModel records in a RecyclerView with name and mobile number, and offers
 * three tap targets per row: the whole row, update_text and delete_text. Each target reports the
 * record's spread id and the row's current position to its own listener type. The three
 * setOnItemClickListener overloads choose which field to fill from the interface of the argument,
 * and a target whose listener was never set ignores taps.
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
import com.synorio.shops.model.PromotionPersonModel;

import java.util.List;

public class PromotionPersonAdapter extends RecyclerView.Adapter<PromotionPersonAdapter.ViewHolder> {
    public List<PromotionPersonModel> mlostselectList;
    private PromotionPersonAdapter.ViewHolder viewHolder;
    private Activity mactivity;

    public PromotionPersonAdapter(List<PromotionPersonModel> lostList, Activity activity) {
        mlostselectList = lostList;
        mactivity = activity;
    }

    @Override
    public PromotionPersonAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.promotionperson_item, parent, false);
        PromotionPersonAdapter.ViewHolder holder = new PromotionPersonAdapter.ViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(PromotionPersonAdapter.ViewHolder holder, final int position) {
        // The record is read once per bind and captured by all three click handlers set below.
        final PromotionPersonModel orderdjd = mlostselectList.get(position);

        holder.name_text.setText(orderdjd.getName());
        holder.phone_text.setText(orderdjd.getMobile());

        // All three handlers are rebuilt on every bind, so a recycled holder always reports the
        // record it currently shows.
        holder.total_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mOnItemClickListener != null){
                    // getLayoutPosition is read when the tap happens, so the reported position
                    // tracks the row after inserts or removals that did not rebind it.
                    int position = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(orderdjd.getSpread_id(),position);
                }
            }
        });

        holder.update_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mOnItemClickListener1 != null){
                    int position = holder.getLayoutPosition();
                    mOnItemClickListener1.onItemClick1(orderdjd.getSpread_id(),position);
                }
            }
        });

        holder.delete_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mOnItemClickListener2 != null){
                    int position = holder.getLayoutPosition();
                    mOnItemClickListener2.onItemClick2(orderdjd.getSpread_id(),position);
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
        TextView name_text,phone_text,update_text,delete_text;

        public ViewHolder(View itemView) {
            super(itemView);

            total_item = (LinearLayout) itemView.findViewById(R.id.total_item);
            name_text = (TextView) itemView.findViewById(R.id.name_text);
            phone_text = (TextView) itemView.findViewById(R.id.phone_text);
            update_text = (TextView) itemView.findViewById(R.id.update_text);
            delete_text = (TextView) itemView.findViewById(R.id.delete_text);
        }
    }

    /**
     * Fired by a tap on the whole row, total_item.
     */
    public interface OnItemClickListener {
        void onItemClick(String spread_id, int position);
    }

    private OnItemClickListener mOnItemClickListener ;
    public void setOnItemClickListener(PromotionPersonAdapter.OnItemClickListener listener)
    {
        this.mOnItemClickListener = listener;
    }

    /**
     * Fired by a tap on update_text.
     */
    public interface OnItemClickListener1 {
        void onItemClick1(String spread_id, int position);
    }

    private OnItemClickListener1 mOnItemClickListener1 ;
    /**
     * All three overloads share one name, and all three interfaces take (String, int). An untyped
     * lambda argument is therefore ambiguous to the compiler, so callers must pass an instance
     * typed as the wanted interface, such as an anonymous class.
     */
    public void setOnItemClickListener(PromotionPersonAdapter.OnItemClickListener1 listener)
    {
        this.mOnItemClickListener1 = listener;
    }

    /**
     * Fired by a tap on delete_text.
     */
    public interface OnItemClickListener2 {
        void onItemClick2(String spread_id, int position);
    }

    private OnItemClickListener2 mOnItemClickListener2 ;
    public void setOnItemClickListener(PromotionPersonAdapter.OnItemClickListener2 listener)
    {
        this.mOnItemClickListener2 = listener;
    }

}
