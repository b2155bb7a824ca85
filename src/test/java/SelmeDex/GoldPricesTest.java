/*
 * Checks the gold price, chart and statistics screens against the market values the market server
 * builds its pages from. startMarket starts the server once and keeps its data file. Each test
 * starts a fresh MIDlet through MidletHost. downloadPrices drives that MIDlet to the prices form
 * and waits for the download to finish. setAskingPrice rewrites the file, and the server rereads
 * it on every request, so the MIDlet's next fetch sees the new price. Expected values are read
 * back from that file or from fetching the pages, not written as literals.
 */
package SelmeDex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.Properties;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;

import JalbeTro.GoldBar;

/** Gold Prices, Gold Graph and Statistics, with the market pages from the stand-in server. */
public class GoldPricesTest {

    /**
     * The data file is copied only on the first start, so a price that one test writes is still
     * there for the tests that run after it.
     */
    private static File market;

    @BeforeClass
    public static void startMarket() throws Exception {
        // MidletHost caches the server, so other test classes in the same JVM share this server
        // and this file.
        market = MidletHost.startMarket();
    }

    /**
     * Selects item 0 and waits for the prices form. It then polls for up to 5 s until upperBound
     * is nonzero, which these tests take as the sign that the download has finished.
     */
    private static GoldTrackerVisualMidlet downloadPrices() throws Exception {
        final GoldTrackerVisualMidlet midlet = MidletHost.start();
        MidletHost.select(midlet, 0);
        assertSame(midlet.get_goldTrackerPricesForm(), MidletHost.awaitCurrent(midlet, midlet.get_goldTrackerPricesForm()));
        assertTrue(MidletHost.await(() -> midlet.eTrack.upperBound != 0, 5000));
        return midlet;
    }

    /**
     * Loads every current value and replaces only gold.ask, then writes the whole set back, so the
     * other keys keep their values.
     */
    private static void setAskingPrice(String price) throws Exception {
        Properties values = MidletHost.marketValues();
        values.setProperty("gold.ask", price);
        OutputStream out = new FileOutputStream(market);
        try {
            values.store(out, null);
        } finally {
            out.close();
        }
    }

    /**
     * Reads GoldBar's private values array and returns the entry at CURRENT_BAR_NUMBER, the newest
     * plotted price. Reflection failures are rethrown unchecked so the await lambdas can call it.
     */
    private static float lastPlotted(GoldBar chart) {
        try {
            Field values = GoldBar.class.getDeclaredField("values");
            values.setAccessible(true);
            return ((float[]) values.get(chart))[chart.CURRENT_BAR_NUMBER];
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void goldPricesShowsTheMarketValues() throws Exception {
        GoldTrackerVisualMidlet midlet = downloadPrices();
        Properties values = MidletHost.marketValues();
        assertEquals(100, midlet.get_loadInformationFromInternetGauge().getValue());
        String ask = values.getProperty("gold.ask");
        // The server pads the asking price with spaces to 14 characters, so the field may carry
        // them.
        assertEquals(ask, midlet.get_goldPriceTextField().getString().trim());
        assertEquals(values.getProperty("euro.usd"), midlet.get_usdEuroTextField().getString());
        assertEquals(values.getProperty("news.1.headline"), midlet.get_newsTextField().getString());
        assertEquals(values.getProperty("news.1.source"), midlet.get_newsURLStringItem().getString());
        assertEquals(values.getProperty("news.2.headline"), midlet.get_newsTextField2().getString());
        assertEquals(values.getProperty("news.2.source"), midlet.get_newsURL2StringItem().getString());
        assertEquals(values.getProperty("news.3.headline"), midlet.get_newsTextField3().getString());
        assertEquals(values.getProperty("news.3.source"), midlet.get_newsURL3StringItem().getString());
        assertEquals(values.getProperty("news.1.headline"), midlet.get_newsTicker().getString());
        // Example: an ask of 874.3 gives 87.43, truncated to 87, so 870. The bounds are then 860
        // and 880.
        long rounded = (long) (Float.parseFloat(ask) / 10) * 10;
        assertEquals(rounded - 10, midlet.eTrack.lowerBound);
        assertEquals(rounded + 10, midlet.eTrack.upperBound);
    }

    @Test
    public void goldGraphPlotsEachTickUntilStarReturnsToTheMenu() throws Exception {
        final GoldTrackerVisualMidlet midlet = downloadPrices();
        final GoldBar chart = midlet.get_goldBar1();
        // The shortest interval lets several ticks arrive within the 5 s waits.
        midlet.runInterval = 1;
        midlet.commandAction(midlet.get_okCommand1(), midlet.get_goldTrackerPricesForm());
        assertSame(chart, MidletHost.awaitCurrent(midlet, chart));
        assertTrue(MidletHost.await(() -> chart.CURRENT_BAR_NUMBER >= 2, 5000));
        float ask = Float.parseFloat(MidletHost.marketValues().getProperty("gold.ask"));
        assertEquals(ask, lastPlotted(chart), 0f);

        final float raised = ask + 1.5f;
        setAskingPrice(Float.toString(raised));
        // Float.toString gives a string that parses back to the same float, so the exact ==
        // comparison can match once a tick has fetched the new price.
        assertTrue(MidletHost.await(() -> lastPlotted(chart) == raised, 5000));

        MIDletBridge.getMIDletAccess(midlet).getDisplayAccess().keyPressed('*');
        assertSame(midlet.get_GoldTrackerList(), MidletHost.awaitCurrent(midlet, midlet.get_GoldTrackerList()));
        // Over 2.5 s the timer would have added bars if it were still running, so an unchanged
        // count shows that updates stopped.
        int plotted = chart.CURRENT_BAR_NUMBER;
        Thread.sleep(2500);
        assertEquals(plotted, chart.CURRENT_BAR_NUMBER);
    }

    @Test
    public void statisticsCountTheBytesOfThePagesReceived() throws Exception {
        GoldTrackerVisualMidlet midlet = downloadPrices();
        long pages = 0;
        for (String page : new String[] {"https://online.kitco.com/scripts/cgi-bin/texten.pl",
                "http://www.kitco.com/market/marketnews.html", "http://money.cnn.com/data/currencies/index.html",
                "http://money.cnn.com/data/commodities/"}) {
            // Reads each page one byte at a time, so pages ends as the total bytes of all four
            // bodies. The MIDlet's total must equal it, one download of each page.
            InputStream in = new URL(page).openStream();
            while (in.read() != -1) {
                pages++;
            }
            in.close();
        }
        MidletHost.select(midlet, 1);
        assertEquals(Long.toString(pages), midlet.get_bytesTransmittedTextField().getString());
    }

    @Test
    public void changedFlagTellsANewAskingPriceFromTheSameOne() throws Exception {
        GoldTrackerVisualMidlet midlet = MidletHost.start();
        // The first call has no earlier price to compare with, so the flag is set. A second call
        // with the same data clears it.
        midlet.eTrack.eTrackGetFinancialInformation();
        assertTrue(midlet.eTrack.changedFlag);
        midlet.eTrack.eTrackGetFinancialInformation();
        assertFalse(midlet.eTrack.changedFlag);
        // Lowers the trimmed current price by 2.25, so the third call sees a different asking
        // price.
        setAskingPrice(Float.toString(Float.parseFloat(midlet.eTrack.askingGoldPriceContent.trim()) - 2.25f));
        midlet.eTrack.eTrackGetFinancialInformation();
        assertTrue(midlet.eTrack.changedFlag);
    }
}
