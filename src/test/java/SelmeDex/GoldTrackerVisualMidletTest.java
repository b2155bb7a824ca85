/*
 * Exercises the menu, the forms and the chart canvas in MicroEmulator's headless device. Each test
 * starts a fresh MIDlet through MidletHost and drives it with commandAction or MidletHost.select,
 * as the phone's keys would. It then waits with awaitCurrent, because screens switch on the
 * display's own thread. The chart tests paint the canvas into an off-screen image and find the
 * price line and grid rows by exact colour, or count the runs of timer tasks handed to the chart.
 */
package SelmeDex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

import org.junit.Test;
import org.microemu.MIDletBridge;

import JalbeTro.GoldBar;

public class GoldTrackerVisualMidletTest {

    /**
     * Compared after masking off alpha. A colour change in GoldBar breaks the chart test.
     */
    private static final int PRICE_LINE = 0x3399E1;
    private static final int GRID_ROW = 0x007500;

    @Test
    public void startShowsTheTrialAlertAndAsksToExit() throws Exception {
        // exitRequests is never reset and counts every test in the JVM, so only its growth is
        // checked.
        int before = MidletHost.exitRequests;
        MidletHost.start();
        assertTrue(MidletHost.alertShown("trial period expired"));
        assertTrue(MidletHost.exitRequests > before);
    }

    @Test
    public void mainMenuHasFiveItemsWithIcons() throws Exception {
        GoldTrackerVisualMidlet midlet = MidletHost.start();
        List menu = midlet.get_GoldTrackerList();
        assertEquals("Gold Tracker v2.0", menu.getTitle());
        // The order matters: other tests select items by these indexes, 0 to 4.
        String[] items = {"Gold Prices", "Statistics", "Parameters", "About", "Exit"};
        assertEquals(items.length, menu.size());
        for (int i = 0; i < items.length; i++) {
            assertEquals(items[i], menu.getString(i));
        }
        // The emulator's List does not hand its images back, so the getters it was built from are asked.
        assertNotNull(midlet.get_goldpriceImage());
        assertNotNull(midlet.get_image1());
        assertNotNull(midlet.get_parameter());
        assertNotNull(midlet.get_aboutImage());
        assertNotNull(midlet.get_image5());
    }

    @Test
    public void statisticsShowsTheBytesReceived() throws Exception {
        GoldTrackerVisualMidlet midlet = MidletHost.start();
        // Setting the counter directly needs no download; the form shows it as plain decimal text.
        midlet.eTrack.totalBytesReceived = 2048;
        MidletHost.select(midlet, 1);
        assertEquals("2048", midlet.get_bytesTransmittedTextField().getString());
        assertSame(midlet.get_accountingForm(), MidletHost.awaitCurrent(midlet, midlet.get_accountingForm()));
    }

    @Test
    public void parametersSetTheIntervalAndLimitsAndRejectALimitThatIsNoNumber() throws Exception {
        GoldTrackerVisualMidlet midlet = MidletHost.start();
        MidletHost.select(midlet, 2);
        ChoiceGroup interval = midlet.get_parametersChoiceGroup();
        // Index 1 yields a runInterval of 60 and index 0 yields 5, as asserted below.
        interval.setSelectedIndex(1, true);
        midlet.get_UpperLimit().setString("950.5");
        midlet.get_LowerLimit().setString("700");
        midlet.commandAction(midlet.get_okCommand5(), midlet.get_parametersSettingForm());
        assertEquals(60, midlet.runInterval);
        assertEquals(950.5f, midlet.upperLimitTrigger, 0f);
        assertEquals(700f, midlet.lowerLimitTrigger, 0f);

        interval.setSelectedIndex(0, true);
        midlet.get_LowerLimit().setString("seven");
        // Shows that no such alert has been recorded so far, so the later true comes from this OK.
        assertFalse(MidletHost.alertShown("Lower Limit NumberFormatException"));
        midlet.commandAction(midlet.get_okCommand5(), midlet.get_parametersSettingForm());
        assertTrue(MidletHost.alertShown("Lower Limit NumberFormatException"));
        // The bad lower limit keeps the earlier 700, yet the interval from the same OK is still
        // applied.
        assertEquals(700f, midlet.lowerLimitTrigger, 0f);
        assertEquals(5, midlet.runInterval);
    }

    /** The row of the first pixel of that colour in the column, from the top, or -1. */
    private static int rowOf(int[] pixels, int width, int column, int colour) {
        // pixels.length / width is the image height; getRGB gives ARGB, hence the mask.
        for (int row = 0; row < pixels.length / width; row++) {
            if ((pixels[row * width + column] & 0xFFFFFF) == colour) {
                return row;
            }
        }
        return -1;
    }

