/*
 * Binds BuyOrderActivity's views for ButterKnife. bind finds each required view by id in source,
 * casts it into the matching field of target, and gives thirteen of them a debouncing click
 * listener that forwards to target.onViewClicked. Those thirteen clickable views are also recorded
 * in an InnerUnbinder, which is created before any lookup, so that unbind can later detach the
 * listeners and null every bound field. bind must run after the layout is set, because
 * findRequiredView fails for any id missing from source. unbind may run only once per binding.
 */
package com.synorio.shops.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.synorio.shops.R;
import com.synorio.shops.widget.MyListView;

/**
 * The bound T lets a subclass of BuyOrderActivity reuse this binder. The activity's fields have no
 * access modifier, so this class must stay in the same package to assign them.
 */
public class BuyOrderActivity$$ViewBinder<T extends BuyOrderActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded as soon as it is found.
    // createUnbinder is a protected hook that a subclass may override.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // One local is reused for every lookup; a view is copied into the unbinder only when it also
    // receives a listener.
    View view;
    // The description string is used only in the error raised when the id is absent from source.
    view = finder.findRequiredView(source, R.id.title_back, "field 'ibBack' and method 'onViewClicked'");
    target.ibBack = finder.castView(view, R.id.title_back, "field 'ibBack'");
    unbinder.titleBackView = view;
    // A debouncing listener ignores a click that arrives while an earlier debounced click is still
    // pending. Every listener here delegates to the same onViewClicked, which dispatches on the
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views get a field but no unbinder slot, because they have no listener to remove
    // later.
    view = finder.findRequiredView(source, R.id.title_name, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.title_name, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.add_good, "field 'add_good' and method 'onViewClicked'");
    target.add_good = finder.castView(view, R.id.add_good, "field 'add_good'");
    unbinder.addGoodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_declare, "field 'et_declare' and method 'onViewClicked'");
    target.et_declare = finder.castView(view, R.id.et_declare, "field 'et_declare'");
    unbinder.etDeclareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.change_file, "field 'change_file' and method 'onViewClicked'");
    target.change_file = finder.castView(view, R.id.change_file, "field 'change_file'");
    unbinder.changeFileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // castView casts to the field's declared type, so mylist receives the custom MyListView rather
    // than a plain ListView.
    view = finder.findRequiredView(source, R.id.mylist, "field 'mylist'");
    target.mylist = finder.castView(view, R.id.mylist, "field 'mylist'");
    view = finder.findRequiredView(source, R.id.save, "field 'save' and method 'onViewClicked'");
    target.save = finder.castView(view, R.id.save, "field 'save'");
    unbinder.saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sfje, "field 'sfje'");
    target.sfje = finder.castView(view, R.id.sfje, "field 'sfje'");
    view = finder.findRequiredView(source, R.id.goodmoney, "field 'goodmoney'");
    target.goodmoney = finder.castView(view, R.id.goodmoney, "field 'goodmoney'");
    view = finder.findRequiredView(source, R.id.goodcount, "field 'goodcount'");
    target.goodcount = finder.castView(view, R.id.goodcount, "field 'goodcount'");
    view = finder.findRequiredView(source, R.id.contact_name, "field 'contact_name'");
    target.contact_name = finder.castView(view, R.id.contact_name, "field 'contact_name'");
    view = finder.findRequiredView(source, R.id.contact_mobile, "field 'contact_mobile'");
    target.contact_mobile = finder.castView(view, R.id.contact_mobile, "field 'contact_mobile'");
    view = finder.findRequiredView(source, R.id.contact_addr, "field 'contact_addr'");
    target.contact_addr = finder.castView(view, R.id.contact_addr, "field 'contact_addr'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.to_buy, "field 'to_buy' and method 'onViewClicked'");
    target.to_buy = finder.castView(view, R.id.to_buy, "field 'to_buy'");
    unbinder.toBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sn, "field 'sn' and method 'onViewClicked'");
    target.sn = finder.castView(view, R.id.sn, "field 'sn'");
    unbinder.snView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.status, "field 'status' and method 'onViewClicked'");
    target.status = finder.castView(view, R.id.status, "field 'status'");
    unbinder.statusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shop_name, "field 'shop_name'");
    target.shop_name = finder.castView(view, R.id.shop_name, "field 'shop_name'");
    view = finder.findRequiredView(source, R.id.close_order, "field 'close_order' and method 'onViewClicked'");
    target.close_order = finder.castView(view, R.id.close_order, "field 'close_order'");
    unbinder.closeOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.is_show1, "field 'is_show1' and method 'onViewClicked'");
    target.is_show1 = finder.castView(view, R.id.is_show1, "field 'is_show1'");
    unbinder.isShow1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.is_show2, "field 'is_show2' and method 'onViewClicked'");
    target.is_show2 = finder.castView(view, R.id.is_show2, "field 'is_show2'");
    unbinder.isShow2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.is_show3, "field 'is_show3' and method 'onViewClicked'");
    target.is_show3 = finder.castView(view, R.id.is_show3, "field 'is_show3'");
    unbinder.isShow3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.close_back, "field 'close_back' and method 'onViewClicked'");
    target.close_back = finder.castView(view, R.id.close_back, "field 'close_back'");
    unbinder.closeBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The caller keeps this object to release the views; dropping it means the fields stay set
    // until the activity itself is collected.
    return unbinder;
  }

  /**
   * A subclass that overrides this must still record every view that bind gives a listener,
   * because unbind(T) calls setOnClickListener on each recorded field.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Keeps the target and the thirteen clicked views so the bindings can be undone; a null target
   * marks a binding that is already released.
   */
  protected static class InnerUnbinder<T extends BuyOrderActivity> implements Unbinder {
    /**
     * Cleared by unbind(), which turns any second call into an error.
     */
    private T target;

    View titleBackView;

    View addGoodView;

    View etDeclareView;

    View changeFileView;

    View saveView;

    View toBuyView;

    View snView;

    View statusView;

    View closeOrderView;

    View isShow1View;

    View isShow2View;

    View isShow3View;

    View closeBackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final so the guard and the clearing of target always run together. A second call finds
     * target null and throws IllegalStateException instead of touching the views again.
     */
    @Override
    public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    /**
     * For each clickable view the listener is removed before its field is nulled. After this the
     * activity no longer holds the views, and the views no longer hold the activity through their
     * listeners.
     */
    protected void unbind(T target) {
      titleBackView.setOnClickListener(null);
      target.ibBack = null;
      target.tvTitle = null;
      addGoodView.setOnClickListener(null);
      target.add_good = null;
      etDeclareView.setOnClickListener(null);
      target.et_declare = null;
      changeFileView.setOnClickListener(null);
      target.change_file = null;
      target.mylist = null;
      saveView.setOnClickListener(null);
      target.save = null;
      target.sfje = null;
      target.goodmoney = null;
      target.goodcount = null;
      target.contact_name = null;
      target.contact_mobile = null;
      target.contact_addr = null;
      target.recyclerView = null;
      toBuyView.setOnClickListener(null);
      target.to_buy = null;
      snView.setOnClickListener(null);
      target.sn = null;
      statusView.setOnClickListener(null);
      target.status = null;
      target.shop_name = null;
      closeOrderView.setOnClickListener(null);
      target.close_order = null;
      isShow1View.setOnClickListener(null);
      target.is_show1 = null;
      isShow2View.setOnClickListener(null);
      target.is_show2 = null;
      isShow3View.setOnClickListener(null);
      target.is_show3 = null;
      closeBackView.setOnClickListener(null);
      target.close_back = null;
    }
  }
}
