/*
 * Binds MatchedScholarship entries to rows showing title, coverage and a days-left countdown; each
 * stage card uses one as its inner list. The countdown parses the entry's close date, rebuilds it
 * as a local Time on that calendar day, and subtracts the current time. Tapping a row opens
 * ScholarshipDetailActivity with the whole entry as extra "this_scholarship".
 */
package com.apps.soma.soma.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.apps.soma.soma.MainActivity;
import com.apps.soma.soma.R;
import com.apps.soma.soma.ScholarshipDetailActivity;
import com.apps.soma.soma.datasets.scholarship.MatchedScholarship;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ScholarshipsListAdapter extends RecyclerView.Adapter<ScholarshipsListAdapter.ViewHolder> {


    private Context context;
    /**
     * Held by reference; updateList swaps it without notifying, so the caller must trigger the
     * redraw.
     */
    List<MatchedScholarship> items;

    public ScholarshipsListAdapter(Context context, List<MatchedScholarship> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.
                from(parent.getContext()).
                inflate(R.layout.scholarship_item_list, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.scholarshipName.setText(items.get(position).getTitle());
        holder.coverage.setText(items.get(position).getCoverage());

        String closeDate = items.get(position).getCloseDate();
        Time deadlineTime = new Time(Time.getCurrentTimezone());
        Date convertedDeadline = new Date();
        // The Z is quoted, so it is matched as a literal letter and the time is read in the
        // device's default zone, not as UTC.
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        try {
            // On a parse failure convertedDeadline keeps its initial value, the current moment, so
            // the gap is under one day either way and the row shows "0 Days Left".
            convertedDeadline = formatter.parse(closeDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(convertedDeadline);
        // Calendar.MONTH is zero-based, as is Time.set's month argument, so it passes through
        // unchanged.
        int mDisplayMonth = cal.get(Calendar.MONTH);
        int mDisplayDay = cal.get(Calendar.DAY_OF_MONTH);
        // Arguments run second, minute, hour, day, month, year; minute 60 at hour 6 is carried by
        // normalize into 07:00 on the deadline day, so the time of day from the parsed string is
        // dropped.
        deadlineTime.set(0, 60, 6, mDisplayDay,
                mDisplayMonth,
                cal.get(Calendar.YEAR));
        deadlineTime.normalize(true);
        long deadlineMillis = deadlineTime.toMillis(true);
        Time nowTime = new Time(Time.getCurrentTimezone());
        nowTime.setToNow();
        nowTime.normalize(true);
        long nowMillis = nowTime.toMillis(true);
        // Milliseconds are turned into days. For example, 216,000,000 ms gives 216,000 s and then
        // 2.5, which shows as 2. A deadline already gone gives a negative count. The
        // cast truncates toward zero, so -0.5 shows as 0.
        double daysLeft = (deadlineMillis - nowMillis);
        daysLeft /= 1000;
        daysLeft /= 86400;

        holder.daysLeft.setText(String.valueOf((int)daysLeft)+ " Days Left");


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ScholarshipDetailActivity.class);
                // putExtra with an object needs MatchedScholarship to be Parcelable or
                // Serializable.
                intent.putExtra("this_scholarship", items.get(position));
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void updateList(List<MatchedScholarship> mList) {
        items = null;
        items = mList;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * Static holder that looks up its three views and sets their Roboto typefaces once per
     * inflated row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{
         TextView scholarshipName;
         TextView coverage;
         TextView daysLeft;

        public ViewHolder(View itemView) {
            super(itemView);
            scholarshipName = itemView.findViewById(R.id.sch_title);
            scholarshipName.setTypeface(MainActivity.Roboto_Light);
            coverage = itemView.findViewById(R.id.coverage);
            coverage.setTypeface(MainActivity.Roboto_Regular);
            daysLeft = itemView.findViewById(R.id.sch_days_timer);
            daysLeft.setTypeface(MainActivity.Roboto_Regular);
        }
    }
}
