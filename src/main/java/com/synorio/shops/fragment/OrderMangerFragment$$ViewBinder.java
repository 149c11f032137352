/*
 * Wires the order-management fragment's views. bind casts the required view_page view into
 * viewPage and binds the daichuli and history text views, each forwarding clicks to the fragment's
 * onClick through a debouncing listener. The returned InnerUnbinder keeps those two views so
 * unbind can clear their listeners before nulling the fields. A second unbind throws.
 */
package com.synorio.shops.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.synorio.shops.R;
import com.synorio.shops.widget.NoSlideViewPager;

public class OrderMangerFragment$$ViewBinder<T extends OrderMangerFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    OrderMangerFragment$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // viewPage gets no listener, so the unbinder keeps no reference to it.
    target.viewPage = finder.castView(finder.findRequiredView(source, R.id.view_page, "field 'viewPage'"), R.id.view_page, "field 'viewPage'");
    view = finder.findRequiredView(source, R.id.daichuli, "field 'daichuli' and method 'onClick'");
    target.daichuli = finder.castView(view, R.id.daichuli, "field 'daichuli'");
    // Stored so the listener can still be removed after target.daichuli is nulled.
    unbinder.daichuliView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.history, "field 'history' and method 'onClick'");
    target.history = finder.castView(view, R.id.history, "field 'history'");
    unbinder.historyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected OrderMangerFragment$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
    return new OrderMangerFragment$$ViewBinder.InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends OrderMangerFragment> implements Unbinder {
    private T target;

    View daichuliView;

    View historyView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // Because target is set to null after the first unbind, this check rejects any repeat call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      // The fields are nulled only after the recorded views have had their listeners cleared.
      target.viewPage = null;
      daichuliView.setOnClickListener(null);
      target.daichuli = null;
      historyView.setOnClickListener(null);
      target.history = null;
    }
  }
}
