/*
 * Shows the top rows of a Firestore net-amount leaderboard for one time period, with a button that
 * opens the full board. The constructors inflate the layout and bind the child views. setup then
 * builds the query and adapter, and start and stop attach and detach the adapter's live listener.
 * setup must run before start or stop, because both use the adapter it creates.
 */
package app.pelmelix.ionic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import app.pelmelix.ionic.R;
import app.pelmelix.ionic.SingleLeaderboardActivity;
import app.pelmelix.ionic.holder.LeaderboardRowHolder;
import app.pelmelix.ionic.model.UserStatistic;
import app.pelmelix.ionic.util.PositionSyncedFirestoreRecyclerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.firebase.ui.firestore.FirestoreRecyclerAdapter;
import com.firebase.ui.firestore.FirestoreRecyclerOptions;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;

public class LeaderboardView extends FrameLayout {

    /**
     * Passed to the query's limit, so this embedded board holds at most three rows.
     */
    private static final int ROWS_TO_SHOW = 3;
    @BindView(R.id.leaderboard_recycler) RecyclerView mRecycler;
    @BindView(R.id.leaderboard_label) TextView mLabel;
    /**
     * Assigned only in setup, so it is null until then, and start or stop called earlier throws.
     */
    FirestoreRecyclerAdapter<UserStatistic, LeaderboardRowHolder> mAdapter;
    @BindView(R.id.leaderboard_full_board) Button mFullBoardButton;

    public LeaderboardView(Context context) {
        super(context);
        init(context, null);
    }

    public LeaderboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public LeaderboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_leaderboard, this, true);
        ButterKnife.bind(this);
    }

    public void setup(String timePeriod, String label) {
        mLabel.setText(label);
        // Keeps only stat documents for the given period whose type is AMOUNT_NETTED, ordered by
        // numeric value from highest to lowest. Firestore needs a composite index for equality
        // filters combined with an orderBy on a different field.
        Query query = FirebaseFirestore.getInstance().collection("userStats")
                .whereEqualTo("timePeriodString", timePeriod)
                .whereEqualTo("statType", "AMOUNT_NETTED")
                .orderBy("valueAsDouble", Query.Direction.DESCENDING).limit(ROWS_TO_SHOW);

        FirestoreRecyclerOptions<UserStatistic> options = new FirestoreRecyclerOptions.Builder<UserStatistic>()
                .setQuery(query, UserStatistic.class).build();

        mAdapter = new PositionSyncedFirestoreRecyclerAdapter<UserStatistic, LeaderboardRowHolder>(options) {

            @Override
            protected void onBindViewHolder(@NonNull LeaderboardRowHolder holder, int position,
                    @NonNull UserStatistic model) {
                // The holder receives the adapter position together with the model, so the row can
                // depend on where it sits in the sorted list.
                holder.setRow(position, model);
            }

            @NonNull
            @Override
            public LeaderboardRowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_leader, parent, false);
                return new LeaderboardRowHolder(view);
            }
        };
        mRecycler.setAdapter(mAdapter);
        mRecycler.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));

        // The lambda captures timePeriod and label, so the full board opens for the same period
        // and title as this preview.
        mFullBoardButton.setOnClickListener(v-> {
            SingleLeaderboardActivity.newInstance(getContext(), timePeriod, label);
        });
    }

    /**
     * Row updates arrive only between this call and stop, so the two calls should follow the
     * host's visibility.
     */
    public void start() {
        mAdapter.startListening();
    }

    public void stop() {
        mAdapter.stopListening();
    }
}
