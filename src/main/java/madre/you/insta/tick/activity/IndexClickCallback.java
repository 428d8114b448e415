package madre.you.insta.tick.activity;

/**
 * Receives the RecyclerView.d value of the tapped child from IndexTapTouchListener.
 */
public interface IndexClickCallback {
    void onItemClick(int p);
}
