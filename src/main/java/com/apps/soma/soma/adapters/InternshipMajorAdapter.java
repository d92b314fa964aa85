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
 * Spinner adapter showing plain strings (the internship majors and durations), with the layouts
 * of InternshipFunctionAdapter.
 */
public class InternshipMajorAdapter extends ArrayAdapter<String> {

    List<String> items;
    Context act;

    public InternshipMajorAdapter(Context context, int resource, List<String> items) {
        super(context, resource, items);
        this.items = items;
        act = context;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) act.getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.internship_spinners_drop_down, null,
                true);

        TextView tvTitle = (TextView) rowView.findViewById(R.id.rowtext);
        tvTitle.setText(items.get(position));

        return rowView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) act.getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.internship_spinner_view_item, null,
                true);

        TextView tvTitle = (TextView) rowView.findViewById(R.id.rowtext);
        tvTitle.setTypeface(MainActivity.Avenir_Light);
        tvTitle.setText(items.get(position));

        return rowView;
    }
}
