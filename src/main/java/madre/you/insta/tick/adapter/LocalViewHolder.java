/*
 * Keeps the image_thumb view of one grid cell for LocalImageAdapter. It is looked up once when the
 * holder is created.
 */
package madre.you.insta.tick.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import madre.you.insta.tick.R;

public final class LocalViewHolder extends RecyclerView.ViewHolder {
	ImageView thumb;
	final LocalImageAdapter adapter;

	public LocalViewHolder(LocalImageAdapter adapter, View view) {
		super(view);
		this.adapter = adapter;
		this.thumb = (ImageView) view.findViewById(R.id.image_thumb);
	}
}
