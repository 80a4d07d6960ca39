/*
 * Starts the given Intent with startActivityForResult and request code 1, so the result comes back
 * to MenuActivity's onActivityResult with that code.
 */
package valritor.kidsmaths.free;

import android.content.Intent;

class MenuStartActivityRunnable implements Runnable {
    final MenuActivity activity;
    private final Intent intent;

    MenuStartActivityRunnable(MenuActivity menuActivity, Intent intent) {
        this.activity = menuActivity;
        this.intent = intent;
    }

    public void run() {
        this.activity.startActivityForResult(this.intent, 1);
    }
}
