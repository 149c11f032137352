/*
 * Binds the fragment's views for Butter Knife. bind looks up each required view by resource id in
 * the source, casts it into the matching fragment field, and routes clicks on the commit button
 * and both card images to the fragment's single onClick. The returned InnerUnbinder keeps the
 * three clickable views so that unbind can detach their listeners and null every bound field. Call
 * unbind at most once, because a second call throws.
 */
package com.synorio.shops.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.synorio.shops.R;

public class IdentityInfoFragment$$ViewBinder<T extends IdentityInfoFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that each clickable view can be recorded on it as that view
    // is bound. Subclasses can override createUnbinder to supply their own unbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent from the layout. The description names both the
    // field and the method, so the error shows what needed the view.
    view = finder.findRequiredView(source, R.id.bt_commit_next, "field 'bt_commit_next' and method 'onClick'");
    target.bt_commit_next = finder.castView(view, R.id.bt_commit_next, "field 'bt_commit_next'");
    unbinder.btCommitNextView = view;
    // DebouncingOnClickListener drops clicks that follow each other in rapid succession, so a
    // double tap reaches onClick once. All three listeners call the same target.onClick, which
    // tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.add_cardface, "field 'add_cardface' and method 'onClick'");
    target.add_cardface = finder.castView(view, R.id.add_cardface, "field 'add_cardface'");
    unbinder.addCardfaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.add_cardback, "field 'add_cardback' and method 'onClick'");
    target.add_cardback = finder.castView(view, R.id.add_cardback, "field 'add_cardback'");
    unbinder.addCardbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The text and layout views are only assigned and get no listeners, so the unbinder does not
    // need to keep references to them.
    target.cardnametext = finder.castView(finder.findRequiredView(source, R.id.cardnametext, "field 'cardnametext'"), R.id.cardnametext, "field 'cardnametext'");
    target.cardnumtext = finder.castView(finder.findRequiredView(source, R.id.cardnumtext, "field 'cardnumtext'"), R.id.cardnumtext, "field 'cardnumtext'");
    target.carddatetext = finder.castView(finder.findRequiredView(source, R.id.carddatetext, "field 'carddatetext'"), R.id.carddatetext, "field 'carddatetext'");
    target.cardnamelayout = finder.castView(finder.findRequiredView(source, R.id.cardnamelayout, "field 'cardnamelayout'"), R.id.cardnamelayout, "field 'cardnamelayout'");
    target.cardnumlayout = finder.castView(finder.findRequiredView(source, R.id.cardnumlayout, "field 'cardnumlayout'"), R.id.cardnumlayout, "field 'cardnumlayout'");
    target.carddatelayout = finder.castView(finder.findRequiredView(source, R.id.carddatelayout, "field 'carddatelayout'"), R.id.carddatelayout, "field 'carddatelayout'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target until unbind runs. The three stored views are the only ones with listeners to
   * clear.
   */
  protected static class InnerUnbinder<T extends IdentityInfoFragment> implements Unbinder {
    private T target;

    View btCommitNextView;

    View addCardfaceView;

    View addCardbackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * This method is final so that the null check and the clearing of target always wrap the
     * overridable unbind(T). A second call finds target null and throws.
     */
    @Override public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    /**
     * Listeners are removed so the views no longer hold the anonymous listeners, which capture the
     * fragment. Then every field bound in bind is set to null.
     */
    protected void unbind(T target) {
      btCommitNextView.setOnClickListener(null);
      target.bt_commit_next = null;
      addCardfaceView.setOnClickListener(null);
      target.add_cardface = null;
      addCardbackView.setOnClickListener(null);
      target.add_cardback = null;
      target.cardnametext = null;
      target.cardnumtext = null;
      target.carddatetext = null;
      target.cardnamelayout = null;
      target.cardnumlayout = null;
      target.carddatelayout = null;
    }
  }
}
