/*
 * Hides the red sphere and its number overlay as the animation starts. When the animation ends, it
 * switches spheres 3 to 6 to the purple image and starts the supplied fade on all four.
 */
package valritor.kidsmaths.free;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

class PurpleSphereAnimListener implements Animation.AnimationListener {
	final MenuActivity activity;
	private final AlphaAnimation purpleSpheresFade;

	PurpleSphereAnimListener(MenuActivity activity, AlphaAnimation purpleSpheresFade) {
		this.activity = activity;
		this.purpleSpheresFade = purpleSpheresFade;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		// Hiding at start rather than at the end removes the red sphere before the purple images
		// appear.
		activity.findViewById(R.id.ivRedSphere).setVisibility(View.INVISIBLE);
		activity.findViewById(R.id.iv1OnSphere).setVisibility(View.INVISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		((ImageView) activity.findViewById(R.id.ivSphere3)).setImageResource(R.drawable.purple_4);
		((ImageView) activity.findViewById(R.id.ivSphere4)).setImageResource(R.drawable.purple_4);
		((ImageView) activity.findViewById(R.id.ivSphere5)).setImageResource(R.drawable.purple_4);
		((ImageView) activity.findViewById(R.id.ivSphere6)).setImageResource(R.drawable.purple_4);
		// All four spheres share one AlphaAnimation instance, so their fades start together and
		// run in step.
		activity.findViewById(R.id.ivSphere3).startAnimation(this.purpleSpheresFade);
		activity.findViewById(R.id.ivSphere4).startAnimation(this.purpleSpheresFade);
		activity.findViewById(R.id.ivSphere5).startAnimation(this.purpleSpheresFade);
		activity.findViewById(R.id.ivSphere6).startAnimation(this.purpleSpheresFade);
	}

}
