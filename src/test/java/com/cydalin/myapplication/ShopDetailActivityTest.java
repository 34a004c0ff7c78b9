/*
 * Robolectric tests of ShopDetailActivity and of the notification dismiss path, without the
 * ApiStandIn server. Two tests build the activity from intent extras, with the granted items
 * passed as JSON array text under response. They check the shown fields, one strip row and two
 * pager pages per item, and which page plays which video. The third posts a notification, opens
 * OrderStausActivity with the intent that getDismissIntent wraps, and checks that the notification
 * is gone and the activity is finishing.
 */
package com.cydalin.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cydalin.myapplication.orderStatus.OrderStausActivity;
import com.squareup.picasso.PicassoProvider;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShopDetailActivityTest {

    @Before
    public void startPicasso() {
        // Picasso gets its context from PicassoProvider, which is not started on its own here, so
        // it is set up before any image load.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @Test
    public void showsTheEntryItsGrantedItemsAndTwoPagesEach() {
        // A granted-item template in which %s is the item id, the video is null, featured is null
        // and the other images are file URLs.
        String item = "{\"id\":\"%s\",\"video\":null,\"images\":{\"icon\":\"file:///none/i.png\","
                + "\"featured\":null,\"background\":\"file:///none/b.png\",\"full_background\":\"file:///none/f.png\"}}";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopDetailActivity.class)
                .putExtra("type", "emote").putExtra("title", "Renegade").putExtra("description", "Rare")
                .putExtra("price", "1200")
                .putExtra("response", "[" + String.format(item, "a") + "," + String.format(item, "b") + "]");

        ShopDetailActivity activity = Robolectric.buildActivity(ShopDetailActivity.class, intent).setup().get();

        assertEquals("Renegade", ((TextView) activity.findViewById(R.id.titleTextView)).getText().toString());
        assertEquals("Rare", ((TextView) activity.findViewById(R.id.descriptionTextView)).getText().toString());
        assertEquals("1200", ((TextView) activity.findViewById(R.id.ui_daysagoTextView)).getText().toString());
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.recycleView)).getAdapter().getItemCount());
        assertEquals(4, ((ViewPager) activity.findViewById(R.id.view_pager)).getAdapter().getCount());
        // CircleIndicator adds one child view per page of the pager, so its child count equals the
        // page count.
        assertEquals(4, ((CircleIndicator) activity.findViewById(R.id.indicator)).getChildCount());
    }

    @Test
    public void eachVideoPagePlaysItsOwnItemsVideoOnlyWhileItIsShown() {
        // %1$s repeats the first argument, so item a's video is a.mp4 and item b's is b.mp4. Pages
        // 1 and 3 are the two video pages.
        String item = "{\"id\":\"%s\",\"video\":\"file:///none/%1$s.mp4\",\"images\":{\"icon\":\"file:///none/i.png\","
                + "\"featured\":null,\"background\":\"file:///none/b.png\",\"full_background\":\"file:///none/f.png\"}}";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopDetailActivity.class)
                .putExtra("response", "[" + String.format(item, "a") + "," + String.format(item, "b") + "]");
        ViewPager pager = Robolectric.buildActivity(ShopDetailActivity.class, intent).setup().get().findViewById(R.id.view_pager);

        // With page 0 current, the pager holds pages 0 and 1 (offscreen limit 1), and only page 1
        // has a video: item a's, paused.
        assertEquals(List.of("file:///none/a.mp4 paused"), videos(pager));
        pager.setCurrentItem(1, false);
        // On page 1 the pager holds pages 0 to 2, and a's video, now shown, plays.
        assertEquals(List.of("file:///none/a.mp4 playing"), videos(pager));
        pager.setCurrentItem(2, false);
        // From page 2 the pager holds pages 1 to 3, so both videos are present, and both are
        // paused because neither video page is shown.
        assertEquals(List.of("file:///none/a.mp4 paused", "file:///none/b.mp4 paused"), videos(pager));
        pager.setCurrentItem(3, false);
        // Page 3 holds pages 2 and 3, so only b's video remains, now playing.
        assertEquals(List.of("file:///none/b.mp4 playing"), videos(pager));
    }

    /** The video of each page that the pager holds, in page order, and whether it plays. */
    private static List<String> videos(ViewPager pager) {
        List<String> videos = new ArrayList<>();
        // The pager's children are only the pages it holds around the current one, so pages out of
        // that range never appear in the list.
        for (int i = 0; i < pager.getChildCount(); i++) {
            VideoView video = pager.getChildAt(i).findViewById(R.id.videoView);
            if (video != null) {
                videos.add(shadowOf(video).getVideoURIString() + (video.isPlaying() ? " playing" : " paused"));
            }
        }
        // Child order in a ViewPager need not follow page order. Sorting by URL gives page order
        // here because a's pages come before b's.
        videos.sort(null);
        return videos;
    }

    @Test
    public void dismissIntentCancelsItsNotification() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // Posting id 7 first gives the dismiss path something to cancel; the builder needs the
        // small icon for a valid notification.
        manager.notify(7, new Notification.Builder(app, "shop").setSmallIcon(android.R.drawable.ic_dialog_info).build());
        // getDismissIntent returns a PendingIntent; the shadow's saved intent is the Intent it
        // wraps, which the test starts directly.
        Intent intent = shadowOf(ShopDetailActivity.getDismissIntent(7, app)).getSavedIntent();
        assertNotNull(shadowOf(manager).getNotification(7));

        OrderStausActivity activity = Robolectric.buildActivity(OrderStausActivity.class, intent).setup().get();

        // OrderStausActivity read the id 7 extra and cancelled that notification during onCreate,
        // then called finish.
        assertNull(shadowOf(manager).getNotification(7));
        assertTrue(activity.isFinishing());
    }
}
