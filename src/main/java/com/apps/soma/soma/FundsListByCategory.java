/*
 * Lists the funds of one category, received as a serialized GroupedFund under the key
 * "category-listing". It makes sure the list begins with a blank Funds entry, writes the list back
 * into the GroupedFund and hands the whole object to FundsCategoryListingAdapter. The toolbar
 * title is the category's title. No network call is made; the data comes entirely from the intent.
 */
package com.apps.soma.soma;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import com.apps.soma.soma.adapters.FundsCategoryListingAdapter;
import com.apps.soma.soma.datasets.fund.Funds;
import com.apps.soma.soma.datasets.fund.GroupedFund;

import java.util.ArrayList;

public class FundsListByCategory extends AppCompatActivity {

    private RecyclerView fundsRecyclerView;
    private FundsCategoryListingAdapter adapter;
    private Toolbar toolbar;
    private LinearLayout faderView;
    private GroupedFund categorizedFunds;
    /**
     * Replaced by the category's own list when the extra is present.
     */
    private ArrayList<Funds> funds = new ArrayList<Funds>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conference_list_by_category);
        setupviews();

        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            categorizedFunds = (GroupedFund)bundle.getSerializable("category-listing");
            funds = categorizedFunds.getListOfFunds();
            // A blank Funds is inserted at index 0, so real funds start at position 1. The adapter
            // receives the list with this blank first entry. A recreated screen gets back the same
            // extra, blank included, so the blank goes in only once.
            Funds empty = new Funds();
            // Example: titled funds [F1, F2] become [blank, F1, F2], while [blank, F1] already
            // starts with a null title and stays as it is.
            if (funds.isEmpty() || funds.get(0).getTitle() != null) {
                funds.add(0, empty);
            }
            // Writes the padded list back, so the GroupedFund handed to the adapter holds it with
            // the blank first entry.
            categorizedFunds.setListOfFunds(funds);
        }

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(categorizedFunds.getCategoryInfo().getTitle());
        }

        // The adapter gets the whole GroupedFund, category info and padded fund list together.
        adapter = new FundsCategoryListingAdapter(categorizedFunds);
        fundsRecyclerView.setAdapter(adapter);


    }
    private void setupviews(){
        faderView = findViewById(R.id.fade_view);
        // The loading placeholder is hidden at once, since the data arrives ready in the intent.
        faderView.setVisibility(View.GONE);

        toolbar = findViewById(R.id.toolbar_category_listing);

        fundsRecyclerView = findViewById(R.id.conference_recycler_view);
        fundsRecyclerView.setHasFixedSize(true);
        fundsRecyclerView.setLayoutManager(new LinearLayoutManager(this));

    }
}
