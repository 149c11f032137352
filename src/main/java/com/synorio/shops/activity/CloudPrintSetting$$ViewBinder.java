/*
 * Binds the views of CloudPrintSetting by resource id into its package-private fields and sends
 * clicks on four of them (back, the two checkboxes and the add button) to target.onViewClicked.
 * bind returns an InnerUnbinder that keeps those four views, so it can detach their listeners
 * after the target's fields are cleared. bind must run once the activity's layout is set, because
 * every lookup is required. The unbinder holds the target until unbind is called, and it can be
 * called only once.
 */
package com.synorio.shops.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.synorio.shops.R;

public class CloudPrintSetting$$ViewBinder<T extends CloudPrintSetting> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // createUnbinder is protected, so a subclass can return its own InnerUnbinder that clears
    // extra bindings.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names both the field and the click method, so a failed lookup or cast
    // reports which binding broke.
    view = finder.findRequiredView(source, R.id.title_back, "field 'ibBack' and method 'onViewClicked'");
    target.ibBack = finder.castView(view, R.id.title_back, "field 'ibBack'");
    // The view is also kept on the unbinder because unbind nulls the target's field but still
    // needs the view to remove this listener.
    unbinder.titleBackView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view is bound without a listener, so the unbinder does not record it and unbind only
    // nulls the field.
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'tvTitle'"), R.id.title_name, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.checkBox, "field 'checkBox' and method 'onViewClicked'");
    target.checkBox = finder.castView(view, R.id.checkBox, "field 'checkBox'");
    unbinder.checkBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.checkBox1, "field 'checkBox1' and method 'onViewClicked'");
    target.checkBox1 = finder.castView(view, R.id.checkBox1, "field 'checkBox1'");
    unbinder.checkBox1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These four bindings have no click handling and are cleared in unbind by nulling their fields
    // alone.
    target.recyclerView = finder.castView(finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'");
    target.nodata = finder.castView(finder.findRequiredView(source, R.id.nodata, "field 'nodata'"), R.id.nodata, "field 'nodata'");
    target.is_show = finder.castView(finder.findRequiredView(source, R.id.is_show, "field 'is_show'"), R.id.is_show, "field 'is_show'");
    target.bt_reload = finder.castView(finder.findRequiredView(source, R.id.bt_reload, "field 'bt_reload'"), R.id.bt_reload, "field 'bt_reload'");
    view = finder.findRequiredView(source, R.id.add_text, "field 'add_text' and method 'onViewClicked'");
    target.add_text = finder.castView(view, R.id.add_text, "field 'add_text'");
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
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends CloudPrintSetting> implements Unbinder {
    private T target;

    View titleBackView;

    View checkBoxView;

    View checkBox1View;

    View addTextView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // The target is nulled after the first unbind, so a second call reaches this throw instead
      // of touching views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    /**
     * Only the four views recorded in bind have their listeners removed. Every other binding is
     * released by nulling the field.
     */
    protected void unbind(T target) {
      titleBackView.setOnClickListener(null);
      target.ibBack = null;
      target.tvTitle = null;
      checkBoxView.setOnClickListener(null);
      target.checkBox = null;
      checkBox1View.setOnClickListener(null);
      target.checkBox1 = null;
      target.recyclerView = null;
      target.nodata = null;
      target.is_show = null;
      target.bt_reload = null;
      addTextView.setOnClickListener(null);
      target.add_text = null;
    }
  }
}
