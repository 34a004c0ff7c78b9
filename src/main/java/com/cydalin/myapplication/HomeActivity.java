/*
 * Builds the home screen from three list fragments: the daily shop, all items and upcoming. Each
 * gets the same authorization string and a null second argument. They are held in a fixed array
 * that an anonymous FragmentPagerAdapter serves to the ViewPager, and the TabLayout turns each
 * page into a tab titled from the parallel titles array.
 */
package com.cydalin.myapplication;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cydalin.myapplication.fragment.AlltemsFragment;
import com.cydalin.myapplication.fragment.UpComingFragment;
import com.cydalin.myapplication.fragment.dailyShopFragment;
import com.google.android.material.tabs.TabLayout;

/**
 * The screen the app opens with: the daily shop, all items and the upcoming items, a tab each.
 */
public class HomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // The same API key placeholder that AllItemsDetailActivity sends.
        String authorization = "YOUR_API_KEY";
        // The fragments are created anew on every onCreate. After a recreate, FragmentPagerAdapter
        // first looks for a restored fragment by its switcher tag and calls getItem only when it
        // finds none, so these new instances may go unused.
        final Fragment[] tabs = {
                dailyShopFragment.newInstance(authorization, null),
                AlltemsFragment.newInstance(authorization, null),
                UpComingFragment.newInstance(authorization, null)
        };
        // The titles must stay index-aligned with tabs, since page i is titled titles[i]. A
        // shorter titles array would make getPageTitle throw.
        final int[] titles = {R.string.daily_shop, R.string.all_items, R.string.upcoming};
        ViewPager pager = findViewById(R.id.pager);
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT leaves off-screen pages at STARTED, so only the
        // shown tab's fragment reaches RESUMED.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return tabs[position];
            }

            @Override
            public int getCount() {
                return tabs.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(titles[position]);
            }
        });
        TabLayout tabLayout = findViewById(R.id.tabs);
        // setupWithViewPager creates one tab per adapter page, with its text from getPageTitle,
        // and keeps the selected tab and the current page in step.
        tabLayout.setupWithViewPager(pager);
    }
}
