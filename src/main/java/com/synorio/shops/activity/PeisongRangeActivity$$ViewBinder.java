/*
 * Binds PeisongRangeActivity's views by resource id and sends their clicks to its onViewClicked.
 * bind looks up eleven views in the source and assigns each to the matching activity field. It
 * attaches a debouncing click listener to five of them: title_back, juli_rl, ditu_rl, ditu_text
 * and sub_baocun. Those five views are also kept on the InnerUnbinder that bind returns, and a
 * single unbind call later removes the listeners and nulls every bound field. So bind must run
 * before the activity touches any field, and unbind only after the activity stops using them.
 */
package com.synorio.shops.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.synorio.shops.R;

public class PeisongRangeActivity$$ViewBinder<T extends PeisongRangeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.title_back, "field 'title_back' and method 'onViewClicked'");
    target.title_back = finder.castView(view, R.id.title_back, "field 'title_back'");
    // The raw view is stored on the unbinder so unbind can clear its listener from this reference
    // while nulling the activity field separately.
    unbinder.titleBackView = view;
    // Every clickable view forwards to the same onViewClicked, which tells them apart by view id;
    // the debouncing base class suppresses rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are assigned directly and not recorded on the unbinder, because
    // unbind only needs to null their fields.
    target.title_name = finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'title_name'"), R.id.title_name, "field 'title_name'");
    view = finder.findRequiredView(source, R.id.juli_rl, "field 'juli_rl' and method 'onViewClicked'");
    target.juli_rl = finder.castView(view, R.id.juli_rl, "field 'juli_rl'");
    unbinder.juliRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.juli_rl1 = finder.castView(finder.findRequiredView(source, R.id.juli_rl1, "field 'juli_rl1'"), R.id.juli_rl1, "field 'juli_rl1'");
    view = finder.findRequiredView(source, R.id.ditu_rl, "field 'ditu_rl' and method 'onViewClicked'");
    target.ditu_rl = finder.castView(view, R.id.ditu_rl, "field 'ditu_rl'");
    unbinder.dituRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ditu_rl1 = finder.castView(finder.findRequiredView(source, R.id.ditu_rl1, "field 'ditu_rl1'"), R.id.ditu_rl1, "field 'ditu_rl1'");
    target.check_juli = finder.castView(finder.findRequiredView(source, R.id.check_juli, "field 'check_juli'"), R.id.check_juli, "field 'check_juli'");
    target.metertext = finder.castView(finder.findRequiredView(source, R.id.metertext, "field 'metertext'"), R.id.metertext, "field 'metertext'");
    target.check_ditu = finder.castView(finder.findRequiredView(source, R.id.check_ditu, "field 'check_ditu'"), R.id.check_ditu, "field 'check_ditu'");
    view = finder.findRequiredView(source, R.id.ditu_text, "field 'ditu_text' and method 'onViewClicked'");
    target.ditu_text = finder.castView(view, R.id.ditu_text, "field 'ditu_text'");
    unbinder.dituTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sub_baocun, "field 'sub_baocun' and method 'onViewClicked'");
    target.sub_baocun = finder.castView(view, R.id.sub_baocun, "field 'sub_baocun'");
    unbinder.subBaocunView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  /**
   * Kept as a separate factory method so a subclass can return its own InnerUnbinder subclass;
   * bind fills whatever this returns with the clicked views.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target and the five views that received listeners; bind writes each package-private
   * view field right after setting that view's listener.
   */
  protected static class InnerUnbinder<T extends PeisongRangeActivity> implements Unbinder {
    private T target;

    View titleBackView;

    View juliRlView;

    View dituRlView;

    View dituTextView;

    View subBaocunView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a second call throws instead of touching views
      // that were already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    /**
     * Detaches each listener and nulls each field set in bind, in the same order, so the views
     * stop referencing the activity through their listeners and the activity stops holding the
     * views.
     */
    protected void unbind(T target) {
      titleBackView.setOnClickListener(null);
      target.title_back = null;
      target.title_name = null;
      juliRlView.setOnClickListener(null);
      target.juli_rl = null;
      target.juli_rl1 = null;
      dituRlView.setOnClickListener(null);
      target.ditu_rl = null;
      target.ditu_rl1 = null;
      target.check_juli = null;
      target.metertext = null;
      target.check_ditu = null;
      dituTextView.setOnClickListener(null);
      target.ditu_text = null;
      subBaocunView.setOnClickListener(null);
      target.sub_baocun = null;
    }
  }
}
