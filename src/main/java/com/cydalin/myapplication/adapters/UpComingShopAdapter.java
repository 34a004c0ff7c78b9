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
 * Shows DailyShopModel cards and filters them by display name. Tapping a card opens
 * AllItemsDetailActivity for that item.
 */
public class UpComingShopAdapter  extends RecyclerView.Adapter<UpComingShopAdapter.MyViewHolder> implements Filterable {


    List<DailyShopModel> mFilteredList2;
    private List<DailyShopModel> items;
    private final List<DailyShopModel> allItems;

    /**
     * Each adapter keeps the context that it was built with. The click handler starts the activity
     * with it.
     */
    public Context context;



    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                String charString = constraint.toString();

                // An empty query publishes every item again.
                if (charString.isEmpty()) {
                    mFilteredList2 = allItems;
                } else {
                    ArrayList<String>filter_list=new ArrayList<>();
                    ArrayList<DailyShopModel> filteredList = new ArrayList<>();
                    int index=0;
                    for (DailyShopModel mFilteredLists : allItems) {
                        index=index+1;
                        // Only the display name is compared. Both it and the query are lowercased.
                        if (mFilteredLists.getDisplayName().toLowerCase().contains(charString.toLowerCase()))
                        {

                            filteredList.add(mFilteredLists);
                            filter_list.add(String.valueOf(allItems.get(index-1)));

                        }
                    }
                    mFilteredList2 = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = mFilteredList2;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The published list replaces items, so getItemCount, binding and removeItem all
                // work on the filtered list from here on.
                items= (ArrayList<DailyShopModel>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    public UpComingShopAdapter(Context context, ArrayList<DailyShopModel> items) {
        this.context = context;
        this.items = items;
        this.allItems = items;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.featured_provider_demo_item, viewGroup, false);
        return new MyViewHolder(itemView);
    }
    // binds the data from the List (cards) to the layout
    @Override
    public void onBindViewHolder(MyViewHolder viewHolder, int i) {
        final DailyShopModel postItems = items.get(i);

        Log.e("arras",String.valueOf(postItems.getModelArrayList().size()));
        viewHolder.tv_name.setText(postItems.getDisplayName());
        viewHolder.product_description.setText(postItems.getDisplayDescription());
        viewHolder.product_price.setText(postItems.getPrice());


        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AllItemsDetailActivity.class);
                // Starting an activity from a context that is not an Activity requires
                // FLAG_ACTIVITY_NEW_TASK. The adapter's context may be such a context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // "id" and "type" carry the item id and its emote type to AllItemsDetailActivity.
                intent.putExtra("id",postItems.getId());
                intent.putExtra("type",postItems.getEmotetype());
                Log.d("shop888",String.valueOf(postItems.getModelArrayList().size()));
                context.startActivity(intent);

            }
        });


        // fit() sizes the image to the ImageView's measured bounds, so Picasso waits for layout
        // before it decodes.
        Picasso.get().load(postItems.getBackground()).fit().into(viewHolder.img_product);

    }

    // return the item list size
    @Override
    public int getItemCount() {
        return items.size();
    }

    // remove an item from the list and refresh view
    public void removeItem(int position) {
        // position must be a valid index in items. notifyItemRemoved refreshes only that row and
        // the rows shifted after it.
        items.remove(position);
        notifyItemRemoved(position);
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name,product_description,product_price,tv_order_status,tv_amount;
        ImageView img_product;
        RelativeLayout relative_main;
        public MyViewHolder(View view) {
            super(view);
            relative_main=view.findViewById(R.id.relative_main);
            tv_name = view.findViewById(R.id.latest_doc_field_name);
            product_description = view.findViewById(R.id.latest_doc_field_description);
            product_price = view.findViewById(R.id.tv_price);
            img_product = view.findViewById(R.id.latest_doc_image);

        }
    }
}
