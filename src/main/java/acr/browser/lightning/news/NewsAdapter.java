package acr.browser.lightning.news;

import a.d.c.ak;

import acr.browser.lightning.activity.MainActivity;
import acr.browser.lightning.webview.WebViewHelper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.dj;
import android.support.v7.widget.ei;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.browser.aurabrowser.R;

import java.util.ArrayList;
import java.util.List;

public class NewsAdapter extends dj {
		
	Context context;
	
	public List items = new ArrayList();
	
	static int VIEW_TYPE_EXTENDED = 0;
	static int VIEW_TYPE_DEFAULT = 1;
	public static int VIEW_TYPE_WEB = 2;
	
	public NewsAdapter(Context context) {
		this.context = context;
	}
	
	@Override
	public int a() {		
		// Position 0 is always the web view header
		return (items.size() > 0) ? items.size() + 1 : 1;
	}
	
	public NewsViewHolder buildViewHolder(ViewGroup parent, int viewType) {
		View view = null;
				
		if (viewType == VIEW_TYPE_DEFAULT) {
			
			view = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.news_default, parent, false);
			
		} else if (viewType == VIEW_TYPE_EXTENDED) {
			
			view = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.news_extended, parent, false);
			
		} else if (viewType == VIEW_TYPE_WEB) {
			
			view = new WebView(context);
			
		}
		
		return new NewsViewHolder(view, viewType);
		
	}

	@Override
	public ei b(ViewGroup parent, int viewType) {
		return buildViewHolder(parent, viewType);
	}
	
	public void openArticle(int position) {
		String url = ((NewsItem) items.get(position - 1)).url;
		Intent launchIntent = new Intent(context, MainActivity.class);
		launchIntent.setAction( "android.intent.action.VIEW" );
		launchIntent.setData(Uri.parse(url));
		launchIntent.putExtra("useExistingTab", true);
		context.startActivity(launchIntent);
	}
	
	public void bindNewsItem(NewsViewHolder holder, int position) {
		
		if (holder.viewType == VIEW_TYPE_WEB) {
			
			WebViewHelper webHelper = new WebViewHelper(holder.webView, context);
			
			webHelper.setUp();
			
		} else {
			
			NewsItem newsItem = ((NewsItem) items.get(position - 1));
			
			if (holder.viewType == VIEW_TYPE_DEFAULT) {
				
				holder.sourceView.setText(newsItem.source);		
				holder.titleView.setText(newsItem.title);				
				ak.a(context).a((String) newsItem.images.get(0)).a(holder.imageView1);
				
			} else if (holder.viewType == VIEW_TYPE_EXTENDED) {
				
				holder.sourceView.setText(newsItem.source);
				holder.titleView.setText(newsItem.title);
				ak.a(context).a((String) newsItem.images.get(0)).a(holder.imageView1);
				ak.a(context).a((String) newsItem.images.get(1)).a(holder.imageView2);
				ak.a(context).a((String) newsItem.images.get(2)).a(holder.imageView3);
				
			}
			
		}
		
	}

	@Override
	public void a(ei holder, int position) {
		bindNewsItem((NewsViewHolder) holder, position);
	}
	
	public void addItems(List newItems) {
		items.addAll(newItems);
		e();
	}
	
	@Override
	public int b(int position) {
		if (position == 0) {
			return VIEW_TYPE_WEB;
		} else {
			if (((NewsItem) items.get(position - 1)).hasMultipleImages()) {
				return VIEW_TYPE_EXTENDED;
			} else {
				return VIEW_TYPE_DEFAULT;
			}
		}
	}

}
