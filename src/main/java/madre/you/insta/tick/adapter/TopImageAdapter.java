package madre.you.insta.tick.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import java.util.List;

import madre.you.insta.tick.R;
import madre.you.insta.tick.TopItem;

/**
 * Horizontal list of TopItem entries, each showing a name and a round image fetched from
 * its icon path.
 */
public final class TopImageAdapter extends RecyclerView.Adapter {
	private List items;
	Activity activity;

	public TopImageAdapter(Activity activity, List list) {
		this.activity = activity;
		this.items = list;
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int n) {
		View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recyclerlist_itemtop, viewGroup, false);
		return new TopViewHolder(this, inflate);
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int n) {
		TopViewHolder holder = (TopViewHolder) viewHolder;
		// The cell is set to a fixed 120-pixel square on every bind, because holders are recycled.
		holder.thumb.getLayoutParams().width = 120;
		holder.thumb.getLayoutParams().height = 120;
		final TopItem topItem = (TopItem) this.items.get(n);
		holder.nameText.setText(topItem.appName);
		// icon is appended to the fixed host exactly as stored.
		DrawableTypeRequest request = Glide.with(this.activity).load("http://www.apphost.example/" + topItem.icon);
		// Request a bitmap for the rounding target
		request.asBitmap().centerCrop().into(new RoundedBitmapTarget(this, holder.thumb, holder));
	}

	@Override
	public final int getItemCount() {
		return this.items.size();
	}
}
