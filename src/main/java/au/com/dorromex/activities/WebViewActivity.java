/*
 * Opens a page inside the app. openBrowser packs a title and a URL as extras, and onCreate loads
 * the URL into the term_view layout's WebView with JavaScript turned on. Either extra may be
 * missing: a null title keeps the default title, and a null URL leaves the view blank.
 */
package au.com.dorromex.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import au.com.dorromex.R;

/**
 * Shows a web page (survey, diary entry or resource) in the app, titled with the given title.
 */
public class WebViewActivity extends BaseActivity {

    private static final String EXTRA_TITLE = "BUNDLE_EXTRAS_TITLE";
    private static final String EXTRA_URL = "BUNDLE_EXTRAS_URL";

    public static void openBrowser(Context context, String title, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, url);
        // A context that is not an Activity, such as a service or the application, needs
        // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewActionBar(R.layout.term_view);
        setEnableBackButton(true);
        WebView webView = findViewById(R.id.mWebView);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to an outside browser app.
        webView.setWebViewClient(new WebViewClient());

        String title = getIntent().getStringExtra(EXTRA_TITLE);
        if (title != null) {
            setTitle(title);
        }
        String url = getIntent().getStringExtra(EXTRA_URL);
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
