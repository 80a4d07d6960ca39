package valritor.kidsmaths.free;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

/* Drives the app as a user does: the launcher intent, taps, and time passing. */
class Driver {

	/* Starts the activity that the manifest's launcher names. */
	static ActivityController<MenuActivity> launch() {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		return Robolectric.buildActivity(MenuActivity.class, launch).setup();
	}

	/*
	 * Starts the app and taps Skip, so the level map shows at once, then lets the menu slide out and
	 * back. From here on time passes only through pass().
	 */
	static ActivityController<MenuActivity> menuController() {
		ActivityController<MenuActivity> controller = launch();
		ShadowChoreographer.setPaused(true);
		tap(controller.get(), R.id.btnSkipIntro);
		pass(3000);
		return controller;
	}

	static MenuActivity menu() {
		return menuController().get();
	}

	static void tap(Activity activity, int id) {
		activity.findViewById(id).performClick();
		pass(1);
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/* The menu's saved progress. */
	static SharedPreferences saved() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("MenuActivity", 0);
	}

	/* Taps the view in a group that shows the given word. */
	static void tap(Activity activity, int groupId, String word) {
		ViewGroup group = activity.findViewById(groupId);
		for (int i = 0; i < group.getChildCount(); i++) {
			if (group.getChildAt(i) instanceof TextView && ((TextView) group.getChildAt(i)).getText().toString().equals(word)) {
				group.getChildAt(i).performClick();
				pass(1);
				return;
			}
		}
		throw new AssertionError("no " + word);
	}

	/* Taps one of the buttons of the dialog on screen. */
	static void dialog(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		pass(1);
	}

	/* The address that the app last asked to be opened. */
	static String opened(Activity activity) {
		return shadowOf(activity).getNextStartedActivity().getDataString();
	}

	/* Play on the menu, and a level that ends with the given score handed back. */
	static void result(MenuActivity menu, int score) {
		shadowOf(menu).receiveResult(started(menu), Activity.RESULT_OK, new Intent().putExtra("Score", score));
		pass(1);
	}

	/* Saved progress as a returning player would have it: levels below the given one cleared. */
	static ActivityController<MainActivity> level(int level, int sound) {
		saved().edit().putInt("HighestCrackedLevel", level - 1).putInt("Sound", sound).commit();
		return play(menu());
	}

	/* Lets the level run until a question is up and open for an answer. */
	static void question(MainActivity main) {
		while (main.findViewById(R.id.tvQuestion).getVisibility() != View.VISIBLE || !main.findViewById(R.id.btnOption1).isEnabled()) {
			pass(100);
		}
	}

	/* The answer to the question on screen, worked out from its text. */
	static int answer(MainActivity main) {
		String[] parts = text(main, R.id.tvQuestion).trim().split(" ");
		int a = Integer.parseInt(parts[0]);
		int b = Integer.parseInt(parts[2]);
		return parts[1].equals("+") ? a + b : a - b;
	}

	/* Taps the option that shows the answer, or one that doesn't, and returns it. */
	static View answer(MainActivity main, boolean right) {
		String answer = " " + answer(main) + " ";
		for (int id : main.optionButtonIds) {
			if (text(main, id).equals(answer) == right) {
				main.findViewById(id).performClick();
				return main.findViewById(id);
			}
		}
		throw new AssertionError("no such option");
	}

	/* Answers the question on screen and lets the UFO bring the next one. */
	static void answerAndWait(MainActivity main, boolean right) {
		question(main);
		int count = main.questionCount;
		answer(main, right);
		while (main.questionCount == count) {
			pass(100);
		}
	}

	/* The drawable resource that an image view shows, or 0 for none. */
	static int image(Activity activity, int id) {
		Drawable drawable = ((ImageView) activity.findViewById(id)).getDrawable();
		return drawable == null ? 0 : shadowOf(drawable).getCreatedFromResId();
	}

	static int background(View view) {
		return view.getBackground() == null ? 0 : shadowOf(view.getBackground()).getCreatedFromResId();
	}

	/* Play on the menu: the intent that MenuActivity starts for result once the UFO has begun to vanish. */
	static Intent started(MenuActivity menu) {
		tap(menu, R.id.flPlay);
		pass(500);
		return shadowOf(menu).getNextStartedActivityForResult().intent;
	}

	/* Play on the menu, and the level started with the menu's intent, paused at its start. */
	static ActivityController<MainActivity> play(MenuActivity menu) {
		return Robolectric.buildActivity(MainActivity.class, started(menu)).setup();
	}

	/*
	 * Lets time pass in frames, so the running animations step on. A tap passes one frame: until the
	 * next frame draws, a view's pending layout holds back the messages behind it.
	 */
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
		pass(1);
	}
}
