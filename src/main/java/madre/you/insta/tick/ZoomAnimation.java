/*
 * A Runnable that reposts itself with postOnAnimation until ZOOM_TIME milliseconds have passed;
 * each run moves the view's zoom along a straight line from the zoom it had at construction to
 * targetZoom.
 */
package madre.you.insta.tick;

import android.os.SystemClock;

/**
 * Brings a TouchImageView's zoom to a target over ZOOM_TIME, about a fixed point, one step per
 * animation frame.
 */
final class ZoomAnimation implements Runnable {
    private static final float ZOOM_TIME = 300;
    private final TouchImageView imageView;
    /**
     * The clock starts at construction, not at the first run.
     */
    private final long startTime = SystemClock.uptimeMillis();
    private final float startZoom;
    private final float targetZoom;
    private final float focusX;
    private final float focusY;
    private final boolean stretchImageToSuper;

    ZoomAnimation(TouchImageView imageView, float targetZoom, float focusX, float focusY, boolean stretchImageToSuper) {
        this.imageView = imageView;
        this.startZoom = imageView.currentZoom;
        this.targetZoom = targetZoom;
        this.focusX = focusX;
        this.focusY = focusY;
        this.stretchImageToSuper = stretchImageToSuper;
    }

    @Override
    public void run() {
        // t is the elapsed fraction, capped at 1. For example, at 150 ms t is 0.5, so a zoom from
        // 1 to 2 asks for 1.5.
        float t = Math.min(1f, (SystemClock.uptimeMillis() - startTime) / ZOOM_TIME);
        float zoom = startZoom + t * (targetZoom - startZoom);
        // scaleImage takes a ratio, so the wanted zoom is divided by the current one: 1.5 over 1.2
        // gives 1.25.
        imageView.scaleImage(zoom / imageView.currentZoom, focusX, focusY, stretchImageToSuper);
        if (t < 1f) {
            imageView.postOnAnimation(this);
        }
    }
}
