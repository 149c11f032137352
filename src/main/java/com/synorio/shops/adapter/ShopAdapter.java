/*
 * Supplies Shop records to an AdapterView, showing each shop's name and a check icon that reflects
 * getIsshow. Row taps pass the position to the OnItemClickListener set by the caller.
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
import com.synorio.shops.model.Shop;

import java.util.List;

public class ShopAdapter extends BaseAdapter {

    private List<Shop> productions;
    private Context context;

    public ShopAdapter(List<Shop> productions, Context context) {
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
        // The id is simply the position, so an id does not stay with a shop when the list is
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView is reused, and a new row is inflated only when none is given. The
        // child views are still looked up again on every call.
        View view = convertView;

        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_shop_list, parent, false);
        }

        ImageView is_show = view.findViewById(R.id.is_show);
        TextView shop_name = view.findViewById(R.id.shop_name);
        LinearLayout item_view = view.findViewById(R.id.item_view);


        shop_name.setText(productions.get(position).getName());

        // Only the exact string "0" shows the yinsicheck icon. Any other value, such as "1", shows
        // yinsiuncheck.
        if (productions.get(position).getIsshow().equals("0")){
            is_show.setImageResource(R.mipmap.yinsicheck);
        }else {
            is_show.setImageResource(R.mipmap.yinsiuncheck);
        }

        // A listener must be set before any row is tapped, because this handler calls it directly.
        // The handler is replaced on every getView, so it always reports the position being drawn.
        item_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myOnItemClickListener.onItemClick(position);
            }
        });

        return view;

    }
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private OnItemClickListener myOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener myOnItemClickListener) {
        this.myOnItemClickListener = myOnItemClickListener;
    }
}
