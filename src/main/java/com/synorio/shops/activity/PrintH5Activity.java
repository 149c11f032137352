/*
 * Builds a titled screen with a back arrow and a WebView, then loads the address from the
 * launching intent's "url" extra after passing it through OkhttpUtils.rewrite. The title, back
 * action and WebView setup are all done once in onCreate.
 */
package com.synorio.shops.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.synorio.shops.R;
import com.synorio.shops.utils.OkhttpUtils;
import com.synorio.shops.utils.StatusBar;

/**
 * Shows the cloud printer's authorisation page, whose address comes in the extra "url".
 */
public class PrintH5Activity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBar statusBar = new StatusBar(this);
        statusBar.setColor(R.color.white);
        statusBar.setTextColor(false);
        // The layout must be set before the findViewById calls below, or they would return null.
        setContentView(R.layout.activity_web);
        ImageView title_back = findViewById(R.id.title_back);
        TextView title_name = findViewById(R.id.title_name);
        WebView web_view = findViewById(R.id.web_view);
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this screen and returns to whichever screen started it.
                finish();
            }
        });
        title_name.setText("打印机授权");
        // JavaScript is turned on here only; WebActivity leaves the WebView's default setting.
        web_view.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps links followed inside this WebView instead of handing them
        // to an outside browser app.
        web_view.setWebViewClient(new WebViewClient());
        web_view.loadUrl(OkhttpUtils.rewrite(getIntent().getStringExtra("url")));
    }
}
