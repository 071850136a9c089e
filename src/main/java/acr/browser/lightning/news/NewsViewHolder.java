/*
 * Holds the views of one adapter row, looked up once per view type so that binding never searches
 * the layout again. Only the fields for its own viewType are set and the rest stay null, so
 * NewsAdapter.bindNewsItem checks viewType before using any of them.
 */
package acr.browser.lightning.news;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.browser.aurabrowser.R;

public class NewsViewHolder extends RecyclerView.ViewHolder {
	
	int viewType;
	
    TextView titleView;
    TextView sourceView;
    
    WebView webView;
    
    ImageView imageView1;
    ImageView imageView2;
    ImageView imageView3;
    
	public NewsViewHolder(View view, int viewType) {
		super(view);
		this.viewType = viewType;
		
		if (viewType == NewsAdapter.VIEW_TYPE_DEFAULT) {
			
	        this.titleView = (TextView) view.findViewById(R.id.title);
	        this.sourceView = (TextView) view.findViewById(R.id.src);
	        this.imageView1 = (ImageView) view.findViewById(R.id.imageview);
			
		} else if (viewType == NewsAdapter.VIEW_TYPE_EXTENDED) {
			
	        this.titleView = (TextView) view.findViewById(R.id.title);
	        this.sourceView = (TextView) view.findViewById(R.id.src);
	        this.imageView1 = (ImageView) view.findViewById(R.id.imageview);
	        this.imageView2 = (ImageView) view.findViewById(R.id.imageview2);
	        this.imageView3 = (ImageView) view.findViewById(R.id.imageview3);		
			
		} else if (viewType == NewsAdapter.VIEW_TYPE_WEB) {
			
			// For the web type the row view is itself the WebView created by the adapter, so it is
			// cast instead of looked up.
			this.webView = (WebView) view;
			
		}
		
	}

}
