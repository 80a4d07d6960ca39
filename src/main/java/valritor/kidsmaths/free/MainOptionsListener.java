/*
 * Plays the button click as the options animation begins, when soundLevel is above 0, and hides
 * llOptions as it ends.
 */
package valritor.kidsmaths.free;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

class MainOptionsListener implements AnimationListener {
    final MainActivity activity;

    MainOptionsListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public void onAnimationStart(Animation animation) {
        if (this.activity.soundLevel > 0) {
            this.activity.playSound(this.activity.buttonClickPlayer);
        }
    }

    public void onAnimationEnd(Animation animation) {
        // INVISIBLE keeps llOptions' layout space, so the views around it do not shift once it is
        // hidden.
        this.activity.findViewById(R.id.llOptions).setVisibility(View.INVISIBLE);
    }

    public void onAnimationRepeat(Animation animation) {
    }
}
