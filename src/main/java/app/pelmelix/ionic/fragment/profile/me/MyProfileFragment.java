/*
 * Builds the signed-in user's profile screen: two live Firestore lists of that user's wagers, plus
 * all-time and current-month StatsView panels. APPROVED wagers fill the pending list and FINISHED
 * wagers fill the past-bets list. Every query and listener is created in onViewCreated after
 * ButterKnife binds the views, and each is stopped or removed in onDestroyView, so live updates
 * run only while the view exists. Each list hides its enclosing card whenever its result set is
 * empty. A snapshot listener on the user's own document is also registered and removed with the
 * view.
 */
package app.pelmelix.ionic.fragment.profile.me;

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
import app.pelmelix.ionic.holder.CompletedWagerHolder;
import app.pelmelix.ionic.holder.PendingWagerHolder;
import app.pelmelix.ionic.model.PlacedWager;
import app.pelmelix.ionic.model.PlacedWagerStatus;
import app.pelmelix.ionic.model.User;
import app.pelmelix.ionic.view.StatsView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.firebase.ui.firestore.FirestoreRecyclerAdapter;
import com.firebase.ui.firestore.FirestoreRecyclerOptions;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.Query;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class MyProfileFragment extends Fragment {

    @BindView(R.id.my_profile_alltime_stats)
    StatsView mAllTimeStats;

    @BindView(R.id.my_profile_monthly_stats)
    StatsView mMonthlyStats;

    @BindView(R.id.my_profile_recycler)
    RecyclerView mRecyclerView;

    @BindView(R.id.my_profile_past_bets_recycler)
    RecyclerView mPastBetsRecyclerView;

    @BindView(R.id.my_profile_past_bets_card)
    View mPastBetsCard;
    @BindView(R.id.my_profile_pending_bets_card)
    View mPendingBetsCard;

    /**
     * Kept as fields so onDestroyView can stop the same adapters and remove the same listener that
     * onViewCreated started.
     */
    private FirestoreRecyclerAdapter<PlacedWager, PendingWagerHolder> mAdapter;
    private FirestoreRecyclerAdapter<PlacedWager, CompletedWagerHolder> mCompletedAdapter;
    private ListenerRegistration mMyProfileListener;

    public static MyProfileFragment instantiate() {
        return new MyProfileFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_profile, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Binding must come first: every view field used below, including the cards toggled in
        // onDataChanged, is null until this call.
        ButterKnife.bind(this, view);

        // Pending list: the current user's wagers whose status is APPROVED, newest submission
        // first. The status is compared as the enum's name string, so the stored field must hold
        // exactly that text.
        final Query pendingHistoryFilteredQuery = FirebaseFirestore.getInstance()
                .collection("placedWagers").whereEqualTo("userKey", FirebaseAuth.getInstance().getUid())
                .whereEqualTo("status", PlacedWagerStatus.APPROVED.name())
                .orderBy("submittedEpoch", Query.Direction.DESCENDING);

        final FirestoreRecyclerOptions<PlacedWager> pendingOptions = new FirestoreRecyclerOptions.Builder<PlacedWager>()
                .setQuery(pendingHistoryFilteredQuery, PlacedWager.class)
                .build();

        mRecyclerView.setAdapter(mAdapter = new FirestoreRecyclerAdapter<PlacedWager, PendingWagerHolder>(pendingOptions) {
            @Override
            protected void onBindViewHolder(@NonNull PendingWagerHolder p, int i, @NonNull PlacedWager w) {
                // The model object does not carry the Firestore document ID, so it is read from
                // the snapshot at the same position and handed to the holder along with the wager.
                p.setWager(getSnapshots().getSnapshot(i).getId(), w);
            }

            @NonNull
            @Override
            public PendingWagerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new PendingWagerHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_pending_wager, parent, false));
            }

            @Override
            public void onDataChanged() {
                // Runs after each batch of query results; hiding the whole card rather than just
                // the list removes the section when there are no pending wagers and brings it back
                // as soon as one arrives.
                mPendingBetsCard.setVisibility(getItemCount() > 0 ? View.VISIBLE : View.GONE);
            }
        });
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));

        // Completed list: FINISHED wagers, ordered by when they were last updated instead of when
        // they were submitted, so the most recently settled bet comes first.
        final Query completedHistoryFilteredQuery = FirebaseFirestore.getInstance()
                .collection("placedWagers").whereEqualTo("userKey", FirebaseAuth.getInstance().getUid())
                .whereEqualTo("status", PlacedWagerStatus.FINISHED.name())
                .orderBy("lastUpdatedEpoch", Query.Direction.DESCENDING);

        final FirestoreRecyclerOptions<PlacedWager> completedOptions = new FirestoreRecyclerOptions.Builder<PlacedWager>()
                .setQuery(completedHistoryFilteredQuery, PlacedWager.class)
                .build();

        mPastBetsRecyclerView.setAdapter(mCompletedAdapter = new FirestoreRecyclerAdapter<PlacedWager, CompletedWagerHolder>(completedOptions) {
            @Override
            protected void onBindViewHolder(@NonNull CompletedWagerHolder p, int i, @NonNull PlacedWager w) {
                p.setWager(getSnapshots().getSnapshot(i).getId(), w);
            }

            @NonNull
            @Override
            public CompletedWagerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new CompletedWagerHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_completed_wager, parent, false));
            }

            @Override
            public void onDataChanged() {
                mPastBetsCard.setVisibility(getItemCount() > 0 ? View.VISIBLE : View.GONE);
            }
        });
        mPastBetsRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));

        final String currentUserId = FirebaseAuth.getInstance().getUid();
        mAllTimeStats.setup("ALLTIME", currentUserId, "All-Time");

        final Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based and not padded, so in March the key is the four-digit year
        // followed by 2, and in December by 11. StatsView receives this key while the label below
        // uses the month name.
        final String key = String.format("%s%s", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH));
        // Locale.US keeps the month name in English regardless of device language, e.g. "March"
        // followed by the four-digit year.
        final SimpleDateFormat df = new SimpleDateFormat("MMMM yyyy", Locale.US);
        final String sectionName = df.format(calendar.getTime());
        mMonthlyStats.setup(key, currentUserId, sectionName);

        mMyProfileListener = FirebaseFirestore.getInstance()
                .collection("users").document(FirebaseAuth.getInstance().getUid())
                .addSnapshotListener((documentSnapshot, e) -> {
                    // the listener delivers no snapshot when it fails
                    if (documentSnapshot == null) {
                        return;
                    }
                    final User updatedUser = documentSnapshot.toObject(User.class);
                });

        // Everything starts only after setup is complete, so the first onDataChanged callbacks
        // find both cards bound and both adapters attached to their RecyclerViews.
        mMonthlyStats.start();
        mAllTimeStats.start();
        mAdapter.startListening();
        mCompletedAdapter.startListening();
    }

    @Override
    public void onDestroyView() {
        // Mirrors the starts in onViewCreated. Each stop must happen before the view goes away
        // because the callbacks write to bound views; calling this without a prior onViewCreated
        // would hit null fields.
        mCompletedAdapter.stopListening();
        mAdapter.stopListening();
        mAllTimeStats.stop();
        mMonthlyStats.stop();
        mMyProfileListener.remove();
        super.onDestroyView();
    }
}
