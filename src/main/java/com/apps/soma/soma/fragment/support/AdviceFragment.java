/*
 * Fetches advice entries from the API and lists them in a RecyclerView. onViewCreated binds the
 * views, builds a Retrofit client, starts a looping fade on three loader rows, wires an empty list
 * to an AdvicesAdapter and enqueues the request. The callback parses the raw JSON array body into
 * Advices objects, appends them to that shared list and refreshes the adapter. The callbacks then
 * switch visibility between the loader, the list and the error panel, and a failure or parse error
 * puts a message in the error panel.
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
import com.apps.soma.soma.adapters.AdvicesAdapter;
import com.apps.soma.soma.api.SomaAPI;
import com.apps.soma.soma.datasets.Advices;
import com.github.florent37.materialviewpager.header.MaterialViewPagerHeaderDecorator;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Listens to its own fade-in animation so it can keep the loader pulse going.
 */
public class AdviceFragment extends Fragment implements Animation.AnimationListener {

    //Animation
    private Animation animFadeIn;
    private Animation animFadeOut;
    /**
     * Holds the three loader rows; it is hidden as soon as any response or failure arrives.
     */
    private LinearLayout faderWrapper;
    private LinearLayout adviceLoader1;
    private LinearLayout adviceLoader2;
    private LinearLayout adviceLoader3;

    /**
     * This one list is shared with the adapter. The callback appends to it, so it must exist
     * before the request is enqueued.
     */
    private List<Advices> mContentItems;
    static final boolean GRID_LAYOUT = false;
    private SomaAPI apiServices;
    private RecyclerView mRecyclerView;
    private AdvicesAdapter mAdapter;
    private Retrofit retrofit;
    private RelativeLayout networkErrorLayout;
    private TextView message;


    public AdviceFragment() {
    }

    public static AdviceFragment newInstance() {
        return new AdviceFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_advice, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Views are bound first because the animation setup, the adapter wiring and both callbacks
        // read these fields.
        setupview(view);

        // Scalars is registered before Gson so that Call<String> receives the raw body text.
        // Retrofit uses the first converter factory that accepts a type, and Gson would otherwise
        // try to decode the body as a JSON string.
        retrofit = new Retrofit.Builder()
                .baseUrl(AppConstants.BASE_URL)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        apiServices = retrofit.create(SomaAPI.class);
        // Creating the call sends nothing; the request only goes out at enqueue below.
        Call<String> callAdvices = apiServices.getAdvices();

        //Animations
        animFadeIn = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_fade_in);
        // The listener makes onAnimationEnd fire each time this fade-in finishes, which drives the
        // loop.
        animFadeIn.setAnimationListener(this);
        animFadeOut = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_fade_out);
        setAnimations();

        mContentItems = new ArrayList<>();

        // Reserves space at the top of the list for the MaterialViewPager header.
        mRecyclerView.addItemDecoration(new MaterialViewPagerHeaderDecorator());
        mAdapter = new AdvicesAdapter(mContentItems, getActivity());
        mRecyclerView.setAdapter(mAdapter);
        // Runs asynchronously. On Android, Retrofit delivers these callbacks on the main thread,
        // which is why they can touch views directly.
        callAdvices.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Any HTTP response lands here, so the list is shown and the loader hidden before
                // parsing decides whether to fall back to the error panel.
                mRecyclerView.setVisibility(View.VISIBLE);
                networkErrorLayout.setVisibility(View.GONE);
                faderWrapper.setVisibility(View.GONE);
                try {
                    // The body must be a JSON array of objects with string keys content and
                    // created_at. For example, [{"content":"Study daily","created_at":"..."}]
                    // yields one Advices whose content is "Study daily". A non-array body or a
                    // missing key throws, and the catch handles it.
                    JSONArray jsonArray = new JSONArray(response.body());
                    int arraySize = jsonArray.length();
                    for(int n = 0; n < arraySize; n++) {
                        JSONObject object = jsonArray.getJSONObject(n);
                        String content = object.getString("content");
                        String createdAt = object.getString("created_at");
                        String updatedAt = object.getString("created_at");

                        //Initialize Object of Advices Class And Fill in Data
                        Advices advice  = new Advices();
                        advice.setContent(content);
                        advice.setCreatedAt(createdAt);
                        advice.setUpdatedAt(updatedAt);

                        //Add to the List
                        mContentItems.add(advice);
                    }

                    // The adapter gets the same list it already holds, then is told to redraw
                    // every row.
                    mAdapter.refreshData(mContentItems);
                    mAdapter.notifyDataSetChanged();

                } catch(Exception e) {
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
                faderWrapper.setVisibility(View.GONE);
                message.setText(t.getMessage());
            }
        });

    }

    /**
     * One shared Animation instance starts on all three rows, so they fade in step.
     */
    public void setAnimations(){
        //Animation
        adviceLoader1.startAnimation(animFadeIn);
        adviceLoader2.startAnimation(animFadeIn);
        adviceLoader3.startAnimation(animFadeIn);
    }

    /**
     * Binds every view field and gives the list a vertical LinearLayoutManager. setHasFixedSize
     * tells RecyclerView that adapter changes do not alter the list's own size.
     */
    private void setupview(View v){
        faderWrapper = v.findViewById(R.id.fader_wrapper);
        adviceLoader1 = v.findViewById(R.id.advice_loader_one);
        adviceLoader2 = v.findViewById(R.id.advice_loader_two);
        adviceLoader3 = v.findViewById(R.id.advice_loader_three);

        mRecyclerView = v.findViewById(R.id.advice_recyclerView);
        mRecyclerView.setVisibility(View.GONE);
        RecyclerView.LayoutManager layoutManager;
        layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);

        //Initialize #Error Layout Views
        networkErrorLayout = v.findViewById(R.id.no_internet_message_layout);
        message = v.findViewById(R.id.no_internet_message);
        // Starts with the list visible and the error panel hidden; the request callbacks change
        // both later.
        mRecyclerView.setVisibility(View.VISIBLE);
        networkErrorLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if(animation == animFadeIn) {
            adviceLoader1.startAnimation(animFadeOut);
            adviceLoader1.startAnimation(animFadeIn);
            adviceLoader2.startAnimation(animFadeOut);
            adviceLoader2.startAnimation(animFadeIn);
            adviceLoader3.startAnimation(animFadeOut);
            adviceLoader3.startAnimation(animFadeIn);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
