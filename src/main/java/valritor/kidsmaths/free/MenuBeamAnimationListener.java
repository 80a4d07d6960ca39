package valritor.kidsmaths.free;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

class MenuBeamAnimationListener implements AnimationListener {
    final MenuActivity activity;

    MenuBeamAnimationListener(MenuActivity menuActivity) {
        this.activity = menuActivity;
    }

    public void onAnimationStart(Animation animation) {
        // The drop sound plays only when soundMode is above zero; the beam is shown as it starts.
        if (this.activity.soundMode > 0) {
            this.activity.playSound(this.activity.beamDropSound);
        }
        this.activity.findViewById(R.id.ivBeam).setVisibility(View.VISIBLE);
    }

    public void onAnimationEnd(Animation animation) {
        // The beam keeps its layout space after it is hidden.
        this.activity.findViewById(R.id.ivBeam).setVisibility(View.INVISIBLE);
    }

    public void onAnimationRepeat(Animation animation) {
    }
}
