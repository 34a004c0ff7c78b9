/*
 * Robolectric tests of AllItemsDetailActivity, each opened with an id extra and answered by the
 * ApiStandIn server that StandInCase starts. A known item fills the text fields and shows the
 * tv_video notice in place of the VideoView. An item with a video shows the VideoView, which plays
 * only once its pager page is current. An unknown id hides the details container and shows the
 * message view instead.
 */
package com.cydalin.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class AllItemsDetailActivityTest extends StandInCase {

    /**
     * setup() takes the activity through create, start and resume. settle() then waits until every
     * AsyncTask it started has run and posted its results, so the assertions see the loaded item.
     */
    private static AllItemsDetailActivity open(String id) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllItemsDetailActivity.class).putExtra("id", id);
        AllItemsDetailActivity activity = Robolectric.buildActivity(AllItemsDetailActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    private static String text(AllItemsDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int visibility(AllItemsDetailActivity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void knownItemShowsItsDetailsAndNoVideoNotice() throws Exception {
        AllItemsDetailActivity activity = open("renegade-raider");

        assertEquals("Renegade Raider", text(activity, R.id.titleTextView));
        assertEquals("Rare raider outfit.", text(activity, R.id.descriptionTextView));
        assertEquals("2017-12-01", text(activity, R.id.ui_dateTextView));
        assertEquals("1200", text(activity, R.id.ui_daysagoTextView));
        assertEquals(View.VISIBLE, visibility(activity, R.id.tv_video));
        assertEquals(View.GONE, visibility(activity, R.id.videoView));

        ViewPager pager = activity.findViewById(R.id.view_pager);
        // Going to page 3 and back to page 1, the video page in the next test, checks that leaving
        // and returning keeps the notice shown rather than bringing back the video.
        pager.setCurrentItem(3, false);
        pager.setCurrentItem(1, false);
        assertEquals(View.VISIBLE, visibility(activity, R.id.tv_video));
    }

    @Test
    public void itemWithAVideoPlaysItOnlyOnItsPage() throws Exception {
        AllItemsDetailActivity activity = open("sky-sail");
        VideoView video = activity.findViewById(R.id.videoView);

        assertEquals(View.VISIBLE, video.getVisibility());
        assertEquals(View.GONE, visibility(activity, R.id.tv_video));
        // While page 0 is current the video is held but paused; selecting page 1 is what starts
        // it.
        assertFalse(video.isPlaying());
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(1, false);
        assertTrue(video.isPlaying());
    }

    @Test
    public void unknownItemHidesTheDetailsAndShowsTheMessage() throws Exception {
        AllItemsDetailActivity activity = open("no-such-item");

        // activity_post_details is the container of all the detail views, so GONE here hides the
        // whole item.
        assertEquals(View.GONE, visibility(activity, R.id.activity_post_details));
        assertEquals(View.VISIBLE, visibility(activity, R.id.messageTextView));
    }
}
