/*
 * Hides the given loading view once the web view reports a finished page; the activity reference
 * is only stored.
 */
package school.hamster.android.stack.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class PrivacyWebViewClient extends WebViewClient {
  final PrivacyActivity activity;
  private final View loadingView;

  PrivacyWebViewClient(PrivacyActivity activity, View loadingView) {
    this.activity = activity;
    this.loadingView = loadingView;
  }

  /**
   * Runs after every finished load, including later navigations, but nothing here shows the view
   * again.
   */
  public void onPageFinished(WebView view, String url) {
    this.loadingView.setVisibility(View.GONE);
  }
}