    @Test
    public void chartDrawsPricesOnTheScaleOfItsGridRows() throws Exception {
        GoldTrackerVisualMidlet midlet = MidletHost.start();
        GoldBar chart = midlet.get_goldBar1();
        // A range of 20 units, 870 to 890. The last two values are equal, so the line ends flat at
        // 874.75 and its last column shows that price.
        chart.setLowerBound(870);
        chart.setUpperBound(890);
        chart.recomputeGridLines();
        chart.setBarValues(874.25f, "", "", "Gold Price");
        chart.setBarValues(874.75f, "", "", "Gold Price");
        chart.setBarValues(874.75f, "", "", "Gold Price");
        midlet.getDisplay().setCurrent(chart);
        MidletHost.awaitCurrent(midlet, chart);

        int width = chart.getWidth();
        Image screen = Image.createImage(width, chart.getHeight());
        MIDletBridge.getMIDletAccess(midlet).getDisplayAccess().paint(screen.getGraphics());
        int[] pixels = new int[width * screen.getHeight()];
        screen.getRGB(pixels, 0, width, 0, 0, width, screen.getHeight());

        int first = -1;
        int last = -1;
        // Finds the leftmost and rightmost columns that hold any pixel of the price colour.
        for (int column = 0; column < width; column++) {
            if (rowOf(pixels, width, column, PRICE_LINE) >= 0) {
                last = column;
                first = first < 0 ? column : first;
            }
        }
        int row874point25 = rowOf(pixels, width, first, PRICE_LINE);
        int row874point75 = rowOf(pixels, width, last, PRICE_LINE);
        // Column 1 is scanned to the bottom, keeping the last match, so this is the lowest grid
        // row drawn there. The 0.75 units, 7.5 pixels, are asserted as 8 rows.
        int lowestGridRow = -1;
        for (int row = 0; row < screen.getHeight(); row++) {
            if ((pixels[row * width + 1] & 0xFFFFFF) == GRID_ROW) {
                lowestGridRow = row;
            }
        }
        // Ten pixels a unit: the 875 row lies 0.75 units above 874.25, and 874.75 lies 0.5 above it.
        assertEquals(8, row874point25 - lowestGridRow);
        assertEquals(5, row874point25 - row874point75);
        // The line ends in the column of the newest value.
        int step = width / 20;
        // Twenty bar slots across. Example: a width of 240 gives a step of 12, and bar number 2
        // ends the line at column 2 * 12 + 6 = 30.
        assertEquals(chart.CURRENT_BAR_NUMBER * step + step / 2, last);
    }

    /**
     * A task that only counts its runs, so the test can tell which task the chart's timer is
     * running.
     */
    private static TimerTask counting(final AtomicInteger ticks) {
        return new TimerTask() {
            public void run() {
                ticks.incrementAndGet();
            }
        };
    }

    @Test
    public void chartRunsItsNewestTaskAndNoCancelledOne() throws Exception {
        GoldTrackerVisualMidlet midlet = MidletHost.start();
        GoldBar chart = midlet.get_goldBar1();
        List menu = midlet.get_GoldTrackerList();
        // Gives the chart the screen that * returns to.
        chart.setDismissScreen(midlet.getDisplay(), menu);
        final AtomicInteger first = new AtomicInteger();
        final AtomicInteger second = new AtomicInteger();
        // No delay and a 20 ms period, so a run shows up well within the 5 s wait.
        chart.setUpdateTimerTask(counting(first), 0, 20);
        midlet.getDisplay().setCurrent(chart);
        assertTrue(MidletHost.await(() -> first.get() > 0, 5000));

        // A task set while another runs replaces it when the chart is shown again.
        chart.setUpdateTimerTask(counting(second), 0, 20);
        // Leaving the chart and showing it again is what installs the task set above.
        midlet.getDisplay().setCurrent(menu);
        MidletHost.awaitCurrent(midlet, menu);
        midlet.getDisplay().setCurrent(chart);
        assertTrue(MidletHost.await(() -> second.get() > 0, 5000));

        // After * the cancelled task is not scheduled again when the chart is shown again.
        MIDletBridge.getMIDletAccess(midlet).getDisplayAccess().keyPressed('*');
        MidletHost.awaitCurrent(midlet, menu);
        midlet.getDisplay().setCurrent(chart);
        // Timer refuses a cancelled TimerTask with IllegalStateException. The chart becoming
        // current again is the only thing checked here.
        assertSame(chart, MidletHost.awaitCurrent(midlet, chart));
    }

    @Test
    public void aboutShowsItsTextsAndBackReturnsToTheMenu() throws Exception {
        GoldTrackerVisualMidlet midlet = MidletHost.start();
        MidletHost.select(midlet, 3);
        assertSame(midlet.get_AboutForm(), MidletHost.awaitCurrent(midlet, midlet.get_AboutForm()));
        // Only prefixes are compared, so the rest of the texts may change.
        assertTrue(midlet.get_textField1().getString().startsWith("Developed by"));
        assertTrue(midlet.get_textField2().getString().startsWith("Developer will not be liable"));
        midlet.commandAction(midlet.get_backCommand13(), midlet.get_AboutForm());
        assertSame(midlet.get_GoldTrackerList(), MidletHost.awaitCurrent(midlet, midlet.get_GoldTrackerList()));
    }

    @Test
    public void exitAsksTheHostToExit() throws Exception {
        GoldTrackerVisualMidlet midlet = MidletHost.start();
        // Read after start, because start itself counts the trial's exit request.
        int before = MidletHost.exitRequests;
        MidletHost.select(midlet, 4);
        assertEquals(before + 1, MidletHost.exitRequests);
    }
}
