/*
 * Connects TixianBindActivity's views to its fields and click handler. bind finds each view by id
 * in the source and casts it into the matching target field. For the five clickable views, it
 * installs a listener that forwards to onViewClicked. It returns an InnerUnbinder that keeps those
 * five views, so unbind can later detach their listeners and null every bound field. bind must run
 * before unbind, and unbind works only once.
 */
package com.synorio.shops.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.synorio.shops.R;

public class TixianBindActivity$$ViewBinder<T extends TixianBindActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that each clickable view can be recorded on it as soon as
    // that view is bound.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with this description when the id is missing from the layout. The
    // local `view` is reused for each clickable view in turn.
    view = finder.findRequiredView(source, R.id.title_back, "field 'title_back' and method 'onViewClicked'");
    target.title_back = finder.castView(view, R.id.title_back, "field 'title_back'");
    unbinder.titleBackView = view;
    // Every clickable view gets the same forwarding listener, so onViewClicked must tell the views
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // title_name and the two check boxes get no listener, so the unbinder does not keep them and
    // only nulls their fields.
    target.title_name = finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'title_name'"), R.id.title_name, "field 'title_name'");
    view = finder.findRequiredView(source, R.id.zhifubao_rl, "field 'zhifubao_rl' and method 'onViewClicked'");
    target.zhifubao_rl = finder.castView(view, R.id.zhifubao_rl, "field 'zhifubao_rl'");
    unbinder.zhifubaoRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.weixin_rl, "field 'weixin_rl' and method 'onViewClicked'");
    target.weixin_rl = finder.castView(view, R.id.weixin_rl, "field 'weixin_rl'");
    unbinder.weixinRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.check_zhifubao = finder.castView(finder.findRequiredView(source, R.id.check_zhifubao, "field 'check_zhifubao'"), R.id.check_zhifubao, "field 'check_zhifubao'");
    target.check_weixin = finder.castView(finder.findRequiredView(source, R.id.check_weixin, "field 'check_weixin'"), R.id.check_weixin, "field 'check_weixin'");
    view = finder.findRequiredView(source, R.id.is_bind_text_zhifubao, "field 'is_bind_text_zhifubao' and method 'onViewClicked'");
    target.is_bind_text_zhifubao = finder.castView(view, R.id.is_bind_text_zhifubao, "field 'is_bind_text_zhifubao'");
    unbinder.isBindTextZhifubaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.is_bind_text_weixin, "field 'is_bind_text_weixin' and method 'onViewClicked'");
    target.is_bind_text_weixin = finder.castView(view, R.id.is_bind_text_weixin, "field 'is_bind_text_weixin'");
    unbinder.isBindTextWeixinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected so that a subclass can supply its own InnerUnbinder subtype.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target and only the views that carry listeners. These are the state unbind needs to
   * undo bind.
   */
  protected static class InnerUnbinder<T extends TixianBindActivity> implements Unbinder {
    private T target;

    View titleBackView;

    View zhifubaoRlView;

    View weixinRlView;

    View isBindTextZhifubaoView;

    View isBindTextWeixinView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is read into a local and then cleared, so a second unbind call finds null and
      // throws instead of running twice.
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    /**
     * Each listener is removed from the kept view before the matching field is nulled, so the view
     * does not keep a reference back to the activity.
     */
    protected void unbind(T target) {
      titleBackView.setOnClickListener(null);
      target.title_back = null;
      target.title_name = null;
      zhifubaoRlView.setOnClickListener(null);
      target.zhifubao_rl = null;
      weixinRlView.setOnClickListener(null);
      target.weixin_rl = null;
      target.check_zhifubao = null;
      target.check_weixin = null;
      isBindTextZhifubaoView.setOnClickListener(null);
      target.is_bind_text_zhifubao = null;
      isBindTextWeixinView.setOnClickListener(null);
      target.is_bind_text_weixin = null;
    }
  }
}
