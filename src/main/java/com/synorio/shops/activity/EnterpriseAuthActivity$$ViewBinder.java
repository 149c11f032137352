/*
 * Binds the four views of EnterpriseAuthActivity's title bar and content area. Only title_back
 * gets a debouncing click listener, which forwards to onViewClicked. The other three views are
 * field assignments only. The unbinder keeps just the clickable view so it can detach that
 * listener, then nulls all four fields, and a second unbind throws.
 */
package com.synorio.shops.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.synorio.shops.R;
import com.synorio.shops.widget.PointProcessBar;

public class EnterpriseAuthActivity$$ViewBinder<T extends EnterpriseAuthActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // Protected hook, so a subclass can supply an InnerUnbinder subtype that clears further
        // bindings.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // One lookup serves both the title_back field and its click listener, and the description
        // names both for the missing-view error.
        view = finder.findRequiredView(source, R.id.title_back, "field 'title_back' and method 'onViewClicked'");
        target.title_back = finder.castView(view, R.id.title_back, "field 'title_back'");
        // Stored so unbind can remove the listener without searching the hierarchy again.
        unbinder.titleBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These three views have no listeners, so the unbinder tracks none of them and only nulls
        // their fields.
        view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
        target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
        view = finder.findRequiredView(source, R.id.pointprocessbar, "field 'pointprocessbar'");
        target.pointprocessbar = finder.castView(view, R.id.pointprocessbar, "field 'pointprocessbar'");
        view = finder.findRequiredView(source, R.id.fragment_content, "field 'fragment_content'");
        target.fragment_content = finder.castView(view, R.id.fragment_content, "field 'fragment_content'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends EnterpriseAuthActivity> implements Unbinder {
        View titleBackView;

        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target means unbind already ran, which turns a repeat call into an error.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            // The listener is detached first, so the view no longer holds an anonymous class that
            // references the activity.
            titleBackView.setOnClickListener(null);
            target.title_back = null;
            target.title_name = null;
            target.pointprocessbar = null;
            target.fragment_content = null;
        }
    }
}
