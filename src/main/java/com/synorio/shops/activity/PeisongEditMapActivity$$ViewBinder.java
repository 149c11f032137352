/*
 * Connects the edit-map screen's views to its fields and its click handler. bind looks up each
 * required view in the source and casts it into the target's field. For the back, save and clear
 * buttons it also records the view on an InnerUnbinder and attaches a debouncing listener that
 * forwards to onViewClicked. The returned unbinder keeps those three views so that unbind can
 * detach their listeners and null every bound field. It works only once: it drops its target
 * afterward, so a second call throws.
 */
package com.synorio.shops.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.synorio.shops.R;

public class PeisongEditMapActivity$$ViewBinder<T extends com.synorio.shops.activity.PeisongEditMapActivity> implements ViewBinder<T> {

    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder is created first so that each clickable view can be recorded on it as soon
        // as it is found, before its listener is attached.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // The description string names both the field and the handler method, so a failed lookup
        // or cast can report which binding broke.
        view = finder.findRequiredView(source, R.id.title_back, "field 'title_back' and method 'onViewClicked'");
        target.title_back = (ImageView) finder.castView(view, R.id.title_back, "field 'title_back'");
        unbinder.titleBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // title_name goes through the generic castView with no explicit cast and gets no listener,
        // so the unbinder keeps no view for it.
        target.title_name = finder.castView(finder.findRequiredView(source, R.id.title_name,
                "field 'title_name'"), R.id.title_name, "field 'title_name'");
        view = finder.findRequiredView(source, R.id.sub_baocun, "field 'sub_baocun' and method 'onViewClicked'");
        target.sub_baocun = (Button) finder.castView(view, R.id.sub_baocun, "field 'sub_baocun'");
        unbinder.subBaocunView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.sub_qingchu, "field 'sub_qingchu' and method 'onViewClicked'");
        target.sub_qingchu = (Button) finder.castView(view, R.id.sub_qingchu, "field 'sub_qingchu'");
        unbinder.subQingchuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends PeisongEditMapActivity> implements Unbinder {
        private T target;
        View titleBackView;
        View subBaocunView;
        View subQingchuView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        /**
         * A non-null target marks live bindings, and it is set to null after unbinding. Calling
         * this twice therefore reaches the throw instead of touching released views.
         */
        public final void unbind() {
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            unbind(this.target);
            this.target = null;
        }

        protected void unbind(T target) {
            // Listeners are removed through the views stored at bind time. The target's fields are
            // nulled right after, so they cannot be used for this.
            this.titleBackView.setOnClickListener(null);
            target.title_back = null;
            target.title_name = null;
            this.subBaocunView.setOnClickListener(null);
            target.sub_baocun = null;
            this.subQingchuView.setOnClickListener(null);
            target.sub_qingchu = null;
        }
    }
}
