/*
 * Lists entries with a name, phone number and time in managerson_item rows. Taps on a row's delete
 * text go to an outside OnItemClickListener, with the entry's id and current position. The adapter
 * removes nothing itself, so whoever handles the callback must change mlostselectList and notify
 * the adapter.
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
import com.synorio.shops.model.ManagerSonModel;

import java.util.List;

public class ManagerSonAdapter extends RecyclerView.Adapter<ManagerSonAdapter.ViewHolder> {
    private ManagerSonAdapter.ViewHolder  viewHolder;
    private Activity mactivity;
    public List<ManagerSonModel> mlostselectList;

    /**
     * Callback for the delete action; it receives the entry's id and the row's layout position at
     * click time.
     */
    public interface OnItemClickListener {//创造一个接口的监听器
       void onItemClick(String adminid,int position);

    }

    private OnItemClickListener mOnItemClickListener;//创建监听对象

    /**
     * Optional; with no listener set, delete taps do nothing.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){//获得外部view对象的监听
        this.mOnItemClickListener = onItemClickListener;
    }
    public ManagerSonAdapter(List<ManagerSonModel> lostList, Activity activity) {
        this.mlostselectList= lostList;
        mactivity=activity;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {



        LinearLayout total_item;
        TextView name_text;
        TextView phone_text;
        TextView time_text;
        TextView delete_text;



        public ViewHolder(View itemView) {
            super(itemView);
            total_item=(LinearLayout)itemView.findViewById(R.id.total_item);
            name_text=(TextView)itemView.findViewById(R.id.name_text);
            phone_text=(TextView)itemView.findViewById(R.id.phone_text);
            time_text=(TextView)itemView.findViewById(R.id.time_text);
            delete_text=(TextView)itemView.findViewById(R.id.delete_text);

        }

    }

    @Override
    public ManagerSonAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.managerson_item, parent, false);
        ManagerSonAdapter.ViewHolder holder = new ManagerSonAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ManagerSonAdapter.ViewHolder holder, final int position) {
        final ManagerSonModel orderdjd= mlostselectList.get(position);

        holder.name_text.setText(orderdjd.getName());//姓名
        // Phone number is wrapped in parentheses, so 123 shows as "(123)".
        holder.phone_text.setText("("+orderdjd.getPhonenum()+")");//电话号码
        holder.time_text.setText(orderdjd.getTime());
        holder.delete_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Position is read when clicked, not when bound, so it matches the row after
                // earlier inserts or removals. The id comes from the model captured at bind time.
                if (mOnItemClickListener!=null){
                    final int position=holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(orderdjd.getId(),position);
                }
            }
        });


    }
    public int getItemCount() {
        return mlostselectList.size();
    }


}
