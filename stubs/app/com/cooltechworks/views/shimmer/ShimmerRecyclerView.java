/*
 * Stand-in for the shimmer library's ShimmerRecyclerView, which no registry here serves: a plain
 * RecyclerView with the constructor that layout inflation uses, and no shimmer effect.
 */
package com.cooltechworks.views.shimmer;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class ShimmerRecyclerView extends RecyclerView {

    public ShimmerRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
