/*
 * Fills third_item rows with delivery options from ThirdModel records. Each row shows a name
 * joined with a fee, and an estimated time wrapped in fixed text. The bind step attaches no click
 * handling to the rows.
 */
package com.synorio.shops.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.synorio.shops.R;
import com.synorio.shops.model.ThirdModel;

import java.util.List;

public class ThirdAdapter extends RecyclerView.Adapter<ThirdAdapter.ViewHolder> {
    private Activity mactivity;
    public List<ThirdModel> mlostselectList ;
    private ThirdAdapter.ViewHolder viewHolder;



    public ThirdAdapter(List<ThirdModel> mlostselectList,Activity activity){
        this.mlostselectList=mlostselectList;
        this.mactivity=activity;
    }
    @NonNull
    @Override
    public ThirdAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.third_item, parent, false);
        ThirdAdapter.ViewHolder holder = new ThirdAdapter.ViewHolder(view);
        return holder;

    }

    @Override
    public void onBindViewHolder( ThirdAdapter.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        final ThirdModel model=mlostselectList.get(position);
        // The name and the fee are joined with a yuan sign and no space, for example a title of
        // "A" and a fee of "5" gives "A￥5".
        holder.nameandprice.setText(model.getPeisong_title()+"￥"+model.getFee_bl());
        // The expiry time from the model is placed between two fixed text fragments, so an empty
        // value leaves only those fragments.
        holder.yuji_time.setText("预计"+model.getExpiredTime()+"送达");

    }


    @Override
    public int getItemCount() {
        return mlostselectList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView nameandprice,yuji_time;

        public ViewHolder(View itemView) {
            super(itemView);
            nameandprice = itemView.findViewById(R.id.nameandprice);
            yuji_time = itemView.findViewById(R.id.yuji_time);



        }
    }


    /**
     * 创建一个回调接口
     */
    public interface OnItemClickListener {
        void onItemClick(String haibao, int position);
    }

    // 声明接口
    private OnItemClickListener mOnItemClickListener;


    // 以方法的形式供调用者设置接口监听
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so every row inflates its own holder.
        return position;
    }
}
