/*
 * Receives StickerView callbacks for ShowImage: a delete removes the sticker view and clears
 * stickerActive, and a change moves edit mode to the changed sticker.
 */
package madre.you.insta.tick.activity;

import madre.you.insta.tick.view.StickerListener;
import madre.you.insta.tick.view.StickerView;

final class StickerOperationListener implements StickerListener {
    final ShowImage showImage;

    StickerOperationListener(ShowImage showImage) {
        this.showImage = showImage;
    }

    @Override
    public final void onStickerDeleted() {
        showImage.stickerContainer.removeView(showImage.sticker);
        ShowImage.stickerActive = 0;
    }

    @Override
    public final void onStickerChanged(StickerView newSticker) {
        // currentSticker must be non-null here; showSticker sets it before it attaches this
        // listener.
        ShowImage.currentSticker.setInEdit(false);
        ShowImage.currentSticker = newSticker;
        newSticker.setInEdit(true);
    }
}
