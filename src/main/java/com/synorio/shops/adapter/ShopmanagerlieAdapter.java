/*
 * Shows a list of category names in which exactly one row is highlighted, tracked by the index
 * selectedItem. selectedItem starts at 0, so the first row is highlighted until another row is
 * tapped. A tap moves the highlight, rebinds every row so the colours redraw, and then reports the
 * category id and position to the registered listener.
 */
package com.synorio.shops.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.synorio.shops.R;
import com.synorio.shops.model.ShopmanagerlieModel;

import java.util.List;

public class ShopmanagerlieAdapter extends RecyclerView.Adapter<ShopmanagerlieAdapter.ViewHolder> {
    private Activity mactivity;
    public List<ShopmanagerlieModel> mlostselectList ;
    private ViewHolder viewHolder;

    /**
     * This is the index of the highlighted row. It is compared with each bind position to choose
     * the row style.
     */
    private int selectedItem=0;


    public ShopmanagerlieAdapter(List<ShopmanagerlieModel> mlostselectList,Activity activity){
        this.mlostselectList=mlostselectList;
        this.mactivity=activity;
    }
    @NonNull
    @Override
    public ShopmanagerlieAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.shopmanagerlie_item, parent, false);
        ShopmanagerlieAdapter.ViewHolder holder = new ShopmanagerlieAdapter.ViewHolder(view);
        return holder;

    }

    @Override
    public void onBindViewHolder( ShopmanagerlieAdapter.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        final ShopmanagerlieModel orderdjd=mlostselectList.get(position);
        holder.cate_name.setText(orderdjd.getCate_name());
        // The highlight depends only on selectedItem, not on any flag in the model. The chosen row
        // gets maincolor text on the liebg image, and every other row gets color_333333 text on a
        // color_f7f7f7 background.
        if (position == selectedItem) {
            holder.cate_name.setTextColor(mactivity.getResources().getColor(R.color.maincolor));
            holder.rl_lie.setBackgroundResource(R.mipmap.liebg);
        } else {
            holder.cate_name.setTextColor(mactivity.getResources().getColor(R.color.color_333333));
            holder.rl_lie.setBackgroundResource(R.color.color_f7f7f7);
        }
        holder.itemView.setOnClickListener(v -> {
            if (selectedItem != position) {
                selectedItem = position;
                orderdjd.setSelected(true);
                if (selectedItem != -1) {
                    mlostselectList.get(selectedItem).setSelected(false);
                    notifyItemChanged(selectedItem);
                }
            }
            // This rebinds every row so the old highlighted row returns to the plain style. It
            // runs even when the tapped row was already selected.
            notifyDataSetChanged();
            // Nothing is reported when no listener is set. The highlight still moves.
            if (mOnItemClickListener != null) {
                // 获取被点击的项的位置
                int position1 = holder.getLayoutPosition();
                // 调用接口方法
                mOnItemClickListener.onItemClick(orderdjd.getCate_id(), position1);
            }
        });

    }


    @Override
    public int getItemCount() {
        return mlostselectList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rl_lie ;

        TextView cate_name;

        public ViewHolder(View itemView) {
            super(itemView);
            cate_name = itemView.findViewById(R.id.cate_name);
            rl_lie= itemView.findViewById(R.id.rl_lie);


        }
    }



    /**
     * 创建一个回调接口
     */
    public interface OnItemClickListener {
        void onItemClick(String cateId, int position);
    }
    // 声明接口
    private OnItemClickListener mOnItemClickListener;
    // 以方法的形式供调用者设置接口监听
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
    @Override
    public int getItemViewType(int position) {
        // Giving each position its own view type stops holders from being reused across different
        // rows.
        return position;
    }
}
