/*
 * Binds a horizontal RecyclerView of local outlets. Unlike the Glide-based lists, it loads each
 * photo through Volley's NetworkImageView using the ImageLoader shared through AppController. The
 * holder caches the image, outlet id and outlet name views and handles taps itself. A tap sends
 * the displayed outlet id to the deal detail screen, so the bound text is what links a row to its
 * outlet.
 */
package com.lanladex.neardeals.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.lanladex.neardeals.DealDetailActivity;
import com.lanladex.neardeals.R;
import com.lanladex.neardeals.app.AppController;
import com.lanladex.neardeals.model.LocalDealsList;

import java.util.List;

public class LocalDealsAdapter extends RecyclerView.Adapter<LocalDealsAdapter.HorizontalViewHolder> {
    private Activity activity;
    private LayoutInflater inflater;
    private List<LocalDealsList> Items;
    Context context;

    /**
     * This shared loader is passed to every NetworkImageView, so all rows use the one request
     * queue and memory cache it holds.
     */
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();

    public LocalDealsAdapter(Activity a, List<LocalDealsList> items) {
        Items = items;
        activity = a;
    }

    @Override
    public HorizontalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.local_deals_item, parent, false);
        return new HorizontalViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HorizontalViewHolder holder, int position) {

        LocalDealsList Ll = Items.get(position);
        // NetworkImageView drops its request for a previous URL when given a new one, so a
        // recycled holder switches to this outlet's photo.
        holder.thumbNail.setImageUrl(Ll.getPhotoPath(), imageLoader);
        holder.OutletId.setText(Ll.getOutletId());
        holder.OutletName.setText(Ll.getOutletName());
    }

    @Override
    public int getItemCount() {
        return Items.size();
    }


    public class HorizontalViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        NetworkImageView thumbNail;
        TextView OutletId, OutletName;

        public HorizontalViewHolder(View itemView) {
            super(itemView);
            // The holder reads the adapter's field and fetches it again if it is missing, so
            // binding always has a loader to pass.
            if (imageLoader == null)
                imageLoader = AppController.getInstance().getImageLoader();

            thumbNail = (NetworkImageView) itemView.findViewById(R.id.PhotoPath);
            OutletId = (TextView) itemView.findViewById(R.id.OutletId);
            OutletName = (TextView) itemView.findViewById(R.id.OutletName);
            itemView.setOnClickListener(this);
        }


        @Override
        public void onClick(View view) {
            Intent i = new Intent(activity, DealDetailActivity.class);
            // The outlet id is sent under the "BrandId" key, the same key the brand-based adapters
            // use, so the detail screen receives it in place of a brand id.
            i.putExtra("BrandId", OutletId.getText().toString());
            activity.startActivity(i);

        }
    }
}
