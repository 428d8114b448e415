/*
 * Connects a ScaleGestureDetector to a TouchImageView. During a pinch the view's state is ZOOM,
 * and each scale event passes the detector's factor and focus point to scaleImage. When the pinch
 * ends the state goes back to NONE. If the zoom has passed either bound, a ZoomAnimation posted on
 * the view brings it back to that bound around the view's centre.
 */
package madre.you.insta.tick;

import android.view.ScaleGestureDetector;

final class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
	ScaleListener(TouchImageView imageView) {
		this.imageView = imageView;
	}

	final TouchImageView imageView;

	public final boolean onScale(ScaleGestureDetector scaleGestureDetector) {
		// Returning true tells the detector to use up this factor, so the next factor is measured
		// from this event and not from the start of the pinch.
		this.imageView.scaleImage(scaleGestureDetector.getScaleFactor(), scaleGestureDetector.getFocusX(), scaleGestureDetector.getFocusY(), true);
		return true;
	}

	public final boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
		this.imageView.state = TouchState.ZOOM;
		return true;
	}

	public final void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
		super.onScaleEnd(scaleGestureDetector);
		this.imageView.state = TouchState.NONE;
		boolean needsAnimation = false;
		float targetZoom = 0;
		if (this.imageView.currentZoom > this.imageView.maxZoom) {
			targetZoom = this.imageView.maxZoom;
			needsAnimation = true;
		} else if (this.imageView.currentZoom < this.imageView.minZoom) {
			targetZoom = this.imageView.minZoom;
			needsAnimation = true;
		}
		if (needsAnimation) {
			// The focus is half the view size, so a 400 by 600 view zooms back around 200, 300.
			ZoomAnimation animation = new ZoomAnimation(this.imageView, targetZoom, this.imageView.viewWidth / 2, this.imageView.viewHeight / 2, true);
			this.imageView.postOnAnimation(animation);
		}
	}
}
