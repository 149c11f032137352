/*
 * Binds the login screen's views into fields of a SonLoginActivity and sends clicks on six views
 * to its single onViewClicked handler. bind looks up each view by resource id and casts it into
 * the matching field. For each clickable view, it keeps the raw View in an InnerUnbinder and
 * attaches a debouncing click listener. The returned unbinder reverses this by removing those
 * listeners and nulling the fields, and it can only be used once.
 */
package com.synorio.shops.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.synorio.shops.R;

public class SonLoginActivity$$ViewBinder<T extends SonLoginActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // createUnbinder is a protected hook, so a subclass binder can return its own InnerUnbinder
    // subclass that tracks further views.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if the id is missing from the layout, and the description string is
    // used to build that error message.
    view = finder.findRequiredView(source, R.id.text_code, "field 'text_code' and method 'onViewClicked'");
    target.text_code = finder.castView(view, R.id.text_code, "field 'text_code'");
    // The untyped View is kept in the unbinder so its listener can still be removed after the
    // typed field on the target has been nulled.
    unbinder.textCodeView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a double tap does not run
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.phonenum, "field 'phonenum'");
    target.phonenum = finder.castView(view, R.id.phonenum, "field 'phonenum'");
    view = finder.findRequiredView(source, R.id.codenum, "field 'codenum'");
    target.codenum = finder.castView(view, R.id.codenum, "field 'codenum'");
    view = finder.findRequiredView(source, R.id.tv_login, "field 'tv_login' and method 'onViewClicked'");
    target.tv_login = finder.castView(view, R.id.tv_login, "field 'tv_login'");
    unbinder.tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_regis, "field 'tv_regis' and method 'onViewClicked'");
    target.tv_regis = finder.castView(view, R.id.tv_regis, "field 'tv_regis'");
    unbinder.tvRegisView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.checkBox, "field 'checkBox' and method 'onViewClicked'");
    target.checkBox = finder.castView(view, R.id.checkBox, "field 'checkBox'");
    unbinder.checkBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // p_protocol and p_yinsi have no field on the activity, so only their listener is bound and
    // the unbinder holds the only reference to them.
    view = finder.findRequiredView(source, R.id.p_protocol, "method 'onViewClicked'");
    unbinder.pProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.p_yinsi, "method 'onViewClicked'");
    unbinder.pYinsiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Package-private View fields let bind write to them directly; each one is assigned in bind
   * before any unbind can run.
   */
  protected static class InnerUnbinder<T extends SonLoginActivity> implements Unbinder {
    View textCodeView;

    View tvLoginView;

    View tvRegisView;

    View checkBoxView;

    View pProtocolView;

    View pYinsiView;

    /**
     * Serves as the bound/unbound flag: it is non-null from construction until the first unbind.
     */
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A second call to unbind finds target null and throws instead of clearing things twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    /**
     * Mirrors bind's order. The two link views only have their listeners removed, because they
     * have no target field.
     */
    protected void unbind(T target) {
      textCodeView.setOnClickListener(null);
      target.text_code = null;
      target.phonenum = null;
      target.codenum = null;
      tvLoginView.setOnClickListener(null);
      target.tv_login = null;
      tvRegisView.setOnClickListener(null);
      target.tv_regis = null;
      checkBoxView.setOnClickListener(null);
      target.checkBox = null;
      pProtocolView.setOnClickListener(null);
      pYinsiView.setOnClickListener(null);
    }
  }
}
