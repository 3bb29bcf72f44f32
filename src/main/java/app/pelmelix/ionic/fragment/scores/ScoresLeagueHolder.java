/*
 * One league row in a list: it shows the league name and opens the scores screen for that league
 * on tap.
 */
package app.pelmelix.ionic.fragment.scores;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.pelmelix.ionic.ScoresActivity;
import app.pelmelix.ionic.model.FullLeague;

public class ScoresLeagueHolder extends RecyclerView.ViewHolder {

    public ScoresLeagueHolder(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * The row's root view must itself be a TextView, since it is cast directly rather than
     * searched for a child.
     */
    public void setLeague(FullLeague fullLeague) {
        ((TextView)itemView).setText(fullLeague.name);
        itemView.setOnClickListener(v -> ScoresActivity.newInstance(itemView.getContext(), fullLeague));
    }
}
