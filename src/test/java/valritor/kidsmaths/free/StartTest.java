/*
 * Starts the app through the launch intent that the package manager reports for it, then runs the
 * main looper until the level map is visible and checks the welcome text. The activity class is
 * loaded from the intent's component name, so the test follows whatever the manifest declares.
 */
package valritor.kidsmaths.free;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/* The app's start: the launcher intent that the manifest declares, run until the level map shows. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherShowsTheLevelMapAfterTheIntro() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		@SuppressWarnings("unchecked")
		Class<? extends Activity> start = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
		// setup() takes the activity through create, start and resume, as a launch would.
		Activity activity = Robolectric.buildActivity(start, launch).setup().get();

		// The intro's steps come from a real-time Timer that posts to the UI thread.
		long end = System.currentTimeMillis() + 60000;
		// Polls for up to 60 seconds of real time, idling the looper to run what the Timer posted
		// and sleeping 50 milliseconds so the Timer can post again.
		while (activity.findViewById(R.id.llLevelPots).getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(50);
		}
		// Runs work posted in the same step that made the map visible, so the text is final before
		// it is read.
		ShadowLooper.idleMainLooper();

		String info = ((TextView) activity.findViewById(R.id.tvInfo)).getText().toString();
		System.out.println("tvInfo: " + info);
		System.out.println("tvTotalScore: " + ((TextView) activity.findViewById(R.id.tvTotalScore)).getText());
		// A new install has no score, so the trophy is the full 1000 away.
		assertEquals("Welcome ! Expert trophy is 1000 away! Let's Play!", info);
	}
}
