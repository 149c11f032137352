/*
 * Drives an outer RecyclerView with one row per HistoryDateModel. Each row shows the date and the
 * day's completed and cancelled counts, and binds an inner RecyclerView to a new HistoryPTAdapter
 * over that day's orders. The inner list's layout manager and scrolling are set up once when the
 * holder is created, and only its adapter changes on each bind.
 */
package com.synorio.shops.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.synorio.shops.R;
import com.synorio.shops.model.HistoryDateModel;

import java.util.List;

/**
 * History orders grouped by date: each row shows the date with its completed and cancelled counts,
 * and that day's orders in an inner list (HistoryPTAdapter).
 */
public class HistoryDateAdapter extends RecyclerView.Adapter<HistoryDateAdapter.ViewHolder> {
    private Activity mactivity;
    /**
     * Public and held by reference, so other code can change the rows and then notify this
     * adapter.
     */
    public List<HistoryDateModel> mlostselectList;

    public HistoryDateAdapter(List<HistoryDateModel> lostList, Activity activity) {
        this.mlostselectList = lostList;
        mactivity = activity;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView show_date;
        TextView success_num;
        TextView cancel_num;
        RecyclerView rv_orders;

        public ViewHolder(View itemView) {
            super(itemView);
            show_date = (TextView) itemView.findViewById(R.id.show_date);
            success_num = (TextView) itemView.findViewById(R.id.success_num);
            cancel_num = (TextView) itemView.findViewById(R.id.cancel_num);
            rv_orders = (RecyclerView) itemView.findViewById(R.id.rv_orders);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_history_date, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // Done once per holder rather than per bind, since a RecyclerView needs a layout manager
        // to show anything and reused holders keep theirs.
        holder.rv_orders.setLayoutManager(new LinearLayoutManager(mactivity));
        // Turning nested scrolling off lets the outer list handle scrolling instead of the inner
        // list also reacting.
        holder.rv_orders.setNestedScrollingEnabled(false);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        HistoryDateModel model = mlostselectList.get(position);
        holder.show_date.setText(model.getShowDate());
        // The count is placed between the two labels, so a success count of 5 gives "完成5单".
        holder.success_num.setText("完成" + model.getSuccessNum() + "单");
        holder.cancel_num.setText("取消" + model.getCancelNum() + "单");
        // A fresh inner adapter replaces the one the recycled row showed before, so the orders
        // always match this row's date.
        holder.rv_orders.setAdapter(new HistoryPTAdapter(model.getHistoryPTModelList(), mactivity));
    }

    @Override
    public int getItemCount() {
        return mlostselectList.size();
    }
}
