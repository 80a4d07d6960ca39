/*
 * When the animation it listens to ends, turns the red sphere into a globe. The title appears, the
 * sphere row vanishes, and ivRedSphere swaps its image and fades with globeFade. Both
 * spheresVanish and globeFade come in through the constructor, so the caller sets their timing.
 */
package valritor.kidsmaths.free;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.widget.ImageView;

class MenuGlobeAnimationListener implements AnimationListener {
    final MenuActivity activity;
    private final AlphaAnimation globeFade;
    private final Animation spheresVanish;

    MenuGlobeAnimationListener(MenuActivity menuActivity, Animation spheresVanish, AlphaAnimation globeFade) {
        this.activity = menuActivity;
        this.spheresVanish = spheresVanish;
        this.globeFade = globeFade;
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        this.activity.findViewById(R.id.tvTitle).startAnimation(this.activity.titleAppearAnimation);
        // spheresVanish and globeFade start in the same callback, so the row's exit and the
        // globe's fade run at the same time.
        this.activity.findViewById(R.id.llSpheres).startAnimation(this.spheresVanish);
        ((ImageView) this.activity.findViewById(R.id.ivRedSphere)).setImageResource(R.drawable.globe);
        // The view is made visible before globeFade starts, because an animation does not change
        // visibility.
        this.activity.findViewById(R.id.ivRedSphere).setVisibility(View.VISIBLE);
        this.activity.findViewById(R.id.ivRedSphere).startAnimation(this.globeFade);
    }

    public void onAnimationRepeat(Animation animation) {
    }
}
