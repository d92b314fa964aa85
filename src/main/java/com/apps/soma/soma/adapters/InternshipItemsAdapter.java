/*
 * Feeds the horizontal list nested inside each category row with internship cards, each showing a
 * banner image, the title and the number of whole days until the closing date. onCreateViewHolder
 * inflates the card and records the context, and onBindViewHolder fills the card from the
 * internship at that position and makes a tap open InternshipDetailActivity with it.
 * getItemViewType always reports the item type, so every position is bound as a card. refreshlist
 * replaces the list and redraws all cards.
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
import java.util.List;

public class InternshipItemsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Filled in by onCreateViewHolder, which RecyclerView runs before any binding; Glide, the
     * click listener and the header holder read it.
     */
    private Context context;
    private List<Internship> items;
    private String categoryDescription;

    /**
     * The ctx argument is not stored; the context comes from the parent view in onCreateViewHolder
     * instead.
     */
    public InternshipItemsAdapter(Context ctx, List<Internship> mItems, String mCatDesc) {
        this.items = mItems;
        this.categoryDescription = mCatDesc;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        context = viewGroup.getContext();
        RecyclerView.ViewHolder vh;
        View v;
        v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.internship_list_item, viewGroup, false);
        vh = new ListViewItemViewHolder(v, viewGroup.getContext());
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int itemPosition) {
        // Captured as a final local so the click listener opens the internship bound at this
        // moment, holding the object itself rather than a position.
        final Internship currentInternship = getItem(itemPosition);
        if (viewHolder instanceof ListViewItemViewHolder) {
            final ListViewItemViewHolder holder = (ListViewItemViewHolder) viewHolder;
            holder.title.setText(currentInternship.getTitle());
            try {
                // Errors from parsing the URL or starting the load are only printed, and the row
                // is still bound; the URL string serves as the Glide cache signature.
                Uri url = Uri.parse(currentInternship.getImageUrl());
                Glide
                        .with(context)
                        .load(url)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .signature(new StringSignature(String.valueOf(currentInternship.getImageUrl())))
                        .into(holder.itemImage);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent internshipDetailIntent = new Intent(context, InternshipDetailActivity.class);
                    // Uses the same extra key as InternshipCategoryListingAdapter uses when it
                    // opens this activity.
                    internshipDetailIntent.putExtra("currint", currentInternship);
                    context.startActivity(internshipDetailIntent);
                }
            });
            // Days remaining until the closing date
            String closeDate = currentInternship.getClosedAt();

            final Time deadlineTime = new Time(Time.getCurrentTimezone());
            // normalize turns minute 60 into the next hour, so the deadline becomes 07:00:00 local
            // time on the parsed day.
            final int hour = 6;
            final int minute = 60;
            final int second = 0;
            Date convertedDeadline = new Date();
            // The 'Z' is a quoted literal, so the string is parsed in the device's default time
            // zone.
            DateFormat fmt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            try {
                convertedDeadline = fmt.parse(closeDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Calendar cal = Calendar.getInstance();
            cal.setTime(convertedDeadline);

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
            // The division truncates: 36 hours ahead is 129600 s, and 129600 / 86400 = 1, shown as
            // 1 Days Left; anything under a day, whether before or after the deadline, shows 0.
            int displayDays = (int) ((deadlineMillis - currentMillis) / 1000 / 86400);
            holder.daysCount.setText(String.valueOf(displayDays) + " Days Left");
        } else if (viewHolder instanceof ListViewHeaderViewHolder) {
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {

        // With a single view type, onCreateViewHolder can ignore viewType and always inflate the
        // card layout.
        return Constants.VIEW_TYPE_ITEM;
    }


    private Internship getItem(int position) {
        return items.get(position);
    }



    /**
     * Swaps in the new list reference and rebinds every card; the caller's list is used as is, not
     * copied.
     */
    public void refreshlist(List<Internship> articleItems) {
        this.items = null;
        this.items = articleItems;
        notifyDataSetChanged();
    }

    /**
     * Holds the views of one card; the fonts and the white tint on the icon are applied once per
     * holder rather than on every bind.
     */
    class ListViewItemViewHolder extends RecyclerView.ViewHolder {
        View viewItem;
        TextView title;
        TextView paidOrNotPaid;
        TextView daysCount;
        ImageView itemImage;
        ImageView internshipIcon;


        public ListViewItemViewHolder(View itemView, Context context) {
            super(itemView);
            viewItem = itemView;
            title = itemView.findViewById(R.id.internship_title);
            title.setTypeface(MainActivity.Roboto_Condensed);
            paidOrNotPaid = itemView.findViewById(R.id.internship_paid_or_not_paid);
            paidOrNotPaid.setTypeface(MainActivity.Avenir_Light);
            daysCount = itemView.findViewById(R.id.internship_days_left);
            daysCount.setTypeface(MainActivity.Avenir_Light);
            itemImage = itemView.findViewById(R.id.internship_banner);
            internshipIcon = itemView.findViewById(R.id.internship_icon);
            internshipIcon.setColorFilter(context.getResources().getColor(R.color.white));


        }


    }

    /**
     * As a non-static inner class it reads the adapter's context field, so it can only be built
     * after onCreateViewHolder has set that field.
     */
    class ListViewHeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView mTitle;

        public ListViewHeaderViewHolder(View itemView) {
            super(itemView);
            mTitle = itemView.findViewById(R.id.m_title);
            mTitle.setTextColor(context.getResources().getColor(R.color.black_translucent));
            mTitle.setTypeface(MainActivity.Roboto_Regular);
        }

        @Override
        public void onClick(View view) {
            Toast.makeText(context, "The item has been clicked successfully", Toast.LENGTH_LONG).show();
        }
    }
}
