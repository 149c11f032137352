/*
 * Wires the account-closing screen's back arrow, title and confirm button into its activity. bind
 * finds each required view by id and casts it into its target field. For the back arrow and the
 * confirm button it also installs a debounced listener that forwards to target.onViewClicked.
 * Those two views are kept on the unbinder so unbind can remove their listeners before nulling the
 * fields.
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

public class ZhuxiaoActivity$$ViewBinder<T extends ZhuxiaoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be stored on it as it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.title_back, "field 'title_back' and method 'onViewClicked'");
    target.title_back = finder.castView(view, R.id.title_back, "field 'title_back'");
    unbinder.titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.title_name = finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'title_name'"), R.id.title_name, "field 'title_name'");
    view = finder.findRequiredView(source, R.id.save, "field 'save' and method 'onViewClicked'");
    target.save = finder.castView(view, R.id.save, "field 'save'");
    unbinder.saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * target acts as the bound flag: unbind nulls it after clearing, so a repeat call throws
   * IllegalStateException rather than acting on released views.
   */
  protected static class InnerUnbinder<T extends ZhuxiaoActivity> implements Unbinder {
    private T target;

    View titleBackView;

    View saveView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Removes both listeners, which capture target, and clears exactly the three fields that bind
     * assigned.
     */
    protected void unbind(T target) {
      titleBackView.setOnClickListener(null);
      target.title_back = null;
      target.title_name = null;
      saveView.setOnClickListener(null);
      target.save = null;
    }
  }
}
