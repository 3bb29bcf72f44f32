/*
 * Shows one league's events for a single day as a live list ordered by start time, with each row
 * drawn by LiveEventHolder. League, year and day-of-year come from the arguments set in
 * instantiate. The adapter listens from onViewCreated until onDestroyView, and an empty-state view
 * takes the list's place whenever the result set is empty.
 */
package app.pelmelix.ionic.fragment.scores;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.pelmelix.ionic.R;
import app.pelmelix.ionic.model.Event;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.firebase.ui.firestore.FirestoreRecyclerAdapter;
import com.firebase.ui.firestore.FirestoreRecyclerOptions;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.MetadataChanges;
import com.google.firebase.firestore.Query;

public class ScoresFragment extends Fragment {

    @BindView(R.id.scores_list)
    RecyclerView mScoresRecycler;
    @BindView(R.id.scores_empty)
    View mScoresEmptyView;
    private FirestoreRecyclerAdapter<Event, LiveEventHolder> mRecyclerAdapter;

    /**
     * Fragments must be created through this factory, or with the same three argument keys,
     * because onViewCreated reads them from getArguments without a null check. dayOfYear is
     * matched against the stored eventDayOfYear field exactly as given.
     */
    public static ScoresFragment instantiate(String league, int year, int dayOfYear) {
        final ScoresFragment fragment = new ScoresFragment();
        final Bundle args = new Bundle();
        args.putString("league", league);
        args.putInt("year", year);
        args.putInt("dayOfYear", dayOfYear);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_scores, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        ButterKnife.bind(this, view);

        final FirebaseFirestore firebaseFirestore = FirebaseFirestore.getInstance();
        final CollectionReference events = firebaseFirestore.collection("events");

        final Query liveQuery = events.whereEqualTo("league", getArguments().getString("league"))
                .whereEqualTo("eventYear", getArguments().getInt("year"))
                .whereEqualTo("eventDayOfYear", getArguments().getInt("dayOfYear"))
                .orderBy("eventStartEpoch", Query.Direction.ASCENDING);

        final FirestoreRecyclerOptions<Event> options = new FirestoreRecyclerOptions.Builder<Event>()
                .setQuery(liveQuery, MetadataChanges.INCLUDE, Event.class)
                .build();

        mRecyclerAdapter = new FirestoreRecyclerAdapter<Event, LiveEventHolder>(options) {
            @Override
            public void onBindViewHolder(@NonNull LiveEventHolder holder, int position, @NonNull Event model) {
                holder.setEvent(model);
            }

            @NonNull
            @Override
            public LiveEventHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_live_event, parent, false);
                return new LiveEventHolder(view);
            }

            @Override
            public void onDataChanged() {
                // INVISIBLE rather than GONE keeps each view's layout space reserved while it is
                // hidden.
                if (getItemCount() == 0) {
                    mScoresEmptyView.setVisibility(View.VISIBLE);
                    mScoresRecycler.setVisibility(View.INVISIBLE);
                } else {
                    mScoresEmptyView.setVisibility(View.INVISIBLE);
                    mScoresRecycler.setVisibility(View.VISIBLE);
                }
            }
        };

        mScoresRecycler.setAdapter(mRecyclerAdapter);
        mScoresRecycler.addItemDecoration(new DividerItemDecoration(view.getContext(), LinearLayoutManager.VERTICAL));

        mRecyclerAdapter.startListening();
    }

    @Override
    public void onDestroyView() {
        // Stops the snapshot listener before the view is destroyed, since onDataChanged writes to
        // the bound views.
        mRecyclerAdapter.stopListening();
        super.onDestroyView();
    }
}
