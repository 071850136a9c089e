/*
 * Starts loading more items as the user scrolls near the end of a list. On each scroll it reads
 * item counts from the layout manager and calls the subclass's onLoadMore with a rising page
 * number. The loading flag blocks further requests until the total count grows past its value from
 * the previous load, so only one page is requested at a time.
 */
package acr.browser.lightning.news;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
	
	public static String TAG = EndlessScrollListener.class.getSimpleName();
	
    private LinearLayoutManager layoutManager;
	
	private int previousTotalItemCount = 0;
	private boolean loading = true;
	private int visibleThreshold = 5;
	int firstVisibleItem, visibleItemCount, totalItemCount;

    private int currentPage = 1;

    public EndlessScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }
    
    public abstract void onLoadMore(int page);
    
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        visibleItemCount = recyclerView.getChildCount();
        totalItemCount = layoutManager.getItemCount();
        firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

        // Loading clears only when new items arrive, so if a load adds nothing, no further page is
        // ever requested.
        if (loading) {
            if (totalItemCount > previousTotalItemCount) {
                loading = false;
                previousTotalItemCount = totalItemCount;
            }
        }
        // Example: 20 items, 4 visible, first visible 11 gives 16 <= 16, so a page is requested;
        // the first request is page 2 because currentPage starts at 1.
        if (!loading && (totalItemCount - visibleItemCount)
                <= (firstVisibleItem + visibleThreshold)) {
            // Close to the end of the list: request the next page
            currentPage++;

            onLoadMore(currentPage);
            

            loading = true;
        }
    }
}
