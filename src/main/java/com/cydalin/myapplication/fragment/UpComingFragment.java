/*
 * Downloads the upcoming items for the current language and shows them as cards in a two-column
 * grid through UpComingShopAdapter, where tapping a card opens its detail screen. onCreateView
 * reads the authorization argument and the saved language, which falls back to "en", and then
 * initRecyc starts Get_data. Get_data fetches the body on a background thread and hands it to
 * UserInboxResponse, which fills arraylist_activeOrderModels and then sets the adapter on the UI
 * thread. Unlike AlltemsFragment, each item must also carry a "type" object, and this fragment has
 * no search box.
 */
package com.cydalin.myapplication.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.cydalin.myapplication.R;
import com.cydalin.myapplication.adapters.UpComingShopAdapter;
import com.cydalin.myapplication.model.DailyShopModel;
import com.cydalin.myapplication.util.ApiPath;
import com.cydalin.myapplication.util.PreferencesUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpComingFragment extends Fragment {


    /**
     * Filled on the download thread and then passed to UpComingShopAdapter, which both shows and
     * filters this same list.
     */
    private ArrayList<DailyShopModel> arraylist_activeOrderModels;
    /**
     * Get_data reads lan when it builds the URL, so it must be set before initRecyc.
     */
    String lan;
    private UpComingShopAdapter upComingShopAdapter ;
    private ShimmerRecyclerView orders_recyclerview;
    private String status;
    private View mView;
    /**
     * Sent as the Authorization header of the download request.
     */
    private String authorization;

    /** Android rebuilds the fragment through this one, with the arguments that it had. */
    public UpComingFragment() {
    }

    /**
     * Only the authorization is kept, in the arguments too. The status argument is not stored.
     */
    public UpComingFragment(String authorization, String status) {
        this.authorization= authorization;
        Bundle arguments = new Bundle();
        arguments.putString("authorization", authorization);
        setArguments(arguments);
    }

    public static UpComingFragment newInstance(String authorization, String status) {
        UpComingFragment fragment = new UpComingFragment(  authorization,  status);
        return fragment;
    }

    // When the fragment loads
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_upcoming, container, false);
        // Taken from the arguments so that a fragment rebuilt through the empty constructor still
        // has it.
        authorization = getArguments().getString("authorization");
        getActivity().overridePendingTransition(android.R.anim.fade_in,
                android.R.anim.fade_out);


        // Must run before initRecyc, because the URL ends with this value.
        lan=  PreferencesUtil. getlan(getContext());
        if (lan==null)
            lan="en";



        initRecyc();
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();




    }


    private void initRecyc() {
        arraylist_activeOrderModels = new ArrayList<>();
        // load the orders
        orders_recyclerview = mView.findViewById(R.id.orders_recyclerview);

        // Two columns, so the cards appear in pairs per row.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(),2);

        orders_recyclerview.setLayoutManager(layoutManager);
        orders_recyclerview.setHasFixedSize(true);
        // The request runs on AsyncTask's background thread. The grid stays empty until
        // UserInboxResponse sets the adapter.
        new Get_data(ApiPath.up_comin,status).execute();
    }

    /**
     * Called on the download thread. It clears the list and parses {"result":..., "items":[...]},
     * and only the adapter setup is posted to the UI thread.
     */
    private void UserInboxResponse(String strJson) {
        Log.e("Userinfo3",strJson);
        arraylist_activeOrderModels.clear();
        try {

            JSONObject jsonObject = new JSONObject(strJson);

            String result = jsonObject.getString("result");
            // Only "true" in any letter case, or a JSON true, counts as success. Any other result
            // leaves the list cleared and sets no adapter.
            boolean res= Boolean.parseBoolean(result);
            if (res)  {
                JSONArray array = jsonObject.getJSONArray("items");
                for (int i = 0; i < array.length(); i++) {

                    JSONObject obj = array.getJSONObject(i);
                    String itemid = obj.getString("id");

                    // Every item must have a "type" object with an "id". If one lacks it,
                    // JSONException stops parsing, and no adapter is set at all.
                    JSONObject emote_type=obj.getJSONObject("type");
                    String emote_type_id=emote_type.getString("id");

                    JSONObject images = obj.getJSONObject("images");
                    String full_background = images.getString("full_background");
                    String background = images.getString("background");
                    String price = obj.getString("price");

                    ArrayList<String>num=new ArrayList<>();
                    // The type id goes in the slot where AlltemsFragment passes "no", and the
                    // string list starts empty.
                    DailyShopModel dailyShopModel=new DailyShopModel(obj.getString("name"),obj.getString("description"),obj.getString("releaseDate"),full_background,background,price, obj.getString("series"),itemid,emote_type_id,num,"");
                    arraylist_activeOrderModels.add(dailyShopModel);

                }

                // Skips the UI work if the fragment is detached, since getActivity() would then
                // have no activity to post to.
                if (getContext()!=null) {

                    getActivity().runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // The adapter keeps the context and the list. Its click handler starts
                            // the detail activity with that context.
                            upComingShopAdapter = new UpComingShopAdapter(getContext(), arraylist_activeOrderModels);
                            orders_recyclerview.setAdapter(upComingShopAdapter);
                        }
                    });
                }
            }
        } catch (JSONException e) {
            // A malformed body is only printed, and the screen keeps no adapter.
            e.printStackTrace();
        }
    }
    /**
     * Stores path and status, but takes lan and authorization from the enclosing fragment and
     * parses through UserInboxResponse.
     */
    public class Get_data extends AsyncTask {
        String path,status,result;
        int response ;
        public Get_data(String path,String status) {

            this.path=path;
            this.status=status;

        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (getContext()!=null) {
                getActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {

                    }
                });
            }
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            if (getContext()!=null) {
                getActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                    }
                });
            }
        }

        @Override
        protected Object doInBackground(Object[] objects) {

            try {
                // Example: with lan "en", the URL is the value of ApiPath.up_comin followed
                // directly by "en".
                String urlString = path+lan;
                URL url = new URL(urlString);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                // Connecting and each read time out after 15000 ms, which ends in the IOException
                // handler below.
                urlConnection.setConnectTimeout(1000 * 15);
                urlConnection.setReadTimeout(1000 * 15);
                urlConnection.setRequestProperty("Authorization",authorization);
                urlConnection.setRequestProperty("User-Agent", "android");
                urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                urlConnection.setRequestMethod("GET");

                response = urlConnection.getResponseCode();
                Log.e("err",String.valueOf(response));
                // Only 200 and 201 are treated as success. Other codes log "no data found" and
                // leave the grid empty.
                if (response == HttpURLConnection.HTTP_CREATED  | response==HttpURLConnection.HTTP_OK) {


                    // readLine strips line breaks, so the lines are joined into one string before
                    // parsing.
                    BufferedReader in = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));

                    String line;
                    while ((line = in.readLine()) != null)
                    {
                        // result starts null, so the concatenated body begins with "null".
                        // replaceFirst strips it, for example "null{...}" becomes "{...}", and an
                        // empty body becomes "", which fails to parse like any other bad body.
                        result += line;
                    }
                    String  strJson=String.valueOf(result).replaceFirst("null","");
                    // Parsing happens here, on the background thread.
                    UserInboxResponse(strJson);

                } else {
                    // Kept only for logging, and nothing reads result afterwards.
                    result = "no data found";
                    Log.e("Login info",result);
                    if (getContext()!=null) {

                        getActivity().runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                            }
                        });
                    }
                }
            } catch (IOException e) {
                // Network failures and timeouts are logged, and the grid stays empty.
                e.printStackTrace();
                Log.e("Login info",e.toString());
                if (getContext()!=null) {

                    getActivity().runOnUiThread(new Runnable() {

                        @Override
                        public void run() {

                        }
                    });
                }
            }


            // onPostExecute receives null, and nothing uses the value.
            return null;
        }
    }
}
