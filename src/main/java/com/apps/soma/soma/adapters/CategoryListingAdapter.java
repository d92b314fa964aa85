/*
 * Shows one category's conferences. Position 0 is a header with the category title, description
 * and banner, and every later position is a conference row with an image, a title and a days-left
 * count. Both the item count and each row's data come from the category's conference list, indexed
 * by adapter position, so rows show list entries from index 1 on. The context saved in
 * onCreateViewHolder is what binding and the row click use to load images and to start
 * ConferenceDetailsActivity with the tapped conference.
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

import com.apps.soma.soma.ConferenceDetailsActivity;
import com.apps.soma.soma.MainActivity;
import com.apps.soma.soma.R;
import com.apps.soma.soma.datasets.conference.Conferences;
import com.apps.soma.soma.datasets.conference.GroupedConferences;
import com.apps.soma.soma.Utils.Constants;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.StringSignature;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CategoryListingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Header text and banner come from getCategoryInfo, and rows and the item count come from
     * getConferenceList.
     */
    GroupedConferences categorizedConference;
    Context context;

    public CategoryListingAdapter(GroupedConferences groupedConferences) {
        this.categorizedConference = groupedConferences;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Saved here because the constructor takes no context, and onBindViewHolder needs one for
        // Glide and for starting activities.
        this.context = parent.getContext();

        if (viewType == Constants.VIEW_TYPE_HEADER) {
            final View itemLayout = LayoutInflater.
                    from(parent.getContext())
                    .inflate(R.layout.conference_by_category_list_header, parent, false);
            return new ListViewHeaderViewHolder(itemLayout, parent.getContext());
        } else if (viewType == Constants.VIEW_TYPE_ITEM) {
            final View itemLayout = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.conference_list_by_category_item, parent, false);
            return new ListViewItemViewHolder(itemLayout, parent.getContext());
        }

        // Any view type other than the header and item constants fails fast here instead of
        // returning a null holder.
        throw new RuntimeException("There is no type that matches the type " + viewType + " make sure you are using the types correctly");
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ListViewItemViewHolder) {


            // The bundled drawable shows first, until the URL request below is aimed at the same
            // ImageView and takes over from it.
            Glide.with(context)
                    .load(R.drawable.global_goals)
                    .into(((ListViewItemViewHolder) holder).itemImage);


            try {
                // Uri.parse throws on a null URL, and the catch below logs that so the row keeps
                // the bundled image.
                Uri picUri = Uri.parse(getItem(position).getImageUrl());
                // RESULT caches the resized image, and the URL signature keys the cache, so a
                // changed URL is fetched again instead of reusing the old bitmap.
                Glide.with(context)
                        .load(picUri)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .signature(new StringSignature(String.valueOf(getItem(position).getImageUrl())))
                        .into(((ListViewItemViewHolder) holder).itemImage);
            } catch (Exception e) {
                e.printStackTrace();
            }

            ((ListViewItemViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent itemIntent = new Intent(context, ConferenceDetailsActivity.class);
                    // The listener captures the position from bind time and reads the conference
                    // again at tap time.
                    itemIntent.putExtra("currconf", getItem(position));
                    context.startActivity(itemIntent);

                }
            });

            ((ListViewItemViewHolder) holder).title.setText(getItem(position).getTitle());

            String deadLineDate = getItem(position).getCloseDate();


            //getting conference time
            Time conferenceTime = new Time(Time.getCurrentTimezone());
            Date deadline = new Date();
            // The quoted 'Z' is matched as a literal character, so the timestamp is read in the
            // device's default time zone, not as UTC.
            SimpleDateFormat curFormater = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");

            try {
                // If parsing fails, deadline keeps its new Date() value, so the countdown is taken
                // from today's date.
                deadline = curFormater.parse(deadLineDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Only the year, month and day of the deadline are used below, so its time of day is
            // dropped.
            Calendar cal = Calendar.getInstance();
            cal.setTime(deadline);

            int year = cal.get(Calendar.YEAR);
            int month = cal.get(Calendar.MONTH);
            int day = cal.get(Calendar.DAY_OF_MONTH);



            // Calendar and Time both count months from 0, so month passes straight through. Minute
            // 60 of hour 6 becomes 07:00 after the normalize call below.
            conferenceTime.set(0, 60, 6, day, month, year);

            // normalize rolls the out-of-range minute into the hour, giving the deadline day at
            // 07:00 local time.
            conferenceTime.normalize(true);
            long conferenceCloseTimeMilliSeconds = conferenceTime.toMillis(true);

            Time nowTime = new Time(Time.getCurrentTimezone());
            nowTime.setToNow();
            nowTime.normalize(true);
            long nowMilliseconds = nowTime.toMillis(true);


            // Difference in whole seconds; it is negative once 07:00 on the deadline day has
            // passed.
            long diff = (conferenceCloseTimeMilliSeconds - nowMilliseconds) / 1000;
            // Integer division truncates toward zero. For example, a deadline three days ahead at
            // 07:00 seen at 09:00 today gives 259200 − 7200 = 252000 s, and 252000 / 86400 gives 2
            // days. A deadline that failed to parse, seen any time today, gives 0.
            int displayDays = (int) (diff / (60 * 60 * 24));

            ((ListViewItemViewHolder) holder).daysCount.setText(String.valueOf(displayDays) + " Days Left");
        } else if (holder instanceof ListViewHeaderViewHolder) {

            ((ListViewHeaderViewHolder) holder).catName.setText(categorizedConference.getCategoryInfo().getTitle());
            ((ListViewHeaderViewHolder) holder).catDescription.setText(categorizedConference.getCategoryInfo().getDescription());

            // Same URL-keyed loading as the rows; a failure is logged and the banner is left as it
            // is.
            try {
                Uri picUri = Uri.parse(categorizedConference.getCategoryInfo().getImageUrl());
                Glide.with(context)
                        .load(picUri)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .signature(new StringSignature(String.valueOf(categorizedConference.getCategoryInfo().getImageUrl())))
                        .into(((ListViewHeaderViewHolder) holder).banner);
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }

    @Override
    public int getItemCount() {
        // The header is counted within this size, not added on top of it.
        return this.categorizedConference.getConferenceList().size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is a header.
        return isPositionHeader(position) ? Constants.VIEW_TYPE_HEADER : Constants.VIEW_TYPE_ITEM;
    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    private Conferences getItem(int position) {
        return categorizedConference.getConferenceList().get(position);
    }


    /**
     * Viewholder for header cell
     */
    class ListViewHeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Header views, looked up once per holder so that binding only sets their content.
         */
        TextView catName, catDescription;
        ImageView banner;
        Context context;

        public ListViewHeaderViewHolder(View itemView, Context context) {
            super(itemView);
            this.context = context;
            this.banner = itemView.findViewById(R.id.banner_image);
            this.catName = itemView.findViewById(R.id.category_name);
            this.catDescription = itemView.findViewById(R.id.category_description);
            // Typefaces are read from static fields on MainActivity, so they must be set before
            // the first holder is created.
            this.catDescription.setTypeface(MainActivity.Avenir_Light);


        }

        @Override
        public void onClick(View view) {


            Toast.makeText(context, "The item has been clicked successfully", Toast.LENGTH_LONG).show();


        }
    }

    /**
     * Viewholder for item cell
     */
    class ListViewItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView title, daysCount;
        ImageView itemImage;
        Context mContext;
        View viewItem;

        public ListViewItemViewHolder(View itemView, Context context) {
            super(itemView);

            this.viewItem = itemView;
            this.mContext = context;
            // The holder is the click listener only until onBindViewHolder sets its own listener
            // on the same item view, which replaces this one.
            this.viewItem.setOnClickListener(this);
            this.title = itemView.findViewById(R.id.conference_title);
            this.title.setTypeface(MainActivity.Avenir_Light);
            this.daysCount = itemView.findViewById(R.id.conference_days_remain);
            this.daysCount.setTypeface(MainActivity.Avenir_Light);
            this.itemImage = itemView.findViewById(R.id.item_image);
        }

        @Override
        public void onClick(View view) {
        }
    }
}
