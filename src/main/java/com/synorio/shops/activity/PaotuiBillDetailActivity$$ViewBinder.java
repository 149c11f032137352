/*
 * Connects PaotuiBillDetailActivity's view fields, including the day heading, to the views in its
 * inflated layout and sends clicks on the back and reload views to its onViewClicked method. bind
 * fetches each required view by id, casts it into its field and stores the two clickable views on
 * the unbinder. The unbinder later detaches those listeners and nulls every field, leaving the
 * activity without references to its views.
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

/**
 * Writes the activity's package-visible fields directly from the same package; T is the detail
 * activity or a subclass.
 */
public class PaotuiBillDetailActivity$$ViewBinder<T extends com.synorio.shops.activity.PaotuiBillDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with this description when the id is missing from the layout, so
    // layout mismatches surface while binding rather than as null fields later.
    view = finder.findRequiredView(source, R.id.title_back, "field 'title_back' and method 'onViewClicked'");
    target.title_back = finder.castView(view, R.id.title_back, "field 'title_back'");
    // Stored so unbind can remove the listener from this same view.
    unbinder.titleBackView = view;
    // Debounced listener delegating to target.onViewClicked, which the reload view also uses and
    // which distinguishes them by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
    // Heading view that onCreate fills with the day passed in by the caller.
    view = finder.findRequiredView(source, R.id.day_text, "field 'day_text'");
    target.day_text = finder.castView(view, R.id.day_text, "field 'day_text'");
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
   * Protected so a subclass binder can return its own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.synorio.shops.activity.PaotuiBillDetailActivity> implements Unbinder {
    private T target;

    View titleBackView;

    View btReloadView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // Unbinding twice throws, since target is nulled after the first pass.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    /**
     * Clears both click listeners, which capture target, and nulls every bound field, day_text
     * included.
     */
    protected void unbind(T target) {
      titleBackView.setOnClickListener(null);
      target.title_back = null;
      target.title_name = null;
      target.day_text = null;
      target.srlRefresh = null;
      target.recyclerView = null;
      target.nodata = null;
      btReloadView.setOnClickListener(null);
      target.bt_reload = null;
    }
  }
}
