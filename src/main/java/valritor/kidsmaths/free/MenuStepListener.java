/*
 * Connects an animation's end to the activity's showPotGlitter call, so the glitter starts only
 * after that animation finishes; start and repeat are ignored.
 */
package valritor.kidsmaths.free;

import android.view.animation.Animation;

class MenuStepListener implements Animation.AnimationListener {
	final MenuActivity activity;

	MenuStepListener(MenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.showPotGlitter();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

}
