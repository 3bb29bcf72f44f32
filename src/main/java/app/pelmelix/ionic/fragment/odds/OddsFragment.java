/*
 * Shows a live, ordered list of wagerable events for one league, read from Firestore. The league
 * arrives through the fragment arguments. onViewCreated builds the query, wraps it in a
 * FirestoreRecyclerAdapter that creates EventHolder rows and binds each Event, and starts
 * listening. onDestroyView stops listening before unbinding the views.
 */
package app.pelmelix.ionic.fragment.odds;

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
import app.pelmelix.ionic.model.Event;
import app.pelmelix.ionic.model.League;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.firebase.ui.firestore.FirestoreRecyclerAdapter;
import com.firebase.ui.firestore.FirestoreRecyclerOptions;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;

import java.util.logging.Logger;

public class OddsFragment extends Fragment {

  private static final Logger LOGGER = Logger.getLogger(OddsFragment.class.getName());

  @BindView(R.id.odds_list)
  RecyclerView mRecyclerView;

  private FirestoreRecyclerAdapter mRecyclerAdapter;
  private Unbinder mUnbinder;

  /**
   * The league is put in the arguments bundle rather than a field, so the framework restores it
   * when it recreates the fragment, and getLeague reads it back.
   */
  public static OddsFragment instantiate(League league) {
    final OddsFragment fragment = new OddsFragment();
    final Bundle arguments = new Bundle();
    arguments.putSerializable("league", league);
    fragment.setArguments(arguments);
    return fragment;
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_odds, container, false);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    mUnbinder = ButterKnife.bind(this, view);

    // Matches events whose league field equals the enum name and whose wagerable flag is true,
    // with the earliest start first.
    final Query query = FirebaseFirestore.getInstance()
        .collection("events")
        .whereEqualTo("league", getLeague().name())
        .whereEqualTo("wagerable", true)
        .orderBy("eventStartEpoch", Query.Direction.ASCENDING);

    FirestoreRecyclerOptions<Event> options = new FirestoreRecyclerOptions.Builder<Event>()
        .setQuery(query, Event.class)
        .build();

    // Each snapshot in the query result is converted to an Event and handed to a new or recycled
    // EventHolder.
    mRecyclerAdapter = new FirestoreRecyclerAdapter<Event, EventHolder>(options) {
      @Override
      public void onBindViewHolder(@NonNull EventHolder holder, int position, @NonNull Event event) {
        holder.setEvent(event);
      }

      @NonNull
      @Override
      public EventHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new EventHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_event_odds, parent, false));
      }
    };

    mRecyclerView.setAdapter(mRecyclerAdapter);
    mRecyclerView.addItemDecoration(new DividerItemDecoration(view.getContext(), DividerItemDecoration.VERTICAL));

    // The adapter receives no data until listening starts, and this call is paired with
    // stopListening in onDestroyView.
    mRecyclerAdapter.startListening();
  }

  @Override
  public void onDestroyView() {
    // Stopping first keeps snapshot updates from reaching the adapter after the view and its bound
    // fields are torn down.
    mRecyclerAdapter.stopListening();
    mUnbinder.unbind();
    super.onDestroyView();
  }

  private League getLeague() {
    // This needs the arguments set by instantiate; a fragment created any other way has no league
    // here.
    return (League) getArguments().getSerializable("league");
  }

}
