package app.zaltanor.tamilcalendar.activity;

import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows a page bundled in assets; the "subTask" extra names the file, e.g. "numerology.html".
 */
public class WebViewLocalHTML extends BaseActivity {

    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl("file:///android_asset/" + getIntent().getExtras().getString("subTask"));
    }
}
