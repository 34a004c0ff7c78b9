/*
 * Shows search suggestions from a Cursor, one search_suggestion_item row per record, each showing
 * the text in SearchManager's SUGGEST_COLUMN_TEXT_1 column. refill swaps in a new cursor.
 */
package com.cydalin.myapplication.adapters;

import android.app.SearchManager;
import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cursoradapter.widget.CursorAdapter;

import com.cydalin.myapplication.R;

public class SearchSuggestionAdapter extends CursorAdapter {
    public SearchSuggestionAdapter(Context context, Cursor cursor) {
        // Flags 0: no automatic requery and no content observer.
        super(context, cursor, 0);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.search_suggestion_item, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        TextView search_suggestion_item_title = view.findViewById(R.id.search_suggestion_item_title);
        // The cursor must have this column; getColumnIndex returns -1 when it is missing.
        int tagColumnIndex = cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1);
        search_suggestion_item_title.setText(cursor.getString(tagColumnIndex));
    }

    public void refill(Context context, Cursor cursor) {
        // changeCursor closes the old cursor; the context argument is not used.
        changeCursor(cursor);
    }
}
