/*
 * Shows a two-part header above a NoSlideViewPager whose pages come from OrderFragmentAdapter.
 * ButterKnife fills the view fields in onCreateView. initData runs from onActivityCreated and must
 * come after that, because it uses viewPage and the header views. Header taps and page selections
 * both go through checked, which restyles the header labels and indicator images for an index. p
 * holds the last index that onPageSelected reported.
 */
package com.synorio.shops.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.synorio.shops.R;
import com.synorio.shops.adapter.OrderFragmentAdapter;
import com.synorio.shops.widget.NoSlideViewPager;

import java.util.ArrayList;
import java.util.List;

public class HistoryOrderFragment extends Fragment {
    RelativeLayout ll_pt;
    RelativeLayout ll_dy;

    TextView pt_text;
    TextView dy_text;
    ImageView imgbg1;
    ImageView imgbg2;

    NoSlideViewPager viewPage;

    int p = 0;
    private OrderFragmentAdapter mFragmentAdapter;
    private List<Fragment> mFragmentList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the layout's root params are not resolved against the
        // container.
        View view = inflater.inflate(R.layout.fragment_historyorder, null);
        // Fills the view fields through the generated ViewBinder; initData relies on them being
        // set by the time it runs.
        ButterKnife.bind(this, view);

        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    private void initData() {
        HistoryPTFragment ptFragment = new HistoryPTFragment();
        mFragmentList.add(ptFragment);

        // The child fragment manager ties the pages to this fragment's lifecycle rather than the
        // activity's.
        mFragmentAdapter = new OrderFragmentAdapter(getChildFragmentManager(), mFragmentList);
        viewPage.setAdapter(mFragmentAdapter);
        // Keeps up to four pages on each side of the current one in memory instead of recreating
        // them when switching.
        viewPage.setOffscreenPageLimit(4);
        viewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                p = position;
                checked(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // ViewPager does not report a selection when item 0 is already current, so checked(0) is
        // called directly to set the initial header state.
        viewPage.setCurrentItem(0, false);
        checked(0);
    }

    /**
     * For index 0, the first label gets the dark colour, the second gets the lighter one, and only
     * the first indicator image is shown.
     */
    public void checked(int p) {
        if (p == 0) {
            pt_text.setTextColor(getResources().getColor(R.color.color_333333));
            dy_text.setTextColor(getResources().getColor(R.color.qianblack));

            imgbg1.setVisibility(View.VISIBLE);
            imgbg2.setVisibility(View.INVISIBLE);
        }

    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Each header area switches pages without animation and restyles the header directly, without
     * waiting for onPageSelected.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_pt:
                viewPage.setCurrentItem(0, false);
                checked(0);
                break;


            case R.id.ll_dy:
                viewPage.setCurrentItem(1, false);
                checked(1);
                break;

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
