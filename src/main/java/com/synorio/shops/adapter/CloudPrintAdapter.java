/*
 * Lists cloud printers as RecyclerView rows showing the source name and an auto-print check icon.
 * Each row has four actions (view, delete, test and the auto-print icon), and each is forwarded to
 * its own listener type with the item id and the layout position. The adapter never changes
 * auto_print itself: it passes the requested new state and leaves the update and refresh to the
 * caller.
 */
package com.synorio.shops.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.synorio.shops.R;
import com.synorio.shops.model.CloudPrintModel;

import java.util.List;

public class CloudPrintAdapter extends RecyclerView.Adapter<CloudPrintAdapter.ViewHolder> {
    public List<CloudPrintModel> mlostselectList;
    private OnItemClickListener1 mOnItemClickListenerlook;
    private OnItemClickListener2 mOnItemClickListenerdelete;
    private OnItemClickListener3 mOnItemClickListenertest;
    private OnItemClickListener4 mOnItemClickListenerzddy;
    private Activity mactivity;
    private ViewHolder viewHolder;

    public CloudPrintAdapter(List<CloudPrintModel> lostList, Activity activity) {
        mlostselectList = lostList;
        mactivity = activity;
    }

    /**
     * Interfaces 1 to 3 share one signature but are separate types, so the setOnItemClickListener
     * overloads can be told apart.
     */
    public interface OnItemClickListener1 {
        void onItemClick(String id, int position);
    }

    /**
     * All three overloads take functional interfaces of the same shape, so a bare lambda would be
     * ambiguous; callers must pass an instance typed as OnItemClickListener1, 2 or 3.
     */
    public void setOnItemClickListener(OnItemClickListener1 onItemClickListener1) {
        mOnItemClickListenerlook = onItemClickListener1;
    }

    public interface OnItemClickListener2 {
        void onItemClick(String id, int position);
    }

    public void setOnItemClickListener(OnItemClickListener2 onItemClickListener2) {
        mOnItemClickListenerdelete = onItemClickListener2;
    }

    public interface OnItemClickListener3 {
        void onItemClick(String id, int position);
    }

    public void setOnItemClickListener(OnItemClickListener3 onItemClickListener3) {
        mOnItemClickListenertest = onItemClickListener3;
    }

    public interface OnItemClickListener4 {
        void onItemClick(String id, int position,String state);
    }

    /**
     * This setter has its own name, so it needs no overload resolution.
     */
    public void setmOnItemClickListenerzddy(OnItemClickListener4 mOnItemClickListenerzddy){
        this.mOnItemClickListenerzddy=mOnItemClickListenerzddy;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cloud_print_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final CloudPrintModel orderdjd = mlostselectList.get(position);
        holder.name_text.setText(orderdjd.getFrom());

        // Only "1" shows the checked icon; any other value shows it unchecked.
        if(orderdjd.getAuto_print().equals("1")){
            holder.img_show.setImageResource(R.mipmap.checkedon);
        }else{
            holder.img_show.setImageResource(R.mipmap.checkedoff);
        }

        holder.look_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListenerlook != null) {
                    // The position is read at click time, since the row may have moved after
                    // binding.
                    int layoutPosition = holder.getLayoutPosition();
                    mOnItemClickListenerlook.onItemClick(orderdjd.getId(), layoutPosition);
                }
            }
        });

        holder.delete_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListenerdelete != null) {
                    int layoutPosition = holder.getLayoutPosition();
                    mOnItemClickListenerdelete.onItemClick(orderdjd.getId(), layoutPosition);
                }
            }
        });

        holder.test_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListenertest != null) {
                    int layoutPosition = holder.getLayoutPosition();
                    mOnItemClickListenertest.onItemClick(orderdjd.getId(), layoutPosition);
                }
            }
        });

        holder.img_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnItemClickListenerzddy!=null){
                    int layoutPosition=holder.getLayoutPosition();
                    // The callback gets the opposite of the current state: "1" becomes "2", and
                    // anything else becomes "1". For example, an item with auto_print "2" sends
                    // "1". The item was captured at bind, so the icon and the next request change
                    // only after the caller updates the model and the row is rebound.
                    if (orderdjd.getAuto_print().equals("1")){
                        mOnItemClickListenerzddy.onItemClick(orderdjd.getId(),layoutPosition,"2");
                    }else{
                        mOnItemClickListenerzddy.onItemClick(orderdjd.getId(),layoutPosition,"1");
                    }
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
        TextView name_text, test_text, look_text, delete_text;
        ImageView img_show;

        public ViewHolder(View itemView) {
            super(itemView);
            img_show = (ImageView) itemView.findViewById(R.id.img_show);
            name_text = (TextView) itemView.findViewById(R.id.name_text);
            test_text = (TextView) itemView.findViewById(R.id.test_text);
            look_text = (TextView) itemView.findViewById(R.id.look_text);
            delete_text = (TextView) itemView.findViewById(R.id.delete_text);
        }
    }
}
