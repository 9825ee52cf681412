package com.caltato.hadirkunew;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): runs the app as a phone would, against the server stand-in on
 * 127.0.0.1, follows the activities it opens, then writes target/screen.png and prints the texts shown.
 * -Dsession=<id> stores a session id as a past login would have.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestSupport {

	/** Runs the app from main until it opens no other activity for a while; returns the last one. */
	static Activity run(String session) throws Exception {
		startStarter();
		if (session != null)
			starter._setparam("session_id", session);
		Activity current = show(main.class, null);
		long quiet = System.currentTimeMillis() + 3000;
		while (System.currentTimeMillis() < quiet) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(10);
			Activity next = followStarted();
			if (next != null) {
				current = next;
				quiet = System.currentTimeMillis() + 3000;
			}
		}
		return current;
	}

	static List<String> texts(View v, List<String> out) {
		if (v.getVisibility() != View.VISIBLE)
			return out;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			out.add(((TextView) v).getText().toString());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				texts(((ViewGroup) v).getChildAt(i), out);
		return out;
	}

	@Test
	public void start() throws Exception {
		startServer();
		Activity a = run(System.getProperty("session"));
		View root = a.getWindow().getDecorView();
		Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(screen));
		new java.io.File("target").mkdirs();
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen: " + a.getClass().getSimpleName() + " (target/screen.png)");
		for (String t : texts(root, new ArrayList<String>()))
			System.out.println("  " + t);
	}
}
