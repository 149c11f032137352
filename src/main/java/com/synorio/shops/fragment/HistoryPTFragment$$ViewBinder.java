/*
 * Binds HistoryPTFragment's refresh layout, list, empty-state container and reload button from the
 * inflated view, and sends the button's clicks to the fragment's onClick. The returned unbinder
 * keeps the button view so it can detach the listener, then clears all four fields. It throws if
 * used twice, since it drops its target after the first call.
 */
package com.synorio.shops.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.synorio.shops.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class HistoryPTFragment$$ViewBinder<T extends HistoryPTFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.srlRefresh = finder.castView(finder.findRequiredView(source, R.id.srlRefresh, "field 'srlRefresh'"), R.id.srlRefresh, "field 'srlRefresh'");
    target.recyclerView = finder.castView(finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'");
    target.nodata = finder.castView(finder.findRequiredView(source, R.id.nodata, "field 'nodata'"), R.id.nodata, "field 'nodata'");
    // The button is kept as an untyped view on the unbinder and also cast into the field, because
    // unbind needs the view to remove its listener.
    unbinder.btReloadView = finder.findRequiredView(source, R.id.bt_reload, "field 'bt_reload' and method 'onClick'");
    target.bt_reload = finder.castView(unbinder.btReloadView, R.id.bt_reload, "field 'bt_reload'");
    // Debouncing collapses rapid repeated taps on reload into a single onClick.
    unbinder.btReloadView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends HistoryPTFragment> implements Unbinder {
    private T target;

    View btReloadView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // After the first unbind the stored target is null, so a second call throws here instead of
      // clearing fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    /**
     * The listener is detached before bt_reload is cleared; the other fields are simply set to
     * null.
     */
    protected void unbind(T target) {
      target.srlRefresh = null;
      target.recyclerView = null;
      target.nodata = null;
      btReloadView.setOnClickListener(null);
      target.bt_reload = null;
    }
  }
}
