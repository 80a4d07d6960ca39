/*
 * When the sphere animation ends, turns all eight sphere views blue and fades them with the
 * AlphaAnimation given to the constructor. The images are swapped first, so the fade shows the new
 * blue image rather than the old one.
 */
package valritor.kidsmaths.free;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.widget.ImageView;

class MenuSphereAnimationListener implements AnimationListener {
    final MenuActivity activity;
    private final AlphaAnimation blueSpheresFade;

    MenuSphereAnimationListener(MenuActivity menuActivity, AlphaAnimation blueSpheresFade) {
        this.activity = menuActivity;
        // blueSpheresFade is supplied by the caller; this listener keeps only a reference to it
        // and never changes its settings.
        this.blueSpheresFade = blueSpheresFade;
    }

    public void onAnimationStart(Animation animation) {
    }

    /**
     * The eight ids are listed one by one: adding or removing a sphere means changing both its
     * image line and its startAnimation line.
     */
    public void onAnimationEnd(Animation animation) {
        ((ImageView) this.activity.findViewById(R.id.ivSphere1)).setImageResource(R.drawable.blue_8);
        ((ImageView) this.activity.findViewById(R.id.ivSphere2)).setImageResource(R.drawable.blue_8);
        ((ImageView) this.activity.findViewById(R.id.ivSphere3)).setImageResource(R.drawable.blue_8);
        ((ImageView) this.activity.findViewById(R.id.ivSphere4)).setImageResource(R.drawable.blue_8);
        ((ImageView) this.activity.findViewById(R.id.ivSphere5)).setImageResource(R.drawable.blue_8);
        ((ImageView) this.activity.findViewById(R.id.ivSphere6)).setImageResource(R.drawable.blue_8);
        ((ImageView) this.activity.findViewById(R.id.ivSphere7)).setImageResource(R.drawable.blue_8);
        ((ImageView) this.activity.findViewById(R.id.ivSphere8)).setImageResource(R.drawable.blue_8);
        // One blueSpheresFade object drives all eight views, so its timing and any change to
        // it apply to every sphere together.
        this.activity.findViewById(R.id.ivSphere1).startAnimation(this.blueSpheresFade);
        this.activity.findViewById(R.id.ivSphere2).startAnimation(this.blueSpheresFade);
        this.activity.findViewById(R.id.ivSphere3).startAnimation(this.blueSpheresFade);
        this.activity.findViewById(R.id.ivSphere4).startAnimation(this.blueSpheresFade);
        this.activity.findViewById(R.id.ivSphere5).startAnimation(this.blueSpheresFade);
        this.activity.findViewById(R.id.ivSphere6).startAnimation(this.blueSpheresFade);
        this.activity.findViewById(R.id.ivSphere7).startAnimation(this.blueSpheresFade);
        this.activity.findViewById(R.id.ivSphere8).startAnimation(this.blueSpheresFade);
    }

    public void onAnimationRepeat(Animation animation) {
    }
}
