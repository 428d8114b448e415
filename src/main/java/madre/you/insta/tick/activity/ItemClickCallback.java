package madre.you.insta.tick.activity;

/**
 * Receives the RecyclerView.d value of the tapped child from CallbackTapTouchListener.
 */
public interface ItemClickCallback {
    void onItemClick(int p);
}
