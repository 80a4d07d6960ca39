/*
 * At the end of the UFO animation, clears the play area and sends the UFO away with its vanish
 * animation and sound.
 */
package valritor.kidsmaths.free;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

class MainUfoAnimationListener implements AnimationListener {
    final MainActivity activity;

    MainUfoAnimationListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        // The pot halves, options and drop are hidden with INVISIBLE, which keeps their layout
        // space, before llUfo starts ufoVanishAnimation.
        this.activity.findViewById(R.id.flPotTop).setVisibility(View.INVISIBLE);
        this.activity.findViewById(R.id.flPotBottom).setVisibility(View.INVISIBLE);
        this.activity.findViewById(R.id.llOptions).setVisibility(View.INVISIBLE);
        this.activity.findViewById(R.id.flDrop).setVisibility(View.INVISIBLE);
        this.activity.findViewById(R.id.llUfo).startAnimation(this.activity.ufoVanishAnimation);
        // The vanish sound plays only when soundLevel is above 0.
        if (this.activity.soundLevel > 0) {
            this.activity.playSound(this.activity.ufoVanishPlayer);
        }
    }

    public void onAnimationRepeat(Animation animation) {
    }
}
