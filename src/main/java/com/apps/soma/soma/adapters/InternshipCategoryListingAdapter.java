/*
 * Lists the internships of one category: position 0 is a header with the category's title,
 * description and banner, and every other position is an internship card with an image, a title
 * and the days left until it closes. getItemViewType picks the type from the position,
 * onCreateViewHolder inflates the matching layout and stores the context, and onBindViewHolder
 * fills the holder according to its class. Item data are read from the category's list through
 * getItem, and tapping a card opens InternshipDetailActivity with that Internship. The count
 * reported to RecyclerView is the size of the category's list.
 */
package com.apps.soma.soma.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.apps.soma.soma.InternshipDetailActivity;
import com.apps.soma.soma.MainActivity;
import com.apps.soma.soma.R;
import com.apps.soma.soma.datasets.internship.GroupedInternship;
import com.apps.soma.soma.datasets.internship.Internship;
import com.apps.soma.soma.Utils.Constants;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.StringSignature;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class InternshipCategoryListingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Set in onCreateViewHolder and used by Glide and the click listener in onBindViewHolder.
     */
    Context context;
    /**
     * The single category this adapter shows; its list supplies the item count and the card data,
     * and its category info supplies the header.
     */
    GroupedInternship categorizedInternship;

    public InternshipCategoryListingAdapter(GroupedInternship cat) {
        this.categorizedInternship = cat;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        context = viewGroup.getContext();
        RecyclerView.ViewHolder vh;

        View v;
        // Only the two types that getItemViewType returns are valid; any other value is treated as
        // a programming error and thrown.
        if (viewType == Constants.VIEW_TYPE_HEADER) {
            v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.conference_by_category_list_header, viewGroup, false);
            vh = new ListViewHeaderViewHolder(v, viewGroup.getContext());
        } else if (viewType == Constants.VIEW_TYPE_ITEM) {
            v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.conference_list_by_category_item, viewGroup, false);
            vh = new ListViewItemViewHolder(v, viewGroup.getContext());
        } else {
            throw new RuntimeException("There is no type that matches the type " + viewType + " make sure you are using the types correctly");
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int itemPosition) {
        if (viewHolder instanceof ListViewItemViewHolder) {

            // The bundled drawable goes in first, so the card has a picture even if parsing the
            // URL throws and the second load below never starts.
            Glide
                    .with(context)
                    .load(R.drawable.global_goals)
                    .into(((ListViewItemViewHolder) viewHolder).itemImage);
            try {
                Uri url = Uri.parse(getItem(itemPosition).getImageUrl());
                // Keyed on the URL string, so a changed image URL is fetched and cached afresh
                // rather than served from the old entry.
                Glide
                        .with(context)
                        .load(url)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .signature(new StringSignature(String.valueOf(getItem(itemPosition).getImageUrl())))
                        .into(((ListViewItemViewHolder) viewHolder).itemImage);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            ((ListViewItemViewHolder) viewHolder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent internDetailIntent = new Intent(context, InternshipDetailActivity.class);
                    // Uses the same extra key as InternshipItemsAdapter uses when it opens this
                    // activity.
                    internDetailIntent.putExtra("currint", getItem(itemPosition));
                    context.startActivity(internDetailIntent);


                }
            });

            ((ListViewItemViewHolder) viewHolder).title.setText(getItem(itemPosition).getTitle());

            // Days remaining until the closing date
            String closeDate = getItem(itemPosition).getClosedAt();
            final Time deadlineTime = new Time(Time.getCurrentTimezone());
            // normalize carries minute 60 into the hour, so the deadline is set to 07:00:00 local
            // time on the closing day.
            final int hour = 6;
            final int minute = 60;
            final int second = 0;
            Date convertedDeadline = new Date();
            // The quoted 'Z' is matched as a literal letter, so the timestamp is read in the
            // device's default time zone.
            DateFormat fmt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            try {
                convertedDeadline = fmt.parse(closeDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Calendar cal = Calendar.getInstance();
            cal.setTime(convertedDeadline);
            // Only the year, month and day are kept; the parsed time of day is dropped and
            // replaced by the fixed hour and minute above.
            final int year = cal.get(Calendar.YEAR);
            final int month = cal.get(Calendar.MONTH);
            final int day = cal.get(Calendar.DAY_OF_MONTH);
            deadlineTime.set(second, minute, hour, day, month,
                    year);
            deadlineTime.normalize(true);
            long deadlineMillis = deadlineTime.toMillis(true);
            Time nowTime = new Time(Time.getCurrentTimezone());
            nowTime.setToNow();
            nowTime.normalize(true);
            long currentMillis = nowTime.toMillis(true);
            // Integer division truncates toward zero: 2.5 days ahead is 216000000 ms, which is
            // 216000 s, and 216000 / 86400 = 2. A deadline half a day past also gives 0, and a
            // full day past gives -1.
            int displayDays = (int) ((deadlineMillis - currentMillis) / 1000 / 86400);
            ((ListViewItemViewHolder) viewHolder).daysCount.setText(String.valueOf(displayDays) + " Days Left");
        } else if (viewHolder instanceof ListViewHeaderViewHolder) {

            ((ListViewHeaderViewHolder) viewHolder).catName.setText(categorizedInternship.getCategoryInfo().getTitle());
            ((ListViewHeaderViewHolder) viewHolder).catDescription.setText(categorizedInternship.getCategoryInfo().getDescription());
            try {
                Uri url = Uri.parse(categorizedInternship.getCategoryInfo().getImageUrl());
                Glide
                        .with(context)
                        .load(url)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .signature(new StringSignature(String.valueOf(categorizedInternship.getCategoryInfo().getImageUrl())))
                        .into(((ListViewHeaderViewHolder) viewHolder).banner);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    }

    @Override
    public int getItemCount() {
        return categorizedInternship.getList().size();
    }

    @Override
    public int getItemViewType(int position) {

        // Only position 0 is the header; isPositionHeader keeps that rule in one place.
        return isPositionHeader(position) ? Constants.VIEW_TYPE_HEADER : Constants.VIEW_TYPE_ITEM;

    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    /**
     * Indexes the category's list with the adapter position unchanged, so position n shows list
     * element n.
     */
    private Internship getItem(int position) {
        return categorizedInternship.getList().get(position);
    }

    /**
     * Holds the views of one internship card; the fonts are set once when the holder is created.
     */
    private class ListViewItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        View viewItem;
        TextView title;
        ImageView itemImage;
        Context mContext;
        TextView daysCount;

        public ListViewItemViewHolder(View itemView, Context context) {
            super(itemView);
            viewItem = itemView;
            mContext = context;
            viewItem.setOnClickListener(this);
            title = itemView.findViewById(R.id.conference_title);
            title.setTypeface(MainActivity.Avenir_Light);

            daysCount = itemView.findViewById(R.id.conference_days_remain);
            daysCount.setTypeface(MainActivity.Avenir_Light);
            itemImage = itemView.findViewById(R.id.item_image);

        }

        @Override
        public void onClick(View view) {

        }

    }

    /**
     * Holds the views of the category header; only the description gets the light font here, and
     * the name keeps the layout's font.
     */
    private class ListViewHeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView banner;
        TextView catName;
        TextView catDescription;

        Context context;

        public ListViewHeaderViewHolder(View itemView, Context mContext) {
            super(itemView);
            context = mContext;
            banner = itemView.findViewById(R.id.banner_image);
            catName = itemView.findViewById(R.id.category_name);
            catDescription = itemView.findViewById(R.id.category_description);
            catDescription.setTypeface(MainActivity.Avenir_Light);
        }

        @Override
        public void onClick(View view) {
            Toast.makeText(context, "The item has been clicked successfully", Toast.LENGTH_LONG).show();
        }
    }
}
