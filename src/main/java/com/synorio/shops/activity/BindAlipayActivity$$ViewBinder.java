/*
 * Binds the activity's views to its fields once the layout is in place, and sends clicks on the
 * back and submit views to the activity's one click handler. bind finds each required view by id
 * through the Finder, casts it into the matching target field, and records the two clickable views
 * on the unbinder. Later, unbind detaches those listeners and nulls every field. Each binding can
 * be unbound once; a second call throws.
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

public class BindAlipayActivity$$ViewBinder<T extends BindAlipayActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be stored on it as soon as it is
    // found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field and method that ButterKnife reports when this id is
    // absent from the inflated layout, so every id listed here must exist in it.
    view = finder.findRequiredView(source, R.id.title_back, "field 'title_back' and method 'onViewClicked'");
    target.title_back = (ImageView) finder.castView(view, R.id.title_back, "field 'title_back'");
    unbinder.titleBackView = view;
    // Both click listeners forward to the same onViewClicked, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = (TextView) finder.castView(view, R.id.title_name, "field 'title_name'");
    view = finder.findRequiredView(source, R.id.ali_name, "field 'ali_name'");
    target.ali_name = (EditText) finder.castView(view, R.id.ali_name, "field 'ali_name'");
    view = finder.findRequiredView(source, R.id.ali_cardnum, "field 'ali_cardnum'");
    target.ali_cardnum = (EditText) finder.castView(view, R.id.ali_cardnum, "field 'ali_cardnum'");
    view = finder.findRequiredView(source, R.id.ali_phonenum, "field 'ali_phonenum'");
    target.ali_phonenum = (EditText) finder.castView(view, R.id.ali_phonenum, "field 'ali_phonenum'");
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tv_submit' and method 'onViewClicked'");
    target.tv_submit = (Button) finder.castView(view, R.id.tv_submit, "field 'tv_submit'");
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
   * Protected factory, so a subclass of this binder can supply its own InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends BindAlipayActivity> implements Unbinder {
    private T target;

    View titleBackView;

    View submitView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks the binding as already cleared, so calling unbind a second time fails
      // here instead of touching released views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * The listener views are read from the unbinder's own fields, not from the target, so their
     * listeners can be removed in the same pass that nulls the target fields.
     */
    protected void unbind(T target) {
      titleBackView.setOnClickListener(null);
      target.title_back = null;

      target.title_name = null;

      target.ali_name = null;

      target.ali_cardnum = null;

      target.ali_phonenum = null;

      submitView.setOnClickListener(null);
      target.tv_submit = null;

    }
  }
}
