/*
 * Shows grouped internships fetched from the API, with a two-tab toggle and spinners for function,
 * location, major and duration. onCreate binds views through setUpViews, starts a looping fade on
 * six placeholder views, and fills the spinner lists: three with fixed entries, and majors from
 * db. It then calls loadInternships. loadInternships enqueues an asynchronous call, and its
 * callbacks replace the placeholder with the recycler, an empty-state message or an error message.
 * The toggle and the OK button both put the views back into the loading state before calling
 * loadInternships again, so every reload goes through the same callbacks.
 */
package com.apps.soma.soma;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import belka.us.androidtoggleswitch.widgets.BaseToggleSwitch;
import belka.us.androidtoggleswitch.widgets.ToggleSwitch;

import com.apps.soma.soma.adapters.InternshipCategorizedRecyclerAdapter;
import com.apps.soma.soma.adapters.InternshipFunctionAdapter;
import com.apps.soma.soma.adapters.InternshipLocationAdapter;
import com.apps.soma.soma.adapters.InternshipMajorAdapter;
import com.apps.soma.soma.application.BaseActivity;
import com.apps.soma.soma.datasets.Major;
import com.apps.soma.soma.datasets.internship.GroupedInternship;
import com.apps.soma.soma.datasets.internship.InternshipFunction;
import com.apps.soma.soma.datasets.internship.InternshipLocation;
import com.bumptech.glide.Glide;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own AnimationListener so onAnimationEnd can restart the placeholder fades. Only the
 * two fade-in animations register it, so the fade-outs never reach the listener.
 */
public class InternshipActivity extends BaseActivity implements Animation.AnimationListener {
    private Toolbar toolbar;
    private RecyclerView internshipRecycler;
    private TextView messageText;
    private ProgressBar progressBar;
    private Button okButton;
    private CardView internProfileInputCard;
    private RelativeLayout emptyStateWrap;
    private ImageView emptyStateImage;
    /**
     * Six placeholder views pulse while data loads. fadeView is their container: it is shown when
     * a load starts and hidden by either callback.
     */
    private View fade1,fade2,fade3,fade4,fade5,fade6;
    private LinearLayout fadeView;
    /**
     * Loaded once in onCreate. All six fade views share one Animation instance, and onAnimationEnd
     * picks its branch by comparing identity against these fields.
     */
    private Animation animFadeIn,animFadeOut,animFadeInFast,animFadeOutFast;
    private ToggleSwitch toggleSwitch;

    private MaterialSpinner internFunctionSpinner;
    private MaterialSpinner internLocationSpinner;
    private MaterialSpinner internMajorSpinner;
    private MaterialSpinner internDurationSpinner;

    /**
     * Backing lists for the spinners. initMajorSpinner fills listOfMajors from db; onCreate fills
     * the other three with fixed entries.
     */
    private List<InternshipFunction> listOfFunctions = new ArrayList<>();
    private List<InternshipLocation> listOfLocations = new ArrayList<>();
    private List<String> listOfMajors = new ArrayList<>();
    private List<String> listOfDuration = new ArrayList<>();


