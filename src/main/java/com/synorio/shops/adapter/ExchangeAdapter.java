/*
 * Lists Goods items for an exchange in RecyclerView rows. The user sets each item's quantity with
 * minus and plus buttons or by typing into good_num, capped at that item's getBuyCount. Every
 * accepted edit writes the quantity back into the Goods object and then calls
 * BuyExchangeOrderActivity.instance.setallmoney, so that static instance must be set before any
 * row is edited. Items whose showoradd is "0" are read-only. Delete taps, including deletes from
 * the item-touch helper, go to the activity's delgoods. Description taps go to the registered
 * OnItemClickListener.
 */
package com.synorio.shops.adapter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.synorio.shops.R;
import com.synorio.shops.activity.BuyExchangeOrderActivity;
import com.synorio.shops.model.Goods;
import com.synorio.shops.utils.ToastUtil;
import com.synorio.shops.utils.Utils;
import com.synorio.shops.widget.MyItemTouchHelperCallback;

import java.util.ArrayList;
import java.util.List;

public class ExchangeAdapter extends RecyclerView.Adapter<ExchangeAdapter.ItemViewHolder>
        implements MyItemTouchHelperCallback.ItemTouchHelperAdapter {
    /**
     * The constructor replaces this empty default with the caller's list, held by reference, so
     * quantity edits change the caller's Goods objects.
     */
    private List<Goods> mDatas = new ArrayList<>();
    private int lastSelectPos = -1;
    String before="";
    public Context mContext;
    private OnItemClickListener mOnItemClickListener;
    public ExchangeAdapter(Context context, List<Goods> mdatas) {
        this.mContext = context;
        this.mDatas = mdatas;
    }
    /**
     * Replaces the item in place and redraws only that row. The position must lie between 0 and
     * size minus 1, or List.set throws.
     */
    public void updateChangedItemBean(int position, Goods bean) {
        mDatas.set(position, bean);
        notifyItemChanged(position);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_exchange_goods_list, parent, false);
        return new ItemViewHolder(view);
    }
    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        final Goods goods = mDatas.get(position);
        // A recycled holder still carries the watcher from its previous bind. Removing it first
        // stops the setText calls below from firing it and writing this row's quantity into the
        // previous Goods object.
        if (holder.mWatcher != null) {
            holder.good_num.removeTextChangedListener(holder.mWatcher);
        }
        // Glide centre-crops the product image and rounds its corners with a radius of 15 pixels
        // before showing it in is_show.
        Glide.with(mContext).load(goods.getProduct_url())
                .apply(RequestOptions.bitmapTransform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(15)))).into(holder.is_show);
        holder.good_name.setText(goods.getProduct_title());
        holder.good_guige.setText(goods.getProduct_guige());
        holder.goods_price.setText("￥"+goods.getProduct_price());
        holder.good_desc.setText(goods.getGood_desc());
        // An empty quantity and "0" both display as "0". getProduct_num must not be null.
        if(goods.getProduct_num().equals("0")||goods.getProduct_num().equals("")){
            holder.good_num.setText("0");
        }else {
            holder.good_num.setText(goods.getProduct_num());
        }
        // With showoradd "0", both count buttons vanish and the number is disabled and
        // right-aligned. An empty description then shows placeholder text. Any other value makes
        // the row editable.
        if(goods.getShoworadd().equals("0")){
            holder.del_count.setVisibility(View.GONE);
            holder.add_count.setVisibility(View.GONE);
            holder.good_num.setEnabled(false);
            holder.good_num.setGravity(Gravity.END);
            holder.good_desc.setBackgroundResource(0);
            holder.good_desc.setGravity(Gravity.START);
            if(goods.getGood_desc().equals("")){
                holder.good_desc.setText("暂无");
            }else {
                holder.good_desc.setText(goods.getGood_desc());
            }
        }else {
            // The minus button is hidden while the quantity is 0, empty or 1, so the buttons
            // cannot take it below 1.
            if(goods.getProduct_num().equals("0")||goods.getProduct_num().equals("")||goods.getProduct_num().equals("1")){
                holder.del_count.setVisibility(View.GONE);
            }else {
                holder.del_count.setVisibility(View.VISIBLE);
            }
            holder.add_count.setVisibility(View.VISIBLE);
            holder.good_num.setEnabled(true);
            holder.good_num.setGravity(Gravity.CENTER);
        }

        //减数量
        holder.del_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Works on the displayed text, not the model. For example, "3" becomes 2 and minus
                // stays visible, while "2" becomes 1 and minus hides. The new text fires the
                // watcher, which stores the value and refreshes the total.
                if (holder.good_num.getText().toString().equals("0")) {
                    return;
                }
                int count_num = Utils.convertToInt(holder.good_num.getText().toString(),0) - 1;
                if (count_num <= 1) {
                    holder.del_count.setVisibility(View.GONE);
                } else {
                    holder.del_count.setVisibility(View.VISIBLE);
                }
                holder.good_num.setText(count_num + "");
            }
        });
        //添加数量
        holder.add_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For example, with text "5" and getBuyCount 5, the next value 6 exceeds the cap.
                // A toast shows the maximum and the text is left unchanged.
                int count_num = Utils.convertToInt(holder.good_num.getText().toString(),0) + 1;
                if(count_num>goods.getBuyCount()){
                    ToastUtil.show(mContext, "当前商品的最大换货量为"+goods.getBuyCount());
                    return;
                }
                if (count_num <= 1) {
                    holder.del_count.setVisibility(View.GONE);
                } else {
                    holder.del_count.setVisibility(View.VISIBLE);
                }
                holder.good_num.setText(count_num + "");
            }
        });
        // before is one field shared by all rows and always holds the text as it was just before
        // the most recent edit in any row.
        holder.mWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                before = holder.good_num.getText().toString();
            }
            @Override
            public void onTextChanged(final CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field or typing 0 stores "0" as the quantity and refreshes the
                // total.
                if(s.toString().equals("")||s.toString().equals("0")){
                    goods.setProduct_num("0");
                    BuyExchangeOrderActivity.instance.setallmoney();
                }else {
                    // Text with a leading zero, such as "05", is cleared entirely. The clear fires
                    // this watcher again with empty text, and that second pass stores "0".
                    if (s.toString().length()>=0&&s.toString().startsWith("0")) {
                        s.clear();
                        BuyExchangeOrderActivity.instance.setallmoney();
                        return;
                    }
                    int count_num=Utils.convertToInt(s.toString(),0);
                    if(count_num<=1){
                        holder.del_count.setVisibility(View.GONE);
                    }else {
                        holder.del_count.setVisibility(View.VISIBLE);
                    }
                    if(count_num<0){
                        ToastUtil.show(mContext, "换货量不能小于等于0");
                        return;
                    }
                    // Above the cap, the model takes getBuyCount at once. post delays the text
                    // reset until this callback has returned. The reset text then passes through
                    // this watcher as a valid value, and the cursor moves to the end. For example,
                    // with a cap of 4, typing "9" stores and shows "4".
                    if(count_num>goods.getBuyCount()){
                        ToastUtil.show(mContext, "当前商品的最大换货量为"+goods.getBuyCount());
                        holder.itemView.post(new Runnable() {
                            @Override
                            public void run() {
                                holder.good_num.setText(goods.getBuyCount()+"");
                                holder.good_num.setSelection(holder.good_num.getText().length());
                            }
                        });
                        goods.setProduct_num(goods.getBuyCount()+"");
                        BuyExchangeOrderActivity.instance.setallmoney();
                        return;
                    }
                    // An in-range value is stored exactly as typed, then the activity recomputes
                    // its totals.
                    goods.setProduct_num(s.toString());
                    System.out.println("cccc = "+"Product_num = "+goods.getProduct_num());
                    BuyExchangeOrderActivity.instance.setallmoney();
                }
            }
        };
        holder.good_num.addTextChangedListener(holder.mWatcher);
        // getItemViewType always returns 0, so this resets any horizontal scroll a recycled row
        // still has and shows del_goods again.
        if (getItemViewType(position) ==0&&  holder.itemView.getScrollX()!= 0) {
            holder.itemView.scrollTo(0, 0);
            holder.del_goods.setVisibility(View.VISIBLE);
        }
        //删除按钮点击事件
        holder.del_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time and hands it to onItemDelete, which
                // forwards it to the activity's delgoods.
                onItemDelete(position);
            }
        });
        //描述点击事件
        holder.good_desc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // Reports the product id with the row's current layout position. Nothing
                    // happens until setOnItemClickListener has been called.
                    int position = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(goods.getProduct_id(), position);
                }
            }
        });

    }
    @Override
    public int getItemViewType(int position) {
        return 0;
    }
    @Override
    public int getItemCount() {
        return mDatas.size();
    }
    @Override
    public void onItemMove(int fromPosition, int toPosition) {
    }
    @Override
    public void onItemDelete(int position) {
        // The removal itself is left to the activity. This adapter does not remove anything from
        // mDatas here.
        BuyExchangeOrderActivity.instance.delgoods(position);
    }
    @Override
    public void onItemChange(int lastSelectPos) {
        // Redraws one row. lastSelectPos here is the parameter, not the field.
        notifyItemChanged(lastSelectPos);
    }

    @Override
    public int getLastSelectItem() {
        return this.lastSelectPos;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder
            implements MyItemTouchHelperCallback.ItemTouchHelperViewHolder {

        TextView good_name,good_guige,goods_price,del_goods;
        public TextView good_desc;
        EditText good_num;
        ImageView del_count,add_count,is_show;
        ValueAnimator mAnimator;
        int mAnimDistance;
        int mDirection = -1;
        /**
         * Holds the watcher currently attached to good_num, so the next bind of this holder can
         * detach it.
         */
        TextWatcher mWatcher;
        public ItemViewHolder(View itemView) {
            super(itemView);
            initView();
        }
        private void initView() {
            good_name= (TextView) itemView.findViewById(R.id.good_name);
            good_guige= (TextView) itemView.findViewById(R.id.good_guige);
            goods_price= (TextView) itemView.findViewById(R.id.goods_price);
            good_num= (EditText) itemView.findViewById(R.id.good_num);
            del_count= (ImageView) itemView.findViewById(R.id.del_count);
            add_count= (ImageView) itemView.findViewById(R.id.add_count);
            is_show= (ImageView) itemView.findViewById(R.id.is_show);
            del_goods= (TextView) itemView.findViewById(R.id.del_goods);
            good_desc= (TextView) itemView.findViewById(R.id.good_desc);
        }

        @Override
        public void onItemSelect() {

        }

        @Override
        public void onItemClear() {

        }
    }

    public interface OnItemClickListener {
        void onItemClick(String product_id, int y);
    }

    public void  setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.mOnItemClickListener = onItemClickListener;
    }
}
