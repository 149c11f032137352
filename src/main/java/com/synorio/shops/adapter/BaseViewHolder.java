package com.synorio.shops.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * View holder of BaseRvAdapter. Views are looked up by id once and then kept. Note the argument
 * order of setText: the text first, the view id second.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public View getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return view;
    }

    public void setText(int stringRes, int viewId) {
        ((TextView) getView(viewId)).setText(stringRes);
    }

    public void setText(String text, int viewId) {
        ((TextView) getView(viewId)).setText(text);
    }
}
