/*
 * Shows the details of one internship, passed in the launching intent's extras under the key
 * "currint" as a serialized Internship. When extras are present, onCreate inflates the detail
 * layout, binds and styles the views in setupviews, and sets the toolbar. It then fills the text
 * fields, formats the closing date, and gives the role, skill and education string lists to three
 * instances of the inner RecyclerAdapter. Finally it loads the banner image with Glide. Without
 * extras it shows an empty layout with only the toolbar.
 */
package com.apps.soma.soma;

import android.content.Context;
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

import com.apps.soma.soma.application.BaseActivity;
import com.apps.soma.soma.datasets.internship.Internship;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.StringSignature;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class InternshipDetailActivity extends BaseActivity {
    private Internship currentInternship;
    private Toolbar toolbar;
    private TextView iTitle,iDescription,iCloses,iOpensTo;
    private ImageView intershipImageBanner;
    private TextView iCountries,iStartApplying,iEmailMe;
    private TextView iEducationTitle,idescriptionTitle,iOpenToTitle,iclosesTitle,iCountriesTitle,skillsTitle,iEligibilityTitle;
    private RecyclerView iRolesRecycler;
    private RecyclerView iEducationRecycler;
    private RecyclerView iSkillsRecycler;
    private RecyclerView.LayoutManager rolesLayoutManager;
    private RecyclerView.LayoutManager educationLayoutManager;
    private RecyclerView.LayoutManager skillsLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getExtras is null only when the intent carried no extras at all. A bundle without the
        // "currint" key still takes the detail branch.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            setContentView(R.layout.activity_internship_details);
            // setupviews must follow setContentView, because it looks views up in the layout just
            // inflated.
            setupviews();
            setUpToolbar();
            currentInternship = (Internship) bundle.getSerializable("currint");
            iTitle.setText(currentInternship.getTitle());
            iDescription.setText(currentInternship.getDescription());
            iOpensTo.setText(currentInternship.getCompany().getName());

            DateFormat format = new SimpleDateFormat("dd-MMM-yyyy");
            // Parses the closing timestamp. The trailing Z is matched as a literal character, so
            // the time is read in the default time zone rather than as UTC.
            DateFormat fmt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            // Falls back to the current time: if parsing fails, the exception is printed and the
            // closes label shows today's date in dd-MMM-yyyy form.
            Date closeDate = new Date();
            try {
                closeDate = fmt.parse(currentInternship.getClosedAt());
            } catch (Exception e) {
                e.printStackTrace();
            }
            iCloses.setText(format.format(closeDate));
            iCountries.setText(currentInternship.getLocation());
            // Each list gets its own adapter instance. getQualifications() and getRequirement()
            // are dereferenced directly, so the serialized Internship must carry both.
            RecyclerAdapter rolesAdapter = new RecyclerAdapter(currentInternship.getRoles(), this);
            iRolesRecycler.setAdapter(rolesAdapter);
            RecyclerAdapter skillsAdapter = new RecyclerAdapter(currentInternship.getQualifications().getSkills(), this);
            iSkillsRecycler.setAdapter(skillsAdapter);
            RecyclerAdapter educationAdapter = new RecyclerAdapter(currentInternship.getQualifications().getRequirement().getEducation(), this);
            iEducationRecycler.setAdapter(educationAdapter);

            try {
                Uri imageUri = Uri.parse(currentInternship.getImageUrl());

                // DiskCacheStrategy.RESULT keeps the decoded, transformed image on disk. The
                // signature is the URL string, so the cached entry is tied to that URL.
                Glide
                        .with(this)
                        .load(imageUri)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .signature(new StringSignature(String.valueOf(currentInternship.getImageUrl())))
                        .into(intershipImageBanner);
            }catch (Exception e){
                // Any exception from building the URI or starting the load is printed, and the
                // banner keeps whatever the layout shows.
                e.printStackTrace();
            }
        }
        else{
            setContentView(R.layout.empty_layout);
            setUpToolbar();
        }
    }

    /**
     * Serves both layouts. It looks up internship_details_toolbar in whichever layout is current
     * and does nothing when that lookup returns null.
     */
    private void setUpToolbar() {
        toolbar = findViewById(R.id.internship_details_toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle("Internship");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Binds every view field and applies the static typefaces from MainActivity,
     * Roboto_BoldCondensed or Avenir_Light. Each recycler gets its own LinearLayoutManager,
     * because a layout manager can belong to only one RecyclerView.
     */
    private void setupviews() {
        iEducationTitle = findViewById(R.id.education_title);
        iEducationTitle.setTypeface(MainActivity.Avenir_Light);
        skillsTitle = findViewById(R.id.skills_title);
        skillsTitle.setTypeface(MainActivity.Roboto_BoldCondensed);
        iclosesTitle = findViewById(R.id.closes_title);
        iclosesTitle.setTypeface(MainActivity.Avenir_Light);
        iCloses = findViewById(R.id.closes);
        iCloses.setTypeface(MainActivity.Avenir_Light);

        iTitle = findViewById(R.id.internship_title);
        iTitle.setTypeface(MainActivity.Avenir_Light);

        idescriptionTitle = findViewById(R.id.internship_description_title);
        idescriptionTitle.setTypeface(MainActivity.Roboto_BoldCondensed);

        iDescription = findViewById(R.id.internship_description_text);
        iDescription.setTypeface(MainActivity.Avenir_Light);

        iOpensTo = findViewById(R.id.internship_open_for);
        iOpensTo.setTypeface(MainActivity.Avenir_Light);

        iOpenToTitle = findViewById(R.id.internship_open_for_title);
        iOpenToTitle.setTypeface(MainActivity.Avenir_Light);

        intershipImageBanner = findViewById(R.id.internship_image_banner);

        iEligibilityTitle = findViewById(R.id.eligibility_title);
        iEligibilityTitle.setTypeface(MainActivity.Roboto_BoldCondensed);

        iRolesRecycler = findViewById(R.id.internship_roles_recycler);
        rolesLayoutManager = new LinearLayoutManager(this);
        iRolesRecycler.setFocusable(false);
        iRolesRecycler.setLayoutManager(rolesLayoutManager);

        iSkillsRecycler = findViewById(R.id.internship_skills_recycler);
        skillsLayoutManager = new LinearLayoutManager(this);
        iSkillsRecycler.setFocusable(false);
        iSkillsRecycler.setLayoutManager(skillsLayoutManager);

        iEducationRecycler = findViewById(R.id.internship_education_recycler);
        educationLayoutManager = new LinearLayoutManager(this);
        iEducationRecycler.setFocusable(false);
        iEducationRecycler.setLayoutManager(educationLayoutManager);

        iCountries = findViewById(R.id.internship_countries);
        iStartApplying= findViewById(R.id.apply_now);
        iEmailMe = findViewById(R.id.email_me);
    }

    /**
     * Shows a list of strings as one eligibili_list_item row each; the same class serves roles,
     * skills and education. The constructor keeps the given list by reference.
     */
    class RecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        static final int TYPE_HEADER = 0;
        static final int TYPE_CELL = 1;
        Context context;
        List<String> items;

        public RecyclerAdapter(List<String> contents, Context ctx) {
            items = contents;
            context = ctx;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.eligibili_list_item, parent, false);
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the
            // inflated row. Every row uses the same layout whatever the viewType.
            return new RecyclerView.ViewHolder(view) {};
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The text view is looked up on every bind, because the holder caches no child views.
            TextView eligibility_item = holder.itemView.findViewById(R.id.eligibility_item);
            eligibility_item.setTypeface(MainActivity.Avenir_Light);
            eligibility_item.setText(items.get(position));
        }
    }
}
