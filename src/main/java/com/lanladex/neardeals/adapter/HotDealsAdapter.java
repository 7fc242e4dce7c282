/*
 * Binds a horizontal RecyclerView of hot deals. onCreateViewHolder inflates a deal item. The
 * holder caches the image and brand id views and registers itself as the row's click listener.
 * onBindViewHolder loads the logo with Glide and writes the brand id. A tap reads the brand id
 * back from the bound text view and opens the deal detail screen with it, so that text view is the
 * only link between a row and its deal. The item list is held by reference, and its size is the
 * item count.
 */
package com.lanladex.neardeals.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanladex.neardeals.DealDetailActivity;
import com.lanladex.neardeals.R;
import com.lanladex.neardeals.app.AppController;
import com.lanladex.neardeals.model.HotDealsClass;

import java.util.List;

public class HotDealsAdapter extends RecyclerView.Adapter<HotDealsAdapter.HorizontalViewHolder> {
    private Activity activity;
    private LayoutInflater inflater;
    private List<HotDealsClass> Items;
    Context context;

    ImageLoader imageLoader = AppController.getInstance().getImageLoader();

    public HotDealsAdapter(Activity a, List<HotDealsClass> items) {
        Items = items;
        activity = a;
    }

    @Override
    public HorizontalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent lets the item layout's size parameters resolve, while attachToRoot
        // false leaves attaching to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.hot_deals_item, parent, false);
        return new HorizontalViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HorizontalViewHolder holder, int position) {



        HotDealsClass Pc = Items.get(position);
        Glide.with(activity.getApplicationContext())
                .load(Pc.getLogo())
                .thumbnail(0.5f)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.thumbNail);
        // This is written on every bind, so a recycled holder always carries its current item's
        // brand id, which onClick depends on.
        holder.txtBrandId.setText(Pc.getBrandId());
    }

    @Override
    public int getItemCount() {
        return Items.size();
    }


    /**
     * This is an inner rather than static class, so onClick can use the adapter's activity to
     * start the detail screen.
     */
    public class HorizontalViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView thumbNail;
        TextView txtBrandId;

        public HorizontalViewHolder(View itemView) {
            super(itemView);
            if (imageLoader == null)
                imageLoader = AppController.getInstance().getImageLoader();

            thumbNail = (ImageView) itemView.findViewById(R.id.PhotoPath);
            txtBrandId = (TextView) itemView.findViewById(R.id.BrandId);
            itemView.setOnClickListener(this);
        }


        @Override
        public void onClick(View view) {
            Intent i = new Intent(activity, DealDetailActivity.class);
            // The value sent is whatever onBindViewHolder last wrote. For example, a holder
            // rebound from position 3 to position 7 sends item 7's brand id.
            i.putExtra("BrandId", txtBrandId.getText().toString());
            activity.startActivity(i);

        }
    }
}
