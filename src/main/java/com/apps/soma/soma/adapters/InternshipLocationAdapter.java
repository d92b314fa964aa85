/*
 * Supplies rows for a spinner of internship locations, each showing a location's name. getView
 * builds the row shown while the spinner is closed, in the light font, and getDropDownView builds
 * each row of the open list from its own layout.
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
import com.apps.soma.soma.datasets.internship.InternshipLocation;

import java.util.List;

public class InternshipLocationAdapter extends ArrayAdapter<InternshipLocation> {

    List<InternshipLocation> items;
    Context act;

    public InternshipLocationAdapter(Context context, int resource, List<InternshipLocation> items) {
        super(context, resource, items);
        this.items = items;
        act = context;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Every call inflates a new row without reusing convertView; since the root is null, the
        // attach flag does nothing, and the inflated row is returned.
        LayoutInflater inflater = (LayoutInflater) act.getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View rowView = inflater.inflate(R.layout.internship_spinners_drop_down, null,
                true);

        TextView tvTitle = rowView.findViewById(R.id.rowtext);


        // position refers to the same list given to the ArrayAdapter superclass.
        tvTitle.setText(items.get(position).getLocationName());


        return rowView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) act.getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.internship_spinner_view_item, null,
                true);

        TextView tvTitle = rowView.findViewById(R.id.rowtext);
        // The light font is applied only to the closed row; the open list's rows use their
        // layout's font.
        tvTitle.setTypeface(MainActivity.Avenir_Light);

        tvTitle.setText(items.get(position).getLocationName());

        return rowView;
    }
}
