package madre.you.insta.tick.activity;

/**
 * Receives the adapter position of the tapped child from CallbackTapTouchListener.
 */
public interface ItemClickCallback {
    void onItemClick(int p);
}
