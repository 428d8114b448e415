/*
 * Pager adapter over History.paths with one page per path. Each page is inflated from
 * viewpager_it, added to the container directly, and filled by Glide with the file decoded as a
 * bitmap of at most 1024 by 1024, center cropped. The page view itself is the key object that
 * destroyItem and isViewFromObject receive.
 */
package madre.you.insta.tick.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;

import java.io.File;

import madre.you.insta.tick.R;
import madre.you.insta.tick.activity.History;

public final class ImagePagerAdapter
  extends PagerAdapter
{
  Context context;
  LayoutInflater inflater;
  int startIndex;
  
  @TargetApi(4)
  public ImagePagerAdapter(Context paramContext, int paramInt) {
    context = paramContext;
    startIndex = paramInt;
  }
  
  public final void destroyItem(ViewGroup paramViewGroup, int paramInt, Object paramObject)
  {
    ((ViewPager)paramViewGroup).removeView((RelativeLayout)paramObject);
  }
  
  public final int getCount()
  {
    // Reads the static array on each call, so the count follows the most recent History listing.
    return History.paths.length;
  }
  
  public final Object instantiateItem(ViewGroup paramViewGroup, int paramInt)
  {
    inflater = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
    View localView = inflater.inflate(R.layout.viewpager_it, paramViewGroup, false);
    ImageView localImageView = (ImageView)localView.findViewById(R.id.image_pager_it);
    // override limits the decoded size, so a large photo is not loaded at full resolution.
    Glide.with(context).load(new File(History.paths[paramInt])).asBitmap().override(1024, 1024).centerCrop().into(localImageView);
    paramViewGroup.addView(localView);
    return localView;
  }
  
  public final boolean isViewFromObject(View paramView, Object paramObject)
  {
    // The cast assumes the root of viewpager_it is a RelativeLayout. destroyItem relies on the
    // same assumption.
    return paramView == 
      (RelativeLayout)paramObject;
  }
}
