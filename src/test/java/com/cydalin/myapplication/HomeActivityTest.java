/*
 * Checks that HomeActivity is the launcher entry and that its three tabs carry the expected
 * titles. It also checks that each tab's list fills from the ApiStandIn server. A second test
 * recreates the activity and checks that the restored tab fragments load their lists again.
 */
package com.cydalin.myapplication;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class HomeActivityTest extends StandInCase {

    @Test
    public void launcherOpensThreeTabsThatEachFillTheirList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage resolves the activity that the manifest declares with the MAIN
        // action and LAUNCHER category.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(HomeActivity.class.getName(), launch.getComponent().getClassName());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
        TabLayout tabs = home.findViewById(R.id.tabs);
        ViewPager pager = home.findViewById(R.id.pager);

        List<String> titles = new ArrayList<>();
        List<String> firstRows = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(tabs.getTabAt(i).getText().toString());
            // Selecting each page without animation and then settling lets that tab's fragment
            // build its view and finish its load before its first row is read.
            pager.setCurrentItem(i, false);
            settle();
            firstRows.add(firstRow(home, i));
        }

        assertEquals(List.of("Daily shop", "All items", "Upcoming"), titles);
        assertEquals(List.of("Raider Bundle", "Renegade Raider", "Star Pick"), firstRows);
    }

    @Test
    public void recreatedTabsLoadTheirListsAgain() throws Exception {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        settle();

        // recreate destroys and rebuilds the activity with its saved state, so the fragment
        // manager restores the tab fragments. The adapter then reuses those rather than the new
        // array entries.
        controller.recreate();
        settle();

        assertEquals("Raider Bundle", firstRow(controller.get(), 0));
        assertEquals("Renegade Raider", firstRow(controller.get(), 1));
    }

    private static String firstRow(HomeActivity home, int tab) {
        // FragmentPagerAdapter tags each fragment it adds as android:switcher:<pager id>:<item
        // id>. Because getItemId is not overridden, the item id is the position, so tab doubles as
        // the position.
        RecyclerView list = home.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":" + tab).getView().findViewById(R.id.orders_recyclerview);
        return texts(list, R.id.latest_doc_field_name).get(0);
    }
}
