/*
 * Connects the fragment's views and click handlers to a layout source, then returns an unbinder
 * that undoes that wiring. bind looks up each required view by resource id and casts it into the
 * target's field. For the commit button and the card image it also attaches a listener that
 * forwards taps to the target's onClick, and records those two views in the unbinder so the
 * listeners can be removed later. The unbinder holds the target until unbind runs, which nulls
 * every bound field.
 */
package com.synorio.shops.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.synorio.shops.R;

public class ExterpriseInfoFragment$$ViewBinder<T extends ExterpriseInfoFragment> implements ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so each view that gets a listener can be recorded on it as
    // soon as it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the given description when the id is absent from the source, so
    // binding stops at the first missing view.
    view = finder.findRequiredView(source, R.id.bt_commit_next, "field 'bt_commit_next' and method 'onClick'");
    target.bt_commit_next = finder.castView(view, R.id.bt_commit_next, "field 'bt_commit_next'");
    unbinder.bt_commit_nextView = view;
    // The debouncing listener suppresses rapid repeat clicks, so a quick double tap reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.add_cardface, "field 'add_cardface' and method 'onClick'");
    target.add_cardface = finder.castView(view, R.id.add_cardface, "field 'add_cardface'");
    unbinder.add_cardfaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These five views get fields only and no listener, so the unbinder keeps no reference to
    // them.
    view = finder.findRequiredView(source, R.id.enter_nametext, "field 'enter_nametext'");
    target.enter_nametext = finder.castView(view, R.id.enter_nametext, "field 'enter_nametext'");
    view = finder.findRequiredView(source, R.id.enter_numtext, "field 'enter_numtext'");
    target.enter_numtext = finder.castView(view, R.id.enter_numtext, "field 'enter_numtext'");
    view = finder.findRequiredView(source, R.id.enter_datetext, "field 'enter_datetext'");
    target.enter_datetext = finder.castView(view, R.id.enter_datetext, "field 'enter_datetext'");
    view = finder.findRequiredView(source, R.id.cardnamelayout, "field 'cardnamelayout'");
    target.cardnamelayout = finder.castView(view, R.id.cardnamelayout, "field 'cardnamelayout'");
    view = finder.findRequiredView(source, R.id.cardnumlayout, "field 'cardnumlayout'");
    target.cardnumlayout = finder.castView(view, R.id.cardnumlayout, "field 'cardnumlayout'");
    view = finder.findRequiredView(source, R.id.carddatelayout, "field 'carddatelayout'");
    target.carddatelayout = finder.castView(view, R.id.carddatelayout, "field 'carddatelayout'");
    return unbinder;
  }

  /**
   * Overridable hook so a subclass of this binder can supply its own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target and the two listener-bearing views between bind and unbind.
   */
  protected static class InnerUnbinder<T extends ExterpriseInfoFragment> implements Unbinder {
    private T target;

    View bt_commit_nextView;

    View add_cardfaceView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks the bindings as already cleared, so a second unbind call throws here
      // instead of running twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // Listeners are cleared first so the views stop holding the anonymous listeners, which
      // reference the target.
      bt_commit_nextView.setOnClickListener(null);
      target.bt_commit_next = null;
      add_cardfaceView.setOnClickListener(null);
      target.add_cardface = null;
      target.enter_nametext = null;
      target.enter_numtext = null;
      target.enter_datetext = null;
      target.cardnamelayout = null;
      target.cardnumlayout = null;
      target.carddatelayout = null;
    }
  }
}
