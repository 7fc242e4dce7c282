/*
 * Supplies the pages of a banner ViewPager. Each page is inflated from the slider layout, shows
 * the banner's logo loaded with Glide and its brand id, and opens the deal detail screen for that
 * brand when tapped. instantiateItem adds the page to the container and returns the page view
 * itself as its key. isViewFromObject matches that key by identity, and destroyItem removes the
 * same view again. The page count follows the size of the shared list, so that list must not
 * change without notifying the adapter.
 */
package com.lanladex.neardeals.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanladex.neardeals.DealDetailActivity;
import com.lanladex.neardeals.R;
import com.lanladex.neardeals.app.AppController;
import com.lanladex.neardeals.model.BannerListing;

import java.util.List;
import java.util.Timer;

public class CustomPagerAdapter extends PagerAdapter {
    Context mContext;
    LayoutInflater mLayoutInflater;
    private List<BannerListing> Banner_Listing;
    private Activity activity;
    int currentPage= 0;
    Timer Timer;
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();

    public CustomPagerAdapter(Context context, List<BannerListing> Banner_Listing){
        mContext = context;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.Banner_Listing = Banner_Listing;
    }

    @Override
    public int getCount() {
        return Banner_Listing.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key is the page view itself, so comparing references is enough; the cast relies on
        // the slider layout's root being a LinearLayout.
        return view == ((LinearLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        if (mLayoutInflater == null)
            mLayoutInflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false because the page is added to the container explicitly further
        // down, exactly once.
        View itemView = mLayoutInflater.inflate(R.layout.slider_layout, container, false);
        if (imageLoader == null)
            imageLoader = AppController.getInstance().getImageLoader();

        final ImageView thumbNail = (ImageView) itemView.findViewById(R.id.imageView);
        // Declared final so the click listener below still reads this position's banner after this
        // method has returned.
        final BannerListing Ml = Banner_Listing.get(position);
        Glide.with(mContext)
                .load(Ml.getLogo())
                .thumbnail(0.5f)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(thumbNail);
        TextView txtRefrence = (TextView)itemView.findViewById(R.id.Refrence);
        // The brand id shown on the page is the same value the click handler sends on.
        txtRefrence.setText(Ml.getBrandId());
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a non-empty brand id starts the detail screen, so tapping a banner without
                // one does nothing.
                if(!Ml.getBrandId().equals("") && !Ml.getBrandId().equals(""))
                {
                    Intent i = new Intent(mContext, DealDetailActivity.class);
                    i.putExtra("BrandId", Ml.getBrandId());
                    mContext.startActivity(i);
                }
            }
        });
        // The ViewPager does not attach the returned object itself, so the page must be added to
        // the container here.
        container.addView(itemView);

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // This removes the view that instantiateItem added, so pages that scroll out of range
        // release their layouts.
        container.removeView((LinearLayout) object);
    }

}
