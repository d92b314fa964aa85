/*
 * Loads a list of FAQ entries from the server and shows them in a vertical RecyclerView.
 * onViewCreated binds the views, builds a Retrofit client, starts a repeating fade on three loader
 * views and gives the adapter an empty list before queuing the request. The reply is read as a
 * JSON array of objects, and each object's title, content and created_at strings fill an FAQObject
 * that is added to the list the adapter holds. On success the loader is hidden and the list shown;
 * a parse error or network failure shows the error layout with a message instead.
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
import com.apps.soma.soma.adapters.FAQAdapter;
import com.apps.soma.soma.api.SomaAPI;
import com.apps.soma.soma.datasets.FAQObject;
import com.github.florent37.materialviewpager.header.MaterialViewPagerHeaderDecorator;
import com.google.firebase.database.DatabaseReference;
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

public class FAQFragment extends Fragment implements Animation.AnimationListener {

    static final boolean GRID_LAYOUT = false;
    private static final int ITEM_COUNT = 7;
    /**
     * The same instance is given to FAQAdapter, so rows added here in onResponse are what the
     * adapter draws.
     */
    private List<FAQObject> mContentItems;
    private RecyclerView mRecyclerView;
    private FAQAdapter mAdapter;
    private RelativeLayout networkErrorLayout;
    private TextView message;

    private LinearLayout loader1, loader2, loader3;
    private Animation animFadeIn, animFadeOut;
    private LinearLayout loaderWrapper;
    private Retrofit retrofit;
    private SomaAPI apiServices;

    private DatabaseReference databaseReference;

    public static FAQFragment newInstance(){
        FAQFragment fragment = new FAQFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_faq, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs first because every later step reads fields that this call assigns from the
        // inflated layout.
        setupviews(view);
        // The scalars converter is added before Gson, so a Call<String> gets the raw body text,
        // which is then parsed by hand below.
        retrofit = new Retrofit.Builder()
                .baseUrl(AppConstants.BASE_URL)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        apiServices = retrofit.create(SomaAPI.class);

        Call<String> callFaq = apiServices.getFaq();

        animFadeIn = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_fade_in);
        // Only the fade-in carries this listener, so onAnimationEnd is only called when a fade-in
        // finishes.
        animFadeIn.setAnimationListener(this);
        animFadeOut = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_fade_out);

        // Must come after both animations are loaded; otherwise the loaders would be given null.
        setAnimations();

        mContentItems = new ArrayList<>();

        mRecyclerView.addItemDecoration(new MaterialViewPagerHeaderDecorator());

        // Finally set the adapter onto our recycler view
        mAdapter = new FAQAdapter(mContentItems, getActivity());
        mRecyclerView.setAdapter(mAdapter);


        callFaq.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                // The loader is hidden and the list shown before parsing, so the catch below only
                // has to swap the list for the error layout.
                mRecyclerView.setVisibility(View.VISIBLE);
                networkErrorLayout.setVisibility(View.GONE);
                loaderWrapper.setVisibility(View.GONE);

                try{

                    JsonParser parser = new JsonParser();
                    // Anything malformed lands in the catch: a body that is not a JSON array, an
                    // element that is not an object (the cast fails), or a missing key (get
                    // returns null, so getAsString throws).
                    JsonElement jsonData = parser.parse(response.body());
                    JsonArray jsonArray = jsonData.getAsJsonArray();

                    for (int i=0; i<jsonArray.size(); i++){
                        JsonObject obj = (JsonObject) jsonArray.get(i);
                        String title = obj.get("title").getAsString();
                        String content = obj.get("content").getAsString();
                        String createdAt = obj.get("created_at").getAsString();

                        FAQObject faqObject = new FAQObject();
                        faqObject.setTitle(title);
                        faqObject.setContent(content);
                        faqObject.setCreatedAt(createdAt);

                        // Objects are appended in array order, so an array of three yields three
                        // rows in the same order.
                        mContentItems.add(faqObject);
                    }

                    mAdapter.refreshData(mContentItems);
                    mAdapter.notifyDataSetChanged();

                }catch (Exception ex){
                    ex.printStackTrace();
                    mRecyclerView.setVisibility(View.GONE);
                    networkErrorLayout.setVisibility(View.VISIBLE);

                    // A fixed text is shown here, while onFailure shows the throwable's own
                    // message.
                    message.setText("Error Occured");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Unlike the success path, this hides the loader and shows the error layout
                // without changing the list contents.
                mRecyclerView.setVisibility(View.GONE);
                networkErrorLayout.setVisibility(View.VISIBLE);
                loaderWrapper.setVisibility(View.GONE);
                message.setText(t.getMessage());
            }
        });

    }

    private void setAnimations(){
        loader1.startAnimation(animFadeIn);
        loader2.startAnimation(animFadeIn);
        loader3.startAnimation(animFadeIn);
    }

    /**
     * Looks up the loader, list and error views and sets the initial state: list visible, error
     * layout gone.
     */
    private void setupviews(View v){

        loaderWrapper = v.findViewById(R.id.loader_wrapper);
        loader1  = v.findViewById(R.id.loader_one);
        loader2  = v.findViewById(R.id.loader_two);
        loader3  = v.findViewById(R.id.loader_three);

        mRecyclerView = v.findViewById(R.id.essay_recyclerView);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        // Tells the RecyclerView that its size does not change with the adapter's contents.
        mRecyclerView.setHasFixedSize(true);


        networkErrorLayout = v.findViewById(R.id.no_internet_message_layout);
        message = v.findViewById(R.id.no_internet_message);

        mRecyclerView.setVisibility(View.VISIBLE);
        networkErrorLayout.setVisibility(View.GONE);
    }


    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // On each loader, the later startAnimation replaces the earlier one, so the fade-in ends
        // up running again. Its end calls this method once more, which keeps the pulse going.
        if(animation == animFadeIn){
            loader1.startAnimation(animFadeOut);
            loader1.startAnimation(animFadeIn);
            loader2.startAnimation(animFadeOut);
            loader2.startAnimation(animFadeIn);
            loader3.startAnimation(animFadeOut);
            loader3.startAnimation(animFadeIn);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
