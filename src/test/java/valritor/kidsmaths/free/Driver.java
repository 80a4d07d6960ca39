package valritor.kidsmaths.free;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

/* Drives the app as a user does: the launcher intent, taps, and time passing. */
class Driver {

	/* Starts the activity that the manifest's launcher names. */
	static ActivityController<MenuActivity> launch() {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		return Robolectric.buildActivity(MenuActivity.class, launch).setup();
	}

	/* Starts the app and taps Skip, so the level map shows at once. */
	static MenuActivity menu() {
		MenuActivity menu = launch().get();
		menu.findViewById(R.id.btnSkipIntro).performClick();
		ShadowLooper.idleMainLooper();
		return menu;
	}

	static void tap(Activity activity, int id) {
		activity.findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/* Play on the menu: returns the level that MenuActivity started for result, paused at its start. */
	static ActivityController<MainActivity> play(MenuActivity menu) {
		tap(menu, R.id.flPlay);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		ShadowActivity.IntentForResult started = shadowOf(menu).getNextStartedActivityForResult();
		ShadowChoreographer.setPaused(true);
		return Robolectric.buildActivity(MainActivity.class, started.intent).setup();
	}

	/* Lets time pass in frames, so the running animations step on. */
	static void pass(long millis) {
		long frame = ShadowChoreographer.getFrameDelay().toMillis();
		for (long t = 0; t < millis; t += frame) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(frame));
		}
	}

	/* Runs the level to its end and hands its result back to the menu. */
	static void finish(MenuActivity menu, ActivityController<MainActivity> level) {
		while (!level.get().isFinishing()) {
			pass(1000);
		}
		shadowOf(menu).receiveResult(level.get().getIntent(), shadowOf(level.get()).getResultCode(),
				shadowOf(level.get()).getResultIntent());
		ShadowLooper.idleMainLooper();
	}
}
