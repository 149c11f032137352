/*
 * Backs a RecyclerView of BLE or cloud printer entries, where each PrintInfo row shows a name and
 * a connect toggle. With no data the adapter still reports one row, and that row uses an
 * empty-state layout whose tip text follows the device type. Tapping a toggle flips that entry's
 * connect flag and reports the first connected entry and the tapped one to the
 * OnClickConnectListener.
 */
package com.synorio.shops.adapter;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.synorio.shops.R;
import com.synorio.shops.bleutils.ValueStoreUtil;

public class PrintAdapter extends BaseRvAdapter<PrintAdapter.PrintInfo> {

    private static final int VIEW_TYPE_NORMAL = 18;
    private static final int VIEW_TYPE_EMPTY = 19;
    private boolean isBleDevice;
    private com.synorio.shops.adapter.PrintAdapter.OnClickConnectListener onClickConnectListener;
    private com.synorio.shops.adapter.PrintAdapter.OnCountChangeListener onCountChangeListener;

    public PrintAdapter(Context context) {
        super(context);
    }
    /**
     * Appends to the inherited data list without notifying the RecyclerView, so the caller must
     * send a notify call before the new row appears.
     */
    public void addItem(com.synorio.shops.adapter.PrintAdapter.PrintInfo printInfo) {
        data.add(printInfo);
    }

    public void setOnClickConnectListener(com.synorio.shops.adapter.PrintAdapter.OnClickConnectListener onClickConnectListener) {
        this.onClickConnectListener = onClickConnectListener;
    }

    public void setOnCountChangeListener(com.synorio.shops.adapter.PrintAdapter.OnCountChangeListener onCountChangeListener) {
        this.onCountChangeListener = onCountChangeListener;
    }
    /**
     * Call this before the empty-state holder is created. Its tip text is picked once in
     * onCreateViewHolder, and binding never touches that row again.
     */
    public void setDeviceType(boolean isBleDevice) {
        this.isBleDevice = isBleDevice;
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on whether data is empty, not on the position. With no data, the
        // single row that getItemCount reports is VIEW_TYPE_EMPTY; with any data, every row is
        // VIEW_TYPE_NORMAL.
        return data.isEmpty() ? VIEW_TYPE_EMPTY : VIEW_TYPE_NORMAL;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = super.onCreateViewHolder(parent, viewType);
        if (viewType == VIEW_TYPE_EMPTY) {
            holder.setText(isBleDevice ? R.string.no_ble_device : R.string.no_cloud_device, R.id.tv_tip);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The empty row has no PrintInfo behind it, so binding stops before data is read.
        if (getItemViewType(position) == VIEW_TYPE_EMPTY) return;

        com.synorio.shops.adapter.PrintAdapter.PrintInfo info = data.get(position);
        holder.setText(info.getName(), R.id.tv_name);

        Log.v("print1",String.valueOf(info.getName()));
        ImageView iv = (ImageView) holder.getView(R.id.iv_connect);
        iv.setSelected(info.isConnect());
        if (iv.isSelected()) {
            String countObj = (String) ValueStoreUtil.getInstance().getValue("printCount");
        }
        iv.setOnClickListener(v -> {
            // The model's flag is toggled before the callback runs, and disconnecting also resets
            // the entry's count to "1".
            boolean connect = !info.isConnect();
            info.setConnect(connect);
            if (!connect) info.setCount("1");
            // getPreConnectedDevice runs after the toggle. So when an entry is being connected and
            // no earlier entry in data is connected, the "pre" argument is the tapped entry
            // itself.
            if (onClickConnectListener != null)
                onClickConnectListener.onClickConnec(getPreConnectedDevice(), info);

        });

    }

    @Override
    public int getItemCount() {
        // the min count of items is 1 even the data is empty
        return super.getItemCount() == 0 ? 1 : super.getItemCount();
    }

    private void onCountChange(com.synorio.shops.adapter.PrintAdapter.PrintInfo info, int position) {
        if (this.onCountChangeListener != null)
            this.onCountChangeListener.onCountChange(info, position);
    }

    /**
     * A linear scan in data order that returns the first entry whose isConnect is true, or null if
     * none is connected.
     */
    private com.synorio.shops.adapter.PrintAdapter.PrintInfo getPreConnectedDevice() {

        for (com.synorio.shops.adapter.PrintAdapter.PrintInfo d : data) {
            if (d.isConnect())
                return d;
        }

        return null;
    }

    @Override
    public int getLayoutResourceId(int viewType) {
        return viewType == VIEW_TYPE_EMPTY ? R.layout.list_item_print_empty_layout : R.layout.list_item_print_layout;
    }
    public interface PrintInfo {
        String getName();
        boolean isConnect();
        String getCount();
        void setConnect(boolean connect);
        void setCount(String count);
    }
    public interface OnClickConnectListener {
        void onClickConnec(com.synorio.shops.adapter.PrintAdapter.PrintInfo pre, com.synorio.shops.adapter.PrintAdapter.PrintInfo info);
    }
    public interface OnCountChangeListener {
        void onCountChange(com.synorio.shops.adapter.PrintAdapter.PrintInfo info, int position);
    }

}
