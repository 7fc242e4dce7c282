/*
 * Feeds a ListView of member rows, each with a photo and five text fields. getView reuses or
 * inflates a row, writes the id and name as plain text, renders the details field entirely as
 * HTML, and puts bold labels before the address and contact number. It then loads the photo with
 * Glide. The photo view is never hidden here, even when the path is empty. The list is held by
 * reference, and getCount and getItem read it directly.
 */
package com.lanladex.neardeals.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanladex.neardeals.R;
import com.lanladex.neardeals.app.AppController;
import com.lanladex.neardeals.model.LanladexMitra;

import java.util.List;

public class LanladexMitraAdapter extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    private List<LanladexMitra> listarray;
    Context context;
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();

    public LanladexMitraAdapter(Activity activity, List<LanladexMitra> listarray) {
        this.activity = activity;
        this.listarray = listarray;
    }

    @Override
    public int getCount() {
        return listarray.size();
    }

    @Override
    public Object getItem(int location) {
        return listarray.get(location);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, not anything taken from the member.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (inflater == null)
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Reused rows are overwritten field by field below, so every view must be set on each call
        // to avoid showing a previous member's data.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.lanladex_mitra_item, null);
        if (imageLoader == null)
            imageLoader = AppController.getInstance().getImageLoader();
        final ImageView photopath = (ImageView) convertView.findViewById(R.id.PhotoPath);
        TextView txtMemberId = (TextView) convertView.findViewById(R.id.MemberId);
        TextView txtMemberName = (TextView) convertView.findViewById(R.id.MemberName);
        TextView txtDetails = (TextView) convertView.findViewById(R.id.Details);
        TextView txtAddress = (TextView) convertView.findViewById(R.id.Address);
        TextView txtContactNo = (TextView) convertView.findViewById(R.id.ContactNo);
        LanladexMitra Nl = listarray.get(position);

        txtMemberId.setText(Nl.getMemberId());
        txtMemberName.setText(Nl.getMemberName());
        // The whole details string is parsed as HTML, so its own tags decide the formatting, with
        // no label added.
        txtDetails.setText(Html.fromHtml(Nl.getDetails()));
        txtAddress.setText(Html.fromHtml("<b>Address : </b>"+Nl.getAddress()));
        txtContactNo.setText(Html.fromHtml("<b>Contact No : </b>"+Nl.getContactNo()));

        // A new load into a recycled ImageView replaces the request that view had before, so the
        // row ends up showing this member's photo, not the earlier one.
        Glide.with(activity.getApplicationContext())
                .load(Nl.getPhotoPath())
                .thumbnail(0.5f)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(photopath);
        return convertView;
    }
}
