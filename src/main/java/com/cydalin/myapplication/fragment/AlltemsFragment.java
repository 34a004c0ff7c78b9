/*
 * Downloads every item for the current language and shows the items in a one-column list that the
 * search box filters. onCreateView reads the authorization argument and the saved language, which
 * falls back to "en", and then initRecyc starts Get_data. Get_data fetches the body on a
 * background thread and passes it to UserInboxResponse, which fills arraylist_activeOrderModels.
 * UserInboxResponse then posts a task to the UI thread that builds the AllItemsAdapter and runs
 * its filter with the current search text. The search listener, the download and the adapter share
 * activeOrdersAdapter, which stays null until that task runs.
 */
package com.cydalin.myapplication.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.cydalin.myapplication.R;
import com.cydalin.myapplication.adapters.AllItemsAdapter;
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

public class AlltemsFragment extends Fragment {


    SearchView search;
    RelativeLayout searchlayout;
    private ActionMode mActionMode;
    private AllItemsAdapter activeOrdersAdapter;
    /**
     * UserInboxResponse fills this list on the download thread, and it is then handed to the
     * adapter on the UI thread. initRecyc replaces it with a new empty list each time the view is
     * created.
     */
    private ArrayList<DailyShopModel> arraylist_activeOrderModels;
    private ShimmerRecyclerView orders_recyclerview;
    /**
     * Get_data appends lan to the URL, so onCreateView must set it before initRecyc runs.
     */
    private String status,lan;
    private View mView;
    /**
     * Sent as the Authorization header of the download request.
     */
    private String authorization;
    FloatingActionButton floatingActionButton;

    /** Android rebuilds the fragment through this one, with the arguments that it had. */
    public AlltemsFragment() {
    }

    /**
     * Only the authorization is kept, in the arguments too. The status argument is not stored, so
     * the status field stays null.
     */
    public AlltemsFragment(String authorization, String status) {
        this.authorization= authorization;
        Bundle arguments = new Bundle();
        arguments.putString("authorization", authorization);
        setArguments(arguments);
    }

