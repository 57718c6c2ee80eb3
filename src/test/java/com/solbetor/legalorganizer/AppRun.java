package com.solbetor.legalorganizer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Map;
import java.util.WeakHashMap;

/** Runs the app from its launcher entry as a phone would, and follows the screens it opens. */
public final class AppRun {
	private AppRun() {
	}

	private static final Map<Activity, ActivityController<?>> controllers = new WeakHashMap<>();

	/** Starts the launcher activity, lets the splash delay pass and returns the screen it opens. */
	public static Activity start() {
		return pastSplash(launch());
	}

	/** Starts the activity that the launcher intent names. */
	public static Activity launch() {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
		return open(launch.setClassName(info.activityInfo.packageName, info.activityInfo.name));
	}

	public static Activity pastSplash(Activity splash) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		return follow(splash);
	}

	/** Builds, starts and shows the activity that the given one started last. */
	public static <T extends Activity> T follow(Activity from) {
		Intent next = shadowOf(from).getNextStartedActivity();
		if (next == null) {
			throw new AssertionError(from.getClass().getSimpleName() + " started no activity");
		}
		return open(next);
	}

	@SuppressWarnings("unchecked")
	public static <T extends Activity> T open(Intent intent) {
		try {
			Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
			ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup().visible();
			controllers.put(controller.get(), controller);
			shadowOf(Looper.getMainLooper()).idle();
			return controller.get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** The controller that built ACTIVITY, to take it on through its lifecycle as the system would. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> ActivityController<T> controller(T activity) {
		return (ActivityController<T>) controllers.get(activity);
	}

	/** Measures and lays out VIEW at phone size, 480 x 800. */
	public static void layout(View view) {
		view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 480, 800);
	}

	/** Lays the activity's window out at phone size, as drawing it would, then runs the main looper. */
	public static void layout(Activity activity) {
		layout(activity.getWindow().getDecorView());
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Draws the activity's window at phone size into target/screens/NAME.png. */
	public static void snap(Activity activity, String name) {
		View root = activity.getWindow().getDecorView();
		layout(root);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}
}
