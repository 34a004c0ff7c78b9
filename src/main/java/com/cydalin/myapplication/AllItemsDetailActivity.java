/*
 * Shows one shop item fetched by id. onCreate reads the "id" extra and the saved language, builds
 * a four-page ViewPager with a circle indicator, and starts Get_data. Get_data's background thread
 * sends a GET built from ApiPath.getDetails, the id and the language, reads the body and hands it
 * to UserInboxResponse. That method parses the JSON and posts the view updates to the UI thread.
 * The pager adapter assigns the image and video fields that the response later fills,
 * onPageSelected starts or pauses the video, and a failed request or bad body ends in showMessage.
 */
package com.cydalin.myapplication;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.cydalin.myapplication.adapters.ImagesAdapter;
import com.cydalin.myapplication.model.ShopImages;
import com.cydalin.myapplication.util.ApiPath;
import com.cydalin.myapplication.util.PreferencesUtil;
import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.AccessController;
import java.util.ArrayList;

import me.relex.circleindicator.CircleIndicator;

import org.json.JSONException;
import org.json.JSONObject;

public class AllItemsDetailActivity extends AppCompatActivity {

    TextView titleTextView, messageTextView, ui_dateTextView, ui_daysagoTextView,descriptionTextView,historyTextView;

    Button sendButton;
    ImageView postImageViewback,postImageViewfull;

    ShimmerRecyclerView recycle_images;
    ImagesAdapter adapter;

    ViewPager viewPager;
    MyViewPagerAdapter myViewPagerAdapter;
    LinearLayout dotsLayout1;
    private ImageView img,img2,img3;
    VideoView videoView;
    /**
     * Page layouts in pager order: index 0 shows the full background image, 1 the video, 2 and 3
     * two more images; getCount returns its length.
     */
    private int[] layouts;
    CircleIndicator indicator;

    /**
     * URLs taken from the response, read by the adapter when a page is built and by the UI
     * runnable after parsing; featured holds the images "background" URL and background holds
     * "featured".
     */
    private String featured,background,backgroundfull,video;
    TextView tv_video;
    RelativeLayout activity_post_details;
    ImageView postImageView;
    /**
     * Item id from the launching intent, appended to the request URL in doInBackground.
     */
    String id;


    /**
     * Language code from preferences, sent as the lang query parameter.
     */
    private String lan;


    /**
     * Each successful response appends its three image URLs here, in the order full background,
     * featured, background.
     */
    ArrayList<ShopImages> arrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Read before Get_data starts, because doInBackground builds its URL from id.
        id = getIntent().getStringExtra("id");
        postImageView = findViewById(R.id.postImageView);
        messageTextView = findViewById(R.id.messageTextView);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

        viewPager = findViewById(R.id.view_pager);
        indicator = findViewById(R.id.indicator);

        // Set before the adapter is attached, because getCount and instantiateItem index into this
        // array.
        layouts = new int[]{
                R.layout.activity_slding1,
                R.layout.activity_slding2,
                R.layout.activity_slding3,
                R.layout.activity_slding4
        };

        myViewPagerAdapter = new MyViewPagerAdapter();
        viewPager.setAdapter(myViewPagerAdapter);
        viewPager.addOnPageChangeListener(viewPagerPageChangeListener);
        // All four pages stay built, so the video page keeps what the response set on it.
        viewPager.setOffscreenPageLimit(layouts.length - 1);
        indicator.setViewPager(viewPager);

        activity_post_details = findViewById(R.id.activity_post_details);
        postImageViewback = findViewById(R.id.postImageViewback);
        postImageViewfull = findViewById(R.id.postImageViewfull);
        titleTextView = findViewById(R.id.titleTextView);
        descriptionTextView = findViewById(R.id.descriptionTextView);
        historyTextView = findViewById(R.id.historyTextView);
        ui_dateTextView = findViewById(R.id.ui_dateTextView);
        ui_daysagoTextView = findViewById(R.id.ui_daysagoTextView);
        sendButton = findViewById(R.id.sendButton);

