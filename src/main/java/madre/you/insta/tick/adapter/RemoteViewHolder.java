/*
 * Keeps one cell's image_thumb view for RemoteImageAdapter. It is looked up once when the holder
 * is created and reused on every bind.
 */
package madre.you.insta.tick.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import madre.you.insta.tick.R;

public final class RemoteViewHolder extends RecyclerView.ViewHolder {
	ImageView thumb;
	final RemoteImageAdapter adapter;

	public RemoteViewHolder(RemoteImageAdapter adapter, View view) {
		super(view);
		this.adapter = adapter;
		this.thumb = (ImageView) view.findViewById(R.id.image_thumb);
	}
}
