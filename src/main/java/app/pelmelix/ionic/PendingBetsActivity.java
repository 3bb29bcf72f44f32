/*
 * Abstract base that lists placed wagers from a Firestore query, supplied by a subclass, in a
 * RecyclerView with vertical dividers. onCreate asks for the query once and wraps it in a
 * FirestoreRecyclerAdapter. The adapter turns each document into a PlacedWager and binds it,
 * together with its document ID, to a PendingWagerHolder. The adapter listens for query results
 * only between onStart and onStop, so the list shows live data only while the screen is visible.
 */
package app.pelmelix.ionic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import app.pelmelix.ionic.holder.PendingWagerHolder;
import app.pelmelix.ionic.model.PlacedWager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.firebase.ui.firestore.FirestoreRecyclerAdapter;
import com.firebase.ui.firestore.FirestoreRecyclerOptions;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.Query;

public abstract class PendingBetsActivity extends BaseSharkActivity {

    @BindView(R.id.pending_bets_toolbar) Toolbar mToolbar;
    @BindView(R.id.pending_bets_recycler) RecyclerView mPendingBets;

    /**
     * Created in onCreate, which onStart and onStop rely on when they start and stop listening.
     */
    private FirestoreRecyclerAdapter<PlacedWager, PendingWagerHolder> mRecyclerAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pending_bets);

        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        // Called only once, so the query stays fixed for this activity instance.
        Query tempQuery = getQuery();

        FirestoreRecyclerOptions<PlacedWager> options = new FirestoreRecyclerOptions.Builder<PlacedWager>().setQuery(tempQuery, PlacedWager.class).build();

        mRecyclerAdapter = new FirestoreRecyclerAdapter<PlacedWager, PendingWagerHolder>(options) {
            @Override
            protected void onBindViewHolder(@NonNull PendingWagerHolder holder, int position, @NonNull PlacedWager model) {

                PlacedWager pendingWager = model;

                // The document ID is not part of the PlacedWager model, so it is read from the
                // snapshot at the same position.
                DocumentSnapshot snapshot = getSnapshots().getSnapshot(position);

                holder.setWager(snapshot.getId(), pendingWager);
            }

            @NonNull
            @Override
            public PendingWagerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

                // attachToRoot is false because the RecyclerView attaches the item view itself.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_pending_wager, parent, false);

                return new PendingWagerHolder(view);
            }

            @Override
            public void onDataChanged() {

                getItemCount();
            }
        };

        mPendingBets.setAdapter(mRecyclerAdapter);
        mPendingBets.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Called from onCreate after the views are bound; it may read the activity's intent.
     */
    protected abstract Query getQuery();

    @Override
    protected void onStart() {
        super.onStart();

        // Rows appear only after the first query snapshot arrives.
        mRecyclerAdapter.startListening();
    }

    @Override
    protected void onStop() {
        // Stopped before super.onStop so no snapshot updates reach the list while the activity is
        // stopped.
        mRecyclerAdapter.stopListening();

        super.onStop();
    }
}
