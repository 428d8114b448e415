/*
 * A Runnable whose run does nothing; it keeps the AdListFetchTask that created it.
 */
package madre.you.insta.tick.activity;

final class EmptyRunnable implements Runnable {
    final AdListFetchTask owner;

    EmptyRunnable(AdListFetchTask owner) {
        this.owner = owner;
    }
    @Override
    public final void run() {}
}
