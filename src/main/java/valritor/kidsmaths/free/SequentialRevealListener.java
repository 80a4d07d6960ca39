/*
 * Runs one step of the intro UFO sequence. At animation start it shows the UFO for the activity's
 * current introUfoCount, and at the end it starts that UFO's hover with a random duration. The
 * count is only read here, never advanced.
 */
package valritor.kidsmaths.free;

import android.view.View;
import android.view.animation.Animation;

import java.util.Random;

/**
 * introUfoCount counts from 1, and 0 means no UFO yet. Step n reveals ufoImageIds[n - 1].
 */
class SequentialRevealListener implements Animation.AnimationListener {
	final MenuActivity activity;

	SequentialRevealListener(MenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		if (activity.introUfoCount > 0) {
			activity.findViewById(activity.ufoImageIds[activity.introUfoCount - 1]).setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (activity.introUfoCount > 0) {
			// With introUfoCount 3, this sets hoverAnimations[2] to 200–699 ms and starts it on
			// ufoImageIds[2].
			activity.hoverAnimations[activity.introUfoCount - 1].setDuration(200 + new Random().nextInt(500));
			activity.findViewById(activity.ufoImageIds[activity.introUfoCount - 1]).startAnimation(activity.hoverAnimations[activity.introUfoCount - 1]);
		}
	}

}
