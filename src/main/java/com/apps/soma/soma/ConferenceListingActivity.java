/*
 * Fetches conferences grouped by category from the web API and shows one row per group. While the
 * call runs, six placeholder views pulse through fade animations whose end events restart one
 * another; the response callback installs ConferenceCategorizedRecyclerAdapter and hides the
 * placeholder. When getNetworkStatus reports no connection, or the response has no body, a message
 * is shown instead. Tapping the message retries the fetch once the network check passes.
 */
package com.apps.soma.soma;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.apps.soma.soma.adapters.ConferenceCategorizedRecyclerAdapter;
import com.apps.soma.soma.application.BaseActivity;
import com.apps.soma.soma.datasets.conference.GroupedConferences;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class ConferenceListingActivity extends BaseActivity implements Animation.AnimationListener {

    private RecyclerView recyclerView;
    private ConferenceCategorizedRecyclerAdapter adapter;
    /**
     * Placeholder bars inside fadeView; the odd ones use the fast animations and the even ones the
     * slow.
     */
    private View fade1, fade2, fade3, fade4, fade5, fade6;
    private Animation animFadeIn, animFadeOut, animFadeInFast, animFadeOutFast;
    private LinearLayout fadeView;
    private List<GroupedConferences> conferencesCategories = new ArrayList<>();
    private Dialog dialog;
    AVLoadingIndicatorView loader;
    TextView errorMessage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conference);
        setupviews();
        final Toolbar mActionBarToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mActionBarToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        animFadeIn = AnimationUtils.loadAnimation(this, R.anim.anim_fade_in);
        // Only the two fade-in animations get this listener, so only their end triggers
        // onAnimationEnd; the fade-outs run without callbacks.
        animFadeIn.setAnimationListener(this);
        animFadeOut = AnimationUtils.loadAnimation(this, R.anim.anim_fade_out);
        animFadeInFast = AnimationUtils.loadAnimation(this, R.anim.anim_fade_in_fast);
        animFadeInFast.setAnimationListener(this);
        animFadeOutFast = AnimationUtils.loadAnimation(this, R.anim.anim_fade_out_fast);
        // Starts the pulsing before the network check so the placeholder animates while the
        // request is in flight.
        setAnimations();

        if (getNetworkStatus()){
            callConferences();

        }else{

            errorMessage.setText("Network Error!\nTap to retry");
            loader.setVisibility(View.GONE);
            errorMessage.setVisibility(View.VISIBLE);

        }

        errorMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // With no network the tap does nothing and the message stays; otherwise the
                // spinner replaces it and a new request starts.
                if (getNetworkStatus()){
                    errorMessage.setVisibility(View.GONE);
                    loader.setVisibility(View.VISIBLE);
                    callConferences();
                }

            }
        });



    }

    private void setAnimations() {
        fade1.startAnimation(animFadeInFast);
        fade2.startAnimation(animFadeIn);
        fade3.startAnimation(animFadeInFast);
        fade4.startAnimation(animFadeIn);
        fade5.startAnimation(animFadeInFast);
        fade6.startAnimation(animFadeIn);
    }

    private void callConferences(){

        // apiServices comes from BaseActivity; enqueue runs the request off the main thread, and
        // Retrofit delivers the callbacks back on the main thread.
        Call<List<GroupedConferences>> call = apiServices.getConferencesWithCategories();

        call.enqueue(new retrofit2.Callback<List<GroupedConferences>>(){
            @Override
            public void onResponse(Call<List<GroupedConferences>> call, Response<List<GroupedConferences>> response) {

                if (response.body() != null){
                    Log.d("SOAP", response.body().toString());
                    try {
                        // The body replaces the list wholesale and a fresh adapter is created for
                        // each response, so a retry does not append to earlier data.
                        conferencesCategories = response.body();
                        adapter = new ConferenceCategorizedRecyclerAdapter(conferencesCategories, ConferenceListingActivity.this);
                        recyclerView.setAdapter(adapter);
                        fadeView.setVisibility(View.GONE);
                    }catch (Exception e){
                        fadeView.setVisibility(View.GONE);
                        e.printStackTrace();
                        errorMessage.setVisibility(View.VISIBLE);
                    }
                }else{
                    errorMessage.setText("Something went wrong\nTry again later.");
                    errorMessage.setVisibility(View.VISIBLE);
                }

                // Runs after either branch, so the placeholder is hidden whenever a response
                // arrives, even one without a body.
                fadeView.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<List<GroupedConferences>> call, Throwable t) {
                Log.d("SOAP", String.valueOf(t.getMessage()));
                fadeView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Binds the views and hides the error text, so the loader and placeholder are all the user
     * sees at first.
     */
    public void setupviews(){

        fade1 = findViewById(R.id.fade_view_1);
        fade2 = findViewById(R.id.fade_view_2);
        fade3 = findViewById(R.id.fade_view_3);
        fade4 = findViewById(R.id.fade_view_4);
        fade5 = findViewById(R.id.fade_view_5);
        fade6 = findViewById(R.id.fade_view_6);
        fadeView = findViewById(R.id.fade_view);

        recyclerView = findViewById(R.id.conference_recycler_view);
        recyclerView.setHasFixedSize(true);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        loader = findViewById(R.id.avi);
        errorMessage = findViewById(R.id.error_message);
        errorMessage.setVisibility(View.GONE);

    }

    @Override
    public void onAnimationEnd(Animation animation){
        if (animation == animFadeIn) {
            fade1.startAnimation(animFadeOut);
            fade1.startAnimation(animFadeInFast);
            fade2.startAnimation(animFadeOutFast);
            fade2.startAnimation(animFadeIn);
            fade3.startAnimation(animFadeOut);
            fade3.startAnimation(animFadeInFast);
            fade4.startAnimation(animFadeOutFast);
            fade4.startAnimation(animFadeIn);
            fade5.startAnimation(animFadeOut);
            fade5.startAnimation(animFadeInFast);
            fade6.startAnimation(animFadeOutFast);
            fade6.startAnimation(animFadeIn);
        }
        // The fast fade-in ending does the same restart, so either listener keeps the cycle alive.
        if (animation == animFadeInFast) {
            fade1.startAnimation(animFadeOut);
            fade1.startAnimation(animFadeInFast);
            fade2.startAnimation(animFadeOutFast);
            fade2.startAnimation(animFadeIn);
            fade3.startAnimation(animFadeOut);
            fade3.startAnimation(animFadeInFast);
            fade4.startAnimation(animFadeOutFast);
            fade4.startAnimation(animFadeIn);
            fade5.startAnimation(animFadeOut);
            fade5.startAnimation(animFadeInFast);
            fade6.startAnimation(animFadeOutFast);
            fade6.startAnimation(animFadeIn);
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }


}
