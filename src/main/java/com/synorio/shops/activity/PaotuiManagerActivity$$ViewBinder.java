/*
 * Binds PaotuiManagerActivity's six view fields to views found by id in the given source. Clicks
 * on title_back and bt_reload go through a debouncing listener to onViewClicked. bind fills the
 * fields on target and returns an InnerUnbinder that keeps the two clickable views, so unbind can
 * detach their listeners and null every field. Each lookup uses findRequiredView, so a layout
 * lacking any of these ids makes bind throw instead of leaving a null field.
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

public class PaotuiManagerActivity$$ViewBinder<T extends PaotuiManagerActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be stored on it as soon as it is
    // found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string is only used in the error message when the id is not found.
    view = finder.findRequiredView(source, R.id.title_back, "field 'title_back' and method 'onViewClicked'");
    target.title_back = finder.castView(view, R.id.title_back, "field 'title_back'");
    // The raw view is kept here because unbind nulls target.title_back but still needs this view
    // to remove its listener.
    unbinder.titleBackView = view;
    // Clicks that arrive right after a previous one are dropped, so a rapid double tap calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
    view = finder.findRequiredView(source, R.id.srlRefresh, "field 'srlRefresh'");
    target.srlRefresh = finder.castView(view, R.id.srlRefresh, "field 'srlRefresh'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.nodata, "field 'nodata'");
    target.nodata = finder.castView(view, R.id.nodata, "field 'nodata'");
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
   * A protected factory, so a subclass can return its own InnerUnbinder subclass.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends PaotuiManagerActivity> implements Unbinder {
    private T target;

    View titleBackView;

    View btReloadView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the cleared flag: it is nulled after the first unbind, so a second call
      // throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // Listeners are removed through the stored views, since the matching target fields are
      // nulled in the same pass.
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
