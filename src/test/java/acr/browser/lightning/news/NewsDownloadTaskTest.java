/*
 * Checks NewsDownloadTask.parseNews on hand-built JSON. Items with an empty title, an empty images
 * array or no source are dropped, and the kept items stay in order. A root without a data array
 * gives null.
 */
package acr.browser.lightning.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewsDownloadTaskTest {

	static String item(String title, String fields) {
		return "{\"title\":\"" + title + "\",\"originalurl\":\"http://news.example/" + title + "\"" + fields + "}";
	}

	@Test
	public void parseNewsKeepsOnlyValidItemsInOrder() throws Exception {
		String source = ",\"source\":\"Metro\"";
		String image = ",\"images\":[\"http://news.example/i.png\"]";
		JSONObject root = new JSONObject("{\"data\":[" + item("first", source + image) + ","
				+ item("", source + image) + "," + item("noimages", source + ",\"images\":[]") + ","
				+ item("nosource", image) + "," + item("last", source + image) + "]}");

		List news = NewsDownloadTask.parseNews(root);

		// Of the five items, only first and last have a title, a source and an image.
		assertEquals(2, news.size());
		assertEquals("first", ((NewsItem) news.get(0)).title);
		assertEquals("last", ((NewsItem) news.get(1)).title);
	}

	@Test
	public void parseNewsReturnsNullWithoutDataArray() throws Exception {
		assertNull(NewsDownloadTask.parseNews(new JSONObject("{\"error\":1}")));
	}

}
