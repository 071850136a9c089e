/*
 * Shows a scrolling news list whose first row is a web view header, or, when started with a data
 * address, only a web view that loads that address. onCreate chooses the mode. In list mode it
 * asks NewsFetcher for offset 0 at once, and the EndlessScrollListener asks for later offsets.
 * Results come back through the NewsCallback methods: onSuccess appends them to the adapter and
 * onFailure shows a toast. Tapping a row passes its position to adapter.openArticle.
 */
package acr.browser.lightning.activity;

import acr.browser.lightning.news.DividerItemDecoration;
import acr.browser.lightning.news.EndlessScrollListener;
import acr.browser.lightning.news.NewsAdapter;
import acr.browser.lightning.news.NewsCallback;
import acr.browser.lightning.news.NewsFetcher;
import acr.browser.lightning.news.OnItemClickListener;
import acr.browser.lightning.news.RecyclerItemClickListener;
import acr.browser.lightning.webview.WebViewHelper;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import com.browser.aurabrowser.R;

import java.util.List;

public class MainActivity extends Activity implements NewsCallback {
	
	RecyclerView recyclerView;
	NewsAdapter adapter;
	WebView webView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		if (getIntent().getData() != null) {
			
			// An article opened from the news list
			webView = new WebView(this);
			// setUp also starts loading the home page, so the loadUrl after it must come second
			// for the article address to replace that load.
			new WebViewHelper(webView, this).setUp();
			webView.loadUrl(getIntent().getDataString());
			setContentView(webView);
			// Returning here leaves adapter and recyclerView null in article mode, and no news is
			// fetched.
			return;
			
		}
		
		adapter = new NewsAdapter(this);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		
		recyclerView = new RecyclerView(this);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(adapter);
		recyclerView.addItemDecoration(new DividerItemDecoration(this));
		recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				// Row 0 is the web view header: it has no article
				if (position > 0) {
					adapter.openArticle(position);
				}
			}
		}));
		// The listener's page number becomes an offset as (page - 1) * 10, so page 2 asks from
		// offset 10 even if fewer than 10 rows were kept from page 1.
		recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
			@Override
			public void onLoadMore(int page) {
				// The server counts the items it sent, 10 a page, dropped ones included
				NewsFetcher.fetchNews(MainActivity.this, MainActivity.this, (page - 1) * 10);
			}
		});
		setContentView(recyclerView);
		
		// Only the first page is fetched here; later pages are requested by the scroll listener
		// above.
		NewsFetcher.fetchNews(this, this, 0);
	}
	
	@Override
	public void onFailure() {
		Toast.makeText(this, R.string.news_error, Toast.LENGTH_LONG).show();
	}
	
	@Override
	public void onSuccess(List news) {
		// Items are appended in arrival order after those already shown.
		adapter.addItems(news);
	}

}
