/*
 * Wires AddCloudPrintActivity's views for ButterKnife. bind looks up each required view in source
 * by id and casts it into the matching target field. The title back view, the factory chooser and
 * the add button also get a debouncing click listener that forwards to target.onViewClicked. Those
 * three clickable views are kept in an InnerUnbinder, so unbind can later detach their listeners
 * and null every bound field. Binding has to run after the layout is set, because each lookup
 * fails with its description string if its id is absent.
 */
package com.synorio.shops.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.synorio.shops.R;

public class AddCloudPrintActivity$$ViewBinder<T extends AddCloudPrintActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
     // Created first so that each clickable view can be recorded on it as soon as it is bound.
     InnerUnbinder<T> unbinder = createUnbinder(target);
     View view;
    view = finder.findRequiredView(source, R.id.title_back, "field 'ibBack' and method 'onViewClicked'");
    target.ibBack = (ImageView) finder.castView(view, R.id.title_back, "field 'ibBack'");
    unbinder.titleBackView = view;
    // DebouncingOnClickListener drops clicks that come too quickly after one another, so a double
    // tap does not reach onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = (TextView) finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'tvTitle'"), R.id.title_name, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.choose_text, "field 'choose_text' and method 'onViewClicked'");
    target.choose_text = (TextView) finder.castView(view, R.id.choose_text, "field 'choose_text'");
    unbinder.chooseTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.zhongduan_text = (TextView) finder.castView(finder.findRequiredView(source, R.id.zhongduan_text, "field 'zhongduan_text'"), R.id.zhongduan_text, "field 'zhongduan_text'");
    target.mishi_text = (TextView) finder.castView(finder.findRequiredView(source, R.id.mishi_text, "field 'mishi_text'"), R.id.mishi_text, "field 'mishi_text'");
    view = finder.findRequiredView(source, R.id.add_text, "field 'add_text' and method 'onViewClicked'");
    target.add_text = (Button) finder.castView(view, R.id.add_text, "field 'add_text'");
    unbinder.addTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends AddCloudPrintActivity> implements Unbinder {
    private T target;

    View titleBackView;

    View chooseTextView;

    View addTextView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, because target is set to null after the first one completes.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Protected so that a subclass unbinder can clear further fields. It relies on bind having
     * stored all three clickable views, since it calls setOnClickListener on each of them.
     */
    protected void unbind(T target) {
      titleBackView.setOnClickListener(null);
      target.ibBack = null;
      target.tvTitle = null;
      chooseTextView.setOnClickListener(null);
      target.choose_text = null;
      target.zhongduan_text = null;
      target.mishi_text = null;
      addTextView.setOnClickListener(null);
      target.add_text = null;
    }
  }
}
