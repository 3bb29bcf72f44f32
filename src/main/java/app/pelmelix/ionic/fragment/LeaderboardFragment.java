/*
 * Lists this month's leaderboard. A Firestore query on "userStats" selects AMOUNT_NETTED
 * statistics for the current month with a positive value, highest first. It feeds a
 * PositionSyncedFirestoreRecyclerAdapter whose rows are LeaderboardRowHolder. The adapter is built
 * in onViewCreated and listens only between onStart and onStop.
 */
package app.pelmelix.ionic.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import app.pelmelix.ionic.R;
import app.pelmelix.ionic.holder.LeaderboardRowHolder;
import app.pelmelix.ionic.model.UserStatistic;
import app.pelmelix.ionic.util.PositionSyncedFirestoreRecyclerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.firebase.ui.firestore.FirestoreRecyclerAdapter;
import com.firebase.ui.firestore.FirestoreRecyclerOptions;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;

import java.util.Calendar;

public class LeaderboardFragment extends Fragment {
    /**
     * Set in onViewCreated; onStart and onStop assume the view has already been created.
     */
    FirestoreRecyclerAdapter mRecyclerAdapter;
    @BindView(R.id.leaders_list) RecyclerView mRecyclerView;

    public static LeaderboardFragment instantiate() {
        return new LeaderboardFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_leaders, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
        // The range filter and the ordering use the same field, which Firestore requires when a
        // query has an inequality filter; the filter also drops zero and negative values.
        Query query = FirebaseFirestore.getInstance().collection("userStats")
                .whereEqualTo("statType", "AMOUNT_NETTED")
                .whereEqualTo("timePeriodString", timePeriodStringForMonth())
                .whereGreaterThan("valueAsDouble", 0)
                .orderBy("valueAsDouble", Query.Direction.DESCENDING);

        FirestoreRecyclerOptions<UserStatistic> options = new FirestoreRecyclerOptions.Builder<UserStatistic>()
                .setQuery(query, UserStatistic.class)
                .build();
        mRecyclerAdapter = new PositionSyncedFirestoreRecyclerAdapter<UserStatistic, LeaderboardRowHolder>(options) {
            @Override
            public void onBindViewHolder(@NonNull LeaderboardRowHolder holder, int position, @NonNull UserStatistic model) {
                // The holder receives the adapter position together with the model, not just the
                // model.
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
        mRecyclerView.setAdapter(mRecyclerAdapter);
        // The orientation argument 1 is DividerItemDecoration.VERTICAL.
        mRecyclerView.addItemDecoration(new DividerItemDecoration(view.getContext(), 1));
    }

    private String timePeriodStringForMonth() {
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH is zero-based and neither part is padded, so March yields the year
        // followed by "2" and December the year followed by "11". Stored timePeriodString values
        // must use the same form to match. The device's default time zone decides which month
        // counts as current.
        return String.format("%s%s", now.get(Calendar.YEAR), now.get(Calendar.MONTH));
    }

    @Override
    public void onStart() {
        super.onStart();
        // startListening attaches the query's snapshot listener, and stopListening in onStop
        // detaches it, so the list only updates while the fragment is started.
        mRecyclerAdapter.startListening();
    }

    @Override
    public void onStop() {
        super.onStop();
        mRecyclerAdapter.stopListening();
    }
}
