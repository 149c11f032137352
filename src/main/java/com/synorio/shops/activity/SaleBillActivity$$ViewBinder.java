/*
 * Connects SaleBillActivity's views to its fields and sends clicks on the back icon and the reload
 * button to onViewClicked. bind looks up each required view in the given source, casts it to the
 * field's type and assigns it, keeping the two clickable views on an InnerUnbinder. Calling unbind
 * on that object later removes those click listeners and nulls every field that bind set; it can
 * be called only once.
 */
package com.synorio.shops.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.synorio.shops.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SaleBillActivity$$ViewBinder<T extends SaleBillActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be stored on it as soon as it is
    // found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with this description in its message when the layout lacks the id, so
    // a missing view shows up at bind time rather than later as a null field.
    view = finder.findRequiredView(source, R.id.title_back, "field 'title_back' and method 'onViewClicked'");
    target.title_back = finder.castView(view, R.id.title_back, "field 'title_back'");
    unbinder.titleBackView = view;
    // The debouncing listener drops a repeat click that arrives before the first one has been
    // handled, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.title_name = finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'title_name'"), R.id.title_name, "field 'title_name'");
    target.srlRefresh = finder.castView(finder.findRequiredView(source, R.id.srlRefresh, "field 'srlRefresh'"), R.id.srlRefresh, "field 'srlRefresh'");
    target.recyclerView = finder.castView(finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'");
    target.nodata = finder.castView(finder.findRequiredView(source, R.id.nodata, "field 'nodata'"), R.id.nodata, "field 'nodata'");
    view = finder.findRequiredView(source, R.id.bt_reload, "field 'bt_reload' and method 'onViewClicked'");
    target.bt_reload = finder.castView(view, R.id.bt_reload, "field 'bt_reload'");
    unbinder.btReloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected factory so a subclass can supply its own unbinder type.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends SaleBillActivity> implements Unbinder {
    View titleBackView;

    View btReloadView;

    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A second call fails here because the target reference was cleared at the end of the first
      // call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      // Listeners are removed through the views saved during bind, because the target's fields are
      // nulled in this same pass.
      titleBackView.setOnClickListener(null);
      target.title_back = null;
      target.title_name = null;
      target.srlRefresh = null;
      target.recyclerView = null;
      target.nodata = null;
      btReloadView.setOnClickListener(null);
      target.bt_reload = null;
    }
  }
}
