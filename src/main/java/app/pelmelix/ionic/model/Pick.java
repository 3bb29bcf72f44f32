/*
 * Pairs a placed wager with its owner's display name and a quality score.
 */
package app.pelmelix.ionic.model;

public class Pick {
    public PlacedWager placedWager;
    public String userDisplayName;
    public Integer qualityScore;
}
