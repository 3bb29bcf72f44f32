/*
 * Lists the leagues whose actionAvailable flag is true, sorted by name, in a RecyclerView fed live
 * by a FirebaseUI Firestore adapter. onViewCreated binds the list view, builds the query and the
 * adapter, and attaches the adapter with row dividers. Each row is a FullLeagueHolder inflated
 * from list_item_league and filled by setLeague. The adapter receives query updates only between
 * onStart and onStop, so it must be created in onViewCreated before onStart runs.
 */
package app.pelmelix.ionic.fragment.leagues;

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

public class LeaguesFragment extends Fragment {

    @BindView(R.id.leagues_list) RecyclerView mRecyclerView;

    private FirestoreRecyclerAdapter mRecyclerAdapter;

    public LeaguesFragment() {
        // Required empty public constructor
    }

    public static LeaguesFragment instantiate() {
        return new LeaguesFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_leagues, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        ButterKnife.bind(this, view);

        final Query query = FirebaseFirestore.getInstance()
                .collection("leagues")
                .whereEqualTo("actionAvailable", true)
                .orderBy("name", Query.Direction.ASCENDING);

        final FirestoreRecyclerOptions<FullLeague> options = new FirestoreRecyclerOptions.Builder<FullLeague>()
                .setQuery(query, FullLeague.class)
                .build();
        // The options map each document to a FullLeague, so onBindViewHolder only has to pass the
        // ready model to the holder.
        mRecyclerAdapter = new FirestoreRecyclerAdapter<FullLeague, FullLeagueHolder>(options) {

            @Override
            public void onBindViewHolder(@NonNull FullLeagueHolder fullLeagueHolder, int i, @NonNull FullLeague fullLeague) {
                fullLeagueHolder.setLeague(fullLeague);
            }

            @NonNull
            @Override
            public FullLeagueHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
                // Inflating with the parent but without attaching lets the parent's layout params
                // apply while RecyclerView adds the view itself.
                final View v = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.list_item_league, viewGroup, false);
                return new FullLeagueHolder(v);
            }
        };

        mRecyclerView.setAdapter(mRecyclerAdapter);
        // Runs each time the view is created, on a fresh RecyclerView, so dividers do not stack
        // up.
        mRecyclerView.addItemDecoration(new DividerItemDecoration(view.getContext(), DividerItemDecoration.VERTICAL));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Starts the snapshot listener that fills and updates the list; stopListening in onStop
        // ends updates while the screen is not visible.
        mRecyclerAdapter.startListening();
    }

    @Override
    public void onStop() {
        super.onStop();
        mRecyclerAdapter.stopListening();
    }
}
