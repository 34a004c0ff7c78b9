/*
 * Tests the all-items, upcoming and daily shop fragments, mostly against the ApiStandIn server. It
 * covers the all-items list and a tap that opens AllItemsDetailActivity with the item's id, the
 * search filter, and the upcoming list's release-date filter. It checks that lists stay without an
 * adapter when the key is refused, the server is stopped, or every answer is an empty body. It
 * also checks that a tap starts the detail screen through the activity whose list was tapped, even
 * after another activity built lists of the same kinds.
 */
package com.cydalin.myapplication.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cydalin.myapplication.AllItemsDetailActivity;
import com.cydalin.myapplication.R;
import com.cydalin.myapplication.StandInCase;
import com.cydalin.myapplication.util.ApiPath;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ItemListsTest extends StandInCase {

    private static RecyclerView list(Fragment fragment) {
        return fragment.getView().findViewById(R.id.orders_recyclerview);
    }

    @Test
    public void allItemsListsTheCatalogueAndATapOpensTheItem() throws Exception {
        RecyclerView list = list(host(AlltemsFragment.newInstance("key", null)));
        settle();

        assertEquals(List.of("Renegade Raider", "Sky Sail", "Laser Axe", "Star Pick", "Floss Step"),
                texts(list, R.id.latest_doc_field_name));
        assertEquals(List.of("1200", "800", "500", "1500", "300"), texts(list, R.id.tv_price));

        // Row 1 is Sky Sail, so the started intent must carry the id sky-sail.
        list.getChildAt(1).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AllItemsDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("sky-sail", intent.getStringExtra("id"));
    }

    @Test
    public void searchIgnoresCaseAndClearingItShowsEveryItemAgain() throws Exception {
        AlltemsFragment fragment = host(AlltemsFragment.newInstance("key", null));
        settle();
        RecyclerView list = list(fragment);
        SearchView search = fragment.getView().findViewById(R.id.search);

        // setQuery with submit false only changes the text that the list filters on. Because the
        // filter publishes later from another thread, the rows are polled with waitFor rather than
        // read at once.
        search.setQuery("Ren", false);
        waitFor(() -> texts(list, R.id.latest_doc_field_name).equals(List.of("Renegade Raider")));

        // An empty query brings back all five rows.
        search.setQuery("", false);
        waitFor(() -> texts(list, R.id.latest_doc_field_name).size() == 5);
    }

    @Test
    public void upcomingShowsOnlyItemsReleasedAfterToday() throws Exception {
        RecyclerView grid = list(host(UpComingFragment.newInstance("key", null)));
        settle();

        // The server compares each release date with its clock's day, so only items released after
        // that day are expected here.
        assertEquals(List.of("Star Pick", "Floss Step"), texts(grid, R.id.latest_doc_field_name));
    }

    @Test
    public void refusedOrUnreachableApiLeavesEveryListEmpty() throws Exception {
        // An empty key sends an empty Authorization header, which the server answers with 401. All
        // three lists are expected to stay without any adapter.
        dailyShopFragment shop = host(dailyShopFragment.newInstance("", null));
        AlltemsFragment all = host(AlltemsFragment.newInstance("", null));
        UpComingFragment upcoming = host(UpComingFragment.newInstance("", null));
        settle();
        assertNull(list(shop).getAdapter());
        assertNull(list(all).getAdapter());
        assertNull(list(upcoming).getAdapter());

        // With the server stopped, no request can connect, including the time request that goes
        // through the proxy set to the server's port. So both the shop list and the timer text
        // stay empty.
        standIn.stop();
        shop = host(dailyShopFragment.newInstance("key", null));
        settle();
        assertNull(list(shop).getAdapter());
        assertEquals("", ((TextView) shop.getView().findViewById(R.id.tv_timer)).getText().toString());
    }

    @Test
    public void aTapOpensTheItemFromTheListsOwnScreenAfterAnotherScreenBuiltItsList() throws Exception {
        // StartingActivity records its startActivity calls instead of launching anything, so the
        // test can tell which activity each tap went through.
        StartingActivity first = Robolectric.buildActivity(StartingActivity.class).setup().get();
        AlltemsFragment all = AlltemsFragment.newInstance("key", null);
        UpComingFragment upcoming = UpComingFragment.newInstance("key", null);
        first.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, all).add(android.R.id.content, upcoming).commitNow();
        // Hosting lists of the same two kinds in another activity afterwards checks that taps on
        // the first activity's rows still start from the first activity.
        host(AlltemsFragment.newInstance("key", null));
        host(UpComingFragment.newInstance("key", null));
        settle();

        list(all).getChildAt(0).performClick();
        list(upcoming).getChildAt(0).performClick();

        // One tap per list means both intents must have reached the first activity's
        // startActivity.
        assertEquals(2, first.started.size());
    }

    @Test
    public void emptyAnswersLeaveTheScreensEmptyAndCrashNothing() throws Exception {
        // Port 0 picks a free port, and the handler answers every request with status 200 and no
        // body, since length -1 means none.
        HttpServer empty = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        empty.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        empty.start();
        // Every item URL, and through the proxy port the time request too, now reaches this empty
        // server; the proxy host stays as pointApp set it.
        ApiPath.shop = ApiPath.all_items = ApiPath.up_comin = ApiPath.getDetails = "http://127.0.0.1:" + empty.getAddress().getPort() + "/?lang=";
        System.setProperty("http.proxyPort", String.valueOf(empty.getAddress().getPort()));
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // Exceptions thrown on other threads, such as in background loads, reach this handler and
        // are collected, so the test can assert that none happened.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            dailyShopFragment shop = host(dailyShopFragment.newInstance("key", null));
            AlltemsFragment all = host(AlltemsFragment.newInstance("key", null));
            UpComingFragment upcoming = host(UpComingFragment.newInstance("key", null));
            Robolectric.buildActivity(AllItemsDetailActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), AllItemsDetailActivity.class).putExtra("id", "sky-sail")).setup();
            settle();

            assertEquals(List.of(), crashes);
            assertNull(list(shop).getAdapter());
            assertNull(list(all).getAdapter());
            assertNull(list(upcoming).getAdapter());
        } finally {
            // The previous handler is restored and the empty server stopped even when an assertion
            // fails; the ApiStandIn server is still stopped by StandInCase.
            Thread.setDefaultUncaughtExceptionHandler(handler);
            empty.stop(0);
        }
    }

    /** Keeps the activities started from it. */
    public static class StartingActivity extends AppCompatActivity {
        final List<Intent> started = new ArrayList<>();

        @Override
        public void startActivity(Intent intent) {
            started.add(intent);
        }
    }

    /** The filter works on a thread of its own and publishes on the main one. */
    private static void waitFor(BooleanSupplier shown) throws InterruptedException {
        // Up to 250 rounds of 20 ms, about five seconds. Each round idles the main looper so that
        // results the filter posted reach the list.
        for (int i = 0; i < 250 && !shown.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(shown.getAsBoolean());
    }
}
