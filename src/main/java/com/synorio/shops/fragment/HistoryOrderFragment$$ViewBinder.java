/*
 * Binds the views of HistoryOrderFragment's inflated layout into its fields, sends clicks on the
 * two header areas to the fragment's onClick, and returns an unbinder that undoes all of it. bind
 * looks up each id as a required view and casts it to the field's type. It also keeps the two
 * clickable views on the unbinder so their listeners can be removed later. The unbinder forgets
 * its target after the first unbind, so a second call throws.
 */
package com.synorio.shops.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.synorio.shops.R;
import com.synorio.shops.widget.NoSlideViewPager;

public class HistoryOrderFragment$$ViewBinder<T extends HistoryOrderFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails when the id is not in the layout. The untyped view is stored on the
    // unbinder because unbind needs it to detach the listener.
    unbinder.llPtView = finder.findRequiredView(source, R.id.ll_pt, "field 'll_pt' and method 'onClick'");
    target.ll_pt = finder.castView(unbinder.llPtView, R.id.ll_pt, "field 'll_pt'");
    // DebouncingOnClickListener collapses rapid repeated taps, so a quick double tap reaches
    // onClick once.
    unbinder.llPtView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    unbinder.llDyView = finder.findRequiredView(source, R.id.ll_dy, "field 'll_dy' and method 'onClick'");
    target.ll_dy = finder.castView(unbinder.llDyView, R.id.ll_dy, "field 'll_dy'");
    unbinder.llDyView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.pt_text = finder.castView(finder.findRequiredView(source, R.id.pt_text, "field 'pt_text'"), R.id.pt_text, "field 'pt_text'");
    target.dy_text = finder.castView(finder.findRequiredView(source, R.id.dy_text, "field 'dy_text'"), R.id.dy_text, "field 'dy_text'");
    target.imgbg1 = finder.castView(finder.findRequiredView(source, R.id.imgbg1, "field 'imgbg1'"), R.id.imgbg1, "field 'imgbg1'");
    target.imgbg2 = finder.castView(finder.findRequiredView(source, R.id.imgbg2, "field 'imgbg2'"), R.id.imgbg2, "field 'imgbg2'");
    target.viewPage = finder.castView(finder.findRequiredView(source, R.id.view_page, "field 'viewPage'"), R.id.view_page, "field 'viewPage'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends HistoryOrderFragment> implements Unbinder {
    private T target;

    View llPtView;

    View llDyView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // target is set to null after the first unbind, so a repeated call throws here instead of
      // touching the fragment's fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    /**
     * Removes both click listeners first, so the views stop calling into the fragment, then clears
     * every field that bind set.
     */
    protected void unbind(T target) {
      llPtView.setOnClickListener(null);
      target.ll_pt = null;
      llDyView.setOnClickListener(null);
      target.ll_dy = null;
      target.pt_text = null;
      target.dy_text = null;
      target.imgbg1 = null;
      target.imgbg2 = null;
      target.viewPage = null;
    }
  }
}
