package madre.you.insta.tick.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.b_2;
import com.bumptech.glide.d_2;
import com.bumptech.glide.h_2;

import java.util.List;

import madre.you.insta.tick.R;
import madre.you.insta.tick.TopItem;

/**
 * Horizontal list of TopItem entries, each showing a name and a round image fetched from
 * imagePath.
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
		holder.nameText.setText(topItem.name);
		// imagePath is appended to the fixed host exactly as stored.
		d_2 request = h_2.a(this.activity).a("http://www.apphost.example/" + topItem.imagePath);
		// Request a bitmap for the rounding target
		new b_2(request, request.a, request.b, request.c).a().a(new RoundedBitmapTarget(this, holder.thumb, holder));
	}

	@Override
	public final int getItemCount() {
		return this.items.size();
	}
}
