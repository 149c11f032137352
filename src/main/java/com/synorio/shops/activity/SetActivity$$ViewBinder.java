/*
 * Binds the views of a SetActivity to its fields and sends clicks on five of them to the
 * activity's onClick, each through a debouncing listener. bind looks up each required view by id
 * through the Finder, casts it into the matching target field, and records each clickable view on
 * an InnerUnbinder. unbind later uses those recorded views to detach the listeners, then nulls
 * every bound field. An unbinder can be used once: a second unbind finds the target cleared and
 * throws.
 */
package com.synorio.shops.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.synorio.shops.R;

public class SetActivity$$ViewBinder<T extends SetActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that each clickable view can be stored on it as soon as it
    // is bound.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field and method, so a missing id produces an error message
    // that points at them.
    view = finder.findRequiredView(source, R.id.title_back, "field 'ibBack' and method 'onClick'");
    target.ibBack = finder.castView(view, R.id.title_back, "field 'ibBack'");
    // The raw view is kept apart from the target field so its listener can still be cleared after
    // unbind nulls that field.
    unbinder.titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // title_name and dqbb have no click handler, so no view is recorded for them and unbind only
    // nulls their fields.
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
    view = finder.findRequiredView(source, R.id.ll_lxg, "field 'll_lxg' and method 'onClick'");
    target.ll_lxg = finder.castView(view, R.id.ll_lxg, "field 'll_lxg'");
    unbinder.llLxgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_shoppro, "field 'll_shoppro' and method 'onClick'");
    target.ll_shoppro = finder.castView(view, R.id.ll_shoppro, "field 'll_shoppro'");
    unbinder.llShopproView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_yinsipro, "field 'll_yinsipro' and method 'onClick'");
    target.ll_yinsipro = finder.castView(view, R.id.ll_yinsipro, "field 'll_yinsipro'");
    unbinder.llYinsiproView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_zhuxiao, "field 'll_zhuxiao' and method 'onClick'");
    target.ll_zhuxiao = finder.castView(view, R.id.ll_zhuxiao, "field 'll_zhuxiao'");
    unbinder.llZhuxiaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dqbb, "field 'dqbb'");
    target.dqbb = finder.castView(view, R.id.dqbb, "field 'dqbb'");
    return unbinder;
  }

  /**
   * Subclasses can override this hook to supply their own unbinder type.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends SetActivity> implements Unbinder {
    private T target;

    /**
     * Holds the view with the title_back id, kept only so unbind can remove its click listener.
     */
    View titleBackView;

    View llLxgView;

    View llShopproView;

    View llYinsiproView;

    View llZhuxiaoView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A null target means unbind already ran once for this binding, so a repeat call fails here
      // instead of reaching the null fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // The target is cleared only after unbind(target) returns, so if that call throws, the
      // binding still counts as active.
      this.target = null;
    }

    /**
     * Each listener is removed before its field is nulled, following the same view order as bind.
     */
    protected void unbind(T target) {
      titleBackView.setOnClickListener(null);
      target.ibBack = null;
      target.title_name = null;
      llLxgView.setOnClickListener(null);
      target.ll_lxg = null;
      llShopproView.setOnClickListener(null);
      target.ll_shoppro = null;
      llYinsiproView.setOnClickListener(null);
      target.ll_yinsipro = null;
      llZhuxiaoView.setOnClickListener(null);
      target.ll_zhuxiao = null;
      target.dqbb = null;
    }
  }
}
