/*
 * Binds the promotion-person list screen's views to the activity's fields and routes three of
 * those views' clicks to the activity's onViewClicked. bind looks up each required view in the
 * source, casts it to the field's declared type and stores it on the target. Each clickable view
 * is also stored in an InnerUnbinder, so unbind can later remove its listener. unbind clears every
 * bound field and listener, and it may run only once per bind.
 */
package com.synorio.shops.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.synorio.shops.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class PromotionPersonActivity$$ViewBinder<T extends com.synorio.shops.activity.PromotionPersonActivity>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Views that carry a click handler are kept in a local so the same instance can be cast to the
    // field, stored in the unbinder and given a listener.
    view = finder.findRequiredView(source, R.id.title_back, "field 'title_back' and method 'onViewClicked'");
    target.title_back = (ImageView) finder.castView(view, R.id.title_back, "field 'title_back'");
    unbinder.titleBackView = view;
    // DebouncingOnClickListener drops repeat clicks that land in quick succession, so a double tap
    // on back, reload or add runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler need only the lookup and the cast, so nothing about them is kept
    // in the unbinder.
    target.title_name = (TextView) finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'title_name'"), R.id.title_name, "field 'title_name'");
    target.srlRefresh = (SmartRefreshLayout) finder.castView(finder.findRequiredView(source, R.id.srlRefresh, "field 'srlRefresh'"), R.id.srlRefresh, "field 'srlRefresh'");
    target.recyclerView = (RecyclerView) finder.castView(finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'");
    target.nodata = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.nodata, "field 'nodata'"), R.id.nodata, "field 'nodata'");
    view = finder.findRequiredView(source, R.id.bt_reload, "field 'bt_reload' and method 'onViewClicked'");
    target.bt_reload = (Button) finder.castView(view, R.id.bt_reload, "field 'bt_reload'");
    unbinder.btReloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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

  /**
   * Holds the target plus the three clickable views, whose listeners must be removed on unbind.
   */
  protected static class InnerUnbinder<T extends com.synorio.shops.activity.PromotionPersonActivity> implements Unbinder {
    private T target;

    View titleBackView;

    View btReloadView;

    View addTextView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A null target means unbind already ran; a second call throws instead of silently clearing
      // again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      // Listeners are removed through the saved views, because the matching target fields are
      // nulled in the same pass.
      titleBackView.setOnClickListener(null);
      target.title_back = null;
      target.title_name = null;
      target.srlRefresh = null;
      target.recyclerView = null;
      target.nodata = null;
      btReloadView.setOnClickListener(null);
      target.bt_reload = null;
      addTextView.setOnClickListener(null);
      target.add_text = null;
    }
  }
}
