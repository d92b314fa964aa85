/*
 * Shows one conference passed in the launching intent: its title, location, start date,
 * description, eligible countries, banner image and a list of eligibility details. setupviews
 * binds the widgets first, then onCreate fills them from the deserialized Conferences object,
 * which the three click handlers also read. The email and apply actions need a signed-in Firebase
 * user; each logs the event through BaseActivity helpers and then hands off to another app, either
 * a mail client addressed to the user or a viewer for the application link. The share button sends
 * a plain-text blurb through a chooser.
 */
package com.apps.soma.soma;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.apps.soma.soma.application.BaseActivity;
import com.apps.soma.soma.datasets.conference.Conferences;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.StringSignature;
import com.google.firebase.auth.FirebaseAuth;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ConferenceDetailsActivity extends BaseActivity {
    private TextView conferenceTitle;
    private TextView conferenceLocation;
    private TextView descriptionTitle;
    private TextView descriptionText;
    private TextView conferenceDate;
    private TextView eligibilityTitle;
    private TextView countriesTitle;
    private TextView conferenceCountries;
    private TextView applyNow;
    private TextView emailMe;
    private ImageView bannerImage;
    private ImageView conferenceShareButton;
    RecyclerView eligibilityRecyclerview;

    private RecyclerView.LayoutManager mLayoutManager;

    /**
     * Conference read from the "currconf" extra in onCreate; it stays null when the intent has no
     * extras, and every click handler and the share text read it.
     */
    private Conferences currentConference;
    private FirebaseAuth firebaseAuth;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conference_details);
        // Must run right after setContentView and before the extras are read, because it assigns
        // every widget field used below.
        setupviews();
        firebaseAuth = FirebaseAuth.getInstance();
        final Toolbar mActionBarToolbar = findViewById(R.id.toolbar2);
        setSupportActionBar(mActionBarToolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            currentConference = (Conferences) bundle.getSerializable("currconf");
            Log.d("TAG", currentConference.getTitle());

            descriptionText.setText(currentConference.getDescription());
            String countries = "";
            // Joins the countries with commas and ends with a period, with no spaces: a list of
            // three names A, B, C becomes "A,B,C."; an empty list leaves the text blank.
            for (int i = 0; i < currentConference.getEligibility().getCountry().size(); i++) {
                if (i == currentConference.getEligibility().getCountry().size() - 1) {
                    countries = countries + currentConference.getEligibility().getCountry().get(i) + ".";
                } else {
                    countries = countries + currentConference.getEligibility().getCountry().get(i) + ",";
                }
            }
            conferenceCountries.setText(countries);
            conferenceTitle.setText(currentConference.getTitle());

            String location = currentConference.getLocation();
            conferenceLocation.setText(location);
            String stringDate = currentConference.getStartDate();

            // Starts as the current time, so if the start date fails to parse, the stack trace is
            // printed and today's date is displayed instead.
            Date convertedDeadline = new Date();
            // Expects a timestamp of the form year-month-dayThour:minute:second.millis followed by
            // a literal Z. The Z is matched as text, so the value is read in the device's default
            // time zone, and it is then shown as day-month-year.
            DateFormat fmt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            try {
                convertedDeadline = fmt.parse(stringDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");

            conferenceDate.setText(format.format(convertedDeadline));


            // Any exception from parsing the URL or starting the Glide load is caught and printed,
            // which leaves the banner empty.
            try {
                Uri imageUri = Uri.parse(currentConference.getImageUrl());
                // Caches the processed image on disk and keys it by the URL string, so a changed
                // URL fetches a new image while the same URL reuses the cached one.
                Glide.with(this).load(imageUri)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .signature(new StringSignature(String.valueOf(currentConference.getImageUrl())))
                        .into(bannerImage);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The eligibility details, one row per string, fill the list set up in setupviews.
            RecyclerAdapter adapter = new RecyclerAdapter(currentConference.getEligibility().getDetails(), this);
            eligibilityRecyclerview.setAdapter(adapter);

        }

        emailMe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Login is checked on every tap, so signing in while the screen is open enables
                // the action without recreating the screen.
                if (firebaseAuth.getCurrentUser() == null) {
                    Toast.makeText(ConferenceDetailsActivity.this, "Sorry, You must be logged in.", Toast.LENGTH_LONG).show();
                } else {
                    // The email event is logged before the chooser opens, so it is recorded even
                    // if the user then cancels.
                    LogEmailedApplication(currentConference.getID(), "Conference");
                    // A mailto to the signed-in user's own address, so users mail the application
                    // link to themselves, with the conference title and link in the body.
                    Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                            "mailto", firebaseAuth.getCurrentUser().getEmail(), null));
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "SOMAPP: Conference Application Link ");
                    emailIntent.putExtra(Intent.EXTRA_TEXT, "Hello," + "\n\n" + "Greetings From Somaaps Team, You have requested for the application link To " + currentConference.getTitle() + ", Please find herein below the link to applying for the Conference.\n\n"
                            + "\n" + "Link: " + currentConference.getUrlString() + "\n" + "\n" + "\n" + "Warm Regards." + "\n" + "Somaapp Team.");
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{firebaseAuth.getCurrentUser().getEmail()});
                    startActivity(Intent.createChooser(emailIntent, "Send email..."));
                }

            }
        });

        applyNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                if (firebaseAuth.getCurrentUser() == null) {
                    Log.d("TOT", "Link is  : " + currentConference.getUrlString());
                    Toast.makeText(ConferenceDetailsActivity.this, "Sorry, You must be logged in.", Toast.LENGTH_LONG).show();
                } else {
                    // Logs the start before launching, then opens the conference link with
                    // whatever app handles ACTION_VIEW; if none is installed, a toast is shown
                    // instead of crashing.
                    LogStartedApplication(currentConference.getID(), "Conference");
                    String url = currentConference.getUrlString();
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        startActivity(i);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(ConferenceDetailsActivity.this, "No app can open this link", Toast.LENGTH_LONG).show();
                    }

                }
            }
        });

        conferenceShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                shareConferenceOpportunity();
            }
        });

    }

    /**
     * Builds a plain-text message of the quoted conference title plus a store download link and
     * lets the user pick the target app.
     */
    private void shareConferenceOpportunity() {

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        String shareBodyText = "\"" +
                currentConference.getTitle() + "\" \n" +
                "\n" +
                "\nFind out conferences you can attend for free around the world, " +
                "\n\nDownload now " +
                "\n\nhttps://play.google.com/store/apps/details?id=com.apps.soma.soma";
        intent.putExtra(Intent.EXTRA_SUBJECT, "Subject/Title");
        intent.putExtra(Intent.EXTRA_TEXT, shareBodyText);
        startActivity(Intent.createChooser(intent, "Choose sharing method"));

    }

    /**
     * Binds every widget field and applies typefaces held in static fields of MainActivity, so
     * those must be loaded before this screen opens. The eligibility list gets a vertical linear
     * layout, a fixed size and no focus.
     */
    public void setupviews(){

        mLayoutManager = new LinearLayoutManager(this);
        eligibilityRecyclerview = findViewById(R.id.conference_eligibility_recycler);
        eligibilityRecyclerview.setHasFixedSize(true);
        eligibilityRecyclerview.setFocusable(false);

        eligibilityRecyclerview.setLayoutManager(mLayoutManager);

        emailMe = findViewById(R.id.conference_email_me);
        applyNow = findViewById(R.id.conference_apply_now);

        conferenceCountries = findViewById(R.id.fund_countries);
        conferenceCountries.setTypeface(MainActivity.Avenir_Light);

        countriesTitle = findViewById(R.id.fund_countries_title);
        countriesTitle.setTypeface(MainActivity.Roboto_Condensed);

        descriptionText = findViewById(R.id.description_text);
        descriptionText.setTypeface(MainActivity.Avenir_Light);

        conferenceDate = findViewById(R.id.conference_date);
        conferenceDate.setTypeface(MainActivity.Roboto_Regular);

        conferenceTitle = findViewById(R.id.conference_title);
        conferenceTitle.setTypeface(MainActivity.Roboto_Regular);

        conferenceLocation = findViewById(R.id.conference_location);
        conferenceLocation.setTypeface(MainActivity.Roboto_Regular);


        descriptionTitle = findViewById(R.id.description_title);
        descriptionTitle.setTypeface(MainActivity.Roboto_Condensed);

        eligibilityTitle = findViewById(R.id.eligibility_title);
        eligibilityTitle.setTypeface(MainActivity.Roboto_Condensed);

        bannerImage = findViewById(R.id.conference_banner_image);
        conferenceShareButton = findViewById(R.id.conference_share_button);
        conferenceShareButton.setColorFilter(getResources().getColor(R.color.white));
    }


    /**
     * Binds each string in items to one inflated eligibili_list_item row; the list is held by
     * reference, not copied.
     */
    class RecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        List<String> items;
        Context context;
        static final int TYPE_HEADER = 0;
        static final int TYPE_CELL = 1;

        public RecyclerAdapter(List<String> contents, Context ctx) {
            this.items = contents;
            this.context = ctx;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.eligibili_list_item, parent, false);
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the row
            // view.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

            // The TextView is looked up and its typeface set on every bind, because the plain
            // holder keeps no view references.
            TextView eligibility_item = holder.itemView.findViewById(R.id.eligibility_item);
            eligibility_item.setTypeface(MainActivity.Avenir_Light);
            eligibility_item.setText(items.get(position));


        }
    }

}
