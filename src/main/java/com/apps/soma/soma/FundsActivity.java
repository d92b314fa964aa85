/*
 * Shows the list of funds grouped by category, fetched once from the API as a JSON string and
 * parsed with Gson into GroupedFund objects for FundsCategorizedRecyclerAdapter. While the request
 * runs, six placeholder views in fadeView pulse: onCreate starts the fade-in, and onAnimationEnd
 * restarts it each time it ends, so the pulse keeps going until fadeView is hidden.
 * getCategorizedFunds hides the placeholders and the loader in every callback path. Without a
 * network the error text replaces the placeholders, and a tap on it retries the request.
 */
package com.apps.soma.soma;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.apps.soma.soma.adapters.FundsCategorizedRecyclerAdapter;
import com.apps.soma.soma.application.BaseActivity;
import com.apps.soma.soma.datasets.fund.GroupedFund;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wang.avi.AVLoadingIndicatorView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FundsActivity extends BaseActivity implements Animation.AnimationListener {
    /**
     * The fade-in animations carry this activity as their listener; the fade-out ones are only
     * started, never listened to.
     */
    private Animation animFadeIn, animFadeOut, animFadeOutFast, animFadeInFast;
    /**
     * Placeholder views that pulse inside fadeView while data loads.
     */
    private View fade1, fade2, fade3, fade4, fade5, fade6;
    private RecyclerView recycler;
    private FundsCategorizedRecyclerAdapter adapter;
    private LinearLayout fadeView;
    private AVLoadingIndicatorView loader;
    private TextView errorText;
    ArrayList<GroupedFund> items;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.funds_activity);
        // Must run before setAnimations, which starts animations on the fade views this method
        // looks up.
        setUpViews();
        animFadeIn = AnimationUtils.loadAnimation(this, R.anim.anim_fade_in);
        // Registering the listener makes onAnimationEnd fire when this fade-in finishes, which is
        // what keeps the placeholder pulse going.
        animFadeIn.setAnimationListener(this);
        animFadeOut = AnimationUtils.loadAnimation(this, R.anim.anim_fade_out);
        animFadeInFast = AnimationUtils.loadAnimation(this, R.anim.anim_fade_in_fast);
        animFadeInFast.setAnimationListener(this);
        animFadeOutFast = AnimationUtils.loadAnimation(this, R.anim.anim_fade_out_fast);

        setAnimations();
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Placeholders are the first loading sign; the loader spinner is only shown by a retry
        // from the error text.
        loader.setVisibility(View.GONE);
        // With no network, nothing is requested here: the network message replaces the
        // placeholders, and a tap on it retries.
        if(getNetworkStatus()){
            getCategorizedFunds();
        }else{
            errorText.setVisibility(View.VISIBLE);
            fadeView.setVisibility(View.GONE);
            errorText.setText("Network Error\nCheck internet settings");
        }
        // The listener is set whatever the first network check found, so the error text shown by a
        // later failed parse also retries on tap.
        errorText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(getNetworkStatus()){
                    errorText.setVisibility(View.GONE);
                    // On retry the placeholders may already be hidden, so the spinner is the
                    // visible loading sign until a callback hides it again.
                    loader.setVisibility(View.VISIBLE);
                    getCategorizedFunds();
                }else{
                    errorText.setVisibility(View.VISIBLE);
                    fadeView.setVisibility(View.GONE);
                    loader.setVisibility(View.GONE);
                    errorText.setText("Network Error\nCheck internet settings");
                }
            }
        });
    }

    /**
     * All six views share the one animFadeIn instance, so they start and end in step.
     */
    public void setAnimations() {
        fade1.startAnimation(animFadeIn);
        fade2.startAnimation(animFadeIn);
        fade3.startAnimation(animFadeIn);
        fade4.startAnimation(animFadeIn);
        fade5.startAnimation(animFadeIn);
        fade6.startAnimation(animFadeIn);

    }

    public void setUpViews() {
        fade1 = findViewById(R.id.fade_view_1);
        fade2 = findViewById(R.id.fade_view_2);
        fade3 = findViewById(R.id.fade_view_3);
        fade4 = findViewById(R.id.fade_view_4);
        fade5 = findViewById(R.id.fade_view_5);
        fade6 = findViewById(R.id.fade_view_6);
        fadeView = findViewById(R.id.fade_view);
        loader = findViewById(R.id.avi);
        // Loader and error text start hidden; onCreate and the callbacks decide when they appear.
        loader.setVisibility(View.GONE);
        errorText = findViewById(R.id.error_text);
        errorText.setVisibility(View.GONE);
        recycler = findViewById(R.id.my_recycler_view);
        recycler.setHasFixedSize(true);
        // A vertical list; setHasFixedSize above lets the RecyclerView skip re-measuring itself
        // when the adapter's content changes.
        recycler.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    /**
     * Retrofit's enqueue runs the request off the main thread and delivers the callbacks on the
     * main thread, so they can touch views directly.
     */
    private void getCategorizedFunds() {
        Call<String> call = apiServices.getFundsWithCategories();
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    // The TypeToken keeps the generic element type, which erasure would otherwise
                    // lose, so Gson builds GroupedFund objects rather than maps.
                    Type collectionType = new TypeToken<Collection<GroupedFund>>() {}.getType();
                    Collection<GroupedFund> fundGroups = new Gson().fromJson(response.body(), collectionType);
                    // Copies the parsed collection into the items list handed to the adapter; the
                    // adapter is rebuilt on every successful fetch, including retries.
                    items = new ArrayList<GroupedFund>(fundGroups);

                    adapter = new FundsCategorizedRecyclerAdapter(items);
                    recycler.setAdapter(adapter);

                    fadeView.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                    errorText.setVisibility(View.VISIBLE);
                }
                // Runs on success and on a parse error alike, so the loading indicators never stay
                // up after a response.
                loader.setVisibility(View.GONE);
                fadeView.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // On a transport failure only the indicators are cleared; the error text keeps
                // whatever visibility it had.
                loader.setVisibility(View.GONE);
                fadeView.setVisibility(View.GONE);
            }
        });

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Each view gets animFadeOut and then animFadeIn at once; the later startAnimation
        // replaces the earlier one, so animFadeIn is what runs, and its end calls this method
        // again, keeping the loop going.
        if (animation == animFadeIn) {
            fade1.startAnimation(animFadeOut);
            fade1.startAnimation(animFadeIn);
            fade2.startAnimation(animFadeOut);
            fade2.startAnimation(animFadeIn);
            fade3.startAnimation(animFadeOut);
            fade3.startAnimation(animFadeIn);
            fade4.startAnimation(animFadeOut);
            fade4.startAnimation(animFadeIn);
            fade5.startAnimation(animFadeOut);
            fade5.startAnimation(animFadeIn);
            fade6.startAnimation(animFadeOut);
            fade6.startAnimation(animFadeIn);
        }

        // The fast fade-in ends by restarting the same normal-speed loop as above.
        if (animation == animFadeInFast) {
            fade1.startAnimation(animFadeOut);
            fade1.startAnimation(animFadeIn);
            fade2.startAnimation(animFadeOut);
            fade2.startAnimation(animFadeIn);
            fade3.startAnimation(animFadeOut);
            fade3.startAnimation(animFadeIn);
            fade4.startAnimation(animFadeOut);
            fade4.startAnimation(animFadeIn);
            fade5.startAnimation(animFadeOut);
            fade5.startAnimation(animFadeIn);
            fade6.startAnimation(animFadeOut);
            fade6.startAnimation(animFadeIn);
        }

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
