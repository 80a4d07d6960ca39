/*
 * Links the timer animation to the question flow: when that animation finishes,
 * MainActivity.showQuestion runs; start and repeat are ignored.
 */
package valritor.kidsmaths.free;

import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

class MainTimerListener implements AnimationListener {
    final MainActivity activity;

    MainTimerListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        this.activity.showQuestion();
    }

    public void onAnimationRepeat(Animation animation) {
    }
}
