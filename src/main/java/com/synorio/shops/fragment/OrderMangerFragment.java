/*
 * Hosts two child order lists in a NoSlideViewPager, with a pair of text tabs above it. Views are
 * bound in onCreateView. The pager is set up later in onActivityCreated, which relies on viewPage
 * already being bound. Page changes and tab taps both go through checked, which restyles the tabs.
 * Tab taps also post an EventMessage on the default EventBus before switching pages.
 */
package com.synorio.shops.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.synorio.shops.R;
import com.synorio.shops.adapter.OrderFragmentAdapter;
import com.synorio.shops.model.EventMessage;
import com.synorio.shops.widget.NoSlideViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OrderMangerFragment extends Fragment {
    /**
     * Child fragments in page order: index 0 is ReceiveOrderFragment and index 1 is
     * HistoryOrderFragment. getmFragmentList returns this same list object.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    /**
     * Index of the last selected page, written only by onPageSelected.
     */
    int p=0;
    public List<Fragment> getmFragmentList() {
        return mFragmentList;
    }

    NoSlideViewPager viewPage;
    
    TextView daichuli;
    TextView history;
    private OrderFragmentAdapter mFragmentAdapter;

    public NoSlideViewPager getViewPage() {
        return viewPage;
    }

    public void setViewPage(NoSlideViewPager viewPage) {
        this.viewPage = viewPage;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ordermanger, null);
        ButterKnife.bind(this, view);
        
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    private void initData() {
        mFragmentList.add(new ReceiveOrderFragment());
        mFragmentList.add(new HistoryOrderFragment());
        // getChildFragmentManager ties the page fragments to this fragment's own lifecycle rather
        // than to the activity's.
        mFragmentAdapter = new OrderFragmentAdapter(getChildFragmentManager(), mFragmentList);
        viewPage.setAdapter(mFragmentAdapter);
        viewPage.setOffscreenPageLimit(4);
        viewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps p and the tab styling in step with whichever page becomes current.
                p=position;
                checked(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Passing false jumps without a scroll animation. checked(0) is called directly because
        // selecting the page that is already current may not trigger onPageSelected.
        viewPage.setCurrentItem(0, false);
        checked(0);
    }

    /**
     * Only 0 and 1 change anything. For 0, daichuli gets color_333333 and bg_white_3dp while
     * history gets qianblack and no background; 1 swaps the two. Any other value leaves both tabs
     * unchanged.
     */
    public void checked(int i){
        if(i==0){
            daichuli.setTextColor(getResources().getColor(R.color.color_333333));
            daichuli.setBackgroundResource(R.drawable.bg_white_3dp);
            history.setTextColor(getResources().getColor(R.color.qianblack));
            history.setBackground(null);
        }
        if(i==1){

            daichuli.setTextColor(getResources().getColor(R.color.qianblack));
            daichuli.setBackground(null);
            history.setTextColor(getResources().getColor(R.color.color_333333));
            history.setBackgroundResource(R.drawable.bg_white_3dp);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
       
    }

    /**
     * Called by the generated binder. Each tab posts its own EventMessage string on the default
     * EventBus, then moves the pager and calls checked with that tab's index.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.daichuli:

                EventBus.getDefault().post(new EventMessage("shuaxindcl"));
                viewPage.setCurrentItem(0, false);
                checked(0);
                break;
            case R.id.history:
                EventBus.getDefault().post(new EventMessage("shuaxinhis"));
                viewPage.setCurrentItem(2, false);
                checked(1);
                break;
        }
    }

    @Override
    public void onDestroyView() {
       
        super.onDestroyView();
       
    }
 
}