        lan = PreferencesUtil.getlan(getApplicationContext());


        // Started only after every view is looked up, since the response runnable writes to those
        // views; the empty status argument is only stored by Get_data.
        new Get_data(ApiPath.getDetails, "").execute();

    }



    /** Hides the details layout and shows the message view. */
    private final Runnable showMessage = new Runnable() {
        @Override
        public void run() {
            activity_post_details.setVisibility(View.GONE);
            messageTextView.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Expects result, and an item with name, description, price, releaseDate, video and an images
     * object; any missing key throws JSONException, which is logged and shows the message view.
     */
    private void UserInboxResponse(final String serverResponse) {
        Log.e("User info", serverResponse);
        try {
            JSONObject jsonObject = new JSONObject(serverResponse);
            // result is read as text and parsed, so only "true" in any letter case counts as
            // success; "1" or any other value shows the message view.
            boolean result = Boolean.parseBoolean(jsonObject.getString("result"));
            if (result) {
                JSONObject object = jsonObject.getJSONObject("item");

                final String finalName = object.getString("name");
                final String finalDescription = object.getString("description");
                final String finalPrice = object.getString("price");
                final String finalReleasedate = object.getString("releaseDate");

                // A missing images object or key throws here, before any view is touched, so the
                // message view is shown instead.
                JSONObject images = object.getJSONObject("images");
                featured = images.getString("background");
                video = object.getString("video");
                background = images.getString("featured");
                backgroundfull = images.getString("full_background");



                arrayList.add(new ShopImages(images.getString("full_background")));
                arrayList.add(new ShopImages(images.getString("featured")));
                arrayList.add(new ShopImages(images.getString("background")));



                if (AccessController.getContext() != null)
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // Loads page 0 again now that backgroundfull is set, since the adapter
                            // may have built that page before the response arrived.
                            Picasso.get().load(backgroundfull).into(img);
                            titleTextView.setText(finalName);
                            historyTextView.setText(null);

                            descriptionTextView.setText(finalDescription);
                            ui_dateTextView.setText(finalReleasedate);
                            ui_daysagoTextView.setText(finalPrice);


                            // JSONObject.getString returns the text "null" for a JSON null, so
                            // that string marks an item with no video: the video view is hidden
                            // and tv_video shown.
                            if (video.equals("null")){
                                videoView.setVisibility(View.GONE);
                                tv_video.setVisibility(View.VISIBLE);
                            }else {
                                videoView.setVisibility(View.VISIBLE);
                                tv_video.setVisibility(View.GONE);

                                Uri video1 = Uri.parse(video); // from url to URI video1 object

                                // Draws the video surface above the window so it stays visible
                                // inside the pager page.
                                videoView.setZOrderOnTop(true);
                                videoView.setVideoURI(video1);
                                // plays video now only when its page is shown; else onPageSelected starts it
                                if (viewPager.getCurrentItem() == 1) {
                                    videoView.start();
                                }
                            }

                        }
                    });
            } else {
                runOnUiThread(showMessage);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A body that is not the expected JSON shows the message view too.
            runOnUiThread(showMessage);

        }
    }





    /**
     * Raw AsyncTask whose work all happens in doInBackground; its null return reaches
     * onPostExecute unused.
     */
    public class Get_data extends AsyncTask {
        /**
         * HTTP status of the last request, set once getResponseCode returns.
         */
        int response;
        /**
         * Body text built up line by line; it is never reset, so the "null" prefix appears only on
         * the first read.
         */
        String result;
        String path;
        String status;

        public Get_data(String path,String status) {
            this.path = path;
            this.status = status;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            if (AccessController.getContext() != null)
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });

        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            if (AccessController.getContext() != null)
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });


        }

        @Override
        protected Object doInBackground(Object[] params) {

            HttpURLConnection conn;
            try {
                // For example id "42" and lan "en" give path + "42&lang=en", so path must end
                // where the id value begins.
                URL url = new URL(path+id+"&lang="+lan);
                conn = (HttpURLConnection) url.openConnection();
                // Both limits are 15 000 ms; a timeout throws an IOException subclass and lands in
                // the catch below.
                conn.setConnectTimeout(15 * 1000);
                conn.setReadTimeout(15 * 1000);
                conn.setRequestProperty("Authorization", "YOUR_API_KEY");
                conn.setRequestProperty("User-Agent", "android");
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                conn.setRequestMethod("GET");
                // Sends the request; the status decides whether the body is read.
                response = conn.getResponseCode();
                Log.e("err", String.valueOf(response));
                // Only 200 and 201 bodies are read; any other status takes the "no data found"
                // branch, which shows the message view, as a failed request does.
                if (response == HttpURLConnection.HTTP_CREATED || response == HttpURLConnection.HTTP_OK) {
                    BufferedReader in = new BufferedReader(
                            new InputStreamReader(conn.getInputStream()));
                    String inputLine;

                    // result starts as null, so the concatenation begins with "null", which is stripped below;
                    // an empty body leaves ""
                    while ((inputLine = in.readLine()) != null) {
                        result += inputLine;
                    }
                    // Lines are joined without separators: a body of two lines {"a": and 1} gives
                    // result "null{"a":1}", which becomes {"a":1}; String.valueOf turns a
                    // still-null result into "null", which becomes "".
                    String cleaned = String.valueOf(result).replaceFirst("null", "");
                    // Parsing runs here on the background thread; UserInboxResponse moves its own
                    // view work to the UI thread.
                    UserInboxResponse(cleaned);

                } else {
                    result = "no data found";
                    Log.e("Login info", "no data found");
                    if (AccessController.getContext() != null)
                        runOnUiThread(showMessage);
                }

            } catch (IOException e) {
                e.printStackTrace();
                Log.e("Login info", e.toString());
                if (AccessController.getContext() != null)
                    runOnUiThread(showMessage);
            }

            return null;
        }
    }









    /**
     * Builds each pager page from layouts and stores the page's views in activity fields for later
     * use.
     */
    private class MyViewPagerAdapter extends PagerAdapter {
        private LayoutInflater layoutInflater;

        public MyViewPagerAdapter() {
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Fetches the inflater on every call; inflating with attachToRoot false and adding the
            // view by hand keeps the returned view as the page itself.
            layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(layouts[position], container, false);
            // The inflated view is both the page and its key object, which isViewFromObject
            // compares by identity.
            container.addView(view);

            if (position==0){

                // Page 0 keeps img so the response runnable can load backgroundfull into it again.
                img = view.findViewById(R.id.img);
                Picasso.get().load(backgroundfull).into(img);
            }else if (position==1){
                // videoView and tv_video are assigned only when page 1 is inflated, and
                // UserInboxResponse uses them when it shows or hides the video.
                videoView = view.findViewById(R.id.videoView);
                tv_video = view.findViewById(R.id.tv_video);

            }else if (position==2){
                // Page 2 loads featured, which holds the images "background" URL, only when the
                // page is built.
                img2 = view.findViewById(R.id.img2);
                Picasso.get().load(featured).into(img2);

            }else if (position==3){
                img3 = view.findViewById(R.id.img3);
                // Page 3 loads background, which holds the images "featured" URL, only when the
                // page is built.
                Picasso.get().load(background).into(img3);

            }

            return view;
        }

        @Override
        public int getCount() {
            // Four pages, matching the four layouts set in onCreate.
            return layouts.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            // Removes exactly the view that instantiateItem added for this position.
            container.removeView(view);
        }
    }




    //	page change listener
    ViewPager.OnPageChangeListener viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            if (position == layouts.length) {


            } else {

            }
            // The video plays only while its page is shown.
            if (position == 1) {
                // Uses videoView from page 1's inflation, which setOffscreenPageLimit keeps alive
                // while other pages are shown.
                videoView.start();
            } else {
                videoView.pause();
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    };



}
