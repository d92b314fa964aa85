/*
 * Lists one category's funds under a banner header. getItemViewType makes position 0 the header
 * and every later position a fund card, onCreateViewHolder inflates the matching layout and stores
 * the parent's context, and onBindViewHolder fills the row. The header shows the category title,
 * description and banner. Each fund card shows the fund's title, a Glide-loaded image and a
 * whole-day countdown to its closing date, and tapping a card opens FundsDetailsActivity with that
 * fund. Both kinds of row read the single GroupedFund given to the constructor.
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

import com.apps.soma.soma.FundsDetailsActivity;
import com.apps.soma.soma.MainActivity;
import com.apps.soma.soma.R;
import com.apps.soma.soma.datasets.fund.Funds;
import com.apps.soma.soma.datasets.fund.GroupedFund;
import com.apps.soma.soma.Utils.Constants;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.StringSignature;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class FundsCategoryListingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Filled in onCreateViewHolder and then read by the binding and click code for Glide and
     * startActivity.
     */
    Context context;

    GroupedFund categorizedFunds;

    public FundsCategoryListingAdapter(GroupedFund cat) {
        this.categorizedFunds = cat;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        RecyclerView.ViewHolder viewHolder = null;
        View view = null;

        context = viewGroup.getContext();

        switch (viewType) {
            case Constants.VIEW_TYPE_HEADER:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.conference_by_category_list_header, viewGroup, false);
                viewHolder = new ListViewHeaderViewHolder(view, viewGroup.getContext());
                break;

            case Constants.VIEW_TYPE_ITEM:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.conference_list_by_category_item, viewGroup, false);
                viewHolder = new ListViewItemViewHolder(view, viewGroup.getContext());
                break;

            default:
                // Only the two constants returned by getItemViewType are expected here. Any other
                // value throws at once, so the method never returns a null holder.
                throw new RuntimeException("There is no type that matches the type " + viewType + " make sure you are using the types correctly");
        }

        return viewHolder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int itemPosition) {

        // The branch is chosen by the holder's class, and the class follows the view type that
        // getItemViewType gave this position.
        if (viewHolder instanceof ListViewItemViewHolder) {
            try{
                Uri uri = Uri.parse(getItem(itemPosition).getImageUrl());

                Glide.with(context)
                        .load(uri)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .signature(new StringSignature(String.valueOf(getItem(itemPosition).getImageUrl())))
                        .into(((ListViewItemViewHolder) viewHolder).itemImage);
            }catch(Exception e) {e.printStackTrace();}

            ((ListViewItemViewHolder) viewHolder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When the card is tapped, the fund is looked up again by the position this
                    // bind received.
                    Intent fundsDetailsIntent = new Intent(context, FundsDetailsActivity.class);
                    fundsDetailsIntent.putExtra("currfund", getItem(itemPosition));
                    context.startActivity(fundsDetailsIntent);
                }
            });

            ((ListViewItemViewHolder) viewHolder).title.setText(getItem(itemPosition).getTitle());

            // days remaining until the closing date
            String closeDate = getItem(itemPosition).getClosedAt();
            Time deadlineTime = new Time(Time.getCurrentTimezone());
            // normalize rolls minute 60 into the next hour, so the target time is 07:00 local.
            int hour = 6, minute = 60, second = 0;
            Date date = new Date();
            // The quoted 'Z' is matched as a literal letter, so the timestamp is read in the
            // device's default time zone, not in UTC. Only its year, month and day are used below.
            DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            try {
                date = formatter.parse(closeDate);
            } catch (ParseException e) {
                // If parsing fails, date still holds the current time from new Date(), so the
                // countdown targets today at 07:00.
                e.printStackTrace();
            }
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            int year = calendar.get(Calendar.YEAR);
            // Calendar months are zero-based, like the month field of Time, so the value passes
            // straight into set.
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);

            // A close date already passed gives a negative count.
            deadlineTime.set(second, minute, hour, day, month, year);
            // normalize(true) recomputes the fields while ignoring the DST flag, and
            // toMillis(true) below does the same, so both instants are measured alike.
            deadlineTime.normalize(true);

            long deadlineMillis = deadlineTime.toMillis(true);
            Time today = new Time(Time.getCurrentTimezone());
            today.setToNow();
            today.normalize(true);
            long todayMillis = today.toMillis(true);

            // Division truncates toward zero. A deadline 2 days 23 hours ahead is 255600 seconds
            // and shows 2. A deadline 30 hours past is -108000 seconds and shows -1, not -2.
            long distance = deadlineMillis - todayMillis;

            long seconds = distance / 1000;
            long days = seconds / 86400;
            int displayDays = (int) days;
            ((ListViewItemViewHolder) viewHolder).daysCount.setText(displayDays + " Days Left");

        } else if (viewHolder instanceof ListViewHeaderViewHolder) {
            ((ListViewHeaderViewHolder) viewHolder).catName.setText(categorizedFunds.getCategoryInfo().getTitle());
            ((ListViewHeaderViewHolder) viewHolder).catDescription.setText(categorizedFunds.getCategoryInfo().getDescription());

            try {
                Uri uri = Uri.parse(categorizedFunds.getCategoryInfo().getImageUrl());
                Glide.with(context)
                        .load(uri)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .signature(new StringSignature(String.valueOf(categorizedFunds.getCategoryInfo().getImageUrl())))
                        .into(((ListViewHeaderViewHolder) viewHolder).banner);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    @Override
    public int getItemCount() {
        // The header row at position 0 counts within this same size.
        return categorizedFunds.getListOfFunds().size();
    }

    @Override
    public int getItemViewType(int position) {
        return isPositionHeader(position) ? Constants.VIEW_TYPE_HEADER : Constants.VIEW_TYPE_ITEM;
    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    private Funds getItem(int position) {

        return categorizedFunds.getListOfFunds().get(position);
    }

    /**
     * Holds the banner, category name and description views of the header row; the description
     * typeface is set once, when the holder is created.
     */
    class ListViewHeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView banner;
        TextView catName, catDescription;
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
        public void onClick(View v) {
            Toast.makeText(context, "The item has been clicked successfully", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Holds a fund card's views. The holder registers itself as the item's click listener, but a
     * view keeps only one listener, so the listener set in onBindViewHolder replaces it on every
     * bind.
     */
    class ListViewItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        View viewItem;
        TextView title, daysCount;
        ImageView itemImage;
        Context mContext;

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
        public void onClick(View v) {

        }
    }
}
