/*
 * When its animation ends, hides the red sphere and its number overlay. It then switches spheres 4
 * and 5 to the green image and starts the supplied fade on both. The start and repeat callbacks do
 * nothing.
 */
package valritor.kidsmaths.free;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

class GreenSphereAnimListener implements Animation.AnimationListener {
	final MenuActivity activity;
	private final AlphaAnimation greenSpheresFade;

	GreenSphereAnimListener(MenuActivity activity, AlphaAnimation greenSpheresFade) {
		this.activity = activity;
		this.greenSpheresFade = greenSpheresFade;
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Each red view's animation is cleared before hiding it, because Android keeps drawing a
		// view whose animation is still running even after it is set INVISIBLE.
		activity.findViewById(R.id.ivRedSphere).clearAnimation();
		activity.findViewById(R.id.ivRedSphere).setVisibility(View.INVISIBLE);
		activity.findViewById(R.id.iv1OnSphere).clearAnimation();
		activity.findViewById(R.id.iv1OnSphere).setVisibility(View.INVISIBLE);
		((ImageView) activity.findViewById(R.id.ivSphere4)).setImageResource(R.drawable.green_2);
		((ImageView) activity.findViewById(R.id.ivSphere5)).setImageResource(R.drawable.green_2);
		activity.findViewById(R.id.ivSphere4).startAnimation(this.greenSpheresFade);
		activity.findViewById(R.id.ivSphere5).startAnimation(this.greenSpheresFade);
	}

}
