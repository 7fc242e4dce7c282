/*
 * Feeds a ListView of member rows from a list the caller owns. getView reuses or inflates a row
 * and fills five text fields for the item at that position. Three of those fields are built as
 * HTML so that a fixed label in bold precedes the current address, the original address or the
 * contact number. The inflater is fetched from the activity on the first call and reused
 * afterwards.
 */
package com.lanladex.neardeals.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.lanladex.neardeals.R;
import com.lanladex.neardeals.app.AppController;
import com.lanladex.neardeals.model.LanladexMembers;

import java.util.List;

public class LanladexMemberAdapter extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    private List<LanladexMembers> listarray;
    Context context;
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();

    public LanladexMemberAdapter(Activity activity, List<LanladexMembers> listarray) {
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
        // The id is the position, so it shifts whenever the list changes before this row.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (inflater == null)
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Recycled rows keep their old text, and all five fields are rewritten below, so nothing
        // from a previous member remains.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.lanladex_member_item, null);
        TextView txtMemberId = (TextView) convertView.findViewById(R.id.MemberId);
        TextView txtMemberName = (TextView) convertView.findViewById(R.id.MemberName);
        TextView txtCurrentAddress = (TextView) convertView.findViewById(R.id.CurrentAddress);
        TextView txtOriginalAddress = (TextView) convertView.findViewById(R.id.OriginalAddress);
        TextView txtContactNo = (TextView) convertView.findViewById(R.id.ContactNo);
        LanladexMembers Nl = listarray.get(position);

        txtMemberId.setText(Nl.getMemberId());
        txtMemberName.setText(Nl.getMemberName());
        // Html.fromHtml parses the whole concatenated string, so tags inside the stored value are
        // rendered as well. Characters such as < or & in an address are treated as markup, not
        // shown as written.
        txtCurrentAddress.setText(Html.fromHtml("<b>सध्याचा पत्ता : </b>"+Nl.getCurrentAddress()));
        txtOriginalAddress.setText(Html.fromHtml("<b>मुळचा पत्ता : </b>"+Nl.getOriginalAddress()));
        txtContactNo.setText(Html.fromHtml("<b>संपर्क क्रमांक  : </b>"+Nl.getContactNo()));
        return convertView;
    }
}
