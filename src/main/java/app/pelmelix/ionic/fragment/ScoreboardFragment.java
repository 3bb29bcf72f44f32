/*
 * Shows a rotating scoreboard that cycles through the day's events that had at least 25 wagers
 * when first reported. Each step fades the card out, swaps in the next event's teams, league, and
 * either scores or start time, then fades it back in. onStart picks the event day in Chicago time,
 * clears mScores and opens a Firestore listener that keeps mScores in step with the events
 * collection, then posts mRunnable on mHandler. mRunnable shows entry mScoreIndex modulo the list
 * size and reposts itself, so the list and the index are shared between the listener and the
 * rotation. onStop cancels the rotation and detaches the listener, and the index survives
 * recreation through the saved instance state.
 */
package app.pelmelix.ionic.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.pelmelix.ionic.R;
import app.pelmelix.ionic.SingleEventActivity;
import app.pelmelix.ionic.model.Event;
import app.pelmelix.ionic.util.AnalyticsUtil;
import app.pelmelix.ionic.util.OddsUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.firebase.firestore.DocumentChange;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.ListenerRegistration;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class ScoreboardFragment extends Fragment {

    private static final String TAG = ScoreboardFragment.class.getName();
    /**
     * Length of one fade leg; the fade-out and fade-in together take twice this, 1600 ms.
     */
    private static final long FADE_ANIMATION_DURATION_MILLIS = 800;
    private static final int MIN_HOUR_OF_DAY = 8;
    /**
     * Events reported as ADDED with fewer wagers, or with none recorded, are never put in the
     * rotation.
     */
    private static final Integer MINIMUM_WAGERS_PLACED = 25;
    /**
     * Period between rotation ticks; a restart in onStart waits half of it, 3000 ms.
     */
    private static final int SCORE_ROTATE_MILLIS = 6000;

    @BindView(R.id.scoreboard_container) View mRoot;
    @BindView(R.id.scoreboard_league) TextView mLeague;
    @BindView(R.id.scoreboard_away_team_name) TextView mAwayTeamName;
    @BindView(R.id.scoreboard_home_team_name) TextView mHomeTeamName;
    @BindView(R.id.scoreboard_away_team_score) TextView mAwayTeamScore;
    @BindView(R.id.scoreboard_home_team_score) TextView mHomeTeamScore;
    @BindView(R.id.scoreboard_quarter) TextView mQuarter;

    private ListenerRegistration mListener;
    private Unbinder mUnbinder;
    /**
     * Events in the rotation, in the order the listener reported them; read by mRunnable and
     * changed only by the snapshot listener.
     */
    private List<Event> mScores = new ArrayList<>();
    private int mScoreIndex = 0;
    /**
     * Set on the first onStart, so only the first start uses the short initial delay.
     */
    private boolean mScoresInitialized = false;
    /**
     * Each run advances to the next event and reposts itself, so the rotation continues until
     * onStop removes it; with an empty list it only reposts and tries again on the next tick.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (!mScores.isEmpty()) {
                final FragmentActivity activity = getActivity();
                // The post-increment picks the current slot and then advances: with three events
                // and mScoreIndex 4, entry 1 is shown and the index becomes 5, and the modulo
                // keeps it in range as the list grows or shrinks.
                final Event toShow = mScores.get(mScoreIndex++ % mScores.size());
                Animation animation;
                // Fading from opaque to transparent and then reversing once gives one fade-out
                // followed by one fade-in.
                animation = new AlphaAnimation(1.0f, 0.0f);
                animation.setRepeatCount(1);
                animation.setRepeatMode(Animation.REVERSE);
                animation.setDuration(FADE_ANIMATION_DURATION_MILLIS);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                        mAwayTeamName.setText(toShow.awayTeam);
                        mHomeTeamName.setText(toShow.homeTeam);
                        mLeague.setText(toShow.league.name());

                        // The click target is replaced for each shown event, so a tap opens the
                        // event currently on the card.
                        mRoot.setOnClickListener(v -> {
                            AnalyticsUtil.sendAnalytic(activity, "scoreticker_click");
                            SingleEventActivity.newInstance(activity, toShow.key);
                        });

                        // Scores appear only for events that report both team totals and are no
                        // longer wagerable; an event still open for wagers shows its start time
                        // instead, and any other event blanks all three fields so the previous
                        // event's values do not linger.
                        if (Boolean.TRUE.equals(toShow.scoresExist) &&
                                toShow.scores != null &&
                                toShow.scores.containsKey("GAME_AWAYSCORE") &&
                                toShow.scores.containsKey("GAME_HOMESCORE") &&
                                Boolean.FALSE.equals(toShow.wagerable)) {
                            final String quarter = OddsUtil.getQuarterOfPlayDescription(toShow);
                            mQuarter.setText(quarter);
                            final String awayTeamScore = toShow.scores.get("GAME_AWAYSCORE").toString();
                            mAwayTeamScore.setText(awayTeamScore);
                            final String homeTeamScore = toShow.scores.get("GAME_HOMESCORE").toString();
                            mHomeTeamScore.setText(homeTeamScore);
                        } else if (Boolean.TRUE.equals(toShow.wagerable)) {
                            // eventStartEpoch is in seconds, so it is scaled to milliseconds for
                            // DateUtils, which formats only the time of day.
                            mQuarter.setText(DateUtils.formatDateTime(activity, toShow.eventStartEpoch * 1000L, DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_ABBREV_ALL));
                            mAwayTeamScore.setText("");
                            mHomeTeamScore.setText("");
                        } else {
                            mQuarter.setText("");
                            mAwayTeamScore.setText("");
                            mHomeTeamScore.setText("");
                        }

                        // Both flags start false for every event, so a bold winner from the
                        // previous card is cleared.
                        boolean awayTeamWin = false;
                        boolean homeTeamWin = false;

                        // Bolding also requires the game to be marked completed, not just to have
                        // both scores.
                        if (Boolean.TRUE.equals(toShow.scoresExist) &&
                                toShow.scores != null &&
                                toShow.scores.containsKey("GAME_AWAYSCORE") &&
                                toShow.scores.containsKey("GAME_HOMESCORE") &&
                                Boolean.TRUE.equals(toShow.scores.get("GAME_COMPLETED"))) {
                            final String awayTeamScore = toShow.scores.get("GAME_AWAYSCORE").toString();
                            final String homeTeamScore = toShow.scores.get("GAME_HOMESCORE").toString();
                            // Scores are compared numerically, so "9" and "10" rank correctly
                            // where a string comparison would not; 24 against 17 bolds the away
                            // team, and a tie bolds neither.
                            final BigDecimal awayTeamScoreBigDecimal = new BigDecimal(awayTeamScore);
                            final BigDecimal homeTeamScoreBigDecimal = new BigDecimal(homeTeamScore);

                            if (awayTeamScoreBigDecimal.compareTo(homeTeamScoreBigDecimal) > 0) {
                                awayTeamWin = true;
                            } else if (homeTeamScoreBigDecimal.compareTo(awayTeamScoreBigDecimal) > 0) {
                                homeTeamWin = true;
                            }
                        }

                        mAwayTeamName.setTypeface(null, awayTeamWin ? Typeface.BOLD : Typeface.NORMAL);
                        mHomeTeamName.setTypeface(null, homeTeamWin ? Typeface.BOLD : Typeface.NORMAL);
                    }
                });
                mRoot.startAnimation(animation);
            }
            // Reposted whether or not anything was shown, so the loop keeps ticking while the list
            // is empty.
            mHandler.postDelayed(this, SCORE_ROTATE_MILLIS);
        }
    };
    /**
     * Bound to the looper of the thread that constructs the fragment; mRunnable uses it only when
     * run, after this field is set.
     */
    private Handler mHandler = new Handler();

    public ScoreboardFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the rotation position, so a recreated fragment continues from the same
            // event instead of starting over.
            mScoreIndex = savedInstanceState.getInt("scoreIndex", 0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_scoreboard, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Keeps the Unbinder so that onDestroyView can release the bound views.
        mUnbinder = ButterKnife.bind(this, view);
    }

    @Override
    public void onDestroyView() {
        // Nulls the view fields so the fragment does not keep the destroyed view hierarchy alive.
        mUnbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        final Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("America/Chicago"));
        /*
         * Up to and including the 8 o'clock hour, list yesterday's events. Otherwise, list today.
         */
        if (calendar.get(Calendar.HOUR_OF_DAY) <= MIN_HOUR_OF_DAY) {
            // Day of year and year are both read from the shifted calendar, so 07:00 on January 1
            // queries December 31 of the previous year, while 09:00 queries today.
            calendar.add(Calendar.DAY_OF_YEAR, -1);
        }
        // The new listener's first snapshot reports every matching document as ADDED, so the list
        // is emptied first. Later changes are applied incrementally to mScores.
        mScores.clear();
        // Events are matched by day of year and year and ordered by league, which sets the initial
        // rotation order.
        mListener = FirebaseFirestore.getInstance().collection("events")
                .whereEqualTo("eventDayOfYear", calendar.get(Calendar.DAY_OF_YEAR))
                .whereEqualTo("eventYear", calendar.get(Calendar.YEAR))
                .orderBy("league")
                .addSnapshotListener((snapshot, e) -> {
                    // On error mScores is left unchanged, and the rotation keeps showing what it
                    // already has.
                    if (e != null) {
                        Log.e(TAG, "Listen failed.", e);
                        return;
                    }

                    for (DocumentChange dc : snapshot.getDocumentChanges()) {
                        final Event event;
                        int scoreIndex;
                        switch (dc.getType()) {
                            case ADDED:
                                event = dc.getDocument().toObject(Event.class);
                                if (event.wagersPlaced != null && event.wagersPlaced >= MINIMUM_WAGERS_PLACED) {
                                    mScores.add(event);
                                }
                                break;

                            case REMOVED:
                                // Removal looks the event up by its document ID; an event filtered
                                // out when it was added is simply not found.
                                scoreIndex = scoreIndexOf(dc.getDocument().getId());
                                if (scoreIndex != -1)
                                    mScores.remove(scoreIndex);
                                break;
                            case MODIFIED:
                                // Only events already in the list are replaced, and the wager
                                // minimum is not checked again, so an event skipped when added
                                // stays out even if its wagers later rise.
                                event = dc.getDocument().toObject(Event.class);
                                scoreIndex = scoreIndexOf(dc.getDocument().getId());
                                if (scoreIndex != -1)
                                    mScores.set(scoreIndex, event);
                                break;
                        }
                    }
                });
        // The first start waits 1200 ms, one fade leg plus 400 ms; later starts, such as returning
        // to the screen, wait 3000 ms.
        if (mScoresInitialized) {
            mHandler.postDelayed(mRunnable, SCORE_ROTATE_MILLIS / 2);
        } else {
            mHandler.postDelayed(mRunnable, FADE_ANIMATION_DURATION_MILLIS + 400);
            mScoresInitialized = true;
        }
    }

    /**
     * Linear search that compares a Firestore document ID with each Event's key; it returns -1
     * when nothing matches, including on an empty list.
     */
    private int scoreIndexOf(final String key) {
        for (int i = 0; i < mScores.size(); i++) {
            if (key.equals(mScores.get(i).key)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onStop() {
        // Pairs with onStart, which reopens both the rotation and the listener; the list stays as
        // it is until the next onStart clears it.
        mHandler.removeCallbacks(mRunnable);
        mListener.remove();
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Saves the raw counter; the modulo in mRunnable maps it onto whatever list size exists
        // after recreation.
        outState.putInt("scoreIndex", mScoreIndex);
        super.onSaveInstanceState(outState);
    }
}
