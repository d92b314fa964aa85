/*
 * Fills the horizontal strip of conference cards inside a category row: a title, a banner loaded
 * by Glide, the days left until the close date, and the fund type from the conference's cost.
 * Every position is an item. A tap on a card starts ConferenceDetailsActivity with that conference
 * under "currconf". The context used for Glide and intents is taken from the parent in
 * onCreateViewHolder, not from the constructor.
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
import com.apps.soma.soma.Utils.Constants;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.StringSignature;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ConferenceItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference; getItemCount and getItem read it directly, and refreshlist replaces it.
     */
    private List<Conferences> items;
    private Context context;
    private String categoryDescription;

    public ConferenceItemAdapter(Context context, List<Conferences> items, String desc) {

        // The context argument is not kept; the field is set in onCreateViewHolder.
        this.items = items;
        this.categoryDescription = desc;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        //Getting the view for the inflated item
        final View itemLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.conference_list_item, parent, false);
        return new ListViewItemViewHolder(itemLayout, parent.getContext());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Fetched before the holder check, so the position must be a valid index into items.
        final Conferences cItem = getItem(position);
        if (holder instanceof ListViewItemViewHolder) {
            ListViewItemViewHolder vh = (ListViewItemViewHolder) holder;
            vh.title.setText(cItem.getTitle());

            try {
                // A null URL makes Uri.parse throw, and the catch logs it and leaves the image
                // view unchanged.
                Uri picUri = Uri.parse(cItem.getImageUrl());
                Glide.with(context)
                        .load(picUri)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .signature(new StringSignature(String.valueOf(cItem.getImageUrl())))
                        .into(vh.itemImage);
            } catch (Exception e) {
                e.printStackTrace();
            }


            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent conferenceDetailsIntent = new Intent(context, ConferenceDetailsActivity.class);
                    // The final cItem is captured, so a tap sends the conference bound to this
                    // card even if the list changes later.
                    conferenceDetailsIntent.putExtra("currconf", cItem);
                    context.startActivity(conferenceDetailsIntent);
                }
            });

            String deadLineDate = cItem.getCloseDate();


            //getting conference time
            Time conferenceTime = new Time(Time.getCurrentTimezone());
            Date deadline = new Date();
            // The 'Z' is a quoted literal, so the time is read in the device's default zone.
            SimpleDateFormat curFormater = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");

            try {
                // On a ParseException, deadline stays at the current time and the count below
                // comes out as 0.
                deadline = curFormater.parse(deadLineDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            Calendar cal = Calendar.getInstance();
            cal.setTime(deadline);

            int year = cal.get(Calendar.YEAR);
            int month = cal.get(Calendar.MONTH);
            int day = cal.get(Calendar.DAY_OF_MONTH);

            // Arguments are second, minute, hour, day, month, year. Month is 0-based in both
            // Calendar and Time, and minute 60 of hour 6 normalizes to 07:00.
            conferenceTime.set(0, 60, 6, day, month, year);

            conferenceTime.normalize(true);
            long conferenceCloseTimeMilliSeconds = conferenceTime.toMillis(true);

            Time nowTime = new Time(Time.getCurrentTimezone());
            nowTime.setToNow();
            nowTime.normalize(true);
            long nowMilliseconds = nowTime.toMillis(true);


            long diff = (conferenceCloseTimeMilliSeconds - nowMilliseconds) / 1000;
            // Truncates toward zero. For example, a deadline two days ahead at 07:00 seen at 10:00
            // gives 172800 − 10800 = 162000 s, and 162000 / 86400 gives 1.
            int displayDays = (int) (diff / (60 * 60 * 24));

            vh.daysCount.setText(String.valueOf(displayDays) + " Days Left");
            // getCost() must return an object, since getFundType is called on it.
            vh.amount.setText(cItem.getCost().getFundType());
        } else if (holder instanceof ListViewHeaderViewHolder) {
            //NOTE this holder would never be used
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position is bound as an item card.
        return Constants.VIEW_TYPE_ITEM;
    }

    private Conferences getItem(int p) {
        return items.get(p);
    }

    public void refreshlist(List<Conferences> articleItems) {
        this.items = null;
        this.items = articleItems;
        notifyDataSetChanged();
    }


    /**
     * Viewholder for header cell
     */
    class ListViewHeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView mTitle;

        /**
         * The constructor reads the adapter's context field, so that field must be set before one
         * is built.
         */
        public ListViewHeaderViewHolder(View itemView) {
            super(itemView);

            mTitle = itemView.findViewById(R.id.m_title);
            mTitle.setTextColor(context.getResources().getColor(R.color.black_translucent));
            mTitle.setTypeface(MainActivity.Roboto_Regular);


        }

        @Override
        public void onClick(View v) {


            Toast.makeText(context, "The item has been clicked successfully", Toast.LENGTH_LONG).show();


        }
    }

    /**
     * Viewholder for item cell, laid out by conference_list_item
     */
    class ListViewItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView title, amount, daysCount;
        ImageView itemImage, conferenceIcon;
        View viewItem;

        public ListViewItemViewHolder(View itemView, Context cContext) {
            super(itemView);

            this.viewItem = itemView;

            // This listener is replaced when onBindViewHolder sets its own listener on the same
            // item view.
            this.viewItem.setOnClickListener(this);

            //do viewholder initializations
            title = itemView.findViewById(R.id.sermon_title);
            title.setTypeface(MainActivity.Roboto_Condensed);

            amount = itemView.findViewById(R.id.amount);
            amount.setTypeface(MainActivity.Avenir_Light);

            daysCount = itemView.findViewById(R.id.days_left);
            daysCount.setTypeface(MainActivity.Avenir_Light);

            itemImage = itemView.findViewById(R.id.conference_banner);
            conferenceIcon = itemView.findViewById(R.id.conference_icon);
            // Tints the icon white with a colour filter, using the context passed in by
            // onCreateViewHolder.
            conferenceIcon.setColorFilter(cContext.getResources().getColor(R.color.white));
        }

        @Override
        public void onClick(View view) {
            getItem(getLayoutPosition());
        }
    }

}
