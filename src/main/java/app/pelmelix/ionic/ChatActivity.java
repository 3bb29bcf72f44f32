/*
 * Shows a live chat and scoreboard for one event, whose id arrives as the "eventId" intent extra.
 * onCreate binds the views, sets up a reversed list and the input handling, and attaches a
 * Firestore-backed adapter that lists approved chats newest first. onStart subscribes to the event
 * document to fill the scoreboard, and onStop removes that subscription, so those two calls stay
 * paired. Sending writes an unapproved chat and a matching "chatQueue" entry in one batch. The
 * chat stays out of the list until its approved field becomes true and it has an approvedAt value.
 */
package app.pelmelix.ionic;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.pelmelix.ionic.holder.ChatHolder;
import app.pelmelix.ionic.model.Chat;
import app.pelmelix.ionic.model.Event;
import app.pelmelix.ionic.util.AnalyticsUtil;
import app.pelmelix.ionic.util.OddsUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.firebase.ui.firestore.FirestoreRecyclerAdapter;
import com.firebase.ui.firestore.FirestoreRecyclerOptions;
import com.google.common.collect.ImmutableMap;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.WriteBatch;

import java.math.BigDecimal;

public class ChatActivity extends BaseSharkActivity {
  private static final String TAG = ChatActivity.class.getName();

  @BindView(R.id.chat_messages) RecyclerView mRecyclerView;
  @BindView(R.id.chat_send) Button mSendButton;
  @BindView(R.id.chat_message_edit) EditText mMessageEdit;
  @BindView(R.id.chat_empty) TextView mEmptyListMessage;

  @BindView(R.id.scoreboard_away_team_name) TextView mAwayTeamName;
  @BindView(R.id.scoreboard_home_team_name) TextView mHomeTeamName;
  @BindView(R.id.scoreboard_away_team_score) TextView mAwayTeamScore;
  @BindView(R.id.scoreboard_home_team_score) TextView mHomeTeamScore;
  @BindView(R.id.scoreboard_quarter) TextView mQuarter;
  @BindView(R.id.scoreboard_league) TextView mLeague;

  private ListenerRegistration mGameListener;
  private LinearLayoutManager mLayoutManager;

  /**
   * getEventId reads this same "eventId" key, so the two must agree.
   */
  public static void newInstance(Context context, String eventId) {
    Intent chatIntent = new Intent(context, ChatActivity.class).putExtra("eventId", eventId);
    context.startActivity(chatIntent);
  }

