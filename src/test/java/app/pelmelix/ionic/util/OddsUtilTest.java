/*
 * Unit tests of OddsUtil formatting and arithmetic: cash amounts, signed odds and totals, short
 * and long pick descriptions, win amounts from American odds, score colour bands and the
 * period-of-play label. Each expected string shows the exact format the screens rely on.
 */
package app.pelmelix.ionic.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import app.pelmelix.ionic.model.AvailableWager;
import app.pelmelix.ionic.model.Event;
import app.pelmelix.ionic.model.PlacedWager;
import app.pelmelix.ionic.model.WagerPick;

import java.math.BigDecimal;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OddsUtilTest {

    @Test
    public void formatCash_groupsThousandsSignsNegativesAndShowsMissingAsZero() {
        assertEquals("$1,234.50", OddsUtil.formatCash("1234.5"));
        // The minus sign goes before the dollar sign.
        assertEquals("-$50.00", OddsUtil.formatCash("-50"));
        // Null formats as zero rather than failing.
        assertEquals("$0.00", OddsUtil.formatCash(null));
    }

    @Test
    public void numbers_signPositivesAndDropTrailingZero() {
        assertEquals("+3.5", OddsUtil.displayOddsNumber("3.5"));
        // A trailing ".0" is dropped. Positive values gain a plus sign, negatives keep their
        // minus.
        assertEquals("-3", OddsUtil.displayOddsNumber("-3.0"));
        // Totals get no sign, only the trailing zero removed.
        assertEquals("48", OddsUtil.displayOverUnder("48.0"));
    }

    @Test
    public void describeWagerShort_readsTheFieldsOfEachPick() {
        AvailableWager w = new AvailableWager();
        w.moneyLineHome = "150";
        w.moneyLineAway = "-170";
        w.pointSpreadHome = "3.5";
        w.pointSpreadHomeLine = "-105";
        w.pointSpreadAway = "-3.5";
        w.pointSpreadAwayLine = "-115";
        w.total = "210.5";
        w.overLine = "-110";
        w.underLine = "-108";
        // The draw line, 240, is shown with a plus sign in the Draw form.
        w.drawLine = "240";
        assertEquals("+150", OddsUtil.describeWagerShort(w, WagerPick.MONEYLINE_HOME));
        assertEquals("-170", OddsUtil.describeWagerShort(w, WagerPick.MONEYLINE_AWAY));
        assertEquals("+3.5 (-105)", OddsUtil.describeWagerShort(w, WagerPick.POINTSPREAD_HOME));
        assertEquals("-3.5 (-115)", OddsUtil.describeWagerShort(w, WagerPick.POINTSPREAD_AWAY));
        // Over and under share the total but each reads its own line, -110 against -108.
        assertEquals("O 210.5 (-110)", OddsUtil.describeWagerShort(w, WagerPick.OVER));
        assertEquals("U 210.5 (-108)", OddsUtil.describeWagerShort(w, WagerPick.UNDER));
        assertEquals("Draw (+240)", OddsUtil.describeWagerShort(w, WagerPick.DRAW));
    }

    @Test
    public void describeWager_namesThePickedSideFromThePlacedWager() {
        PlacedWager w = new PlacedWager();
        w.homeTeamName = "Lakers";
        w.awayTeamName = "Celtics";
        w.odds = "-110";
        // The side's name comes from the pick: home for MONEYLINE_HOME, away for POINTSPREAD_AWAY.
        // A moneyline shows only the odds, with no magic number.
        w.pickMagicNumber = "-3.5";
        w.wagerPick = WagerPick.MONEYLINE_HOME;
        assertEquals("Lakers -110", OddsUtil.describeWager(w));
        w.wagerPick = WagerPick.POINTSPREAD_AWAY;
        assertEquals("Celtics -3.5 (-110)", OddsUtil.describeWager(w));
        w.wagerPick = WagerPick.UNDER;
        w.pickMagicNumber = "210.0";
        assertEquals("Under 210 (-110)", OddsUtil.describeWager(w));
        w.wagerPick = WagerPick.DRAW;
        w.odds = "240";
        assertEquals("Draw (+240)", OddsUtil.describeWager(w));
    }

    @Test
    public void calculateWinAmount_followsAmericanOddsToCents() {
        // Negative odds win risk × 100 / |odds|, so 110 at -110 wins 100. Positive odds win risk ×
        // odds / 100, so 100 at +150 wins 150.
        assertEquals(new BigDecimal("100.00"), OddsUtil.calculateWinAmount("-110", "110"));
        assertEquals(new BigDecimal("150.00"), OddsUtil.calculateWinAmount("+150", "100"));
        // 50 × 100 / 110 = 45.4545…, given to cents as 45.45. BigDecimal.equals also compares
        // scale, so results must carry exactly two decimals.
        assertEquals(new BigDecimal("45.45"), OddsUtil.calculateWinAmount("-110", "50"));
    }

    @Test
    public void getBackgroundColor_changesAt90And80() {
        // The bands change at 90 and 80: 90 and up, then 80 to 89, then below 80.
        assertNotEquals(OddsUtil.getBackgroundColor(90), OddsUtil.getBackgroundColor(89));
        assertEquals(OddsUtil.getBackgroundColor(89), OddsUtil.getBackgroundColor(80));
        assertNotEquals(OddsUtil.getBackgroundColor(80), OddsUtil.getBackgroundColor(79));
    }

    @Test
    public void quarterOfPlay_finalElseLatestPeriodElseInProgress() {
        Event event = new Event();
        event.scores = new HashMap<>();
        event.scores.put("GAME_AWAYSCORE", "10");
        event.scores.put("GAME_COMPLETED", false);
        assertEquals("In Progress", OddsUtil.getQuarterOfPlayDescription(event));
        // Keys are added out of order. The label must come from the third quarter, the latest
        // quarter present, and the SECOND_HALF key does not outrank it.
        event.scores.put("THIRD_QUARTER_AWAYSCORE", "3");
        event.scores.put("FIRST_QUARTER_AWAYSCORE", "7");
        event.scores.put("SECOND_HALF_AWAYSCORE", "3");
        assertEquals("Third Quarter", OddsUtil.getQuarterOfPlayDescription(event));
        // Completion overrides any period key.
        event.scores.put("GAME_COMPLETED", true);
        assertEquals("Final", OddsUtil.getQuarterOfPlayDescription(event));
    }
}
