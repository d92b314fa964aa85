/*
 * Binds a list of Essays to card rows in a RecyclerView and opens ResourceDetails when a row is
 * tapped. Each row gets its category and title in the Lato regular typeface that MainActivity
 * holds statically. A tap passes the title, category and content as intent extras keyed "title",
 * "cat" and "content". refreshData swaps the whole backing list and redraws every row.
 */
package com.apps.soma.soma.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.apps.soma.soma.MainActivity;
import com.apps.soma.soma.R;
import com.apps.soma.soma.ResourceDetails;
import com.apps.soma.soma.datasets.Essays;

import java.util.List;

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * Holds the caller's list by reference, so later changes the caller makes to it show up on the
     * next bind.
     */
    List<Essays> items;

    /**
     * Used to build and start the detail intent, so it must be able to start activities.
     */
    Context context;
    static final int TYPE_HEADER = 0;
    static final int TYPE_CELL = 1;

    public RecyclerAdapter(List<Essays> contents, Context ctx) {
        items = contents;
        this.context = ctx;

    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports TYPE_CELL, so rows always use the small card layout and the
        // TYPE_HEADER branches in both switches are not reached.
        return TYPE_CELL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        View v;
        switch (viewType){
            case TYPE_HEADER:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_card_big, parent, false);
                // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is made just
                // to wrap the inflated view.
                vh = new RecyclerView.ViewHolder(v) {};
                break;
            case TYPE_CELL:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_card_small, parent, false);
                vh = new RecyclerView.ViewHolder(v) {};
                break;
        }

        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        switch (getItemViewType(position)){
            case TYPE_HEADER:
                break;
            case TYPE_CELL:
                TextView category = holder.itemView.findViewById(R.id.essay_category);
                category.setTypeface(MainActivity.Lato_Regular);
                category.setText(items.get(position).getCategory());

                TextView title = holder.itemView.findViewById(R.id.essay_title);
                title.setTypeface(MainActivity.Lato_Regular);
                title.setText(items.get(position).getTitle());
                break;
        }

        View v = holder.itemView;
        // The listener captures the position as it was at bind time and reads items only when
        // tapped, so the list must still hold that index then.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ResourceDetails.class);
                intent.putExtra("title", items.get(position).getTitle());
                intent.putExtra("cat", items.get(position).getCategory());
                intent.putExtra("content", items.get(position).getContent());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void refreshData(List<Essays> newData){
        items = null;
        items = newData;
        // No per-item change is known here, so every row is rebound against the new list.
        notifyDataSetChanged();
    }
}
