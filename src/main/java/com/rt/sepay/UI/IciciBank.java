/*
 * Opens one of three fixed payment pages inside a WebView, choosing the page from the type extra
 * of the starting intent and loading it with JavaScript and automatic image loading turned on.
 */
package com.rt.sepay.UI;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;

import com.rt.sepay.R;

public class IciciBank extends AppCompatActivity {
    String url;
    WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_icici_bank);
        webview = findViewById(R.id.webView);
        // The starting intent must carry a type extra, since equalsIgnoreCase is called on it
        // directly.
        String type = getIntent().getStringExtra("type");
        webview.setWebViewClient(new MyBrowser());
        // icici and yes match ignoring case; any other value, including an empty one, falls
        // through to the last page.
        if (type.equalsIgnoreCase("icici")) {
            url = "https://merchant.bhartipay.com/formpay/";

        } else if (type.equalsIgnoreCase("yes")) {
            url = "https://easebuzz.in/quickpay/EXAMPLE_QUICKPAY_ID";
        } else {
            url="https://easebuzz.in/pay/EXAMPLE_PAY_ID";
        }

        webview.getSettings().setLoadsImagesAutomatically(true);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webview.loadUrl(url);
    }
}
