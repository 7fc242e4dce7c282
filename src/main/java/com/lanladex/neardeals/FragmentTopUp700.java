/*
 * Shows a form for topping up a member with one of this member's unused pins. onCreateView reads
 * the stored credentials, binds a spinner to the pins list and starts loadPins. setUserVisibleHint
 * reloads the list each time the page becomes visible after its view exists, and a successful
 * topUp reloads it too. The button checks the member id and the Trans. Password, shows a progress
 * dialog and calls topUp. topUp posts the selected pin with the form and credentials, and the
 * first record of the reply's Result array decides success.
 */
package com.lanladex.neardeals;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lanladex.neardeals.adapter.MemberPinsAdapter;
import com.lanladex.neardeals.app.AppController;
import com.lanladex.neardeals.model.Login;
import com.lanladex.neardeals.model.MemberPins;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Tops up a member: the member id, one of this member's unused pins and the Trans. Password; the
 * server uses the pin and turns that member GREEN.
 */
public class FragmentTopUp700 extends Fragment {
    /**
     * loadPins refills this list in place, and it is the list given to the spinner's adapter.
     */
    ArrayList<MemberPins> pins = new ArrayList<MemberPins>();
    MemberPinsAdapter adapter;
    /**
     * These fields are read when getParams builds the body.
     */
    EditText MemberId, TransactionPassword;
    /**
     * The spinner's selection chooses which pin topUp sends.
     */
    Spinner spnPins;
    String UserName, SecurityToken;
    /**
     * A new dialog is created for each submit, and either topUp callback dismisses it.
     */
    private ProgressDialog progress;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_top_up_700, container, false);
        TextView txtTopHeading = (TextView) rootView.findViewById(R.id.txtTopHeading);
        txtTopHeading.setBackgroundColor(rootView.getResources().getColor(R.color.TopUpColor));

        // Only the first stored login is used, so an empty list throws here.
        List<Login> loginList = new DatabaseHandler(getActivity()).getAllUser();
        UserName = loginList.get(0).getUserName();
        SecurityToken = loginList.get(0).getSecurityToken();

        adapter = new MemberPinsAdapter(getActivity(), pins);
        spnPins = (Spinner) rootView.findViewById(R.id.spnTopUpPin);
        spnPins.setAdapter(adapter);
        // This covers the first showing; later visits reload through setUserVisibleHint.
        loadPins();

        MemberId = (EditText) rootView.findViewById(R.id.edtTopUpMemberId);
        TransactionPassword = (EditText) rootView.findViewById(R.id.edtTopUpTransPassword);
        rootView.findViewById(R.id.btnTopUp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean allright = true;
                // Only the member id and password are checked here; the pin selection is not.
                if (MemberId.getText().toString().equals("")) {
                    allright = false;
                    MemberId.setError("Compulsary");
                }
                if (TransactionPassword.getText().toString().equals("")) {
                    allright = false;
                    TransactionPassword.setError("Compulsary");
                }
                if (allright) {
                    // A touch outside cannot close the dialog; only the listeners do.
                    progress = new ProgressDialog(getActivity());
                    progress.setMessage("Please wait...");
                    progress.setCanceledOnTouchOutside(false);
                    progress.show();
                    topUp(rootView);
                }
            }
        });
        return rootView;
    }

    // The pager keeps the pages beside the shown one, so the pins are loaded again whenever this
    // page is shown: a transfer on the next page moves some of them.
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before onCreateView, while the adapter and credentials are still
        // unset, so loading waits until the view exists.
        if (isVisibleToUser && getView() != null) {
            loadPins();
        }
    }

    /**
     * "S" clears the form, toasts the ResultMsg and reloads the pins; anything else shows the
     * ResultMsg in error_txt.
     */
    public void topUp(final View sentView) {
        // The pin is captured when topUp is called, so changing the spinner while the request is
        // pending does not change what is sent. The value is null when the spinner has no pins.
        final MemberPins pin = (MemberPins) spnPins.getSelectedItem();
        String url = "https://backend.example/mlm_app9_700/top_up.php";
        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The dialog is dismissed before parsing, so a bad reply still closes it.
                        progress.dismiss();
                        try {
                            // Only the first Result record is read; an empty array or a missing
                            // key throws and is caught below.
                            JSONObject newrecord = (JSONObject) new JSONObject(response).getJSONArray("Result").get(0);
                            TextView txtErrorText = (TextView) sentView.findViewById(R.id.error_txt);
                            // Any value other than "S" counts as a failure.
                            if (newrecord.getString("Result").equals("S")) {
                                txtErrorText.setVisibility(View.GONE);
                                MemberId.setText("");
                                TransactionPassword.setText("");
                                Toast.makeText(getActivity(), newrecord.getString("ResultMsg"), Toast.LENGTH_SHORT).show();
                                // The list is reloaded after a success so the spinner shows the
                                // server's current pin list.
                                loadPins();
                            } else {
                                txtErrorText.setVisibility(View.VISIBLE);
                                txtErrorText.setText(newrecord.getString("ResultMsg"));
                            }
                        } catch (Exception ex) {
                            // A parse failure is only logged, and the form stays filled.
                            Log.d("Error.Response", ex.toString());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("Error.Response", error.toString());
                        // A network error is logged and the dialog closed, with no message shown.
                        progress.dismiss();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("MemberId", MemberId.getText().toString());
                // With no pin selected, an empty PinNo is sent and the server decides the outcome.
                params.put("PinNo", pin == null ? "" : pin.getPinNo());
                params.put("TransactionPassword", TransactionPassword.getText().toString());
                params.put("UserName", UserName);
                params.put("SecurityToken", SecurityToken);
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(postRequest);
    }

    /**
     * Posts the credentials and replaces the spinner's pins with the reply's Result rows; on
     * failure the previous pins stay.
     */
    public void loadPins() {
        String url = "https://backend.example/mlm_app9_700/getUnusedPinList.php";
        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray array = new JSONObject(response).getJSONArray("Result");
                            // The list is cleared only after the Result array is found, so a reply
                            // without it keeps the old pins.
                            pins.clear();
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject obj = array.getJSONObject(i);
                                // Both keys are required, and a missing one throws and ends the
                                // loop.
                                pins.add(new MemberPins(obj.getString("SrNo"), obj.getString("PinNo")));
                            }
                            adapter.notifyDataSetChanged();
                        } catch (Exception ex) {
                            Log.d("Error.Response", ex.toString());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network failure is logged only, and the spinner keeps its old pins.
                        Log.d("Error.Response", error.toString());
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("UserName", UserName);
                params.put("SecurityToken", SecurityToken);
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(postRequest);
    }
}
