/*
 * TimerTask that calls postUiUpdate on each tick; it runs on the timer's own thread, not the UI
 * thread.
 */
package valritor.kidsmaths.free;

import java.util.TimerTask;

class MenuTickTask extends TimerTask {
    final MenuActivity activity;

    MenuTickTask(MenuActivity menuActivity) {
        this.activity = menuActivity;
    }

    public void run() {
        this.activity.postUiUpdate();
    }
}
