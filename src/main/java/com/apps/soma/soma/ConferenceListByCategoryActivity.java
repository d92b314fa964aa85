/*
 * Lists the conferences of one category, received as the "category-listing" extra. onCreate reads
 * the GroupedConferences, makes sure a blank entry sits at the front of its list, sets the toolbar
 * title from the category info and hands the whole group to CategoryListingAdapter.
 */
package com.apps.soma.soma;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import com.apps.soma.soma.adapters.CategoryListingAdapter;
import com.apps.soma.soma.datasets.conference.Conferences;
import com.apps.soma.soma.datasets.conference.GroupedConferences;

import java.util.ArrayList;

public class ConferenceListByCategoryActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private RecyclerView conferenceRecyclerView;
    private LinearLayout fadeView;
    private GroupedConferences categorizedConference;
    private CategoryListingAdapter adapter;
    private ArrayList<Conferences> conferences = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conference_list_by_category);
        setupviews();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            // The intent is expected to carry this extra, since the title and adapter below both
            // use the object read here.
            categorizedConference = (GroupedConferences) bundle.getSerializable("category-listing");
            conferences = categorizedConference.getConferenceList();
            // Inserts an empty Conferences at index 0. The adapter then sees n+1 entries, with the
            // real ones from index 1. setConferenceList writes the longer list back so the adapter
            // receives it. A recreated screen gets back the same extra, blank included, so the
            // blank goes in only once.
            if (conferences.isEmpty() || conferences.get(0).getTitle() != null) {
                conferences.add(0,new Conferences());
            }
            categorizedConference.setConferenceList(conferences);

        }

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null){

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // The title comes from the category info, not from any single conference.
            getSupportActionBar().setTitle(categorizedConference.getCategoryInfo().getTitle());

        }
        // The adapter gets the whole group, blank first entry included, not the bare list.
        adapter = new CategoryListingAdapter(categorizedConference);
        conferenceRecyclerView.setAdapter(adapter);

    }

    /**
     * Binds the toolbar and list and hides the loading placeholder at once, because the data
     * arrives with the intent and nothing is fetched.
     */
    private void setupviews(){

        fadeView = findViewById(R.id.fade_view);
        fadeView.setVisibility(View.GONE);
        toolbar = findViewById(R.id.toolbar_category_listing);
        conferenceRecyclerView = findViewById(R.id.conference_recycler_view);
        conferenceRecyclerView.setHasFixedSize(true);
        conferenceRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }
}
