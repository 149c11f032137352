/*
 * Wires ShopAuditActivity's views from its layout. bind looks up each required view by id and
 * casts it into the matching activity field, and for three of those views it installs a click
 * listener that forwards to the activity's onClick. The returned InnerUnbinder keeps those three
 * views so that unbind can detach their listeners and null every bound field. unbind works only
 * once; a second call throws IllegalStateException.
 */
package com.synorio.shops.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.synorio.shops.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ShopAuditActivity$$ViewBinder<T extends ShopAuditActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so that each clickable view can be recorded on it
    // as soon as it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string is the text butterknife uses in its error when this id is absent from
    // source.
    view = finder.findRequiredView(source, R.id.tv_regis, "field 'tv_regis' and method 'onClick'");
    target.tv_regis = (TextView) finder.castView(view, R.id.tv_regis, "field 'tv_regis'");
    unbinder.tvRegisView = view;
    // DebouncingOnClickListener filters out rapid repeat clicks, so onClick runs once per burst of
    // taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.reject_login_out, "field 'reject_login_out' and method 'onClick'");
    target.reject_login_out = (TextView) finder.castView(view, R.id.reject_login_out, "field 'reject_login_out'");
    unbinder.rejectLoginOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // srlRefresh gets no listener, so it is not recorded on the unbinder; unbinding only clears
    // its field.
    target.srlRefresh = (SmartRefreshLayout) finder.castView(finder.findRequiredView(source, R.id.srlRefresh, "field 'srlRefresh'"), R.id.srlRefresh, "field 'srlRefresh'");
    view = finder.findRequiredView(source, R.id.tv_qy_regis, "field 'tv_qy_regis' and method 'onClick'");
    target.tv_qy_regis = (TextView) finder.castView(view, R.id.tv_qy_regis, "field 'tv_qy_regis'");
    unbinder.tvQyRegisView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected factory, so a subclass binder can supply its own unbinder subclass.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the bound activity and the views whose listeners must be removed on unbind.
   */
  protected static class InnerUnbinder<T extends ShopAuditActivity> implements Unbinder {
    private T target;

    View tvRegisView;

    View rejectLoginOutView;

    View tvQyRegisView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // target is nulled after the first unbind, so any later call fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    /**
     * Each listener is removed before its field is nulled, in the same order the bindings were
     * made.
     */
    protected void unbind(T target) {
      tvRegisView.setOnClickListener(null);
      target.tv_regis = null;
      rejectLoginOutView.setOnClickListener(null);
      target.reject_login_out = null;
      target.srlRefresh = null;
      tvQyRegisView.setOnClickListener(null);
      target.tv_qy_regis = null;
    }
  }
}
