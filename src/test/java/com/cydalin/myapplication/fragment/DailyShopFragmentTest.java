package com.cydalin.myapplication.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydalin.myapplication.R;
import com.cydalin.myapplication.ShopDetailActivity;
import com.cydalin.myapplication.StandInCase;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class DailyShopFragmentTest extends StandInCase {

    @Test
    public void gridShowsTheShopAndATapOpensTheEntry() throws Exception {
        dailyShopFragment fragment = host(dailyShopFragment.newInstance("key", null));
        settle();
        RecyclerView grid = fragment.getView().findViewById(R.id.orders_recyclerview);

        assertEquals(List.of("Raider Bundle", "Laser Axe"), texts(grid, R.id.latest_doc_field_name));
        assertEquals(List.of("Outfit and glider.", "Harvesting tool."), texts(grid, R.id.latest_doc_field_description));
        assertEquals(List.of("1800", "500"), texts(grid, R.id.tv_price));

        grid.getChildAt(0).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ShopDetailActivity detail = Robolectric.buildActivity(ShopDetailActivity.class, intent).setup().get();
        assertEquals("Raider Bundle", ((TextView) detail.findViewById(R.id.titleTextView)).getText().toString());
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.recycleView)).getAdapter().getItemCount());
    }

    @Test
    public void timerCountsDownFromTheStandInsClock() throws Exception {
        dailyShopFragment fragment = host(dailyShopFragment.newInstance("key", null));
        settle();

        TextView timer = fragment.getView().findViewById(R.id.tv_timer);
        assertTrue(timer.getText().toString(), timer.getText().toString().matches("\\d+:\\d\\d:\\d\\d"));
    }
}
