/*
 * Binds a horizontal RecyclerView of nearby deals. onBindViewHolder loads each deal's photo with
 * Glide and writes its deal id into a text view. The holder registers itself as the row's click
 * listener. A tap reads that deal id back from the text view and opens the single-deal screen with
 * it. The item list is held by reference, and its size is the item count.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanladex.neardeals.R;
import com.lanladex.neardeals.SingleDealDetailActivity;
import com.lanladex.neardeals.model.NearMeList;

import java.util.List;

public class NearDealsAdapter extends RecyclerView.Adapter<NearDealsAdapter.HorizontalViewHolder> {
    private Activity activity;
    private LayoutInflater inflater;
    private List<NearMeList> Items;
    Context context;

    public NearDealsAdapter(Activity a, List<NearMeList> items) {
        Items = items;
        activity = a;
    }

    @Override
    public HorizontalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the item layout's params resolve, and attachToRoot is false
        // because RecyclerView attaches the view.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.near_me_offer_item, parent, false);
        return new HorizontalViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HorizontalViewHolder holder, int position) {

        NearMeList Nl = Items.get(position);

        // The application context keeps the request independent of this activity's lifecycle.
        // DiskCacheStrategy.ALL keeps both the downloaded and the resized image on disk.
        Glide.with(activity.getApplicationContext())
                .load(Nl.getPhotoPath())
                .thumbnail(0.5f)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.thumbNail);

        // This must be set on every bind because onClick reads the deal id from this view rather
        // than from the list item.
        holder.DealId.setText(Nl.getDealId());
    }

    @Override
    public int getItemCount() {
        return Items.size();
    }


    public class HorizontalViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView thumbNail;
        TextView DealId;

        public HorizontalViewHolder(View itemView) {
            super(itemView);

            thumbNail = (ImageView) itemView.findViewById(R.id.PhotoPath);
            DealId = (TextView) itemView.findViewById(R.id.DealId);
            itemView.setOnClickListener(this);
        }


        @Override
        public void onClick(View view) {
            Intent i = new Intent(activity, SingleDealDetailActivity.class);
            // The deal id goes under the "DealId" key to SingleDealDetailActivity, unlike the
            // brand lists, which send "BrandId" to DealDetailActivity.
            i.putExtra("DealId", DealId.getText().toString());
            activity.startActivity(i);

        }
    }
}
