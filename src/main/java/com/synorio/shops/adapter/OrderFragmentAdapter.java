package com.synorio.shops.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages over a fixed list of fragments. The old FragmentPagerAdapter behaviour is kept, because
 * pages such as HistoryPTFragment rely on setUserVisibleHint.
 */
public class OrderFragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragmentList;

    public OrderFragmentAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }
}
