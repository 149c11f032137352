/*
 * Provides a list-backed base for RecyclerView adapters: a subclass supplies a layout per view
 * type, and this class inflates it into a BaseViewHolder, keeps the item list and stores three
 * optional listeners for the subclass to fire. onBindViewHolder is left abstract, so each subclass
 * must bind its rows. addData and clearData change the list in place but notify nothing, so the
 * caller must notify the adapter after changing data.
 */
package com.synorio.shops.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.synorio.shops.listener.BaseListener;
import com.synorio.shops.listener.ItemEventListener;
import com.synorio.shops.listener.OnAdapterViewClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView 适配器 基类
 */
public abstract class BaseRvAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    protected final LayoutInflater inflater;
    protected final Context context;
    /**
     * The list is created empty in the constructor, and getItemCount reports its size.
     */
    protected final List<T> data;
    protected BaseListener<T> listener;
    protected OnAdapterViewClickListener<T> onAdapterViewClickListener;
    protected ItemEventListener<T> eventListener;

    public BaseRvAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.data = new ArrayList<>();
    }

    /**
     * 添加数据
     */
    public void addData(List<? extends T> data) {
        // A null or empty list is ignored, and the items already held stay untouched.
        if (data == null || data.isEmpty()) {
            return;
        }
        this.data.addAll(data);
    }

    /**
     * 清除数据
     */
    public void clearData() {
        this.data.clear();
    }

    /**
     * 创建视图
     */
    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int itemLayoutId = getLayoutResourceId(viewType);
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the layout params of the item's root apply.
        View view = inflater.inflate(itemLayoutId, parent, false);
        return new BaseViewHolder(view);
    }

    /**
     * 设置 Item 点击监听器
     */
    public void setOnItemClickListener(BaseListener<T> listener) {
        this.listener = listener;
    }

    /**
     * 设置 Item 事件监听器
     */
    public void setOnItemEventListener(ItemEventListener<T> eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * 设置 Adapter 视图点击 监听器
     */
    public void setOnAdapterViewClickListener(OnAdapterViewClickListener<T> onAdapterViewClickListener) {
        this.onAdapterViewClickListener = onAdapterViewClickListener;
    }

    /**
     * 获取列表数据数量
     */
    @Override
    public int getItemCount() {
        return this.data.size();
    }

    /**
     * 获取数据项视图的布局Id
     */
    public abstract int getLayoutResourceId(int viewType);
}
