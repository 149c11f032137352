/*
 * Binds the bank-card fragment's views to its fields and sends commit-button clicks to the
 * fragment's onClick. It returns an unbinder that later undoes both. bind finds each required view
 * by id and casts it into the matching field. It also keeps the button view so that unbind can
 * detach the listener, and unbind may succeed only once per binding.
 */
package com.synorio.shops.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.synorio.shops.R;

public class EnterpriseBankcardFragment$$ViewBinder<T extends com.synorio.shops.fragment.EnterpriseBankcardFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.bt_commit_next, "field 'bt_commit_next' and method 'onClick'");
    target.bt_commit_next = (Button) finder.castView(view, R.id.bt_commit_next, "field 'bt_commit_next'");
    // Kept because unbind detaches the listener from this view directly rather than through the
    // fragment field it also nulls.
    unbinder.viewBtCommitNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cardnum, "field 'cardnum'");
    target.cardnum = (EditText) finder.castView(view, R.id.cardnum, "field 'cardnum'");
    // If a view is missing or has the wrong type, findRequiredView and castView fail using the
    // quoted descriptions.
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.synorio.shops.fragment.EnterpriseBankcardFragment> implements Unbinder {
    private T target;

    View viewBtCommitNext;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // The second and later calls find target already null and throw, so each binding is cleared
      // once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      viewBtCommitNext.setOnClickListener(null);
      target.bt_commit_next = null;
      target.cardnum = null;
    }
  }
}
