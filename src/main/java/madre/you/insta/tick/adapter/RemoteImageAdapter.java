package madre.you.insta.tick.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import madre.you.insta.tick.ImageItem;
import madre.you.insta.tick.R;

/**
 * Adapter for ImageItem thumbnails that are loaded over the network by image name.
 */
public final class RemoteImageAdapter extends RecyclerView.Adapter {
	ArrayList items = new ArrayList();
	private Context context;

	public RemoteImageAdapter(Context context, ArrayList list) {
		this.context = context;
		// The caller's list replaces the initial empty list, so both share one list. Every element
		// must be an ImageItem.
		this.items = list;
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int n) {
		View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recyclerlist_item, viewGroup, false);
		return new RemoteViewHolder(this, inflate);
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int n) {
		RemoteViewHolder holder = (RemoteViewHolder) viewHolder;
		holder.thumb.getLayoutParams().width = 100;
		holder.thumb.getLayoutParams().height = 100;
		final ImageItem imageItem = (ImageItem) this.items.get(n);
		// downloadState 1 shows the thumbnail at half opacity, and any other state shows it fully
		// opaque. Both branches set alpha because recycled holders keep the old value.
		if (imageItem.downloadState == 1) {
			holder.thumb.setAlpha(0.5F);
		} else {
			holder.thumb.setAlpha(1.0F);
		}
		StringBuilder sb = new StringBuilder();
		sb.append("http://www.apphost.example/for_you/insta_blue_tick/");
		// The remote file is the name plus ".png", so "star" loads star.png under the fixed base
		// path.
		sb.append(imageItem.name);
		sb.append(".png");
		Glide.with(this.context).load(sb.toString()).centerCrop().crossFade().into(holder.thumb);
	}

	@Override
	public final int getItemCount() {
		return this.items.size();
	}
}
