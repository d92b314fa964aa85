/*
 * Picks the internship spinner layouts for the shared SpinnerAdapter; all other behaviour is
 * inherited from it.
 */
package com.apps.soma.soma.adapters;

import android.content.Context;

import com.apps.soma.soma.R;

import java.util.List;

/**
 * Spinner adapter showing plain strings (the internship majors and durations), with the layouts
 * of InternshipFunctionAdapter.
 */
public class InternshipMajorAdapter extends SpinnerAdapter {

    public InternshipMajorAdapter(Context context, int resource, List<String> items) {
        super(context, resource, items, R.layout.internship_spinner_view_item, R.layout.internship_spinners_drop_down);
    }
}
