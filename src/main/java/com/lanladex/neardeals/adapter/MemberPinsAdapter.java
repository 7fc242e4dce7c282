/*
 * Adapts a list of MemberPins to single-line rows built from the platform's simple_list_item_1
 * layout, showing each pin number. The adapter holds the caller's list itself, not a copy, so
 * after notifyDataSetChanged the count and rows follow changes to that list. Item ids are simply
 * positions.
 */
package com.lanladex.neardeals.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanladex.neardeals.model.MemberPins;

import java.util.List;

/**
 * Spinner adapter for the member's pins to pick from: the pin no.
 */
public class MemberPinsAdapter extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    private List<MemberPins> listarray;

    public MemberPinsAdapter(Activity activity, List<MemberPins> listarray) {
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
        // The inflater is fetched from the activity on the first row and reused for every row
        // after it.
        if (inflater == null)
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Recycled rows are only rebound. A new row is inflated without a parent, so its root's
        // layout params from XML are not applied.
        if (convertView == null)
            convertView = inflater.inflate(android.R.layout.simple_list_item_1, null);
        TextView txtPinNo = (TextView) convertView.findViewById(android.R.id.text1);
        txtPinNo.setText(listarray.get(position).getPinNo());
        return convertView;
    }
}
