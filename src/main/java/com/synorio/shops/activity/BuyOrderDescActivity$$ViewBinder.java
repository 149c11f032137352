/*
 * Wires BuyOrderDescActivity to its layout. bind looks up each required view by resource id and
 * casts it into the matching activity field. For six clickable views (back, remark, status, close,
 * order number and receive) it also installs a debouncing listener that forwards to the activity's
 * single onViewClicked. Those six views are kept on the InnerUnbinder that bind returns, so unbind
 * can detach their listeners and null every field bind assigned. Unbinding works once: a second
 * call throws, because the target reference has already been cleared.
 */
package com.synorio.shops.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.synorio.shops.R;
import com.synorio.shops.widget.MyListView;

public class BuyOrderDescActivity$$ViewBinder<T extends BuyOrderDescActivity> implements ViewBinder<T> {
  /**
   * source is what the Finder searches, here the activity itself. findRequiredView throws when an
   * id is missing from the inflated layout, so the layout must contain every id used below. The
   * description string names the field and method, and it appears only in that error message.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that each clickable view can be stored on it as soon as it
    // is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Clickable views use a two-step form. The raw View is held in a local so it can be cast into
    // the field and also stored on the unbinder for later listener removal.
    view = finder.findRequiredView(source, R.id.title_back, "field 'ibBack' and method 'onViewClicked'");
    target.ibBack = finder.castView(view, R.id.title_back, "field 'ibBack'");
    unbinder.titleBackView = view;
    // The debouncing listener drops rapid repeat clicks. Every click from the six clickable views
    // goes to the same onViewClicked, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a listener are found and cast in one expression and are not kept on the
    // unbinder, since there is nothing to detach later.
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'tvTitle'"), R.id.title_name, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.et_declare, "field 'et_declare' and method 'onViewClicked'");
    target.et_declare = finder.castView(view, R.id.et_declare, "field 'et_declare'");
    unbinder.etDeclareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mylist = finder.castView(finder.findRequiredView(source, R.id.mylist, "field 'mylist'"), R.id.mylist, "field 'mylist'");
    // The field mylist1 is bound to the id mylist_z, not to an id named mylist1, so renaming that
    // layout id means editing this line.
    target.mylist1 = finder.castView(finder.findRequiredView(source, R.id.mylist_z, "field 'mylist1'"), R.id.mylist_z, "field 'mylist1'");
    target.mylist2 = finder.castView(finder.findRequiredView(source, R.id.mylist2, "field 'mylist2'"), R.id.mylist2, "field 'mylist2'");
    target.sfje = finder.castView(finder.findRequiredView(source, R.id.sfje, "field 'sfje'"), R.id.sfje, "field 'sfje'");
    target.goodmoney = finder.castView(finder.findRequiredView(source, R.id.goodmoney, "field 'goodmoney'"), R.id.goodmoney, "field 'goodmoney'");
    target.goodcount = finder.castView(finder.findRequiredView(source, R.id.goodcount, "field 'goodcount'"), R.id.goodcount, "field 'goodcount'");
    target.contact_name = finder.castView(finder.findRequiredView(source, R.id.contact_name, "field 'contact_name'"), R.id.contact_name, "field 'contact_name'");
    target.contact_mobile = finder.castView(finder.findRequiredView(source, R.id.contact_mobile, "field 'contact_mobile'"), R.id.contact_mobile, "field 'contact_mobile'");
    target.contact_addr = finder.castView(finder.findRequiredView(source, R.id.contact_addr, "field 'contact_addr'"), R.id.contact_addr, "field 'contact_addr'");
    view = finder.findRequiredView(source, R.id.status, "field 'status' and method 'onViewClicked'");
    target.status = finder.castView(view, R.id.status, "field 'status'");
    unbinder.statusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.shop_name = finder.castView(finder.findRequiredView(source, R.id.shop_name, "field 'shop_name'"), R.id.shop_name, "field 'shop_name'");
    target.express_name = finder.castView(finder.findRequiredView(source, R.id.express_name, "field 'express_name'"), R.id.express_name, "field 'express_name'");
    target.express_sn = finder.castView(finder.findRequiredView(source, R.id.express_sn, "field 'express_sn'"), R.id.express_sn, "field 'express_sn'");
    target.freight = finder.castView(finder.findRequiredView(source, R.id.freight, "field 'freight'"), R.id.freight, "field 'freight'");
    target.create_date = finder.castView(finder.findRequiredView(source, R.id.create_date, "field 'create_date'"), R.id.create_date, "field 'create_date'");
    view = finder.findRequiredView(source, R.id.close_order, "field 'close_order' and method 'onViewClicked'");
    target.close_order = finder.castView(view, R.id.close_order, "field 'close_order'");
    unbinder.closeOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sn, "field 'sn' and method 'onViewClicked'");
    target.sn = finder.castView(view, R.id.sn, "field 'sn'");
    unbinder.snView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.get_goods, "field 'get_goods' and method 'onViewClicked'");
    target.get_goods = finder.castView(view, R.id.get_goods, "field 'get_goods'");
    unbinder.getGoodsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.create_name = finder.castView(finder.findRequiredView(source, R.id.create_name, "field 'create_name'"), R.id.create_name, "field 'create_name'");
    target.ex_ll = finder.castView(finder.findRequiredView(source, R.id.ex_ll, "field 'ex_ll'"), R.id.ex_ll, "field 'ex_ll'");
    target.button_ll = finder.castView(finder.findRequiredView(source, R.id.button_ll, "field 'button_ll'"), R.id.button_ll, "field 'button_ll'");
    target.zpfjxx = finder.castView(finder.findRequiredView(source, R.id.zpfjxx, "field 'zpfjxx'"), R.id.zpfjxx, "field 'zpfjxx'");
    target.is_updata = finder.castView(finder.findRequiredView(source, R.id.is_updata, "field 'is_updata'"), R.id.is_updata, "field 'is_updata'");
    target.is_updata_z = finder.castView(finder.findRequiredView(source, R.id.is_updata_z, "field 'is_updata_z'"), R.id.is_updata_z, "field 'is_updata_z'");
    return unbinder;
  }

  /**
   * Protected, so a subclass of this binder can return its own InnerUnbinder subclass that does
   * extra cleanup in unbind(T).
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Belongs to a single bind call. It holds the target and the six views that carry click
   * listeners.
   */
  protected static class InnerUnbinder<T extends BuyOrderDescActivity> implements Unbinder {
    /**
     * Non-null until unbind runs. A null value marks the bindings as already released.
     */
    private T target;

