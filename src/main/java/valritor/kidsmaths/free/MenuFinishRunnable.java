/*
 * Closes MenuActivity by calling finish when run.
 */
package valritor.kidsmaths.free;

class MenuFinishRunnable implements Runnable {
    final MenuActivity activity;

    MenuFinishRunnable(MenuActivity menuActivity) {
        this.activity = menuActivity;
    }

    public void run() {
        this.activity.finish();
    }
}
