/*
 * Starts a looping glitter on the pot bottom whose peak brightness depends on the score.
 */
package valritor.kidsmaths.free;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

class MainPotGlitterRunnable implements Runnable {
    final MainActivity activity;

    MainPotGlitterRunnable(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public void run() {
        // Peak alpha is 0.5 below a score of 200 and 1.0 from 200 up; e.g. a score of 199 pulses
        // only to half opacity.
        float endAlpha = 0.5f;
        if (this.activity.score >= 200) {
            endAlpha = 1.0f;
        }
        this.activity.findViewById(R.id.ivPotBottomGlitter2).setVisibility(View.VISIBLE);
        AlphaAnimation potGlitterAnimation = new AlphaAnimation(0.0f, endAlpha);
        potGlitterAnimation.setDuration(500);
        // Each 500 ms fade reverses and repeats forever, until the view's animation is cleared.
        potGlitterAnimation.setRepeatMode(Animation.REVERSE);
        potGlitterAnimation.setRepeatCount(Animation.INFINITE);
        potGlitterAnimation.setFillAfter(true);
        this.activity.findViewById(R.id.ivPotBottomGlitter2).startAnimation(potGlitterAnimation);
    }
}
