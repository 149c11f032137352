/*
 * Resolves the fragment's views by id from the given source, casts each one and stores it in the
 * matching field of the target fragment. Five of those views also get a debounced click listener
 * that forwards to the target's onClick. The returned unbinder keeps those five views so it can
 * later detach their listeners and null every field. Call bind once per view hierarchy, then
 * unbind once when those views go away.
 */
package com.synorio.shops.fragment;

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

public class BuyMangerFragment$$ViewBinder<T extends BuyMangerFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that each clickable view can be recorded in it as soon as
    // it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails when no view carries the id, and the quoted description names the
    // field in that failure message; castView does the same when the view has the wrong type.
    target.find = (EditText) finder.castView(finder.findRequiredView(source, R.id.find, "field 'find'"), R.id.find, "field 'find'");
    View view;
    view = finder.findRequiredView(source, R.id.mone, "field 'mone' and method 'onClick'");
    target.mone = (ImageView) finder.castView(view, R.id.mone, "field 'mone'");
    unbinder.moneView = view;
    // ButterKnife's debouncing listener drops a repeat click that arrives before the previous one
    // has been handled, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.srlRefresh = (SmartRefreshLayout) finder.castView(finder.findRequiredView(source, R.id.srlRefresh, "field 'srlRefresh'"), R.id.srlRefresh, "field 'srlRefresh'");
    target.recyclerView = (RecyclerView) finder.castView(finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.add, "field 'add' and method 'onClick'");
    target.add = (ImageView) finder.castView(view, R.id.add, "field 'add'");
    unbinder.addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.nodata = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.nodata, "field 'nodata'"), R.id.nodata, "field 'nodata'");
    view = finder.findRequiredView(source, R.id.bt_reload, "field 'bt_reload' and method 'onClick'");
    target.bt_reload = (Button) finder.castView(view, R.id.bt_reload, "field 'bt_reload'");
    unbinder.btReloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.show_text = (TextView) finder.castView(finder.findRequiredView(source, R.id.show_text, "field 'show_text'"), R.id.show_text, "field 'show_text'");
    view = finder.findRequiredView(source, R.id.gat_data, "field 'gat_data' and method 'onClick'");
    target.gat_data = (ImageView) finder.castView(view, R.id.gat_data, "field 'gat_data'");
    unbinder.gatDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.right_tv, "field 'right_tv' and method 'onClick'");
    target.right_tv = (TextView) finder.castView(view, R.id.right_tv, "field 'right_tv'");
    unbinder.rightTvView = view;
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

  /**
   * Holds the target and the five clickable views. Listeners are removed only from these views;
   * the other bound views just lose their field reference.
   */
  protected static class InnerUnbinder<T extends com.synorio.shops.fragment.BuyMangerFragment> implements Unbinder {
    private T target;

    View moneView;

    View addView;

    View btReloadView;

    View gatDataView;

    View rightTvView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A second unbind call fails here, because the first call nulls the target after clearing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    /**
     * Overridable step that does the actual clearing. It assumes bind has filled all five view
     * fields, which bind always does before it returns.
     */
    protected void unbind(T target) {
      target.find = null;
      moneView.setOnClickListener(null);
      target.mone = null;
      target.srlRefresh = null;
      target.recyclerView = null;
      addView.setOnClickListener(null);
      target.add = null;
      target.nodata = null;
      btReloadView.setOnClickListener(null);
      target.bt_reload = null;
      target.show_text = null;
      gatDataView.setOnClickListener(null);
      target.gat_data = null;
      rightTvView.setOnClickListener(null);
      target.right_tv = null;
    }
  }
}
