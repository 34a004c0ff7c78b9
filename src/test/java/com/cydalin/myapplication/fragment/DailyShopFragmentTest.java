/*
 * Tests dailyShopFragment against the ApiStandIn server. Its grid shows each shop entry's name,
 * description and price, and a tap on a card opens ShopDetailActivity with that entry's title and
 * granted items. Its countdown starts at the time left until midnight UTC on the server's clock,
 * and that is recomputed each time the fragment's view is built.
 */
package com.cydalin.myapplication.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydalin.myapplication.R;
import com.cydalin.myapplication.ShopDetailActivity;
import com.cydalin.myapplication.StandInCase;

import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.time.ZoneOffset;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

public class DailyShopFragmentTest extends StandInCase {

    @Test
    public void gridShowsTheShopAndATapOpensTheEntry() throws Exception {
        dailyShopFragment fragment = host(dailyShopFragment.newInstance("key", null));
        settle();
        RecyclerView grid = fragment.getView().findViewById(R.id.orders_recyclerview);

        assertEquals(List.of("Raider Bundle", "Laser Axe"), texts(grid, R.id.latest_doc_field_name));
        assertEquals(List.of("Outfit and glider.", "Harvesting tool."), texts(grid, R.id.latest_doc_field_description));
        assertEquals(List.of("1800", "500"), texts(grid, R.id.tv_price));

        // Robolectric records the intent the tap starts. Building ShopDetailActivity from it
        // checks that the extras carry the entry's title and both of its granted items.
        grid.getChildAt(0).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ShopDetailActivity detail = Robolectric.buildActivity(ShopDetailActivity.class, intent).setup().get();
        assertEquals("Raider Bundle", ((TextView) detail.findViewById(R.id.titleTextView)).getText().toString());
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.recycleView)).getAdapter().getItemCount());
    }

    @Test
    public void timerStartsAtTheTimeLeftUntilMidnightUtcEachTimeTheViewIsBuilt() throws Exception {
        // Each frame moves the clock on by its delay, which would fall between the countdown's start
        // and its first tick.
        ShadowChoreographer.setFrameDelay(Duration.ZERO);
        dailyShopFragment fragment = host(dailyShopFragment.newInstance("key", null));
        settle();
        // The clock reads 10:15:30 UTC, so 24:00:00 minus 10:15:30 leaves 13:44:30.
        assertEquals("13:44:30", timer(fragment));

        // Detaching and attaching destroy the fragment's view and build a new one on the same
        // fragment instance.
        rebuildView(fragment);
        assertEquals("13:44:30", timer(fragment));

        // At 23:59:59 one second is left to midnight, shown as 0:00:01 with an unpadded hour. Only
        // a rebuilt view that reads the time again can show this new value.
        standIn.clock = Clock.fixed(Instant.parse("2026-12-17T23:59:59Z"), ZoneOffset.UTC);
        rebuildView(fragment);
        assertEquals("0:00:01", timer(fragment));
    }

    private static void rebuildView(dailyShopFragment fragment) throws Exception {
        // Each commitNow runs at once, so the view is fully gone before attach builds it back, and
        // settle then lets the new load finish.
        fragment.getParentFragmentManager().beginTransaction().detach(fragment).commitNow();
        fragment.getParentFragmentManager().beginTransaction().attach(fragment).commitNow();
        settle();
    }

    private static String timer(dailyShopFragment fragment) {
        return ((TextView) fragment.getView().findViewById(R.id.tv_timer)).getText().toString();
    }
}
