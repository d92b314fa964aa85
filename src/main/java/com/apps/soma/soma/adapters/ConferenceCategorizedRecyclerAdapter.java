/*
 * Draws a vertical list with one row per category: a banner, a title, a description and a
 * horizontal strip of that category's conferences. Each bind builds a fresh ConferenceItemAdapter
 * over the category's own conference list and sets it on the row's nested RecyclerView. Alternate
 * rows get a different colour scheme. The view-all button starts ConferenceListByCategoryActivity
 * with the whole GroupedConferences under "category-listing". The context used for resources,
 * Glide and intents is taken from the parent in onCreateViewHolder.
 */
package com.apps.soma.soma.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.apps.soma.soma.ConferenceListByCategoryActivity;
import com.apps.soma.soma.MainActivity;
import com.apps.soma.soma.R;
import com.apps.soma.soma.datasets.conference.Conferences;
import com.apps.soma.soma.datasets.conference.GroupedConferences;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.StringSignature;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.List;

/**
 * A special Recycler Adapter that generates for each category, list of conferences in that category
 */
public class ConferenceCategorizedRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Kept by reference; refreshList replaces it and getItemCount reads its size.
     */
    private List<GroupedConferences> list;
    private Context context;

    public ConferenceCategorizedRecyclerAdapter(List<GroupedConferences> groupedConferencesList, Context context) {

        // The context argument is not stored; the context field is first set in
        // onCreateViewHolder.
        this.list = groupedConferencesList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Binding and the view-all click both depend on this field being set by the time a holder
        // exists.
        context = parent.getContext();
        //Getting the view for the inflated item
        final View itemLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.conference_category_grouped_item, parent, false);
        return new ListViewArticleWithBannerViewHolder(itemLayout, context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        //cast the viewholder to the current holder and populate the data
        //set the banner and categorical information

        ListViewArticleWithBannerViewHolder vh = (ListViewArticleWithBannerViewHolder) holder;

        //set the items in the current category
        // The category's own list goes to the nested adapter by reference.
        List<Conferences> listOfItems = list.get(position).getConferenceList();

        //create an adapter for this recyclerview to show the items in a horizontal recycler view

        ConferenceItemAdapter adapter = new ConferenceItemAdapter(context, listOfItems, list.get(position).getCategoryInfo().getDescription());

        // Setting an adapter replaces whatever a recycled holder was showing for its earlier
        // category. The layout manager set in the holder is kept.
        vh.articleWithBannerRecyclerView.setAdapter(adapter);


        // Odd positions get the grey scheme: position 1 gives 2 % 2 == 0, while position 0 gives 1
        // % 2 == 1 and takes the else branch.
        if ((position + 1) % 2 == 0) {
            vh.wrapperLayout.setBackgroundColor(context.getResources().getColor(R.color.card_separator));
            vh.mTitle.setTextColor(context.getResources().getColor(R.color.card_grid_text));
            vh.viewAllButton.setTextColor(context.getResources().getColor(R.color.card_grid_text));
            vh.bannerColor.setBackgroundColor(context.getResources().getColor(R.color.blue_grey_600));

        } else {
            // A recycled row gets the layout's own colours back.
            vh.wrapperLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
            vh.viewAllButton.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            vh.bannerColor.setBackgroundColor(context.getResources().getColor(R.color.blue_grey_700));
        }

        try {
            // A null or bad URL throws here, and the catch logs it without stopping the rest of
            // the bind.
            Uri picUri = Uri.parse(list.get(position).getCategoryInfo().getImageUrl());
            Glide.with(context)
                    .load(picUri)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .signature(new StringSignature(String.valueOf(list.get(position).getCategoryInfo().getImageUrl())))
                    .into(vh.bannerImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
        vh.categoryDescription.setText(list.get(position).getCategoryInfo().getDescription());
        vh.mTitle.setText(list.get(position).getCategoryInfo().getTitle());

        vh.viewAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent categoryIntent = new Intent(context, ConferenceListByCategoryActivity.class);
                // The position is captured at bind time, so the tap sends the category that was at
                // that index when the row was bound.
                categoryIntent.putExtra("category-listing", list.get(position));
                context.startActivity(categoryIntent);
            }
        });

    }


    @Override
    public int getItemCount() {
        return this.list.size();
    }


    public void refreshList(List<GroupedConferences> groupedConferences) {
        // The adapter takes the caller's list as it is, and notifyDataSetChanged rebinds every
        // visible category row.
        list = null;
        list = groupedConferences;
        notifyDataSetChanged();

    }


    /**
     * Viewholder for a category with its banner and horizontal list of conferences
     */

    private class ListViewArticleWithBannerViewHolder extends RecyclerView.ViewHolder {
        RecyclerView articleWithBannerRecyclerView;
        ImageView bannerImage;
        TextView categoryDescription, viewAllButton;
        TextView mTitle;
        LinearLayout wrapperLayout;
        View bannerColor;
        AVLoadingIndicatorView loader;
        Context context;

        public ListViewArticleWithBannerViewHolder(View itemView, Context context) {
            super(itemView);
            this.context = context;
            bannerImage = itemView.findViewById(R.id.banner_image);
            viewAllButton = itemView.findViewById(R.id.view_all_button);

            mTitle = itemView.findViewById(R.id.left_top_title);
            mTitle.setTypeface(MainActivity.Roboto_Regular);

            categoryDescription = itemView.findViewById(R.id.mid_title);
            categoryDescription.setTypeface(MainActivity.Roboto_Light);

            wrapperLayout = itemView.findViewById(R.id.wrapper);
            bannerColor = itemView.findViewById(R.id.banner_color);

            //setting up the recyclerview and the custom adapter
            articleWithBannerRecyclerView = itemView.findViewById(R.id.conference_list_recycler);


            // Stops the nested list from taking focus.
            this.articleWithBannerRecyclerView.setFocusable(false);
            // Built once per holder, so each category strip scrolls horizontally while its adapter
            // is swapped on every bind.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            articleWithBannerRecyclerView.setLayoutManager(linearLayoutManager);


        }
    }

}
