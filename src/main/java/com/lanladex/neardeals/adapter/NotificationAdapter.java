/*
 * Feeds a ListView of notifications from a list the caller owns, using the same row layout and
 * item type as the common notification list. getView inflates or reuses a row, loads the photo
 * with Glide, and writes the issue date with a "Date : " prefix, the id, the heading and the text.
 * It then shows or hides the image depending on whether a photo path exists. The inflater is
 * looked up from the activity on the first call and kept.
 */
package com.lanladex.neardeals.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanladex.neardeals.NotificationListActivity;
import com.lanladex.neardeals.R;
import com.lanladex.neardeals.model.CommonNotificationList;

import java.util.List;

public class NotificationAdapter extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    private List<CommonNotificationList> top_list;
    private static final String TAG = NotificationListActivity.class.getSimpleName();
    private ProgressDialog pDialog;
    Context context;

    public NotificationAdapter(Activity activity, List<CommonNotificationList> top_list) {
        this.activity = activity;
        this.top_list = top_list;
    }

    @Override
    public int getCount() {
        return top_list.size();
    }

    @Override
    public Object getItem(int location) {
        return top_list.get(location);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so an id belongs to a slot in the list, not to a notification.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (inflater == null)
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Rows are recycled, so every view in the row is rewritten below, including the image's
        // visibility.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.notification_list, null);

        final ImageView photopath = (ImageView) convertView.findViewById(R.id.PhotoPath);
        TextView NotificationIssuedDate = (TextView) convertView.findViewById(R.id.NotificationIssuedDate);
        TextView NotificationId = (TextView) convertView.findViewById(R.id.NotificationId);
        TextView Heading = (TextView) convertView.findViewById(R.id.Heading);
        TextView Matter = (TextView) convertView.findViewById(R.id.Matter);

        CommonNotificationList Nl = top_list.get(position);
        // The half-size thumbnail appears first, then the full image. DiskCacheStrategy.ALL caches
        // both the original and the resized form.
        Glide.with(activity.getApplicationContext())
                .load(Nl.getPhotoPath())
                .thumbnail(0.5f)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(photopath);
        // The date is shown as stored, with only a label prepended. For example, "12-05" becomes
        // "Date : 12-05".
        NotificationIssuedDate.setText("Date : "+Nl.getNotificationIssuedDate());
        NotificationId.setText(Nl.getNotificationId());
        Heading.setText(Nl.getHeading());
        Matter.setText(Nl.getMatter());
        // Both branches are needed because a recycled row may arrive with its image hidden. An
        // empty path collapses the image with GONE, a non-empty one restores it, and a null path
        // would throw on equals.
        if(Nl.getPhotoPath().equals(""))
        {
            photopath.setVisibility(View.GONE);
        }
        else
        {
            photopath.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
}
