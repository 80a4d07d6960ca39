/*
 * When its animation ends, fades in the row of level UFOs over one second and shows all ten UFO
 * images, each with its own hover animation. It then shows the trophies with the activity's appear
 * animation and schedules MenuShowRunnable one second later on the activity's handler.
 */
package valritor.kidsmaths.free;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import java.util.Random;

class LevelRevealListener implements Animation.AnimationListener {
	final MenuActivity activity;

	LevelRevealListener(MenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		AlphaAnimation ufosAppearAnimation = new AlphaAnimation(0, 1);
		ufosAppearAnimation.setDuration(1000);
		activity.findViewById(R.id.llLevelUFOs).setVisibility(View.VISIBLE);
		activity.findViewById(R.id.llLevelUFOs).startAnimation(ufosAppearAnimation);
		for (int i = 0; i < 10; i++) {
			activity.findViewById(activity.ufoImageIds[i]).setVisibility(View.VISIBLE);
			// nextInt(500) gives 0 to 499, so each hover lasts 200 to 699 ms and the ten UFOs bob
			// out of step.
			activity.hoverAnimations[i].setDuration(200 + new Random().nextInt(500));
			activity.findViewById(activity.ufoImageIds[i]).startAnimation(activity.hoverAnimations[i]);
		}
		activity.findViewById(R.id.llTrophies).setVisibility(View.VISIBLE);
		activity.findViewById(R.id.llTrophies).startAnimation(activity.trophiesAppearAnimation);
		activity.handler.postDelayed(new MenuShowRunnable(this), 1000);
	}

}
