/*
 * Uses the ShopmanagergoodsNOModel records to fill rows of the same shopmanagergoods_item layout,
 * and the row logic matches the goods adapter. Each bind loads the product photo with Glide, then
 * sets the title, the sales, the price and the stock text, and picks the listing label and button
 * label from the status field. A click on the stock button goes to OnItemClickListener with the
 * product id and the row position. A click on the listing button goes to OnItemClickListener1 with
 * the same values plus the status. The callbacks are stored in fields that the caller fills
 * through the setters.
 */
package com.synorio.shops.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.synorio.shops.R;
import com.synorio.shops.model.ShopmanagergoodsNOModel;

import java.util.List;

public class ShopmanagergoodsNOAdapter extends RecyclerView.Adapter<ShopmanagergoodsNOAdapter.ViewHolder> {
    private Activity mactivity;
    /**
     * Holds a reference to the caller's list, so any change the caller makes to it shows up on the
     * next bind. A structural change needs a matching notify call first.
     */
    public List<ShopmanagergoodsNOModel> mlostselectList ;
    private ViewHolder viewHolder;

    private int selectedItem=0;


    public ShopmanagergoodsNOAdapter(List<ShopmanagergoodsNOModel> mlostselectList,Activity activity){
        this.mlostselectList=mlostselectList;
        this.mactivity=activity;
    }
    @NonNull
    @Override
    public ShopmanagergoodsNOAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated against the parent without attaching it, because RecyclerView adds
        // the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.shopmanagergoods_item, parent, false);
        ShopmanagergoodsNOAdapter.ViewHolder holder = new ShopmanagergoodsNOAdapter.ViewHolder(view);
        return holder;

    }

    @Override
    public void onBindViewHolder( ShopmanagergoodsNOAdapter.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        final ShopmanagergoodsNOModel orderdjd=mlostselectList.get(position);
        // The image is center-cropped to fill goods_img, and its corners are then rounded with a
        // 20 pixel radius. The two transformations apply in that order.
        Glide.with(mactivity).load(orderdjd.getPhoto()).apply(RequestOptions.bitmapTransform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(20)))).into(holder.goods_img);
        holder.goods_name.setText(orderdjd.getTitle());
        holder.goods_salenum.setText("销量"+orderdjd.getSales());
        holder.goods_price.setText(orderdjd.getPrice());
        holder.goods_kucun.setText("(库存"+orderdjd.getQuota()+")");
        // Only the exact string "1" shows the row as listed, and every other value shows it as
        // unlisted. A null status would throw here.
        if(orderdjd.getStatus().equals("1")){
            holder.goods_isonjia.setText("已上架");
            holder.goods_isonjiabutton.setText("下架");
        }else{
            holder.goods_isonjia.setText("已下架");
            holder.goods_isonjiabutton.setText("上架");
        }
        holder.goods_iskucunbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The holder's current layout position is used rather than the bind-time
                    // parameter, which a lambda or inner class must not rely on once items shift.
                    final int position = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(orderdjd.getProduct_id(), position);
                }
            }
        });
        holder.goods_isonjiabutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int position = holder.getLayoutPosition();
                // The status passed is the one held by the model bound to this row, for example
                // "0" for an unlisted product, which the receiver can use to choose the action.
                mOnItemClickListener1.onItemClick1(orderdjd.getProduct_id(), position,orderdjd.getStatus());
            }
        });


    }


    @Override
    public int getItemCount() {
        return mlostselectList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {


        ImageView goods_img;
        TextView goods_name,goods_salenum,goods_price,goods_kucun,goods_isonjia;
        Button goods_isonjiabutton,goods_iskucunbutton;

        public ViewHolder(View itemView) {
            super(itemView);

            goods_img=(ImageView) itemView.findViewById(R.id.goods_img);
            goods_name=(TextView) itemView.findViewById(R.id.goods_name);
            goods_salenum=(TextView) itemView.findViewById(R.id.goods_salenum);
            goods_price=(TextView) itemView.findViewById(R.id.goods_price);
            goods_kucun=(TextView) itemView.findViewById(R.id.goods_kucun);
            goods_isonjia=(TextView) itemView.findViewById(R.id.goods_isonjia);
            goods_isonjiabutton=(Button) itemView.findViewById(R.id.goods_isonjiabutton);
            goods_iskucunbutton=(Button) itemView.findViewById(R.id.goods_iskucunbutton);


        }
    }



    /**
     * 创建一个回调接口
     */
    public interface OnItemClickListener {
        void onItemClick(String goods_id, int position);
    }
    /**
     * 创建一个回调接口
     */
    public interface OnItemClickListener1 {
        void onItemClick1(String goods_id, int position,String is_on);
    }
    // 声明接口
    private OnItemClickListener mOnItemClickListener;
    private OnItemClickListener1 mOnItemClickListener1;

    // 以方法的形式供调用者设置接口监听
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
    public void setOnItemClickListener1(OnItemClickListener1 onItemClickListener1) {
        this.mOnItemClickListener1 = onItemClickListener1;
    }
    @Override
    public int getItemViewType(int position) {
        // Using the position as the view type makes every row its own type, so holders are never
        // shared between different positions through the recycled pool.
        return position;
    }
}
