package com.synorio.shops.adapter;

import android.content.Context;

/**
 * The image grid of an exchange order's proof (images or videos). setImage(0) makes it editable
 * like GridImageNewAdapter; setImage(1) shows the images only, with no delete icons and no "add"
 * cell.
 */
public class GridImageNewforExOrderAdapter extends GridImageNewAdapter {

    private int image = 0;

    public GridImageNewforExOrderAdapter(Context context, onAddPicClickListener mOnAddPicClickListener) {
        super(context, mOnAddPicClickListener);
    }

    public void setImage(int image) {
        this.image = image;
    }

    @Override
    protected boolean isEditable() {
        return image == 0;
    }
}
