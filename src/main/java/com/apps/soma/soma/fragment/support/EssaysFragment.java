/*
 * Fetches essays from the API and shows them in a RecyclerView. onViewCreated binds the views,
 * builds a Retrofit client that returns the raw body as a String, starts a repeating fade on three
 * loader rows, hooks an empty list to a RecyclerAdapter, and enqueues the request. On a response,
 * Gson's tree parser walks the JSON array and builds an Essays object per element, appending each
 * to the list the adapter already holds before asking it to redraw. Both callbacks hide the
 * loader, and any failure or parse error swaps the list for the error panel with a message.
 */
package com.apps.soma.soma.fragment.support;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.apps.soma.soma.AppConstants;
import com.apps.soma.soma.R;
import com.apps.soma.soma.adapters.RecyclerAdapter;
import com.apps.soma.soma.api.SomaAPI;
import com.apps.soma.soma.datasets.Essays;
import com.github.florent37.materialviewpager.header.MaterialViewPagerHeaderDecorator;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Implements AnimationListener so the end of its own fade-in can restart the loader pulse.
 */
public class EssaysFragment extends Fragment implements Animation.AnimationListener {

    //Animation
    private Animation animFadeIn;
    private Animation animFadeOut;
    /**
     * Wraps the three loader rows and is hidden once the request completes or fails.
     */
    private LinearLayout loaderWrapper;
    private LinearLayout loaderOne;
    private LinearLayout loaderTwo;
    private LinearLayout loaderThree;

    /**
     * Shared by reference with mAdapter, so appends made in the callback show up once the adapter
     * is notified.
     */
    List<Essays> essaysList;

    static final boolean GRID_LAYOUT = false;
    private static final int ITEM_COUNT = 7;
    private SomaAPI apiServices;
    private RecyclerView mRecyclerView;
    private RecyclerAdapter mAdapter;
    private Retrofit retrofit;
    private RelativeLayout networkErrorLayout;
    private TextView message;

    public EssaysFragment() {
    }

    public static EssaysFragment newInstance(){
        return new EssaysFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false; the fragment manager attaches the returned view itself.
        View rootView = inflater.inflate(R.layout.fragment_essay, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Bind views and set up the RecyclerView
        setUpViews(view);

        // Scalars must come before Gson. Retrofit picks the first converter factory that can
        // handle String, and that gives the unparsed body text used below.
        retrofit = new Retrofit.Builder()
                .baseUrl(AppConstants.BASE_URL)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        //Initialize API Services
        apiServices = retrofit.create(SomaAPI.class);
        // Creating the call sends nothing; the request is sent only by enqueue.
        Call<String> callEssays = apiServices.getEssaysList();

        //Animations
        animFadeIn = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_fade_in);
        // Registering the listener lets onAnimationEnd fire after each fade-in, which keeps the
        // loop going.
        animFadeIn.setAnimationListener(this);
        animFadeOut = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_fade_out);
        setAnimations();

        essaysList = new ArrayList<>();

        // Adds top spacing so the first essay is not covered by the MaterialViewPager header.
        mRecyclerView.addItemDecoration(new MaterialViewPagerHeaderDecorator());
        mAdapter = new RecyclerAdapter(essaysList, getActivity());
        mRecyclerView.setAdapter(mAdapter);

        // Asynchronous. Retrofit on Android calls back on the main thread, so the views can be
        // updated directly here.
        callEssays.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Reached for every HTTP response, so the list is shown and the loader hidden
                // before parsing; the catch below reverses this on error.
                mRecyclerView.setVisibility(View.VISIBLE);
                networkErrorLayout.setVisibility(View.GONE);
                loaderWrapper.setVisibility(View.GONE);
                try{
                    JsonParser parser = new JsonParser();
                    // getAsJsonArray throws if the top level is not an array, so such bodies go to
                    // the catch.
                    JsonElement jsonData = parser.parse(response.body());
                    JsonArray jsonArray = jsonData.getAsJsonArray();
                    int arraySize = jsonArray.size();
                    for (int n = 0; n < arraySize; n++) {
                        // The cast throws ClassCastException for an element that is not an object.
                        // A missing key makes get return null, and getAsString then throws; the
                        // catch handles both.
                        JsonObject object = (JsonObject) jsonArray.get(n);
                        String title = object.get("title").getAsString();
                        String content = object.get("content").getAsString();
                        String category = object.get("category").getAsString();
                        String createdAt = object.get("created_at").getAsString();
                        // For an element
                        // {"title":"A","content":"B","category":"C","created_at":"D"}, the essay
                        // gets title A, content B, category C, and D in both date fields.
                        String updatedAt = object.get("created_at").getAsString();

                        //Initialize Object of Essay Class And Fill in Data
                        Essays essay  = new Essays();
                        essay.setTitle(title);
                        essay.setCategory(category);
                        essay.setContent(content);
                        essay.setCreatedAt(createdAt);
                        essay.setUpdatedAt(updatedAt);

                        //Add to the List
                        essaysList.add(essay);
                    }

                    // The adapter receives the same list it already references, then redraws every
                    // row.
                    mAdapter.refreshData(essaysList);
                    mAdapter.notifyDataSetChanged();

                } catch (Exception e) {
                    e.printStackTrace();
                    mRecyclerView.setVisibility(View.GONE);
                    networkErrorLayout.setVisibility(View.VISIBLE);
                    message.setText("Error Occured");
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                mRecyclerView.setVisibility(View.GONE);
                networkErrorLayout.setVisibility(View.VISIBLE);
                loaderWrapper.setVisibility(View.GONE);
                message.setText(t.getMessage());
            }
        });
    }

    /**
     * Three views share one Animation object, so their fade-in starts and ends together.
     */
    public void setAnimations(){
        //Animation
        loaderOne.startAnimation(animFadeIn);
        loaderTwo.startAnimation(animFadeIn);
        loaderThree.startAnimation(animFadeIn);
    }

    /**
     * Must run before anything else in onViewCreated, since later steps and both callbacks read
     * the fields assigned here. The list uses a vertical LinearLayoutManager, and setHasFixedSize
     * tells RecyclerView that content changes do not resize it.
     */
    private void setUpViews(View v){
        loaderWrapper = v.findViewById(R.id.loader_wrapper);
        loaderOne = v.findViewById(R.id.loader_one);
        loaderTwo = v.findViewById(R.id.loader_two);
        loaderThree = v.findViewById(R.id.loader_three);
        mRecyclerView = v.findViewById(R.id.essay_recyclerView);
        RecyclerView.LayoutManager layoutManager;

        layoutManager = new LinearLayoutManager(getActivity());

        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);

        //Initialize #Error Layout Views
        networkErrorLayout = v.findViewById(R.id.no_internet_message_layout);
        message = v.findViewById(R.id.no_internet_message);
        // The list starts visible and the error panel hidden; the callbacks switch these when the
        // request settles.
        mRecyclerView.setVisibility(View.VISIBLE);
        networkErrorLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationStart(Animation animation) { }

    @Override
    public void onAnimationEnd(Animation animation) {
        if(animation == animFadeIn) {
            loaderOne.startAnimation(animFadeOut);
            loaderOne.startAnimation(animFadeIn);
            loaderTwo.startAnimation(animFadeOut);
            loaderTwo.startAnimation(animFadeIn);
            loaderThree.startAnimation(animFadeOut);
            loaderThree.startAnimation(animFadeIn);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) { }
}
