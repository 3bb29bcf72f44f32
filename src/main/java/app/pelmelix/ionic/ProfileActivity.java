/*
 * Shows one user's profile, chosen by the "userId" intent extra: the user's display name, all-time
 * and current-month stats, up to five recently finished wagers, up to five approved picks, and
 * buttons to favorite or unfavorite the user. onCreate builds everything in one pass: two
 * Firestore list adapters and three snapshot listeners, then starts the stats views and adapters.
 * onDestroy stops or removes each of these, so anything added to one method must be added to the
 * other. The purchased-picks listener fills mUnlockedPickIds, a set the pending-picks adapter
 * hands to every PickHolder, and it refreshes that list as the set grows. The favorite buttons
 * write or delete a subscription document, and the follow listener watches that same document to
 * decide which button is visible.
 */
package app.pelmelix.ionic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import app.pelmelix.ionic.fragment.picks.PickHolder;
import app.pelmelix.ionic.holder.CompletedWagerHolder;
import app.pelmelix.ionic.model.PlacedWager;
import app.pelmelix.ionic.model.PlacedWagerStatus;
import app.pelmelix.ionic.model.PurchasedPick;
import app.pelmelix.ionic.model.User;
import app.pelmelix.ionic.view.StatsView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.firebase.ui.firestore.FirestoreRecyclerAdapter;
import com.firebase.ui.firestore.FirestoreRecyclerOptions;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.common.collect.ImmutableMap;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentChange;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.Query;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class ProfileActivity extends BaseSharkActivity
{
    /**
     * Row cap for both Firestore queries; it is a long because Query.limit takes one.
     */
    private static final long MAX_LIST_ITEMS = 5;

    @BindView(R.id.profile_toolbar)               Toolbar                   mToolbar;
    @BindView(R.id.profile_collapsing_toolbar)    CollapsingToolbarLayout   mCollapsingToolbarLayout;

    @BindView(R.id.profile_alltime_stats)         StatsView                 mAllTimeStats;
    @BindView(R.id.profile_monthly_stats)         StatsView                 mMonthlyStats;

    @BindView(R.id.profile_recent_bets)           RecyclerView              mRecentBetsRecycler;
    @BindView(R.id.profile_pending_picks)         RecyclerView              mPendingPicksRecycler;

    @BindView(R.id.profile_favorite_button)       ImageButton               mFavoriteButton;
    @BindView(R.id.profile_unfavorite_button)     ImageButton               mUnfavoriteButton;

    @BindView(R.id.profile_all_past_bets)         Button                    mViewBetHistory;
    @BindView(R.id.profile_all_available_picks)   Button                    mAllPicks;

    /**
     * Wraps the pending-picks list and is hidden whenever that list is empty.
     */
    @BindView(R.id.profile_picks_container)                                 View                       mPicksContainer;

    FirestoreRecyclerAdapter<PlacedWager, CompletedWagerHolder>             mCompletedWagersRecycler;
    FirestoreRecyclerAdapter<PlacedWager, PickHolder>                       mPendingWagersRecycler;

    private ListenerRegistration                                            mUserRegistration;
    private ListenerRegistration                                            mUnlockedPicksListener;
    private ListenerRegistration                                            mFollowListener;

    /**
     * Keys of picks the signed-in user bought from this profile's user, each made of pick name,
     * wager owner and event id. Only ADDED changes write to it, so it only grows while the
     * activity lives.
     */
    private Set<String>                                                     mUnlockedPickIds = new HashSet<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        // getSupportActionBar returns the toolbar only after setSupportActionBar, so these two
        // calls must stay in this order. The up arrow is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // String naming convention for year-month
        mAllTimeStats.setup("ALLTIME", getProfileUserId(), "All-Time");
        Calendar now = Calendar.getInstance();
        // The key is the year followed by Calendar.MONTH, which is zero-based and unpadded. The
        // first month of a year gives the year digits then "0", and the twelfth gives the year
        // digits then "11".
        String monthString = String.format("%s%s", now.get(Calendar.YEAR), now.get(Calendar.MONTH));
        // Locale.US keeps the English month name whatever the device locale, so the label is the
        // full month name followed by the four-digit year.
        SimpleDateFormat formatter = new SimpleDateFormat("MMMM yyyy", Locale.US);
        mMonthlyStats.setup(monthString, getProfileUserId(), formatter.format(now.getTime()));

        // Newest first by lastUpdatedEpoch, so the list holds the five most recently updated
        // finished wagers of this user.
        Query query = FirebaseFirestore.getInstance()
                .collection("placedWagers")
                .whereEqualTo("userKey", getProfileUserId())
                .whereEqualTo("status", PlacedWagerStatus.FINISHED.name())
                .orderBy("lastUpdatedEpoch", Query.Direction.DESCENDING)
                .limit(MAX_LIST_ITEMS);

        FirestoreRecyclerOptions<PlacedWager> options = new FirestoreRecyclerOptions.Builder<PlacedWager>()
                .setQuery(query, PlacedWager.class)
                .build();

        mCompletedWagersRecycler = new FirestoreRecyclerAdapter<PlacedWager, CompletedWagerHolder>(options)
        {
            @Override protected void onBindViewHolder(@NonNull CompletedWagerHolder completedWagerHolder, int i, @NonNull PlacedWager placedWager)
            {
                // The holder also gets the Firestore document id, read from the adapter's snapshot
                // at the same position.
                completedWagerHolder.setWager(getSnapshots().getSnapshot(i).getId(), placedWager);
            }

            @NonNull @Override public CompletedWagerHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i)
            {
                return new CompletedWagerHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_completed_wager, viewGroup, false));
            }
        };

        mRecentBetsRecycler.setAdapter(mCompletedWagersRecycler);
        mRecentBetsRecycler.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        // Approved wagers, highest qualityScore first.
        Query pendingWagerQuery = FirebaseFirestore.getInstance()
                .collection("placedWagers")
                .whereEqualTo("userKey", getProfileUserId())
                .whereEqualTo("status", PlacedWagerStatus.APPROVED.name())
                .orderBy("qualityScore", Query.Direction.DESCENDING)
                .limit(MAX_LIST_ITEMS);

        FirestoreRecyclerOptions<PlacedWager> pendingWagerOptions = new FirestoreRecyclerOptions.Builder<PlacedWager>()
                .setQuery(pendingWagerQuery, PlacedWager.class)
                .build();

        mPendingWagersRecycler = new FirestoreRecyclerAdapter<PlacedWager, PickHolder>(pendingWagerOptions)
        {
            @Override protected void onBindViewHolder(@NonNull PickHolder pendingWagerHolder, int i, @NonNull PlacedWager pendingWager)
            {
                // Passes mUnlockedPickIds so the holder can check this wager against the purchased
                // keys. The set fills asynchronously, which is why the purchased-picks listener
                // refreshes this adapter.
                pendingWagerHolder.setPick(getSnapshots().getSnapshot(i).getId(), pendingWager, mUnlockedPickIds);
            }

            @NonNull @Override public PickHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i)
            {
                return new PickHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_pick, viewGroup, false));
            }

            @Override public void onDataChanged()
            {
                // FirebaseUI calls onDataChanged after each batch of query results, so the section
                // disappears once no approved picks remain and reappears when one arrives.
                if(getItemCount() == 0)
                {
                    mPicksContainer.setVisibility(View.GONE);
                }
                else
                {
                    mPicksContainer.setVisibility(View.VISIBLE);
                }
            }
        };

        mPendingPicksRecycler.setAdapter(mPendingWagersRecycler);
        mPendingPicksRecycler.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        // The signed-in uid is read once here and reused by both button handlers and the
        // purchased-picks query.
        final String uid = FirebaseAuth.getInstance().getUid();
        mFavoriteButton.setOnClickListener(view ->
        {
            // The document id is the subscriber uid directly followed by the profile id, the same
            // id the follow listener watches, so this write flips the buttons through that
            // listener. set() replaces any existing document, so repeat taps leave one record with
            // a new timestamp.
            FirebaseFirestore.getInstance()
                    .collection("userSubscriptions")
                    .document(uid + getProfileUserId())
                    .set(ImmutableMap.of("subscribedAt", FieldValue.serverTimestamp(), "subscriberId", uid, "subscribedToId", getProfileUserId()));
            // The toast appears right away because the write's result is not awaited.
            Toast.makeText(this, "User added to favorites.", Toast.LENGTH_SHORT).show();
        });

        mUnfavoriteButton.setOnClickListener(view ->
        {
            FirebaseFirestore.getInstance()
                    .collection("userSubscriptions")
                    .document(uid + getProfileUserId())
                    .delete();
            Toast.makeText(this, "User removed from favorites.", Toast.LENGTH_SHORT).show();
        });

        // Both screens receive the profile id under the same "userId" key this activity reads.
        mViewBetHistory.setOnClickListener(view -> startActivity(new Intent(this, CompletedBetsActivity.class).putExtra("userId", getProfileUserId())));
        mAllPicks.setOnClickListener(view -> startActivity(new Intent(this, UserAvailablePicksActivity.class).putExtra("userId", getProfileUserId())));

        mUserRegistration = FirebaseFirestore.getInstance()
                .collection("users")
                .document(getProfileUserId())
                .addSnapshotListener((documentSnapshot, e) ->
                {
                    // The listener can also deliver no snapshot, on error. A missing document is
                    // skipped too, so the title keeps its previous value.
                    if (documentSnapshot != null && documentSnapshot.exists())
                    {
                        User user = documentSnapshot.toObject(User.class);
                        mCollapsingToolbarLayout.setTitle(user.displayName);
                    }
                });

        // Data starts flowing only after every adapter and view is wired up.
        mAllTimeStats.start();
        mMonthlyStats.start();
        mCompletedWagersRecycler.startListening();
        mPendingWagersRecycler.startListening();

        mUnlockedPicksListener = FirebaseFirestore.getInstance()
                .collection("purchasedPicks")
                .whereEqualTo("buyerId", uid)
                .whereEqualTo("sellerId", getProfileUserId())
                .whereEqualTo("status", "APPROVED")
                .addSnapshotListener((documentSnapshots, e) ->
                {
                    // the listener delivers no snapshot when it fails
                    if (documentSnapshots == null)
                    {
                        return;
                    }
                    // Only changes since the previous snapshot are listed. The first snapshot
                    // reports every matching document as ADDED.
                    for(DocumentChange docChange : documentSnapshots.getDocumentChanges())
                    {
                        // Only additions are recorded. Modified or removed purchases leave the set
                        // unchanged, although the list is still refreshed for them.
                        if(docChange.getType() == DocumentChange.Type.ADDED)
                        {
                            // The purchase document embeds the full wager. Its pick name, owner
                            // key and event id are joined with no separator to form the key.
                            PlacedWager wager = docChange.getDocument().toObject(PurchasedPick.class).placedWager;
                            String key = wager.wagerPick.name() + wager.userKey + wager.wagerEventId;
                            mUnlockedPickIds.add(key);
                        }
                        mPendingWagersRecycler.notifyDataSetChanged(); // when a pick is added, or when the initial listener fires, it updates UI
                    }
                });

        // Formatting two %s values equals plain concatenation, so this id matches the one the
        // favorite buttons write and delete.
        String followDocId = String.format("%s%s", uid, getProfileUserId());
        mFollowListener = FirebaseFirestore.getInstance().collection("userSubscriptions")
                .document(followDocId)
                .addSnapshotListener((snapshot, e) ->
                {
                    // On the user's own profile both buttons stay hidden. Otherwise the existence
                    // of the subscription document picks which one shows.
                    if (!FirebaseAuth.getInstance().getUid().equals(getProfileUserId())) {
                        // An existing document shows unfavorite. A missing document, or no
                        // snapshot at all, shows favorite.
                        if (snapshot != null && snapshot.exists()) {
                            if (snapshot.exists()) {
                                mFavoriteButton.setVisibility(View.INVISIBLE);
                                mUnfavoriteButton.setVisibility(View.VISIBLE);
                            }
                        } else {
                            mUnfavoriteButton.setVisibility(View.INVISIBLE);
                            mFavoriteButton.setVisibility(View.VISIBLE);
                        }
                    }
                    else //visiting own page
                    {
                        mFavoriteButton.setVisibility(View.INVISIBLE);
                        mUnfavoriteButton.setVisibility(View.INVISIBLE);
                    }
                });
    }

    /**
     * Sets the "userId" extra that getProfileUserId reads.
     */
    public static void newInstance(Context context, String userId)
    {
        // Builds and starts the intent in one step, so callers never touch the extra key directly.
        Intent profileIntent = new Intent(context, ProfileActivity.class);
        profileIntent.putExtra("userId", userId);
        context.startActivity(profileIntent);
    }

    private String getProfileUserId()
    {
        // Read fresh from the intent on every call, and null if the activity was started without
        // the extra.
        return getIntent().getStringExtra("userId");
    }

    @Override
    protected void onDestroy()
    {
        // Each listener and adapter started in onCreate is released here, so no Firestore
        // callbacks reach these views after destruction.
        mUnlockedPicksListener.remove();
        mUserRegistration.remove();
        mAllTimeStats.stop();
        mMonthlyStats.stop();
        mCompletedWagersRecycler.stopListening();
        mPendingWagersRecycler.stopListening();
        mFollowListener.remove();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            // The up arrow enabled in onCreate just finishes this activity and returns to whatever
            // screen opened it.
            case android.R.id.home:
            {
                finish();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }
}
