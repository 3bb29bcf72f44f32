package app.pelmelix.ionic.util;

import android.graphics.Color;

import app.pelmelix.ionic.model.AvailableWager;
import app.pelmelix.ionic.model.Event;
import app.pelmelix.ionic.model.PlacedWager;
import app.pelmelix.ionic.model.WagerPick;
import app.pelmelix.ionic.model.WagerType;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Formatting of amounts, odds and wagers for display, and the payout of American odds.
 */
public class OddsUtil {

    private static final BigDecimal HUNDRED = new BigDecimal(100);

    /**
     * US currency with a leading minus for negatives: "1234.5" gives "$1,234.50". A null or empty
     * amount (a user document without a balance) shows as "$0.00".
     */
    public static String formatCash(String amount) {
        DecimalFormat format = new DecimalFormat("$#,##0.00;-$#,##0.00", DecimalFormatSymbols.getInstance(Locale.US));
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(toAmount(amount));
    }

    static BigDecimal toAmount(String amount) {
        return amount == null || amount.isEmpty() ? BigDecimal.ZERO : new BigDecimal(amount.trim());
    }

    /**
     * A line or spread as shown on buttons: "+" before a positive number, no trailing zeros after
     * the point ("3.5" gives "+3.5", "-3.0" gives "-3").
     */
    public static String displayOddsNumber(String number) {
        BigDecimal value = new BigDecimal(number.trim());
        String text = stripZeros(value);
        return value.signum() > 0 ? "+" + text : text;
    }

    /**
     * A total without trailing zeros after the point ("48.0" gives "48").
     */
    public static String displayOverUnder(String total) {
        return stripZeros(new BigDecimal(total.trim()));
    }

    private static String stripZeros(BigDecimal value) {
        return value.signum() == 0 ? "0" : value.stripTrailingZeros().toPlainString();
    }

    /**
     * The text of an odds button for one pick of an available wager.
     */
    public static String describeWagerShort(AvailableWager wager, WagerPick pick) {
        switch (pick) {
            case MONEYLINE_HOME:
                return displayOddsNumber(wager.moneyLineHome);
            case MONEYLINE_AWAY:
                return displayOddsNumber(wager.moneyLineAway);
            case POINTSPREAD_HOME:
                return String.format("%s (%s)", displayOddsNumber(wager.pointSpreadHome), displayOddsNumber(wager.pointSpreadHomeLine));
            case POINTSPREAD_AWAY:
                return String.format("%s (%s)", displayOddsNumber(wager.pointSpreadAway), displayOddsNumber(wager.pointSpreadAwayLine));
            case OVER:
                return String.format("O %s (%s)", displayOverUnder(wager.total), displayOddsNumber(wager.overLine));
            case UNDER:
                return String.format("U %s (%s)", displayOverUnder(wager.total), displayOddsNumber(wager.underLine));
            default:
                return String.format("Draw (%s)", displayOddsNumber(wager.drawLine));
        }
    }

    /**
     * The pick of a placed wager, from its own fields: "Lakers +150", "Lakers -3.5 (-110)",
     * "Over 210.5 (-110)", "Draw (+240)".
     */
    public static String describeWager(PlacedWager wager) {
        String odds = displayOddsNumber(wager.odds);
        switch (wager.wagerPick) {
            case MONEYLINE_HOME:
                return String.format("%s %s", wager.homeTeamName, odds);
            case MONEYLINE_AWAY:
                return String.format("%s %s", wager.awayTeamName, odds);
            case POINTSPREAD_HOME:
                return String.format("%s %s (%s)", wager.homeTeamName, displayOddsNumber(wager.pickMagicNumber), odds);
            case POINTSPREAD_AWAY:
                return String.format("%s %s (%s)", wager.awayTeamName, displayOddsNumber(wager.pickMagicNumber), odds);
            case OVER:
                return String.format("Over %s (%s)", displayOverUnder(wager.pickMagicNumber), odds);
            case UNDER:
                return String.format("Under %s (%s)", displayOverUnder(wager.pickMagicNumber), odds);
            default:
                return String.format("Draw (%s)", odds);
        }
    }

    /**
     * What a winning stake pays on American odds, to cents: amount x odds / 100 for positive odds,
     * amount x 100 / |odds| for negative ones.
     */
    public static BigDecimal calculateWinAmount(String odds, String amount) {
        BigDecimal oddsValue = new BigDecimal(odds.trim());
        BigDecimal stake = new BigDecimal(amount.trim());
        if (oddsValue.signum() > 0) {
            return stake.multiply(oddsValue).divide(HUNDRED, 2, RoundingMode.HALF_UP);
        }
        return stake.multiply(HUNDRED).divide(oddsValue.abs(), 2, RoundingMode.HALF_UP);
    }

    /**
     * Background of a pick's quality score, on the same thresholds as PickHolder's prices; each
     * colour is dark enough for white text.
     */
    public static int getBackgroundColor(int qualityScore) {
        if (qualityScore >= 90) {
            return Color.rgb(56, 142, 60);
        } else if (qualityScore >= 80) {
            return Color.rgb(25, 118, 210);
        }
        return Color.rgb(97, 97, 97);
    }

    /**
     * "Final" for a completed game, else the latest period (in WagerType order after GAME) whose
     * away score is present, in words, else "In Progress".
     */
    public static String getQuarterOfPlayDescription(Event event) {
        if (Boolean.TRUE.equals(event.scores.get("GAME_COMPLETED"))) {
            return "Final";
        }
        String description = "In Progress";
        for (WagerType type : WagerType.values()) {
            if (type != WagerType.GAME && event.scores.containsKey(type.name() + "_AWAYSCORE")) {
                description = inWords(type);
            }
        }
        return description;
    }

    private static String inWords(WagerType type) {
        StringBuilder words = new StringBuilder();
        for (String part : type.name().split("_")) {
            if (words.length() > 0) {
                words.append(' ');
            }
            words.append(part.charAt(0)).append(part.substring(1).toLowerCase(Locale.US));
        }
        return words.toString();
    }
}