    /**
     * These six views are stored only so their click listeners can be removed in unbind.
     */
    View titleBackView;

    View etDeclareView;

    View statusView;

    View closeOrderView;

    View snView;

    View getGoodsView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final, so overrides cannot skip the one-shot check or the clearing of target. Subclasses
     * extend unbind(T) instead.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Each listener is removed before its field is nulled. After this, the views no longer hold
     * the anonymous listeners that reference the activity.
     */
    protected void unbind(T target) {
      titleBackView.setOnClickListener(null);
      target.ibBack = null;
      target.tvTitle = null;
      etDeclareView.setOnClickListener(null);
      target.et_declare = null;
      target.mylist = null;
      target.mylist1 = null;
      target.mylist2 = null;
      target.sfje = null;
      target.goodmoney = null;
      target.goodcount = null;
      target.contact_name = null;
      target.contact_mobile = null;
      target.contact_addr = null;
      statusView.setOnClickListener(null);
      target.status = null;
      target.shop_name = null;
      target.express_name = null;
      target.express_sn = null;
      target.freight = null;
      target.create_date = null;
      closeOrderView.setOnClickListener(null);
      target.close_order = null;
      snView.setOnClickListener(null);
      target.sn = null;
      getGoodsView.setOnClickListener(null);
      target.get_goods = null;
      target.create_name = null;
      target.ex_ll = null;
      target.button_ll = null;
      target.zpfjxx = null;
      target.is_updata = null;
      target.is_updata_z = null;
    }
  }
}
