package com.rt.sepay.UI;

import android.webkit.WebViewClient;

/**
 * The bank payment page's WebViewClient: with it set, the pages the payment page opens load in
 * the same WebView instead of an outside browser.
 */
public class MyBrowser extends WebViewClient {
}
