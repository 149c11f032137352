/*
 * Binds ConversationActivity's image view and routes its taps to the activity. bind looks up the
 * required view by id, stores it in the target's field and keeps it in the unbinder. It then
 * attaches a debouncing listener that forwards each tap to the activity's onClick. The returned
 * unbinder must be called once to detach that listener and clear the field, and a second call
 * throws.
 */
package com.synorio.shops.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.synorio.shops.R;

public class ConversationActivity$$ViewBinder<T extends ConversationActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // createUnbinder is a protected hook, so a subclass can return its own InnerUnbinder
        // subtype that clears extra bindings.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // findRequiredView fails instead of returning null when the id is absent, and the
        // description string names the field and method for that failure message.
        view = finder.findRequiredView(source, R.id.imageView2, "field 'imageView2' and method 'onClick'");
        target.imageView2 = finder.castView(view, R.id.imageView2, "field 'imageView2'");
        // Kept so unbind can remove the listener later without a second lookup.
        unbinder.clickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends ConversationActivity> implements Unbinder {
        View clickView;

        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // The target reference doubles as the bound flag, so null means the bindings were
            // already cleared.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            clickView.setOnClickListener(null);
            target.imageView2 = null;
        }
    }
}
