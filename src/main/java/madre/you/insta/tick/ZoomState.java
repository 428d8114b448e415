/*
 * Holds a TouchImageView's position, zoom and scale type. The constructor sets the fields, and
 * they stay public and mutable.
 */
package madre.you.insta.tick;

import android.widget.ImageView;

final class ZoomState {
	final TouchImageView imageView;
	public float posX;
	public float posY;
	public float zoom;
	public ImageView.ScaleType scaleType;

	public ZoomState(TouchImageView imageView, float posX, float posY, float zoom, ImageView.ScaleType scaleType) {
		this.imageView = imageView;
		this.posX = posX;
		this.posY = posY;
		this.zoom = zoom;
		this.scaleType = scaleType;
	}
}
