/*
 * Glide target that shows each loaded bitmap as a circle. It wraps the bitmap in a
 * RoundedBitmapDrawable built with the adapter activity's resources.
 */
package madre.you.insta.tick.adapter;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

final class RoundedBitmapTarget extends com.bumptech.glide.request.target.BitmapImageViewTarget {
	final TopImageAdapter adapter;
	final TopViewHolder holder;

	RoundedBitmapTarget(TopImageAdapter adapter, ImageView imageView, TopViewHolder holder) {
		super(imageView);
		this.adapter = adapter;
		this.holder = holder;
	}

	protected final void setResource(Bitmap bitmap) {
		RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(adapter.activity.getResources(), bitmap);
		// Make the drawable circular
		drawable.setCircular(true);
		// This sets the rounded drawable in place of the plain bitmap the base target would show.
		this.holder.thumb.setImageDrawable(drawable);
	}
}
