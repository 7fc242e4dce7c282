/*
 * Feeds a ListView of news rows from a list the caller owns. getView inflates or reuses a row,
 * writes the news id, heading and text as plain strings, and loads the item's photo with Glide.
 * getCount and getItem read the list directly, so changes to it must be followed by a change
 * notification. The inflater is fetched from the activity on the first call and kept.
 */
package com.lanladex.neardeals.adapter;

import android.app.Activity;
import android.content.Context;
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
import com.lanladex.neardeals.model.NewsList;

import java.util.List;

public class NewsListAdapterNew extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    private List<NewsList> news_list;
    Context context;
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();

    public NewsListAdapterNew(Activity activity, List<NewsList> news_list) {
        this.activity = activity;
        this.news_list = news_list;
    }

    @Override
    public int getCount() {
        return news_list.size();
    }

    @Override
    public Object getItem(int location) {
        return news_list.get(location);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position, so it changes as items are added or removed ahead of it.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (inflater == null)
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A reused row still holds the previous item's content, and each field below overwrites
        // it.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.news_list_item, null);
        if (imageLoader == null)
            imageLoader = AppController.getInstance().getImageLoader();
        final ImageView photopath = (ImageView) convertView.findViewById(R.id.PhotoPath);
        TextView txtNewsId = (TextView) convertView.findViewById(R.id.NewsId);
        TextView txtNewsHeading = (TextView) convertView.findViewById(R.id.NewsHeading);
        TextView txtNewsMatter = (TextView) convertView.findViewById(R.id.NewsMatter);
        NewsList Nl = news_list.get(position);

        txtNewsId.setText(Nl.getNewsId());
        txtNewsHeading.setText(Nl.getNewsHeading());
        // These are set as plain text, so any markup in the stored matter shows literally, unlike
        // the HTML-rendered member rows.
        txtNewsMatter.setText(Nl.getNewsMatter());

        // The photo view is always left visible. An item without a usable path simply gets no
        // image, while its layout space stays.
        Glide.with(activity.getApplicationContext())
                .load(Nl.getPhotoPath())
                .thumbnail(0.5f)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(photopath);
        return convertView;
    }
}
