/*
 * Connects the annotated view fields of ShopManagerActivity to views in its layout and sends
 * clicks on title_back to target.onViewClicked. bind returns an InnerUnbinder that keeps the
 * title_back view so unbind can later remove its click listener and null every bound field. A
 * second unbind call throws.
 */
package com.synorio.shops.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.synorio.shops.R;

public class ShopManagerActivity$$ViewBinder<T extends ShopManagerActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so it can record the title_back view before the listener is
    // attached to it.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with an error naming this description if the id is not in the layout,
    // so each of these views must exist.
    view = finder.findRequiredView(source, R.id.title_back, "field 'title_back' and method 'onViewClicked'");
    target.title_back = finder.castView(view, R.id.title_back, "field 'title_back'");
    unbinder.titleBackView = view;
    // The debouncing listener suppresses rapid repeat clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.title_name = finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'title_name'"), R.id.title_name, "field 'title_name'");
    target.hava_data = finder.castView(finder.findRequiredView(source, R.id.hava_data, "field 'hava_data'"), R.id.hava_data, "field 'hava_data'");
    target.no_data = finder.castView(finder.findRequiredView(source, R.id.no_data, "field 'no_data'"), R.id.no_data, "field 'no_data'");
    target.rl_on = finder.castView(finder.findRequiredView(source, R.id.rl_on, "field 'rl_on'"), R.id.rl_on, "field 'rl_on'");
    target.rl_down = finder.castView(finder.findRequiredView(source, R.id.rl_down, "field 'rl_down'"), R.id.rl_down, "field 'rl_down'");
    target.recycleviewlie = finder.castView(finder.findRequiredView(source, R.id.recycleviewlie, "field 'recycleviewlie'"), R.id.recycleviewlie, "field 'recycleviewlie'");
    target.recycleviewgoods = finder.castView(finder.findRequiredView(source, R.id.recycleviewgoods, "field 'recycleviewgoods'"), R.id.recycleviewgoods, "field 'recycleviewgoods'");
    target.recycleviewgoodsnojia = finder.castView(finder.findRequiredView(source, R.id.recycleviewgoodsnojia, "field 'recycleviewgoodsnojia'"), R.id.recycleviewgoodsnojia, "field 'recycleviewgoodsnojia'");
    return unbinder;
  }

  /**
   * Protected so a subclass binder can supply its own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ShopManagerActivity> implements Unbinder {
    private T target;

    /**
     * The view is held here because target.title_back is nulled during unbind, while the listener
     * still has to be removed from the view itself.
     */
    View titleBackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Clearing target makes any later unbind call hit the IllegalStateException above.
      this.target = null;
    }

    protected void unbind(T target) {
      // The listener captures target, so it is detached before the fields are nulled.
      titleBackView.setOnClickListener(null);
      target.title_back = null;
      target.title_name = null;
      target.hava_data = null;
      target.no_data = null;
      target.rl_on = null;
      target.rl_down = null;
      target.recycleviewlie = null;
      target.recycleviewgoods = null;
      target.recycleviewgoodsnojia = null;
    }
  }
}