  private String getEventId() {
    return getIntent().getStringExtra("eventId");
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_chat);
    ButterKnife.bind(this);
    // With a reversed layout, position 0 (the newest chat, given the descending query) sits at the
    // bottom. stackFromEnd keeps a short list anchored there.
    mLayoutManager = new LinearLayoutManager(this);
    mLayoutManager.setReverseLayout(true);
    mLayoutManager.setStackFromEnd(true);
    mRecyclerView.setHasFixedSize(true);
    mRecyclerView.setLayoutManager(mLayoutManager);
    // When the list's bottom edge moves up, as when the soft keyboard shrinks the window from
    // bottom 1800 to 1100, the list scrolls back to position 0 so the newest message stays
    // visible. The 100 ms delay lets the resize finish first.
    mRecyclerView.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
      if (bottom < oldBottom) {
        mRecyclerView.postDelayed(() -> {
          mRecyclerView.smoothScrollToPosition(0);
        }, 100);
      }
    });
    // A hardware Enter sends only on key-up but consumes both down and up, so one press sends
    // once. The IME Done action sends directly, and every other action falls through to default
    // handling.
    mMessageEdit.setOnEditorActionListener((v, actionId, event) -> {
      if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
        if (event.getAction() == KeyEvent.ACTION_UP) {
          onSendClick();
        }
        return true;
      }
      if (actionId == EditorInfo.IME_ACTION_DONE) {
        onSendClick();
        return true;
      }

      return false;
    });

    mMessageEdit.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Send is enabled for any non-empty text, spaces only included; onAddMessage drops such
        // text after trimming.
        mSendButton.setEnabled(charSequence.length() > 0);
      }

      @Override
      public void afterTextChanged(Editable editable) {

      }
    });
    // Created once: its lifecycle owner starts and stops it with every start and stop.
    attachRecyclerViewAdapter();
  }

  @Override
  public void onStart() {
    super.onStart();

    // The registration is kept so onStop can remove it. Each start creates a new one.
    mGameListener = FirebaseFirestore.getInstance().collection("events")
          .document(getEventId()).addSnapshotListener((value, error) -> {
            if (error != null) {
              Log.e(TAG, "Error subscribing to event", error);
              return;
            }

            Event event = value.toObject(Event.class);

            mAwayTeamName.setText(event.awayTeam);
            mHomeTeamName.setText(event.homeTeam);
            mLeague.setText(event.league.name());

            // Scores show only when both score keys exist and the event is no longer wagerable. A
            // wagerable event shows its start time instead, and any other state blanks the quarter
            // and both scores.
            if (Boolean.TRUE.equals(event.scoresExist) &&
                  event.scores != null &&
                  event.scores.containsKey("GAME_AWAYSCORE") &&
                  event.scores.containsKey("GAME_HOMESCORE") &&
                  Boolean.FALSE.equals(event.wagerable)) {
              mQuarter.setText(OddsUtil.getQuarterOfPlayDescription(event));
              String awayScore = event.scores.get("GAME_AWAYSCORE").toString();
              mAwayTeamScore.setText(awayScore);
              String homeScore = event.scores.get("GAME_HOMESCORE").toString();
              mHomeTeamScore.setText(homeScore);
            } else if (Boolean.TRUE.equals(event.wagerable)) {
              // eventStartEpoch is in seconds and the formatter takes milliseconds, so 1,000 s
              // becomes 1,000,000 ms.
              mQuarter.setText(DateUtils.formatDateTime(this, event.eventStartEpoch.longValue() * 1000L, DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_ABBREV_ALL));
              mAwayTeamScore.setText("");
              mHomeTeamScore.setText("");
            } else {
              mQuarter.setText("");
              mAwayTeamScore.setText("");
              mHomeTeamScore.setText("");
            }

            // bold the winning team once the game is completed
            boolean isAwayTeamFavorite = false;
            boolean isHomeTeamFavorite = false;
            if (Boolean.TRUE.equals(event.scoresExist) && event.scores != null && event.scores.containsKey("GAME_AWAYSCORE")
                  && event.scores.containsKey("GAME_HOMESCORE") && Boolean.TRUE.equals(event.scores.get("GAME_COMPLETED"))) {
              String awayScore = event.scores.get("GAME_AWAYSCORE").toString();
              String homeScore = event.scores.get("GAME_HOMESCORE").toString();

              // BigDecimal compares the scores numerically whether they arrive as integers or
              // decimals. For example, away "21" against home "17" bolds the away team, and a tie
              // bolds neither.
              BigDecimal awayScoreValue = new BigDecimal(awayScore);
              BigDecimal homeScoreValue = new BigDecimal(homeScore);

              if(awayScoreValue.compareTo(homeScoreValue) > 0) {
                isAwayTeamFavorite = true;
              } else if (homeScoreValue.compareTo(awayScoreValue) > 0) {
                isHomeTeamFavorite = true;
              }
            }

            // Both typefaces are set on every snapshot, so bold left from an earlier update is
            // reset once the condition no longer holds.
            mAwayTeamName.setTypeface(null, isAwayTeamFavorite ? Typeface.BOLD : Typeface.NORMAL);
            mHomeTeamName.setTypeface(null, isHomeTeamFavorite ? Typeface.BOLD : Typeface.NORMAL);
          });
  }

  @Override
  protected void onStop() {
    // Removing the listener here matches its registration in onStart, so no snapshot callback
    // updates views while the activity is stopped.
    mGameListener.remove();
    super.onStop();
  }

  private void attachRecyclerViewAdapter() {
    RecyclerView.Adapter adapter = newAdapter();

    // On insert, the list scrolls to the newest message only if position 0 is already fully
    // visible or nothing is laid out. A user reading older messages is not pulled down by new
    // arrivals.
    adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
      @Override
      public void onItemRangeInserted(int positionStart, int itemCount) {
        int firstVisible = mLayoutManager.findFirstCompletelyVisibleItemPosition();
        int lastVisible = mLayoutManager.findLastVisibleItemPosition();
        if (firstVisible == 0 || lastVisible == RecyclerView.NO_POSITION) {
          mRecyclerView.smoothScrollToPosition(0);
        }
      }
    });

    mRecyclerView.setAdapter(adapter);
  }

  @OnClick(R.id.chat_send)
  public void onSendClick() {
    Chat chat = new Chat();
    // New chats start unapproved, and the adapter's query shows only approved ones.
    chat.approved = false;
    chat.userId = FirebaseAuth.getInstance().getCurrentUser().getUid();
    chat.message = mMessageEdit.getText().toString().trim();
    onAddMessage(chat);
    // The input is cleared even when onAddMessage rejected blank text.
    mMessageEdit.setText("");
  }

  @NonNull
  private RecyclerView.Adapter newAdapter() {
    // Firestore's orderBy leaves out documents that lack approvedAt, so an approved chat also
    // needs that field to be listed.
    FirestoreRecyclerOptions options = new FirestoreRecyclerOptions.Builder<Chat>()
          .setQuery(getChatReference().whereEqualTo("approved", true).orderBy("approvedAt", Query.Direction.DESCENDING), Chat.class)
          .setLifecycleOwner(this)
          .build();
    return new FirestoreRecyclerAdapter<Chat, ChatHolder>(options) {
      @NonNull
      @Override
      public ChatHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ChatHolder(LayoutInflater.from(parent.getContext())
              .inflate(R.layout.list_item_chat, parent, false));
      }

      @Override
      protected void onBindViewHolder(@NonNull ChatHolder holder, int position, @NonNull Chat model) {
        holder.bind(model);
      }

      @Override
      public void onDataChanged() {
        // onDataChanged runs after each snapshot is applied, so the empty-list message follows the
        // current count, including an empty first result.
        mEmptyListMessage.setVisibility(getItemCount() == 0 ? View.VISIBLE : View.GONE);
      }
    };
  }

  private CollectionReference getChatReference() {
    return FirebaseFirestore.getInstance().collection("events").document(getEventId())
          .collection("chats");
  }

  private void onAddMessage(@NonNull Chat message) {
    // Null, empty or whitespace-only text returns here with nothing written and no analytic sent.
    if (TextUtils.isEmpty(message.message) || TextUtils.isEmpty(message.message.trim())) {
      return;
    }

    // The batch commits the chat and its queue entry together: either both documents are written
    // or neither is.
    WriteBatch writeBatch = FirebaseFirestore.getInstance().batch();

    // document() with no path creates a new auto id locally, so the id can go into the queue entry
    // before the commit.
    DocumentReference chatRef = getChatReference().document();
    writeBatch.set(chatRef, message);

    DocumentReference ref = FirebaseFirestore.getInstance().collection("chatQueue").document();
    writeBatch.set(ref, ImmutableMap.of(
          "eventId", getEventId(),
          "userId", FirebaseAuth.getInstance().getUid(),
          "chatId", chatRef.getId()
    ));

    // The commit is not awaited and only failures are logged. The analytic below is sent even if
    // the write later fails.
    writeBatch.commit().addOnFailureListener(this, e -> Log.e(TAG, "Failed to write chat", e));

    AnalyticsUtil.sendAnalytic(this, "chat_sent");
  }
}
