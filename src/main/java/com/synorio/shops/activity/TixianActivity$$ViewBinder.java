/*
 * Fills the fields of a TixianActivity with the views that have the same ids, and sends clicks on
 * title_back, qutixian and bt_reload to the activity's single onViewClicked handler. bind looks up
 * each view through the Finder, casts it into the target field, and stores the three clickable
 * views on an InnerUnbinder. It returns that unbinder, whose unbind detaches those click listeners
 * and nulls every field that bind set. unbind can run once per bind, because a second call throws.
 */
package com.synorio.shops.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.synorio.shops.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class TixianActivity$$ViewBinder<T extends TixianActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder is created before any lookup so that each clickable view can be recorded on
        // it as soon as it is found.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // findRequiredView fails when the id is missing from source, and the description string
        // names the field and the method in that failure message.
        view = finder.findRequiredView(source, R.id.title_back, "field 'title_back' and method 'onViewClicked'");
        target.title_back = finder.castView(view, R.id.title_back, "field 'title_back'");
        // The raw View is kept here rather than read back from the target field, so its listener
        // can still be cleared after the target's fields are nulled.
        unbinder.titleBackView = view;
        // DebouncingOnClickListener drops clicks that arrive in rapid succession, so a double tap
        // reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // title_name gets no click handler, so it is found and cast in one step and the unbinder
        // keeps no reference to it.
        target.title_name = finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'title_name'"), R.id.title_name, "field 'title_name'");
        view = finder.findRequiredView(source, R.id.qutixian, "field 'qutixian' and method 'onViewClicked'");
        target.qutixian = finder.castView(view, R.id.qutixian, "field 'qutixian'");
        unbinder.qutixianView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.pricetext = finder.castView(finder.findRequiredView(source, R.id.pricetext, "field 'pricetext'"), R.id.pricetext, "field 'pricetext'");
        target.totalpricetext = finder.castView(finder.findRequiredView(source, R.id.totalpricetext, "field 'totalpricetext'"), R.id.totalpricetext, "field 'totalpricetext'");
        target.srlRefresh = finder.castView(finder.findRequiredView(source, R.id.srlRefresh, "field 'srlRefresh'"), R.id.srlRefresh, "field 'srlRefresh'");
        target.recyclerView = finder.castView(finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'");
        target.nodata = finder.castView(finder.findRequiredView(source, R.id.nodata, "field 'nodata'"), R.id.nodata, "field 'nodata'");
        view = finder.findRequiredView(source, R.id.bt_reload, "field 'bt_reload' and method 'onViewClicked'");
        target.bt_reload = finder.castView(view, R.id.bt_reload, "field 'bt_reload'");
        unbinder.btReloadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        return unbinder;
    }

    /**
     * This protected factory lets a subclass of this binder return its own InnerUnbinder subclass.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    protected static class InnerUnbinder<T extends TixianActivity> implements Unbinder {
        /**
         * The target is non-null while the bindings are live, and setting it to null is what marks
         * them as cleared.
         */
        private T target;

        View titleBackView;
        View qutixianView;
        View btReloadView;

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
         * Each listener is cleared on the view recorded during bind, and each field that bind
         * assigned is set back to null.
         */
        protected void unbind(T target) {
            titleBackView.setOnClickListener(null);
            target.title_back = null;
            target.title_name = null;
            qutixianView.setOnClickListener(null);
            target.qutixian = null;
            target.pricetext = null;
            target.totalpricetext = null;
            target.srlRefresh = null;
            target.recyclerView = null;
            target.nodata = null;
            btReloadView.setOnClickListener(null);
            target.bt_reload = null;
        }
    }
}
