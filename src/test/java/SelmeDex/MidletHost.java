/*
 * Starts MicroEmulator's Common once per JVM with a recording device, then builds each MIDlet on a
 * new MIDletContext. notifyDestroyed is overridden so an exit request only raises exitRequests.
 * start re-registers the context after construction and returns the MIDlet taken from it. The
 * device's UI factory wraps every alert UI so that showing it adds the Alert to alertsShown, which
 * alertShown searches by prefix. startMarket and marketValues share one data file with the market
 * server. await and awaitCurrent poll, because the display changes screens on its own thread.
 */
package SelmeDex;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextBox;

import org.microemu.EmulatorContext;
import org.microemu.MIDletBridge;
import org.microemu.MIDletContext;
import org.microemu.app.Common;
import org.microemu.app.Headless;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.ui.AlertUI;
import org.microemu.device.ui.CanvasUI;
import org.microemu.device.ui.CommandUI;
import org.microemu.device.ui.EventDispatcher;
import org.microemu.device.ui.FormUI;
import org.microemu.device.ui.ListUI;
import org.microemu.device.ui.TextBoxUI;
import org.microemu.device.ui.UIFactory;

import server.MarketServer;

/**
 * Hosts the MIDlet in MicroEmulator's headless device as the emulator does, and begins behind the
 * trial check: the constructor's request to exit is counted, and the context it dropped is
 * registered again. The device records every alert it shows.
 */
final class MidletHost {

    /**
     * Raised on each exit request and never reset; callers compare it with a value they read
     * earlier.
     */
    static int exitRequests;
    /**
     * Grows for the whole JVM; nothing removes alerts from it.
     */
    static final List<Alert> alertsShown = new ArrayList<Alert>();

    private static Common emulator;

    /** The headless device, whose alerts note when they are shown. */
    public static class RecordingDevice extends J2SEDevice {
        /**
         * Built on the first call and then reused, so the emulator always gets the same wrapping
         * factory.
         */
        private UIFactory recording;

        public UIFactory getUIFactory() {
            if (recording == null) {
                // All the create methods but createAlertUI hand straight to this factory.
                final UIFactory factory = super.getUIFactory();
                recording = new UIFactory() {
                    public EventDispatcher createEventDispatcher(Display display) {
                        return factory.createEventDispatcher(display);
                    }
                    public AlertUI createAlertUI(final Alert alert) {
                        final AlertUI ui = factory.createAlertUI(alert);
                        // A dynamic proxy forwards every AlertUI call to the real UI. On
                        // showNotify it also records the Alert, whose text the tests read.
                        return (AlertUI) Proxy.newProxyInstance(AlertUI.class.getClassLoader(),
                                new Class<?>[] {AlertUI.class}, new InvocationHandler() {
                            public Object invoke(Object self, Method method, Object[] args) throws Throwable {
                                if (method.getName().equals("showNotify")) {
                                    alertsShown.add(alert);
                                }
                                return method.invoke(ui, args);
                            }
                        });
                    }
                    public CanvasUI createCanvasUI(Canvas canvas) {
                        return factory.createCanvasUI(canvas);
                    }
                    public CommandUI createCommandUI(Command command) {
                        return factory.createCommandUI(command);
                    }
                    public FormUI createFormUI(Form form) {
                        return factory.createFormUI(form);
                    }
                    public ListUI createListUI(javax.microedition.lcdui.List list) {
                        return factory.createListUI(list);
                    }
                    public TextBoxUI createTextBoxUI(TextBox textBox) {
                        return factory.createTextBoxUI(textBox);
                    }
                };
            }
            return recording;
        }
    }

    /**
     * Synchronized, so the emulator is set up only once even when tests call it concurrently.
     */
    static synchronized GoldTrackerVisualMidlet start() throws Exception {
        if (emulator == null) {
            // Uses the EmulatorContext that a Headless instance builds, read from its private
            // field.
            Field field = Headless.class.getDeclaredField("context");
            field.setAccessible(true);
            emulator = new Common((EmulatorContext) field.get(new Headless())) {
                public void notifyDestroyed(MIDletContext midletContext) {
                    // Counted only: the emulator would start its launcher here.
                    exitRequests++;
                }
            };
            // No command-line arguments, the default device descriptor, and RecordingDevice as the
            // device class, so its factory takes effect.
            emulator.initParams(new ArrayList<String>(),
                    new DeviceEntry("Default device", null, "org/microemu/device/default/device.xml", true, false),
                    RecordingDevice.class);
        }
        MIDletContext context = new MIDletContext();
        // Set as this thread's context before construction, so the MIDlet binds to it.
        MIDletBridge.setThreadMIDletContext(context);
        try {
            new GoldTrackerVisualMidlet();
        } catch (NullPointerException expected) {
            // The exit request dropped the context, so the second trial alert finds no display.
        }
        MIDletBridge.registerMIDletContext(context);
        // The constructor's result is discarded, so the MIDlet comes from the context it was bound
        // to.
        return (GoldTrackerVisualMidlet) context.getMIDlet();
    }

    /** Chooses a main menu item, as the phone's select key does. */
    static void select(GoldTrackerVisualMidlet midlet, int item) {
        javax.microedition.lcdui.List menu = midlet.get_GoldTrackerList();
        // The selection is set first, because the MIDlet handles the menu through SELECT_COMMAND
        // and reads the chosen index from the List.
        menu.setSelectedIndex(item, true);
        midlet.commandAction(javax.microedition.lcdui.List.SELECT_COMMAND, menu);
    }

    static boolean alertShown(String text) {
        // Iterates a copy, because the display thread may add alerts while a test reads the list.
        for (Alert alert : new ArrayList<Alert>(alertsShown)) {
            if (alert.getString().startsWith(text)) {
                return true;
            }
        }
        return false;
    }

    private static File market;

    /** Starts the stand-in market server once, on a copy of its data file that tests may edit. */
    static synchronized File startMarket() throws Exception {
        // Runs once per JVM. REPLACE_EXISTING overwrites a file left by an earlier run, so each
        // run begins from the committed values.
        if (market == null) {
            File folder = new File("target/market");
            folder.mkdirs();
            File data = new File(folder, "market.properties");
            Files.copy(new File("stubs/market/market.properties").toPath(), data.toPath(),
                    StandardCopyOption.REPLACE_EXISTING);
            // The server writes its key stores into the same folder.
            MarketServer.start(data, folder);
            market = data;
        }
        return market;
    }

    static Properties marketValues() throws IOException {
        // Rereads the file on every call, so edits show up. Must follow startMarket, or the null
        // file makes the read fail.
        return MarketServer.marketValues(market);
    }

    /**
     * Polls every 20 ms until the condition holds or time runs out. The final check decides the
     * result, so a timeout returns false instead of throwing.
     */
    static boolean await(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        return condition.getAsBoolean();
    }

    /** Waits for the display, which switches screens on its own event thread. */
    static Displayable awaitCurrent(final GoldTrackerVisualMidlet midlet, final Displayable expected)
            throws InterruptedException {
        // Waits up to 10 s and then returns whatever is current, so a failing assertSame reports
        // the screen actually shown.
        await(() -> midlet.getDisplay().getCurrent() == expected, 10000);
        return midlet.getDisplay().getCurrent();
    }
}
