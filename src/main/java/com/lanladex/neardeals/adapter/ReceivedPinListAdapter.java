/*
 * Turns ReceivedPinList items into pin_list_item rows and fills all four slots: serial, pin type,
 * pin number, and the pin's status as the details line. Labels are bold through Html.fromHtml. The
 * caller's list is held directly, so later changes show after notifyDataSetChanged, and item ids
 * equal positions.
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

import com.lanladex.neardeals.R;
import com.lanladex.neardeals.model.ReceivedPinList;

import java.util.List;

/**
 * ListView adapter for received pin rows: serial, type, pin no and status.
 */
public class ReceivedPinListAdapter extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    private List<ReceivedPinList> listarray;

    public ReceivedPinListAdapter(Activity activity, List<ReceivedPinList> listarray) {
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The inflater is looked up lazily on the first bind and kept.
        if (inflater == null)
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Only rows that are not recycled are inflated; all four slots are overwritten below.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.pin_list_item, null);
        TextView txtSrNo = (TextView) convertView.findViewById(R.id.PinSrNo);
        TextView txtPinType = (TextView) convertView.findViewById(R.id.PinType);
        TextView txtPinNo = (TextView) convertView.findViewById(R.id.PinNo);
        TextView txtDetails = (TextView) convertView.findViewById(R.id.PinDetails);
        ReceivedPinList Nl = listarray.get(position);

        // A SrNo of "3" renders as a bold "Sr No : " followed by a plain "3".
        txtSrNo.setText(Html.fromHtml("<b>Sr No : </b>" + Nl.getSrNo()));
        txtPinType.setText(Html.fromHtml("<b>Pin Type : </b>" + Nl.getPinType()));
        txtPinNo.setText(Html.fromHtml("<b>Pin No : </b>" + Nl.getPinNo()));
        // The details line carries the status only, such as "Status : Unused".
        txtDetails.setText(Html.fromHtml("<b>Status : </b>" + Nl.getStatus()));
        return convertView;
    }
}
