/*
 * Connects an OrderDetailHistoryActivity to its inflated layout. bind looks up each required view
 * in source and casts it into the matching target field. It also attaches click listeners that all
 * forward to target.onViewClicked. The five clickable views are kept in the InnerUnbinder that
 * bind returns, and calling its unbind once detaches those listeners and nulls every bound field.
 * createUnbinder is the hook that lets a subclass supply its own unbinder before any view is
 * bound.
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

public class OrderDetailHistoryActivity$$ViewBinder<T extends OrderDetailHistoryActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded in it as soon as it is
    // found. These stored references are what unbind later uses to remove the listeners.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted description if the layout has no view with this id,
    // so every id used here must exist in the bound layout. The same View object is then cast into
    // the field and reused for the listener.
    view = finder.findRequiredView(source, R.id.title_back, "field 'title_back' and method 'onViewClicked'");
    target.title_back = finder.castView(view, R.id.title_back, "field 'title_back'");
    unbinder.titleBackView = view;
    // Every listener in this method forwards to the single target.onViewClicked, which tells the
    // views apart by their id. The debouncing base class drops a click that follows too closely on
    // an earlier one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are looked up and cast in one step. They are not kept in the
    // unbinder, because unbind only has to null their target fields.
    target.title_name = finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'title_name'"), R.id.title_name, "field 'title_name'");
    target.order_num = finder.castView(finder.findRequiredView(source, R.id.order_num, "field 'order_num'"), R.id.order_num, "field 'order_num'");
    target.order_status = finder.castView(finder.findRequiredView(source, R.id.order_status, "field 'order_status'"), R.id.order_status, "field 'order_status'");
    target.yuji_price = finder.castView(finder.findRequiredView(source, R.id.yuji_price, "field 'yuji_price'"), R.id.yuji_price, "field 'yuji_price'");
    target.pei_time = finder.castView(finder.findRequiredView(source, R.id.pei_time, "field 'pei_time'"), R.id.pei_time, "field 'pei_time'");
    target.nameandphone = finder.castView(finder.findRequiredView(source, R.id.nameandphone, "field 'nameandphone'"), R.id.nameandphone, "field 'nameandphone'");
    target.address = finder.castView(finder.findRequiredView(source, R.id.address, "field 'address'"), R.id.address, "field 'address'");
    target.product_num = finder.castView(finder.findRequiredView(source, R.id.product_num, "field 'product_num'"), R.id.product_num, "field 'product_num'");
    target.rl_list = finder.castView(finder.findRequiredView(source, R.id.rl_list, "field 'rl_list'"), R.id.rl_list, "field 'rl_list'");
    target.lookimg = finder.castView(finder.findRequiredView(source, R.id.lookimg, "field 'lookimg'"), R.id.lookimg, "field 'lookimg'");
    target.totalnum = finder.castView(finder.findRequiredView(source, R.id.totalnum, "field 'totalnum'"), R.id.totalnum, "field 'totalnum'");
    target.totalprice = finder.castView(finder.findRequiredView(source, R.id.totalprice, "field 'totalprice'"), R.id.totalprice, "field 'totalprice'");
    target.peisongprice = finder.castView(finder.findRequiredView(source, R.id.peisongprice, "field 'peisongprice'"), R.id.peisongprice, "field 'peisongprice'");
    target.kehuprice = finder.castView(finder.findRequiredView(source, R.id.kehuprice, "field 'kehuprice'"), R.id.kehuprice, "field 'kehuprice'");
    target.pingtaiprice = finder.castView(finder.findRequiredView(source, R.id.pingtaiprice, "field 'pingtaiprice'"), R.id.pingtaiprice, "field 'pingtaiprice'");
    target.yujiruzhangprice = finder.castView(finder.findRequiredView(source, R.id.yujiruzhangprice, "field 'yujiruzhangprice'"), R.id.yujiruzhangprice, "field 'yujiruzhangprice'");
    target.recyclerView = finder.castView(finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.printtest, "field 'printtest' and method 'onViewClicked'");
    target.printtest = finder.castView(view, R.id.printtest, "field 'printtest'");
    unbinder.printTestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_bei = finder.castView(finder.findRequiredView(source, R.id.tv_bei, "field 'tv_bei'"), R.id.tv_bei, "field 'tv_bei'");
    view = finder.findRequiredView(source, R.id.callphone, "field 'callphone' and method 'onViewClicked'");
    target.callphone = finder.castView(view, R.id.callphone, "field 'callphone'");
    unbinder.callphoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.order_no = finder.castView(finder.findRequiredView(source, R.id.order_no, "field 'order_no'"), R.id.order_no, "field 'order_no'");
    view = finder.findRequiredView(source, R.id.copy_addr, "field 'copy_addr' and method 'onViewClicked'");
    target.copy_addr = finder.castView(view, R.id.copy_addr, "field 'copy_addr'");
    unbinder.copyAddrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.member_commission = finder.castView(finder.findRequiredView(source, R.id.member_commission, "field 'member_commission'"), R.id.member_commission, "field 'member_commission'");
    // rl_look has a click handler but no field on the target, so only the unbinder holds it.
    // unbind clears its listener but has no target field to null.
    view = finder.findRequiredView(source, R.id.rl_look, "method 'onViewClicked'");
    unbinder.rlLookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The returned unbinder keeps a reference to target until unbind runs, so the caller must hold
    // on to it to release the bindings.
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target and the clickable views between bind and unbind. A non-null target means the
   * bindings are still live.
   */
  protected static class InnerUnbinder<T extends OrderDetailHistoryActivity> implements Unbinder {
    private T target;

    View titleBackView;

    View printTestView;

    View callphoneView;

    View copyAddrView;

    View rlLookView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // Can succeed only once. The first call clears the bindings and nulls target, and any later
      // call throws IllegalStateException.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    /**
     * Does the actual clearing and can be overridden. It expects bind to have completed, since
     * each stored view is dereferenced without a null check.
     */
    protected void unbind(T target) {
      titleBackView.setOnClickListener(null);
      target.title_back = null;
      target.title_name = null;
      target.order_num = null;
      target.order_status = null;
      target.yuji_price = null;
      target.pei_time = null;
      target.nameandphone = null;
      target.address = null;
      target.product_num = null;
      target.rl_list = null;
      target.lookimg = null;
      target.totalnum = null;
      target.totalprice = null;
      target.peisongprice = null;
      target.kehuprice = null;
      target.pingtaiprice = null;
      target.yujiruzhangprice = null;
      target.recyclerView = null;
      printTestView.setOnClickListener(null);
      target.printtest = null;
      target.tv_bei = null;
      callphoneView.setOnClickListener(null);
      target.callphone = null;
      target.order_no = null;
      copyAddrView.setOnClickListener(null);
      target.copy_addr = null;
      target.member_commission = null;
      rlLookView.setOnClickListener(null);
    }
  }
}
