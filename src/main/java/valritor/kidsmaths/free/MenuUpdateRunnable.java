/*
 * Shows the welcome dialog when run, through MenuActivity.showWelcomeDialog; it keeps no state of
 * its own.
 */
package valritor.kidsmaths.free;

class MenuUpdateRunnable implements Runnable {
    final MenuActivity activity;

    MenuUpdateRunnable(MenuActivity menuActivity) {
        this.activity = menuActivity;
    }

    public void run() {
        this.activity.showWelcomeDialog();
    }
}
