/*
 * Robolectric tests that run MainActivity against a local NewsServer serving stubs/news.json,
 * checking the rows shown, paging, taps and a failed download. The server starts once for the
 * class on a free port. Before each test, news.host is pointed at that port and a SIM is given to
 * the shadow telephony service. Each check waits with await, which sleeps and advances the main
 * looper until a condition holds. Titles are read straight from adapter.items.
 */
package acr.browser.lightning.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import acr.browser.lightning.news.NewsItem;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.browser.aurabrowser.R;
import com.sun.net.httpserver.HttpServer;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import news.NewsServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	// The valid items of stubs/news.json, page 1 (offset 0) then page 2 (offset 10)
	static final List<String> PAGE_1 = Arrays.asList("Harbour bridge reopens", "Spring fair in pictures",
			"Rail strike called off", "Ferry times change", "Three new parks open", "Local team wins cup",
			"Library extends hours");
	static final List<String> PAGE_2 = Arrays.asList("New bus routes from May", "Night sky photo contest", "School roof repaired");

	static HttpServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		// Port 0 lets the server take any free port, which givePhoneSim reads back through
		// getAddress.
		server = NewsServer.start(0, "stubs/news.json");
	}

	@AfterClass
	public static void stopServer() {
		server.stop(0);
	}

	@Before
	public void givePhoneSim() {
		// This is reset before every test because failedDownloadShowsMessageAndNoRows points the
		// property at a closed port.
		System.setProperty("news.host", "127.0.0.1:" + server.getAddress().getPort());
		giveSim();
	}

	/** The phone's part: without a SIM the download fails. */
	static void giveSim() {
		Context app = RuntimeEnvironment.getApplication();
		TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(phone).setSubscriberId("310260000000000");
		shadowOf(phone).setSimOperator("310260");
	}

	/** Lets the downloads on their background threads reach the main looper, up to ten seconds. */
	static void await(BooleanSupplier done) throws InterruptedException {
		// 200 rounds of 50 ms make the ten seconds. The loop stops early once done holds, and on
		// timeout it returns quietly, leaving the next assertion to fail.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			// idleFor moves the paused looper's clock forward and runs the tasks that are due,
			// which is how posted results reach the activity.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
	}

	static MainActivity startWithNews() throws InterruptedException {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Waits for the 7 valid page-one items.
		await(() -> activity.adapter.items.size() >= PAGE_1.size());
		return activity;
	}

	static List<String> titles(MainActivity activity) {
		List<String> titles = new ArrayList<>();
		for (Object item : activity.adapter.items) {
			titles.add(((NewsItem) item).title);
		}
		return titles;
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void startPageShowsHeaderThenValidItemsOfPageOne() throws Exception {
		MainActivity activity = startWithNews();

		// subList limits the check to page one, even if more items have already been appended.
		assertEquals(PAGE_1, titles(activity).subList(0, PAGE_1.size()));
		// Position 0 is the header, so item index i shows at position i + 1: position 1 is index
		// 0, "Harbour bridge reopens".
		assertTrue(activity.recyclerView.getLayoutManager().findViewByPosition(0) instanceof WebView);
		View oneImage = activity.recyclerView.getLayoutManager().findViewByPosition(1);
		assertNull(oneImage.findViewById(R.id.imageview2));
		assertEquals("Harbour bridge reopens", text(oneImage, R.id.title));
		assertEquals("City Post", text(oneImage, R.id.src));
		View threeImages = activity.recyclerView.getLayoutManager().findViewByPosition(2);
		assertNotNull(threeImages.findViewById(R.id.imageview3));
		assertEquals("Spring fair in pictures", text(threeImages, R.id.title));
		assertEquals("Daily View", text(threeImages, R.id.src));
		// Position 4 is item index 3.
		View twoImages = activity.recyclerView.getLayoutManager().findViewByPosition(4);
		assertEquals("Ferry times change", text(twoImages, R.id.title));
	}

	@Test
	public void scrollingToTheEndAppendsTheNextPageOnce() throws Exception {
		MainActivity activity = startWithNews();

		// Scrolling to the last row is what the test uses to trigger onLoadMore. The wait then
		// needs 7 + 3 = 10 items.
		activity.recyclerView.scrollToPosition(activity.adapter.getItemCount() - 1);
		await(() -> activity.adapter.items.size() >= PAGE_1.size() + PAGE_2.size());

		List<String> both = new ArrayList<>(PAGE_1);
		both.addAll(PAGE_2);
		// Exact equality shows page two arrived once and after page one.
		assertEquals(both, titles(activity));
	}

	@Test
	public void tapOnRowOpensItsArticleInWebView() throws Exception {
		MainActivity activity = startWithNews();
		// Position 3 is item index 2, "Rail strike called off", whose originalurl the intent
		// should carry.
		View row = activity.recyclerView.getLayoutManager().findViewByPosition(3);

		for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
			// A down and then an up at the same point, 10 px inside the row's top-left corner, are
			// sent as a tap.
			activity.recyclerView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, row.getLeft() + 10, row.getTop() + 10, 0));
		}

		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://news.example/rail", intent.getDataString());
		// A new MainActivity started with this intent takes the article branch. The last loaded
		// URL shows that the article replaced the home page.
		MainActivity article = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		assertEquals("http://news.example/rail", shadowOf(article.webView).getLastLoadedUrl());
	}

	@Test
	public void failedDownloadShowsMessageAndNoRows() throws Exception {
		// Binding port 0 and closing it again gives a port with nothing listening, so the
		// download's connection fails.
		ServerSocket socket = new ServerSocket(0);
		System.setProperty("news.host", "127.0.0.1:" + socket.getLocalPort());
		socket.close();

		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		await(() -> ShadowToast.getLatestToast() != null);

		assertEquals(activity.getString(R.string.news_error), ShadowToast.getTextOfLatestToast());
		// The single item counted is the header row.
		assertEquals(1, activity.adapter.getItemCount());
	}

}
