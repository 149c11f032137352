/*
 * Binds OperateDataActivity's views and clicks through the Butter Knife library. bind finds each
 * required view by id, casts it into the matching activity field and, for the back button and both
 * date labels, sets a debouncing listener that forwards to onViewClicked. Those three clickable
 * views are kept in the returned InnerUnbinder, because unbinding must clear their listeners as
 * well as null every bound field. The unbinder works once; a second unbind call throws.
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

public class OperateDataActivity$$ViewBinder<T extends com.synorio.shops.activity.OperateDataActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be stored in it as soon as it is
    // found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted description when the layout lacks the id, so a
    // missing view shows up at bind time rather than as a later null field.
    view = finder.findRequiredView(source, R.id.title_back, "field 'title_back' and method 'onViewClicked'");
    target.title_back = finder.castView(view, R.id.title_back, "field 'title_back'");
    unbinder.titleBackView = view;
    // DebouncingOnClickListener drops rapid repeat clicks; all three clickable views share the one
    // onViewClicked, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
    view = finder.findRequiredView(source, R.id.begintext, "field 'begintext' and method 'onViewClicked'");
    target.begintext = finder.castView(view, R.id.begintext, "field 'begintext'");
    unbinder.beginTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.endtext, "field 'endtext' and method 'onViewClicked'");
    target.endtext = finder.castView(view, R.id.endtext, "field 'endtext'");
    unbinder.endTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The five figure labels are plain fields with no listener, so the unbinder does not need to
    // keep them.
    view = finder.findRequiredView(source, R.id.order_count, "field 'order_count_ly'");
    target.order_count_ly = finder.castView(view, R.id.order_count, "field 'order_count_ly'");
    view = finder.findRequiredView(source, R.id.reality_amount, "field 'reality_amount_ly'");
    target.reality_amount_ly = finder.castView(view, R.id.reality_amount, "field 'reality_amount_ly'");
    view = finder.findRequiredView(source, R.id.shipping_fee, "field 'shipping_fee_ly'");
    target.shipping_fee_ly = finder.castView(view, R.id.shipping_fee, "field 'shipping_fee_ly'");
    view = finder.findRequiredView(source, R.id.total_amount, "field 'total_amount_ly'");
    target.total_amount_ly = finder.castView(view, R.id.total_amount, "field 'total_amount_ly'");
    view = finder.findRequiredView(source, R.id.avg_amount, "field 'avg_amount_ly'");
    target.avg_amount_ly = finder.castView(view, R.id.avg_amount, "field 'avg_amount_ly'");
    return unbinder;
  }

  /**
   * Protected factory so a subclass can supply its own InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends com.synorio.shops.activity.OperateDataActivity> implements Unbinder {
    private T target;

    View titleBackView;

    View beginTextView;

    View endTextView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is read into a local and nulled after unbinding, which makes unbind one-shot:
      // the null check turns a second call into an IllegalStateException.
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    /**
     * Listeners are removed from the stored views before the fields are nulled, so those views
     * stop calling into the activity.
     */
    protected void unbind(T target) {
      titleBackView.setOnClickListener(null);
      target.title_back = null;
      target.title_name = null;
      beginTextView.setOnClickListener(null);
      target.begintext = null;
      endTextView.setOnClickListener(null);
      target.endtext = null;
      target.order_count_ly = null;
      target.reality_amount_ly = null;
      target.shipping_fee_ly = null;
      target.total_amount_ly = null;
      target.avg_amount_ly = null;
    }
  }
}
