/*
 * Shows funds as a vertical list of titles, and tapping a row opens FundsDetailsActivity with that
 * fund. The context for starting the activity comes from the constructor, not from a view.
 * updateList swaps the backing list.
 */
package com.apps.soma.soma.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.apps.soma.soma.FundsDetailsActivity;
import com.apps.soma.soma.R;
import com.apps.soma.soma.datasets.fund.Funds;

import java.util.List;

public class FundsRecyclerAdapter extends RecyclerView.Adapter<FundsRecyclerAdapter.FundsViewHolder> {

    private List<Funds> funds;
    private Context context;
    /**
     * Shared by all holders: each FundsViewHolder constructor overwrites it with its own item
     * view. setTitle and setText search inside whatever view this field holds when they are
     * called.
     */
    View mView;

    public class FundsViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView clossing;
        public TextView coverage;

        public FundsViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
            title = itemView.findViewById(R.id.sch_title);
        }

        public void setTitle(String title){
            TextView field = mView.findViewById(android.R.id.text1);
            field.setText(title);
        }

        public void setText(String text){
            TextView field = mView.findViewById(android.R.id.text2);
            field.setText(text);
        }
    }

    public FundsRecyclerAdapter(Context ctx,List<Funds> funds){
        this.funds = funds;
        this.context = ctx;
    }

    @Override
    public FundsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.scholarship_item_list, parent, false);
        return new FundsViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(FundsViewHolder holder, final int position) {
        // Held in a final local so the listener opens the fund that was bound at this time.
        final Funds fund = this.funds.get(position);
        holder.title.setText(fund.getTitle());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, FundsDetailsActivity.class).putExtra("currfund", fund));
            }
        });


    }

    @Override
    public int getItemCount() {
        return this.funds.size();
    }

    /**
     * Replaces the list reference only; this method sends no change notification to the
     * RecyclerView.
     */
    public void updateList(List<Funds> newFunds){
        funds = null;
        funds = newFunds;
    }
}
