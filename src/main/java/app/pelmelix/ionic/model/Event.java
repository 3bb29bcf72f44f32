/*
 * Serializable data holder for a single sporting event: its teams, start time, scores, and the
 * wager markets and totals offered on it. equals and hashCode are written by hand over every
 * field, so both must be edited together whenever a field is added, removed or renamed. Collection
 * fields are compared by content, so two events built from the same data are equal even when they
 * are separate objects.
 */
package app.pelmelix.ionic.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class Event implements Serializable{

    public String key;
    public League league;
    public String displayTitle;
    public String displayDetails;

    public String homeTeam;
    public String homeTeamAbbreviation;
    public List<String> homeTeamColors;

    public String awayTeam;
    public String awayTeamAbbreviation;
    public List<String> awayTeamColors;

    public Long eventStartEpoch;
    /**
     * Values are plain Objects, so Java serialization of the event succeeds only when each value's
     * runtime class is Serializable.
     */
    public Map<String, Object> scores;
    public Boolean scoresExist;
    public Boolean wagerable;
    /**
     * Each value must itself be Serializable for the event to serialize, which AvailableWager is.
     */
    public Map<String, AvailableWager> availableWagers;
    public Map <String, Float> cashWagerTotals;
    public Integer picksAvailable;
    public Integer wagersPlaced;

    /**
     * Java serialization checks this number, so changing it makes streams written with the old
     * value fail to read back with InvalidClassException.
     */
    private static final long serialVersionUID = 2L;

    /**
     * Equal only to an object of exactly this class, since getClass means subclasses never match,
     * whose fields all match; two nulls count as equal. league is an enum, so comparing by
     * identity suffices. Fields are checked in order, and the first difference returns false.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Event event = (Event) o;

        if (key != null ? !key.equals(event.key) : event.key != null) return false;
        if (league != event.league) return false;
        if (displayTitle != null ? !displayTitle.equals(event.displayTitle) : event.displayTitle != null)
            return false;
        if (displayDetails != null ? !displayDetails.equals(event.displayDetails) : event.displayDetails != null)
            return false;
        if (homeTeam != null ? !homeTeam.equals(event.homeTeam) : event.homeTeam != null)
            return false;
        if (homeTeamAbbreviation != null ? !homeTeamAbbreviation.equals(event.homeTeamAbbreviation) : event.homeTeamAbbreviation != null)
            return false;
        if (homeTeamColors != null ? !homeTeamColors.equals(event.homeTeamColors) : event.homeTeamColors != null)
            return false;
        if (awayTeam != null ? !awayTeam.equals(event.awayTeam) : event.awayTeam != null)
            return false;
        if (awayTeamAbbreviation != null ? !awayTeamAbbreviation.equals(event.awayTeamAbbreviation) : event.awayTeamAbbreviation != null)
            return false;
        if (awayTeamColors != null ? !awayTeamColors.equals(event.awayTeamColors) : event.awayTeamColors != null)
            return false;
        if (eventStartEpoch != null ? !eventStartEpoch.equals(event.eventStartEpoch) : event.eventStartEpoch != null)
            return false;
        if (scores != null ? !scores.equals(event.scores) : event.scores != null)
            return false;
        if (scoresExist != null ? !scoresExist.equals(event.scoresExist) : event.scoresExist != null)
            return false;
        if (wagerable != null ? !wagerable.equals(event.wagerable) : event.wagerable != null)
            return false;
        if (availableWagers != null ? !availableWagers.equals(event.availableWagers) : event.availableWagers != null)
            return false;
        if (cashWagerTotals != null ? !cashWagerTotals.equals(event.cashWagerTotals) : event.cashWagerTotals != null)
            return false;
        if (picksAvailable != null ? !picksAvailable.equals(event.picksAvailable) : event.picksAvailable != null)
            return false;
        return wagersPlaced != null ? wagersPlaced.equals(event.wagersPlaced) : event.wagersPlaced == null;
    }

    /**
     * Folds the fields in the same order as equals: it starts from key's hash, then for each of
     * the 17 later fields it multiplies by 31 and adds that field's hash, with null adding 0. With
     * only key set, the result is key.hashCode() times 31 to the 17th, wrapping on int overflow;
     * with every field null it is 0. Mutating a field changes the hash, so an event must not be
     * altered while it is stored in a hashed collection.
     */
    @Override
    public int hashCode() {
        int result = key != null ? key.hashCode() : 0;
        result = 31 * result + (league != null ? league.hashCode() : 0);
        result = 31 * result + (displayTitle != null ? displayTitle.hashCode() : 0);
        result = 31 * result + (displayDetails != null ? displayDetails.hashCode() : 0);
        result = 31 * result + (homeTeam != null ? homeTeam.hashCode() : 0);
        result = 31 * result + (homeTeamAbbreviation != null ? homeTeamAbbreviation.hashCode() : 0);
        result = 31 * result + (homeTeamColors != null ? homeTeamColors.hashCode() : 0);
        result = 31 * result + (awayTeam != null ? awayTeam.hashCode() : 0);
        result = 31 * result + (awayTeamAbbreviation != null ? awayTeamAbbreviation.hashCode() : 0);
        result = 31 * result + (awayTeamColors != null ? awayTeamColors.hashCode() : 0);
        result = 31 * result + (eventStartEpoch != null ? eventStartEpoch.hashCode() : 0);
        result = 31 * result + (scores != null ? scores.hashCode() : 0);
        result = 31 * result + (scoresExist != null ? scoresExist.hashCode() : 0);
        result = 31 * result + (wagerable != null ? wagerable.hashCode() : 0);
        result = 31 * result + (availableWagers != null ? availableWagers.hashCode() : 0);
        result = 31 * result + (cashWagerTotals != null ? cashWagerTotals.hashCode() : 0);
        result = 31 * result + (picksAvailable != null ? picksAvailable.hashCode() : 0);
        result = 31 * result + (wagersPlaced != null ? wagersPlaced.hashCode() : 0);
        return result;
    }
}
