/*
 * Shows a two-column grid of shop entries fetched from an authorized endpoint, along with a
 * countdown to the next 00:00 UTC based on the time from a public time service. onCreateView
 * inflates the layout and starts Get_data through initRecyc, then starts Get_Time. Each task makes
 * a blocking GET in doInBackground and passes the body, still on the background thread, to
 * UserInboxResponse or UserInboxResponseTime, which post their view work through runOnUiThread.
 * arraylist_activeOrderModels is shared by the adapter and onItemClick, so grid positions index it
 * directly. The time parser saves the remaining milliseconds to shared preferences and starts a
 * CountDownTimer that refreshes tv_timer each second until onDestroyView cancels it.
 */
package com.cydalin.myapplication.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.cydalin.myapplication.R;
import com.cydalin.myapplication.ShopDetailActivity;
import com.cydalin.myapplication.adapters.DailyShopAdapter;
import com.cydalin.myapplication.model.DailyShopModel;
import com.cydalin.myapplication.model.ItemModel;
import com.cydalin.myapplication.util.ApiPath;
import com.cydalin.myapplication.util.PreciseCountdown;
import com.cydalin.myapplication.util.PreferencesUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the grid's click listener: the adapter receives onItemClick as a method reference when
 * it is built.
 */
public class dailyShopFragment extends Fragment implements DailyShopAdapter.MyViewHolder.OnItemFilterClickListener {
    private String authorization;
    /**
     * UserInboxResponse clears and refills this list, and the adapter is built over this same
     * instance, so an adapter position is also an index here.
     */
    private ArrayList<DailyShopModel> arraylist_activeOrderModels;
    private ShimmerRecyclerView orders_recyclerview;
    private DailyShopAdapter activeOrdersAdapter;
    private View mView;
    /**
     * Language value read from preferences in onCreateView and appended to the shop path in
     * Get_data.
     */
    private String lan;
    private String status;
    /**
     * Set to the full response and then, for each shop entry, to that entry's "granted" array as
     * JSON text, which is stored in the entry's model.
     */
    private String respone;
    TextView tv_timer;
    /**
     * Formats to 24-hour HH:mm:ss; UserInboxResponseTime sets its zone to UTC before formatting,
     * so the fields read back are UTC hour, minute and second.
     */
    SimpleDateFormat jdf = new SimpleDateFormat("HH:mm:ss");
    private Runnable runnable;
    private Handler handler = new Handler();

    /**
     * Milliseconds from the fetched time to the next 00:00 UTC, computed once per time response.
     */
    long start_time_milliseconds;
    /**
     * Starts equal to start_time_milliseconds and is overwritten on every tick; updatetextcount
     * reads it to draw the timer.
     */
    long left_time_milliseconds;
    /**
     * The target hour of the countdown, counted as seconds in a day: 24 × 3600 = 86,400.
     */
    int hour_out = 24;
    SharedPreferences sharedPreferences;
    private static final String SHARED_PREFER_NAME = "myprefer";
    private static final String SHARED_KEY_NAME = "keyname";

