/*
 * Links an animation to the end of a level: when the animation it listens to finishes,
 * MainActivity.finishLevel runs; start and repeat do nothing.
 */
package valritor.kidsmaths.free;

import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

class MainCallAnimationListener implements AnimationListener {
    final MainActivity activity;

    MainCallAnimationListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        this.activity.finishLevel();
    }

    public void onAnimationRepeat(Animation animation) {
    }
}
