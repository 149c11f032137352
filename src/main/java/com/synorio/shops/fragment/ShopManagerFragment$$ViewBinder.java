/*
 * Wires ShopManagerFragment's ten clickable LinearLayouts to their fields and to its single
 * onClick method, and records what it did so the wiring can be undone. bind looks up each required
 * view in source, casts it into the matching target field, stores the same View in an
 * InnerUnbinder and attaches a debouncing listener that forwards to target.onClick. The returned
 * InnerUnbinder holds the target and those ten views; its unbind clears every listener and field
 * once, then refuses further calls.
 */
package com.synorio.shops.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.synorio.shops.R;

public class ShopManagerFragment$$ViewBinder<T extends ShopManagerFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Goes through the overridable createUnbinder so a subclass binder can supply its own
    // InnerUnbinder subclass that clears extra bindings.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws an IllegalStateException carrying this description when the id is
    // not found; since the steps run in order, a missing view aborts bind with earlier views
    // already holding listeners and no Unbinder returned to clear them.
    view = finder.findRequiredView(source, R.id.ll_dpzl, "field 'll_dpzl' and method 'onClick'");
    // castView converts to the field's declared type, LinearLayout here; a view of another class
    // makes it throw with the given field description.
    target.ll_dpzl = finder.castView(view, R.id.ll_dpzl, "field 'll_dpzl'");
    // The unbinder keeps its own reference so unbind can detach the listener from this view
    // whatever later happens to target.ll_dpzl.
    unbinder.dpzlView = view;
    // DebouncingOnClickListener drops a click that follows another before its re-enable has run on
    // the main thread, then calls doClick; all ten views forward to the same onClick, which tells
    // them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_spgl, "field 'll_spgl' and method 'onClick'");
    target.ll_spgl = finder.castView(view, R.id.ll_spgl, "field 'll_spgl'");
    unbinder.spglView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_psfdj, "field 'll_psfdj' and method 'onClick'");
    target.ll_psfdj = finder.castView(view, R.id.ll_psfdj, "field 'll_psfdj'");
    unbinder.psfdjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_ptptgl, "field 'll_ptptgl' and method 'onClick'");
    target.ll_ptptgl = finder.castView(view, R.id.ll_ptptgl, "field 'll_ptptgl'");
    unbinder.ptptglView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_ptzd, "field 'll_ptzd' and method 'onClick'");
    target.ll_ptzd = finder.castView(view, R.id.ll_ptzd, "field 'll_ptzd'");
    unbinder.ptzdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_xszd, "field 'll_xszd' and method 'onClick'");
    target.ll_xszd = finder.castView(view, R.id.ll_xszd, "field 'll_xszd'");
    unbinder.xszdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_yysj, "field 'll_yysj' and method 'onClick'");
    target.ll_yysj = finder.castView(view, R.id.ll_yysj, "field 'll_yysj'");
    unbinder.yysjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_yetx, "field 'll_yetx' and method 'onClick'");
    target.ll_yetx = finder.castView(view, R.id.ll_yetx, "field 'll_yetx'");
    unbinder.yetxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_psfw, "field 'll_psfw' and method 'onClick'");
    target.ll_psfw = finder.castView(view, R.id.ll_psfw, "field 'll_psfw'");
    unbinder.psfwView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_tgylb, "field 'll_tgylb' and method 'onClick'");
    target.ll_tgylb = finder.castView(view, R.id.ll_tgylb, "field 'll_tgylb'");
    unbinder.tgylbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The caller needs this object to undo the bindings; nothing else keeps it.
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Owns the bound target until unbind and the ten views whose listeners must be removed.
   */
  protected static class InnerUnbinder<T extends ShopManagerFragment> implements Unbinder {
    private T target;

    View dpzlView;

    View spglView;

    View psfdjView;

    View ptptglView;

    View ptzdView;

    View xszdView;

    View yysjView;

    View yetxView;

    View psfwView;

    View tgylbView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the bound flag: set in the constructor and nulled below, so a second
      // unbind throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Each pair removes the click listener before nulling the field, using the stored View rather
     * than the field being cleared.
     */
    protected void unbind(T target) {
      dpzlView.setOnClickListener(null);
      target.ll_dpzl = null;

      spglView.setOnClickListener(null);
      target.ll_spgl = null;

      psfdjView.setOnClickListener(null);
      target.ll_psfdj = null;

      ptptglView.setOnClickListener(null);
      target.ll_ptptgl = null;

      ptzdView.setOnClickListener(null);
      target.ll_ptzd = null;

      xszdView.setOnClickListener(null);
      target.ll_xszd = null;

      yysjView.setOnClickListener(null);
      target.ll_yysj = null;

      yetxView.setOnClickListener(null);
      target.ll_yetx = null;

      psfwView.setOnClickListener(null);
      target.ll_psfw = null;

      tgylbView.setOnClickListener(null);
      target.ll_tgylb = null;
    }
  }
}
