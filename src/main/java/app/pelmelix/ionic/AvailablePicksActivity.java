/*
 * Shows a live Firestore list of placed wagers and marks the ones the signed-in user has unlocked.
 * onCreate builds a FirestoreRecyclerAdapter from getAvailablePicksQuery. onStart starts that
 * adapter and a snapshot listener on getUnlockedPicksQuery, which fills mUnlockedPickIds and
 * rebinds the rows. onStop removes both. Every bind hands PickHolder the same live set, so keys
 * added after a row was first drawn take effect on the next rebind.
 */
package app.pelmelix.ionic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import app.pelmelix.ionic.fragment.picks.PickHolder;
import app.pelmelix.ionic.model.PlacedWager;
import app.pelmelix.ionic.model.PurchasedPick;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.firebase.ui.firestore.FirestoreRecyclerAdapter;
import com.firebase.ui.firestore.FirestoreRecyclerOptions;
import com.google.firebase.firestore.DocumentChange;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.Query;

import java.util.HashSet;
import java.util.Set;

/**
 * Shows a live list of picks. Subclasses choose which picks through getAvailablePicksQuery, and
 * which purchases unlock them through getUnlockedPicksQuery.
 */
public abstract class AvailablePicksActivity extends BaseSharkActivity {

    @BindView(R.id.available_picks_toolbar) Toolbar mToolbar;
    @BindView(R.id.available_picks_recycler) RecyclerView mAvailablePicks;
    @BindView(R.id.available_picks_empty) TextView mEmptyListMessage;

    private FirestoreRecyclerAdapter<PlacedWager, PickHolder> mRecyclerAdapter;
    private ListenerRegistration mUnlockedPicksListener;

    /**
     * One key per unlocked pick: pick name, wager owner's userKey and event id joined with no
     * separator, as PickHolder looks them up.
     */
    private Set<String> mUnlockedPickIds = new HashSet<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_available_picks);

        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        // No lifecycle owner is set on these options, so the adapter only receives data between
        // the startListening and stopListening calls in onStart and onStop.
        FirestoreRecyclerOptions<PlacedWager> options = new FirestoreRecyclerOptions.Builder<PlacedWager>()
                .setQuery(getAvailablePicksQuery(), PlacedWager.class)
                .build();

        mRecyclerAdapter = new FirestoreRecyclerAdapter<PlacedWager, PickHolder>(options) {
            @Override
            protected void onBindViewHolder(@NonNull PickHolder holder, int position, @NonNull PlacedWager model) {
                // The document id is passed along with the model because the wager object does not
                // carry its own id. The set is passed by reference, not copied.
                holder.setPick(getSnapshots().getSnapshot(position).getId(), model, mUnlockedPickIds);
            }

            @NonNull
            @Override
            public PickHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_pick, parent, false);
                return new PickHolder(view);
            }

            @Override
            public void onDataChanged() {
                // Runs after each query snapshot has been applied, so the empty message follows
                // the current row count, including a result with zero rows.
                mEmptyListMessage.setVisibility(getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }
        };

        mAvailablePicks.setAdapter(mRecyclerAdapter);
        mAvailablePicks.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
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
     * Approved purchases whose placedWager unlocks a row of this screen.
     */
    protected abstract Query getUnlockedPicksQuery();

    /**
     * Called once from onCreate, before the adapter exists.
     */
    protected abstract Query getAvailablePicksQuery();

    @Override
    protected void onStart() {
        super.onStart();

        mRecyclerAdapter.startListening();

        mUnlockedPicksListener = getUnlockedPicksQuery().addSnapshotListener((snapshots, e) -> {
            // On a query error the snapshot is null. The error is dropped and the set keeps
            // whatever keys it already has.
            if (snapshots == null) {
                return;
            }
            for (DocumentChange documentChange : snapshots.getDocumentChanges()) {
                // Only additions change the set; modified or removed purchases leave their keys in
                // place. The set is never cleared, so after a stop and start the listener
                // re-delivers documents as ADDED and the set ignores the duplicates. For example,
                // pick name HOME, userKey u1 and event e9 give the key HOMEu1e9.
                if (documentChange.getType() == DocumentChange.Type.ADDED) {
                    PlacedWager placedWager = documentChange.getDocument().toObject(PurchasedPick.class).placedWager;
                    mUnlockedPickIds.add(placedWager.wagerPick.name() + placedWager.userKey + placedWager.wagerEventId);
                }
                // Rebinds every row so each PickHolder checks the set again. This runs once per
                // document change, not once per snapshot.
                mRecyclerAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onStop() {
        // Both listeners are stopped before super.onStop, mirroring the order in which onStart
        // created them.
        mUnlockedPicksListener.remove();
        mRecyclerAdapter.stopListening();

        super.onStop();
    }
}
