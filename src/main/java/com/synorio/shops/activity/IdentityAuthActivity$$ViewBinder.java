/*
 * Butter Knife binder that looks up the activity's four required views in the source, casts them
 * into the activity's fields, and routes clicks on the back view to onViewClicked through a
 * debouncing listener. bind returns an InnerUnbinder that keeps the clicked view so its listener
 * can be detached later. unbind then clears the listener and nulls the fields, and it may run only
 * once.
 */
package com.synorio.shops.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.synorio.shops.R;
import com.synorio.shops.widget.PointProcessBar;

public class IdentityAuthActivity$$ViewBinder<T extends IdentityAuthActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with this description when the id is absent, so a layout without
    // title_back stops binding here.
    view = finder.findRequiredView(source, R.id.title_back, "field 'title_back' and method 'onViewClicked'");
    target.title_back = finder.<ImageView>castView(view, R.id.title_back, "field 'title_back'");
    // Kept on the unbinder so unbind can clear the listener after the target's field has been
    // nulled.
    unbinder.titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.title_name = finder.<TextView>castView(finder.findRequiredView(source, R.id.title_name, "field 'title_name'"), R.id.title_name, "field 'title_name'");
    target.pointprocessbar = finder.<PointProcessBar>castView(finder.findRequiredView(source, R.id.pointprocessbar, "field 'pointprocessbar'"), R.id.pointprocessbar, "field 'pointprocessbar'");
    target.fragment_content = finder.<FrameLayout>castView(finder.findRequiredView(source, R.id.fragment_content, "field 'fragment_content'"), R.id.fragment_content, "field 'fragment_content'");
    return unbinder;
  }

  /**
   * Subclass binders can override this to return an unbinder that also clears their own bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends IdentityAuthActivity> implements Unbinder {
    private T target;

    View titleBackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first call, so a second unbind throws here instead of running
      // again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // Clearing the listener drops the anonymous listener that captures the activity.
      titleBackView.setOnClickListener(null);
      target.title_back = null;
      target.title_name = null;
      target.pointprocessbar = null;
      target.fragment_content = null;
    }
  }
}
