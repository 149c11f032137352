/*
 * Depending on the WebView's version, either an openFileChooser overload or onShowFileChooser is
 * called, and each ends in the single OpenFileChooserCallBack given to the constructor. The host
 * then answers the ValueCallback with the picked file.
 */
package com.synorio.shops.utils;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.synorio.shops.widget.ProgressWebView;

/**
 * WebChromeClient that hands the page's file-input requests (<input type="file">) to the host,
 * which picks or takes a picture. Page progress still reaches a ProgressWebView's bar.
 */
public class MyWebChomeClient extends WebChromeClient {

    private OpenFileChooserCallBack mOpenFileChooserCallBack;

    public MyWebChomeClient(OpenFileChooserCallBack openFileChooserCallBack) {
        mOpenFileChooserCallBack = openFileChooserCallBack;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Other WebViews skip the bar update; the base class is still called either way.
        if (view instanceof ProgressWebView) {
            ((ProgressWebView) view).updateProgress(newProgress);
        }
        super.onProgressChanged(view, newProgress);
    }

    // Android 3.0 - 4.x: hidden callbacks of the old WebView, not overrides.
    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        // The one- and three-argument forms both funnel into the two-argument one: a missing
        // accept type becomes "" and the capture hint is dropped.
        openFileChooser(uploadMsg, "");
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
        mOpenFileChooserCallBack.openFileChooserCallBack(uploadMsg, acceptType);
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        openFileChooser(uploadMsg, acceptType);
    }

    // Android 5.0 and later.
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        // Returning true tells the WebView the host will call filePathCallback; the host must then
        // answer it, even with null, or the page's file input stops responding.
        return mOpenFileChooserCallBack.openFileChooserCallBackAndroid5(webView, filePathCallback, fileChooserParams);
    }

    public interface OpenFileChooserCallBack {
        void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType);

        boolean openFileChooserCallBackAndroid5(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                                WebChromeClient.FileChooserParams fileChooserParams);
    }
}
