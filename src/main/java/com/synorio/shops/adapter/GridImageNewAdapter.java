/*
 * Drives a RecyclerView grid of image urls, with one extra trailing "add" cell while the grid is
 * editable and holds fewer than selectMax images. getItemCount decides whether that extra cell
 * exists, and onBindViewHolder treats the position equal to the list size as the add cell; every
 * other position shows an image and, when editable, a delete icon. isEditable is the hook that
 * subclasses override to switch both behaviours off. Add taps and delete taps go to two separate
 * listeners.
 */
package com.synorio.shops.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.synorio.shops.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of uploaded image urls. Each cell has a delete icon, and a trailing "add" cell is shown
 * while fewer than selectMax images are listed. The caller's list is kept by reference: the caller
 * changes it and calls notifyDataSetChanged.
 */
public class GridImageNewAdapter extends RecyclerView.Adapter<GridImageNewAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Starts empty so that counting and binding work before setList is called.
     */
    private List<String> list = new ArrayList<>();
    private int selectMax = 9;
    private onAddPicClickListener mOnAddPicClickListener;
    private OnItemClickListener3 mItemClickListener;

    /**
     * The "add" cell was tapped.
     */
    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    /**
     * The delete icon of the image at position was tapped.
     */
    public interface OnItemClickListener3 {
        void onItemClick3(int position, View v);
    }

    public GridImageNewAdapter(Context context, onAddPicClickListener mOnAddPicClickListener) {
        this.mContext = context;
        this.mOnAddPicClickListener = mOnAddPicClickListener;
    }

    /**
     * This does not refresh the grid; the new limit is used at the next notify or layout.
     */
    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setList(List<String> list) {
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener3 listener) {
        this.mItemClickListener = listener;
    }

    /**
     * Whether images can be added and deleted; always here.
     */
    protected boolean isEditable() {
        return true;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView fiv;
        ImageView iv_del;

        public ViewHolder(View itemView) {
            super(itemView);
            fiv = (ImageView) itemView.findViewById(R.id.fiv);
            iv_del = (ImageView) itemView.findViewById(R.id.iv_del);
        }
    }

    @Override
    public int getItemCount() {
        // With the default limit of 9: three images give 4 cells (3 images plus add), nine images
        // give 9 cells with no add cell, and a grid that is not editable gives only the image
        // count.
        if (isEditable() && list.size() < selectMax) {
            return list.size() + 1;
        }
        return list.size();
    }

    private boolean isAddCell(int position) {
        // Only the cell one past the last image can be the add cell, and it exists only when
        // getItemCount added it.
        return position == list.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Image cells and the add cell share one layout and one view type; binding sets them
        // apart.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_new_grid_image, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        if (isAddCell(position)) {
            // Clears any pending Glide load left from an image cell this holder showed before, so
            // the late image cannot cover the add icon.
            Glide.with(mContext).clear(holder.fiv);
            holder.fiv.setScaleType(ImageView.ScaleType.CENTER);
            holder.fiv.setImageResource(android.R.drawable.ic_menu_add);
            // INVISIBLE rather than GONE keeps the cell's layout the same size as the image cells.
            holder.iv_del.setVisibility(View.INVISIBLE);
            holder.fiv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnAddPicClickListener != null) {
                        mOnAddPicClickListener.onAddPicClick();
                    }
                }
            });
            return;
        }
        holder.fiv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Removes the add-cell click handler this holder may carry from earlier use.
        holder.fiv.setOnClickListener(null);
        Glide.with(mContext).load(list.get(position)).centerCrop().into(holder.fiv);
        if (isEditable()) {
            holder.iv_del.setVisibility(View.VISIBLE);
            holder.iv_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time rather than taken from the bind, so it
                    // stays right after earlier items are removed without rebinding. NO_POSITION,
                    // seen while a cell is being removed, is ignored.
                    int index = holder.getAdapterPosition();
                    if (index != RecyclerView.NO_POSITION && mItemClickListener != null) {
                        mItemClickListener.onItemClick3(index, v);
                    }
                }
            });
        } else {
            holder.iv_del.setVisibility(View.INVISIBLE);
            // Cleared so a recycled holder cannot report a delete that is no longer allowed.
            holder.iv_del.setOnClickListener(null);
        }
    }
}
