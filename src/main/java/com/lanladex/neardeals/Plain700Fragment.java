package com.lanladex.neardeals;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A plain page of Dashboard700Activity: its heading in its tab colour.
 */
public abstract class Plain700Fragment extends Fragment {
    private final String heading;
    private final int color;

    Plain700Fragment(String heading, int color) {
        this.heading = heading;
        this.color = color;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_plain_700, container, false);
        TextView txtTopHeading = (TextView) view.findViewById(R.id.txtTopHeading);
        txtTopHeading.setText(heading);
        txtTopHeading.setBackgroundColor(view.getResources().getColor(color));
        return view;
    }
}
