/*
 * Turns SelfTeamIncentiveList items into self_team_incentive_item rows of a level and a rupee
 * amount. The stage value is shown under a "Level" label: a stage of 2 with an amount of 500 gives
 * "Level 2" and "Rs. 500". The caller's list is held directly and item ids equal positions.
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
import com.lanladex.neardeals.model.SelfTeamIncentiveList;

import java.util.List;

/**
 * ListView adapter for self team incentive rows: stage and amount.
 */
public class SelfTeamIncentiveListAdapter extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    private List<SelfTeamIncentiveList> listarray;

    public SelfTeamIncentiveListAdapter(Activity activity, List<SelfTeamIncentiveList> listarray) {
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
        // Only rows that are not recycled are inflated; both text views are overwritten below.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.self_team_incentive_item, null);
        TextView txtStage = (TextView) convertView.findViewById(R.id.txtStage);
        TextView txtAmount = (TextView) convertView.findViewById(R.id.txtAmount);
        SelfTeamIncentiveList Sl = listarray.get(position);

        // The values are concatenated as they are, so a null stage would show as "Level null".
        txtStage.setText("Level " + Sl.getStage());
        txtAmount.setText("Rs. " + Sl.getAmount());
        return convertView;
    }
}
