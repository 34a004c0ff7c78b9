/*
 * Base class for tests that need the ApiStandIn server. Before each test it starts a new server
 * whose clock is fixed at 10:15:30 UTC, points the app's URLs and HTTP proxy at it, and sets up
 * Picasso's provider; after each test it stops the server. Its helpers host a fragment in a bare
 * activity, wait for background loads, and read one text view from each laid-out list row. The
 * tall 1200dp screen lets more list rows be laid out as children for texts to read.
 */
package com.cydalin.myapplication;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;

import java.time.Clock;
import java.time.Instant;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.ApiStandIn;

/** Runs each test against the stand-in server, its clock fixed, with the app pointed at it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public abstract class StandInCase {
    protected ApiStandIn standIn;

    @Before
    public void startStandIn() throws Exception {
        // Each test gets its own server and clock, so a test that changes standIn.clock or stops
        // the server leaves the others unaffected.
        standIn = new ApiStandIn(Clock.fixed(Instant.parse("2026-12-17T10:15:30Z"), ZoneOffset.UTC));
        standIn.pointApp();
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @After
    public void stopStandIn() {
        standIn.stop();
    }

    protected static <F extends Fragment> F host(F fragment) {
        // The fragment goes into android.R.id.content of a new AppCompatActivity, and commitNow
        // runs the transaction at once. Its view therefore exists when host returns, though its
        // load may still be running.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /** Waits until every AsyncTask started so far has run, then lets the main thread catch up. */
    protected static void settle() throws InterruptedException {
        CountDownLatch drained = new CountDownLatch(1);
        // SERIAL_EXECUTOR runs tasks one at a time in submission order, so this latch task runs
        // only after every AsyncTask queued through it before. The assertion fails the test if
        // that takes more than 20 seconds.
        AsyncTask.SERIAL_EXECUTOR.execute(drained::countDown);
        assertTrue(drained.await(20, TimeUnit.SECONDS));
        // Idling the main looper then runs the onPostExecute calls and other messages that those
        // tasks posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        // Only rows laid out as child views are read, in child order, so rows scrolled out of view
        // are missing.
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }
}
