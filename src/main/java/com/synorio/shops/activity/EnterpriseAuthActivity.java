/*
 * Hosts a five-step enterprise authentication flow in which each step is a fragment in one
 * container, only one step is visible at a time, and a PointProcessBar marks the steps reached so
 * far. onCreate picks the starting step from saved state or from the "isrenzheng" extra.
 * RefreshEventNew messages received over EventBus move the flow forward. The title back button and
 * the hardware back key both go through fanhuibuttton, which steps back or finishes. position and
 * indexSet are the shared state: they are saved in onSaveInstanceState and read back in onCreate,
 * and fragments are tagged "stepN" so restored instances are reused.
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
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.synorio.shops.R;
import com.synorio.shops.fragment.EnterpriseBankcardFragment;
import com.synorio.shops.fragment.EnterpriseCompleteFragment;
import com.synorio.shops.fragment.ExterpriseInfoFragment;
import com.synorio.shops.fragment.IdentityCollectionFragment;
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

/**
 * 五步验证的控制器*/
public class EnterpriseAuthActivity extends BaseActivity  {

    @BindView(R.id.title_back)
    ImageView title_back;

    @BindView(R.id.title_name)
    TextView title_name;
    @BindView(R.id.pointprocessbar)
    PointProcessBar pointprocessbar;
    @BindView(R.id.fragment_content)
    FrameLayout fragment_content;
    /**
     * One fragment per step, where list index equals step number, and entries may be replaced by
     * fragments the FragmentManager restored.
     */
    private List<Fragment> mBaseFragment;
    /**
     * Current step index, 0 to 4, which getFragment reads.
     */
    private int position;
    /**
     * The fragment currently shown, which stays null until the first checked call.
     */
    private Fragment mContent;
    private List<String> titles = new ArrayList<>();
    /**
     * Steps marked on the progress bar; every path here fills it with a run starting at 0, for
     * example {0,1,2} while on step 2.
     */
    private Set<Integer> indexSet = new HashSet<>();
    private String backto = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBar statusBar = new StatusBar(EnterpriseAuthActivity.this);
        statusBar.setColor(R.color.transparent);
        statusBar.setTextColor(false);
        setContentView(R.layout.activity_identity);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so onRefreshEventNew only receives events
        // while the activity exists.
        EventBus.getDefault().register(this);
        title_name.setText("身份认证");
        mBaseFragment = new ArrayList<>();
        mBaseFragment.add(new ExterpriseInfoFragment());
        mBaseFragment.add(new IdentityInfoFragment());
        mBaseFragment.add(new IdentityCollectionFragment());
        mBaseFragment.add(new EnterpriseBankcardFragment());
        mBaseFragment.add(new EnterpriseCompleteFragment());
        // After recreation the FragmentManager brings back fragments added earlier, so each one
        // found under its "stepN" tag replaces the fresh instance; for example, "step1" replaces
        // the new IdentityInfoFragment so the step is not added twice.
        for (int i = 0; i < mBaseFragment.size(); i++) {
            Fragment restored = getSupportFragmentManager().findFragmentByTag("step" + i);
            if (restored != null) {
                mBaseFragment.set(i, restored);
            }
        }
        titles.add("企业信息");
        titles.add("个人信息");
        titles.add("人像采集");
        titles.add("银行卡确认");
        titles.add("认证完成");
        // The restore path reuses the saved step and marks, and skips the intent-based start.
        if (savedInstanceState != null) {
            indexSet.addAll(savedInstanceState.getIntegerArrayList("indexSet"));
            checked(savedInstanceState.getInt("position"));
        } else if(getIntent().getStringExtra("isrenzheng").equals("已认证")){
            checked(4);
            indexSet.add(0);
            indexSet.add(1);
            indexSet.add(2);
            indexSet.add(3);
            indexSet.add(4);
        }else{
            checked(0);
            indexSet.add(0);
        }
        // Runs after every branch has filled indexSet, so the bar draws the final set.
        pointprocessbar.show(titles, indexSet);

    }

    /**
     * position must be set before getFragment, which reads it.
     */
    public void checked(int i) {
        position = i;
        Fragment fragment = getFragment();
        switchFragment(mContent, fragment);
    }

    /**
     * The mContent parameter is the previous fragment and shadows the field, which is updated
     * before the transaction; re-selecting the current fragment does nothing. A fragment not yet
     * added is added under the tag "step" plus its list index (step 3 gets "step3"), matching the
     * lookup in onCreate, while an added one is only shown again, and in both cases the previous
     * fragment is hidden.
     */
    private void switchFragment(Fragment mContent, Fragment fragment) {
        if (mContent != fragment) {
            this.mContent = fragment;
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (!fragment.isAdded()) {
                if (mContent != null) {
                    transaction.hide(mContent);
                }
                if (fragment != null) {
                    transaction.add(R.id.fragment_content, fragment, "step" + mBaseFragment.indexOf(fragment)).commit();
                }
            } else {
                if (mContent != null) {
                    transaction.hide(mContent);
                }
                if (fragment != null) {
                    transaction.show(fragment).commit();
                }
            }
        }
    }

    private Fragment getFragment() {
        return mBaseFragment.get(position);
    }

    /**
     * The progress bar's mark count stands for the current step. With 1 mark (first step) or 5
     * marks (complete) the activity finishes, and with 5 marks plus a "from_to" extra it opens
     * MainActivity first. With 4, 3 or 2 marks it steps back one, so 4 marks (bank card step)
     * become {0,1,2} and step 2 is shown. Any other count does nothing.
     */
    public void fanhuibuttton() {
        if (pointprocessbar.getSelectedIndexSet().size() == 5 || pointprocessbar.getSelectedIndexSet().size() == 1) {
            if (pointprocessbar.getSelectedIndexSet().size() == 1) {
                finish();
            } else {
                if (getIntent().hasExtra("from_to")) {
                    Intent intent = new Intent();
                    intent.setClass(this,MainActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    finish();
                }
            }

        } else if (pointprocessbar.getSelectedIndexSet().size() == 4) {
            // The set is rebuilt instead of having its last element removed, then pushed to the
            // bar before the fragment switch.
            indexSet.clear();
            indexSet.add(0);
            indexSet.add(1);
            indexSet.add(2);
            pointprocessbar.refreshSelectedIndexSet(indexSet);
            checked(2);
        } else if (pointprocessbar.getSelectedIndexSet().size() == 3) {
            indexSet.clear();
            indexSet.add(0);
            indexSet.add(1);
            pointprocessbar.refreshSelectedIndexSet(indexSet);
            checked(1);
        } else if (pointprocessbar.getSelectedIndexSet().size() == 2) {
            indexSet.clear();
            indexSet.add(0);
            pointprocessbar.refreshSelectedIndexSet(indexSet);
            checked(0);
        }

    }

    @OnClick({R.id.title_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                fanhuibuttton();
                break;
        }
    }


    /**
     * Runs on the main thread because it switches fragments and updates views. Each known message
     * moves to one step and marks it and every earlier step, so "quthird" shows step 3 with
     * {0,1,2,3}. Unknown messages are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEventNew(RefreshEventNew event) {
        if (event.getmMsg().equals("quone")) {
            checked(1);
            indexSet.clear();
            indexSet.add(0);
            indexSet.add(1);
            pointprocessbar.refreshSelectedIndexSet(indexSet);
        }
        if (event.getmMsg().equals("qusecond")) {
            checked(2);
            indexSet.clear();
            indexSet.add(0);
            indexSet.add(1);
            indexSet.add(2);
            pointprocessbar.refreshSelectedIndexSet(indexSet);
        }
        if (event.getmMsg().equals("quthird")) {
            checked(3);
            indexSet.clear();
            indexSet.add(0);
            indexSet.add(1);
            indexSet.add(2);
            indexSet.add(3);
            pointprocessbar.refreshSelectedIndexSet(indexSet);
        }
        if (event.getmMsg().equals("qufour")) {
            checked(4);
            indexSet.clear();
            indexSet.add(0);
            indexSet.add(1);
            indexSet.add(2);
            indexSet.add(3);
            indexSet.add(4);
            pointprocessbar.refreshSelectedIndexSet(indexSet);
        }


    }


    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed, so fanhuibuttton, not the default handling, decides whether to
        // step back or finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            fanhuibuttton();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate, and indexSet is copied into an ArrayList because a Bundle stores
        // integer lists, not sets.
        outState.putInt("position", position);
        outState.putIntegerArrayList("indexSet", new ArrayList<>(indexSet));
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
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);

    }

}
