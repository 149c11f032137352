/*
 * Wires the fragment's views. bind looks up each required view in source by id, casts it into the
 * matching target field, and routes taps on the two image views to the fragment's onClick through
 * debouncing listeners. The returned InnerUnbinder keeps those two clickable views so that unbind
 * can detach their listeners and null every bound field. Unbinding works only once; a second call
 * throws.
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

public class IdentityCompleteFragment$$ViewBinder<T extends IdentityCompleteFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded on it while being
    // bound. createUnbinder is protected so a subclass binder can return its own unbinder type.
    IdentityCompleteFragment$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView reports a missing id using the quoted description. castView then converts
    // the found View to the field's declared type, TextView for these six fields.
    target.cardname = finder.castView(finder.findRequiredView(source, R.id.cardname, "field 'cardname'"), R.id.cardname, "field 'cardname'");
    target.cardnum = finder.castView(finder.findRequiredView(source, R.id.cardnum, "field 'cardnum'"), R.id.cardnum, "field 'cardnum'");
    target.carddate = finder.castView(finder.findRequiredView(source, R.id.carddate, "field 'carddate'"), R.id.carddate, "field 'carddate'");
    target.bankcardnum = finder.castView(finder.findRequiredView(source, R.id.bankcardnum, "field 'bankcardnum'"), R.id.bankcardnum, "field 'bankcardnum'");
    target.rentime = finder.castView(finder.findRequiredView(source, R.id.rentime, "field 'rentime'"), R.id.rentime, "field 'rentime'");
    target.openingbank = finder.castView(finder.findRequiredView(source, R.id.openingbank, "field 'openingbank'"), R.id.openingbank, "field 'openingbank'");
    // cardface is both a field and a click target. The raw View is kept in view so it can be cast,
    // stored on the unbinder and given a listener.
    view = finder.findRequiredView(source, R.id.cardface, "field 'cardface' and method 'onClick'");
    target.cardface = finder.castView(view, R.id.cardface, "field 'cardface'");
    unbinder.cardfaceView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap opens the viewer once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cardback, "field 'cardback' and method 'onClick'");
    target.cardback = finder.castView(view, R.id.cardback, "field 'cardback'");
    unbinder.cardbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected IdentityCompleteFragment$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
    return new IdentityCompleteFragment$$ViewBinder.InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends IdentityCompleteFragment> implements Unbinder {
    private T target;

    View cardfaceView;

    View cardbackView;

    /**
     * The target stays held until unbind, which clears it.
     */
    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so this check makes unbind a one-shot call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    /**
     * Listeners are removed through the views recorded at bind time rather than through target
     * fields, because those fields are nulled here.
     */
    protected void unbind(T target) {
      target.cardname = null;
      target.cardnum = null;
      target.carddate = null;
      target.bankcardnum = null;
      target.rentime = null;
      target.openingbank = null;
      cardfaceView.setOnClickListener(null);
      target.cardface = null;
      cardbackView.setOnClickListener(null);
      target.cardback = null;
    }
  }
}
