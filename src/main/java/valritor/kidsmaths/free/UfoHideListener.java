/*
 * Hides the ivUfo image when the animation it listens to ends, leaving the image invisible after
 * its last frame; the start and repeat callbacks do nothing.
 */
package valritor.kidsmaths.free;

import android.view.View;
import android.view.animation.Animation;

class UfoHideListener implements Animation.AnimationListener {
	final MenuActivity activity;

	UfoHideListener(MenuActivity activity) {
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
		activity.findViewById(R.id.ivUfo).setVisibility(View.INVISIBLE);
	}

}
