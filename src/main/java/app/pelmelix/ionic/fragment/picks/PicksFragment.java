/*
 * Shows today's picks from placedWagers as a live list, and marks each row unlocked or not based
 * on what the signed-in user has bought. onViewCreated builds a Firestore query and a
 * FirestoreRecyclerAdapter that creates PickHolder rows. A second listener on purchasedPicks fills
 * mUnlockedPickIds, which every bound row reads. Each newly approved purchase adds a key and
 * triggers a full rebind, so the matching rows turn unlocked. Both listeners start in
 * onViewCreated and are stopped in onDestroyView.
 */
package app.pelmelix.ionic.fragment.picks;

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
import app.pelmelix.ionic.model.PlacedWager;
import app.pelmelix.ionic.model.PurchasedPick;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.firebase.ui.firestore.FirestoreRecyclerAdapter;
import com.firebase.ui.firestore.FirestoreRecyclerOptions;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentChange;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.Query;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;
import java.util.logging.Logger;

public class PicksFragment extends Fragment {

    private static final Logger LOGGER = Logger.getLogger(PicksFragment.class.getName());

    /**
     * This limits the list to the highest-scoring 50 picks after the query's ordering.
     */
    private static final int PICKS_LIMIT = 50;

    public static PicksFragment instantiate() {
        return new PicksFragment();
    }

    @BindView(R.id.picks_list)
    RecyclerView mRecyclerView;

    private FirestoreRecyclerAdapter<PlacedWager, PickHolder> mRecyclerAdapter;
    private ListenerRegistration mUnlockedPicksListener;

    /**
     * The set is shared by reference with every PickHolder.setPick call. Keys join the wagerPick
     * name, userKey and wagerEventId, and this class only ever adds to it.
     */
    Set<String> mUnlockedPickIds = new HashSet<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_picks, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        ButterKnife.bind(this, view);

        // The day key below is taken from this device-local calendar.
        Calendar calendar = Calendar.getInstance();

        // Picks must be approved, have worthwhileOdds, be unique and not yet started, and list
        // today in pickListDays, and they are sorted by qualityScore from high to low. The day key
        // is the day of year followed directly by the year number, with no padding. For example,
        // day 45 gives "45" followed by the year's digits.
        Query query = FirebaseFirestore.getInstance().collection("placedWagers")
                .whereEqualTo("status", "APPROVED")
                .whereEqualTo("worthwhileOdds", true)
                .whereEqualTo("unique", true)
                .whereEqualTo("eventStarted", false)
                .whereArrayContains("pickListDays", String.format("%s%s", calendar.get(Calendar.DAY_OF_YEAR), calendar.get(Calendar.YEAR)))
                .orderBy("qualityScore", Query.Direction.DESCENDING)
                .limit(PICKS_LIMIT);

        FirestoreRecyclerOptions<PlacedWager> recyclerOptions = new FirestoreRecyclerOptions
                .Builder<PlacedWager>()
                .setQuery(query, PlacedWager.class)
                .build();

        mRecyclerAdapter = new FirestoreRecyclerAdapter<PlacedWager, PickHolder>(recyclerOptions) {

            @Override
            public void onBindViewHolder(PickHolder holder, int position, PlacedWager model) {
                // The model has no document id, so the row id is read from the snapshot at the
                // same position.
                DocumentSnapshot documentSnapshot = getSnapshots().getSnapshot(position);
                String pickId = documentSnapshot.getId();
                holder.setPick(pickId, model, mUnlockedPickIds);
            }

            @NonNull
            @Override
            public PickHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                View parentView = inflater.inflate(R.layout.list_item_pick, parent, false);
                return new PickHolder(parentView);
            }
        };

        mRecyclerView.setAdapter(mRecyclerAdapter);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(view.getContext(), DividerItemDecoration.VERTICAL));
        // The adapter only receives query results after startListening, and it is paired with
        // stopListening in onDestroyView.
        mRecyclerAdapter.startListening();

        // This listens only to the current user's approved purchases, and each one marks a pick as
        // unlocked.
        mUnlockedPicksListener = FirebaseFirestore.getInstance().collection("purchasedPicks")
                .whereEqualTo("buyerId", FirebaseAuth.getInstance().getUid())
                .whereEqualTo("status", "APPROVED")
                .addSnapshotListener((snapshots, e) -> {
                    // A null snapshot means an error, and it is skipped without changing the set.
                    if (snapshots == null) {
                        return;
                    }
                    for (DocumentChange documentChange : snapshots.getDocumentChanges()) {
                        // Only ADDED changes add keys. Modified or removed purchase documents
                        // never take a key out of the set.
                        if (documentChange.getType() == DocumentChange.Type.ADDED) {
                            PlacedWager placedWager = documentChange.getDocument().toObject(PurchasedPick.class).placedWager;
                            // This builds the same key that PickHolder.setPick looks up, from the
                            // wager stored inside the purchase.
                            String pickId = placedWager.wagerPick.name() + placedWager.userKey + placedWager.wagerEventId;
                            mUnlockedPickIds.add(pickId);
                        }
                        // Every row is rebound so that setPick reads the updated set.
                        mRecyclerAdapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public void onDestroyView() {
        // Both registrations come from onViewCreated, so they are released here once per view
        // lifetime.
        mUnlockedPicksListener.remove();
        mRecyclerAdapter.stopListening();
        super.onDestroyView();
    }
}
