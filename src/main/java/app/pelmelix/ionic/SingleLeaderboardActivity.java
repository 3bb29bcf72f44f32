/*
 * Shows a ranked list of users' AMOUNT_NETTED statistics for one time period, kept live from
 * Firestore. newInstance stores the period and title as intent extras and starts the activity.
 * onCreate reads the extras back, sets up the toolbar and queries userStats for rows of that
 * period with a positive value, highest first, capped at MAX_ROWS. A Firestore adapter turns each
 * document into a row. The adapter listens from onCreate until onDestroy, and the up arrow closes
 * the screen.
 */
package app.pelmelix.ionic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import app.pelmelix.ionic.holder.LeaderboardRowHolder;
import app.pelmelix.ionic.model.UserStatistic;
import app.pelmelix.ionic.util.PositionSyncedFirestoreRecyclerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.firebase.ui.firestore.FirestoreRecyclerAdapter;
import com.firebase.ui.firestore.FirestoreRecyclerOptions;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;

public class SingleLeaderboardActivity extends BaseSharkActivity {

  /**
   * Upper bound passed to the query's limit, so at most 999 users are ever listed.
   */
  private static final int MAX_ROWS = 999;
  private FirestoreRecyclerAdapter<UserStatistic, LeaderboardRowHolder> mAdapter;

  @BindView(R.id.single_leaderboard_toolbar) Toolbar mToolbar;
  @BindView(R.id.single_leaderboard_recycler) RecyclerView mRecycler;

  /**
   * Starts the activity rather than returning an instance. The extra keys must match those read in
   * getTimePeriod and getScreenTitle.
   */
  public static void newInstance(Context context, String timePeriod, String screenTitle) {
    Intent intent = new Intent(context, SingleLeaderboardActivity.class);
    intent.putExtra("time_period", timePeriod);
    intent.putExtra("screen_title", screenTitle);
    context.startActivity(intent);
  }

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_single_leaderboard);
    ButterKnife.bind(this);

    setSupportActionBar(mToolbar);
    // setSupportActionBar has just installed mToolbar, so getSupportActionBar returns that toolbar
    // here.
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    setTitle(getScreenTitle());

    // The inequality filter and the ordering use the same field, as Firestore requires when an
    // inequality is combined with orderBy. Users at zero or below never appear.
    Query query = FirebaseFirestore.getInstance()
        .collection("userStats")
        .whereEqualTo("statType", "AMOUNT_NETTED")
        .whereEqualTo("timePeriodString", getTimePeriod())
        .whereGreaterThan("valueAsDouble", 0) // Exclude users with $0 or less
        .orderBy("valueAsDouble", Query.Direction.DESCENDING)
        .limit(MAX_ROWS);
    FirestoreRecyclerOptions<UserStatistic> options = new FirestoreRecyclerOptions.Builder<UserStatistic>()
        .setQuery(query, UserStatistic.class)
        .build();
    // Each bound row receives its adapter position. Because results are sorted descending,
    // position 0 is the user with the highest value.
    mAdapter = new PositionSyncedFirestoreRecyclerAdapter<UserStatistic, LeaderboardRowHolder>(options) {

      @Override protected void onBindViewHolder(LeaderboardRowHolder holder, int position,
          UserStatistic statistic) {
          holder.setRow(position, statistic);
      }

      @NonNull @Override public LeaderboardRowHolder onCreateViewHolder(@NonNull ViewGroup parent,
          int viewType) {
        View view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.list_item_leader, parent, false);
        return new LeaderboardRowHolder(view);
      }
    };

    mRecycler.setAdapter(mAdapter);
    mRecycler.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    // Listening starts in onCreate and stops only in onDestroy, so updates keep arriving while the
    // activity is in the background.
    mAdapter.startListening();
  }

  @Override protected void onDestroy() {
    // Detaches the Firestore listener before the activity is torn down.
    mAdapter.stopListening();
    super.onDestroy();
  }

  private String getTimePeriod() {
    // Returns the value stored by newInstance, or null if the extra was never set.
    return getIntent().getStringExtra("time_period");
  }

  private String getScreenTitle() {
    return getIntent().getStringExtra("screen_title");
  }


  @Override public boolean onOptionsItemSelected(MenuItem item) {
    // android.R.id.home is the id delivered when the toolbar's up arrow is tapped.
    if (item.getItemId() == android.R.id.home) {
      finish();
      return true;
    } else {
      return super.onOptionsItemSelected(item);
    }
  }
}
