/*
 * Binds the views of ExGoodsOrderContxtActivity's layout to its fields. Clicks on the back icon
 * and the submit button go to onViewClicked. bind looks up and casts each id, keeps the two
 * clickable views in an InnerUnbinder and returns it. Calling unbind detaches both listeners and
 * nulls all five fields. Calling it again throws.
 */
package com.synorio.shops.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.synorio.shops.R;

public class ExGoodsOrderContxtActivity$$ViewBinder<T extends ExGoodsOrderContxtActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws when the id is absent, so the layout must contain every view bound
    // here. The string only labels that error.
    view = finder.findRequiredView(source, R.id.title_back, "field 'title_back' and method 'onViewClicked'");
    target.title_back = (ImageView) finder.castView(view, R.id.title_back, "field 'title_back'");
    unbinder.titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleName = (TextView) finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'titleName'"), R.id.title_name, "field 'titleName'");
    // The text field and its counter are bound but get no listener here; the activity attaches its
    // own text watcher after binding.
    target.et_declare = (EditText) finder.castView(finder.findRequiredView(source, R.id.et_declare, "field 'et_declare'"), R.id.et_declare, "field 'et_declare'");
    target.declare_count = (TextView) finder.castView(finder.findRequiredView(source, R.id.declare_count, "field 'declare_count'"), R.id.declare_count, "field 'declare_count'");
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tv_submit' and method 'onViewClicked'");
    target.tv_submit = (Button) finder.castView(view, R.id.tv_submit, "field 'tv_submit'");
    // Saved so unbind can clear the submit listener even though the activity may have hidden the
    // button.
    unbinder.submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Ties one binding's activity to the clickable views whose listeners must be removed on release.
   */
  protected static class InnerUnbinder<T extends ExGoodsOrderContxtActivity> implements Unbinder {
    private T target;

    View titleBackView;

    View submitView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      T target = this.target;
      // A null target means bindings were already released, so a repeat call fails instead of
      // acting on stale views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    /**
     * Each clickable view loses its listener before its field is nulled, matching the order used
     * in bind.
     */
    protected void unbind(T target) {
      titleBackView.setOnClickListener(null);
      target.title_back = null;
      target.titleName = null;
      target.et_declare = null;
      target.declare_count = null;
      submitView.setOnClickListener(null);
      target.tv_submit = null;
    }
  }
}
