/*
 * Robolectric run that follows the launch chain. It opens the activity named by the package's
 * launch intent, gives it a simulated second, and then opens whatever activity it started, until
 * one starts none. The loop reuses AppTest's helpers. It then draws the last screen's window into
 * target/screen.png and prints that screen's class name.
 */
package com.sdk.samples;

import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.graphics.*;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;

/** The README's start: runs the app as Android does; prints and pictures the screen reached. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity screen = null;
		while (next != null) {
			screen = AppTest.open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
			AppTest.idle(1000);
			next = shadowOf(screen).getNextStartedActivity();
		}
		View root = screen.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size; native graphics mode makes the drawing
		// real pixels.
		Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(picture));
		picture.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target/screen.png"));
		System.out.println("Reached " + screen.getLocalClassName());
	}
}
