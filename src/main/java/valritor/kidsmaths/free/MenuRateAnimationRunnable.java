/*
 * Shows flRateThisApp and starts on it the animation given to the constructor, making the view
 * visible before the animation starts.
 */
package valritor.kidsmaths.free;

import android.view.View;
import android.view.animation.Animation;

class MenuRateAnimationRunnable implements Runnable {
    final MenuActivity activity;
    private final Animation rateAnimation;

    MenuRateAnimationRunnable(MenuActivity menuActivity, Animation animation) {
        this.activity = menuActivity;
        this.rateAnimation = animation;
    }

    public void run() {
        this.activity.findViewById(R.id.flRateThisApp).setVisibility(View.VISIBLE);
        this.activity.findViewById(R.id.flRateThisApp).startAnimation(this.rateAnimation);
    }
}