    private InternshipFunctionAdapter internFunctionAdapter;
    private InternshipLocationAdapter internLocationAdapter;
    /**
     * Assigned twice in onCreate: first in initMajorSpinner for majors, then for durations. After
     * onCreate it refers to the duration spinner's adapter, while the major spinner keeps the
     * adapter it was given.
     */
    private InternshipMajorAdapter internshipMajorAdapter;
    

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_internships);
        // Must run before anything below, because every view field stays null until setUpViews
        // assigns it; setAnimations and the setAdapter calls would otherwise throw.
        setUpViews();
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            // getSupportActionBar is dereferenced only after setSupportActionBar has installed the
            // toolbar, so both calls sit inside the null check.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Internships");
        }
        animFadeIn = AnimationUtils.loadAnimation(this,R.anim.anim_fade_in);
        // Both fade-in animations report to this activity; their ends drive the pulse loop in
        // onAnimationEnd.
        animFadeIn.setAnimationListener(this);
        animFadeOut = AnimationUtils.loadAnimation(this,R.anim.anim_fade_out);
        animFadeInFast = AnimationUtils.loadAnimation(this,R.anim.anim_fade_in_fast);
        animFadeInFast.setAnimationListener(this);
        animFadeOutFast = AnimationUtils.loadAnimation(this,R.anim.anim_fade_out_fast);
        setAnimations();
    
        // Index 0 is an "All" entry placed ahead of the specific functions. Every entry passes an
        // empty second constructor argument.
        listOfFunctions.add(new InternshipFunction("All",""));
        listOfFunctions.add(new InternshipFunction("Accounting and Finance",""));
        listOfFunctions.add(new InternshipFunction("Administrative",""));
        listOfFunctions.add(new InternshipFunction("Advocacy",""));
        listOfFunctions.add(new InternshipFunction("Business Development",""));
        listOfFunctions.add(new InternshipFunction("Community engagement/Outreach",""));
        listOfFunctions.add(new InternshipFunction("Conservation",""));
        listOfFunctions.add(new InternshipFunction("Data entry/Analysis",""));
        listOfFunctions.add(new InternshipFunction("Development/Fundraising",""));
        listOfFunctions.add(new InternshipFunction("Event",""));
        listOfFunctions.add(new InternshipFunction("Grant Writing",""));
        listOfFunctions.add(new InternshipFunction("Human Resource",""));
        listOfFunctions.add(new InternshipFunction("Legal",""));
        listOfFunctions.add(new InternshipFunction("Marketing & Communication",""));
        listOfFunctions.add(new InternshipFunction("Operation",""));
        listOfFunctions.add(new InternshipFunction("Photography, media & design",""));
        listOfFunctions.add(new InternshipFunction("Program Management",""));
        listOfFunctions.add(new InternshipFunction("Public Relation",""));
        listOfFunctions.add(new InternshipFunction("Research",""));
        listOfFunctions.add(new InternshipFunction("Social Media",""));
        listOfFunctions.add(new InternshipFunction("Stratergy",""));
        listOfFunctions.add(new InternshipFunction("teaching & Instruction",""));
        listOfFunctions.add(new InternshipFunction("Technology/IT",""));
        listOfFunctions.add(new InternshipFunction("Writing or Journalism",""));

        listOfLocations.add(new InternshipLocation("Dar es Salaam",""));
        listOfLocations.add(new InternshipLocation("Mwanza","" ));
        listOfLocations.add(new InternshipLocation("Arusha",""));
        listOfLocations.add(new InternshipLocation("Morogoro" ,""));

        // Fourteen duration choices: one to eleven months, then one, two and five years.
        // InternshipMajorAdapter displays them, since it takes a plain string list just as it does
        // for the majors.
        listOfDuration.add("1 Month");
        listOfDuration.add("2 Months");
        listOfDuration.add("3 Months");
        listOfDuration.add("4 Months");
        listOfDuration.add("5 Months");
        listOfDuration.add("6 Months");
        listOfDuration.add("7 Months");
        listOfDuration.add("8 Months");
        listOfDuration.add("9 Months");
        listOfDuration.add("10 Months");
        listOfDuration.add("11 Months");
        listOfDuration.add("1 Year");
        listOfDuration.add("2 Years");
        listOfDuration.add("5 Years");
        
        internFunctionAdapter = new InternshipFunctionAdapter(this,R.layout.single_text_spinner_item_drop_down, listOfFunctions);
        internFunctionSpinner.setAdapter(internFunctionAdapter);

        internLocationAdapter = new InternshipLocationAdapter(this,R.layout.single_text_spinner_item_drop_down, listOfLocations);
        internLocationSpinner.setAdapter(internLocationAdapter);
        
        // Fills listOfMajors and binds the major spinner. It runs before the duration adapter
        // below reassigns internshipMajorAdapter.
        initMajorSpinner();

        internshipMajorAdapter = new InternshipMajorAdapter(this,R.layout.single_text_spinner_item_drop_down, listOfDuration);
        internDurationSpinner.setAdapter(internshipMajorAdapter);

        // First fetch. The placeholder started by setAnimations stays visible until a callback
        // hides fadeView.
        loadInternships();
        
        toggleSwitch.setOnToggleSwitchChangeListener(new BaseToggleSwitch.OnToggleSwitchChangeListener() {
            @Override
            public void onToggleSwitchChangeListener(int position, boolean isChecked) {
                // Only the general tab reloads. The field-of-study tab keeps its message, since a
                // reload's response would hide it and show the general list.
                if(position == 1){
                    emptyStateWrap.setVisibility(View.VISIBLE);
                    messageText.setVisibility(View.VISIBLE);
                    messageText.setText("Stay tuned for Internships that are specific to your field of study.");
                    internshipRecycler.setVisibility(View.GONE);
                    internProfileInputCard.setVisibility(View.VISIBLE);
                }
                else {
                    // Returns the screen to the loading state before fetching: placeholder shown,
                    // list and profile card hidden. The callbacks then clear this state.
                    emptyStateWrap.setVisibility(View.GONE);
                    fadeView.setVisibility(View.VISIBLE);
                    internshipRecycler.setVisibility(View.GONE);
                    internProfileInputCard.setVisibility(View.GONE);
                    Log.d("DEVLOG","Position "+position);
                    loadInternships();
                }
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button hides itself until a callback shows it again, so a second tap cannot
                // enqueue another call while this one is pending.
                okButton.setVisibility(View.GONE);
                internshipRecycler.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                fadeView.setVisibility(View.VISIBLE);
                loadInternships();
            }
        });

    }

    /**
     * Appends the title of each Major returned by db.getMajors, in that order, then binds a new
     * adapter to the major spinner. listOfMajors is never cleared here, so a second call would
     * list every title twice.
     */
    public void initMajorSpinner(){
        List<Major> lst = db.getMajors();
        for (Major m :lst){
            listOfMajors.add(m.getMajortitle());
        }
        internshipMajorAdapter = new InternshipMajorAdapter(this,R.layout.single_text_spinner_item_drop_down, listOfMajors);
        internMajorSpinner.setAdapter(internshipMajorAdapter);
    }

    /**
     * Enqueues getGroupedInternships asynchronously. Retrofit delivers the callbacks on the main
     * thread, so they touch views directly. Each callback first leaves the loading state
     * (placeholder and progress bar hidden, OK button shown) and then chooses an outcome.
     */
    private void loadInternships() {
        Call<ArrayList<GroupedInternship>> internshipsCall = apiServices.getGroupedInternships();
        internshipsCall.enqueue(new Callback<ArrayList<GroupedInternship>>() {
            @Override
            public void onResponse(Call<ArrayList<GroupedInternship>> call, Response<ArrayList<GroupedInternship>> response) {
                // Every HTTP response arrives here, including error statuses. An error status has
                // a null body, so it ends in the empty-state branch below rather than in
                // onFailure.
                fadeView.setVisibility(View.GONE);
                internshipRecycler.setVisibility(View.VISIBLE);
                emptyStateWrap.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                okButton.setVisibility(View.VISIBLE);
                if(response.body()!=null) {
                    ArrayList<GroupedInternship> internships = response.body();
                    if(internships.size()>0) {
                        Log.d("InternshipActivity", "" + internships.size());
                        // Each successful load builds a new adapter, which replaces the previous
                        // one rather than updating it.
                        InternshipCategorizedRecyclerAdapter adapter = new InternshipCategorizedRecyclerAdapter(internships);
                        internshipRecycler.setAdapter(adapter);
                    }
                    else{
                        emptyStateWrap.setVisibility(View.VISIBLE);
                        messageText.setVisibility(View.VISIBLE);
                        messageText.setText("Check back later for more Internships.");
                        internshipRecycler.setVisibility(View.GONE);
                    }
                }
                else {
                    emptyStateWrap.setVisibility(View.VISIBLE);
                    messageText.setVisibility(View.VISIBLE);
                    messageText.setText("Check back later for more Internships.");
                    internshipRecycler.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<GroupedInternship>> call, Throwable t) {
                // Reached on network or conversion errors. The recycler is hidden here too, so any
                // list shown earlier gives way to the error message.
                fadeView.setVisibility(View.GONE);
                internshipRecycler.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                okButton.setVisibility(View.VISIBLE);
                emptyStateWrap.setVisibility(View.VISIBLE);
                messageText.setVisibility(View.VISIBLE);
                messageText.setText("Something went wrong, try again later.");
            }
        });
    }

    private void setAnimations() {
        // All six views share animFadeIn, so they pulse in step. Its end fires onAnimationEnd,
        // which starts the cycle again.
        fade1.startAnimation(animFadeIn);
        fade2.startAnimation(animFadeIn);
        fade3.startAnimation(animFadeIn);
        fade4.startAnimation(animFadeIn);
        fade5.startAnimation(animFadeIn);
        fade6.startAnimation(animFadeIn);
    }

    private void setUpViews() {
        okButton = findViewById(R.id.ok_button);
        progressBar = findViewById(R.id.progress_bar);
        internDurationSpinner = findViewById(R.id.spin_internship_duration);
        internMajorSpinner = findViewById(R.id.spin_internship_major);
        internLocationSpinner = findViewById(R.id.spin_internship_location);
        internFunctionSpinner = findViewById(R.id.spin_internship_functions);
        internProfileInputCard = findViewById(R.id.internship_profile_input_card);
        // The profile card, the empty state and the message start hidden; only the toggle and the
        // load callbacks reveal them.
        internProfileInputCard.setVisibility(View.GONE);
        emptyStateImage = findViewById(R.id.empty_state_image);
        Glide.with(this).load(R.drawable.ic_empty_state).into(emptyStateImage);
        // Tints the empty-state icon with the card_light_text colour after asking Glide to load
        // it.
        emptyStateImage.setColorFilter(getResources().getColor(R.color.card_light_text));
        emptyStateWrap = findViewById(R.id.empty_message_wrap);
        emptyStateWrap.setVisibility(View.GONE);
        messageText = findViewById(R.id.message_text);
        messageText.setTypeface(MainActivity.Avenir_Light);
        messageText.setVisibility(View.GONE);
        toolbar = findViewById(R.id.iternship_toolbar);
        internshipRecycler = findViewById(R.id.internship_recycler);
        // Declares that the list's own size does not depend on adapter contents, so RecyclerView
        // can skip a relayout when items change. setFocusable(false) keeps the list from taking
        // focus.
        internshipRecycler.setHasFixedSize(true);
        internshipRecycler.setFocusable(false);
        internshipRecycler.setLayoutManager(new LinearLayoutManager(this));
        fade1 = findViewById(R.id.fade_view_1);
        fade2 = findViewById(R.id.fade_view_2);
        fade3 = findViewById(R.id.fade_view_3);
        fade4 = findViewById(R.id.fade_view_4);
        fade5 = findViewById(R.id.fade_view_5);
        fade6 = findViewById(R.id.fade_view_6);
        fadeView = findViewById(R.id.fade_view);
        toggleSwitch = findViewById(R.id.toggle_switch);
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Each branch ends by starting animFadeIn on every fade view, so each completion of
        // animFadeIn starts another one and the pulse repeats.
        if(animation == animFadeIn){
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
        // When the fast fade-in ends, it hands the views over to the same slower animFadeIn loop.
        if(animation == animFadeInFast) {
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
