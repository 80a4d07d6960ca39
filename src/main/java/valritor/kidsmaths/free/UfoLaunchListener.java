/*
 * Shows ivUfo as its animation starts. When the animation ends, the UFO switches to the activity's
 * hover animation and both big pot layers start the wobble-appear animation.
 */
package valritor.kidsmaths.free;

import android.view.View;
import android.view.animation.Animation;

class UfoLaunchListener implements Animation.AnimationListener {
	final MenuActivity activity;

	UfoLaunchListener(MenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.findViewById(R.id.ivUfo).startAnimation(activity.hoverAnimation);
		// Pot and pot top get the same animation instance, so the two layers wobble in step.
		activity.findViewById(R.id.flBigPot).startAnimation(activity.wobbleAppearAnimation);
		activity.findViewById(R.id.flBigPotTop).startAnimation(activity.wobbleAppearAnimation);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
		activity.findViewById(R.id.ivUfo).setVisibility(View.VISIBLE);
	}

}
