/*
 * Shows fund categories as vertical rows, each with a banner, a title, a description, a nested
 * horizontal list of that category's funds and a view-all link. onCreateViewHolder inflates one
 * row layout and stores the parent's context. onBindViewHolder uses that context for colours,
 * Glide image loading and starting activities. Each bind hands the group's funds and category
 * description to a new FundsItemsAdapter on the nested list and picks the row colours by position.
 * The view-all link opens FundsListByCategory with the whole group, and refreshList swaps in a new
 * group list.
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

import com.apps.soma.soma.FundsListByCategory;
import com.apps.soma.soma.MainActivity;
import com.apps.soma.soma.R;
import com.apps.soma.soma.datasets.fund.Funds;
import com.apps.soma.soma.datasets.fund.GroupedFund;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.StringSignature;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

public class FundsCategorizedRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * One row per element. This is the caller's list, held by reference rather than copied.
     */
    private ArrayList<GroupedFund> list;
    /**
     * Set in onCreateViewHolder, which RecyclerView always runs before binding a holder, so the
     * bind and click code can rely on it.
     */
    private Context context;

    public FundsCategorizedRecyclerAdapter(ArrayList<GroupedFund> items) {
        list = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View view = null;
        context = viewGroup.getContext();

        view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.funds_category_grouped_items, viewGroup, false);

        RecyclerView.ViewHolder viewHolder = new ListViewArticleWithBannerViewHolder(view, context);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int itemPosition) {
        ListViewArticleWithBannerViewHolder articlesViewHolder = (ListViewArticleWithBannerViewHolder) viewHolder;
        List<Funds> articleItems = list.get(itemPosition).getListOfFunds();

        // A new nested adapter is built on every bind, so a recycled row shows only the funds of
        // the group it is now bound to.
        FundsItemsAdapter fundsItemsAdapter = new FundsItemsAdapter(articleItems, list.get(itemPosition).getCategoryInfo().getDescription());
        articlesViewHolder.articleWithBannerRecyclerView.setAdapter(fundsItemsAdapter);

        // every second row gets the highlighted colour scheme
        if(((itemPosition+1)%2 ==0)){
            // Positions are zero-based, so positions 1, 3 and 5 make itemPosition+1 even and take
            // the orange scheme; positions 0, 2 and 4 take the else branch.
            articlesViewHolder.wrapperLayout.setBackgroundColor(context.getResources().getColor(R.color.deep_orange_300));
            articlesViewHolder.mTitle.setTextColor(context.getResources().getColor(R.color.white));
            articlesViewHolder.viewAllButton.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            // A recycled row gets the layout's own colours back.
            articlesViewHolder.wrapperLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
            articlesViewHolder.mTitle.setTextColor(context.getResources().getColor(R.color.card_grid_text));
            articlesViewHolder.viewAllButton.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        }

        articlesViewHolder.categoryDescription.setText(list.get(itemPosition).getCategoryInfo().getDescription());
        articlesViewHolder.mTitle.setText(list.get(itemPosition).getCategoryInfo().getTitle());

        try {
            // Any exception from parsing the URL or starting the load is printed, and binding goes
            // on with the view-all listener.
            Uri uri = Uri.parse(list.get(itemPosition).getCategoryInfo().getImageUrl());
            // The signature is the URL string, so Glide's cached transformed result
            // (DiskCacheStrategy.RESULT) is keyed to that exact URL.
            Glide.with(context)
                    .load(uri)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .signature(new StringSignature(String.valueOf(list.get(itemPosition).getCategoryInfo().getImageUrl())))
                    .into(articlesViewHolder.bannerImage);
        } catch (Exception e) {
            e.printStackTrace();
        }

        articlesViewHolder.viewAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The group is looked up by the bind-time position when tapped. GroupedFund must
                // be Parcelable or Serializable for putExtra to accept it.
                Intent categoryListingIntent = new Intent(context, FundsListByCategory.class);
                // The intent carries the whole GroupedFund under "category-listing".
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
     * notifyDataSetChanged rebinds every visible row, and each rebind builds a new nested
     * FundsItemsAdapter.
     */
    public void refreshList(ArrayList<GroupedFund> items) {
        list = null;
        list = items;
        notifyDataSetChanged();
    }

    /**
     * Typefaces and the horizontal layout manager are set once per holder, so a bind changes only
     * text, colours, the image and the nested adapter.
     */
    private class ListViewArticleWithBannerViewHolder extends  RecyclerView.ViewHolder{

        TextView mTitle, categoryDescription, viewAllButton;
        ImageView  bannerImage;
        RecyclerView articleWithBannerRecyclerView;
        LinearLayout wrapperLayout;
        AVLoadingIndicatorView loader;
        Context context;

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

            articleWithBannerRecyclerView = itemView.findViewById(R.id.funds_list_recycler);
            articleWithBannerRecyclerView.setFocusable(false);
            // Each holder needs its own layout manager, because RecyclerView rejects a manager
            // that is already attached to another list.
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
            mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            articleWithBannerRecyclerView.setLayoutManager(mLayoutManager);
        }
    }

}
