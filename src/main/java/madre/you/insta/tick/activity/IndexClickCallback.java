package madre.you.insta.tick.activity;

/**
 * Receives the adapter position of the tapped child from IndexTapTouchListener.
 */
public interface IndexClickCallback {
    void onItemClick(int p);
}
