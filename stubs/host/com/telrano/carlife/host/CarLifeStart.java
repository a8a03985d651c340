// Stand-in for the Android device that runs CarLife: starts the stand-in CarLife server on 127.0.0.1,
// points Api.HOST at it (carlife.host), launches the app's launcher activity from its manifest under
// Robolectric (CarLifeHostApplication supplies the GPS fix and the MirrorLink server), then prints the
// texts on screen and saves a picture of it to target/carlife-start.png.
package com.telrano.carlife.host;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirrorlink.android.service.CommonApiServerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import stubs.server.CarLifeServer;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = CarLifeHostApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CarLifeStart {

	@Test
	public void start() throws Exception {
		CarLifeServer server = CarLifeServer.start(Integer.getInteger("carlife.port", 0));
		System.setProperty("carlife.host", server.host());
		System.out.println("CarLife service stand-in at " + server.host());
		android.app.Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity activity = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
				.setup().get();
		View screen = activity.getWindow().getDecorView();
		// Under Robolectric the main looper runs posted work only inside these idle() calls, which
		// last about five seconds in all, whereas on a device it runs the whole time. Answers that
		// reach the looper after this loop are not handled, so they are missing from the printed
		// texts and the picture.
		for (int i = 0; i < 100; i++) {
			shadowOf(android.os.Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		System.out.println("== Texts on screen:");
		printTexts(screen);
		CommonApiServerService ml = CommonApiServerService.last;
		if (ml != null) {
			System.out.println("== MirrorLink stand-in: started " + ml.startedPackages + ", regions "
					+ ml.framebufferRegions);
		}
		// The decor view is measured and laid out by hand at a fixed 480 by 800 pixels. On a
		// device, the window manager sizes it to the screen.
		screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		screen.layout(0, 0, 480, 800);
		Bitmap picture = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		FileOutputStream out = new FileOutputStream("target/carlife-start.png");
		picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("== Screen saved to target/carlife-start.png");
		server.stop();
	}

	private static void printTexts(View view) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
