/*
 * Receives the result of a news download: onFailure after any error, otherwise onSuccess with the
 * parsed items.
 */
package acr.browser.lightning.news;

import java.util.List;

public interface NewsCallback {

	void onFailure();
	
	void onSuccess(List news);
	
}
