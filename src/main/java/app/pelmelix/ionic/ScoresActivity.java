/*
 * Shows one league's scores for a single day at a time; newInstance passes the league key and
 * abbreviation as intent extras. mOnScreen holds the shown day in Los Angeles time. The arrow
 * buttons move it by one day, and renderScreen then swaps in a new ScoresFragment for that league,
 * year and day-of-year and updates the subtitle. On recreation the calendar and subtitle are
 * restored from saved state instead of re-rendering.
 */
package app.pelmelix.ionic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import app.pelmelix.ionic.fragment.scores.LiveEventHolder;
import app.pelmelix.ionic.fragment.scores.ScoresFragment;
import app.pelmelix.ionic.model.Event;
import app.pelmelix.ionic.model.FullLeague;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.firebase.ui.firestore.FirestoreRecyclerAdapter;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.TimeZone;

public class ScoresActivity extends BaseSharkActivity
{
    @BindView(R.id.scores_toolbar)              Toolbar             mToolbar;
    @BindView(R.id.scores_title)                TextView            mTitle;
    @BindView(R.id.scores_subtitle)             TextView            mSubtitle;
    @BindView(R.id.scores_previous_date_button) ImageButton         mPreviousDate;
    @BindView(R.id.scores_next_date_button)     ImageButton         mNextDate;

    /**
     * The day on screen. onCreate sets it fresh or from saved state, and the arrow buttons change
     * it in place.
     */
    Calendar                                                        mOnScreen;

    private FirestoreRecyclerAdapter<Event, LiveEventHolder>        mRecyclerAdapter;

    public static void newInstance(Context context, FullLeague league)
    {
        Intent scoresIntent = new Intent(context, ScoresActivity.class);
        scoresIntent.putExtra("leagueKey", league.key);
        // The abbreviation is stored under "leagueName" and becomes the toolbar title.
        scoresIntent.putExtra("leagueName", league.abbreviation);

        context.startActivity(scoresIntent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scores);
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        mTitle.setText(getIntent().getStringExtra("leagueName"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // A fresh start renders today. After recreation the fragment manager restores the fragment
        // already shown, so only the date and subtitle come back from the bundle.
        if(savedInstanceState == null)
        {
            mOnScreen = Calendar.getInstance(TimeZone.getTimeZone("America/Los_Angeles"));
            renderScreen();
        }
        else
        {
            mOnScreen = (Calendar) savedInstanceState.getSerializable("date");
            mSubtitle.setText(savedInstanceState.getString("subtitle", ""));
        }


        mPreviousDate.setOnClickListener(v ->
        {
            // Calendar.add carries into the year, so one step back from a year's first day lands
            // on the previous year's last day. That is why the fragment gets both YEAR and
            // DAY_OF_YEAR.
            mOnScreen.add(Calendar.DAY_OF_YEAR, -1);
            renderScreen();
        });

        mNextDate.setOnClickListener(v ->
        {
            mOnScreen.add(Calendar.DAY_OF_YEAR, 1);
            renderScreen();
        });
    }

    private void renderScreen()
    {
        // replace drops the previous day's fragment, so only one day's scores are ever attached.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.scores_fragment_container, ScoresFragment.instantiate(getIntent().getStringExtra("leagueKey"),
                                                                                    mOnScreen.get(Calendar.YEAR),
                                                                                    mOnScreen.get(Calendar.DAY_OF_YEAR)))
                .commit();

        DateFormat dateFormat = DateFormat.getDateInstance();
        // Formatting in the same zone as mOnScreen keeps the subtitle on the same day the fragment
        // was asked for, even near midnight in the device's own zone.
        dateFormat.setTimeZone(TimeZone.getTimeZone("America/Los_Angeles"));
        mSubtitle.setText(dateFormat.format(mOnScreen.getTime()));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        // Calendar is Serializable, which is what lets onCreate cast it back on restore.
        outState.putSerializable("date", mOnScreen);
        outState.putString("subtitle", mSubtitle.getText().toString());
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:
            {
                finish();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }
}
