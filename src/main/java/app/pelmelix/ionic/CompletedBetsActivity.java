/*
 * Lists the finished wagers of the user named by the "userId" extra, most recently updated first,
 * with dividers and an up button that closes the screen. The adapter is built in onCreate without
 * a lifecycle owner, so it is started there by hand and stopped in onDestroy; those calls must
 * stay paired. Each row receives its wager document id along with the model.
 */
package app.pelmelix.ionic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import app.pelmelix.ionic.holder.CompletedWagerHolder;
import app.pelmelix.ionic.model.PlacedWager;
import app.pelmelix.ionic.model.PlacedWagerStatus;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.firebase.ui.firestore.FirestoreRecyclerAdapter;
import com.firebase.ui.firestore.FirestoreRecyclerOptions;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;

public class CompletedBetsActivity extends BaseSharkActivity {
  @BindView(R.id.completed_bets_recycler) RecyclerView mRecyclerView;
  @BindView(R.id.completed_bets_toolbar) Toolbar mToolbar;

  FirestoreRecyclerAdapter<PlacedWager, CompletedWagerHolder> mRecyclerAdapter;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_completed_bets);
    ButterKnife.bind(this);

    setSupportActionBar(mToolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    // Two equality filters plus an orderBy on a different field require a composite Firestore
    // index.
    mRecyclerAdapter = new FirestoreRecyclerAdapter<PlacedWager, CompletedWagerHolder>(
          new FirestoreRecyclerOptions.Builder<PlacedWager>()
          .setQuery(FirebaseFirestore.getInstance().collection("placedWagers")
                .whereEqualTo("userKey", getUserIdExtra())
                .whereEqualTo("status", PlacedWagerStatus.FINISHED.name())
                .orderBy("lastUpdatedEpoch", Query.Direction.DESCENDING),
              PlacedWager.class).build()) {

      @NonNull
      @Override
      public CompletedWagerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CompletedWagerHolder(LayoutInflater.from(parent.getContext())
          .inflate(R.layout.list_item_completed_wager, parent, false));
      }

      @Override
      protected void onBindViewHolder(@NonNull CompletedWagerHolder holder, int position, @NonNull PlacedWager model) {
        // getSnapshots().getSnapshot(position) supplies the Firestore document id for the model at
        // the same position.
        holder.setWager(getSnapshots().getSnapshot(position).getId(), model);
      }
    };

    mRecyclerView.setAdapter(mRecyclerAdapter);
    mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    // Listening lasts from onCreate to onDestroy, so updates keep arriving while the activity is
    // stopped but not destroyed.
    mRecyclerAdapter.startListening();
  }

  private String getUserIdExtra() {
    return getIntent().getStringExtra("userId");
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      // The toolbar's up button finishes this activity instead of navigating to a parent.
      case android.R.id.home:
        finish();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  @Override
  protected void onDestroy() {
    mRecyclerAdapter.stopListening();
    super.onDestroy();
  }
}
