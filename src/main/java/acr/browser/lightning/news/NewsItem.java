/*
 * One parsed news entry. isValid decides whether parseNews keeps it, and hasMultipleImages picks
 * its adapter layout; both need images to be set first.
 */
package acr.browser.lightning.news;

import java.util.ArrayList;

public class NewsItem {
	
	public String title;
	public String url;
	public String source;
	ArrayList images;
	
	public boolean hasMultipleImages() {
		return (images.size() > 2);
	}
	
	public boolean isValid() {
		if (images.size() > 0 && !title.isEmpty() && !url.isEmpty()) {
			return true;
		} else {
			return false;
		}
	}

}
