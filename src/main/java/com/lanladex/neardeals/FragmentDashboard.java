/*
 * Shows a member's dashboard, filling summary TextViews and two seven-row incentive lists from a
 * server reply. When the view is built, initiateWindow reads the first stored login from the local
 * database, keeping its user name and token. If a network is up, it calls loadInfo, which posts
 * them with Volley and writes the fields of the first "Result" record into the views and lists.
 * The methods share one progress dialog through pDialog, and hidePDialog closes it. A swipe
 * detaches and re-attaches the fragment, which builds the view and runs the load again.
 * SendPostRequest does a similar post on a background thread with HttpURLConnection and fills most
 * of the same views.
 */
package com.lanladex.neardeals;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.StringRequest;
import com.lanladex.neardeals.adapter.NewsListAdapterNew;
import com.lanladex.neardeals.adapter.SelfTeamIncentiveListAdapter;
import com.lanladex.neardeals.adapter.SingleLegIncentiveListAdapter;
import com.lanladex.neardeals.app.AppController;
import com.lanladex.neardeals.model.Login;
import com.lanladex.neardeals.model.NewsList;
import com.lanladex.neardeals.model.SelfTeamIncentiveList;
import com.lanladex.neardeals.model.SingleLegIncentiveList;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentDashboard extends Fragment implements SwipeRefreshLayout.OnRefreshListener{

    /**
     * Expanding list views, each bound to one of the adapters below once initiateWindow has run.
     */
    ExpandableHeightListView LstNewsUpdates,LstSingleLegInsentive,LstSelfTeamInsentive;
    SwipeRefreshLayout swipeLayout;
    DatabaseHandler db;
    View myAnimationView;
    /**
     * Log tag used by the array loaders and their error handlers.
     */
    private static final String TAG = DashboardActivity.class.getSimpleName();
    /**
     * The one loading dialog, created by loadInfo and set back to null by hidePDialog, so a second
     * hide does nothing.
     */
    private ProgressDialog pDialog;
    /**
     * Backing data for the three lists. The code changes these lists in place and then calls
     * notifyDataSetChanged on the adapter built from each one.
     */
    ArrayList<NewsList> news_list = new ArrayList<>();
    ArrayList<SingleLegIncentiveList> single_leg_incentive_list = new ArrayList<>();
    ArrayList<SelfTeamIncentiveList> self_team_incentive_list = new ArrayList<>();
    /**
     * UserName starts as an empty string and SecurityToken starts as null; initiateWindow fills
     * both before any request is sent. The two incentive URLs are set in initiateWindow, so the
     * incentive loaders need it to run first.
     */
    String strNewsUrl,strIncentiveUrl1,strIncentiveUrl2,UserName = "",SecurityToken;
    NewsListAdapterNew adapter;
    SingleLegIncentiveListAdapter adapter1;
    SelfTeamIncentiveListAdapter adapter2;
    /**
     * Scratch objects that the array loaders replace for each JSON element before adding it to a
     * list.
     */
    NewsList News_List;
    SingleLegIncentiveList Single_Leg_Incentive_List;
    SelfTeamIncentiveList Self_Team_Incentive_List;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The false argument inflates the layout without adding it to the container, because the
        // fragment manager attaches the returned view.
        View view = inflater.inflate(R.layout.fragment_dashboard,container,false);

        TextView txtTopHeading = (TextView) view.findViewById(R.id.txtTopHeading);
        txtTopHeading.setBackgroundColor(view.getResources().getColor(R.color.DashboardColor));

        TextView txtTopHeading1 = (TextView) view.findViewById(R.id.txtTopHeading1);
        txtTopHeading1.setBackgroundColor(view.getResources().getColor(R.color.DashboardColor));

        TextView txtTopHeading2 = (TextView) view.findViewById(R.id.txtTopHeading2);
        txtTopHeading2.setBackgroundColor(view.getResources().getColor(R.color.DashboardColor));

        // Runs before the swipe layout is set up, so the first load starts as soon as the view is
        // built.
        initiateWindow(view);

        // Lookup the swipe container view
         swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        // This registers the fragment's own onRefresh, but the call a few lines below sets another
        // listener on the same layout, and the layout keeps one listener at a time.
        swipeLayout.setOnRefreshListener(this);

        // Configure the refreshing colors
        swipeLayout.setColorSchemeColors(Color.RED, Color.GREEN,
                Color.BLUE, Color.CYAN);

        // Reloads the fragment by detaching and re-attaching it
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Detaching and re-attaching the same instance destroys this view and calls
                // onCreateView again, so initiateWindow reloads the data. Fields such as the three
                // lists keep their contents across the re-attach.
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                ft.detach(FragmentDashboard.this).attach(FragmentDashboard.this).commit();

                // Stops the spinner at once, because the reload shows its own progress dialog.
                swipeLayout.setRefreshing(false);
            }
        });

        return view;
    }

    /**
     * Needs at least one stored login, because get(0) on an empty list throws before any view is
     * bound. loadInfo runs before the adapters are assigned. Volley delivers its reply later on
     * the main thread, so adapter1 and adapter2 exist by the time the reply is handled.
     */
    public void initiateWindow(View view)
    {
        db = new DatabaseHandler(getActivity());
        List<Login> login  = db.getAllUser();
        UserName = login.get(0).getUserName();
        SecurityToken = login.get(0).getSecurityToken();

        if (isNetworkAvailable()) {

            // Starts the dashboard request and shows the loading dialog; without a network neither
            // happens.
            loadInfo();
        }
        LstSingleLegInsentive = (ExpandableHeightListView) view.findViewById(R.id.LstSingleLegInsentive);
        strIncentiveUrl1 = "http://sample-host.example/app9/getSingleLegIncentiveList.php";
        adapter1 = new SingleLegIncentiveListAdapter(getActivity(), single_leg_incentive_list);
        LstSingleLegInsentive.setAdapter(adapter1);

        LstSelfTeamInsentive = (ExpandableHeightListView) view.findViewById(R.id.LstSelfTeamInsentive);
        strIncentiveUrl2 = "http://sample-host.example/app9/getSelfTeamIncentiveList.php";
        adapter2 = new SelfTeamIncentiveListAdapter(getActivity(), self_team_incentive_list);
        LstSelfTeamInsentive.setAdapter(adapter2);
        if(isNetworkAvailable())
        {
            // These nested braces are plain blocks, not else branches, so all three size checks
            // always run. If a list still holds rows from an earlier load, for example after a
            // swipe re-attach, the dialog that loadInfo just showed is closed at once. Repeat
            // calls do no harm because hidePDialog clears pDialog.
            if(news_list.size() > 0)
            {
                hidePDialog();
            }

            {
                if(single_leg_incentive_list.size() > 0)
                {
                    hidePDialog();
                }

                {
                    if(self_team_incentive_list.size() > 0)
                    {
                        hidePDialog();
                    }
                }
            }

        }
        else{

            // Uses the application context so the toast does not hold a reference to the activity.
            // hidePDialog below only closes a dialog left from an earlier load, since none was
            // opened on this path.
            Context context = getActivity().getApplicationContext();
            CharSequence text = "Please check your internet connection...";
            int duration = Toast.LENGTH_SHORT;

            Toast toast = Toast.makeText(context, text, duration);
            toast.show();
            hidePDialog();
        }

    }

    @Override
    public void onRefresh() {

        // The Handler is created on the main thread, so the Runnable runs there after 3000 ms and
        // may touch the swipe layout.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeLayout.setRefreshing(false);
            }
        }, 3000);

    }



    public void loadInfo()
    {


        // Endpoint for the POST that returns the member's summary record.
        String url = "https://sample-host.example/mlm_app9/getDashboardData.php";

        // The dialog is shown before the request is queued, and each success, parse-failure and
        // error path below closes it.
        pDialog = new ProgressDialog(getContext());
        pDialog.setMessage("Loading...");
        pDialog.show();


        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        // response
                        Log.d("Response", response);

                        // Handles a reply shaped like {"Result":[{...}]}; only the first element
                        // of Result is read.
                        if(response != null){

                            try {
                                JSONObject record_details = new JSONObject(response);
                                if(record_details != null)
                                {
                                    // Closes the dialog before the fields are read, so it is gone
                                    // even if a key is missing later and the catch runs.
                                    hidePDialog();

                                    // A missing "Result" array, an empty one, or any missing key
                                    // below throws JSONException. The catch then shows the
                                    // read-error toast, and the views updated up to that point
                                    // keep their new text.
                                    JSONObject newrecord = (JSONObject) record_details.getJSONArray("Result").get(0);

                                    ((TextView) getActivity().findViewById(R.id.MemberId)).setText("Member Id : " + newrecord.getString("MemberId"));
                                    ((TextView) getActivity().findViewById(R.id.MemberName)).setText(newrecord.getString("MemberName"));

                                    ((TextView) getActivity().findViewById(R.id.JoiningDate)).setText(newrecord.getString("JoiningDate"));
                                    ((TextView) getActivity().findViewById(R.id.SponserId)).setText(newrecord.getString("SponserId"));
                                    ((TextView) getActivity().findViewById(R.id.TotalGreenJoining)).setText(newrecord.getString("TotalGreenJoining"));
                                    ((TextView) getActivity().findViewById(R.id.TotalRedJoining)).setText(newrecord.getString("TotalRedJoining"));
                                    ((TextView) getActivity().findViewById(R.id.TotalDirectIdsGreen)).setText(newrecord.getString("TotalDirectIdsGreen"));
                                    ((TextView) getActivity().findViewById(R.id.TotalDirectIdsRed)).setText(newrecord.getString("TotalDirectIdsRed"));
                                    ((TextView) getActivity().findViewById(R.id.DirectGreenSponser)).setText(newrecord.getString("DirectGreenSponser"));
                                    ((TextView) getActivity().findViewById(R.id.DirectRedSponser)).setText(newrecord.getString("DirectRedSponser"));
                                    ((TextView) getActivity().findViewById(R.id.TotalAdsIncome)).setText(newrecord.getString("TotalAdsIncome"));

                                    ((TextView) getActivity().findViewById(R.id.SingleLegIncome)).setText(newrecord.getString("SingleLegIncome"));
                                    ((TextView) getActivity().findViewById(R.id.SelfTeamIncome)).setText(newrecord.getString("SelfTeamIncome"));

                                    ((TextView) getActivity().findViewById(R.id.TotalPayoutAmount)).setText(newrecord.getString("TotalPayoutAmount"));
                                    ((TextView) getActivity().findViewById(R.id.TotalWithdrawalAmount)).setText(newrecord.getString("TotalWithdrawalAmount"));


                                    ((TextView) getActivity().findViewById(R.id.WalletAmountUsedForPinGeneration)).setText(newrecord.getString("WalletAmountUsedForPinGeneration"));
                                    ((TextView) getActivity().findViewById(R.id.FundTransferToAnother)).setText(newrecord.getString("FundTransferToAnother"));
                                    ((TextView) getActivity().findViewById(R.id.TotalFundReceived)).setText(newrecord.getString("TotalFundReceived"));
                                    ((TextView) getActivity().findViewById(R.id.WalletAmount)).setText(newrecord.getString("WalletAmount"));

                                    ((TextView) getActivity().findViewById(R.id.CurrentStatus)).setText(newrecord.getString("CurrentStatus"));

                                    // Only the exact text "GREEN" gives the green background; any
                                    // other value, including "green" in lower case, gives red.
                                    if(newrecord.getString("CurrentStatus").equals("GREEN"))
                                    {
                                        ((TextView) getActivity().findViewById(R.id.CurrentStatus)).setBackgroundColor(Color.parseColor("#3ebe0c"));
                                    }
                                    else
                                    {
                                        ((TextView) getActivity().findViewById(R.id.CurrentStatus)).setBackgroundColor(Color.parseColor("#FF0000"));
                                    }



                                    // The incentive lists are cleared before the seven rows are
                                    // added, so a repeat load replaces the rows and does not
                                    // duplicate them.
                                    single_leg_incentive_list.clear();




                                    // Each rank row pairs a fixed second value, from 1000 for rank
                                    // 1 up to 100000 for rank 7, with the server's
                                    // RankNFinalTotalBV and RankNFinalTotal strings for the same
                                    // N.
                                    single_leg_incentive_list.add(new SingleLegIncentiveList("1","1000", newrecord.getString("Rank1FinalTotalBV"),newrecord.getString("Rank1FinalTotal")));
                                    single_leg_incentive_list.add(new SingleLegIncentiveList("2", "3000",newrecord.getString("Rank2FinalTotalBV"), newrecord.getString("Rank2FinalTotal")));
                                    single_leg_incentive_list.add(new SingleLegIncentiveList("3","7500", newrecord.getString("Rank3FinalTotalBV"),newrecord.getString("Rank3FinalTotal")));
                                    single_leg_incentive_list.add(new SingleLegIncentiveList("4", "15000",newrecord.getString("Rank4FinalTotalBV"), newrecord.getString("Rank4FinalTotal")));
                                    single_leg_incentive_list.add(new SingleLegIncentiveList("5", "35000", newrecord.getString("Rank5FinalTotalBV"),newrecord.getString("Rank5FinalTotal")));
                                    single_leg_incentive_list.add(new SingleLegIncentiveList("6", "75000",newrecord.getString("Rank6FinalTotalBV"), newrecord.getString("Rank6FinalTotal")));
                                    single_leg_incentive_list.add(new SingleLegIncentiveList("7", "100000",newrecord.getString("Rank7FinalTotalBV"), newrecord.getString("Rank7FinalTotal")));


                                    // Redraws the list from the rebuilt rows; without this call
                                    // the list view keeps showing the old rows.
                                    adapter1.notifyDataSetChanged();

                                    self_team_incentive_list.clear();


                                    // Seven level rows, where level N takes its amount from the
                                    // key LevelNIA, for example level 3 from "Level3IA".
                                    self_team_incentive_list.add(new SelfTeamIncentiveList("1",newrecord.getString("Level1IA")));
                                    self_team_incentive_list.add(new SelfTeamIncentiveList("2",newrecord.getString("Level2IA")));
                                    self_team_incentive_list.add(new SelfTeamIncentiveList("3",newrecord.getString("Level3IA")));
                                    self_team_incentive_list.add(new SelfTeamIncentiveList("4",newrecord.getString("Level4IA")));
                                    self_team_incentive_list.add(new SelfTeamIncentiveList("5",newrecord.getString("Level5IA")));
                                    self_team_incentive_list.add(new SelfTeamIncentiveList("6",newrecord.getString("Level6IA")));
                                    self_team_incentive_list.add(new SelfTeamIncentiveList("7",newrecord.getString("Level7IA")));

                                    adapter2.notifyDataSetChanged();

                                }
                            }
                            catch (Exception e)
                            {
                                // Any exception during parsing or view updates ends up here. The
                                // toast uses the application instance, so it does not depend on
                                // the fragment still having an activity.
                                hidePDialog();
                                Toast.makeText(AppController.getInstance(), "Could not read the server's reply", Toast.LENGTH_SHORT).show();
                            }

                        }
                        else
                        {
                            // Shown when the listener receives a null string.
                            Toast.makeText(getActivity(), "Result is null", Toast.LENGTH_SHORT).show();
                        }

                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // error
                        Log.d("Error.Response", error.toString());
                        // Volley calls this for network failures and error status codes; it logs
                        // the error and closes the dialog so the screen is not left blocked.
                        hidePDialog();
                    }
                }
        ) {
            // Volley sends these entries as a form-encoded POST body, so the server receives
            // UserName and SecurityToken as form fields.
            @Override
            protected Map<String, String> getParams()
            {
                // Posting parameters
                Map<String, String> params = new HashMap<>();
                params.put("UserName", UserName);
                params.put("SecurityToken", SecurityToken);

                return params;
            }

        };

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(postRequest);

    }


    /**
     * Sends a GET for a JSON array of news items to strNewsUrl. Items are appended and the list is
     * not cleared first, so each call adds to the items already there.
     */
    public void loadNews() {

        JsonArrayRequest NewsReq = new JsonArrayRequest(strNewsUrl,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        Log.d(TAG, response.toString());

                        // Each element is parsed on its own. An element missing NewsId,
                        // NewsHeading or NewsMatter is logged and skipped, and the other elements
                        // are still added.
                        for (int i = 0; i < response.length(); i++) {
                            try {
                                JSONObject obj = response.getJSONObject(i);
                                News_List = new NewsList();
                                News_List.setNewsId(obj.getString("NewsId"));
                                News_List.setNewsHeading(obj.getString("NewsHeading"));
                                News_List.setNewsMatter(obj.getString("NewsMatter"));

                                // adding news to news list
                                news_list.add(News_List);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        // notifying list adapter about data changes
                        // so that it renders the list view with updated data
                        adapter.notifyDataSetChanged();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                // This loader closes the dialog only on error; its success path leaves it open.
                hidePDialog();

            }
        });
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(NewsReq);
    }

    /**
     * Returns the credentials as compact JSON, for example {"UserName":"u1","SecurityToken":"t"},
     * for use as the single DATA value that SendPostRequest posts.
     */
    private String getItems(){
        JSONObject dataObj = new JSONObject();

        try {
            dataObj.put("UserName",UserName);
            dataObj.put("SecurityToken",SecurityToken);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return dataObj.toString();
    }

    /**
     * Turns each key and value of the JSON object into form-encoded pairs joined by "&", in the
     * object's key order. For example, {"DATA":"a b"} becomes "DATA=a+b", because URLEncoder
     * writes a space as "+". The first flag stops a leading "&". An empty object gives an empty
     * string.
     */
    public String getPostDataString(JSONObject params) throws Exception {
        StringBuilder result = new StringBuilder();
        boolean first = true;

        Iterator<String> itr = params.keys();

        while(itr.hasNext()){

            String key= itr.next();
            // Non-string values are encoded through toString, so a nested object is sent as its
            // JSON text.
            Object value = params.get(key);
            if (first)
                first = false;
            else
                result.append("&");

            result.append(URLEncoder.encode(key, "UTF-8"));
            result.append("=");
            result.append(URLEncoder.encode(value.toString(), "UTF-8"));

        }
        return result.toString();
    }

    /**
     * doInBackground runs on a worker thread and onPostExecute runs on the main thread, so only
     * onPostExecute touches views. The caller passes one string, read as data[0].
     */
    public class SendPostRequest extends AsyncTask<String, Void, String> {

        protected void onPreExecute(){

        }

        /**
         * Never returns null: a non-200 status gives text such as "false : 404", and any exception
         * gives "Exception: " followed by its message, which is the text "null" when the message
         * is null.
         */
        protected String doInBackground(String... data) {
            try {

                URL url = new URL("http://sample-host.example/mlm_app9/getDashboardData.php");

                JSONObject postDataParams = new JSONObject();

                // The whole argument becomes one form field named DATA.
                postDataParams.put("DATA",data[0]);

                Log.e("params",postDataParams.toString());

                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                // 15-second limits for connecting and for each read, so a silent server ends in
                // the exception branch instead of hanging the task.
                conn.setReadTimeout(15000/* milliseconds */);
                conn.setConnectTimeout(15000 /* milliseconds */);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);

                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, "UTF-8"));
                // Writing the body before getResponseCode matters, because reading the status
                // sends the request and closes the output side.
                writer.write(getPostDataString(postDataParams));

                writer.flush();
                writer.close();
                os.close();

                int responseCode=conn.getResponseCode();

                // Only HTTP 200 counts as success; any other status, including other 2xx codes,
                // takes the "false" branch.
                if (responseCode == HttpURLConnection.HTTP_OK) {

                    BufferedReader in=new BufferedReader(new InputStreamReader(conn.getInputStream()));

                    StringBuffer sb = new StringBuffer("");
                    String line="";

                    // Only the first line of the response is read
                    while((line = in.readLine()) != null) {

                        sb.append(line);
                        // Because of this break, only the first line of the reply is kept, so a
                        // JSON body spread over several lines is cut off and fails to parse later.
                        break;
                    }

                    in.close();
                    return sb.toString();

                }
                else {
                    return new String("false : "+responseCode);
                }
            }
            catch(Exception e){
                return new String("Exception: " + e.getMessage());
            }

        }

        @Override
        protected void onPostExecute(String result) {

            Log.d("RESULT ", result);

            // Runs before parsing, so the dialog closes whatever the result is.
            hidePDialog();

            if(result != null){

                try {
                    // Error strings such as "false : 500" are not JSON, so they throw here. The
                    // empty catch below swallows that failure, and the views keep their old
                    // values.
                    JSONObject record_details = new JSONObject(result);
                    if(record_details != null)
                    {
                        // Fills a subset of the fields that loadInfo fills. It skips the direct-ID
                        // counts, the ads income, the status colour and both incentive lists.
                        JSONObject newrecord = (JSONObject) record_details.getJSONArray("Result").get(0);

                        ((TextView) getActivity().findViewById(R.id.MemberId)).setText("Member Id : "+ newrecord.getString("MemberId"));
                        ((TextView) getActivity().findViewById(R.id.MemberName)).setText(newrecord.getString("MemberName"));

                        ((TextView) getActivity().findViewById(R.id.JoiningDate)).setText(newrecord.getString("JoiningDate"));
                        ((TextView) getActivity().findViewById(R.id.SponserId)).setText(newrecord.getString("SponserId"));
                        ((TextView) getActivity().findViewById(R.id.TotalGreenJoining)).setText(newrecord.getString("TotalGreenJoining"));
                        ((TextView) getActivity().findViewById(R.id.TotalRedJoining)).setText(newrecord.getString("TotalRedJoining"));
                        ((TextView) getActivity().findViewById(R.id.DirectGreenSponser)).setText(newrecord.getString("DirectGreenSponser"));
                        ((TextView) getActivity().findViewById(R.id.DirectRedSponser)).setText(newrecord.getString("DirectRedSponser"));

                        ((TextView) getActivity().findViewById(R.id.SingleLegIncome)).setText(newrecord.getString("SingleLegIncome"));
                        ((TextView) getActivity().findViewById(R.id.SelfTeamIncome)).setText(newrecord.getString("SelfTeamIncome"));

                        ((TextView) getActivity().findViewById(R.id.TotalPayoutAmount)).setText(newrecord.getString("TotalPayoutAmount"));
                        ((TextView) getActivity().findViewById(R.id.TotalWithdrawalAmount)).setText(newrecord.getString("TotalWithdrawalAmount"));


                        ((TextView) getActivity().findViewById(R.id.WalletAmountUsedForPinGeneration)).setText(newrecord.getString("WalletAmountUsedForPinGeneration"));
                        ((TextView) getActivity().findViewById(R.id.FundTransferToAnother)).setText(newrecord.getString("FundTransferToAnother"));
                        ((TextView) getActivity().findViewById(R.id.TotalFundReceived)).setText(newrecord.getString("TotalFundReceived"));
                        ((TextView) getActivity().findViewById(R.id.WalletAmount)).setText(newrecord.getString("WalletAmount"));
                        ((TextView) getActivity().findViewById(R.id.CurrentStatus)).setText(newrecord.getString("CurrentStatus"));
                    }


                }
                catch (Exception e)
                {

                }

            }
            else
            {
                Toast.makeText(getActivity(), "Result is null", Toast.LENGTH_SHORT).show();
            }
        }


    }
    /**
     * Sends a GET for a JSON array to strIncentiveUrl1 and adds one row per element built from
     * Stage, Lock, BV and Amount. It appends without clearing, unlike loadInfo. On success it
     * leaves the dialog open, and only its error path closes it.
     */
    public void loadSingleLegIncentive() {

        JsonArrayRequest SingleIncentiveReq = new JsonArrayRequest(strIncentiveUrl1,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        Log.d(TAG, response.toString());
                        for (int i = 0; i < response.length(); i++) {
                            try {
                                JSONObject obj = response.getJSONObject(i);

                                // A new object for each element, so every row in the list is a
                                // separate instance.
                                Single_Leg_Incentive_List = new SingleLegIncentiveList();

                                Single_Leg_Incentive_List.setStage(obj.getString("Stage"));
                                Single_Leg_Incentive_List.setLock(obj.getString("Lock"));
                                Single_Leg_Incentive_List.setBV(obj.getString("BV"));
                                Single_Leg_Incentive_List.setAmount(obj.getString("Amount"));

                                // adding Incentive to Incentive list
                                single_leg_incentive_list.add(Single_Leg_Incentive_List);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        // notifying list adapter about data changes
                        // so that it renders the list view with updated data
                        adapter1.notifyDataSetChanged();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                hidePDialog();

            }
        });
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(SingleIncentiveReq);
    }



    /**
     * Works like loadSingleLegIncentive but uses strIncentiveUrl2 and only the Stage and Amount
     * fields. This loader also closes the dialog after a successful reply.
     */
    public void loadSelfTeamLegIncentive() {

        JsonArrayRequest SelfIncentiveReq = new JsonArrayRequest(strIncentiveUrl2,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        Log.d(TAG, response.toString());
                        for (int i = 0; i < response.length(); i++) {
                            try {
                                JSONObject obj = response.getJSONObject(i);

                                Self_Team_Incentive_List = new SelfTeamIncentiveList();
                                Self_Team_Incentive_List.setStage(obj.getString("Stage"));
                                Self_Team_Incentive_List.setAmount(obj.getString("Amount"));

                                // adding Incentive to Incentive list
                                self_team_incentive_list.add(Self_Team_Incentive_List);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        // notifying list adapter about data changes
                        // so that it renders the list view with updated data
                        adapter2.notifyDataSetChanged();
                        // Closes the dialog after the rows are added, so it stays visible until
                        // this list is drawn.
                        hidePDialog();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                hidePDialog();

            }
        });
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(SelfIncentiveReq);
    }

    @Override
    public void onDestroy() {
        // Closes any dialog still showing, so it is not left attached to the window after the
        // fragment is destroyed.
        super.onDestroy();
        hidePDialog();
    }

    private void hidePDialog() {
        // The null check and reset make this method idempotent, so the overlapping calls from the
        // callbacks and initiateWindow do no harm.
        if (pDialog != null) {
            pDialog.dismiss();
            pDialog = null;
        }
    }

    /**
     * Needs an attached activity to reach the connectivity service.
     */
    public boolean isNetworkAvailable()
    {
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        // getActiveNetworkInfo returns null when there is no default network. A network that is
        // still connecting also counts as unavailable, because isConnected is false until the link
        // is up.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
