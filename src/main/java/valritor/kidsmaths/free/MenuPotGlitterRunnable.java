/*
 * Starts the menu pot's glitter, whose peak brightness scales with totalScore.
 */
package valritor.kidsmaths.free;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

class MenuPotGlitterRunnable implements Runnable {
    final MenuActivity activity;

    MenuPotGlitterRunnable(MenuActivity menuActivity) {
        this.activity = menuActivity;
    }

    public void run() {
        this.activity.findViewById(R.id.ivPotBottomGlitter2).setVisibility(View.VISIBLE);
        // Peak alpha is totalScore / 2000; e.g. 1000 gives 0.5 and 2000 gives full opacity. Float
        // division keeps the fraction, where integer division would give 0 below 2000.
        AlphaAnimation potGlitterAnimation = new AlphaAnimation(0.0f, this.activity.totalScore / 2000.0f);
        potGlitterAnimation.setDuration(500);
        // The glitter pulses back and forth until cleared.
        potGlitterAnimation.setRepeatMode(Animation.REVERSE);
        potGlitterAnimation.setRepeatCount(Animation.INFINITE);
        potGlitterAnimation.setFillAfter(true);
        this.activity.findViewById(R.id.ivPotBottomGlitter2).startAnimation(potGlitterAnimation);
    }
}
