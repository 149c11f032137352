/*
 * Binds a list of product records to rows of the shopmanagergoods_item layout, one row per record.
 * Each row shows an image loaded through Glide, the title, the sales count, the price, the stock,
 * and a listing state with a button whose label is the opposite action. The two row buttons hand
 * clicks back to the caller through two separate callback interfaces: the stock button sends the
 * product id and position, and the listing button also sends the current status. The caller sets
 * the callbacks through the two setters before any taps.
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
import com.synorio.shops.model.ShopmanagergoodsModel;

import java.util.List;

public class ShopmanagergoodsAdapter extends RecyclerView.Adapter<ShopmanagergoodsAdapter.ViewHolder> {
    private Activity mactivity;
    /**
     * This is the caller's own list object, not a copy, so after adding or removing entries the
     * caller must call a notify method to keep getItemCount and the shown rows in step.
     */
    public List<ShopmanagergoodsModel> mlostselectList ;
    private ViewHolder viewHolder;

    private int selectedItem=0;


    public ShopmanagergoodsAdapter(List<ShopmanagergoodsModel> mlostselectList,Activity activity){
        this.mlostselectList=mlostselectList;
        this.mactivity=activity;
    }
    @NonNull
    @Override
    public ShopmanagergoodsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing the parent
        // still lets the layout's root parameters apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.shopmanagergoods_item, parent, false);
        ShopmanagergoodsAdapter.ViewHolder holder = new ShopmanagergoodsAdapter.ViewHolder(view);
        return holder;

    }

    @Override
    public void onBindViewHolder( ShopmanagergoodsAdapter.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        final ShopmanagergoodsModel orderdjd=mlostselectList.get(position);
        // CenterCrop runs before RoundedCorners inside MultiTransformation, so the image first
        // fills the view and then gets a 20 pixel corner radius.
        Glide.with(mactivity).load(orderdjd.getPhoto()).apply(RequestOptions.bitmapTransform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(20)))).into(holder.goods_img);
        holder.goods_name.setText(orderdjd.getTitle());
        holder.goods_salenum.setText("销量"+orderdjd.getSales());
        holder.goods_price.setText(orderdjd.getPrice());
        holder.goods_kucun.setText("(库存"+orderdjd.getQuota()+")");
        // A status of "1" counts as listed and any other value as unlisted, and the button names
        // the opposite action. getStatus() must not be null, because equals is called on it.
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
                    // The position is read from the holder at click time because the bind-time
                    // position can be stale after rows move. The product id comes from the model
                    // captured at bind.
                    final int position = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(orderdjd.getProduct_id(), position);
                }
            }
        });
        holder.goods_isonjiabutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int position = holder.getLayoutPosition();
                // Sends the status captured at bind time so the receiver can tell which way to
                // toggle, for example "1" for a row that currently shows as listed.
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
        // Each position gets its own view type, so onCreateViewHolder runs for every new position
        // and a recycled holder is only reused for that same position.
        return position;
    }
}
