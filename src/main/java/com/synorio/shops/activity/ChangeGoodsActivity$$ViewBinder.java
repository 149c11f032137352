/*
 * Binds ChangeGoodsActivity's title bar, cancel and confirm texts, product list, select-all row
 * with its icon and label, and the refresh layout into the activity's fields. The four clickable
 * views (back, cancel, confirm, select-all) all forward to the activity's single onViewClicked,
 * which tells them apart by view id. The returned unbinder keeps those four views so it can detach
 * their listeners. It then nulls every bound field and refuses a second call.
 */
package com.synorio.shops.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.synorio.shops.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ChangeGoodsActivity$$ViewBinder<T extends ChangeGoodsActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // The back, cancel, confirm and select-all views all use this same pattern. The view is
        // looked up, cast into the field, stored on the unbinder, and given a debounced listener
        // that calls onViewClicked with the clicked view.
        view = finder.findRequiredView(source, R.id.title_back, "field 'ibBack' and method 'onViewClicked'");
        target.ibBack = finder.castView(view, R.id.title_back, "field 'ibBack'");
        unbinder.titleBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'tvTitle'"), R.id.title_name, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tv_quxiao, "field 'tv_quxiao' and method 'onViewClicked'");
        target.tv_quxiao = finder.castView(view, R.id.tv_quxiao, "field 'tv_quxiao'");
        // A view is stored on the unbinder only when it has a listener. Views bound without a
        // listener need nothing more than a null assignment when unbinding.
        unbinder.tvQuxiaoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_queren, "field 'tv_queren' and method 'onViewClicked'");
        target.tv_queren = finder.castView(view, R.id.tv_queren, "field 'tv_queren'");
        unbinder.tvQuerenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The list, icon, label and refresh layout are bound without listeners. The activity
        // attaches its own item-click and refresh listeners after binding.
        target.del_listview = finder.castView(finder.findRequiredView(source, R.id.del_listview, "field 'del_listview'"), R.id.del_listview, "field 'del_listview'");
        view = finder.findRequiredView(source, R.id.all_change, "field 'all_change' and method 'onViewClicked'");
        target.all_change = finder.castView(view, R.id.all_change, "field 'all_change'");
        unbinder.allChangeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.img = finder.castView(finder.findRequiredView(source, R.id.img, "field 'img'"), R.id.img, "field 'img'");
        target.text = finder.castView(finder.findRequiredView(source, R.id.text, "field 'text'"), R.id.text, "field 'text'");
        target.srlRefresh = finder.castView(finder.findRequiredView(source, R.id.srlRefresh, "field 'srlRefresh'"), R.id.srlRefresh, "field 'srlRefresh'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends ChangeGoodsActivity> implements Unbinder {
        private T target;

        View titleBackView;
        View tvQuxiaoView;
        View tvQuerenView;
        View allChangeView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // target is nulled after clearing, so a repeated unbind fails here instead of running
            // twice.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Detaches the four click listeners through the stored views and nulls all eight bound
         * fields, so the activity must not touch them after unbinding.
         */
        protected void unbind(T target) {
            titleBackView.setOnClickListener(null);
            target.ibBack = null;
            target.tvTitle = null;
            tvQuxiaoView.setOnClickListener(null);
            target.tv_quxiao = null;
            tvQuerenView.setOnClickListener(null);
            target.tv_queren = null;
            target.del_listview = null;
            allChangeView.setOnClickListener(null);
            target.all_change = null;
            target.img = null;
            target.text = null;
            target.srlRefresh = null;
        }
    }
}
