/*
 * Builds the tab shell: five fragments go into a NoSlideViewPager through OrderFragmentAdapter,
 * and five TextView tabs are wired so that a click pages without animation and any page change
 * recolors the tabs through selectTab. The tab array and the fragment list are paired by index, so
 * tab i shows page i and both must be reordered together. EventBus registration in onCreate is
 * matched by unregister in onDestroy. The push service is started only when
 * RequestOrderService.isServiceRunning reports it absent.
 */
package com.synorio.shops.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.synorio.shops.R;
import com.synorio.shops.adapter.OrderFragmentAdapter;
import com.synorio.shops.fragment.BuyMangerFragment;
import com.synorio.shops.fragment.CaigouMangerFragment;
import com.synorio.shops.fragment.MineFragment;
import com.synorio.shops.fragment.OrderMangerFragment;
import com.synorio.shops.fragment.ShopManagerFragment;
import com.synorio.shops.model.RefreshEvent;
import com.synorio.shops.model.RefreshEventNew;
import com.synorio.shops.service.RequestOrderService;
import com.synorio.shops.utils.StatusBar;
import com.synorio.shops.widget.NoSlideViewPager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Home screen after login: the five top-level pages behind a bottom tab bar. The mall page hides
 * and shows the bar through RefreshEvent "yincangtab" / RefreshEventNew "xianshitab", and gets the
 * back key while it is showing. It also starts the order push service.
 */
public class MainActivity extends BaseActivity {

    private NoSlideViewPager main_pager;
    private LinearLayout main_tabs;
    private TextView[] tabs;
    /**
     * Kept as a field so onKeyDown can hand the back key to this exact instance, which sits at
     * index 2 of the page list.
     */
    private CaigouMangerFragment caigouMangerFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBar statusBar = new StatusBar(this);
        statusBar.setColor(R.color.transparent);
        statusBar.setTextColor(false);
        setContentView(R.layout.activity_main);
        main_pager = findViewById(R.id.main_pager);
        main_tabs = findViewById(R.id.main_tabs);
        tabs = new TextView[]{findViewById(R.id.tab_order), findViewById(R.id.tab_shop),
                findViewById(R.id.tab_caigou), findViewById(R.id.tab_buy), findViewById(R.id.tab_mine)};
        caigouMangerFragment = new CaigouMangerFragment();
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new OrderMangerFragment());
        fragments.add(new ShopManagerFragment());
        fragments.add(caigouMangerFragment);
        fragments.add(new BuyMangerFragment());
        fragments.add(new MineFragment());
        main_pager.setAdapter(new OrderFragmentAdapter(getSupportFragmentManager(), fragments));
        // A limit equal to the page count keeps all five fragments alive, so no page is rebuilt
        // and the held caigouMangerFragment stays attached when the user moves to another tab.
        main_pager.setOffscreenPageLimit(fragments.size());
        main_pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        for (int i = 0; i < tabs.length; i++) {
            final int position = i;
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    main_pager.setCurrentItem(position, false);
                }
            });
        }
        // ViewPager does not report its first page through onPageSelected, so the starting tab is
        // colored here.
        selectTab(0);
        EventBus.getDefault().register(this);
        // Starting a service that is already running would only deliver another start command;
        // this check skips that when the screen is created again.
        if (!RequestOrderService.isServiceRunning(this, RequestOrderService.class.getName())) {
            Intent service = new Intent(this, RequestOrderService.class);
            // From Android O on, a service started with startForegroundService must call
            // startForeground soon afterwards, as the platform requires.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(service);
            } else {
                startService(service);
            }
        }
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(getResources().getColor(i == position ? R.color.maincolor : R.color.color_999999));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshEvent event) {
        if ("yincangtab".equals(event.getmMsg())) {
            main_tabs.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshEventNew event) {
        if ("xianshitab".equals(event.getmMsg())) {
            main_tabs.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Index 2 is the position of caigouMangerFragment in the list built above. On that page
        // the key is always consumed, so back never falls through to the default handling and
        // never closes this screen from there.
        if (keyCode == KeyEvent.KEYCODE_BACK && main_pager.getCurrentItem() == 2) {
            caigouMangerFragment.onKeyDownChild(keyCode, event);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super so that no further events reach a screen that is being torn
        // down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
