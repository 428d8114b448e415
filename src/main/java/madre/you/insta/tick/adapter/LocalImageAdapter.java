/*
 * Grid adapter over an array of file paths. Each cell inflates recyclerlist_item, sets its
 * thumbnail to a square one pixel smaller than thumbSize, and has Glide load the file as a bitmap
 * at thumbSize square, center cropped. The item count is the array length.
 */
package madre.you.insta.tick.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;

import java.io.File;

import madre.you.insta.tick.R;

public final class LocalImageAdapter
  extends RecyclerView.Adapter
{
  private Context context;
  private String[] files;
  private int thumbSize;
  
  public LocalImageAdapter(Context paramContext, String[] paramArrayOfString, int paramInt) {
    context = paramContext;
    // The array is kept as given, not copied.
    files = paramArrayOfString;
    thumbSize = paramInt;
  }
  
  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup paramViewGroup, int paramInt)
  {
    View localView = LayoutInflater.from(paramViewGroup.getContext()).inflate(R.layout.recyclerlist_item, paramViewGroup, false);
    return new LocalViewHolder(this, localView);
  }
  
  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder paramViewHolder, int paramInt) {
    LocalViewHolder holder = (LocalViewHolder)paramViewHolder;
    // For example, 360 from History gives a 359-pixel square, while Glide still decodes at 360.
    holder.thumb.getLayoutParams().width = thumbSize - 1;
    holder.thumb.getLayoutParams().height = thumbSize - 1;
    Glide.with(context).load(new File(files[paramInt])).asBitmap().override(thumbSize, thumbSize).centerCrop().into(holder.thumb);
  }
  
  @Override
  public final int getItemCount()
  {
    return files.length;
  }
}
