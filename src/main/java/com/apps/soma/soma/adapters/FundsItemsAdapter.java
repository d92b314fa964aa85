/*
 * Backs the horizontal strip of funds inside a category row. It draws each fund as a card with its
 * title, image, maximum amount and a whole-day countdown to its closing date. getItemViewType
 * always returns the item type and onCreateViewHolder always builds a ListViewItemViewHolder,
 * taking the shared context from the parent view. Tapping a card opens FundsDetailsActivity with
 * that fund, priceWithDecimal formats the amount, and refreshlist swaps the fund list and redraws.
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

import com.apps.soma.soma.FundsDetailsActivity;
import com.apps.soma.soma.MainActivity;
import com.apps.soma.soma.R;
import com.apps.soma.soma.datasets.fund.Funds;
import com.apps.soma.soma.Utils.Constants;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.StringSignature;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class FundsItemsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Funds> items;
    private Context context;
    /**
     * Category text passed in by the parent adapter; only the header branch of onBindViewHolder
     * reads it.
     */
    private String categoryDescription;

    public FundsItemsAdapter(List<Funds> mItems, String mCatDesc){
        items = mItems;
        categoryDescription = mCatDesc;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View view = null;
        context = viewGroup.getContext();

        view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.conference_list_item, viewGroup, false);

        RecyclerView.ViewHolder viewHolder = new ListViewItemViewHolder(view, viewGroup.getContext());

        return viewHolder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Fetched once into a final local so the click listener captures it and opens the fund
        // this card was bound with.
        final Funds currentFund = getItem(position);

        if (viewHolder instanceof ListViewItemViewHolder) {

            ((ListViewItemViewHolder) viewHolder).title.setText(currentFund.getTitle());

            try{
                Uri uri = Uri.parse(currentFund.getImageUrl());
                Glide.with(context)
                        .load(uri)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .signature(new StringSignature(String.valueOf(currentFund.getImageUrl())))
                        .into(((ListViewItemViewHolder) viewHolder).itemImage);
            }catch (Exception e){
                e.printStackTrace();
            }

            ((ListViewItemViewHolder) viewHolder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent fundDetailsIntent = new Intent(context, FundsDetailsActivity.class);
                    fundDetailsIntent.putExtra("currfund", currentFund);
                    context.startActivity(fundDetailsIntent);
                }
            });
            // Text is the currency type, a space and the formatted maximum amount, so a maximum of
            // "1500" shows as the currency type followed by 1,500.00. A missing amount or a
            // non-numeric string throws, the exception is printed, and setText is not reached.
            try {
                ((ListViewItemViewHolder) viewHolder).amount.setText(currentFund.getAmount().getCurrencyType() + " " + priceWithDecimal(Double.parseDouble(currentFund.getAmount().getMaximumAmount())));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // days remaining until the closing date
            String closeDate = currentFund.getClosedAt();
            Time deadlineTime = new Time(Time.getCurrentTimezone());
            // normalize turns minute 60 into 07:00 local. Passed dates give negative counts.
            int hour = 6, minute = 60, second = 0;
            Date date = new Date();
            // The quoted 'Z' is a literal, so the timestamp is parsed in the default time zone;
            // only its date part is used.
            DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            try {
                date = formatter.parse(closeDate);
            } catch (ParseException e) {
                // On failure, date keeps the current time, so the countdown falls back to today at
                // 07:00.
                e.printStackTrace();
            }
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);

            deadlineTime.set(second, minute, hour, day, month, year);
            deadlineTime.normalize(true);

            long deadlineMillis = deadlineTime.toMillis(true);
            Time today = new Time(Time.getCurrentTimezone());
            today.setToNow();
            today.normalize(true);
            long todayMillis = today.toMillis(true);

            // Truncating division again applies: a deadline 0.9 days ahead is 77760 seconds and
            // shows 0 Days Left.
            long distance = deadlineMillis - todayMillis;

            long seconds = distance / 1000;
            long days = seconds / 86400;
            int displayDays = (int) days;
            ((ListViewItemViewHolder) viewHolder).daysLeft.setText(displayDays + " Days Left");
        } else if (viewHolder instanceof ListViewHeaderViewHolder) {
            ((ListViewHeaderViewHolder) viewHolder).mTitle.setText(categoryDescription);
        }

    }

    @Override
    public int getItemCount(){
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position is a fund card; no header type is ever produced here.
        return Constants.VIEW_TYPE_ITEM;
    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    private Funds getItem(int position) {
        return items.get(position);
    }

    class ListViewHeaderViewHolder extends RecyclerView.ViewHolder {

        TextView mTitle;

        public ListViewHeaderViewHolder(View itemView) {
            super(itemView);

            mTitle = itemView.findViewById(R.id.m_title);
            mTitle.setTextColor(context.getResources().getColor(R.color.black_translucent));
            mTitle.setTypeface(MainActivity.Avenir_Light);

        }
    }



    class ListViewItemViewHolder extends RecyclerView.ViewHolder {
        View viewItem;
        TextView title, subTitle, amount, daysLeft;
        ImageView itemImage, conferenceIcon;

        /**
         * Typefaces and the white icon tint are applied once per holder, so a bind changes only
         * text, the image and the listener.
         */
        public ListViewItemViewHolder(View itemView, Context context) {
            super(itemView);

            viewItem = itemView;

            title = itemView.findViewById(R.id.sermon_title);
            title.setTypeface(MainActivity.Avenir_Light);
            amount = itemView.findViewById(R.id.amount);
            amount.setTypeface(MainActivity.Roboto_Condensed);
            daysLeft = itemView.findViewById(R.id.days_left);
            daysLeft.setTypeface(MainActivity.Roboto_Condensed);
            itemImage = itemView.findViewById(R.id.conference_banner);
            conferenceIcon = itemView.findViewById(R.id.conference_icon);
            conferenceIcon.setColorFilter(context.getResources().getColor(R.color.white));
        }
    }

    /**
     * Groups digits in threes and always prints two decimals, using the default locale's symbols:
     * 1234567.5 gives 1,234,567.50 in an English locale. The integer part has no 0, so 0.5 gives
     * .50.
     */
    public static String priceWithDecimal (Double price) {
        DecimalFormat formatter = new DecimalFormat("###,###,###.00");
        return formatter.format(price);
    }

    /**
     * Replaces the list reference rather than copying it, then redraws every card.
     */
    public void refreshlist(List<Funds> articleItems) {
        items = null;
        items = articleItems;
        notifyDataSetChanged();
    }

}
