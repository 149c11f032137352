/*
 * Wires the login screen's views into a LoginActivity and detaches them again, using ButterKnife's
 * Finder, ViewBinder and Unbinder contracts. bind looks up each required view by id and casts it
 * into the matching field on the target. It gives six of them a debouncing click listener that
 * forwards to target.onViewClicked. The returned InnerUnbinder keeps its own references to those
 * six views so it can clear their listeners later. It is meant to be unbound once, after bind, and
 * a second unbind throws.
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

public class LoginActivity$$ViewBinder<T extends com.synorio.shops.activity.LoginActivity>
  implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws instead of returning null when the id is missing from the layout,
    // and the description string becomes part of that error message.
    view = finder.findRequiredView(source, R.id.text_code, "field 'text_code' and method 'onViewClicked'");
    target.text_code = finder.castView(view, R.id.text_code, "field 'text_code'");
    unbinder.textCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // phonenum and codenum are plain fields with no click handler, so the unbinder keeps no
    // reference to their views.
    target.phonenum = finder.castView(finder.<View>findRequiredView(source, R.id.phonenum, "field 'phonenum'"), R.id.phonenum, "field 'phonenum'");
    target.codenum = finder.castView(finder.<View>findRequiredView(source, R.id.codenum, "field 'codenum'"), R.id.codenum, "field 'codenum'");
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
    // p_protocol and p_yinsi bind only the click method and assign no target field, so the
    // unbinder's reference is the only handle kept on these views.
    view = finder.findRequiredView(source, R.id.p_protocol, "method 'onViewClicked'");
    unbinder.protocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.p_yinsi, "method 'onViewClicked'");
    unbinder.yinsiView = view;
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
   * Holds the target until unbind runs; setting it to null afterwards is what makes a repeated
   * unbind detectable.
   */
  protected static class InnerUnbinder<T extends com.synorio.shops.activity.LoginActivity> implements Unbinder {
    private T target;

    View textCodeView;

    View tvLoginView;

    View tvRegisView;

    View checkBoxView;

    View protocolView;

    View yinsiView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Removes every listener that bind installed and nulls every field it filled, so the activity
     * stops holding view references and the views stop calling back into it.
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
      protocolView.setOnClickListener(null);
      yinsiView.setOnClickListener(null);
    }
  }
}
