/*
 * Shows the scholarship stages matched to the logged-in user in a RecyclerView. onCreate binds the
 * views through setUpView. If a user is logged in, it builds the adapter with the user's
 * subscription status and requests matched scholarships through Retrofit. The callback fills the
 * shared stages list and hands it to the adapter. If the response is null, empty or failed, it
 * hides the loading indicator and shows the empty-state view instead. When the subscription
 * fragment reports a new subscription, onUserSubscribed switches the adapter's view type and
 * re-sends the stages and the current status.
 */
package com.apps.soma.soma;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.apps.soma.soma.adapters.ScholarshipRecyclerAdapter;
import com.apps.soma.soma.application.BaseActivity;
import com.apps.soma.soma.datasets.MatchedScholarshipStages;
import com.apps.soma.soma.datasets.ScholarshipModal;
import com.apps.soma.soma.datasets.scholarship.ScholarshipResponse;
import com.apps.soma.soma.datasets.scholarship.ScholarshipStage;
import com.apps.soma.soma.fragment.SubscribeFragment;
import com.bumptech.glide.Glide;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * ScholarshipListActivity:
 * Lists the scholarships matched to the logged-in user
 */

public class ScholarshipListActivity extends BaseActivity implements SubscribeFragment.userSubscription{

    private final  static String TAG = "ScholarshipListActivity";

    private RecyclerView.LayoutManager mLayoutManager;
    private RelativeLayout emptyWrap;
    private List<ScholarshipModal> mScholarships = new ArrayList<>();
    /**
     * Starts empty and is handed to the adapter at construction, before any data has arrived.
     */
    private List<ScholarshipStage> scholarshipStages = new ArrayList<>();
    /**
     * Gathers the received stages and is passed to the adapter again in onUserSubscribed, so it
     * must keep the last loaded data.
     */
    private ArrayList<ScholarshipStage> stages = new ArrayList<>();
    private FragmentManager fm;
    private List<MatchedScholarshipStages> matchedScholarshipStages;
    private RecyclerView mRecyclerView;
    private AVLoadingIndicatorView loadingIndicatorView;
    private ImageView emptyStateImage;
    private TextView messageText;
    private ScholarshipRecyclerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scholarship_list);
        // Must run before the login check, because both branches use emptyWrap,
        // loadingIndicatorView and messageText.
        setUpView();
        fm = getSupportFragmentManager();
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The adapter and the request exist only on this branch. Any later use of adapter depends
        // on a user having been logged in here.
        if(getLoggedInUser() != null ) {
            matchedScholarshipStages = new ArrayList<>();
            adapter = new ScholarshipRecyclerAdapter(this, scholarshipStages, loggedInUser.getSubscriptionPlan().isStatus());
            mRecyclerView.setAdapter(adapter);
            mRecyclerView.setHasFixedSize(true);
            mLayoutManager = new LinearLayoutManager(this);
            mRecyclerView.setLayoutManager(mLayoutManager);
            // The current user object is sent to the server, and the result arrives later in the
            // callback below, so onCreate returns with the loading indicator still showing.
            Call<ScholarshipResponse> matchedScholarshipsCall = apiServices.getMatchedScholarships(getCurrentUserObject());
            matchedScholarshipsCall.enqueue(new Callback<ScholarshipResponse>() {
                @Override
                public void onResponse(Call<ScholarshipResponse> call, Response<ScholarshipResponse> response) {
                    // A missing body falls through to the same empty-state handling as an empty
                    // list.
                    if(response != null && response.body() != null) {
                        ScholarshipResponse scholarshipResponse = response.body();
                        ArrayList<ScholarshipStage> receivedStages = scholarshipResponse.getScholarshipStages();
                        // Each stage is inserted at a rising index while the source is walked
                        // backwards, which reverses the order. Received [A,B,C] gives C at 0, B at
                        // 1, A at 2, so the list is [C,B,A].
                        int insertAt = 0;
                        if(receivedStages.size() > 0) {
                            // add the received stages in reverse order
                            for (int i = receivedStages.size() - 1; i >= 0; i--) {
                                stages.add(insertAt, receivedStages.get(i));
                                insertAt++;
                            }
                            // The adapter is handed the list and then told to redraw, so the rows
                            // appear.
                            adapter.updateList(stages);
                            adapter.notifyDataSetChanged();
                            loadingIndicatorView.setVisibility(View.GONE);
                        }else{
                            loadingIndicatorView.setVisibility(View.GONE);
                            emptyWrap.setVisibility(View.VISIBLE);
                        }
                    } else {
                        loadingIndicatorView.setVisibility(View.GONE);
                        emptyWrap.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailure(Call<ScholarshipResponse> call, Throwable t) {
                    // Network or parsing errors land here and are shown the same way as an empty
                    // result.
                    Log.d(TAG,"result error user is " + t.getMessage());
                    loadingIndicatorView.setVisibility(View.GONE);
                    emptyWrap.setVisibility(View.VISIBLE);
                }
            });
        }else{
            // Without a user no request is made. The empty view instead shows a login message.
            emptyWrap.setVisibility(View.VISIBLE);
            loadingIndicatorView.setVisibility(View.GONE);
            messageText.setText("You must be logged in to view Scholarships");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Looks up the views and loads the empty-state image with Glide. It hides the empty wrapper so
     * that only the loading indicator shows until a result arrives.
     */
    public void setUpView(){
        messageText = findViewById(R.id.message_text);
        messageText.setTypeface(MainActivity.Avenir_Light);
        emptyStateImage = findViewById(R.id.empty_state_image);
        Glide.with(this).load(R.drawable.ic_empty_state).into(emptyStateImage);
        emptyWrap = findViewById(R.id.empty_message_wrap);
        emptyWrap.setVisibility(View.GONE);
        loadingIndicatorView = findViewById(R.id.load_animation);
        mRecyclerView = findViewById(R.id.my_recycler_view);

    }

    /**
     * Called through SubscribeFragment.userSubscription. It resends the stored stages and the
     * subscription status read again from loggedInUser, so the rows reflect the new plan.
     */
    @Override
    public void onUserSubscribed() {
            Log.d("DEVTAG","On the implemented method to refresh the data..");
            adapter.changeViewType();
            adapter.notifyDataSetChanged();
            adapter.updateList(stages);
            adapter.userIsSubscribed(loggedInUser.getSubscriptionPlan().isStatus());
    }
}
