/*
 * Lists frequently asked questions, one card per entry showing its question title and its answer
 * content, both in the Lato typeface. Every position reports the cell type, so onCreateViewHolder
 * inflates faq_item and onBindViewHolder fills both text views from the entry at that index.
 * refreshData swaps the list and asks the RecyclerView to rebind.
 */
package com.apps.soma.soma.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.apps.soma.soma.MainActivity;
import com.apps.soma.soma.R;
import com.apps.soma.soma.datasets.FAQObject;

import java.util.List;

public class FAQAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference; getItemCount calls size() on it, so it must be non-null before layout.
     */
    List<FAQObject> contents;
    Context context;
    static final int TYPE_HEADER = 0;
    static final int TYPE_CELL = 1;

    public FAQAdapter(List<FAQObject> contents, Context context) {
        this.contents = contents;
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {

        // Every position is a cell, regardless of index.
        return TYPE_CELL;
    }

    @Override
    public int getItemCount() {
        return contents.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Left null for any view type other than the two constants.
        RecyclerView.ViewHolder vh = null;
        switch (viewType) {
            case TYPE_HEADER:
                View vhHeader = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_card_big, parent, false);
                vh = new RecyclerView.ViewHolder(vhHeader){};
                break;
            case TYPE_CELL:
                final View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.faq_item, parent, false);
                vh = new RecyclerView.ViewHolder(itemLayoutView){};
                break;
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Worked out again from the position so that the case matches the holder inflated for it.
        int type = getItemViewType(position);
        // get references to relevant views
        View v = holder.itemView;
        switch (type) {
            case TYPE_CELL:
                // Looked up on every bind because the anonymous holder keeps no view fields.
                TextView titleTextView = v.findViewById(R.id.question_title);
                titleTextView.setTypeface(MainActivity.Lato_Regular);
                titleTextView.setText(contents.get(position).getTitle());

                TextView textView = v.findViewById(R.id.faq_content);
                textView.setTypeface(MainActivity.Lato_Regular);
                textView.setText(contents.get(position).getContent());
                break;
        }
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


            }
        });
    }

    /**
     * Notifies the adapter that there have been new changes in data set.
     *
     * @param contents It is the new content that should be displayed in the list
     */
    public void refreshData(List<FAQObject> contents) {
        // Keeps the caller's list, and notifyDataSetChanged rebinds every visible row against it.
        this.contents = null;
        this.contents = contents;
        notifyDataSetChanged();
    }
}
