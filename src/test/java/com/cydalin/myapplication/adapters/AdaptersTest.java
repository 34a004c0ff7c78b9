/*
 * Tests two adapters on their own. The first checks SearchSuggestionAdapter's row view for a
 * one-row cursor. The second checks that ImagesAdapter gives one laid-out row per ShopImages entry
 * in a RecyclerView measured and laid out by hand.
 */
package com.cydalin.myapplication.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.SearchManager;
import android.database.MatrixCursor;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydalin.myapplication.R;
import com.cydalin.myapplication.model.ShopImages;
import com.squareup.picasso.PicassoProvider;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {

    @Test
    public void suggestionShowsTheCursorsFirstTextColumn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-row cursor with an _id column and the suggestion text column holding Renegade. The
        // test expects that text in the row's title view.
        MatrixCursor cursor = new MatrixCursor(new String[]{"_id", SearchManager.SUGGEST_COLUMN_TEXT_1});
        cursor.addRow(new Object[]{1, "Renegade"});
        SearchSuggestionAdapter adapter = new SearchSuggestionAdapter(activity, cursor);

        // With a null convertView the adapter builds a new row. The FrameLayout serves as the
        // parent for inflating the row's layout.
        TextView title = adapter.getView(0, null, new FrameLayout(activity)).findViewById(R.id.search_suggestion_item_title);

        assertEquals("Renegade", title.getText().toString());
    }

    @Test
    public void imagesAdapterShowsARowPerImage() {
        // Picasso takes its context from PicassoProvider, so the provider is set up before the
        // adapter binds rows that load images.
        Robolectric.setupContentProvider(PicassoProvider.class);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new ImagesAdapter(activity, new ArrayList<>(Arrays.asList(
                new ShopImages("file:///none/a.png"), new ShopImages("file:///none/b.png")))));

        // A RecyclerView has no child rows until it is measured and laid out; a 1080 by 1920 pass
        // leaves room for both rows.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);

        assertEquals(2, list.getChildCount());
        assertNotNull(list.getChildAt(1).findViewById(R.id.postImageView));
    }
}
