/*
 * Shows one of two fixed pages from the BuildConfigs.API host in a WebView, with a matching title.
 * The page is chosen from the intent extra "isshang": the value "xieyi" picks the privacy page,
 * and any other value, including a missing extra, picks the agreement page. Each address goes
 * through OkhttpUtils.rewrite before loading.
 */
package com.synorio.shops.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.synorio.shops.BuildConfigs;
import com.synorio.shops.R;
import com.synorio.shops.utils.OkhttpUtils;
import com.synorio.shops.utils.StatusBar;

/**
 * Shows the user agreement (extra "isshang" = "shang") or the privacy policy ("xieyi").
 */
public class WebActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBar statusBar = new StatusBar(this);
        statusBar.setColor(R.color.white);
        statusBar.setTextColor(false);
        setContentView(R.layout.activity_web);
        ImageView title_back = findViewById(R.id.title_back);
        TextView title_name = findViewById(R.id.title_name);
        WebView web_view = findViewById(R.id.web_view);
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Keeps link navigation inside this WebView; JavaScript is left at the WebView default.
        web_view.setWebViewClient(new WebViewClient());
        // Calling equals on the constant means a missing extra (null) does not throw and falls
        // through to the agreement branch.
        if ("xieyi".equals(getIntent().getStringExtra("isshang"))) {
            title_name.setText("隐私政策");
            // The address is the API base with "/privacy" appended, so it changes with the
            // configured host.
            web_view.loadUrl(OkhttpUtils.rewrite(BuildConfigs.API + "/privacy"));
        } else {
            title_name.setText("用户协议");
            web_view.loadUrl(OkhttpUtils.rewrite(BuildConfigs.API + "/agreement"));
        }
    }
}
