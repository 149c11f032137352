/*
 * Binds the views of the fragment's layout into the target's fields and sends clicks on six of
 * them to the fragment's single onClick(View) method. bind looks up each required view by id in
 * the source and casts it into the matching field. For each clickable view it attaches a
 * debouncing listener that forwards to target.onClick. The clickable views are also recorded on
 * the returned InnerUnbinder, whose unbind() later detaches those listeners and nulls the fields,
 * and it can succeed only once per bind.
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

public class ReceiveOrderFragment$$ViewBinder<T extends ReceiveOrderFragment> implements ViewBinder<T> {
  /**
   * Each lookup fails at once if its id is missing from the source, so every id listed here must
   * exist in the inflated layout; the description strings only name the field or method in that
   * failure message.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that each clickable view can be recorded on it right after
    // its listener is attached.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.ll_djd, "field 'll_djd' and method 'onClick'");
    target.ll_djd = finder.castView(view, R.id.ll_djd, "field 'll_djd'");
    // Stored apart from target.ll_djd so that unbind can still remove the listener from the view
    // itself.
    unbinder.djdView = view;
    // A debouncing listener ignores clicks that arrive before its shared enabled flag is reset on
    // the next main-thread pass, so a burst of taps on any of these views reaches onClick once;
    // the clicked view is passed on so onClick can tell the six apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_dfd, "field 'll_dfd' and method 'onClick'");
    target.ll_dfd = finder.castView(view, R.id.ll_dfd, "field 'll_dfd'");
    unbinder.dfdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_psz, "field 'll_psz' and method 'onClick'");
    target.ll_psz = finder.castView(view, R.id.ll_psz, "field 'll_psz'");
    unbinder.pszView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_tkz, "field 'll_tkz' and method 'onClick'");
    target.ll_tkz = finder.castView(view, R.id.ll_tkz, "field 'll_tkz'");
    unbinder.tkzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views get a field but no listener, so the unbinder only has to null their fields.
    target.djd_text = finder.castView(finder.findRequiredView(source, R.id.djd_text, "field 'djd_text'"), R.id.djd_text, "field 'djd_text'");
    target.dfd_text = finder.castView(finder.findRequiredView(source, R.id.dfd_text, "field 'dfd_text'"), R.id.dfd_text, "field 'dfd_text'");
    target.psz_text = finder.castView(finder.findRequiredView(source, R.id.psz_text, "field 'psz_text'"), R.id.psz_text, "field 'psz_text'");
    target.tkz_text = finder.castView(finder.findRequiredView(source, R.id.tkz_text, "field 'tkz_text'"), R.id.tkz_text, "field 'tkz_text'");
    target.imgbg1 = finder.castView(finder.findRequiredView(source, R.id.imgbg1, "field 'imgbg1'"), R.id.imgbg1, "field 'imgbg1'");
    target.imgbg2 = finder.castView(finder.findRequiredView(source, R.id.imgbg2, "field 'imgbg2'"), R.id.imgbg2, "field 'imgbg2'");
    target.imgbg4 = finder.castView(finder.findRequiredView(source, R.id.imgbg4, "field 'imgbg4'"), R.id.imgbg4, "field 'imgbg4'");
    target.imgbg6 = finder.castView(finder.findRequiredView(source, R.id.imgbg6, "field 'imgbg6'"), R.id.imgbg6, "field 'imgbg6'");
    target.text_num1 = finder.castView(finder.findRequiredView(source, R.id.text_num1, "field 'text_num1'"), R.id.text_num1, "field 'text_num1'");
    target.text_num2 = finder.castView(finder.findRequiredView(source, R.id.text_num2, "field 'text_num2'"), R.id.text_num2, "field 'text_num2'");
    target.text_num4 = finder.castView(finder.findRequiredView(source, R.id.text_num4, "field 'text_num4'"), R.id.text_num4, "field 'text_num4'");
    target.text_num6 = finder.castView(finder.findRequiredView(source, R.id.text_num6, "field 'text_num6'"), R.id.text_num6, "field 'text_num6'");
    target.viewPage = finder.castView(finder.findRequiredView(source, R.id.view_page, "field 'viewPage'"), R.id.view_page, "field 'viewPage'");
    // ll_dqh and ll_ysd get a click handler but no field on the target, so the unbinder's
    // reference is the only one kept to them.
    view = finder.findRequiredView(source, R.id.ll_dqh, "method 'onClick'");
    unbinder.dqhView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_ysd, "method 'onClick'");
    unbinder.ysdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target and the six click-bearing views between bind and unbind.
   */
  protected static class InnerUnbinder<T extends ReceiveOrderFragment> implements Unbinder {
    private T target;

    View djdView;

    View dfdView;

    View pszView;

    View tkzView;

    View dqhView;

    View ysdView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * The target doubles as a guard: the first call clears everything and then sets target to
     * null, so a second call throws instead of touching fields that are already null.
     */
    @Override public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    /**
     * Removes each of the six listeners as well as nulling the fields, so the views no longer hold
     * callbacks into the fragment.
     */
    protected void unbind(T target) {
      djdView.setOnClickListener(null);
      target.ll_djd = null;

      dfdView.setOnClickListener(null);
      target.ll_dfd = null;

      pszView.setOnClickListener(null);
      target.ll_psz = null;

      tkzView.setOnClickListener(null);
      target.ll_tkz = null;

      target.djd_text = null;
      target.dfd_text = null;
      target.psz_text = null;
      target.tkz_text = null;
      target.imgbg1 = null;
      target.imgbg2 = null;
      target.imgbg4 = null;
      target.imgbg6 = null;
      target.text_num1 = null;
      target.text_num2 = null;
      target.text_num4 = null;
      target.text_num6 = null;
      target.viewPage = null;

      dqhView.setOnClickListener(null);
      ysdView.setOnClickListener(null);
    }
  }
}
