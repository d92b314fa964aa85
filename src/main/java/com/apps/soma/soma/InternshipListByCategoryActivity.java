/*
 * Shows the internships of one category in a list, with the category title in the toolbar. The
 * grouped data comes in through the intent extra "category-listing". Before the adapter is built,
 * a blank Internship is put at the front of its list. The adapter gets the whole grouped object,
 * so it sees that blank at position 0.
 */
package com.apps.soma.soma;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;

import com.apps.soma.soma.adapters.InternshipCategoryListingAdapter;
import com.apps.soma.soma.application.BaseActivity;
import com.apps.soma.soma.datasets.internship.GroupedInternship;
import com.apps.soma.soma.datasets.internship.Internship;

import java.util.ArrayList;

public class InternshipListByCategoryActivity extends BaseActivity {

    private LinearLayout fadeView;
    /**
     * Starts as an empty list; it is replaced by the category's list only when the intent carries
     * extras.
     */
    private ArrayList<Internship> internships = new ArrayList();

    private Toolbar toolbar;
    private InternshipCategoryListingAdapter adapter;
    private RecyclerView internshipRecyclerView;
    private GroupedInternship categorizedInternships;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_internships_list_by_category);

        setupviews();

        // The internship category listing
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The extra must hold a serialized GroupedInternship under this key; the cast gives
            // the screen its category title and items.
            categorizedInternships =(GroupedInternship) bundle.getSerializable("category-listing");
            internships = categorizedInternships.getList();
            // add empty item to the beginning of the list, once: a recreated screen gets back the
            // same extra, blank included
            if (internships.isEmpty() || internships.get(0).getTitle() != null) {
                internships.add(0, new Internship());
            }
            // Hands the list, now led by the blank, back to the grouped object, because the
            // adapter reads the list from there.
            categorizedInternships.setList(internships);
        }

        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // The toolbar title comes from the category info, not from any internship in the list.
            getSupportActionBar().setTitle(categorizedInternships.getCategoryInfo().getTitle());
        }

        // The adapter is given the whole grouped object, so it can reach both the category info
        // and the list with its leading blank.
        adapter = new InternshipCategoryListingAdapter(categorizedInternships);
        internshipRecyclerView.setAdapter(adapter);
    }

    private void setupviews(){
        toolbar             = findViewById(R.id.toolbar_category_listing);
        internshipRecyclerView = findViewById(R.id.internship_recycler_view);
        // Tells the RecyclerView that adapter changes do not change its own size, so it can skip a
        // full relayout on updates.
        internshipRecyclerView.setHasFixedSize(true);
        internshipRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

}
