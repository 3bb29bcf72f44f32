/*
 * Holds one row of the leagues list: the constructor binds the name and count views, and setLeague
 * fills them and makes the whole row open that league's odds screen.
 */
package app.pelmelix.ionic.fragment.leagues;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.pelmelix.ionic.OddsActivity;
import app.pelmelix.ionic.R;
import app.pelmelix.ionic.model.FullLeague;

import butterknife.BindView;
import butterknife.ButterKnife;

public class FullLeagueHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.league_name) TextView mLeagueName;
    @BindView(R.id.league_events_available) TextView mLeagueEventsAvailable;

    public FullLeagueHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void setLeague(FullLeague league) {
        mLeagueName.setText(league.name);
        // String.valueOf turns the count into text; an int passed straight to setText would be
        // read as a string resource ID.
        mLeagueEventsAvailable.setText(String.valueOf(league.wagerableEvents));
        // The listener is replaced on each bind, so a recycled row opens the league it currently
        // shows.
        itemView.setOnClickListener(v -> {
            final Context context = itemView.getContext();
            OddsActivity.newInstance(context, league);
        });
    }
}
