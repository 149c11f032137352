/*
 * Binds the views of ExChangeGoodsActivity's layout to the activity's fields, and sends clicks on
 * the back icon, 取消, 确认 and the select-all row to its one onViewClicked handler. bind looks up
 * each id with Finder, casts the view to the field's type and keeps every clickable view in an
 * InnerUnbinder. It returns that unbinder to the caller. Calling unbind removes those four
 * listeners and nulls every bound field. A second unbind call throws.
 */
package com.synorio.shops.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.synorio.shops.R;

public class ExChangeGoodsActivity$$ViewBinder<T extends ExChangeGoodsActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if the id is missing, so a layout without this view fails at bind
    // time rather than later. The description string only labels that error.
    view = finder.findRequiredView(source, R.id.title_back, "field 'ibBack' and method 'onViewClicked'");
    target.ibBack = (ImageView) finder.castView(view, R.id.title_back, "field 'ibBack'");
    // The raw view is kept so unbind can detach its listener without going through the target
    // field it is about to null.
    unbinder.titleBackView = view;
    // The debouncing listener suppresses rapid repeat clicks, so a double tap does not call
    // onViewClicked, and with it finish, twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that take no click are not stored in the unbinder, because unbind only has to null
    // their fields.
    target.tvTitle = (TextView) finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'tvTitle'"), R.id.title_name, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_quxiao, "field 'tv_quxiao' and method 'onViewClicked'");
    target.tv_quxiao = (TextView) finder.castView(view, R.id.tv_quxiao, "field 'tv_quxiao'");
    unbinder.tvQuxiaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_queren, "field 'tv_queren' and method 'onViewClicked'");
    target.tv_queren = (TextView) finder.castView(view, R.id.tv_queren, "field 'tv_queren'");
    unbinder.tvQuerenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.del_listview = (ListView) finder.castView(finder.findRequiredView(source, R.id.del_listview, "field 'del_listview'"), R.id.del_listview, "field 'del_listview'");
    view = finder.findRequiredView(source, R.id.all_change, "field 'all_change' and method 'onViewClicked'");
    target.all_change = (LinearLayout) finder.castView(view, R.id.all_change, "field 'all_change'");
    unbinder.allChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.img = (ImageView) finder.castView(finder.findRequiredView(source, R.id.img, "field 'img'"), R.id.img, "field 'img'");
    target.text = (TextView) finder.castView(finder.findRequiredView(source, R.id.text, "field 'text'"), R.id.text, "field 'text'");
    return unbinder;
  }

  /**
   * Protected so a subclass binder can return its own InnerUnbinder that releases more views.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the bound activity and the clickable views for the life of one binding.
   */
  protected static class InnerUnbinder<T extends ExChangeGoodsActivity> implements Unbinder {
    private T target;

    View titleBackView;

    View tvQuxiaoView;

    View tvQuerenView;

    View allChangeView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      T target = this.target;
      // target serves as the bound flag. It is null only after a finished unbind, so repeating the
      // call fails here before touching released views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Cleared only after unbind(target) returns, so if releasing throws, the binding still
      // counts as live.
      this.target = null;
    }

    /**
     * Listeners are detached through the saved views, and then the matching fields are nulled, one
     * view at a time in bind order.
     */
    protected void unbind(T target) {
      titleBackView.setOnClickListener(null);
      target.ibBack = null;
      target.tvTitle = null;
      tvQuxiaoView.setOnClickListener(null);
      target.tv_quxiao = null;
      tvQuerenView.setOnClickListener(null);
      target.tv_queren = null;
      target.del_listview = null;
      allChangeView.setOnClickListener(null);
      target.all_change = null;
      target.img = null;
      target.text = null;
    }
  }
}
