/*
 * Binds OrderContxtActivity's back button, title, text field, counter and submit button with
 * Butter Knife, wiring back and submit to onViewClicked through debouncing listeners. Those two
 * views are stored in the returned InnerUnbinder so unbind can remove their listeners before
 * nulling each field; unbind succeeds once and throws if called again.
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

public class OrderContxtActivity$$ViewBinder<T extends com.synorio.shops.activity.OrderContxtActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // A required lookup fails at bind time with the quoted description when the layout lacks the
    // id.
    view = finder.findRequiredView(source, R.id.title_back, "field 'title_back' and method 'onViewClicked'");
    target.title_back = finder.castView(view, R.id.title_back, "field 'title_back'");
    unbinder.titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title_name id is bound into the field titleName, so the id and field names differ here.
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    target.titleName = finder.castView(view, R.id.title_name, "field 'titleName'");
    view = finder.findRequiredView(source, R.id.et_declare, "field 'et_declare'");
    target.et_declare = finder.castView(view, R.id.et_declare, "field 'et_declare'");
    view = finder.findRequiredView(source, R.id.declare_count, "field 'declare_count'");
    target.declare_count = finder.castView(view, R.id.declare_count, "field 'declare_count'");
    // The submit view is cast into a Button field and shares onViewClicked with the back button.
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tv_submit' and method 'onViewClicked'");
    target.tv_submit = finder.castView(view, R.id.tv_submit, "field 'tv_submit'");
    unbinder.submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected factory so a subclass can return its own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends com.synorio.shops.activity.OrderContxtActivity> implements Unbinder {
    private T target;

    View titleBackView;

    View submitView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // After the first unbind the target is null, so a repeated call throws
      // IllegalStateException.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    /**
     * Listeners are cleared on the two stored views, then each bound field is set to null.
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
