/*
 * Lists ChangeFiles entries by name in a BaseAdapter, colouring each name by the entry's type.
 * Tapping a row opens that entry's URL with an ACTION_VIEW intent, so the system picks an app to
 * show it. Views are recycled through a tag-held holder.
 */
package com.synorio.shops.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synorio.shops.R;
import com.synorio.shops.model.ChangeFiles;

import java.util.List;

public class FileAdapter extends BaseAdapter {
    private OnItemClickListener myOnItemClickListener;
    private Context context;
    private List<ChangeFiles> productions;

    public FileAdapter(List<ChangeFiles> productions, Context context) {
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
        // A row is inflated only when no recycled view is passed in. Otherwise its holder is read
        // back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_file, parent, false);
            holder.file_name = (TextView) convertView.findViewById(R.id.file_name);
            holder.item_view = (LinearLayout) convertView.findViewById(R.id.item_view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // getType must not be null. Type "1" uses t_43A8FF, and any other value, including an
        // empty one, uses t_16C941.
        if (productions.get(position).getType().equals("1")){
            holder.file_name.setTextColor(context.getResources().getColor(R.color.t_43A8FF));
        }else{
            holder.file_name.setTextColor(context.getResources().getColor(R.color.t_16C941));
        }
        holder.file_name.setText(productions.get(position).getName());
        holder.item_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL is read at tap time, so it reflects the list's current entry at that
                // position. If no installed app can handle the resulting intent, startActivity
                // throws ActivityNotFoundException.
                String url = productions.get(position).getUrl();
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                context.startActivity(intent);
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
        TextView file_name;
        LinearLayout item_view;
    }

}
