/*
 * Wires the fragment's two layout views and clears them again. bind finds each required view by
 * id, casts it and stores it on the target, then returns an unbinder that holds the target until
 * unbind nulls both fields.
 */
package com.synorio.shops.fragment;

import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.synorio.shops.R;
import com.synorio.shops.widget.ProgressWebView;

public class CaigouMangerFragment$$ViewBinder<T extends CaigouMangerFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView throws when the id is absent from source, so a layout lacking either view
    // fails here instead of leaving a null field.
    target.web_id = (ProgressWebView) finder.castView(finder.findRequiredView(source, R.id.web_id, "field 'web_id'"), R.id.web_id, "field 'web_id'");
    target.nonetlayout = (RelativeLayout) finder.castView(finder.findRequiredView(source, R.id.nonetlayout, "field 'nonetlayout'"), R.id.nonetlayout, "field 'nonetlayout'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends CaigouMangerFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // The target is nulled after the first unbind, so a second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.web_id = null;
      target.nonetlayout = null;
    }
  }
}
