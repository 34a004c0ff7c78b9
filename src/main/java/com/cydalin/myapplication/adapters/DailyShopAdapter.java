/*
 * Lists DailyShopModel rows in featured_provider_demo_item cards with a name, description, price
 * and background image. Each holder catches taps on its row and passes them to the static
 * mListener, along with the adapter position, the holder's item id and its view type. The
 * constructor sets the listener, so an adapter must be built before any row is tapped.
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
import com.cydalin.myapplication.model.DailyShopModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class DailyShopAdapter extends RecyclerView.Adapter<DailyShopAdapter.MyViewHolder> {

    private List<DailyShopModel> items;
    public Context context;
    /**
     * mListener is static, so the last adapter built sets it for every instance. The static holder
     * can reach mListener only because it is static.
     */
    public static MyViewHolder.OnItemFilterClickListener mListener;


    public static class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tv_name, tv_order_status, product_description, tv_amount, product_price;
        RelativeLayout relative_main;
        ImageView img_product;

        public MyViewHolder(View itemView) {
            super(itemView);
            relative_main = itemView.findViewById(R.id.relative_main);
            tv_name = itemView.findViewById(R.id.latest_doc_field_name);
            product_description = itemView.findViewById(R.id.latest_doc_field_description);
            product_price = itemView.findViewById(R.id.tv_price);
            itemView.setOnClickListener(this);
            img_product = itemView.findViewById(R.id.latest_doc_image);

        }
        @Override
        public void onClick(View view) {
            // NO_POSITION means the row is being removed or the data changed before the next
            // layout, so the tap is dropped.
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                // Unless stable ids are turned on, id is RecyclerView.NO_ID; viewType is 0 because
                // the adapter defines no view types.
                mListener.onItemClick(view, position, getItemId(), getItemViewType());
            }
        }
        public interface OnItemFilterClickListener {
            void onItemClick(View view, int position, long id, int viewType);
        }
    }


    public DailyShopAdapter(final Context context, ArrayList<DailyShopModel> items, MyViewHolder.OnItemFilterClickListener onItemFilterClickListener) {
        this.context = context;
        this.items = items;
        this.mListener = onItemFilterClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.featured_provider_demo_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final DailyShopModel item = items.get(position);
        Log.e("arras", String.valueOf(item.getModelArrayList().size()));
        holder.tv_name.setText(item.getDisplayName());
        holder.product_description.setText(item.getDisplayDescription());
        holder.product_price.setText(item.getPrice());
        // The background URL is loaded with fit(), so Picasso resizes the image to the measured
        // image view.
        String url = item.getBackground();
        Picasso.get().load(url).fit().into(holder.img_product);
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    public void removeItem(int position) {
        // Removes from the list passed in, which the caller shares, and animates the removal.
        items.remove(position);
        notifyItemRemoved(position);
    }

}
