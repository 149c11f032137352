/*
 * Binds PrintDetailActivity's back button, title and two text views by resource id. Some field
 * names differ from their ids: ibBack comes from title_back and tvTitle from title_name. Only the
 * back button gets a debouncing listener that forwards to onViewClicked. The returned
 * InnerUnbinder therefore keeps just that one view and clears its listener when unbinding.
 */
package com.synorio.shops.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.synorio.shops.R;

public class PrintDetailActivity$$ViewBinder<T extends PrintDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.title_back, "field 'ibBack' and method 'onViewClicked'");
    target.ibBack = finder.castView(view, R.id.title_back, "field 'ibBack'");
    unbinder.titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'tvTitle'"), R.id.title_name, "field 'tvTitle'");
    target.machine_code = finder.castView(finder.findRequiredView(source, R.id.machine_code, "field 'machine_code'"), R.id.machine_code, "field 'machine_code'");
    target.mkey = finder.castView(finder.findRequiredView(source, R.id.mkey, "field 'mkey'"), R.id.mkey, "field 'mkey'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends PrintDetailActivity> implements Unbinder {
    private T target;

    View titleBackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // The first unbind nulls target, so calling unbind a second time throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    /**
     * Removes the back button's listener and nulls all four fields set by bind.
     */
    protected void unbind(T target) {
      titleBackView.setOnClickListener(null);
      target.ibBack = null;
      target.tvTitle = null;
      target.machine_code = null;
      target.mkey = null;
    }
  }
}
