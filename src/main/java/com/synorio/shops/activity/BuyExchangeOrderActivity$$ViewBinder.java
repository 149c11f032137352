/*
 * Connects the views of the BuyExchangeOrderActivity layout to that activity's fields through
 * ButterKnife's Finder, and sends clicks on twenty of those views to the activity's single
 * onViewClicked handler. bind looks up each id in source and casts the result into the matching
 * target field. For each clickable view it also stores the view in an InnerUnbinder and attaches a
 * debouncing listener. The returned InnerUnbinder holds the target and those twenty views. Its
 * unbind must be called at most once, after bind: it detaches every listener and nulls every bound
 * field, and a second call throws.
 */
package com.synorio.shops.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.synorio.shops.R;

/**
 * T is bounded by the activity so the binder can assign the activity's fields directly and also
 * serve subclasses of it. Those fields are written from this class, so the language requires they
 * are not private.
 */
public class BuyExchangeOrderActivity$$ViewBinder<T extends BuyExchangeOrderActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so each clickable view can be recorded in it as
    // soon as it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // One local variable is reused for every clickable view, because each view is needed twice:
    // for the field cast and for the unbinder reference and listener.
    View view;
    // The description names both the field and the click method, so a missing title_back view
    // reports every binding that depends on it.
    view = finder.findRequiredView(source, R.id.title_back, "field 'ibBack' and method 'onViewClicked'");
    target.ibBack = finder.castView(view, R.id.title_back, "field 'ibBack'");
    // The unbinder keeps its own reference to the view. Unbind can then remove the listener from
    // the exact view bound here even if the activity has since reassigned or cleared ibBack.
    unbinder.titleBackView = view;
    // With ButterKnife's DebouncingOnClickListener, a second click is ignored until the main
    // thread re-enables clicks. A rapid double tap therefore reaches onViewClicked once rather
    // than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this method forwards the clicked view itself to the same handler. The
        // handler can therefore tell the twenty sources apart only by the view or its id.
        target.onViewClicked(p0);
      }
    });
    // Views that take no clicks are found and cast inline. They get no unbinder reference, because
    // unbind only has to null their field.
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'tvTitle'"), R.id.title_name, "field 'tvTitle'");
    // add_good follows the same four steps as title_back: find, cast into the field, record in the
    // unbinder, attach the listener.
    view = finder.findRequiredView(source, R.id.add_good, "field 'add_good' and method 'onViewClicked'");
    target.add_good = finder.castView(view, R.id.add_good, "field 'add_good'");
    unbinder.addGoodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.goodmoney = finder.castView(finder.findRequiredView(source, R.id.goodmoney, "field 'goodmoney'"), R.id.goodmoney, "field 'goodmoney'");
    target.goodcount = finder.castView(finder.findRequiredView(source, R.id.goodcount, "field 'goodcount'"), R.id.goodcount, "field 'goodcount'");
    target.contact_name = finder.castView(finder.findRequiredView(source, R.id.contact_name, "field 'contact_name'"), R.id.contact_name, "field 'contact_name'");
    target.contact_mobile = finder.castView(finder.findRequiredView(source, R.id.contact_mobile, "field 'contact_mobile'"), R.id.contact_mobile, "field 'contact_mobile'");
    target.contact_addr = finder.castView(finder.findRequiredView(source, R.id.contact_addr, "field 'contact_addr'"), R.id.contact_addr, "field 'contact_addr'");
    // recyclerView is only assigned here; its adapter and layout manager are left to the activity.
    target.recyclerView = finder.castView(finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'");
    // sn and status are both clickable, so each gets a stored reference and a listener; shop_name
    // between them is a plain field.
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
    target.shop_name = finder.castView(finder.findRequiredView(source, R.id.shop_name, "field 'shop_name'"), R.id.shop_name, "field 'shop_name'");
    // close_order, qrfh, to_buy and qrsh are each bound and wired the same way, one after another.
    // Every one of their clicks reaches onViewClicked with its own view.
    view = finder.findRequiredView(source, R.id.close_order, "field 'close_order' and method 'onViewClicked'");
    target.close_order = finder.castView(view, R.id.close_order, "field 'close_order'");
    unbinder.closeOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.qrfh, "field 'qrfh' and method 'onViewClicked'");
    target.qrfh = finder.castView(view, R.id.qrfh, "field 'qrfh'");
    unbinder.qrfhView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.to_buy, "field 'to_buy' and method 'onViewClicked'");
    target.to_buy = finder.castView(view, R.id.to_buy, "field 'to_buy'");
    unbinder.toBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.qrsh, "field 'qrsh' and method 'onViewClicked'");
    target.qrsh = finder.castView(view, R.id.qrsh, "field 'qrsh'");
    unbinder.qrshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // change_desc is clickable while desc_text just after it is a plain field, so only change_desc
    // appears in the unbinder.
    view = finder.findRequiredView(source, R.id.change_desc, "field 'change_desc' and method 'onViewClicked'");
    target.change_desc = finder.castView(view, R.id.change_desc, "field 'change_desc'");
    unbinder.changeDescView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.desc_text = finder.castView(finder.findRequiredView(source, R.id.desc_text, "field 'desc_text'"), R.id.desc_text, "field 'desc_text'");
    // problems is the last clickable view before the long run of plain fields.
    view = finder.findRequiredView(source, R.id.problems, "field 'problems' and method 'onViewClicked'");
    target.problems = finder.castView(view, R.id.problems, "field 'problems'");
    unbinder.problemsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From psn through csc_wlfy, fifteen fields are bound with no listeners. Each must still exist
    // in the layout with a castable type, or bind fails at that id.
    target.psn = finder.castView(finder.findRequiredView(source, R.id.psn, "field 'psn'"), R.id.psn, "field 'psn'");
    target.dhgl = finder.castView(finder.findRequiredView(source, R.id.dhgl, "field 'dhgl'"), R.id.dhgl, "field 'dhgl'");
    target.cscshxx = finder.castView(finder.findRequiredView(source, R.id.cscshxx, "field 'cscshxx'"), R.id.cscshxx, "field 'cscshxx'");
    target.zbshxx = finder.castView(finder.findRequiredView(source, R.id.zbshxx, "field 'zbshxx'"), R.id.zbshxx, "field 'zbshxx'");
    target.cscwlxx = finder.castView(finder.findRequiredView(source, R.id.cscwlxx, "field 'cscwlxx'"), R.id.cscwlxx, "field 'cscwlxx'");
    target.zbwlxx = finder.castView(finder.findRequiredView(source, R.id.zbwlxx, "field 'zbwlxx'"), R.id.zbwlxx, "field 'zbwlxx'");
    target.lxg_contact_name = finder.castView(finder.findRequiredView(source, R.id.lxg_contact_name, "field 'lxg_contact_name'"), R.id.lxg_contact_name, "field 'lxg_contact_name'");
    target.lxg_contact_mobile = finder.castView(finder.findRequiredView(source, R.id.lxg_contact_mobile, "field 'lxg_contact_mobile'"), R.id.lxg_contact_mobile, "field 'lxg_contact_mobile'");
    target.lxg_contact_addr = finder.castView(finder.findRequiredView(source, R.id.lxg_contact_addr, "field 'lxg_contact_addr'"), R.id.lxg_contact_addr, "field 'lxg_contact_addr'");
    target.zb_wlmc = finder.castView(finder.findRequiredView(source, R.id.zb_wlmc, "field 'zb_wlmc'"), R.id.zb_wlmc, "field 'zb_wlmc'");
    target.zb_wldh = finder.castView(finder.findRequiredView(source, R.id.zb_wldh, "field 'zb_wldh'"), R.id.zb_wldh, "field 'zb_wldh'");
    target.zb_wlfy = finder.castView(finder.findRequiredView(source, R.id.zb_wlfy, "field 'zb_wlfy'"), R.id.zb_wlfy, "field 'zb_wlfy'");
    target.csc_wlmc = finder.castView(finder.findRequiredView(source, R.id.csc_wlmc, "field 'csc_wlmc'"), R.id.csc_wlmc, "field 'csc_wlmc'");
    target.csc_wldh = finder.castView(finder.findRequiredView(source, R.id.csc_wldh, "field 'csc_wldh'"), R.id.csc_wldh, "field 'csc_wldh'");
    target.csc_wlfy = finder.castView(finder.findRequiredView(source, R.id.csc_wlfy, "field 'csc_wlfy'"), R.id.csc_wlfy, "field 'csc_wlfy'");
    // hhsm is clickable, and the desc field that follows is not.
    view = finder.findRequiredView(source, R.id.hhsm, "field 'hhsm' and method 'onViewClicked'");
    target.hhsm = finder.castView(view, R.id.hhsm, "field 'hhsm'");
    unbinder.hhsmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.desc = finder.castView(finder.findRequiredView(source, R.id.desc, "field 'desc'"), R.id.desc, "field 'desc'");
    // Each of the nine views ending in _show is clickable, so each one is stored in the unbinder
    // and gets a listener. Their plain counterparts without the suffix, such as contact_name
    // above, are bound as fields only.
    view = finder.findRequiredView(source, R.id.contact_name_show, "field 'contact_name_show' and method 'onViewClicked'");
    target.contact_name_show = finder.castView(view, R.id.contact_name_show, "field 'contact_name_show'");
    unbinder.contactNameShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.contact_mobile_show, "field 'contact_mobile_show' and method 'onViewClicked'");
    target.contact_mobile_show = finder.castView(view, R.id.contact_mobile_show, "field 'contact_mobile_show'");
    unbinder.contactMobileShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.contact_addr_show, "field 'contact_addr_show' and method 'onViewClicked'");
    target.contact_addr_show = finder.castView(view, R.id.contact_addr_show, "field 'contact_addr_show'");
    unbinder.contactAddrShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lxg_contact_name_show, "field 'lxg_contact_name_show' and method 'onViewClicked'");
    target.lxg_contact_name_show = finder.castView(view, R.id.lxg_contact_name_show, "field 'lxg_contact_name_show'");
    unbinder.lxgContactNameShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lxg_contact_mobile_show, "field 'lxg_contact_mobile_show' and method 'onViewClicked'");
    target.lxg_contact_mobile_show = finder.castView(view, R.id.lxg_contact_mobile_show, "field 'lxg_contact_mobile_show'");
    unbinder.lxgContactMobileShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lxg_contact_addr_show, "field 'lxg_contact_addr_show' and method 'onViewClicked'");
    target.lxg_contact_addr_show = finder.castView(view, R.id.lxg_contact_addr_show, "field 'lxg_contact_addr_show'");
    unbinder.lxgContactAddrShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.csc_wlmc_show, "field 'csc_wlmc_show' and method 'onViewClicked'");
    target.csc_wlmc_show = finder.castView(view, R.id.csc_wlmc_show, "field 'csc_wlmc_show'");
    unbinder.cscWlmcShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.csc_wldh_show, "field 'csc_wldh_show' and method 'onViewClicked'");
    target.csc_wldh_show = finder.castView(view, R.id.csc_wldh_show, "field 'csc_wldh_show'");
    unbinder.cscWldhShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.csc_wlfy_show, "field 'csc_wlfy_show' and method 'onViewClicked'");
    target.csc_wlfy_show = finder.castView(view, R.id.csc_wlfy_show, "field 'csc_wlfy_show'");
    unbinder.cscWlfyShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last three fields are plain bindings, so the click-wiring ends with csc_wlfy_show.
    target.create_name = finder.castView(finder.findRequiredView(source, R.id.create_name, "field 'create_name'"), R.id.create_name, "field 'create_name'");
    target.create_date = finder.castView(finder.findRequiredView(source, R.id.create_date, "field 'create_date'"), R.id.create_date, "field 'create_date'");
    target.create_show = finder.castView(finder.findRequiredView(source, R.id.create_show, "field 'create_show'"), R.id.create_show, "field 'create_show'");
    // The caller must keep this unbinder to clear the bindings later; nothing else holds a path
    // back to it.
    return unbinder;
  }

  /**
   * This protected hook runs before any lookup. A subclass binder can return its own InnerUnbinder
   * subtype that clears extra bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Tracks what bind attached, so that one unbind call can undo it. A null target means this
   * unbinder has already run.
   */
  protected static class InnerUnbinder<T extends BuyExchangeOrderActivity> implements Unbinder {
    /**
     * Not final, because clearing it to null is how repeated unbind calls are detected.
     */
    private T target;

    /**
     * These twenty package-visible fields are written by bind, one per clickable view. unbind
     * reads them to detach listeners.
     */
    View hhsmView;

    View cscWlfyShowView;

    View cscWldhShowView;

    View cscWlmcShowView;

    View lxgContactAddrShowView;

    View lxgContactMobileShowView;

    View lxgContactNameShowView;

    View contactAddrShowView;

    View contactMobileShowView;

    View contactNameShowView;

    View titleBackView;

    View addGoodView;

    View snView;

    View statusView;

    View closeOrderView;

    View qrfhView;

    View toBuyView;

    View qrshView;

    View changeDescView;

    View problemsView;

    /**
     * Protected so that only binders or subclasses create unbinders tied to a target.
     */
    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Calling unbind twice throws rather than doing nothing, so a double release surfaces at
      // once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // target is cleared only after unbind(target) returns. If clearing throws partway, target is
      // still set, and a later call repeats the whole clearing.
      target = null;
    }

    /**
     * Each listener is removed before its field is nulled, in the same order bind used. The
     * anonymous listeners capture target, so removing them stops any view that outlives the
     * activity from keeping the activity reachable.
     */
    protected void unbind(T target) {
      // This uses the unbinder's stored view, not target.ibBack, so it works even if the activity
      // replaced that field.
      titleBackView.setOnClickListener(null);
      target.ibBack = null;
      // tvTitle had no listener, so nulling the field is all it needs.
      target.tvTitle = null;
      addGoodView.setOnClickListener(null);
      target.add_good = null;
      target.goodmoney = null;
      target.goodcount = null;
      target.contact_name = null;
      target.contact_mobile = null;
      target.contact_addr = null;
      // recyclerView's field is cleared, but its adapter is left alone; whatever the activity set
      // there stays attached to the view.
      target.recyclerView = null;
      snView.setOnClickListener(null);
      target.sn = null;
      statusView.setOnClickListener(null);
      target.status = null;
      target.shop_name = null;
      closeOrderView.setOnClickListener(null);
      target.close_order = null;
      qrfhView.setOnClickListener(null);
      target.qrfh = null;
      toBuyView.setOnClickListener(null);
      target.to_buy = null;
      qrshView.setOnClickListener(null);
      target.qrsh = null;
      changeDescView.setOnClickListener(null);
      target.change_desc = null;
      target.desc_text = null;
      problemsView.setOnClickListener(null);
      target.problems = null;
      // The fifteen listener-free fields are only nulled, matching the way bind assigned them.
      target.psn = null;
      target.dhgl = null;
      target.cscshxx = null;
      target.zbshxx = null;
      target.cscwlxx = null;
      target.zbwlxx = null;
      target.lxg_contact_name = null;
      target.lxg_contact_mobile = null;
      target.lxg_contact_addr = null;
      target.zb_wlmc = null;
      target.zb_wldh = null;
      target.zb_wlfy = null;
      target.csc_wlmc = null;
      target.csc_wldh = null;
      target.csc_wlfy = null;
      hhsmView.setOnClickListener(null);
      target.hhsm = null;
      target.desc = null;
      // Each of the nine _show views loses its listener before its field is nulled, in the same
      // order bind wired them.
      contactNameShowView.setOnClickListener(null);
      target.contact_name_show = null;
      contactMobileShowView.setOnClickListener(null);
      target.contact_mobile_show = null;
      contactAddrShowView.setOnClickListener(null);
      target.contact_addr_show = null;
      lxgContactNameShowView.setOnClickListener(null);
      target.lxg_contact_name_show = null;
      lxgContactMobileShowView.setOnClickListener(null);
      target.lxg_contact_mobile_show = null;
      lxgContactAddrShowView.setOnClickListener(null);
      target.lxg_contact_addr_show = null;
      cscWlmcShowView.setOnClickListener(null);
      target.csc_wlmc_show = null;
      cscWldhShowView.setOnClickListener(null);
      target.csc_wldh_show = null;
      cscWlfyShowView.setOnClickListener(null);
      target.csc_wlfy_show = null;
      // After the last three fields are nulled, every binding from bind is gone. Activity code
      // that reads any of these fields afterwards gets null.
      target.create_name = null;
      target.create_date = null;
      target.create_show = null;
    }
  }
}
