/*
 * Shows purchase log entries in a ListView, one row per BuyLog with its name, time and an optional
 * description. getView reuses recycled rows by caching their child views in a ViewHolder stored as
 * the row's tag. The list given to the constructor is held as is, so changes to it show only after
 * the caller notifies the adapter.
 */
package com.synorio.shops.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synorio.shops.R;
import com.synorio.shops.model.BuyLog;

import java.util.List;

public class BuyLogAdapter extends BaseAdapter {
    private Context context;
    private List<BuyLog> productions;
    private OnItemClickListener myOnItemClickListener;//自定义监听对象

    public BuyLogAdapter(List<BuyLog> productions, Context context) {
        this.productions = productions;
        this.context = context;
    }

    @Override
    public int getCount() {
//count决定Listview条目个数
        return productions.size();
    }

    @Override
    public Object getItem(int position) {
        return productions.get(position);
    }


    public long getItemId(int position) {
        // The row id is simply its position.
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        final View view;
        // A null convertView means a new row must be inflated and its child views looked up once;
        // otherwise the holder saved in the tag is reused.
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_buy_log, parent, false);
            holder.log_name = (TextView) view.findViewById(R.id.log_name);//找到布局文件中的元素
            holder.time = (TextView) view.findViewById(R.id.time);
            holder.divider_show = (TextView) view.findViewById(R.id.divider_show);
            holder.desc = (TextView) view.findViewById(R.id.desc);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        holder.log_name.setText(productions.get(position).getName());//数据绑定
        holder.time.setText(productions.get(position).getTime());//数据绑定
        holder.desc.setText(productions.get(position).getDesc());//数据绑定
        // An empty description hides its view. The else branch must reset it to visible, or a
        // recycled row that once hid it would stay hidden.
        if(productions.get(position).getDesc().equals("")){
            holder.desc.setVisibility(View.GONE);
        }else {
            holder.desc.setVisibility(View.VISIBLE);
        }
        // The divider is hidden only on the last row. For example, with 3 logs, position 2 has no
        // divider while positions 0 and 1 show it.
        if(position==productions.size()-1){
            holder.divider_show.setVisibility(View.GONE);
        }else{
            holder.divider_show.setVisibility(View.VISIBLE);
        }
        return view;
    }

    private class ViewHolder {
        TextView log_name, time,desc,divider_show;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener myOnItemClickListener) {
        this.myOnItemClickListener = myOnItemClickListener;
    }
}
