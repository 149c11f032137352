/*
 * Binds PaotuiManagerDetailActivity's view fields from its inflated layout and returns an Unbinder
 * that undoes the binding. bind looks up each required view by id, casts it to the field's type
 * and assigns it to the target. Three views also get debounced click listeners that all forward to
 * target.onViewClicked. Those three views are kept on the InnerUnbinder so unbind can detach their
 * listeners. A second unbind call throws, because the first call clears the stored target.
 */
package com.synorio.shops.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.synorio.shops.R;

public class PaotuiManagerDetailActivity$$ViewBinder<T extends PaotuiManagerDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // createUnbinder is a protected hook, so a subclass of this binder can return its own
    // InnerUnbinder subclass with extra cleanup.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent from the layout, and the description string
    // names the field and handler in that error. The layout must therefore contain every id bound
    // here.
    view = finder.findRequiredView(source, R.id.title_back, "field 'title_back' and method 'onViewClicked'");
    target.title_back = finder.castView(view, R.id.title_back, "field 'title_back'");
    // The raw view is kept on the unbinder so its listener can be removed even after the target's
    // field has been nulled.
    unbinder.titleBackView = view;
    // The debouncing listener filters rapid repeated taps, so a quick double tap reaches
    // onViewClicked once. The same filtering applies to the other two clickable views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handling are only assigned to the target and not stored on the unbinder,
    // since there is no listener to detach.
    target.title_name = finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'title_name'"), R.id.title_name, "field 'title_name'");
    target.shop_name = finder.castView(finder.findRequiredView(source, R.id.shop_name, "field 'shop_name'"), R.id.shop_name, "field 'shop_name'");
    target.shop_address = finder.castView(finder.findRequiredView(source, R.id.shop_address, "field 'shop_address'"), R.id.shop_address, "field 'shop_address'");
    target.shop_phone = finder.castView(finder.findRequiredView(source, R.id.shop_phone, "field 'shop_phone'"), R.id.shop_phone, "field 'shop_phone'");
    target.shop_personname = finder.castView(finder.findRequiredView(source, R.id.shop_personname, "field 'shop_personname'"), R.id.shop_personname, "field 'shop_personname'");
    target.shop_fenlei = finder.castView(finder.findRequiredView(source, R.id.shop_fenlei, "field 'shop_fenlei'"), R.id.shop_fenlei, "field 'shop_fenlei'");
    view = finder.findRequiredView(source, R.id.fenlei_rl, "field 'fenlei_rl' and method 'onViewClicked'");
    target.fenlei_rl = finder.castView(view, R.id.fenlei_rl, "field 'fenlei_rl'");
    unbinder.fenleiRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_ruzhu, "field 'tv_ruzhu' and method 'onViewClicked'");
    target.tv_ruzhu = finder.castView(view, R.id.tv_ruzhu, "field 'tv_ruzhu'");
    unbinder.tvRuzhuView = view;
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
   * Holds the target until unbind. Its view fields are package-private so that bind can fill them
   * directly.
   */
  protected static class InnerUnbinder<T extends PaotuiManagerDetailActivity> implements Unbinder {
    private T target;

    View titleBackView;

    View fenleiRlView;

    View tvRuzhuView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A null target means unbind already ran; calling it again is rejected.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Clearing the target marks the bindings as released and drops this object's reference to
      // the activity.
      this.target = null;
    }

    /**
     * Detaches the three listeners and nulls every field that bind assigned; a subclass overriding
     * this should call it to keep that cleanup.
     */
    protected void unbind(T target) {
      titleBackView.setOnClickListener(null);
      target.title_back = null;
      target.title_name = null;
      target.shop_name = null;
      target.shop_address = null;
      target.shop_phone = null;
      target.shop_personname = null;
      target.shop_fenlei = null;
      fenleiRlView.setOnClickListener(null);
      target.fenlei_rl = null;
      tvRuzhuView.setOnClickListener(null);
      target.tv_ruzhu = null;
    }
  }
}
