/*
 * Shows scholarship stages as cards in a RecyclerView, and each card holds a nested RecyclerView
 * of that stage's scholarships through a ScholarshipsListAdapter. The stage count at construction
 * sets viewChanger, which each MyViewHolder reads to give its nested list either a two-column grid
 * (one stage) or a horizontal list (any other count). View type 0 would give unsubscribed users a
 * premium prompt card, but getItemViewType returns 1 for every position, so each card is a
 * MyViewHolder. The premium card's button needs the context to be a ScholarshipListActivity so it
 * can show SubscribeFragment.
 */
package com.apps.soma.soma.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.apps.soma.soma.MainActivity;
import com.apps.soma.soma.R;
import com.apps.soma.soma.ScholarshipListActivity;
import com.apps.soma.soma.datasets.scholarship.ScholarshipStage;
import com.apps.soma.soma.fragment.SubscribeFragment;

import java.util.ArrayList;
import java.util.List;

public class ScholarshipRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private List<ScholarshipStage> scholarshipStages = new ArrayList<>();
    private RecyclerView.LayoutManager layoutMgr;
    /**
     * 1 selects the grid, 2 the horizontal list; only the constructor sets it.
     */
    private int viewChanger = 0;
    /**
     * Read only when a type 0 holder is created, so changing it affects holders created
     * afterwards, not cards already on screen.
     */
    private boolean isUserSubscribed = false;
    private Context context;

    public ScholarshipRecyclerAdapter(Context ctx, List<ScholarshipStage> stages, boolean userSubscription) {
        this.scholarshipStages = stages;
        this.isUserSubscribed = userSubscription;
        this.context = ctx;
        // An empty list also falls to the else branch and gets the horizontal layout.
        if (stages.size() == 1){
            viewChanger = 1;
        }else {
            viewChanger = 2;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Replaces the constructor's context with the RecyclerView's own, which the nested
        // adapters, the holders' layout managers and the premium button's cast then use.
        this.context = parent.getContext();

        View v;
        RecyclerView.ViewHolder vh;
        // Type 0 picks the category card or the premium card by subscription state; any other type
        // always gets the category card.
        if (viewType == 0){
            if (isUserSubscribed){
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.matched_scholarship_category, parent, false);
                vh = new MyViewHolder(v);
            }else {
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.premium_contents_layout, parent, false);
                vh = new PremiumViewHolder(v);
            }
        }else {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.matched_scholarship_category, parent, false);
            vh = new MyViewHolder(v);
        }
        return vh;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MyViewHolder){
            // For type 0 the contents area is hidden, the subscribe area shown and the title left
            // as is; otherwise a stage named "Merit" shows the title "Merit Eligible.".
            if(getItemViewType(position) == 0){
                ((MyViewHolder) holder).contentsView.setVisibility(View.GONE);
                ((MyViewHolder) holder).subscribeView.setVisibility(View.VISIBLE);
            }else{
                ((MyViewHolder) holder).subscribeView.setVisibility(View.GONE);
                ((MyViewHolder) holder).contentsView.setVisibility(View.VISIBLE);
                ((MyViewHolder) holder).title.setText(scholarshipStages.get(position).getName()+" Eligible.");
            }
            // A new nested adapter is made on each bind, so a recycled card rebuilds its inner
            // list from the stage now at this position.
            ScholarshipsListAdapter adapter = new ScholarshipsListAdapter(context, scholarshipStages.get(position).getScholarshipsList());
            ((MyViewHolder) holder).categoryScholarships.setAdapter(adapter);
        }else if(holder instanceof PremiumViewHolder){

            ((PremiumViewHolder) holder).subscribeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Throws ClassCastException if the adapter's context is not a
                    // ScholarshipListActivity.
                    FragmentManager fm = ((ScholarshipListActivity) context).getSupportFragmentManager();
                    SubscribeFragment.newInstance(false).show(fm, "logoutFragment");
                }
            });
            ((PremiumViewHolder) holder).title.setText("You are 97% eligible for "+scholarshipStages.get(position).getScholarshipsList().size()+" more Scholarships\n" +
                    "Please subscribe to apply.");
        }
    }



    @Override
    public int getItemViewType(int position) {
        // A stage named "97%" goes through changeViewType, which also returns 1, so both paths
        // give type 1.
        if (scholarshipStages.get(position).getName().equals("97%")){
            return changeViewType();
        }
        return 1;
    }

    public int changeViewType(){
        return 1;
    }

    /**
     * Premium prompt card: the message text in Avenir Light and a layout that acts as the
     * subscribe button.
     */
    public class PremiumViewHolder extends RecyclerView.ViewHolder{
        TextView title;
        RelativeLayout subscribeButton;

        public PremiumViewHolder(View view) {
            super(view);

            title = view.findViewById(R.id.textView1);
            title.setTypeface(MainActivity.Avenir_Light);

            subscribeButton = view.findViewById(R.id.premium_subscription);
        }
    }

    /**
     * Non-static inner class, so its constructor can read the adapter's viewChanger and context
     * and write layoutMgr in the grid case.
     */
    private class MyViewHolder extends RecyclerView.ViewHolder{
        private TextView title;
        private RecyclerView categoryScholarships;
        private RelativeLayout contentsView, subscribeView;

        private MyViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.matched_category_title);
            title.setTypeface(MainActivity.Roboto_Light);
            categoryScholarships = view.findViewById(R.id.category_scholarships);
            // Lets the nested list skip re-measuring itself when its contents change.
            categoryScholarships.setHasFixedSize(true);
            if (viewChanger == 1){
                layoutMgr = new GridLayoutManager(context, 2);
                categoryScholarships.setLayoutManager(layoutMgr);
            }else {
                LinearLayoutManager mgr = new LinearLayoutManager(context);
                mgr.setOrientation(LinearLayoutManager.HORIZONTAL);
                categoryScholarships.setLayoutManager(mgr);
            }

            contentsView = view.findViewById(R.id.contents_view);
            subscribeView = view.findViewById(R.id.subscribe_view);

        }
    }

    /**
     * Builds a plain-text share intent with the quoted title followed by promotional text, and
     * lets the user pick the receiving app through a chooser started from the adapter's context.
     */
    public void shareText(String scholarshipTitle){
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // Append the store URL to the shared title
        String shareBodyText = "\""+scholarshipTitle+ "\" Find out the scholarships you qualify for now with Somaapp, Download now https://play.google.com/store/apps/details?id=com.apps.soma.soma";
        intent.putExtra(Intent.EXTRA_SUBJECT, "Subject/Title");
        intent.putExtra(Intent.EXTRA_TEXT, shareBodyText);
        context.startActivity(Intent.createChooser(intent, "Choose sharing method"));
    }

    @Override
    public int getItemCount() {
        return scholarshipStages.size();
    }

    /**
     * Replaces the stages, stores a grid or horizontal manager in layoutMgr by the same one-stage
     * rule, then rebinds all cards; viewChanger keeps its constructor value.
     */
    public void updateList(List<ScholarshipStage> mList) {
        scholarshipStages = null;
        scholarshipStages = mList;
        if (mList.size() == 1){
            layoutMgr = new GridLayoutManager(context, 2);
        }else {
            LinearLayoutManager mgr = new LinearLayoutManager(context);
            mgr.setOrientation(LinearLayoutManager.HORIZONTAL);
            layoutMgr = mgr;
        }
        notifyDataSetChanged();
    }

    /**
     * Only holders created after this call see the new flag.
     */
    public void userIsSubscribed(boolean flag){
        isUserSubscribed = flag;
    }
}
