/*
 * Turns PinUnusedList items into pin_list_item rows that show the serial, the pin type and the pin
 * number as bold-labelled HTML, with the details slot hidden. It shares its row layout with the
 * other pin adapters and differs only in which slots it fills. The caller's list is held directly
 * and item ids equal positions.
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
import com.lanladex.neardeals.model.PinUnusedList;

import java.util.List;

/**
 * ListView adapter for unused pin rows: serial, type and pin no.
 */
public class PinUnusedListAdapter extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    private List<PinUnusedList> listarray;

    public PinUnusedListAdapter(Activity activity, List<PinUnusedList> listarray) {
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
        // Only rows that are not recycled are inflated; recycled rows are rebound in full below.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.pin_list_item, null);
        TextView txtSrNo = (TextView) convertView.findViewById(R.id.PinSrNo);
        TextView txtPinType = (TextView) convertView.findViewById(R.id.PinType);
        TextView txtPinNo = (TextView) convertView.findViewById(R.id.PinNo);
        TextView txtDetails = (TextView) convertView.findViewById(R.id.PinDetails);
        PinUnusedList Nl = listarray.get(position);

        // A SrNo of "3" renders as a bold "Sr No : " followed by a plain "3"; the type and pin
        // number lines follow the same pattern.
        txtSrNo.setText(Html.fromHtml("<b>Sr No : </b>" + Nl.getSrNo()));
        txtPinType.setText(Html.fromHtml("<b>Pin Type : </b>" + Nl.getPinType()));
        txtPinNo.setText(Html.fromHtml("<b>Pin No : </b>" + Nl.getPinNo()));
        // The details slot is hidden on every bind, so each row in this list shows three lines.
        txtDetails.setVisibility(View.GONE);
        return convertView;
    }
}
