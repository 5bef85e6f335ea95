/*
 * Opens a URL in a WebView with JavaScript on. go packs the title, the URL and the fixed-title
 * flag into the intent, and init reads them back before the top bar is set up, so getDefTitle
 * returns the passed title. Page titles replace it unless fixedTitle was set. Back steps through
 * the WebView's history before leaving the screen.
 */
package com.brirolin.pi.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brirolin.pi.R;

/**
 * Shows a web page (help, agreements, Baidu Baike) under the app's top bar. Unless the title is
 * fixed, the top bar follows the page's own title once it loads.
 */
public class WebActivity extends BaseActivity {
    private final static String EXTRA_KEY_TITLE = "extra_key_title";
    private final static String EXTRA_KEY_URL = "extra_key_url";
    private final static String EXTRA_KEY_FIXED_TITLE = "extra_key_fixed_title";

    private WebView mWebView;

    private String mTitle;
    private String mUrl;
    private boolean mFixedTitle;

    /**
     * With no title, the top bar starts empty and then takes the page's title.
     */
    public static void go(Context context, String url) {
        go(context, null, url);
    }

    public static void go(Context context, String title, String url) {
        go(context, title, url, false);
    }

    public static void go(Context context, String title, String url, boolean fixedTitle) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(EXTRA_KEY_TITLE, title);
        intent.putExtra(EXTRA_KEY_URL, url);
        intent.putExtra(EXTRA_KEY_FIXED_TITLE, fixedTitle);
        // A context that is not an activity, such as the application, needs FLAG_ACTIVITY_NEW_TASK
        // to start an activity.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Opens the Baidu Baike entry of the given name.
     */
    public static void baidu(Context context, String name) {
        // Uri.encode percent-encodes the name so that it stays one path segment; for example, "a
        // b" becomes "a%20b".
        go(context, name, "https://baike.baidu.com/item/" + Uri.encode(name));
    }

    @Override
    protected void init() {
        super.init();
        mTitle = getIntent().getStringExtra(EXTRA_KEY_TITLE);
        mUrl = getIntent().getStringExtra(EXTRA_KEY_URL);
        // Defaults to false, so page titles replace the initial title unless the caller fixed it.
        mFixedTitle = getIntent().getBooleanExtra(EXTRA_KEY_FIXED_TITLE, false);
    }

    @Override
    protected String getDefTitle() {
        return mTitle;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_web;
    }

    @Override
    protected void initView() {
        super.initView();
        mWebView = findViewById(R.id.web_view);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView rather than handing it
        // to another app.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // mTopbar is null in layouts without custom_topbar.
                if (!mFixedTitle && mTopbar != null) {
                    mTopbar.setTitle(title);
                }
            }
        });
        mWebView.loadUrl(mUrl);
    }

    @Override
    public void onBackPressed() {
        // Back walks the WebView's history first and closes the screen only when the history is at
        // its first page.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