    public static AlltemsFragment newInstance(String authorization, String status) {
        AlltemsFragment fragment = new AlltemsFragment(  authorization,  status);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();


    }
    // When the fragment loads
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_all_items, container, false);
        // Read back from the arguments rather than trusting the field, so a fragment rebuilt
        // through the empty constructor still sends the header.
        authorization = getArguments().getString("authorization");
        // Replaces the host activity's pending window transition with the platform fade-in and
        // fade-out animations.
        getActivity().overridePendingTransition(android.R.anim.fade_in,
                android.R.anim.fade_out);

        floatingActionButton = mView.findViewById(R.id.fab);

        searchlayout=mView. findViewById(R.id.searchlayout);

        search=mView. findViewById(R.id.search);
        // activeOrdersAdapter is null until the download finishes. Until then, typing throws, and
        // the catch blocks ignore the exception; the query is applied once the adapter is set.
        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                try {
                    activeOrdersAdapter.getFilter().filter(query);
                }catch (Exception e){

                }
                // Returning false lets the SearchView carry out its default submit action after
                // filtering.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                try {
                    activeOrdersAdapter.getFilter().filter(newText);
                }catch (Exception e){

                }

                // Returning true tells the SearchView that the text change was handled here.
                return true;
            }
        });



        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Must come before initRecyc, because the download URL ends with this value.
        lan=PreferencesUtil. getlan(getContext());
        if (lan==null)
            lan="en";
        initRecyc();
        return mView;
    }

    private void initRecyc() {

        arraylist_activeOrderModels = new ArrayList<>();
        // load the orders
        orders_recyclerview = mView.findViewById(R.id.orders_recyclerview);

        // With a span count of 1, the grid lays the items out as a single vertical list.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(),1);

        orders_recyclerview.setLayoutManager(layoutManager);
        orders_recyclerview.setHasFixedSize(true);
        // execute() returns at once. The list stays empty until UserInboxResponse sets an adapter.
        new Get_data(ApiPath.all_items,status).execute();
    }

    /**
     * Runs on the download thread, not the UI thread. It parses a body of the form {"result":...,
     * "items":[...]}, and only the adapter setup is posted to the UI thread.
     */
    private void UserInboxResponse(String strJson) {

        Log.e("Userinfo4",strJson);

        arraylist_activeOrderModels.clear();
        try {

            JSONObject jsonObject = new JSONObject(strJson);

            String result = jsonObject.getString("result");
            // parseBoolean is true only for "true" in any letter case, and a JSON true also reads
            // back as "true". Any other value, such as "false" or "1", leaves the list cleared and
            // sets no adapter.
            boolean res= Boolean.parseBoolean(result);
            if (res)  {
                JSONArray array = jsonObject.getJSONArray("items");
                for (int i = 0; i < array.length(); i++) {

                    JSONObject obj = array.getJSONObject(i);
                    String itemid = obj.getString("id");

                    JSONObject images = obj.getJSONObject("images");
                    String full_background = images.getString("full_background");
                    String background = images.getString("background");
                    String price = obj.getString("price");
                    ArrayList<String>num=new ArrayList<>();
                    // Each item gets the fixed type "no", an empty string list and "" as its last
                    // argument. A missing key such as "images", "price" or "series" throws
                    // JSONException and ends the loop.
                    arraylist_activeOrderModels.add(new DailyShopModel(obj.getString("name"),obj.getString("description"),obj.getString("releaseDate"),full_background,background,price, obj.getString("series"),itemid,"no",num,""));

                }

                // Skips the UI update when the fragment is no longer attached, because
                // getActivity() would then have no activity to post to.
                if (getContext()!=null) {

                    getActivity().runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            activeOrdersAdapter = new AllItemsAdapter(getContext(), arraylist_activeOrderModels);
                            orders_recyclerview.setAdapter(activeOrdersAdapter);
                            // Runs the new adapter's filter with whatever text is in the search
                            // box at this moment.
                            activeOrdersAdapter.getFilter().filter(search.getQuery());
                        }
                    });
                }
            }
        } catch (JSONException e) {
            // A malformed body or a missing key is only printed. The list keeps whatever was
            // parsed before the error, and no adapter is set.
            e.printStackTrace();
        }
    }
    /**
     * Stores its path and status, but reads lan and authorization from the enclosing fragment and
     * parses through the fragment's UserInboxResponse. Those fields must therefore be set before
     * execute().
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
                // Example: with lan "en", the URL is the value of ApiPath.all_items with "en"
                // appended directly, with no separator.
                String urlString = path+lan;
                URL url = new URL(urlString);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                // Connecting and each read give up after 15 × 1000 = 15000 ms, and the timeout
                // surfaces as the IOException caught below.
                urlConnection.setConnectTimeout(1000 * 15);
                urlConnection.setReadTimeout(1000 * 15);
                urlConnection.setRequestProperty("Authorization",authorization);
                urlConnection.setRequestProperty("User-Agent", "android");
                urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                urlConnection.setRequestMethod("GET");


                response = urlConnection.getResponseCode();
                Log.e("err",String.valueOf(response));
                // Only responses 200 and 201 are read as a body. Any other code, such as 401 or
                // 404, logs "no data found" and sets no adapter.
                if (response == HttpURLConnection.HTTP_CREATED  | response==HttpURLConnection.HTTP_OK) {

                    // readLine drops line breaks, so a body spread over several lines is joined
                    // into one string before it is parsed.
                    BufferedReader in = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));

                    String line;
                    while ((line = in.readLine()) != null)
                    {
                        // result starts out null, so the first append produces "null{...". The
                        // replaceFirst below removes that leading "null", or gives "" for an empty
                        // body.
                        result += line;
                    }
                    String  strJson=String.valueOf(result).replaceFirst("null","");
                    // The parsing runs here, still on the background thread.
                    UserInboxResponse(strJson);

                } else {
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
                // A timeout or connection failure is only logged, and the list is left without an
                // adapter.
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


            // onPostExecute receives this null, and nothing uses it.
            return null;
        }
    }

}
