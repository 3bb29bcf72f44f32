/*
 * Shows the leagues whose scoresVisible field is true, read live from the Firestore "leagues"
 * collection and sorted by ascending scoresOrder. onCreateView inflates the layout, then
 * onViewCreated binds the RecyclerView, builds the query and an adapter, and attaches both the
 * adapter and a vertical divider. The adapter maps each document to a FullLeague and hands it to a
 * ScoresLeagueHolder. The adapter listens for changes only between onStart and onStop, so it must
 * already exist when onStart runs; onViewCreated runs before onStart, so it does.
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
import androidx.recyclerview.widget.RecyclerView;

import app.pelmelix.ionic.R;
import app.pelmelix.ionic.model.FullLeague;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.firebase.ui.firestore.FirestoreRecyclerAdapter;
import com.firebase.ui.firestore.FirestoreRecyclerOptions;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;

public class ScoresLeaguePickerFragment extends Fragment {

    @BindView(R.id.leagues_list) RecyclerView mRecyclerView;

    /**
     * Raw type. It is null until onViewCreated builds it, and onStart and onStop both rely on it
     * being set.
     */
    private FirestoreRecyclerAdapter mRecyclerAdapter;

    /**
     * Takes no arguments and sets no Bundle, because the query is fixed.
     */
    public static ScoresLeaguePickerFragment instantiate() {
        return new ScoresLeaguePickerFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_leagues, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Must run before mRecyclerView is used below, and it binds against the view passed in
        // rather than getView().
        ButterKnife.bind(this, view);

        // An equality filter on one field with ordering on another generally needs a composite
        // index in Firestore.
        Query query = FirebaseFirestore.getInstance()
                .collection("leagues")
                .whereEqualTo("scoresVisible", true)
                .orderBy("scoresOrder", Query.Direction.ASCENDING);

        // Each document is converted to FullLeague by Firestore's class mapping, so its fields
        // must match the document's field names.
        FirestoreRecyclerOptions<FullLeague> options = new FirestoreRecyclerOptions.Builder<FullLeague>()
                .setQuery(query, FullLeague.class)
                .build();

        mRecyclerAdapter = new FirestoreRecyclerAdapter<FullLeague, ScoresLeagueHolder>(options) {
            @Override
            public void onBindViewHolder(@NonNull ScoresLeagueHolder holder, int position, @NonNull FullLeague model) {
                holder.setLeague(model);
            }

            @NonNull
            @Override
            public ScoresLeagueHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // Rows use the platform's one-TextView list item layout.
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(android.R.layout.simple_list_item_1, parent, false);

                return new ScoresLeagueHolder(view);
            }
        };

        mRecyclerView.setAdapter(mRecyclerAdapter);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(view.getContext(),
                DividerItemDecoration.VERTICAL));
    }

    @Override
    public void onStart() {
        super.onStart();

        // Starts the snapshot listener; the list stays empty until this runs.
        mRecyclerAdapter.startListening();
    }

    @Override
    public void onStop() {
        // Detaches the listener before super.onStop, so no updates reach the list while the
        // fragment is stopped.
        mRecyclerAdapter.stopListening();

        super.onStop();
    }
}
