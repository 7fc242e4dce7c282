package com.lanladex.neardeals;

import android.widget.BaseAdapter;

import com.lanladex.neardeals.adapter.PinUnusedListAdapter;
import com.lanladex.neardeals.model.PinUnusedList;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Lists the logged-in member's unused pins.
 */
public class FragmentUnusedPinList700 extends PinList700Fragment<PinUnusedList> {
    public FragmentUnusedPinList700() {
        // The endpoint is appended to the mlm_app9_700 base address in loadPins.
        super("Unused Pin List", R.color.UnusedPinColor, "getUnusedPinList.php");
    }

    @Override
    BaseAdapter adapter(List<PinUnusedList> pins) {
        return new PinUnusedListAdapter(getActivity(), pins);
    }

    @Override
    PinUnusedList pin(JSONObject obj) throws JSONException {
        // Each element of "Result" must carry SrNo, PinType and PinNo; a missing key throws
        // JSONException, which ends that load.
        return new PinUnusedList(obj.getString("SrNo"), obj.getString("PinType"), obj.getString("PinNo"));
    }

    // The pager keeps the pages beside the shown one, so this page is loaded again whenever it is
    // shown: a top up on the next page uses one of its pins.
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The view check matters because the hint can arrive before onCreateView has read the
        // member's login, and onCreateView runs its own first load anyway.
        if (isVisibleToUser && getView() != null) {
            loadPins();
        }
    }
}
