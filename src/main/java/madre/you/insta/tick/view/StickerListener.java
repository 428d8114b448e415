/*
 * StickerView calls both methods on a press; neither call removes or changes the view itself.
 */
package madre.you.insta.tick.view;

/**
 * Told when the user deletes a sticker or touches one.
 */
public interface StickerListener {
    void onStickerDeleted();

    void onStickerChanged(StickerView sticker);
}
