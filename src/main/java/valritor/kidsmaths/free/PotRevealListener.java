/*
 * Shows the big pot and its top layer as the animation starts, and hands off to the activity's
 * startIntroDrop when it ends.
 */
package valritor.kidsmaths.free;

import android.view.View;
import android.view.animation.Animation;

class PotRevealListener implements Animation.AnimationListener {
	final MenuActivity activity;

	PotRevealListener(MenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.startIntroDrop();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
		// Making both layers visible at start, not earlier, keeps the pot hidden until its
		// animation actually plays.
		activity.findViewById(R.id.flBigPot).setVisibility(View.VISIBLE);
		activity.findViewById(R.id.flBigPotTop).setVisibility(View.VISIBLE);
	}

}
