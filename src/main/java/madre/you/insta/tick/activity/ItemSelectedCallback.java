/*
 * Callback that receives the index of a selected list item.
 */
package madre.you.insta.tick.activity;

public interface ItemSelectedCallback {
    void onItemSelected(int p);
}
