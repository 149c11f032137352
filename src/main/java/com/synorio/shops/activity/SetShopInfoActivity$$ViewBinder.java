/*
 * Ties the shop-info screen's views to the activity's fields once its layout is in place, and
 * sends clicks on six of them to the activity's single onViewClicked handler. bind looks up each
 * view by id and casts it into the matching field. For each clickable view it also records the
 * view in the unbinder and attaches a debouncing listener. The returned unbinder undoes this: its
 * unbind detaches those listeners, nulls every bound field and forgets the target, so it works
 * once and a second call throws.
 */
package com.synorio.shops.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.synorio.shops.R;

public class SetShopInfoActivity$$ViewBinder<T extends com.synorio.shops.activity.SetShopInfoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is made before any lookup so that each clickable view can be stored in it as
    // soon as it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if the layout has no view with this id; the description string only
    // feeds that error message, naming both the field and the click method that needed it.
    view = finder.findRequiredView(source, R.id.title_back, "field 'title_back' and method 'onViewClicked'");
    target.title_back = finder.castView(view, R.id.title_back, "field 'title_back'");
    // The raw view is kept apart from the target field so that unbind can still reach it to remove
    // the listener.
    unbinder.titleBackView = view;
    // The debouncing listener ignores a click that arrives before the previous one has finished
    // being handled, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are found and cast in one expression and are not recorded in the
    // unbinder, since there is no listener to remove later.
    target.title_name = finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'title_name'"), R.id.title_name, "field 'title_name'");
    target.shop_name = finder.castView(finder.findRequiredView(source, R.id.shop_name, "field 'shop_name'"), R.id.shop_name, "field 'shop_name'");
    view = finder.findRequiredView(source, R.id.logoimg, "field 'logoimg' and method 'onViewClicked'");
    target.logoimg = finder.castView(view, R.id.logoimg, "field 'logoimg'");
    unbinder.logoimgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shopzhuimg, "field 'shopzhuimg' and method 'onViewClicked'");
    target.shopzhuimg = finder.castView(view, R.id.shopzhuimg, "field 'shopzhuimg'");
    unbinder.shopzhuimgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field name differs from the id here, so the description strings use the field name
    // mRecyclerView.
    target.mRecyclerView = finder.castView(finder.findRequiredView(source, R.id.recycler, "field 'mRecyclerView'"), R.id.recycler, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.start_time, "field 'start_time' and method 'onViewClicked'");
    target.start_time = finder.castView(view, R.id.start_time, "field 'start_time'");
    unbinder.startTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.end_time, "field 'end_time' and method 'onViewClicked'");
    target.end_time = finder.castView(view, R.id.end_time, "field 'end_time'");
    unbinder.endTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.et_declare = finder.castView(finder.findRequiredView(source, R.id.et_declare, "field 'et_declare'"), R.id.et_declare, "field 'et_declare'");
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tv_submit' and method 'onViewClicked'");
    target.tv_submit = finder.castView(view, R.id.tv_submit, "field 'tv_submit'");
    unbinder.tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The caller must keep this object to release the bindings later.
    return unbinder;
  }

  /**
   * A subclass binder can override this hook to supply an unbinder that also clears its own extra
   * fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.synorio.shops.activity.SetShopInfoActivity> implements Unbinder {
    private T target;

    View titleBackView;

    View logoimgView;

    View shopzhuimgView;

    View startTimeView;

    View endTimeView;

    View tvSubmitView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is set to null after the first unbind, so this check turns a repeated call into an
      // IllegalStateException instead of a second pass over the views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Each listener is removed before its field is cleared. bind hands out this unbinder only
     * after every lookup has succeeded, so all the stored views are set when this runs.
     */
    protected void unbind(T target) {
      titleBackView.setOnClickListener(null);
      target.title_back = null;
      target.title_name = null;
      target.shop_name = null;
      logoimgView.setOnClickListener(null);
      target.logoimg = null;
      shopzhuimgView.setOnClickListener(null);
      target.shopzhuimg = null;
      target.mRecyclerView = null;
      startTimeView.setOnClickListener(null);
      target.start_time = null;
      endTimeView.setOnClickListener(null);
      target.end_time = null;
      target.et_declare = null;
      tvSubmitView.setOnClickListener(null);
      target.tv_submit = null;
    }
  }
}
