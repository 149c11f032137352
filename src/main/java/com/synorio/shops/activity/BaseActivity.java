package com.synorio.shops.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.synorio.shops.utils.ActivityCollector;

/**
 * Common base of the app's screens. Each screen is registered with ActivityCollector while it
 * lives, so ActivityCollector.finishAll() (logout, account cancellation) really closes it.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollector.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.removeActivity(this);
    }
}
