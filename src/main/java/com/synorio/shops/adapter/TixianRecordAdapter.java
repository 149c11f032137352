/*
 * Lists withdrawal or balance records in tixian_item rows, each showing the title, time and
 * amount. The amount colour depends on its sign. When a record carries a reason text, a question
 * icon is shown, and tapping it opens a dialog with that text. The dialog is sized to 90% of the
 * screen width after it is shown.
 */
package com.synorio.shops.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.synorio.shops.R;
import com.synorio.shops.model.TixianRecordModel;
import com.synorio.shops.utils.ScreenUtils;
import com.synorio.shops.utils.Utils;

import java.util.List;

public class TixianRecordAdapter extends RecyclerView.Adapter<TixianRecordAdapter.ViewHolder> {
    private Activity mactivity;
    public List<TixianRecordModel> mlostselectList ;
    private TixianRecordAdapter.ViewHolder viewHolder;


    public TixianRecordAdapter(List<TixianRecordModel> mlostselectList,Activity activity){
        this.mlostselectList=mlostselectList;
        this.mactivity=activity;
    }
    @NonNull
    @Override
    public TixianRecordAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tixian_item, parent, false);
        TixianRecordAdapter.ViewHolder holder = new TixianRecordAdapter.ViewHolder(view);
        return holder;

    }

    @Override
    public void onBindViewHolder( TixianRecordAdapter.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        final TixianRecordModel orderdjd=mlostselectList.get(position);
        holder.title.setText(orderdjd.getTitle());
        holder.time.setText(orderdjd.getShow_time());
        // The amount text is converted with 0.0 passed as the fallback. A result of zero or more
        // is drawn in maincolor, so a record whose text gives -50.0 is drawn in color_333333
        // instead. The text itself is shown unchanged in both cases.
        if(Utils.convertToDouble(orderdjd.getShow_money(),0.0)>=0){
            holder.money.setText(orderdjd.getShow_money());
            holder.money.setTextColor(mactivity.getResources().getColor(R.color.maincolor));
        }else{
            holder.money.setText(orderdjd.getShow_money());
            holder.money.setTextColor(mactivity.getResources().getColor(R.color.color_333333));
        }
       // The icon appears only for a non-null, non-empty reason. With GONE the icon takes no space
       // and cannot be tapped.
       if(orderdjd.getShow_reason()!=null&&!orderdjd.getShow_reason().equals("")){
           holder.wenti_icon.setVisibility(View.VISIBLE);
       }else{
           holder.wenti_icon.setVisibility(View.GONE);
       }
       holder.wenti_icon.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               AlertDialog dlg= new AlertDialog.Builder(mactivity, R.style.NegativeButtonTheme).setTitle("详细信息")
                       .setMessage(orderdjd.getShow_reason())
                       .setNegativeButton("取消", (dialog, which) -> {
                       })
                       .create();
               // The dialog is not cancelable, so the back key and outside taps do not close it,
               // and the negative button is the way out.
               dlg.setCancelable(false);
               dlg.show();
               Window window = dlg.getWindow();
               // The window attributes are changed after show(). The width multiplies before
               // dividing so integer maths keeps the value, for example 1080 * 9 / 10 = 972,
               // whereas 9 / 10 alone would be 0.
               WindowManager.LayoutParams lp = window.getAttributes();
               // 设置宽度
               lp.width = ScreenUtils.getScreenWidth(mactivity) * 9 / 10;
               lp.gravity = Gravity.CENTER;
               window.setAttributes(lp);
           }
       });

    }


    @Override
    public int getItemCount() {
        return mlostselectList.size();
    }

    /**
     * The class is static, so holders keep no reference to the adapter, and the click code reaches
     * mactivity through the adapter's anonymous listener instead.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {


        TextView title,time,money;
        ImageView wenti_icon;

        public ViewHolder(View itemView) {
            super(itemView);

            wenti_icon=(ImageView) itemView.findViewById(R.id.wenti_icon);
            title=(TextView) itemView.findViewById(R.id.title);

            time=(TextView) itemView.findViewById(R.id.time);
            money=(TextView) itemView.findViewById(R.id.money);


        }
    }
    /**
     * 创建一个回调接口
     */
    public interface OnItemClickListener {
        void onItemClick(String goods_id, int position);
    }
    // 声明接口
    private OnItemClickListener mOnItemClickListener;


    // 以方法的形式供调用者设置接口监听
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

}
