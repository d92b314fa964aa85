/*
 * Shows the details of one scholarship that arrives as a serialized MatchedScholarship in the
 * extra "this_scholarship". onCreate first looks up and styles every view, then sets the toolbar.
 * It fills the texts, two lists and the image only when the scholarship is present. The apply link
 * opens in a browser, and the share button sends a plain-text message. Both the email button and
 * the floating button build a mail to the signed-in Firebase user that carries the scholarship's
 * link. A small inner adapter shows a list of strings as rows, and it feeds both the eligibility
 * list and the certificates list.
 */
package com.apps.soma.soma;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.apps.soma.soma.application.BaseActivity;
import com.apps.soma.soma.datasets.scholarship.MatchedScholarship;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.StringSignature;
import com.google.firebase.auth.FirebaseAuth;

import java.util.List;

public class ScholarshipDetailActivity extends BaseActivity {

    private TextView inDetailsTitle, descriptionTitle, eligibilityTitle, descriptionText, eligibilityText, inDetailLevel, inDetailCoverage, emailMe, applyNow,
            countriesTitle, countriesText, certificateTitle;

    private RelativeLayout dummyImageWrap;
    private ImageView schImage, dummyImageView, shareButton;
    private Toolbar toolbar;
    private RecyclerView.LayoutManager certificatesLayoutManager, eligibilityLayoutManager;
    private RecyclerView certificatesRecycler;
    private RecyclerView eligibilityRecycler;
    private FloatingActionButton fab;
    /**
     * Color.parseColor accepts strings such as "#RRGGBB" or "#AARRGGBB" and throws
     * IllegalArgumentException on anything else. The title bar gets that colour, and the title and
     * level text turn white.
     */
    private void setVibrantColors(String colorCode){
        RelativeLayout wrap = findViewById(R.id.top_title);
        wrap.setBackgroundColor(Color.parseColor(colorCode));

        inDetailsTitle.setTextColor(getResources().getColor(R.color.white));
        inDetailLevel.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Set from the intent extras in onCreate. It stays null when the intent has none.
     */
    private MatchedScholarship currentScholarship;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scholarship_detail);

        // Has to come first, because every later step writes to the views this call looks up.
        setUpViews();

        toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);

        }

        // The scholarship to show
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {

            currentScholarship = (MatchedScholarship) bundle.getSerializable("this_scholarship");
        }

        // Every field is filled only inside this check, so a missing scholarship leaves the
        // layout's default content in place.
        if (currentScholarship!=null) {
            inDetailsTitle.setText(currentScholarship.getTitle());
            descriptionText.setText(currentScholarship.getDescription());

            for (int i = 0; i < currentScholarship.getEligibility().getDetail().size(); i++) {
                // Each pass overwrites the text, so the view ends up showing only the last detail
                // string. The full list is shown by the eligibility recycler below.
                eligibilityText.setText(currentScholarship.getEligibility().getDetail().get(i));
            }

            inDetailCoverage.setText(currentScholarship.getCoverage());

            // Only the first level found, in the order masters, PhD, undergraduate, is used, with
            // a trailing space. If a scholarship has both masters and PhD, the text is the masters
            // name plus " ". If it has none of the three, the text stays "".
            String detailsLevelString = "";
            if (currentScholarship.getLevel().getMasters() != null) {
                detailsLevelString += currentScholarship.getLevel().getMasters().getName() + " ";

            }
            else if (currentScholarship.getLevel().getPhd() != null){
                detailsLevelString += currentScholarship.getLevel().getPhd().getName()+ " ";
            }
            else if (currentScholarship.getLevel().getUndergraduate() != null){
                detailsLevelString += currentScholarship.getLevel().getUndergraduate().getName()+ " ";
            }

            inDetailLevel.setText(detailsLevelString);

            RecyclerAdapter adapter = new RecyclerAdapter(currentScholarship.getEligibility().getDetail(), this);
            eligibilityRecycler.setAdapter(adapter);

            // Any exception from parsing or loading is printed and then skipped, so the screen
            // still opens without the image.
            try {
                Uri imageUri = Uri.parse(currentScholarship.getImageUrl());

                // The placeholder wrapper is hidden before the real image loads.
                dummyImageWrap.setVisibility(View.GONE);

                Glide.with(this)
                        .load(imageUri)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .signature(new StringSignature(String.valueOf(currentScholarship.getImageUrl())))
                        .into(schImage);

            } catch (Exception e) {
                e.printStackTrace();
            }

            RecyclerAdapter certAdapter = new RecyclerAdapter(currentScholarship.getEligibility().getCertificate(), this);
            certificatesRecycler.setAdapter(certAdapter);

            // Joins the countries with "," and no space, and ends with a ".". For example,
            // ["A","B"] becomes "A,B.", and an empty list leaves "".
            String countries="";

            for (int i = 0; i<currentScholarship.getEligibility().getCountry().size(); i++){
                if (i==currentScholarship.getEligibility().getCountry().size()-1)
                {
                    countries+=currentScholarship.getEligibility().getCountry().get(i)+".";
                }else {
                    countries+=currentScholarship.getEligibility().getCountry().get(i)+",";
                }

            }
            countriesText.setText(countries);
        }


        // Acts only when the scholarship has a non-empty URL. It first records the action through
        // BaseActivity's logger, then builds the email.
        emailMe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!currentScholarship.getUrlString().isEmpty()){
                    // Adding a Log for clicking on The button
                    LogEmailedApplication(currentScholarship.getID(),"Scholarship");
                    emailScholarship();
                }

            }
        });

        applyNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Debug log of the URL under the tag "jordan".
                Log.d("jordan","URL is : "+currentScholarship.getUrlString());

                // An empty URL shows a toast instead of logging or opening anything.
                if (!currentScholarship.getUrlString().isEmpty()) {

                    // Adding a Log for clicking on The button
                    LogStartedApplication(currentScholarship.getID(),"Scholarship");

                    String url = currentScholarship.getUrlString();
                    Uri uri = Uri.parse(url);
                    Intent applyIntent = new Intent(Intent.ACTION_VIEW, uri);
                    // startActivity throws ActivityNotFoundException when no installed app can
                    // view the URI; that becomes a toast here.
                    try {
                        startActivity(applyIntent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(ScholarshipDetailActivity.this, "No app can open this link", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(ScholarshipDetailActivity.this, "Scholarship has no link", Toast.LENGTH_LONG).show();
                }

            }
        });
        fab = findViewById(R.id.fab);
        // Unlike the email text button, the floating button sends the email without checking the
        // URL and without logging.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                emailScholarship();
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareThisScholarship();
            }
        });

    }

    /**
     * Sends plain text through the system chooser. The text quotes the scholarship title and adds
     * the app's store link.
     */
    private void shareThisScholarship(){
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        String shareBodyText = "\""+currentScholarship.getTitle()+"\" \n\n\nFind out the scholarships you qualify for now with Somaapp, \n\nDownload now \n\nhttps://play.google.com/store/apps/details?id=com.apps.soma.soma";

        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject/Title");
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareBodyText);
        startActivity(Intent.createChooser(shareIntent, "Choose sharing method"));
    }

    /**
     * The mailto address and EXTRA_EMAIL are both the signed-in Firebase user's own email, so the
     * user sends the scholarship's title and link to themselves.
     */
    private void emailScholarship(){
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto", FirebaseAuth.getInstance().getCurrentUser().getEmail(), null));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "SOMA: Scholarship Application Link ");
        emailIntent.putExtra(Intent.EXTRA_TEXT, "Hello, \n\nGreetings From Somaaps Team," +
                "\nYou have requested for the application link To " +
                currentScholarship.getTitle() +
                " scholarship, Please find herein below the link to applying for the " +
                "Scholarship.\n\n\n " + currentScholarship.getUrlString() + " \n\n\nKindest Regards.\nSoma Team.");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{FirebaseAuth.getInstance().getCurrentUser().getEmail()});
        startActivity(Intent.createChooser(emailIntent, "Send email..."));
    }

    private void setUpViews() {

        certificateTitle = findViewById(R.id.certificates_title);
        certificateTitle.setTypeface(MainActivity.Roboto_BoldCondensed);
        countriesTitle = findViewById(R.id.countries_title);
        countriesTitle.setTypeface(MainActivity.Roboto_BoldCondensed);
        descriptionTitle = findViewById(R.id.description_title);
        descriptionTitle.setTypeface(MainActivity.Roboto_BoldCondensed);
        eligibilityTitle = findViewById(R.id.eligibility_title);
        eligibilityTitle.setTypeface(MainActivity.Roboto_BoldCondensed);

        countriesText = findViewById(R.id.countries_text);
        countriesText.setTypeface(MainActivity.Avenir_Light);

        // Each RecyclerView gets its own LinearLayoutManager, because a layout manager can serve
        // only one RecyclerView at a time.
        certificatesLayoutManager = new LinearLayoutManager(ScholarshipDetailActivity.this);
        certificatesRecycler = findViewById(R.id.certificates_recycler);
        certificatesRecycler.setHasFixedSize(true);
        certificatesRecycler.setLayoutManager(certificatesLayoutManager);

        eligibilityRecycler = findViewById(R.id.eligibility_recycler);
        eligibilityRecycler.setHasFixedSize(true);
        // Keeps the eligibility list from taking focus.
        eligibilityRecycler.setFocusable(false);
        eligibilityLayoutManager = new LinearLayoutManager(ScholarshipDetailActivity.this);
        eligibilityRecycler.setLayoutManager(eligibilityLayoutManager);

        dummyImageWrap = findViewById(R.id.scholarship_image_dummy_wrap);
        schImage = findViewById(R.id.scholarship_detail_image);
        dummyImageView = findViewById(R.id.scholarship_image_dummy);
        shareButton = findViewById(R.id.share_button);
        shareButton.setColorFilter(getResources().getColor(R.color.white));
        descriptionText = findViewById(R.id.sch_details_description_text);
        descriptionText.setTypeface(MainActivity.Avenir_Light);
        eligibilityText = findViewById(R.id.sch_details_eligibility_text);
        eligibilityText.setTypeface(MainActivity.Avenir_Light);
        inDetailsTitle = findViewById(R.id.in_details_title);
        inDetailsTitle.setTypeface(MainActivity.Avenir_Light);
        inDetailLevel = findViewById(R.id.in_details_level);
        inDetailLevel.setTypeface(MainActivity.Roboto_Light);
        inDetailCoverage = findViewById(R.id.in_details_coverage);
        inDetailCoverage.setTypeface(MainActivity.Roboto_Light);

        emailMe = findViewById(R.id.email_me_text);
        applyNow = findViewById(R.id.apply_now_text);

    }

    /**
     * Shows each string of a list as one row, using the eligibility_list_item layout. The same
     * class serves both the eligibility details and the certificates.
     */
    class RecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        static final int TYPE_HEADER = 0;
        static final int TYPE_CELL = 1;
        List<String> items;
        Context context;

        public RecyclerAdapter(List<String> contents, Context ctx) {

            // Keeps the caller's list as it is, so the row count and contents always follow that
            // list.
            items = contents;
            context = ctx;
        }



        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.eligibili_list_item, parent, false);

            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is used. It
            // caches no child views.
            return new RecyclerView.ViewHolder(view) {};
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            // The text view is looked up and given its typeface again on every bind, since the
            // holder stores no reference to it.
            TextView eligibility_item = holder.itemView.findViewById(R.id.eligibility_item);
            eligibility_item.setTypeface(MainActivity.Avenir_Light);
            eligibility_item.setText(items.get(position));

        }

    }
}