    /**
     * Saves the given millisecond count under SHARED_KEY_NAME in the private "myprefer" file;
     * apply() writes to disk in the background. getActivity() must be non-null, which holds on its
     * only shown call path inside a runnable posted after a getContext() check.
     */
    public void value_of_time(long time) {
        Log.d("milli", "" + time);
        sharedPreferences = getActivity().getSharedPreferences(SHARED_PREFER_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(SHARED_KEY_NAME, time);
        editor.apply();
    }

    /**
     * Builds through the two-argument constructor, so the authorization lands in the arguments
     * bundle and survives re-creation.
     */
    public static dailyShopFragment newInstance(String authorization, String status) {
        dailyShopFragment fragment = new dailyShopFragment(authorization, status);
        return fragment;
    }

    PreciseCountdown countDown;
    /**
     * Created in UserInboxResponseTime and cancelled in onDestroyView; it is null until a time
     * response has arrived.
     */
    private CountDownTimer countDownTimer;
    private int timeInMinutes;

    /** Android rebuilds the fragment through this one, with the arguments that it had. */
    public dailyShopFragment() {
    }

    /**
     * Only the authorization is kept, in the arguments too, and it becomes the Authorization header
     * of the shop request. The status argument is ignored.
     */
    public dailyShopFragment(String authorization, String status) {
        this.authorization = authorization;
        Bundle arguments = new Bundle();
        arguments.putString("authorization", authorization);
        setArguments(arguments);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        mView = inflater.inflate(R.layout.fragment_daily_shop, container, false);
        // Reads the value back from the arguments rather than the field, so a fragment re-created
        // through the no-argument constructor still has it. Arguments must have been set, as
        // newInstance does.
        authorization = getArguments().getString("authorization");
        getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

        // Read before initRecyc, because Get_data appends lan to the request URL.
        lan = PreferencesUtil.getlan(getContext());

        tv_timer = mView.findViewById(R.id.tv_timer);

        // Starts the shop request first. execute() queues AsyncTasks on one serial background
        // thread, so the time request below runs only after the shop request finishes, including
        // any 15 s timeouts.
        initRecyc();

        // The service answers with JSON whose "unixtime" field is seconds since the epoch.
        String url = "http://worldtimeapi.org/api/timezone/Etc/UTC";
        new Get_Time(url).execute();

        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The next view starts a countdown of its own.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Prepares the grid with an empty list, then starts the shop request; no adapter is set until
     * a successful response is parsed.
     */
    private void initRecyc() {

        arraylist_activeOrderModels = new ArrayList<>();
        orders_recyclerview = mView.findViewById(R.id.orders_recyclerview);

        // Two columns per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        orders_recyclerview.setLayoutManager(gridLayoutManager);
        orders_recyclerview.setHasFixedSize(true);

        String path = ApiPath.shop;
        new Get_data(path, status).execute();

    }

    /**
     * Opens the detail screen for the tapped entry, with its title, description, price and the
     * granted JSON stored in its model; the type extra is always "emote". id and viewType are not
     * read.
     */
    @Override
    public void onItemClick(View view, int position, long id, int viewType) {

        DailyShopModel model = arraylist_activeOrderModels.get(position);
        Intent intent = new Intent(getContext(), ShopDetailActivity.class);
        intent.putExtra("type", "emote");
        intent.putExtra("title", model.getDisplayName());
        intent.putExtra("description", model.getDisplayDescription());
        intent.putExtra("price", model.getPrice());
        intent.putExtra("response", model.getResponse());
        getActivity().startActivity(intent);


    }

    /**
     * Runs on Get_data's background thread. It rebuilds the list from the shop JSON and then sets
     * a fresh adapter on the UI thread. A missing key or bad JSON anywhere throws JSONException,
     * which stops the parse with the list partly filled and no adapter set.
     */
    private void UserInboxResponse(String response) {
        respone = response;
        Log.e("Userinfo3", response);

        //update json objects from service
        arraylist_activeOrderModels.clear();

        try {

            String granted_id = null;

            String url = null;
            String background = null;
            String price = null;
            String shopname = null;

            ArrayList<ItemModel> arraylist_items = new ArrayList<>();
            ArrayList<ItemModel> arraylistgranted = new ArrayList<>();

            JSONObject jsonobj = new JSONObject(response);//set json object

            // The "result" value is read as text and parsed; only "true" in any case passes, and
            // any other value skips the whole shop array, leaving the list empty.
            boolean result_data = Boolean.parseBoolean(jsonobj.getString("result"));//inner result json object
            if (result_data) {

                String id;
                String name_item;
                String description;
                String image_icon;
                String image_featured;
                String image_background;
                String image_full_background;

                // Each element of "shop" becomes one DailyShopModel, in array order, which is also
                // the grid order.
                JSONArray jsonArray_responce = jsonobj.getJSONArray("shop");

                for (int i = 0; i < jsonArray_responce.length(); i++) {

                    JSONObject object = jsonArray_responce.getJSONObject(i);
                    String displayName = object.getString("displayName");

                    JSONArray jsonArray_display = object.getJSONArray("displayAssets");

                    // Each pass overwrites url and background, so only the last display asset of
                    // each entry is kept. With an empty array, they stay null.
                    url = null;
                    background = null;
                    for (int k = 0; k < jsonArray_display.length(); k++) {

                        JSONObject object_display = jsonArray_display.getJSONObject(k);
                        url = object_display.getString("url");
                        background = object_display.getString("background");
                    }
                    // The model keeps price.finalPrice as text.
                    JSONObject object_price = object.getJSONObject("price");
                    price = object_price.getString("finalPrice");
                    shopname = object.getString("storeName");

                    // These lists are reused across shop entries and cleared here. Every model
                    // gets a copy of arraylist_items, its own granted items.
                    arraylist_items.clear();
                    arraylistgranted.clear();
                    JSONArray jsonArray_granted = object.getJSONArray("granted");
                    // The granted array text replaces respone here, so each model's response holds
                    // only its own granted list.
                    respone = jsonArray_granted.toString();
                    granted_id = null;
                    for (int j = 0; j < jsonArray_granted.length(); j++) {

                        JSONObject object_granted = jsonArray_granted.getJSONObject(j);
                        // After the loop, granted_id holds the last granted id. If "granted" is
                        // empty, it stays null.
                        granted_id = object_granted.getString("id");
                        id = granted_id;
                        name_item = object_granted.getString("name");
                        description = object_granted.getString("description");

                        Log.e("granted", granted_id);

                        // Every granted item must carry an "images" object with all four keys, or
                        // the whole parse is aborted.
                        JSONObject object_images = object_granted.getJSONObject("images");
                        image_icon = object_images.getString("icon");
                        image_featured = object_images.getString("featured");
                        image_background = object_images.getString("background");
                        image_full_background = object_images.getString("full_background");

                        ItemModel subModel = new ItemModel(id, name_item, description, image_background,
                                image_icon, image_full_background, image_featured);
                        arraylist_items.add(subModel);

                        Log.d("shop888", "" + arraylistgranted.size());
                    }
                    Log.d("shop889", "" + arraylist_items.size());

                    // displayDescription, displayType and mainType are read only here, so a
                    // missing one also aborts the parse.
                    DailyShopModel shopModel = new DailyShopModel(displayName, object.getString("displayDescription"),
                            object.getString("displayType"), url, background, price, shopname,
                            granted_id, object.getString("mainType"), new ArrayList<>(arraylist_items), respone);

                    arraylist_activeOrderModels.add(shopModel);
                    Log.d("shop888", "" + arraylistgranted.size());

                }

                // A detached fragment has no context, so the adapter is only built while attached;
                // otherwise the parsed list is kept but not shown.
                if (getContext() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // A new adapter is made for each response, over the same list instance
                            // that onItemClick reads.
                            activeOrdersAdapter = new DailyShopAdapter(getContext(), arraylist_activeOrderModels,
                                    (dailyShopFragment.this::onItemClick));
                            orders_recyclerview.setAdapter(activeOrdersAdapter);

                        }
                    });
                }


            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Runs on Get_Time's background thread. It reads the epoch seconds, then on the UI thread
     * computes the time left to the next 00:00 UTC, saves it and starts a one-second countdown.
     * Only JSONException is caught.
     */
    private void UserInboxResponseTime(String response) {

        Log.e("Userinfo2", response);
        try {
            JSONObject jsonobj = new JSONObject(response);//set json object
            // getString also returns a numeric JSON value as text, which is then parsed to a long.
            long unixtime = Long.parseLong(jsonobj.getString("unixtime"));

            if (getContext() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Converts seconds to milliseconds; for example, 1,700,000,000 s becomes
                        // 1,700,000,000,000 ms.
                        Date date = new Date(unixtime * 1000L);
                        jdf.setTimeZone(TimeZone.getTimeZone("Etc/UTC"));

                        String new_time = jdf.format(date);
                        Log.e("new date", new_time);

                        // The HH:mm:ss pattern always yields three parts: hours, minutes and
                        // seconds.
                        String[] new_string_time_Hr_Min = new_time.split(":");

                        int hours = Integer.parseInt(new_string_time_Hr_Min[0]);
                        int minutes = Integer.parseInt(new_string_time_Hr_Min[1]);
                        int seconds = Integer.parseInt(new_string_time_Hr_Min[2]);

                        // The time left until the next 00:00 UTC, to the second: at 10:15:30 UTC
                        // that is 13:44:30, 49,470,000 ms.
                        start_time_milliseconds = (hour_out * 3600L - (hours * 3600L + minutes * 60 + seconds)) * 1000;

                        left_time_milliseconds = start_time_milliseconds;
                        // Saves the starting value once; later ticks update only the field, not
                        // the stored value.
                        value_of_time(left_time_milliseconds);
                        Log.d("dailyshoptime", "" + left_time_milliseconds);

                        // Ticks once per second; each tick stores the remaining time and redraws
                        // the label. onFinish does nothing, so the label keeps its last tick's
                        // text.
                        countDownTimer = new CountDownTimer(left_time_milliseconds, 1000) {
                            public void onTick(long milliUntilFinished) {
                                left_time_milliseconds = milliUntilFinished;
                                updatetextcount();
                            }

                            public void onFinish() {
                            }
                        }.start();
                    }
                });
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void updatetextcount() {
        // Splits the remaining milliseconds into h:mm:ss. For example, 49,470,000 ms is 49,470 s,
        // which shows as "13:44:30". Hours are not wrapped, so 00:00 UTC shows "24:00:00".
        int hours = (int) (left_time_milliseconds / 1000) / 3600;
        int minutes = (int) ((left_time_milliseconds / 1000) % 3600) / 60;
        int seconds = (int) (left_time_milliseconds / 1000) % 60;

        String count_time = String.format(Locale.getDefault(), "%d:%02d:%02d",
                hours, minutes, seconds);

        // Runs on the UI thread, since CountDownTimer calls onTick on the thread that started it.
        tv_timer.setText(count_time);
    }

    /**
     * Fetches the current time from the given URL and passes the body to UserInboxResponseTime.
     * All the work happens in doInBackground; the pre and post hooks post no view changes.
     */
    public class Get_Time extends AsyncTask {

        String status;
        String result;
        String path;
        int response;


        public Get_Time(String path) {

            this.path = path;

        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (getContext() != null) {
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

            if (getContext() != null) {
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

                URL url = new URL(path);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                // Connect and read each give up after 15 s; a timeout is an IOException and ends
                // in the catch below.
                urlConnection.setConnectTimeout(15000);
                urlConnection.setReadTimeout(15000);

                urlConnection.setRequestProperty("User-Agent", "android");
                urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                urlConnection.setRequestMethod("GET");

                // Sends the request and blocks until the status line arrives.
                response = urlConnection.getResponseCode();
                Log.e("err", String.valueOf(response));
                // Only 200 and 201 are read; any other status logs "no data found" and the timer
                // is never started.
                if (response == HttpURLConnection.HTTP_CREATED || response == HttpURLConnection.HTTP_OK) {

                    // Lines are joined with no separator, which suits single-line JSON.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        result += line;
                    }

                    // The result field starts out null, so the first += yields text that begins
                    // with "null"; this strips that prefix before the JSON is parsed, and turns
                    // an empty body into "".
                    result = String.valueOf(result).replaceFirst("null", "");
                    // Called on this background thread; the parser moves its view work to the UI
                    // thread itself.
                    UserInboxResponseTime(result);

                } else {
                    result = "no data found";
                    Log.e("Login info", result);

                    if (getContext() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                            }
                        });
                    }
                }

            } catch (IOException e) {
                // A network failure is only logged, so tv_timer keeps its layout text.
                Log.e("Login info", e.toString());
                e.printStackTrace();
                if (getContext() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                }
            }
            return null;
        }


    }

    /**
     * Same flow as Get_Time, but it sends the Authorization header, appends lan to the path and
     * hands the body to UserInboxResponse.
     */
    public class Get_data extends AsyncTask {

        String status;
        String result;
        String path;
        int response;

        public Get_data(String path, String status) {
            this.path = path;
            this.status = status;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (getContext() != null) {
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

            if (getContext() != null) {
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

                // lan is appended with no separator, so ApiPath.shop must end just where the
                // language value belongs.
                URL url = new URL((path + lan));
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setConnectTimeout(15000);
                urlConnection.setReadTimeout(15000);

                // The stored authorization string is sent as the header value unchanged.
                urlConnection.setRequestProperty("Authorization", authorization);
                urlConnection.setRequestProperty("User-Agent", "android");
                urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                urlConnection.setRequestMethod("GET");

                response = urlConnection.getResponseCode();
                Log.e("err", String.valueOf(response));
                // Only 200 and 201 are parsed; any other status leaves the grid empty.
                if (response == HttpURLConnection.HTTP_CREATED || response == HttpURLConnection.HTTP_OK) {

                    BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        // Lines are joined with no separator into one JSON string.
                        result += line;
                    }

                    // The result field starts out null, so the first += yields text that begins
                    // with "null"; this strips that prefix before the JSON is parsed, and turns
                    // an empty body into "".
                    result = String.valueOf(result).replaceFirst("null", "");
                    // Called on this background thread; the parser posts the adapter change to the
                    // UI thread itself.
                    UserInboxResponse(result);

                } else {

                    result = "no data found";
                    Log.e("Login info", result);

                    if (getContext() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                            }
                        });
                    }
                }

            } catch (IOException e) {
                // A network failure is only logged; the grid stays without an adapter.
                Log.e("Login info", e.toString());
                e.printStackTrace();
                if (getContext() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                }
            }
            return null;
        }


    }


}
