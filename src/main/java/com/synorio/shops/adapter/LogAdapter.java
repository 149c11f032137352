/*
 * Binds a list of log entries to log_item rows, showing each entry's description and time exactly
 * as the model returns them, with no click handling.
 */
package com.synorio.shops.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.synorio.shops.R;
import com.synorio.shops.model.LogModel;

import java.util.List;

public class LogAdapter extends  RecyclerView.Adapter<com.synorio.shops.adapter.LogAdapter.ViewHolder> {
    private com.synorio.shops.adapter.LogAdapter.ViewHolder viewHolder;
    private Activity mactivity;
    /**
     * Caller's list, kept by reference, read by position in onBindViewHolder and sized in
     * getItemCount, so outside changes show only after the adapter is notified.
     */
    public List<LogModel> mlogList;
    public LogAdapter(List<LogModel> lostList, Activity activity) {
        this.mlogList= lostList;
        mactivity=activity;
    }

    /**
     * Holds the description and time views, found once per inflated row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView log_desc;
        TextView log_time;
        public ViewHolder(View itemView) {
            super(itemView);
            log_desc=(TextView)itemView.findViewById(R.id.log_desc);
            log_time=(TextView)itemView.findViewById(R.id.log_time);
        }

    }
    @Override
    public com.synorio.shops.adapter.LogAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.log_item, parent, false);
        com.synorio.shops.adapter.LogAdapter.ViewHolder holder = new com.synorio.shops.adapter.LogAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final com.synorio.shops.adapter.LogAdapter.ViewHolder holder, final int position) {

        // Each bind overwrites both texts, so a reused holder never shows the previous entry's
        // values.
        final LogModel model= mlogList.get(position);


        holder.log_desc.setText(model.getLog_desc());
        holder.log_time.setText(model.getLog_time());


    }
    public int getItemCount() {
        return mlogList.size();
    }

}
