/*
 * Binds the bank-card fragment's views from a layout source and wires its click handling. bind
 * looks up the commit button and the card-number field by id, casts each to its field type, stores
 * them on the target, and sends debounced clicks on the button to the target's onClick. The
 * returned unbinder keeps the button so unbind can remove that listener and null both fields.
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

public class IdentityBankcardFragment$$ViewBinder<T extends IdentityBankcardFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.bt_commit_next, "field 'bt_commit_next' and method 'onClick'");
    target.bt_commit_next = finder.castView(view, R.id.bt_commit_next, "field 'bt_commit_next'");
    // Only the button is kept, because it is the only view given a listener that unbind must
    // remove; `view` is reused for the next lookup.
    unbinder.view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cardnum, "field 'cardnum'");
    target.cardnum = finder.castView(view, R.id.cardnum, "field 'cardnum'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends IdentityBankcardFragment> implements Unbinder {
    private T target;

    View view;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is nulled after the first unbind, so any second call lands here and throws
      // instead of touching cleared fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      view.setOnClickListener(null);
      target.bt_commit_next = null;
      target.cardnum = null;
    }
  }
}
