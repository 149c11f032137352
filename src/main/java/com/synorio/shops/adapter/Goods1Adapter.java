/*
 * Fills read-only rows from a list of Goods, reusing row views through a holder stored in each
 * row's tag. Every bind sets the photo and the text fields from the item at that position. No
 * click handling is attached, and no totals are computed here: each value shown comes straight
 * from its Goods getter.
 */
package com.synorio.shops.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.synorio.shops.R;
import com.synorio.shops.model.Goods;

import java.util.List;

/**
 * Read-only goods rows of a purchase order: photo, title, spec, unit price, quantity and line
 * total.
 */
public class Goods1Adapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference, so changes to the caller's list show once notifyDataSetChanged is called.
     */
    private List<Goods> productions;

    public Goods1Adapter(List<Goods> productions, Context context) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when there is no recycled view; otherwise the holder saved in its
        // tag gives the child views without another lookup.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_new_goods1, parent, false);
            holder.is_show = (ImageView) convertView.findViewById(R.id.is_show);
            holder.good_name = (TextView) convertView.findViewById(R.id.good_name);
            holder.good_guige = (TextView) convertView.findViewById(R.id.good_guige);
            holder.goods_price = (TextView) convertView.findViewById(R.id.goods_price);
            holder.good_num = (TextView) convertView.findViewById(R.id.good_num);
            holder.good_allmoney = (TextView) convertView.findViewById(R.id.good_allmoney);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Goods goods = productions.get(position);
        // The transformations run in order: the image is centre-cropped to the view first, then
        // its corners are rounded with a 15 px radius. Loading into a recycled view replaces that
        // view's earlier request, so an old photo does not land in a reused row.
        Glide.with(context).load(goods.getProduct_url())
                .apply(RequestOptions.bitmapTransform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(15)))).into(holder.is_show);
        holder.good_name.setText(goods.getProduct_title());
        holder.good_guige.setText(goods.getProduct_guige());
        // The currency sign is simply prepended to the getter's value, with no formatting, so a
        // price of 12.5 shows as ￥12.5.
        holder.goods_price.setText("￥" + goods.getProduct_price());
        // A quantity of 3 shows as x3.
        holder.good_num.setText("x" + goods.getProduct_num());
        // The line total is read from the model as it stands; it is not worked out here from price
        // times quantity.
        holder.good_allmoney.setText("￥" + goods.getProduct_allmoney());
        return convertView;
    }

    private class ViewHolder {
        ImageView is_show;
        TextView good_name, good_guige, goods_price, good_num, good_allmoney;
    }
}
