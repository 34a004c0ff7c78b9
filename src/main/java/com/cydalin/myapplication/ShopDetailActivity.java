/*
 * Shows one shop entry. The launching intent supplies the title, price, description and a JSON
 * array of items, and onCreate parses each element into an ItemModel plus its video URL. Those two
 * lists are filled in the same order and feed two views: a horizontal recycler of full-background
 * images, and a ViewPager that gives each item an image page then a video page, so page p belongs
 * to item p/2. The page change listener keeps only the visible page's video playing, and onDestroy
 * writes 0 back to a stored long. getDismissIntent is a static helper that builds the
 * PendingIntent for the order status screen.
 */
package com.cydalin.myapplication;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.cydalin.myapplication.adapters.ImagesAdapter;
import com.cydalin.myapplication.adapters.ItemsAdapter;
import com.cydalin.myapplication.model.ItemModel;
import com.cydalin.myapplication.model.ShopImages;
import com.cydalin.myapplication.orderStatus.OrderStausActivity;
import com.cydalin.myapplication.util.PreferencesUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import me.relex.circleindicator.CircleIndicator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopDetailActivity extends AppCompatActivity {


    RelativeLayout activity_post_details;
    String response;
    private String description;
    String title, id;
    String price;
    public String type;
    private String lan;
    ImageView postImageViewfull;
    public ImageView img, img2, img3;

    /**
     * Extra key shared by two places: getDismissIntent puts the notification id in, and onCreate
     * reads it back to cancel that notification.
     */
    public static final String NOTIFICATION_ID = "NOTIFICATION_ID";
    TextView titleTextView, descriptionTextView, messageTextView, ui_dateTextView, ui_daysagoTextView, historyTextView;
    ImageView postImageViewback, postImageView;
    LinearLayout dotsLayout1;
    Button sendButton;
    ArrayList<ItemModel> modelArrayList;
    public String background;
    public String video;
    public String backgroundfull;
    private String featured;
    public VideoView videoView;
    public TextView tv_video;
    ImagesAdapter adapter;
    ShimmerRecyclerView recycle_images;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        // Dismisses the notification that opened this screen; without the extra, -1 is passed as
        // its id.
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        manager.cancel(getIntent().getIntExtra(NOTIFICATION_ID, -1));
        id = getIntent().getStringExtra("id");
        response = getIntent().getStringExtra("response");
        title = getIntent().getStringExtra("title");
        price = getIntent().getStringExtra("price");
        description = getIntent().getStringExtra("description");
        modelArrayList = new ArrayList<>();
        recycle_images = findViewById(R.id.recycleView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        recycle_images.setLayoutManager(linearLayoutManager);
        // The recycler's own size does not change with its contents, so item changes do not force
        // it to be measured again.
        recycle_images.setHasFixedSize(true);
        try {
            // A JSONException stops the loop at that element, and the items parsed before it stay
            // in both lists. The adapter assignment below is then skipped, so the recycler shows
            // nothing.
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // id and video are overwritten on every pass; videos keeps each item's video for
                // its own video page.
                id = jsonObject.getString("id");
                // With org.json, getString on a JSON null returns the text "null", which the video
                // page tests for.
                video = jsonObject.getString("video");
                videos.add(video);
                Log.e("granted", id);
                JSONObject images = jsonObject.getJSONObject("images");
                featured = images.getString("featured");
                // The name and description go in as the fixed texts "name" and "description"; only
                // the id and the four image URLs come from the element.
                arrayListmodel.add(new ItemModel(id, "name", "description", images.getString("background"),  images.getString("icon"), images.getString("full_background"), featured));
            }
            // The adapter keeps this same list object, so the recycler and the pager read the same
            // items.
            itemsAdapter = new ItemsAdapter(this, arrayListmodel);
            recycle_images.setAdapter(itemsAdapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("datafff", "message" + arrayListmodel.size());
        type = getIntent().getStringExtra("type");
        postImageView = findViewById(R.id.postImageView);
        messageTextView = findViewById(R.id.messageTextView);
        viewPager = findViewById(R.id.view_pager);
        indicator = findViewById(R.id.indicator);
        // The page count is twice the item count: with 3 items there are 6 pages, and page 5 is
        // the video page of item 2.
        layouts = new ArrayList<Integer>();
        // each item gets an image page followed by a video page
        for (int i = 0; i < arrayListmodel.size(); i++) {
            layouts.add(R.layout.activity_slding1);
            layouts.add(R.layout.activity_slding2);
        }
        myViewPagerAdapter = new MyViewPagerAdapter();
        viewPager.setAdapter(myViewPagerAdapter);
        viewPager.addOnPageChangeListener(viewPagerPageChangeListener);
        // The indicator reads the pager's adapter, so it is attached only after setAdapter.
        indicator.setViewPager(viewPager);


        activity_post_details = findViewById(R.id.activity_post_details);
        postImageViewback = findViewById(R.id.postImageViewback);
        postImageViewfull = findViewById(R.id.postImageViewfull);
        titleTextView = findViewById(R.id.titleTextView);
        titleTextView.setText(title);
        descriptionTextView = findViewById(R.id.descriptionTextView);
        descriptionTextView.setText(description);
        historyTextView = findViewById(R.id.historyTextView);
        ui_dateTextView = findViewById(R.id.ui_dateTextView);
        ui_daysagoTextView = findViewById(R.id.ui_daysagoTextView);
        ui_daysagoTextView.setText(price);
        sendButton = findViewById(R.id.sendButton);


        lan = PreferencesUtil.getlan(getApplicationContext());
    }

    /**
     * Builds pager pages on demand from layouts, arrayListmodel and videos. Each page is tagged
     * with its position so that onPageSelected can find it among the pager's children.
     */
    private class MyViewPagerAdapter extends PagerAdapter {
        private LayoutInflater layoutInflater;
        ProgressBar progressBar;

        public MyViewPagerAdapter() {
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Inflated without attaching and then added by hand, so the view can be tagged and
            // returned as the page's key object.
            View view = layoutInflater.inflate(layouts.get(position), container, false);
            container.addView(view);
            view.setTag(position);
            int id = view.getId();
            // The root id of the inflated layout picks the branch; a page whose root has neither
            // id is added with nothing bound.
            switch (id) {
                case R.id.layoutImage:
                    ImageView imageView = view.findViewById(R.id.img);
                    progressBar = view.findViewById(R.id.progressBar);
                    // Two pages per item, so the item index is position/2: pages 0 and 1 both show
                    // item 0, and pages 2 and 3 show item 1.
                    String url = arrayListmodel.get(position / 2).getIcon();
                    Log.e("sizeee", arrayListmodel.get(0).getIcon());
                    Picasso.get().load(url).into(imageView);
                    // Picasso loads in the background, so the bar is hidden as soon as the request
                    // is made, not when the image arrives.
                    progressBar.setVisibility(View.GONE);
                    break;
                case R.id.layoutVideo:
                    String uri = arrayListmodel.get(position/2).getIcon();
                    String video = videos.get(position / 2);
                    ImageView img2 = view.findViewById(R.id.img2);
                    videoView = view.findViewById(R.id.videoView);
                    progressBar = view.findViewById(R.id.progressBar);
                    // With no video, the VideoView is hidden and the image view shows the featured
                    // image, or the icon when featured is also "null".
                    if (video.equals("null")) {
                        videoView.setVisibility(View.GONE);
                        img2.setVisibility(View.VISIBLE);
                        String uriimg = arrayListmodel.get(position/2).getFeatured();
                        if (uriimg.equals("null")) {
                            Picasso.get().load(uri).into(img2);
                            Log.e("null2", "null2");
                        } else {
                            Picasso.get().load(uriimg).into(img2);
                            Log.e("null2", "null3");

                        }

                    } else {
                        img2.setVisibility(View.GONE);
                        videoView.setVisibility(View.VISIBLE);
                        Uri uri1 = Uri.parse(video);
                        // Draws the video surface above the window itself, so the page's other
                        // views do not cover it.
                        videoView.setZOrderOnTop(true);
                        videoView.setVideoURI(uri1);
                        // ViewPager also builds the pages next to the current one, so playback
                        // starts here only for the shown page, and else in onPageSelected.
                        if (viewPager.getCurrentItem() == position) {
                            videoView.start();
                        }
                    }
                    break;
            }


            return view;
        }

        @Override
        public int getCount() {
            // One page for each entry in layouts, which is two for each parsed item.
            return layouts.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages that leave the pager's kept range are removed from the container;
            // instantiateItem builds them again when they are needed.
            View view = (View) object;
            container.removeView(view);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The key returned by instantiateItem is the view itself, so an identity test is
            // enough.
            return view == object;
        }
    }

    /**
     * arrayListmodel and videos are parallel: index i in both is the i-th element of the response
     * array, and the pager reads both at position/2. These initializers run when the activity
     * object is built, before onCreate fills the lists.
     */
    ArrayList<ItemModel> arrayListmodel = new ArrayList<>();
    ArrayList<String> videos = new ArrayList<>();
    ArrayList<ShopImages> arrayList = new ArrayList<>();
    ViewPager viewPager;
    MyViewPagerAdapter myViewPagerAdapter;
    ArrayList<Integer> layouts;
    CircleIndicator indicator;
    private static final String SHARED_PREFER_INDEX = "myprefer";
    SharedPreferences sharedPreferences;
    ItemsAdapter itemsAdapter;

    ViewPager.OnPageChangeListener viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            // Only the shown page's video plays; the pages built beside it stay paused.
            for (int i = 0; i < viewPager.getChildCount(); i++) {
                View page = viewPager.getChildAt(i);
                // Image pages have no videoView, so the lookup returns null and they are skipped;
                // hidden VideoViews, on items without a video, are skipped too.
                VideoView pageVideo = page.findViewById(R.id.videoView);
                if (pageVideo != null && pageVideo.getVisibility() == View.VISIBLE) {
                    // The tag is the boxed Integer set in instantiateItem, and equals boxes
                    // position as well, so values are compared, not references.
                    if (page.getTag().equals(position)) {
                        pageVideo.start();
                    } else {
                        pageVideo.pause();
                    }
                }
            }
        }


        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    };

    /**
     * Opens OrderStausActivity in a fresh task and passes the notification id along. The
     * notification id is the request code, so each notification keeps its own PendingIntent; with
     * FLAG_CANCEL_CURRENT, a call cancels only the one made before for the same id.
     */
    public static PendingIntent getDismissIntent(int notificationId, Context context) {
        Intent intent = new Intent(context, OrderStausActivity.class);
        // CLEAR_TASK together with NEW_TASK clears the task that the order status activity starts
        // in before it launches.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra(NOTIFICATION_ID, notificationId);
        return PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each destroy sets "keyname" in the "myprefer" file to 0. apply writes to disk in the
        // background, but the in-memory value changes at once, so the log shows 0.
        sharedPreferences = getSharedPreferences(SHARED_PREFER_INDEX, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong("keyname", 0);
        editor.apply();
        Log.d("waqar", "" + sharedPreferences.getLong("keyname", 0));
    }
}
