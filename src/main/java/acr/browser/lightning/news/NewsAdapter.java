/*
 * Feeds a RecyclerView whose position 0 is a WebView header and whose later positions show
 * NewsItem entries, shifted back by one. getItemViewType picks a layout from each item's image
 * count. onCreateViewHolder builds a matching NewsViewHolder, and onBindViewHolder fills it in.
 * addItems appends a page and refreshes the whole list, and openArticle opens a tapped item's URL
 * in MainActivity.
 */
package acr.browser.lightning.news;

import com.squareup.picasso.Picasso;

import acr.browser.lightning.activity.MainActivity;
import acr.browser.lightning.webview.WebViewHelper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.browser.aurabrowser.R;

import java.util.ArrayList;
import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter {
		
	Context context;
	
	public List items = new ArrayList();
	
	static int VIEW_TYPE_EXTENDED = 0;
	static int VIEW_TYPE_DEFAULT = 1;
	public static int VIEW_TYPE_WEB = 2;
	
	public NewsAdapter(Context context) {
		this.context = context;
	}
	
	/**
	 * Both branches give items.size() + 1, so with no items the list holds only the header.
	 */
	@Override
	public int getItemCount() {		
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
			
			// The header is built in code with the adapter's context instead of being inflated;
			// bindNewsItem sets it up.
			view = new WebView(context);
			
		}
		
		return new NewsViewHolder(view, viewType);
		
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return buildViewHolder(parent, viewType);
	}
	
	/**
	 * Expects an adapter position of 1 or more and subtracts one to skip the header. The intent
	 * also carries the useExistingTab extra set to true.
	 */
	public void openArticle(int position) {
		String url = ((NewsItem) items.get(position - 1)).url;
		Intent launchIntent = new Intent(context, MainActivity.class);
		launchIntent.setAction(Intent.ACTION_VIEW);
		launchIntent.setData(Uri.parse(url));
		launchIntent.putExtra("useExistingTab", true);
		context.startActivity(launchIntent);
	}
	
	public void bindNewsItem(NewsViewHolder holder, int position) {
		
		if (holder.viewType == VIEW_TYPE_WEB) {
			
			// Each time the header is bound, a new WebViewHelper is created and setUp is called on
			// it.
			WebViewHelper webHelper = new WebViewHelper(holder.webView, context);
			
			webHelper.setUp();
			
		} else {
			
			NewsItem newsItem = ((NewsItem) items.get(position - 1));
			
			if (holder.viewType == VIEW_TYPE_DEFAULT) {
				
				holder.sourceView.setText(newsItem.source);		
				holder.titleView.setText(newsItem.title);				
				// Only the first image is shown; isValid ensures that at least one exists.
				Picasso.with(context).load((String) newsItem.images.get(0)).into(holder.imageView1);
				
			} else if (holder.viewType == VIEW_TYPE_EXTENDED) {
				
				holder.sourceView.setText(newsItem.source);
				holder.titleView.setText(newsItem.title);
				// hasMultipleImages chose this layout only when there are more than two images, so
				// indexes 0 to 2 exist.
				Picasso.with(context).load((String) newsItem.images.get(0)).into(holder.imageView1);
				Picasso.with(context).load((String) newsItem.images.get(1)).into(holder.imageView2);
				Picasso.with(context).load((String) newsItem.images.get(2)).into(holder.imageView3);
				
			}
			
		}
		
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindNewsItem((NewsViewHolder) holder, position);
	}
	
	public void addItems(List newItems) {
		items.addAll(newItems);
		// notifyDataSetChanged rebinds every row, the header included.
		notifyDataSetChanged();
	}
	
	@Override
	public int getItemViewType(int position) {
		if (position == 0) {
			return VIEW_TYPE_WEB;
		} else {
			// Example: position 3 reads items[2], and that item gets the extended layout only if
			// it has three or more images.
			if (((NewsItem) items.get(position - 1)).hasMultipleImages()) {
				return VIEW_TYPE_EXTENDED;
			} else {
				return VIEW_TYPE_DEFAULT;
			}
		}
	}

}
