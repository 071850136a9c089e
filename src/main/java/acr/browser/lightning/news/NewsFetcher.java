/*
 * Starts a new NewsDownloadTask for the given offset; the callback runs later on the main thread.
 */
package acr.browser.lightning.news;

import android.content.Context;

public class NewsFetcher {
	
	public static void fetchNews(Context context, NewsCallback callback, int offset) {
		
		new NewsDownloadTask(callback, context, offset).execute(new Void[0]);
		
	}

}
