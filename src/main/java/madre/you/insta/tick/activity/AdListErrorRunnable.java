/*
 * Posted to the UI thread by AdListFetchTask when the ad feed's JSON fails to parse; run has an
 * empty body.
 */
package madre.you.insta.tick.activity;

final class AdListErrorRunnable implements Runnable {
    final AdListFetchTask task;

    AdListErrorRunnable(AdListFetchTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
    }
}
