/*
 * Prepares a WebView for browsing: it turns on JavaScript, keeps link navigation inside the view
 * and starts loading a fixed home page.
 */
package acr.browser.lightning.webview;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewHelper {
	
	static final String HOME_PAGE = "https://duckduckgo.com/";
	
	WebView webView;
	
	public WebViewHelper(WebView webView, Context context) {
		this.webView = webView;
	}
	
	public void setUp() {
		webView.getSettings().setJavaScriptEnabled(true);
		// Pages open inside the web view, not in another app
		webView.setWebViewClient(new WebViewClient());
		// Callers that want another page must call loadUrl after setUp.
		webView.loadUrl(HOME_PAGE);
	}

}
