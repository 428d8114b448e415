/*
 * Keeps one top-list cell's image_thumb and txt_name views for TopImageAdapter. They are looked up
 * once when the holder is created and reused on every bind.
 */
package madre.you.insta.tick.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import madre.you.insta.tick.R;

public final class TopViewHolder extends RecyclerView.ViewHolder {
	ImageView thumb;
	TextView nameText;
	final TopImageAdapter adapter;

	public TopViewHolder(TopImageAdapter adapter, View view) {
		super(view);
		this.adapter = adapter;
		this.thumb = (ImageView) view.findViewById(R.id.image_thumb);
		this.nameText = (TextView) view.findViewById(R.id.txt_name);
	}
}
