/*
 * Hides all the balloon views once the animation it listens to ends.
 */
package valritor.kidsmaths.free;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

class MainSphereHideListener implements AnimationListener {
    final MainActivity activity;

    MainSphereHideListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        // The loop reads ten entries, indexes 0 to 9, so balloonViewIds needs at least ten;
        // INVISIBLE keeps their layout space.
        for (int i = 0; i < 10; i++) {
            this.activity.findViewById(this.activity.balloonViewIds[i]).setVisibility(View.INVISIBLE);
        }
    }

    public void onAnimationRepeat(Animation animation) {
    }
}
