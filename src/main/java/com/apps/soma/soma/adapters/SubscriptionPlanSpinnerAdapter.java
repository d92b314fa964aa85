/*
 * Feeds subscription Plans to a Spinner: the closed spinner shows one line with the plan name and
 * price, and each drop-down row shows price and name in separate text views. Both view methods
 * inflate a new row on every call from the application context and do not reuse convertView. The
 * adapter keeps its own items reference, which getCount and both view methods read, and
 * updateItems swaps it and redraws.
 */
package com.apps.soma.soma.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.apps.soma.soma.MainActivity;
import com.apps.soma.soma.R;
import com.apps.soma.soma.datasets.Plan;

import java.util.ArrayList;
import java.util.List;

public class SubscriptionPlanSpinnerAdapter extends ArrayAdapter<Plan> {


    ArrayList<Plan> items = new ArrayList<>();
    List<String> planPrices;
    Context act;

    public SubscriptionPlanSpinnerAdapter(Context context, int resource,
                                          ArrayList<Plan> mItems) {
        super(context, resource, mItems);
        this.items = mItems;
        this.act = context;

    }


    @Override
    public View getDropDownView(int position, View convertView,
                                ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) act.getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View rowView = inflater.inflate(R.layout.subscription_plan_items_drop_down,
                null);

        TextView planPriceText = rowView.findViewById(R.id.amount);
        planPriceText.setTypeface(MainActivity.Avenir_Light);
        // Concatenating an empty string makes a String, so setText treats the price as text
        // whatever its numeric type.
        planPriceText.setText(items.get(position).getSubscriptionPrice() + "");

        TextView tvTitle = rowView.findViewById(R.id.rowtext);

        tvTitle.setText(items.get(position).getName());

        return rowView;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) act.getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View rowView = inflater.inflate(R.layout.single_text_spinner_view_item,
                null);

        TextView tvTitle = rowView.findViewById(R.id.rowtext);
        tvTitle.setTypeface(MainActivity.Avenir_Light);
        // A plan named "Monthly" priced 500 shows as "Monthly 500".
        tvTitle.setText(items.get(position).getName() + " " + items.get(position).getSubscriptionPrice());

        return rowView;

    }

    @Override
    public int getCount() {
        // Counts the items field, so after updateItems the spinner reports the new list's size.
        return items.size();
    }

    public void updateItems(ArrayList<Plan> newItems){
        items = null;
        items = newItems;
        notifyDataSetChanged();
    }
}
