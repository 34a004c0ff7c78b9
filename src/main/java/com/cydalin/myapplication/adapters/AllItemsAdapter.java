/*
 * Binds DailyShopModel rows to all_items cards with a name, price and background image, and a tap
 * opens AllItemsDetailActivity with that row's id and emote type. items is the list being shown
 * and allItems is the list that filters search. Both start as the very same list given to the
 * constructor. So until a non-empty filter result is published, removeItem also removes the row
 * from allItems, and later filters no longer see it.
 */
package com.cydalin.myapplication.adapters;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydalin.myapplication.AllItemsDetailActivity;
import com.cydalin.myapplication.R;
import com.cydalin.myapplication.model.DailyShopModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists DailyShopModel rows and filters them by display name. Each filter runs over every row the
 * adapter was given, and publishing a result replaces the shown items.
 */
public class AllItemsAdapter extends RecyclerView.Adapter<AllItemsAdapter.MyViewHolder> implements Filterable {

    private List<DailyShopModel> items;
    /**
     * Never reassigned, so every filter searches the list passed to the constructor.
     */
    private final List<DailyShopModel> allItems;
    /**
     * Each adapter keeps the context that it was built with, and starts activities from it.
     */
    public Context context;

    public AllItemsAdapter(final Context context, ArrayList<DailyShopModel> items) {
        this.context = context;
        this.items = items;
        this.allItems = items;
    }

    /**
     * Holds the last filter result. performFiltering writes it and returns it inside
     * FilterResults, and publishResults reads the returned value rather than this field.
     */
    List<DailyShopModel> mFilteredList2;

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                String Key = constraint.toString();
                // An empty key shows every row again.
                if (Key.isEmpty()) {
                    mFilteredList2 = allItems;
                } else {

                    ArrayList<DailyShopModel> lstFiltered = new ArrayList<>();
                    ArrayList<String> listt = new ArrayList<>();
                    // i counts the rows already visited, so allItems.get(i - 1) is the row being
                    // tested; listt collects the string forms of matching rows beside lstFiltered.
                    int i = 0;
                    for (DailyShopModel row : allItems) {

                        i++;
                        // Both the name and the key are lowercased, so "Sh" and "sh" match "Shop".
                        if (row.getDisplayName().toLowerCase().contains(Key.toLowerCase())) {
                            lstFiltered.add(row);
                            listt.add(String.valueOf(allItems.get(i - 1)));
                        }
                    }

                    mFilteredList2 = lstFiltered;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = mFilteredList2;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The cast holds because both possible values, the constructor's ArrayList and
                // lstFiltered, are ArrayLists.
                items = (ArrayList<DailyShopModel>) results.values;
                notifyDataSetChanged();
            }
        };
    }


    public static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_name, tv_order_status, product_description, tv_amount, product_price;
        RelativeLayout relative_main;
        ImageView img_product;

        public MyViewHolder(View itemView) {
            super(itemView);
            relative_main = itemView.findViewById(R.id.relative_main);
            tv_name = itemView.findViewById(R.id.latest_doc_field_name);
            product_price = itemView.findViewById(R.id.tv_price);
            img_product = itemView.findViewById(R.id.latest_doc_image);
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.all_items, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The listener made here captures this row, so a tap sends the row that was last bound to
        // the holder.
        DailyShopModel postItems = items.get(position);
        Log.e("arras", String.valueOf(postItems.getModelArrayList().size()));
        holder.tv_name.setText(postItems.getDisplayName());
        holder.product_price.setText(postItems.getPrice());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, AllItemsDetailActivity.class);
                // Starting an activity from a context that is not an Activity requires a new task,
                // so this flag lets any context be used.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("id", postItems.getId());
                intent.putExtra("type", postItems.getEmotetype());
                Log.d("shop888", "" + postItems.getModelArrayList().size());
                context.startActivity(intent);
            }
        });
        String url = postItems.getBackground();
        // fit() waits until the ImageView is measured and then resizes the image to its bounds.
        Picasso.get().load(url).fit().into(holder.img_product);
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * position indexes items, the list being shown, and must lie within it.
     */
    public void removeItem(int position) {
        items.remove(position);
        // notify the item removed by position
        // to perform recycler view delete animations
        notifyItemRemoved(position);
    }

}
