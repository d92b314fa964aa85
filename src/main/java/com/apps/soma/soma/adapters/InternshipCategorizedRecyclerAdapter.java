/*
 * Shows internships grouped by category as a vertical list of rows, each row holding a banner, a
 * title, a description and its own horizontal list of that category's internships.
 * onCreateViewHolder stores the parent's context, and onBindViewHolder uses it to build a fresh
 * InternshipItemsAdapter for the nested list, pick the row colours, load the banner with Glide and
 * wire the view-all button. The button opens InternshipListByCategoryActivity with the whole
 * GroupedInternship for that row. refreshList swaps the backing list and redraws every row.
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

import com.apps.soma.soma.InternshipListByCategoryActivity;
import com.apps.soma.soma.MainActivity;
import com.apps.soma.soma.R;
import com.apps.soma.soma.datasets.internship.GroupedInternship;
import com.apps.soma.soma.datasets.internship.Internship;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.StringSignature;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

public class InternshipCategorizedRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds the caller's list itself, not a copy, so changes the caller later makes to it show up
     * on the next bind; the constructor replaces this initial empty list.
     */
    private List<GroupedInternship> list = new ArrayList<>();
    private Context context;

    public InternshipCategorizedRecyclerAdapter(List<GroupedInternship> categorized) {
        this.list = categorized;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Kept in a field because onBindViewHolder and the click listener need it; binding relies
        // on RecyclerView having created a holder first, which sets it.
        context = viewGroup.getContext();
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.conference_category_grouped_item, viewGroup, false);
        return new ListViewArticleWithBannerViewHolder(v, context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int itemPosition) {
        final ListViewArticleWithBannerViewHolder holder = (ListViewArticleWithBannerViewHolder) viewHolder;

        // A new nested adapter is built on every bind, so a recycled row never keeps the previous
        // category's items.
        List<Internship> listOfItems = list.get(itemPosition).getList();
        InternshipItemsAdapter listOfItemsAdapter;
        listOfItemsAdapter = new InternshipItemsAdapter(context, listOfItems, list.get(itemPosition).getCategoryInfo().getDescription());
        holder.articleWithBannerRecyclerView.setAdapter(listOfItemsAdapter);
        // Alternate the colours of every second category row
        if ((itemPosition + 1) % 2 == 0) {
            // Index 1 gives (1+1)%2 == 0 and takes these darker colours, while indexes 0 and 2
            // fall to the else branch, so the second, fourth and later even-numbered rows are
            // shaded.
            holder.wrapperLayout.setBackgroundColor(context.getResources().getColor(R.color.card_separator));
            holder.mTitle.setTextColor(context.getResources().getColor(R.color.card_grid_text));
            holder.viewAllButton.setTextColor(context.getResources().getColor(R.color.card_grid_text));
            holder.bannerColor.setBackgroundColor(context.getResources().getColor(R.color.blue_grey_600));
        } else {
            // A recycled row gets the layout's own colours back.
            holder.wrapperLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.viewAllButton.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            holder.bannerColor.setBackgroundColor(context.getResources().getColor(R.color.blue_grey_700));
        }
        try {
            // If parsing the URL or starting the load throws, the error is only printed and the
            // rest of the row is still bound. The URL string is the signature, so a changed URL
            // gets a new key in Glide's disk cache, which stores the transformed result.
            Uri url = Uri.parse(list.get(itemPosition).getCategoryInfo().getImageUrl());
            Glide
                    .with(context)
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .signature(new StringSignature(String.valueOf(list.get(itemPosition).getCategoryInfo().getImageUrl())))
                    .into(holder.bannerImage);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        holder.categoryDescription.setText(list.get(itemPosition).getCategoryInfo().getDescription());
        holder.mTitle.setText(list.get(itemPosition).getCategoryInfo().getTitle());
        // A new listener replaces the old one on each bind, so a recycled button opens the
        // category now shown in that row.
        holder.viewAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // putExtra accepts a GroupedInternship only through its Serializable or Parcelable
                // overload, so that type must stay one of those.
                Intent categoryListingIntent = new Intent(context, InternshipListByCategoryActivity.class);
                // The key must match what InternshipListByCategoryActivity reads.
                categoryListingIntent.putExtra("category-listing", list.get(itemPosition));
                context.startActivity(categoryListingIntent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Points the adapter at the new list and asks RecyclerView to rebind all rows at once rather
     * than reporting item-level changes.
     */
    public void refreshList(List<GroupedInternship> items) {
        this.list = null;
        this.list = items;
        notifyDataSetChanged();
    }
    /**
     * Caches the views of one category row; the fonts and the horizontal layout manager for the
     * nested list are set once here, not on every bind.
     */
    private class ListViewArticleWithBannerViewHolder extends RecyclerView.ViewHolder {
        TextView categoryDescription;
        View bannerColor;
        RecyclerView articleWithBannerRecyclerView;

        LinearLayout wrapperLayout;
        ImageView bannerImage;
        TextView mTitle;
        TextView viewAllButton;
        Context context;
        AVLoadingIndicatorView loader;


        public ListViewArticleWithBannerViewHolder(View itemView, Context mContext) {
            super(itemView);
            context = mContext;

            bannerImage = itemView.findViewById(R.id.banner_image);
            viewAllButton = itemView.findViewById(R.id.view_all_button);
            mTitle = itemView.findViewById(R.id.left_top_title);
            mTitle.setTypeface(MainActivity.Roboto_Regular);

            categoryDescription = itemView.findViewById(R.id.mid_title);
            categoryDescription.setTypeface(MainActivity.Roboto_Light);
            wrapperLayout = itemView.findViewById(R.id.wrapper);
            bannerColor = itemView.findViewById(R.id.banner_color);

            // The nested list scrolls sideways, with one card for each internship in the category.
            articleWithBannerRecyclerView = itemView.findViewById(R.id.conference_list_recycler);
            articleWithBannerRecyclerView.setFocusable(false);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            articleWithBannerRecyclerView.setLayoutManager(layoutManager);
        }
    }


}
