/*
 * Shows the order's goods as editable rows: each row has an image, name, spec and price, a
 * quantity box, a subtotal and a delete button. Typing in the quantity box rewrites that Goods'
 * product_num and product_allmoney, then calls BuyOrderActivity.instance.setallmoney() to refresh
 * the order total. Deletion is passed to BuyOrderActivity.instance.delgoods, and the swipe
 * callback reaches the adapter and holders through the ItemTouchHelperAdapter and
 * ItemTouchHelperViewHolder interfaces. The adapter holds the caller's list, not a copy, so
 * changes made to Goods here are seen by the activity.
 */
package com.synorio.shops.adapter;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import com.synorio.shops.activity.BuyOrderActivity;
import com.synorio.shops.model.Goods;
import com.synorio.shops.utils.ToastUtil;
import com.synorio.shops.utils.Utils;
import com.synorio.shops.widget.MyItemTouchHelperCallback;

import java.util.ArrayList;
import java.util.List;

public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ItemViewHolder> implements MyItemTouchHelperCallback.ItemTouchHelperAdapter {
    private List<Goods> mDatas = new ArrayList<>();
    /**
     * Nothing in this class writes this field, so getLastSelectItem always returns -1.
     */
    private int lastSelectPos = -1;
    String before = "";
    public Context mContext;

    /**
     * The given list replaces the empty default, so the adapter and the caller share one list
     * object.
     */
    public MyAdapter(Context context, List<Goods> mdatas) {
        mContext = context;
        mDatas = mdatas;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_list, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // The watcher and click listener made below capture this Goods and this position from bind
        // time.
        Goods goods = mDatas.get(position);

        // 复用的 ViewHolder 先移除上一次绑定的监听，避免改动到其他商品
        if (holder.numWatcher != null) {
            holder.good_num.removeTextChangedListener(holder.numWatcher);
        }

        // The image is center-cropped first, then its corners are rounded with a radius of 15.
        Glide.with(mContext).load(goods.getProduct_url()).apply(RequestOptions.bitmapTransform(new MultiTransformation(new CenterCrop(), new RoundedCorners(15)))).into(holder.is_show);

        holder.good_name.setText(goods.getProduct_title());
        holder.good_guige.setText(goods.getProduct_guige());
        holder.goods_price.setText("￥" + goods.getProduct_price());


        holder.is_show_text.setVisibility(View.GONE);


        // An empty or zero quantity shows a blank box at 100dp width and hides the subtotal and
        // its label; any other quantity shows its stored subtotal at 65dp.
        if (goods.getProduct_num().equals("0") || goods.getProduct_num().equals("")) {
            holder.good_num.setText("");
            holder.good_allmoney.setText("");
            holder.is_show_text.setVisibility(View.GONE);
            holder.good_num.setWidth((int) mContext.getResources().getDimension(R.dimen.dp_100));
        } else {
            holder.good_num.setText(goods.getProduct_num());
            holder.good_allmoney.setText(goods.getProduct_allmoney());
            holder.is_show_text.setVisibility(View.VISIBLE);
            holder.good_num.setWidth((int) mContext.getResources().getDimension(R.dimen.dp_65));
        }

        // A new watcher is made on every bind and kept in the holder, so the next bind of a
        // recycled holder can remove it first.
        holder.numWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                before = holder.good_num.getText().toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the box stores quantity "0", so the subtotal becomes 0 × price; for
                // example, with price "12.5" it is 0.
                if (s.toString().equals("")) {
                    System.out.println("---------------------");

                    holder.good_allmoney.setText("");
                    holder.is_show_text.setVisibility(View.GONE);
                    holder.good_num.setWidth((int) mContext.getResources().getDimension(R.dimen.dp_100));

                    goods.setProduct_num("0");
                    double allmoney = Utils.convertToInt(goods.getProduct_num(), 0) * Utils.convertToDouble(goods.getProduct_price(), 0);
                    goods.setProduct_allmoney("" + Utils.twolenght(allmoney));
                    BuyOrderActivity.instance.setallmoney();
                    return;
                }

                // Because a length is never below zero, this test is true exactly when the text
                // starts with "0". Clearing the Editable here runs the watcher again with empty
                // text, which then takes the empty branch above.
                if (!(s.toString().length() < 0 || !s.toString().startsWith("0"))) {
                    s.clear();

                    holder.good_allmoney.setText("");
                    holder.is_show_text.setVisibility(View.GONE);
                    holder.good_num.setWidth((int) mContext.getResources().getDimension(R.dimen.dp_100));
                    BuyOrderActivity.instance.setallmoney();
                    return;
                }

                // Example: typing "3" with price "12.5" reaches the else branch and stores 3 ×
                // 12.5 = 37.5 as the subtotal, passed through Utils.twolenght.
                int x = Utils.convertToInt(s.toString(), 0);
                if (x < 0 || x > 10000) {
                    ToastUtil.show(mContext, "请输入0~10000的正整数");
                    // The box is rewritten in a posted Runnable rather than inside this callback.
                    // That later setText runs the watcher again with "10000", which then goes
                    // through the normal branch.
                    holder.itemView.post(new Runnable() {
                        @Override
                        public void run() {
                            holder.good_num.setText("10000");
                            holder.good_num.setSelection(holder.good_num.getText().length());
                        }
                    });
                    // Any parsed value outside 0 to 10000 is replaced by 10000 in the model
                    // straight away, before the posted text update runs.
                    goods.setProduct_num("10000");
                    double allmoney = Utils.convertToInt(goods.getProduct_num(), 0) * Utils.convertToDouble(goods.getProduct_price(), 0);
                    goods.setProduct_allmoney("" + Utils.twolenght(allmoney));
                    holder.good_allmoney.setText(goods.getProduct_allmoney());
                    holder.is_show_text.setVisibility(View.VISIBLE);
                    BuyOrderActivity.instance.setallmoney();

                } else {

                    goods.setProduct_num(s.toString());

                    double allmoney = Utils.convertToInt(goods.getProduct_num(), 0) * Utils.convertToDouble(goods.getProduct_price(), 0);
                    goods.setProduct_allmoney("" + Utils.twolenght(allmoney));
                    holder.good_allmoney.setText(goods.getProduct_allmoney());
                    holder.is_show_text.setVisibility(View.VISIBLE);
                    holder.good_num.setWidth((int) mContext.getResources().getDimension(R.dimen.dp_65));
                    BuyOrderActivity.instance.setallmoney();

                }

            }
        };
        // The watcher is attached only after the fields have been filled above, so those setText
        // calls do not trigger a recalculation.
        holder.good_num.addTextChangedListener(holder.numWatcher);


        // getItemViewType always returns 0, so this check always passes. A recycled row that was
        // left scrolled sideways is moved back to 0 and its delete button is shown.
        if (getItemViewType(position) == 0) {

            if (holder.itemView.getScrollX() != 0) {
                holder.itemView.scrollTo(0, 0);
                holder.del_goods.setVisibility(View.VISIBLE);
            }
        }


        // The click deletes the position captured when the row was bound, through onItemDelete.
        holder.del_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyAdapter.this.onItemDelete(position);
            }
        });

    }

    /**
     * 获得item的类型
     */
    @Override
    public int getItemViewType(int position) {
        // Only one row layout is used, so every position reports type 0.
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
        // The adapter changes no data here; the activity's delgoods handles removal from the
        // shared list.
        BuyOrderActivity.instance.delgoods(position);
    }

    @Override
    public void onItemChange(int lastSelectPos) {
        // The parameter hides the field of the same name, so this refreshes the position passed
        // in, not lastSelectPos.
        notifyItemChanged(lastSelectPos);
    }

    @Override
    public int getLastSelectItem() {
        return lastSelectPos;
    }

    /**
     * Holds the row's views and the current quantity watcher; the swipe callback calls
     * onItemSelect and onItemClear, which do nothing.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder implements MyItemTouchHelperCallback.ItemTouchHelperViewHolder {

        int mDirection = -1;
        ValueAnimator mAnimator;
        int mAnimDistance;

        TextView good_name;
        TextView good_guige;
        TextView goods_price;

        EditText good_num;
        TextView good_allmoney;
        TextView del_goods;
        ImageView is_show;
        TextView is_show_text;

        /**
         * Set by onBindViewHolder and removed at the start of the next bind, so at most one
         * watcher from this adapter is on good_num at a time.
         */
        TextWatcher numWatcher;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            initView();
        }

        /**
         * Looks up all row views once, when the holder is created, so that binding does not have
         * to call findViewById again.
         */
        private void initView() {

            good_name = (TextView) itemView.findViewById(R.id.good_name);
            good_guige = (TextView) itemView.findViewById(R.id.good_guige);
            goods_price = (TextView) itemView.findViewById(R.id.goods_price);
            good_num = (EditText) itemView.findViewById(R.id.good_num);

            good_allmoney = (TextView) itemView.findViewById(R.id.good_allmoney);
            is_show = (ImageView) itemView.findViewById(R.id.is_show);
            del_goods = (TextView) itemView.findViewById(R.id.del_goods);

            is_show_text = (TextView) itemView.findViewById(R.id.is_show_text);
        }

        @Override
        public void onItemSelect() {


        }


        @Override
        public void onItemClear() {

        }

    }


}
