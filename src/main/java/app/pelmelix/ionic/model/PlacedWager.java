/*
 * Data holder for one wager a user placed: the pick, odds and stake, a snapshot of the event's
 * teams and scores, and its status and result. The stake appears both as text and as a number.
 */
package app.pelmelix.ionic.model;

import com.google.firebase.firestore.ServerTimestamp;

import java.util.Date;
import java.util.List;

public class PlacedWager {
    public String amountRisked;
    public String odds;
    public String userKey;
    public String userDisplayName;
    public String wagerEventId;
    public WagerPick wagerPick;
    public WagerType wagerType;
    public String pickMagicNumber;
    public PlacedWagerStatus status;
    public PlacedWagerResult result;
    public String homeTeamName;
    public String homeTeamAbbreviation;
    public List<String> homeTeamColors;
    public String awayTeamName;
    public String awayTeamAbbreviation;
    public List<String> awayTeamColors;
    public League eventLeague;
    public Double amountRiskedNumeric;
    public String shareLink;
    public Boolean unique;
    public Integer qualityScore;
    public String homeScore;
    public String awayScore;
    public Long eventStartEpoch;
    public Boolean drawIsPush;
    /**
     * Firestore fills this with the server's time when the object is written while the field is
     * null; the same holds for submittedEpoch.
     */
    @ServerTimestamp
    public Date lastUpdatedEpoch;
    @ServerTimestamp
    public Date submittedEpoch;
}
