/*
 * Runs a four-step identity verification flow in one activity. onCreate builds one fragment per
 * step, reuses any fragments the fragment manager restored by tag, and shows the step chosen from
 * saved state or from the launch intent. Steps advance through EventBus messages and go back
 * through the title back view or the back key. Each change updates both the shown fragment and the
 * set of reached step indexes drawn by the progress bar. Fragments are added once under the tag
 * "identity_step_" plus their index, then hidden and shown rather than replaced.
 */
package com.synorio.shops.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.synorio.shops.R;
import com.synorio.shops.fragment.IdentityBankcardFragment;
import com.synorio.shops.fragment.IdentityCollectionFragment;
import com.synorio.shops.fragment.IdentityCompleteFragment;
import com.synorio.shops.fragment.IdentityInfoFragment;
import com.synorio.shops.model.RefreshEventNew;
import com.synorio.shops.utils.StatusBar;
import com.synorio.shops.widget.PointProcessBar;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IdentityAuthActivity extends BaseActivity {
    // Views are bound by IdentityAuthActivity$$ViewBinder
    ImageView title_back;
    TextView title_name;
    PointProcessBar pointprocessbar;
    FrameLayout fragment_content;
    /**
     * Step labels in the same order as mBaseFragment; the progress bar receives them together with
     * indexSet.
     */
    private List<String> titles = new ArrayList<>();
    /**
     * Indexes of steps reached so far, always filled as 0 up to the furthest step. Its size is
     * therefore the furthest step plus one, which onSaveInstanceState stores.
     */
    private Set<Integer> indexSet = new HashSet<>();
    private List<Fragment> mBaseFragment;
    /**
     * Fragment currently shown; null until the first checked call.
     */
    private Fragment mContent;
    /**
     * Index of the current step in mBaseFragment; it also forms the tag when a fragment is first
     * added.
     */
    private int position;
    private String backto = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBar statusBar = new StatusBar(this);
        statusBar.setColor(R.color.transparent);
        statusBar.setTextColor(false);
        setContentView(R.layout.activity_identity);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so step events arrive only while the
        // activity exists.
        EventBus.getDefault().register(this);
        title_name.setText("身份认证");
        mBaseFragment = new ArrayList<>();
        IdentityInfoFragment identityInfoFragment = new IdentityInfoFragment();
        mBaseFragment.add(identityInfoFragment);
        IdentityCollectionFragment identityCollectionFragment = new IdentityCollectionFragment();
        mBaseFragment.add(identityCollectionFragment);
        IdentityBankcardFragment identityBankcardFragment = new IdentityBankcardFragment();
        mBaseFragment.add(identityBankcardFragment);
        IdentityCompleteFragment identityCompleteFragment = new IdentityCompleteFragment();
        mBaseFragment.add(identityCompleteFragment);
        // After recreation the fragment manager has already re-added fragments under their tags.
        // Swapping them in keeps switchFragment from adding a second copy to the container.
        for (int i = 0; i < mBaseFragment.size(); i++) {
            Fragment restored = getSupportFragmentManager().findFragmentByTag("identity_step_" + i);
            if (restored != null) {
                mBaseFragment.set(i, restored);
            }
        }
        titles.add("个人信息");
        titles.add("人像采集");
        titles.add("银行卡确认");
        titles.add("认证完成");
        // Example: saved current_step 2 and reached_steps 3 rebuild indexSet as {0,1,2} and show
        // the third fragment; reached_steps defaults to 1, so step 0 always counts as reached.
        if (savedInstanceState != null) {
            int reached = savedInstanceState.getInt("reached_steps", 1);
            for (int i = 0; i < reached; i++) {
                indexSet.add(i);
            }
            checked(savedInstanceState.getInt("current_step", 0));
        } else if (getIntent().getStringExtra("isrenzheng").equals("已认证")) {
            checked(3);
            indexSet.add(0);
            indexSet.add(1);
            indexSet.add(2);
            indexSet.add(3);
        } else {
            checked(0);
            indexSet.add(0);
        }


        // Runs after every branch has filled indexSet, so the bar starts with the matching reached
        // steps.
        pointprocessbar.show(titles, indexSet);
    }

    /**
     * 选择
     */
    public void checked(int i) {
        // position must be set before getFragment and switchFragment run, since both read it.
        position = i;
        Fragment to = getFragment();
        switchFragment(mContent, to);
    }

    /**
     * 切换fragment
     */
    private void switchFragment(Fragment from, Fragment to) {
        // Selecting the step already shown does nothing, so no empty transaction is committed.
        if (from != to) {
            mContent = to;
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            // A fragment is added only the first time it is shown; later visits unhide it, so its
            // view and entered data are kept.
            if (!to.isAdded()) { // 先判断是否被add过
                if (from != null) {
                    ft.hide(from); // 隐藏当前的fragment
                }
                if (to != null) {
                    // The tag ties the fragment to its step index so onCreate can find it again
                    // after recreation.
                    ft.add(R.id.fragment_content, to, "identity_step_" + position).commit(); // 隐藏当前的fragment，add下一个到Activity中
                }
            } else {
                if (from != null) {
                    ft.hide(from); // 隐藏当前的fragment
                }
                if (to != null) {
                    ft.show(to).commit(); // 隐藏当前的fragment，显示下一个
                }
            }
        }
    }

    /**
     * 根据position得到对应的Fragment
     */
    private Fragment getFragment() {
        Fragment fragment = mBaseFragment.get(position);
        return fragment;
    }

    /**
     * 返回按钮界面显示
     */
    public void fanhuibuttton() {
        // Back is decided by the bar's reached count. With one step reached the activity finishes.
        // With all four it also finishes, first opening MainActivity when the intent has a from_to
        // extra. With three or two reached the flow goes back one step, resetting indexSet and the
        // bar. Example: on the bank card step the bar holds {0,1,2}, so back leaves {0,1} and
        // shows step 1.
        if (pointprocessbar.getSelectedIndexSet().size() == 4 || pointprocessbar.getSelectedIndexSet().size() == 1) {
            if (pointprocessbar.getSelectedIndexSet().size() == 1) {
                finish();
            } else {
                if (getIntent().hasExtra("from_to")) {
                    Intent intent = new Intent();
                    intent.setClass(IdentityAuthActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    finish();
                }
            }
        } else {
            if (pointprocessbar.getSelectedIndexSet().size() == 3) {
                indexSet.clear();
                indexSet.add(0);
                indexSet.add(1);
                pointprocessbar.refreshSelectedIndexSet(indexSet);
                checked(1);
            } else {
                if (pointprocessbar.getSelectedIndexSet().size() == 2) {
                    indexSet.clear();
                    indexSet.add(0);
                    pointprocessbar.refreshSelectedIndexSet(indexSet);
                    checked(0);
                }
            }
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                fanhuibuttton();
                break;
        }
    }

    /****
     * 跳转到下一页
     ***/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEventNew(RefreshEventNew event) {
        // Each message moves to a fixed step and marks every earlier step reached; a message
        // matching none of them changes nothing. Example: quthird shows step 2 and sets {0,1,2}.
        if (event.getmMsg().equals("qusecond")) {
            checked(1);
            indexSet.clear();
            indexSet.add(0);
            indexSet.add(1);
            pointprocessbar.refreshSelectedIndexSet(indexSet);
        }
        if (event.getmMsg().equals("quthird")) {
            checked(2);
            indexSet.clear();
            indexSet.add(0);
            indexSet.add(1);
            indexSet.add(2);
            pointprocessbar.refreshSelectedIndexSet(indexSet);
        }
        if (event.getmMsg().equals("qufour")) {
            checked(3);
            indexSet.clear();
            indexSet.add(0);
            indexSet.add(1);
            indexSet.add(2);
            indexSet.add(3);
            pointprocessbar.refreshSelectedIndexSet(indexSet);
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("current_step", position);
        // Only the count is saved; onCreate rebuilds the set as 0 to count minus 1, which is exact
        // because indexSet always runs contiguously from 0.
        outState.putInt("reached_steps", indexSet.size());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            fanhuibuttton();
            // Returning true consumes the back key so the default finish does not run and
            // fanhuibuttton decides instead.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops further step events from reaching the destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
