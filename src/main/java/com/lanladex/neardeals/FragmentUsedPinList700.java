/*
 * Supplies PinList700Fragment with the used-pin heading, colour and endpoint; the base class
 * fetches and lists the rows, and this class only builds the row adapter and maps each JSON object
 * to a PinUsedList.
 */
package com.lanladex.neardeals;

import android.widget.BaseAdapter;

import com.lanladex.neardeals.adapter.PinUsedListAdapter;
import com.lanladex.neardeals.model.PinUsedList;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Lists the logged-in member's used pins: what each was used for and when.
 */
public class FragmentUsedPinList700 extends PinList700Fragment<PinUsedList> {
    public FragmentUsedPinList700() {
        super("Used Pin List", R.color.UsedPinColor, "getUsedPinList.php");
    }

    @Override
    BaseAdapter adapter(List<PinUsedList> pins) {
        return new PinUsedListAdapter(getActivity(), pins);
    }

    @Override
    PinUsedList pin(JSONObject obj) throws JSONException {
        // A row missing any of these five keys throws JSONException, which stops the parse inside
        // loadPins.
        return new PinUsedList(obj.getString("SrNo"), obj.getString("PinType"),
                obj.getString("PinNo"), obj.getString("UsedDetails"), obj.getString("PinUsedDate"));
    }
}
