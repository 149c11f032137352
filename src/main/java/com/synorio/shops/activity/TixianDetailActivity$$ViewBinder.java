/*
 * Wires the views of the withdrawal-details screen into its activity, and later removes that
 * wiring. bind looks up each required view by id in the source and casts it into the matching
 * target field. The back arrow, fill-all text, submit button and account-binding link each get a
 * debounced listener that forwards to target.onViewClicked, which switches on the view id. Those
 * four views are also kept on the unbinder, so unbind can detach their listeners and then null
 * every target field.
 */
package com.synorio.shops.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.synorio.shops.R;

public class TixianDetailActivity$$ViewBinder<T extends TixianDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded on it as soon as it is
    // found. createUnbinder is a protected hook that a subclass may override to supply its own
    // unbinder.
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
    target.price = finder.castView(finder.findRequiredView(source, R.id.price, "field 'price'"), R.id.price, "field 'price'");
    view = finder.findRequiredView(source, R.id.allmoney, "field 'allmoney' and method 'onViewClicked'");
    target.allmoney = finder.castView(view, R.id.allmoney, "field 'allmoney'");
    unbinder.allmoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.text = finder.castView(finder.findRequiredView(source, R.id.text, "field 'text'"), R.id.text, "field 'text'");
    view = finder.findRequiredView(source, R.id.save, "field 'save' and method 'onViewClicked'");
    target.save = finder.castView(view, R.id.save, "field 'save'");
    unbinder.saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.min_money = finder.castView(finder.findRequiredView(source, R.id.min_money, "field 'min_money'"), R.id.min_money, "field 'min_money'");
    target.is_show = finder.castView(finder.findRequiredView(source, R.id.is_show, "field 'is_show'"), R.id.is_show, "field 'is_show'");
    view = finder.findRequiredView(source, R.id.gotozfb, "field 'gotozfb' and method 'onViewClicked'");
    target.gotozfb = finder.castView(view, R.id.gotozfb, "field 'gotozfb'");
    unbinder.gotozfbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  /**
   * Returns a fresh unbinder that holds the target until unbind is called.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Keeps the bound activity plus only the views that carry listeners, since those listeners must
   * be detached. Views without listeners are cleared through the target's fields alone.
   */
  protected static class InnerUnbinder<T extends TixianDetailActivity> implements Unbinder {
    private T target;

    View titleBackView;

    View allmoneyView;

    View saveView;

    View gotozfbView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the bound flag: it is set to null after the first unbind, so a second
      // call fails here instead of touching the views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are removed along with the fields because each anonymous listener captures target.
     * The set of fields nulled here matches exactly the set that bind assigns.
     */
    protected void unbind(T target) {
      titleBackView.setOnClickListener(null);
      target.title_back = null;
      target.title_name = null;
      target.price = null;
      allmoneyView.setOnClickListener(null);
      target.allmoney = null;
      target.text = null;
      saveView.setOnClickListener(null);
      target.save = null;
      target.min_money = null;
      target.is_show = null;
      gotozfbView.setOnClickListener(null);
      target.gotozfb = null;
    }
  }
}
