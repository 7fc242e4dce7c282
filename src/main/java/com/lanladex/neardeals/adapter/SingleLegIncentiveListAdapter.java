/*
 * Turns SingleLegIncentiveList items into single_leg_incentive_item rows of four labelled values:
 * stage, lock, BV and a rupee amount. A stage of 3, lock of 1, BV of 200 and amount of 750 give
 * "Stage 3", "Lock 1", "BV 200" and "Rs. 750". The caller's list is held directly and item ids
 * equal positions.
 */
package com.lanladex.neardeals.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanladex.neardeals.R;
import com.lanladex.neardeals.model.SingleLegIncentiveList;

import java.util.List;

/**
 * ListView adapter for single leg incentive rows: stage, lock, BV and amount.
 */
public class SingleLegIncentiveListAdapter extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    private List<SingleLegIncentiveList> listarray;

    public SingleLegIncentiveListAdapter(Activity activity, List<SingleLegIncentiveList> listarray) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // The inflater is looked up lazily on the first bind and kept.
        if (inflater == null)
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Only rows that are not recycled are inflated; all four text views are overwritten below.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.single_leg_incentive_item, null);
        TextView txtStage = (TextView) convertView.findViewById(R.id.txtStage);
        TextView txtLock = (TextView) convertView.findViewById(R.id.txtLock);
        TextView txtBV = (TextView) convertView.findViewById(R.id.txtBV);
        TextView txtAmount = (TextView) convertView.findViewById(R.id.txtAmount);
        SingleLegIncentiveList Sl = listarray.get(position);

        // The values are concatenated as they are, so a null field would show as, for example,
        // "Lock null".
        txtStage.setText("Stage " + Sl.getStage());
        txtLock.setText("Lock " + Sl.getLock());
        txtBV.setText("BV " + Sl.getBV());
        txtAmount.setText("Rs. " + Sl.getAmount());
        return convertView;
    }
}
