/*
 * Lists PaotuiManagerModel records in a RecyclerView, showing each peisong name and a bind-status
 * label whose text and color depend on getIsbind. Row taps go to the OnItemClickListener set by
 * the caller, along with the record's peisong id and the row's current position. The constructor's
 * list is read live by count and bind, and the activity is used only to resolve colors.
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
import com.synorio.shops.model.PaotuiManagerModel;

import java.util.List;

public class PaotuiManagerAdapter extends RecyclerView.Adapter<PaotuiManagerAdapter.ViewHolder> {
    public List<PaotuiManagerModel> mlostselectList;
    private PaotuiManagerAdapter.ViewHolder viewHolder;
    private Activity mactivity;

    public PaotuiManagerAdapter(List<PaotuiManagerModel> lostList, Activity activity) {
        mlostselectList = lostList;
        mactivity = activity;
    }

    @Override
    public PaotuiManagerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.paotuimanager_item, parent, false);
        PaotuiManagerAdapter.ViewHolder holder = new PaotuiManagerAdapter.ViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(PaotuiManagerAdapter.ViewHolder holder, final int position) {
        final PaotuiManagerModel orderdjd = mlostselectList.get(position);

        holder.pei_name.setText(orderdjd.getPeisong_name());

        // Only the exact string "0" selects the first label in the qianblack color. Any other
        // value, such as "1", falls to the else branch and gets the second label in maincolor.
        if (orderdjd.getIsbind().equals("0")){
            holder.is_bind.setText("未入驻");
            holder.is_bind.setTextColor(mactivity.getResources().getColor(R.color.qianblack));
        }else {
            holder.is_bind.setText("已入驻");
            holder.is_bind.setTextColor(mactivity.getResources().getColor(R.color.maincolor));
        }

        // A new listener is set on every bind and replaces the one from the holder's previous
        // record, so a recycled row reports the record it now shows.
        holder.total_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mOnItemClickListener != null){
                    // The position is read from the holder at click time rather than from the
                    // bind-time parameter. The parameter can be stale once items are inserted or
                    // removed without this row being rebound.
                    int position = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(orderdjd.getPeisong_id(),position);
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
        TextView pei_name,is_bind;

        public ViewHolder(View itemView) {
            super(itemView);

            total_item = (LinearLayout) itemView.findViewById(R.id.total_item);
            pei_name = (TextView) itemView.findViewById(R.id.pei_name);
            is_bind = (TextView) itemView.findViewById(R.id.is_bind);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(String peisong_id, int position);
    }

    private OnItemClickListener mOnItemClickListener ;
    /**
     * The field is checked only when a tap happens, so a listener set after rows are bound still
     * takes effect, and setting null makes taps do nothing.
     */
    public void setOnItemClickListener(PaotuiManagerAdapter.OnItemClickListener listener)
    {
        this.mOnItemClickListener = listener;
    }

}
