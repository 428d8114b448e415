package madre.you.insta.tick.adapter;

import android.graphics.Bitmap;
import android.support.v4.b.a.t;
import android.support.v4.b.a.v;
import android.widget.ImageView;

/**
 * Load target that wraps the bitmap in a circular drawable instead of setting the bitmap directly.
 */
final class RoundedBitmapTarget extends com.bumptech.glide.g.b.b {
	final TopImageAdapter adapter;
	final TopViewHolder holder;

	RoundedBitmapTarget(TopImageAdapter adapter, ImageView imageView, TopViewHolder holder) {
		super(imageView);
		this.adapter = adapter;
		this.holder = holder;
	}

	/**
	 * Receives the loaded bitmap and builds the drawable with the activity's resources.
	 */
	protected final void a(Bitmap bitmap) {
		t drawable = v.a(adapter.activity.getResources(), bitmap);
		// Make the drawable circular
		drawable.g = true;
		drawable.f = true;
		drawable.b();
		drawable.b.setShader(drawable.c);
		drawable.invalidateSelf();
		this.holder.thumb.setImageDrawable(drawable);
	}
}
