/*
 * Starts the app as the launcher would, against the news server named by news.host, then prints
 * each visible row and saves the drawn screen as a PNG. It reuses MainActivityTest's giveSim and
 * await. It lays the window out by hand at 480 by 800, waits until every row's image has a
 * drawable, lays out again, and then walks the recycler's children.
 */
package acr.browser.lightning.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.browser.aurabrowser.R;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: the app on a phone, as a user starts it from the launcher. Run it with the news
 * server's stand-in up: mvn -q test -Dtest=Start -Dnews.host=127.0.0.1:8089
 * It prints each row shown and saves the screen to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		MainActivityTest.giveSim();
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
		// Only one item is needed here, not a full page.
		MainActivityTest.await(() -> activity.adapter.items.size() > 0);

		View screen = activity.getWindow().getDecorView();
		// Without this first pass the recycler has no children, so imagesLoaded would find no rows
		// and return true at once.
		layOut(screen);
		MainActivityTest.await(() -> imagesLoaded(activity));
		layOut(screen);

		for (int i = 0; i < activity.recyclerView.getChildCount(); i++) {
			View row = activity.recyclerView.getChildAt(i);
			// The child index can differ from the adapter position. Position 0 is the web header.
			int position = activity.recyclerView.getChildAdapterPosition(row);
			TextView title = row.findViewById(R.id.title);
			TextView source = row.findViewById(R.id.src);
			// The header row has no R.id.title view, so a null title marks it, and source is read
			// only when title exists.
			System.out.println(position + "\t" + (title == null ? "(web header)" : title.getText() + "\t" + source.getText()));
		}

		// The bitmap matches the 480 by 800 layout, so the drawn window fills it exactly.
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// FileOutputStream throws if the target directory does not exist.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			// PNG is lossless, so Android ignores the quality of 100 here.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen saved to target/screen.png");
	}

	static void layOut(View screen) {
		// EXACTLY specs force the window to 480 by 800 whatever its content asks for.
		screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		screen.layout(0, 0, 480, 800);
	}

	static boolean imagesLoaded(MainActivity activity) {
		for (int i = 0; i < activity.recyclerView.getChildCount(); i++) {
			ImageView image = activity.recyclerView.getChildAt(i).findViewById(R.id.imageview);
			// Rows without an imageview, such as the header, are skipped. Only a row whose image
			// has no drawable yet makes the wait go on.
			if (image != null && image.getDrawable() == null) {
				return false;
			}
		}
		return true;
	}

}
