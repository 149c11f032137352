/*
 * Binds the views of a RegisterActivity layout to the activity's fields and sends clicks on eleven
 * of those views to its onViewClicked method. ButterKnife's Finder looks up each view by resource
 * id and casts it to the field's type. bind walks the ids in a fixed order. It creates an
 * InnerUnbinder first and records in it every view that receives a listener. The returned Unbinder
 * later undoes this work: it detaches those listeners, nulls every bound field on the activity,
 * and can be used only once.
 */
package com.synorio.shops.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.synorio.shops.R;

/**
 * The bound T extends RegisterActivity, so the same binder serves any subclass that inherits these
 * fields and onViewClicked.
 */
public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ViewBinder<T> {
  /**
   * Lookups and casts run one after another and are not rolled back. If an id is missing from the
   * layout, or a view's type does not match its field, Finder throws partway through. The fields
   * assigned before that point stay set, and no Unbinder is returned.
   */
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so that each clickable view can be stored in it as
    // soon as that view is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // This local is reused only for views that need both a field and a listener. Views that are
    // only assigned to a field chain find and cast in one expression and are never kept.
    View view;
    // The description names both the field and the method, so the error for a missing view says
    // which binding needed it.
    view = finder.findRequiredView(source, R.id.title_back, "field 'title_back' and method 'onViewClicked'");
    target.title_back = finder.castView(view, R.id.title_back, "field 'title_back'");
    // The uncast view is kept in the unbinder, so unbind can remove its listener through this
    // reference instead of through the activity's field.
    unbinder.titleBackView = view;
    // A debouncing listener drops taps that arrive in quick succession, so a rapid double tap
    // produces one onViewClicked call rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eleven listeners call this same method with the clicked view, so onViewClicked has
        // to tell the buttons apart by the view it receives.
        target.onViewClicked(p0);
      }
    });
    // From here until add_cardone, the views are assigned to fields only and get no listener, so
    // unbind just nulls them.
    target.titleName = finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'titleName'"), R.id.title_name, "field 'titleName'");
    target.shop_name = finder.castView(finder.findRequiredView(source, R.id.shop_name, "field 'shop_name'"), R.id.shop_name, "field 'shop_name'");
    target.etMobile = finder.castView(finder.findRequiredView(source, R.id.et_mobile, "field 'etMobile'"), R.id.et_mobile, "field 'etMobile'");
    target.etVerifyCode = finder.castView(finder.findRequiredView(source, R.id.et_verify_code, "field 'etVerifyCode'"), R.id.et_verify_code, "field 'etVerifyCode'");
    target.etKefumobile = finder.castView(finder.findRequiredView(source, R.id.et_kefumobile, "field 'etKefumobile'"), R.id.et_kefumobile, "field 'etKefumobile'");
    target.shop_doornum = finder.castView(finder.findRequiredView(source, R.id.shop_doornum, "field 'shop_doornum'"), R.id.shop_doornum, "field 'shop_doornum'");
    view = finder.findRequiredView(source, R.id.bt_obtain_code, "field 'btObtainCode' and method 'onViewClicked'");
    target.btObtainCode = finder.castView(view, R.id.bt_obtain_code, "field 'btObtainCode'");
    unbinder.btObtainCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_protocol, "field 'tvProtocol' and method 'onViewClicked'");
    target.tvProtocol = finder.castView(view, R.id.tv_protocol, "field 'tvProtocol'");
    unbinder.tvProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_privacy_policy, "field 'tv_privacy_policy' and method 'onViewClicked'");
    target.tv_privacy_policy = finder.castView(view, R.id.tv_privacy_policy, "field 'tv_privacy_policy'");
    unbinder.tvPrivacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_city, "field 'tvCity' and method 'onViewClicked'");
    target.tvCity = finder.castView(view, R.id.tv_city, "field 'tvCity'");
    unbinder.tvCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_commit, "field 'btCommit' and method 'onViewClicked'");
    target.btCommit = finder.castView(view, R.id.bt_commit, "field 'btCommit'");
    unbinder.btCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // add_cardone through add_cardfour are clickable. The similarly named add_card1 through
    // add_card4 below are plain fields and have no handler.
    view = finder.findRequiredView(source, R.id.add_cardone, "field 'add_cardone' and method 'onViewClicked'");
    target.add_cardone = finder.castView(view, R.id.add_cardone, "field 'add_cardone'");
    unbinder.addCardoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.add_cardtwo, "field 'add_cardtwo' and method 'onViewClicked'");
    target.add_cardtwo = finder.castView(view, R.id.add_cardtwo, "field 'add_cardtwo'");
    unbinder.addCardtwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.add_cardthree, "field 'add_cardthree' and method 'onViewClicked'");
    target.add_cardthree = finder.castView(view, R.id.add_cardthree, "field 'add_cardthree'");
    unbinder.addCardthreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.add_cardfour, "field 'add_cardfour' and method 'onViewClicked'");
    target.add_cardfour = finder.castView(view, R.id.add_cardfour, "field 'add_cardfour'");
    unbinder.addCardfourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These four get no entry in the unbinder because they carry no listener.
    target.add_card1 = finder.castView(finder.findRequiredView(source, R.id.add_card1, "field 'add_card1'"), R.id.add_card1, "field 'add_card1'");
    target.add_card2 = finder.castView(finder.findRequiredView(source, R.id.add_card2, "field 'add_card2'"), R.id.add_card2, "field 'add_card2'");
    target.add_card3 = finder.castView(finder.findRequiredView(source, R.id.add_card3, "field 'add_card3'"), R.id.add_card3, "field 'add_card3'");
    target.add_card4 = finder.castView(finder.findRequiredView(source, R.id.add_card4, "field 'add_card4'"), R.id.add_card4, "field 'add_card4'");
    target.cardnamelayout = finder.castView(finder.findRequiredView(source, R.id.cardnamelayout, "field 'cardnamelayout'"), R.id.cardnamelayout, "field 'cardnamelayout'");
    target.cardnumlayout = finder.castView(finder.findRequiredView(source, R.id.cardnumlayout, "field 'cardnumlayout'"), R.id.cardnumlayout, "field 'cardnumlayout'");
    target.carddatelayout = finder.castView(finder.findRequiredView(source, R.id.carddatelayout, "field 'carddatelayout'"), R.id.carddatelayout, "field 'carddatelayout'");
    target.cardnametext = finder.castView(finder.findRequiredView(source, R.id.cardnametext, "field 'cardnametext'"), R.id.cardnametext, "field 'cardnametext'");
    target.cardnumtext = finder.castView(finder.findRequiredView(source, R.id.cardnumtext, "field 'cardnumtext'"), R.id.cardnumtext, "field 'cardnumtext'");
    target.carddatetext = finder.castView(finder.findRequiredView(source, R.id.carddatetext, "field 'carddatetext'"), R.id.carddatetext, "field 'carddatetext'");
    target.yingyelayout = finder.castView(finder.findRequiredView(source, R.id.yingyelayout, "field 'yingyelayout'"), R.id.yingyelayout, "field 'yingyelayout'");
    target.nametext = finder.castView(finder.findRequiredView(source, R.id.nametext, "field 'nametext'"), R.id.nametext, "field 'nametext'");
    target.persontext = finder.castView(finder.findRequiredView(source, R.id.persontext, "field 'persontext'"), R.id.persontext, "field 'persontext'");
    target.reg_numtext = finder.castView(finder.findRequiredView(source, R.id.reg_numtext, "field 'reg_numtext'"), R.id.reg_numtext, "field 'reg_numtext'");
    target.youxiaoqitext = finder.castView(finder.findRequiredView(source, R.id.youxiaoqitext, "field 'youxiaoqitext'"), R.id.youxiaoqitext, "field 'youxiaoqitext'");
    target.xukelayout = finder.castView(finder.findRequiredView(source, R.id.xukelayout, "field 'xukelayout'"), R.id.xukelayout, "field 'xukelayout'");
    target.xukenametext = finder.castView(finder.findRequiredView(source, R.id.xukenametext, "field 'xukenametext'"), R.id.xukenametext, "field 'xukenametext'");
    target.xukecodetext = finder.castView(finder.findRequiredView(source, R.id.xukecodetext, "field 'xukecodetext'"), R.id.xukecodetext, "field 'xukecodetext'");
    target.xukeenddatetext = finder.castView(finder.findRequiredView(source, R.id.xukeenddatetext, "field 'xukeenddatetext'"), R.id.xukeenddatetext, "field 'xukeenddatetext'");
    // scrollView is assigned like the other plain fields.
    target.scrollView = finder.castView(finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'"), R.id.scrollView, "field 'scrollView'");
    // iv_register is bound last, after all the plain fields. It is the eleventh and final listener
    // recorded in the unbinder.
    view = finder.findRequiredView(source, R.id.iv_register, "field 'iv_register' and method 'onViewClicked'");
    target.iv_register = finder.castView(view, R.id.iv_register, "field 'iv_register'");
    unbinder.ivRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Callers must hold on to this Unbinder to release the bindings. The binder keeps no reference
    // to it.
    return unbinder;
  }

  /**
   * This protected hook lets a subclass binder return its own InnerUnbinder subclass, which can
   * override unbind(T) to clear extra bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the activity and the eleven clickable views. bind fills these package-private fields
   * directly after construction.
   */
  protected static class InnerUnbinder<T extends RegisterActivity> implements Unbinder {
    /**
     * Null means the bindings are already cleared. The public unbind uses it to refuse a second
     * call.
     */
    private T target;

    /**
     * Kept so that the listener can be removed even after the activity's title_back field has been
     * nulled.
     */
    View titleBackView;

    View btObtainCodeView;

    View tvProtocolView;

    View tvPrivacyPolicyView;

    View tvCityView;

    View btCommitView;

    View addCardoneView;

    View addCardtwoView;

    View addCardthreeView;

    View addCardfourView;

    View ivRegisterView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * The sequence is check, clear, then forget the target. A first call clears everything; a
     * second call finds target null and throws IllegalStateException.
     */
    @Override
    public final void unbind() {
      T target = this.target;
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      // The per-field clearing runs before target is nulled. That way an overriding unbind(T)
      // receives the live activity, and if it throws, target stays set so the call can be retried.
      unbind(target);
      this.target = null;
    }

    /**
     * Expects bind to have completed, because it calls setOnClickListener on every stored view.
     * Statements follow the same order as in bind. Each listener is removed through the stored
     * view rather than the activity's field, so nulling a field never blocks removing its
     * listener.
     */
    protected void unbind(T target) {
      // Removing the listener drops the view's reference to the anonymous click handler, which
      // holds the activity.
      titleBackView.setOnClickListener(null);
      target.title_back = null;
      target.titleName = null;
      target.shop_name = null;
      target.etMobile = null;
      target.etVerifyCode = null;
      target.etKefumobile = null;
      target.shop_doornum = null;
      btObtainCodeView.setOnClickListener(null);
      target.btObtainCode = null;
      tvProtocolView.setOnClickListener(null);
      target.tvProtocol = null;
      tvPrivacyPolicyView.setOnClickListener(null);
      target.tv_privacy_policy = null;
      tvCityView.setOnClickListener(null);
      target.tvCity = null;
      btCommitView.setOnClickListener(null);
      target.btCommit = null;
      addCardoneView.setOnClickListener(null);
      target.add_cardone = null;
      addCardtwoView.setOnClickListener(null);
      target.add_cardtwo = null;
      addCardthreeView.setOnClickListener(null);
      target.add_cardthree = null;
      addCardfourView.setOnClickListener(null);
      target.add_cardfour = null;
      // The fields from add_card1 through scrollView have no listener, so they are only nulled.
      target.add_card1 = null;
      target.add_card2 = null;
      target.add_card3 = null;
      target.add_card4 = null;
      target.cardnamelayout = null;
      target.cardnumlayout = null;
      target.carddatelayout = null;
      target.cardnametext = null;
      target.cardnumtext = null;
      target.carddatetext = null;
      target.yingyelayout = null;
      target.nametext = null;
      target.persontext = null;
      target.reg_numtext = null;
      target.youxiaoqitext = null;
      target.xukelayout = null;
      target.xukenametext = null;
      target.xukecodetext = null;
      target.xukeenddatetext = null;
      target.scrollView = null;
      // This is the last of the eleven listener removals, matching iv_register's position as the
      // last view bound in bind.
      ivRegisterView.setOnClickListener(null);
      target.iv_register = null;
    }
  }
}
