/*
 * Shows goods in a ListView with an image, title, price and spec, plus an icon reflecting each
 * item's is_change flag. Tapping a row flips that flag between "是" and "否" directly on the Goods
 * object in the list passed in. It then refreshes the whole list so the icon redraws from the new
 * flag. Rows are recycled through a ViewHolder kept in the row's tag.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.synorio.shops.R;
import com.synorio.shops.model.Goods;

import java.util.List;

public class ChangeGoodsAdapter extends BaseAdapter {
    private Context context;
    private List<Goods> productions;
    private ChangeGoodsAdapter.OnItemClickListener myOnItemClickListener;//自定义监听对象

    public ChangeGoodsAdapter(List<Goods> productions, Context context) {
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
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        final View view;
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_change_goods_list, parent, false);
            holder.is_show = (ImageView) view.findViewById(R.id.is_show);//找到布局文件中的元素
            holder.good_name = (TextView) view.findViewById(R.id.good_name);//找到布局文件中的元素
            holder.goods_price = (TextView) view.findViewById(R.id.goods_price);//找到布局文件中的元素
            holder.good_guige = (TextView) view.findViewById(R.id.good_guige);//找到布局文件中的元素
            holder.is_change = (ImageView) view.findViewById(R.id.is_change);//找到布局文件中的元素
            holder.item_view=(LinearLayout)view.findViewById(R.id.item_view);
            view.setTag(holder);
        } else {
            holder = (ChangeGoodsAdapter.ViewHolder) convertView.getTag();
            view = convertView;
        }
        // Glide crops the product image to the view first and then rounds its corners by 15
        // pixels, so the rounding applies to the cropped bitmap.
        Glide.with(context).load(productions.get(position).getProduct_url())
                .apply(RequestOptions.bitmapTransform(new MultiTransformation<>(new CenterCrop(),new RoundedCorners(15)))).into(holder.is_show);
        holder.good_name.setText(productions.get(position).getProduct_title());//数据绑定
        // The price is shown prefixed with the "￥" sign.
        holder.goods_price.setText("￥"+productions.get(position).getProduct_price());//数据绑定
        holder.good_guige.setText(productions.get(position).getProduct_guige());//数据绑定

        // Only an exact "是" counts as on; any other value, including "否", shows the off icon.
        if(productions.get(position).getIs_change().equals("是")){
            holder.is_change.setImageResource(R.mipmap.goodon);
        }else{
            holder.is_change.setImageResource(R.mipmap.goodoff);
        }

        // The listener is attached again on every bind, so a recycled row captures its current
        // position rather than the one it had before. The flag is flipped on the model instead of
        // the icon, and notifyDataSetChanged makes getView redraw visible rows from it. For
        // example, an item with "否" becomes "是" and is rebound with the on icon.
        holder.item_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(productions.get(position).getIs_change().equals("是")){
                    productions.get(position).setIs_change("否");
                }else{
                    productions.get(position).setIs_change("是");
                }
                notifyDataSetChanged();
            }
        });

        return view;
    }

    private class ViewHolder {
        ImageView is_show,is_change;
        TextView good_name, goods_price,good_guige;
        LinearLayout item_view;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(ChangeGoodsAdapter.OnItemClickListener myOnItemClickListener) {
        this.myOnItemClickListener = myOnItemClickListener;
    }
}
