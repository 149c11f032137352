/*
 * Binds ExchangeOrderActivity's views by resource id into its fields, sends clicks on four of them
 * to its onClick, and returns an unbinder that undoes both. bind looks up each required view
 * through the Finder and casts it to the field's type. For each clickable view it also stores the
 * view in the unbinder and attaches a debouncing listener. The unbinder works once: unbind nulls
 * the target's fields and detaches the listeners, and a second call throws.
 */
package com.synorio.shops.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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

/**
 * Works for ExchangeOrderActivity and its subclasses, because T only needs to extend it.
 */
public class ExchangeOrderActivity$$ViewBinder<T extends ExchangeOrderActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup, so each clickable view can be recorded on it as
    // soon as it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView raises an error when the id is absent from source, and the quoted
    // description names the field and method in that message.
    view = finder.findRequiredView(source, R.id.find, "field 'find'");
    target.find = (EditText) finder.castView(view, R.id.find, "field 'find'");
    view = finder.findRequiredView(source, R.id.mone, "field 'mone' and method 'onClick'");
    target.mone = (ImageView) finder.castView(view, R.id.mone, "field 'mone'");
    // The view is kept on the unbinder so unbind can remove its listener after the activity's
    // field has been nulled.
    unbinder.moneView = view;
    // The debouncing listener ignores a click that arrives while a previous one is still pending,
    // so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.srlRefresh, "field 'srlRefresh'");
    target.srlRefresh = (SmartRefreshLayout) finder.castView(view, R.id.srlRefresh, "field 'srlRefresh'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.nodata, "field 'nodata'");
    target.nodata = (LinearLayout) finder.castView(view, R.id.nodata, "field 'nodata'");
    view = finder.findRequiredView(source, R.id.bt_reload, "field 'bt_reload' and method 'onClick'");
    target.bt_reload = (Button) finder.castView(view, R.id.bt_reload, "field 'bt_reload'");
    unbinder.btReloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.show_text, "field 'show_text'");
    target.show_text = (TextView) finder.castView(view, R.id.show_text, "field 'show_text'");
    view = finder.findRequiredView(source, R.id.gat_data, "field 'gat_data' and method 'onClick'");
    target.gat_data = (ImageView) finder.castView(view, R.id.gat_data, "field 'gat_data'");
    unbinder.gatDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The layout id title_back feeds the field ibBack, and title_name below feeds tvTitle, so
    // renaming either side means editing this binder.
    view = finder.findRequiredView(source, R.id.title_back, "field 'ibBack' and method 'onClick'");
    target.ibBack = (ImageView) finder.castView(view, R.id.title_back, "field 'ibBack'");
    unbinder.ibBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_name, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.title_name, "field 'tvTitle'");
    return unbinder;
  }

  /**
   * Subclasses can override this to supply their own InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ExchangeOrderActivity> implements Unbinder {
    private T target;

    View moneView;

    View btReloadView;

    View gatDataView;

    View ibBackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the already-unbound flag: null means unbind has run before.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are removed from the saved views rather than from the target's fields, so they
     * still come off even though the fields are nulled here.
     */
    protected void unbind(T target) {
      target.find = null;
      moneView.setOnClickListener(null);
      target.mone = null;
      target.srlRefresh = null;
      target.recyclerView = null;
      target.nodata = null;
      btReloadView.setOnClickListener(null);
      target.bt_reload = null;
      target.show_text = null;
      gatDataView.setOnClickListener(null);
      target.gat_data = null;
      ibBackView.setOnClickListener(null);
      target.ibBack = null;
      target.tvTitle = null;
    }
  }
}
