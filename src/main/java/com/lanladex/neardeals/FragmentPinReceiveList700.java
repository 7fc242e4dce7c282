/*
 * Builds the received-pins page on PinList700Fragment. The constructor passes its heading, colour
 * and endpoint. The two overrides supply the adapter and turn one reply object into a
 * ReceivedPinList row.
 */
package com.lanladex.neardeals;

import android.widget.BaseAdapter;

import com.lanladex.neardeals.adapter.ReceivedPinListAdapter;
import com.lanladex.neardeals.model.ReceivedPinList;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Lists the pins other members transferred to the logged-in member.
 */
public class FragmentPinReceiveList700 extends PinList700Fragment<ReceivedPinList> {
    public FragmentPinReceiveList700() {
        super("Pin Receive List", R.color.PinReceiedListColor, "getReceivedPinList.php");
    }

    @Override
    BaseAdapter adapter(List<ReceivedPinList> pins) {
        return new ReceivedPinListAdapter(getActivity(), pins);
    }

    @Override
    ReceivedPinList pin(JSONObject obj) throws JSONException {
        // All four keys are required, and getString throws on a missing one.
        return new ReceivedPinList(obj.getString("SrNo"), obj.getString("PinType"),
                obj.getString("PinNo"), obj.getString("Status"));
    }
}
