package com.melvavan.ziyouhui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melvavan.ziyouhui.activity.GuideActivity;
import com.melvavan.ziyouhui.activity.SplashActivity;
import com.melvavan.ziyouhui.activity.mainfragment.MainFragmentActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static org.junit.Assert.assertTrue;

/**
 * The start (README): the splash, the first-run guide, then the home filled from the backend
 * stand-in; prints what the home shows and saves target/screens/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

	@Test
	public void startsToTheHome() throws Exception {
		// destCode is static, so it is cleared first; otherwise a value left by an earlier test in
		// the same JVM would pass the wait below before this run's location fix arrives.
		AppState2.destCode = null;
		// Native graphics set themselves up on the first decode of a file (as the image loader decodes): do
		// that here, on this thread, so the app's image threads (several at once) do not race into that
		// set-up and lock or abort the JVM.
		File warm = File.createTempFile("warm", ".png");
		FileOutputStream png = new FileOutputStream(warm);
		Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		png.close();
		BitmapFactory.decodeFile(warm.getPath());
		final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		waitFor(() -> splash.isFinishing());
		GuideActivity guide = next(splash, GuideActivity.class);
		((ViewPager) guide.findViewById(R.id.guide_pager)).setCurrentItem(2, false);
		long t = SystemClock.uptimeMillis();
		// One left swipe from x 300 to x 20, 40 ms long; all three events share the down time t,
		// so they make a single gesture past the last page.
		guide.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 300, 0));
		guide.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 200, 300, 0));
		guide.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 20, 300, 0));
		final MainFragmentActivity home = next(guide, MainFragmentActivity.class);
		// The location fix (-Damap.location, else 广州) picks the start city; the home then shows its recommended routes.
		waitFor(() -> AppState2.destCode != null);
		// The expected name depends on the start city, so it is looked up in the backend's routes
		// only once destCode is known.
		final String firstRoute = firstRecommendedRoute(AppState2.destCode);
		waitFor(() -> texts(home).contains(firstRoute));
		// The theme grid's pictures arrive after its words.
		final ViewGroup grid = (ViewGroup) home.findViewById(R.id.gridViewDestTheme);
		// Each tile's picture is waited for on its own, so the screenshot is taken only after
		// every picture has loaded.
		for (int i = 0; i < grid.getChildCount(); i++) {
			final ImageView picture = (ImageView) grid.getChildAt(i).findViewById(R.id.imageFace);
			waitFor(() -> picture.getDrawable() instanceof BitmapDrawable);
		}
		List<String> shown = texts(home);
		System.out.println("Started: " + home.getClass().getName());
		System.out.println("Home shows: " + shown);
		assertTrue(shown.contains("温泉养生"));
		View root = home.getWindow().getDecorView();
		// The window must already be laid out; a width or height of 0 makes createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new android.graphics.Canvas(bitmap));
		new File("target/screens").mkdirs();
		FileOutputStream out = new FileOutputStream("target/screens/start.png");
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	private String firstRecommendedRoute(String cityCode) {
		for (JsonElement e : server.list("routes")) {
			JsonObject route = e.getAsJsonObject();
			if (route.get("startCityCode").getAsString().equals(cityCode) && route.get("recommend").getAsBoolean()) {
				return route.get("TravelRouteName").getAsString();
			}
		}
		// Fails the test with the city when the backend data has no recommended route from it.
		throw new AssertionError("no route starts from " + cityCode);
	}
}
