/*
 * Shows each ItemModel's full_background image with Picasso in the img view of activity_slding1,
 * the same layout that ShopDetailActivity uses for its image pages. The list passed in is kept as
 * it is, not copied, so removeItem changes the caller's list as well.
 */
package com.cydalin.myapplication.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydalin.myapplication.R;
import com.cydalin.myapplication.model.ItemModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ItemsAdapter extends RecyclerView.Adapter<ItemsAdapter.MyViewHolder> {

    private List<ItemModel> items;
    public Context context;


    public ItemsAdapter(final Context context, ArrayList<ItemModel> items) {
        this.context = context;
        this.items = items;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_name, tv_order_status, product_description, tv_amount, product_price;
        RelativeLayout relative_main;
        ImageView img_product;

        public MyViewHolder(View itemView) {
            super(itemView);
            img_product = itemView.findViewById(R.id.img);
        }

    }


    @Override
    public ItemsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row is a full activity_slding1 page, laid out side by side by the caller's
        // horizontal manager.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_slding1, parent, false);
        return new ItemsAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ItemsAdapter.MyViewHolder holder, int position) {
        final ItemModel item = items.get(position);
        // Logs the featured URL, but the image loaded below is full_background.
        Log.e("opo", item.getFeatured());
        Picasso.get().load(item.getFull_background()).into(holder.img_product);
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    public void removeItem(int position) {
        items.remove(position);
        notifyItemRemoved(position);
    }

}
