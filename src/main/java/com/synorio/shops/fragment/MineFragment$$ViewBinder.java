/*
 * Binds MineFragment's views from its inflated layout and routes clicks to the fragment, returning
 * an unbinder that undoes both steps. bind looks up each id through the Finder, casts the view and
 * assigns it straight to a package-visible field of the target. Nine views also get a click
 * handler that forwards to target.onClick. Each of those nine is kept in the InnerUnbinder as
 * well, so its listener can be removed later. The unbinder holds the target until unbind runs
 * once; a second call throws.
 */
package com.synorio.shops.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.synorio.shops.R;
import com.synorio.shops.widget.RoundImageView;

/**
 * ButterKnife entry point for MineFragment; the bound type T may be any MineFragment subclass, so
 * the same bindings serve it too.
 */
public class MineFragment$$ViewBinder<T extends MineFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created before any lookup so that each clickable view can be recorded in it as soon as its
    // handler is attached.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails binding when the id is absent instead of leaving a null field, and
    // the quoted description names the field in that error.
    view = finder.findRequiredView(source, R.id.shop_name, "field 'shop_name'");
    // castView converts the found view to the field's declared type; the id and description
    // identify the view if the types do not match.
    target.shop_name = finder.castView(view, R.id.shop_name, "field 'shop_name'");
    view = finder.findRequiredView(source, R.id.shopstatustext, "field 'shopstatustext'");
    target.shopstatustext = finder.castView(view, R.id.shopstatustext, "field 'shopstatustext'");
    view = finder.findRequiredView(source, R.id.iv_head, "field 'iv_head'");
    target.iv_head = finder.castView(view, R.id.iv_head, "field 'iv_head'");
    view = finder.findRequiredView(source, R.id.ll_shopstatus, "field 'll_shopstatus' and method 'onClick'");
    target.ll_shopstatus = finder.castView(view, R.id.ll_shopstatus, "field 'll_shopstatus'");
    // The unbinder needs its own reference because unbind nulls the target's field, yet it still
    // has to clear this view's listener.
    unbinder.shopStatusView = view;
    // The debouncing listener suppresses rapid repeat clicks; like every handler here it passes
    // the clicked view on, and onClick tells the rows apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_yunprint, "field 'll_yunprint' and method 'onClick'");
    target.ll_yunprint = finder.castView(view, R.id.ll_yunprint, "field 'll_yunprint'");
    unbinder.yunPrintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_bluetoothprint, "field 'll_bluetoothprint' and method 'onClick'");
    target.ll_bluetoothprint = finder.castView(view, R.id.ll_bluetoothprint, "field 'll_bluetoothprint'");
    unbinder.bluetoothPrintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_zizhanghao, "field 'll_zizhanghao' and method 'onClick'");
    target.ll_zizhanghao = finder.castView(view, R.id.ll_zizhanghao, "field 'll_zizhanghao'");
    unbinder.zizhanghaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_tixianzhanghao, "field 'll_tixianzhanghao' and method 'onClick'");
    target.ll_tixianzhanghao = finder.castView(view, R.id.ll_tixianzhanghao, "field 'll_tixianzhanghao'");
    unbinder.tixianzhanghaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.qiehuan_img, "field 'qiehuan_img' and method 'onClick'");
    target.qiehuan_img = finder.castView(view, R.id.qiehuan_img, "field 'qiehuan_img'");
    unbinder.qiehuanImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.logout, "field 'logout' and method 'onClick'");
    target.logout = finder.castView(view, R.id.logout, "field 'logout'");
    unbinder.logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only label: it gets a field but no click handler, so the unbinder keeps no reference
    // to it.
    view = finder.findRequiredView(source, R.id.idcardstatustext, "field 'idcardstatustext'");
    target.idcardstatustext = finder.castView(view, R.id.idcardstatustext, "field 'idcardstatustext'");
    view = finder.findRequiredView(source, R.id.ll_lxg, "field 'll_lxg' and method 'onClick'");
    target.ll_lxg = finder.castView(view, R.id.ll_lxg, "field 'll_lxg'");
    unbinder.lxgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This row has a handler but no field, so the description names only the method, and the
    // fragment sees it only as the view passed to onClick.
    view = finder.findRequiredView(source, R.id.ll_idcardstatus, "method 'onClick'");
    unbinder.idCardStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected hook, so a subclass binder can return an InnerUnbinder subclass that clears extra
   * bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the bound target plus the nine views whose click listeners must be detached on unbind.
   */
  protected static class InnerUnbinder<T extends MineFragment> implements Unbinder {
    /**
     * Also serves as the "already unbound" marker: null after the first unbind.
     */
    private T target;

    /**
     * Package-visible so bind can assign these views directly; they stay set for the unbinder's
     * lifetime.
     */
    View shopStatusView;

    View yunPrintView;

    View bluetoothPrintView;

    View zizhanghaoView;

    View tixianzhanghaoView;

    View qiehuanImgView;

    View logoutView;

    View lxgView;

    View idCardStatusView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final so that the single-use check always runs; subclasses override the protected overload
     * instead.
     */
    @Override
    public final void unbind() {
      T target = this.target;
      // A null target means unbind already ran once, so a second call fails loudly rather than
      // touching cleared views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Cleared only after the overload finishes, so a failure while clearing leaves the unbinder
      // still holding its target.
      this.target = null;
    }

    /**
     * Removes each stored view's listener and nulls the matching target field; ll_idcardstatus has
     * no field, so only its listener is cleared.
     */
    protected void unbind(T target) {
      target.shop_name = null;
      target.shopstatustext = null;
      target.iv_head = null;
      shopStatusView.setOnClickListener(null);
      target.ll_shopstatus = null;
      yunPrintView.setOnClickListener(null);
      target.ll_yunprint = null;
      bluetoothPrintView.setOnClickListener(null);
      target.ll_bluetoothprint = null;
      zizhanghaoView.setOnClickListener(null);
      target.ll_zizhanghao = null;
      tixianzhanghaoView.setOnClickListener(null);
      target.ll_tixianzhanghao = null;
      qiehuanImgView.setOnClickListener(null);
      target.qiehuan_img = null;
      logoutView.setOnClickListener(null);
      target.logout = null;
      target.idcardstatustext = null;
      lxgView.setOnClickListener(null);
      target.ll_lxg = null;
      idCardStatusView.setOnClickListener(null);
    }
  }
}
