/*
 * The runner of the README's start command: the host's part of running the app here, where
 * Robolectric stands for the device. It starts the stand-in server on the real clock, points the app
 * at it, creates Picasso's provider as a device does from the manifest, launches the activity that
 * the manifest names as the launcher, lets each tab load and prints what the tabs show. It holds no
 * app logic. Surefire runs it only when asked by name (-Dtest=AppHost).
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cydalin.myapplication.R;
import com.google.android.material.tabs.TabLayout;
import com.squareup.picasso.PicassoProvider;

import java.time.Clock;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class AppHost {

    @Test
    public void start() throws Exception {
        ApiStandIn standIn = new ApiStandIn(Clock.systemUTC());
        standIn.pointApp();
        Robolectric.setupContentProvider(PicassoProvider.class);
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        AppCompatActivity home = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(AppCompatActivity.class), launch).setup().get();

        TabLayout tabs = home.findViewById(R.id.tabs);
        ViewPager pager = home.findViewById(R.id.pager);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            pager.setCurrentItem(i, false);
            loadsFinish();
            View page = home.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + i).getView();
            TextView timer = page.findViewById(R.id.tv_timer);
            System.out.println("== " + tabs.getTabAt(i).getText() + (timer == null ? "" : " (resets in " + timer.getText() + ")"));
            RecyclerView list = page.findViewById(R.id.orders_recyclerview);
            for (int row = 0; row < list.getChildCount(); row++) {
                View card = list.getChildAt(row);
                System.out.println("   " + ((TextView) card.findViewById(R.id.latest_doc_field_name)).getText()
                        + "  " + ((TextView) card.findViewById(R.id.tv_price)).getText());
            }
        }
        standIn.stop();
    }

    /** Waits for the AsyncTasks started so far, then runs what they handed to the main thread. */
    private static void loadsFinish() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        done.await();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
