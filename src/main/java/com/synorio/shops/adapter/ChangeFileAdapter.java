/*
 * Feeds a ListView-style view from a list of ChangeFiles, reusing row views through a holder
 * stored in each row's tag. Each bind colours and names the row from its file, then sets a tap
 * handler that reports the row position to the single listener set through setOnItemClickListener.
 * The list is held by reference, so changes to it appear after notifyDataSetChanged.
 */
package com.synorio.shops.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synorio.shops.R;
import com.synorio.shops.model.ChangeFiles;

import java.util.List;

/**
 * Editable list of attachments by name, like FileAdapter, but a tap goes to the listener (the
 * caller asks whether to delete the file). Files added while editing have no type, so only type
 * "2" (office attachment) shows green and everything else shows blue.
 */
public class ChangeFileAdapter extends BaseAdapter {
    private OnItemClickListener myOnItemClickListener;
    private Context context;
    private List<ChangeFiles> productions;

    public ChangeFileAdapter(List<ChangeFiles> productions, Context context) {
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
        // The id is just the position, so ids shift when items before a row are removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no recycled row to reuse, so one is inflated and its
        // holder is kept in the tag. Passing false as the last argument lets the list attach the
        // row itself.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_file, parent, false);
            holder.file_name = (TextView) convertView.findViewById(R.id.file_name);
            holder.item_view = (LinearLayout) convertView.findViewById(R.id.item_view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The constant comes first, so a file with a null type does not throw and is shown blue.
        if ("2".equals(productions.get(position).getType())) {
            holder.file_name.setTextColor(context.getResources().getColor(R.color.t_16C941));
        } else {
            holder.file_name.setTextColor(context.getResources().getColor(R.color.t_43A8FF));
        }
        holder.file_name.setText(productions.get(position).getName());
        // The handler is set again on every bind because a recycled row would otherwise report the
        // position it showed before.
        holder.item_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until a listener is set.
                if (myOnItemClickListener != null) {
                    myOnItemClickListener.onItemClick(position);
                }
            }
        });
        return convertView;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Only one listener is kept, so a later call replaces the earlier one.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.myOnItemClickListener = onItemClickListener;
    }

    private class ViewHolder {
        TextView file_name;
        LinearLayout item_view;
    }
}
