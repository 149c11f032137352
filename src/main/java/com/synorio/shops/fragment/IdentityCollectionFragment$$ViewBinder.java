/*
 * Binds the face-collection fragment's views from a layout source. bind looks up five required
 * views by id: the commit button, the result container, the round head image, the result icon and
 * the result text. It casts each to its field type and routes debounced button clicks to the
 * target's onClick. The unbinder keeps only the button, because that is the only view with a
 * listener, and it clears all five fields on unbind.
 */
package com.synorio.shops.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.synorio.shops.R;
import com.synorio.shops.widget.RoundImageView;

public class IdentityCollectionFragment$$ViewBinder<T extends IdentityCollectionFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails the bind when the id is missing, and the description string names the
    // field and method involved.
    view = finder.findRequiredView(source, R.id.bt_commit_next, "field 'bt_commit_next' and method 'onClick'");
    target.bt_commit_next = finder.castView(view, R.id.bt_commit_next, "field 'bt_commit_next'");
    // Stored before `view` is reused for the next four lookups, so the unbinder keeps the button
    // rather than the last view found.
    unbinder.view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These four views get no listener, so after their fields are set they need no reference in
    // the unbinder.
    view = finder.findRequiredView(source, R.id.image_shoe, "field 'image_shoe'");
    target.image_shoe = finder.castView(view, R.id.image_shoe, "field 'image_shoe'");
    view = finder.findRequiredView(source, R.id.iv_head, "field 'iv_head'");
    target.iv_head = finder.castView(view, R.id.iv_head, "field 'iv_head'");
    view = finder.findRequiredView(source, R.id.image_sbjg, "field 'image_sbjg'");
    target.image_sbjg = finder.castView(view, R.id.image_sbjg, "field 'image_sbjg'");
    view = finder.findRequiredView(source, R.id.text_show, "field 'text_show'");
    target.text_show = finder.castView(view, R.id.text_show, "field 'text_show'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends IdentityCollectionFragment> implements Unbinder {
    private T target;

    View view;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A repeated unbind throws here, because the target is set to null only after the first call
      // completes.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // The listener is removed before the fields are nulled; only the button was given one in
      // bind.
      view.setOnClickListener(null);
      target.bt_commit_next = null;
      target.image_shoe = null;
      target.iv_head = null;
      target.image_sbjg = null;
      target.text_show = null;
    }
  }
}
