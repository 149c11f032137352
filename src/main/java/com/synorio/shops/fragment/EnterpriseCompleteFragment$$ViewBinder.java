/*
 * Binds the verification-summary fragment's eight text views and three image views to its fields,
 * and sends clicks on the three images to the fragment's onClick. bind looks up each view by id
 * and stores each clickable image view in the unbinder. unbind detaches those listeners and nulls
 * every bound field. A repeated unbind throws instead of clearing again.
 */
package com.synorio.shops.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.synorio.shops.R;

public class EnterpriseCompleteFragment$$ViewBinder<T extends com.synorio.shops.fragment.EnterpriseCompleteFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created before any lookup so that each clickable view can be recorded on it as soon as it is
    // bound.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.cardname, "field 'cardname'");
    target.cardname = (TextView) finder.castView(view, R.id.cardname, "field 'cardname'");
    view = finder.findRequiredView(source, R.id.cardnum, "field 'cardnum'");
    target.cardnum = (TextView) finder.castView(view, R.id.cardnum, "field 'cardnum'");
    view = finder.findRequiredView(source, R.id.carddate, "field 'carddate'");
    target.carddate = (TextView) finder.castView(view, R.id.carddate, "field 'carddate'");
    view = finder.findRequiredView(source, R.id.bankcardnum, "field 'bankcardnum'");
    target.bankcardnum = (TextView) finder.castView(view, R.id.bankcardnum, "field 'bankcardnum'");
    view = finder.findRequiredView(source, R.id.rentime, "field 'rentime'");
    target.rentime = (TextView) finder.castView(view, R.id.rentime, "field 'rentime'");
    // The description names both the field and the onClick method, so an error for a missing view
    // points at both bindings.
    view = finder.findRequiredView(source, R.id.cardface, "field 'cardface' and method 'onClick'");
    target.cardface = (ImageView) finder.castView(view, R.id.cardface, "field 'cardface'");
    unbinder.viewCardface = view;
    // ButterKnife's debouncing listener ignores rapid repeat clicks, so a double tap reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cardback, "field 'cardback' and method 'onClick'");
    target.cardback = (ImageView) finder.castView(view, R.id.cardback, "field 'cardback'");
    unbinder.viewCardback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.company_img, "field 'company_img' and method 'onClick'");
    target.company_img = (ImageView) finder.castView(view, R.id.company_img, "field 'company_img'");
    unbinder.viewCompanyImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.enter_name, "field 'enter_name'");
    target.enter_name = (TextView) finder.castView(view, R.id.enter_name, "field 'enter_name'");
    view = finder.findRequiredView(source, R.id.enter_num, "field 'enter_num'");
    target.enter_num = (TextView) finder.castView(view, R.id.enter_num, "field 'enter_num'");
    view = finder.findRequiredView(source, R.id.enter_date, "field 'enter_date'");
    target.enter_date = (TextView) finder.castView(view, R.id.enter_date, "field 'enter_date'");
    // Any failed lookup before this point throws, leaving the fields bound so far set and the
    // unbinder never returned.
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.synorio.shops.fragment.EnterpriseCompleteFragment> implements Unbinder {
    private T target;

    View viewCardface;

    View viewCardback;

    View viewCompanyImg;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // target is nulled only after the fields are cleared, so a second call sees null and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    /**
     * Listeners are removed through the saved views rather than the fragment fields. Each image's
     * listener is detached before its field is nulled, because the field is about to become null.
     */
    protected void unbind(T target) {
      target.cardname = null;
      target.cardnum = null;
      target.carddate = null;
      target.bankcardnum = null;
      target.rentime = null;
      viewCardface.setOnClickListener(null);
      target.cardface = null;
      viewCardback.setOnClickListener(null);
      target.cardback = null;
      viewCompanyImg.setOnClickListener(null);
      target.company_img = null;
      target.enter_name = null;
      target.enter_num = null;
      target.enter_date = null;
    }
  }
}
