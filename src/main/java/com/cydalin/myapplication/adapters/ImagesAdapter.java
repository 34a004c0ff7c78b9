/*
 * Shows each ShopImages entry by loading its featured URL with Picasso into the postImageView of
 * an all_items card; no text is bound.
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
import com.cydalin.myapplication.model.ShopImages;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ImagesAdapter extends RecyclerView.Adapter<ImagesAdapter.MyViewHolder> {

    private List<ShopImages> items;
    public Context context;


    public ImagesAdapter(final Context context, ArrayList<ShopImages> items) {
        this.context = context;
        this.items = items;
    }


    public static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_name, tv_order_status, product_description, tv_amount, product_price;
        RelativeLayout relative_main;
        ImageView img_product;

        public MyViewHolder(View itemView) {
            super(itemView);
            // The holder looks up only the image view; its other fields stay null.
            img_product = itemView.findViewById(R.id.postImageView);


        }

    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.all_items, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final ShopImages image = items.get(position);
        Log.e("opo", image.getFeatured());
        // Without fit(), the image is fetched at its own size and scaled by the view.
        Picasso.get().load(image.getFeatured()).into(holder.img_product);
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    public void removeItem(int position) {
        // Removes from the caller's list itself, so the caller sees the change too.
        items.remove(position);
        notifyItemRemoved(position);
    }

}
