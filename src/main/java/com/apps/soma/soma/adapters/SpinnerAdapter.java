/*
 * Inflates its own layout for each string: one layout for the closed spinner and one for the
 * drop-down rows. The public constructor uses the single-text layouts, and subclasses pass others
 * through the package-private constructor.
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

import java.util.List;

/**
 * Spinner adapter showing plain strings (the payment vendors), by default with the single-text
 * layouts that SubscriptionPlanSpinnerAdapter uses for its closed view.
 */
public class SpinnerAdapter extends ArrayAdapter<String> {

    /**
     * The same list given to super, so getCount from ArrayAdapter and the positions read here
     * agree.
     */
    List<String> items;
    Context act;
    private final int viewLayout, dropDownLayout;

    public SpinnerAdapter(Context context, int resource, List<String> items) {
        this(context, resource, items, R.layout.single_text_spinner_view_item,
                R.layout.single_text_spinner_item_drop_down);
    }

    /**
     * Package-private, so only classes in this package choose layouts; both layouts must contain a
     * TextView with id rowtext.
     */
    SpinnerAdapter(Context context, int resource, List<String> items, int viewLayout, int dropDownLayout) {
        super(context, resource, items);
        this.items = items;
        act = context;
        this.viewLayout = viewLayout;
        this.dropDownLayout = dropDownLayout;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) act.getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call and convertView is not reused.
        View rowView = inflater.inflate(dropDownLayout, null);

        TextView tvTitle = rowView.findViewById(R.id.rowtext);
        tvTitle.setText(items.get(position));

        return rowView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) act.getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(viewLayout, null);

        TextView tvTitle = rowView.findViewById(R.id.rowtext);
        // Only the closed view gets this typeface; it is MainActivity's static field, null until
        // MainActivity.onCreate has run, and in that case TextView falls back to its default face.
        tvTitle.setTypeface(MainActivity.Avenir_Light);
        tvTitle.setText(items.get(position));

        return rowView;
    }
}
