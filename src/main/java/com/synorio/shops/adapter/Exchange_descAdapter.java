/*
 * Shows Exchange names as a single-choice list in a BaseAdapter. The row at index_pro gets one
 * icon and every other row gets another. Tapping a row makes it the selection and redraws the
 * list. Callers read or preset the choice through getIndex_pro and setIndex_pro.
 */
package com.synorio.shops.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synorio.shops.R;
import com.synorio.shops.model.Exchange;

import java.util.List;

public class Exchange_descAdapter extends BaseAdapter {
    private OnItemClickListener myOnItemClickListener;
    private Context context;
    private List<Exchange> productions;
    /**
     * Starts at 0, so the first row shows as selected until a tap or setIndex_pro changes it. An
     * index outside the list marks no row.
     */
    private int index_pro;

    public Exchange_descAdapter(List<Exchange> productions, Context context) {
        this.productions = productions;
        this.context = context;
    }

    @Override
    public int getCount() {
        return productions.size();
    }

    @Override
    public Object getItem(int position) {
        return productions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated and its views looked up only when there is no recycled view. Otherwise
        // the holder kept in the view's tag is reused.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_exchange_desc, parent, false);
            holder.is_change = (ImageView) convertView.findViewById(R.id.is_change);
            holder.desc_name = (TextView) convertView.findViewById(R.id.desc_name);
            holder.item_view = (LinearLayout) convertView.findViewById(R.id.item_view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (index_pro == position){
            holder.is_change.setImageResource(R.mipmap.changeon);
        }else{
            holder.is_change.setImageResource(R.mipmap.checkoff);
        }
        holder.desc_name.setText(productions.get(position).getName());
        holder.item_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped position becomes the selection. notifyDataSetChanged then redraws
                // every row, so the previous choice switches back to the other icon.
                index_pro = position;
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    /**
     * 自定义接口，用于回调按钮点击事件到Activity
     */
    public interface OnItemClickListener {
         void onItemClick(int y);
    }

    public void  setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.myOnItemClickListener = onItemClickListener;
    }

    private class ViewHolder {
        ImageView is_change;
        TextView desc_name;
        LinearLayout item_view;
    }

    public int getIndex_pro() {
        return index_pro;
    }

    /**
     * Does not redraw anything, so call notifyDataSetChanged afterwards for the new choice to
     * appear.
     */
    public void setIndex_pro(int index_pro) {
        this.index_pro = index_pro;
    }
}
