/*
 * Shows one fund passed in as a serialized Funds extra: title, description, minimum amount with
 * currency, closing date, eligibility details and countries, and a header image. Apply, email and
 * share actions are wired to buttons; apply and email need a signed-in Firebase user and are
 * logged through LogStartedApplication and LogEmailedApplication before leaving the app. The
 * eligibility details are shown by the inner RecyclerAdapter, one string per row. setupviews must
 * run first, since onCreate and the click handlers use the views it looks up.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.apps.soma.soma.application.BaseActivity;
import com.apps.soma.soma.datasets.fund.Funds;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.StringSignature;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class FundsDetailsActivity extends BaseActivity {
    private RecyclerView fundEligibilityRecycler;
    private Toolbar toolbar;
    private TextView opensTo;
    private TextView opensToTitle;
    private TextView closesText;
    private TextView closesTitle;
    private ImageView appBarImage;
    private TextView fundTitle;
    private TextView applicationProcessText;
    private TextView descriptionText;

    private TextView descriptionTitle;
    private TextView eligibilityTitle;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Set only when the intent carries extras; the click handlers below read it without a check.
     */
    private Funds currentFundObject;
    private TextView emailME;
    private TextView applyNow;
    private ImageView shareButton;
    /**
     * Used by apply and email to require a signed-in user and to get that user's email address.
     */
    private FirebaseAuth firebaseAuth;
    private DatabaseReference singleFundReference;
    private TextView fundCountries;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_funds_details);
        // Looks up every view and applies fonts; the toolbar field is filled here, before it is
        // passed to setSupportActionBar.
        setupviews();

        firebaseAuth = FirebaseAuth.getInstance();

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Funds");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Bundle bundle = getIntent().getExtras();
        if(bundle !=null){
            // The sender must put a Serializable Funds under the key "currfund".
            currentFundObject = (Funds) bundle.getSerializable("currfund");
            fundTitle.setText(currentFundObject.getTitle());
            descriptionText.setText(currentFundObject.getDescription());
            // The amount text is the currency type, a space, then the minimum amount, e.g.
            // currency "KES" and minimum 5000 give "KES 5000".
            opensTo.setText(currentFundObject.getAmount().getCurrencyType() +" "+currentFundObject.getAmount().getMinimumAmount());


            // Starts as the current time, so when parsing fails the screen shows today's date
            // instead of the deadline.
            Date convertedDeadline = new Date();
            // The trailing Z is matched as a literal character, not as a zone, so the timestamp is
            // read in the device's default time zone.
            DateFormat fmt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");;

            // The display pattern is day, month, year joined by dashes.
            DateFormat format = new SimpleDateFormat("dd-MM-yyyy");;

            try {
                convertedDeadline = fmt.parse(currentFundObject.getClosedAt());

            } catch (ParseException e) {
                e.printStackTrace();
            }
            closesText.setText(format.format(convertedDeadline));



            // Each string in the eligibility details becomes one row of the list below.
            RecyclerAdapter adapter = new RecyclerAdapter(currentFundObject.getEligibility().getDetails(), this);
            fundEligibilityRecycler.setAdapter(adapter);
            try {
                Uri imageUri = Uri.parse(currentFundObject.getImageUrl());
                // The URL string is the Glide cache signature, so a changed image URL gets its own
                // cache entry; RESULT caches the final resized image on disk.
                Glide.with(this).load(imageUri).diskCacheStrategy(DiskCacheStrategy.RESULT).signature(new StringSignature(String.valueOf(currentFundObject.getImageUrl()))).into(appBarImage);
            }catch (Exception ex){
                ex.printStackTrace();
            }
            // Countries are joined with ", " and the last one ends with a period, e.g. A, B, C
            // gives "A, B, C."; an empty list leaves the text empty.
            String countries = "";
            for (int i = 0; i < currentFundObject.getEligibility().getCountries().size(); i++){
                if(i == currentFundObject.getEligibility().getCountries().size()-1){
                    countries = countries + currentFundObject.getEligibility().getCountries().get(i) + ".";
                }else{
                    countries = countries + currentFundObject.getEligibility().getCountries().get(i) + ", ";
                }
            }
            fundCountries.setText(countries);

        }

        applyNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both apply and email stop here with a toast when no user is signed in.
                if(firebaseAuth.getCurrentUser() == null){
                    Toast.makeText(FundsDetailsActivity.this, "Sorry, You must be logged in.", Toast.LENGTH_LONG).show();
                }else{
                    // An empty URL gets a toast instead of a browser intent.
                    if(!currentFundObject.getUrl().isEmpty()) {

                        // The start of an application is logged before the link opens.
                        LogStartedApplication(currentFundObject.getId(), "Fund");

                        String url = currentFundObject.getUrl();
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        // ACTION_VIEW on the fund URL hands it to whatever app can open it;
                        // without such an app the exception is caught and a toast is shown.
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(FundsDetailsActivity.this, "No app can open this link", Toast.LENGTH_LONG).show();
                        }
                    }else{
                        Toast.makeText(FundsDetailsActivity.this, "Fund has no link", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        emailME.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(firebaseAuth.getCurrentUser() == null){
                    Toast.makeText(FundsDetailsActivity.this, "Sorry, You must be logged in.", Toast.LENGTH_LONG).show();
                }else{
                    // The email request is logged, then an email to the signed-in user's own
                    // address is prepared.
                    LogEmailedApplication(currentFundObject.getId(), "Fund");

                    emailFundOportunityToUser(firebaseAuth.getCurrentUser().getEmail());
                }
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareFundOportunity();
            }
        });

    }

    /**
     * Builds a plain-text message with the quoted fund title and a store link, then lets the user
     * pick the sharing app from a chooser.
     */
    private void shareFundOportunity() {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String shareBodyText = "\""+currentFundObject.getTitle()+"\" \n\n" +
                "\n" +
                "Find out project funds opportunities open for you, \n" +
                "\n" +
                "Download now \n" +
                "\n" +
                "https://play.google.com/store/apps/details?id=com.apps.soma.soma";
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject/Title");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBodyText);
        startActivity(Intent.createChooser(sharingIntent, "Choose sharing method"));

    }

    /**
     * The mailto URI and EXTRA_EMAIL both carry the user's address, so the draft opens addressed
     * to the user, with the fund URL in the body.
     */
    private void emailFundOportunityToUser(String userEmail) {
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto",userEmail, null));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "SOMAPP: Fund Application Link ");
        emailIntent.putExtra(Intent.EXTRA_TEXT, "Hello, \n\n" +
                "Greetings From Somaaps Team, You have requested for the application link To " +currentFundObject.getTitle() +
                ", Please find herein below the link to applying for the fund.\n\n\n" +
                "Link:"+currentFundObject.getUrl()+"\n\n\n" +
                "Kindest Regards.\n" +
                "Somaapp Team.");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{userEmail});
        startActivity(Intent.createChooser(emailIntent, "Send email..."));
    }

    /**
     * Binds the eligibility detail strings, one row per string, in list order.
     */
    class RecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        List<String> items;
        Context context;

        public RecyclerAdapter(List<String> contents, Context ctx) {
            items = contents;
            context = ctx;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        final static int TYPE_HEADER = 0;
        final static int TYPE_CELL = 1;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.eligibili_list_item, parent, false);
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the
            // inflated row.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The TextView is looked up on each bind, since the holder keeps no reference to it.
            TextView eligibility_item = holder.itemView.findViewById(R.id.eligibility_item);
            eligibility_item.setTypeface(MainActivity.Avenir_Light);
            eligibility_item.setText(items.get(position));

        }
    }

    /**
     * Must be called after setContentView; fonts come from static typeface fields on MainActivity.
     */
    public void setupviews(){
        mLayoutManager = new LinearLayoutManager(this);
        fundEligibilityRecycler = findViewById(R.id.fund_eligibility_recycler);
        fundEligibilityRecycler.setHasFixedSize(true);
        // Keeps the eligibility list from taking focus when the screen is laid out.
        fundEligibilityRecycler.setFocusable(false);
        fundEligibilityRecycler.setLayoutManager(mLayoutManager);
        fundCountries = findViewById(R.id.fund_countries);

        toolbar = findViewById(R.id.toolbar);

        eligibilityTitle = findViewById(R.id.eligibility_title);
        eligibilityTitle.setTypeface(MainActivity.Roboto_Condensed);

        descriptionText = findViewById(R.id.description_text);
        descriptionText.setTypeface(MainActivity.Avenir_Light);


        descriptionTitle = findViewById(R.id.description_title);
        descriptionTitle.setTypeface(MainActivity.Roboto_Condensed);


        applicationProcessText = findViewById(R.id.application_process_text);
        applicationProcessText.setTypeface(MainActivity.HelveticaNeue);


        fundTitle  = findViewById(R.id.conference_title);
        fundTitle.setTypeface(MainActivity.Avenir_Light);

        opensTo = findViewById(R.id.funds_open_for);
        opensTo.setTypeface(MainActivity.Roboto_BoldCondensed);

        opensToTitle = findViewById(R.id.funds_open_for_title);
        opensToTitle.setTypeface(MainActivity.Roboto_BoldCondensed);

        closesTitle = findViewById(R.id.closes_title);
        closesTitle.setTypeface(MainActivity.Roboto_BoldCondensed);

        closesText = findViewById(R.id.closes);
        closesText.setTypeface(MainActivity.Roboto_BoldCondensed);

        TextView applicationProcessTitle = findViewById(R.id.application_process_title);
        applicationProcessTitle.setTypeface(MainActivity.HelveticaNeue_Bold);

        emailME = findViewById(R.id.email_me);
        applyNow = findViewById(R.id.apply_now);

        appBarImage = findViewById(R.id.app_bar_image);

        shareButton = findViewById(R.id.funds_share_button);
        // Tints the share icon white.
        shareButton.setColorFilter(getResources().getColor(R.color.white));
    }

}
