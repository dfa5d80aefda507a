/*
 * Shows the online privacy policy in a WebView under a gray title bar.
 */
package school.hamster.android.stack.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import school.hamster.android.stack.R;

public final class PrivacyActivity extends CloseableActivity {
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_page);

        // Find views
        WebView vWebView = (WebView) findViewById(R.id.webview);
        View vProgress = findViewById(R.id.progress);

        // Apply color theme
        setTitleText(R.string.title_privacy_policy);
        setTitlebarColor(0xFF9E9E9E);

        // Setup web view
        vWebView.setWebViewClient(new PrivacyWebViewClient(this, vProgress));
        // The client set above already holds the progress view when this load starts, so it
        // receives the first page's events.
        vWebView.loadUrl("http://edu-robots.example/privacy/school.hamster.android.stack");
    }
}
