/*
 * Drives the MIDlet end to end in MicroEmulator's headless device. Each test launches FW and waits
 * for the five-command main menu. It then chooses commands by label and checks screens,
 * back-buffer pixels, canvas fields read by reflection and the HardyHaHa_R records. Choosing calls
 * FW.commandAction directly, then polls until something changes, because the MIDlet acts on
 * commands on its own thread. Teardown keeps choosing whichever leaving command is on show until
 * the MIDlet has ended.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;
import org.microemu.app.launcher.Launcher;

/** Runs FW in MicroEmulator's headless device and chooses commands by label, as the phone does. */
public class HardyHaHaTest {

    /**
     * The main menu's labels. waitForMenu requires exactly this set, in any order.
     */
    private static final String[] MENU = {"Exit", "Start", "Help", "Register", "About"};

    @Before
    public void start() throws Exception {
        // The --rms memory flag keeps records in memory, not on disk. The system class loader
        // makes FW share the test's classes, so its static fields can be read here.
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "FW"});
        waitForMenu();
    }

    @After
    public void exit() throws Exception {
        // Every 20 ms this chooses the first of Exit, Answer, OK and Back that the screen offers.
        // That walks back from a joke, help, about or register screen to the menu and then exits.
        // The test fails after 20 s.
        for (long end = System.currentTimeMillis() + 20000; !ended(); Thread.sleep(20)) {
            assertTrue("MIDlet did not end", System.currentTimeMillis() < end);
            for (String label : new String[] {"Exit", "Answer", "OK", "Back"}) {
                if (command(shown(), label) != null) {
                    choose(label);
                    break;
                }
            }
        }
    }

    @Test
    public void launchShowsSplashCentredOnBlackWithMenu() throws Exception {
        int w = JokeCanvas.backBuffer.getWidth(), h = JokeCanvas.backBuffer.getHeight();
        // Black corner, white centre, and black 25 px left and 24 px right of centre on the middle
        // row. So the white splash is centred and narrower than 49 px.
        assertEquals(0x000000, pixel(0, 0));
        assertEquals(0xFFFFFF, pixel(w / 2, h / 2));
        assertEquals(0x000000, pixel(w / 2 - 25, h / 2));
        assertEquals(0x000000, pixel(w / 2 + 24, h / 2));
    }

    @Test
    public void resumeAfterPauseKeepsTheOneCanvasAndItsJokes() throws Exception {
        JokeCanvas canvas = JokeCanvas.instance;
        MIDletAccess phone = MIDletBridge.getMIDletAccess(FW.midlet);
        // The same MIDlet instance is paused and resumed, which hits startApp's guard.
        phone.pauseApp();
        phone.startApp();
        assertSame("resume started a second canvas", canvas, JokeCanvas.instance);
        choose("Start");
        choose("Answer");
        assertEquals(set("Exit", "Back", "Next"), labels(await("Next")));
    }

    @Test
    public void startShowsShuffledJokesThatWrapAround() throws Exception {
        choose("Start");
        assertEquals(set("Answer"), labels(await("Answer")));
        int[] first = jokeOrder();
        // Jokes are numbered from 1, so Start shows joke 1.
        assertEquals(1, field("currentJoke"));
        assertTrue("question drawn in white", whitePixels() > 0);
        choose("Answer");
        assertEquals(set("Exit", "Back", "Next"), labels(await("Next")));
        // Back from joke 1 wraps round to joke 20.
        choose("Back");
        await("Answer");
        assertEquals(20, field("currentJoke"));
        choose("Answer");
        // Next from joke 20 wraps round to joke 1.
        choose("Next");
        await("Answer");
        assertEquals(1, field("currentJoke"));
        choose("Answer");
        choose("Next");
        await("Answer");
        assertEquals(2, field("currentJoke"));
        choose("Answer");
        choose("Exit");
        waitForMenu();
        choose("Start");
        await("Answer");
        // Each Start draws a new order of the 20 jokes.
        assertFalse("order shuffled again", Arrays.equals(first, jokeOrder()));
    }

    @Test
    public void helpShowsEachPageAndBackReturnsToMenu() throws Exception {
        choose("Help");
        Form help = (Form) await("Back");
        assertEquals("HardyHaHa: Help", help.getTitle());
        assertTrue(help.get(0) instanceof ImageItem);
        // Item 1 is the heading, and the page text follows it in later items.
        assertEquals("Overview:\n", ((StringItem) help.get(1)).getText());
        assertEquals(set("Overview", "How to play", "How to register", "Back"), labels(help));
        choose("How to play");
        await("Back");
        assertTrue(texts().contains("How to Play:\nSelect Start to start laughing."));
        choose("How to register");
        await("Back");
        assertTrue(texts().contains("The Unregistered version has 20 jokes."));
        choose("Overview");
        await("Back");
        assertTrue(texts().startsWith("Overview:\nThanks for using HardyHaHa"));
        choose("Back");
        waitForMenu();
    }

    @Test
    public void aboutOkAndBackReturnToMenu() throws Exception {
        for (String leave : new String[] {"OK", "Back"}) {
            choose("About");
            Form about = (Form) await("Back");
            assertEquals("HardyHaHa: About", about.getTitle());
            assertTrue(about.get(0) instanceof ImageItem);
            assertTrue(texts().contains("Thanks for trying HardyHaHa v1.0."));
            assertEquals(set("OK", "Back"), labels(about));
            choose(leave);
            waitForMenu();
        }
    }

    @Test
    public void registerRefusesWrongAndEmptyCodes() throws Exception {
        choose("Register");
        for (String code : new String[] {"abc", ""}) {
            Form form = (Form) await("Done");
            // The form can be shown before its text field is appended, so the test waits for the
            // field.
            waitUntil("no code field", () -> form.size() > 0);
            assertEquals("HardyHaHa - Unregistered", form.getTitle());
            assertEquals(set("Back", "Done"), labels(form));
            TextField field = (TextField) form.get(0);
            assertEquals("Enter Code:", field.getLabel());
            field.setString(code);
            choose("Done");
            await("OK");
            assertEquals("Code is incorrect", texts());
            choose("OK");
        }
        choose("Back");
        waitForMenu();
        // Wrong codes leave the store as the first launch wrote it: "0", then today's day of year.
        assertEquals(Arrays.asList("0", String.valueOf(today())), records());
    }

    @Test
    public void storeIsMadeOnFirstStartAndReadBackLater() throws Exception {
        assertEquals(Arrays.asList("0", String.valueOf(today())), records());
        choose("Exit");
        waitForEnd();
        // With the MIDlet ended, both records are overwritten and the MIDlet relaunched. The new
        // values must be read back, and registrationState must equal the 3 put in record 1.
        RecordStore rs = MIDletBridge.getRecordStoreManager().openRecordStore("HardyHaHa_R", false);
        rs.setRecord(1, "3".getBytes(), 0, 1);
        rs.setRecord(2, "5".getBytes(), 0, 1);
        rs.closeRecordStore();
        ((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
        waitForMenu();
        assertEquals(Arrays.asList("3", "5"), records());
        assertEquals(3, field("registrationState"));
    }

    @Test
    public void exitEndsTheMidletAndTheLauncherComesBack() throws Exception {
        choose("Exit");
        waitForEnd();
        // Ending FW hands control back to MicroEmulator's launcher.
        assertTrue(MIDletBridge.getCurrentMIDlet() instanceof Launcher);
    }

    private static boolean ended() {
        return MIDletBridge.getCurrentMIDlet() != FW.midlet;
    }

    private static Displayable shown() {
        return Display.getDisplay(FW.midlet).getCurrent();
    }

    @SuppressWarnings("unchecked")
    private static Vector<Command> commands(Displayable d) throws Exception {
        // Displayable has no public way to list its commands, so this calls its getCommands by
        // reflection.
        Method m = Displayable.class.getDeclaredMethod("getCommands");
        m.setAccessible(true);
        // Before any screen is set, shown() can be null, which counts as having no commands.
        return d == null ? new Vector<Command>() : (Vector<Command>) m.invoke(d);
    }

    private static Command command(Displayable d, String label) throws Exception {
        for (Command c : commands(d)) {
            if (c.getLabel().equals(label)) return c;
        }
        return null;
    }

    private static Set<String> set(String... labels) {
        return new HashSet<>(Arrays.asList(labels));
    }

    private static Set<String> labels(Displayable d) throws Exception {
        Set<String> labels = new HashSet<>();
        for (Command c : commands(d)) labels.add(c.getLabel());
        return labels;
    }

    private interface Condition {
        boolean holds() throws Exception;
    }

    private static void waitUntil(String failure, Condition condition) throws Exception {
        // Polls every 10 ms for up to 10 s. An exception from the condition ends the wait at once.
        for (long end = System.currentTimeMillis() + 10000; !condition.holds(); Thread.sleep(10)) {
            assertTrue(failure, System.currentTimeMillis() < end);
        }
    }

    /** The screen on show once it offers the command with this label. */
    private static Displayable await(String label) throws Exception {
        Displayable[] d = new Displayable[1];
        // The screen that matched is kept in the array, so the caller gets that screen and not a
        // later one.
        waitUntil("no command " + label, () -> command(d[0] = shown(), label) != null);
        return d[0];
    }

    /** Chooses the command with this label on the screen on show, as the phone does, then waits for its effect. */
    private static void choose(String label) throws Exception {
        Displayable d = await(label);
        Command c = command(d, label);
        // The device would make this same call. It only records the command, so the test then
        // waits for an effect: the MIDlet ending, another screen shown, or the command gone from
        // this one.
        FW.midlet.commandAction(c, d);
        waitUntil(label + " took no effect", () -> ended() || shown() != d || !commands(d).contains(c));
    }

    private static void waitForMenu() throws Exception {
        // The menu is the canvas with exactly the MENU commands; joke screens use the same canvas
        // with other commands.
        waitUntil("no main menu", () -> shown() == JokeCanvas.instance && labels(shown()).equals(set(MENU)));
    }

    private static void waitForEnd() throws Exception {
        waitUntil("MIDlet did not end", HardyHaHaTest::ended);
    }

    private static String texts() {
        StringBuilder text = new StringBuilder();
        // Assumes a Form is on show. Only StringItems count, so images and text fields are
        // skipped.
        Form form = (Form) shown();
        for (int i = 0; i < form.size(); i++) {
            if (form.get(i) instanceof StringItem) text.append(((StringItem) form.get(i)).getText());
        }
        return text.toString();
    }

    private static Object read(String name) throws Exception {
        Field f = JokeCanvas.class.getDeclaredField(name);
        f.setAccessible(true);
        // Reads under the MIDlet's lock, the one commandAction holds.
        synchronized (FW.midlet) {
            return f.get(null);
        }
    }

    private static int field(String name) throws Exception {
        return (Integer) read(name);
    }

    private static int[] jokeOrder() throws Exception {
        // Slot 0 is skipped. Slots 1 to 20 must hold jokes 1 to 20, once each.
        int[] order = Arrays.copyOfRange((int[]) read("jokeOrder"), 1, 21);
        int[] sorted = order.clone();
        Arrays.sort(sorted);
        for (int i = 0; i < 20; i++) assertEquals("jokes 1 to 20 once each", i + 1, sorted[i]);
        return order;
    }

    private static int pixel(int x, int y) {
        int[] rgb = new int[1];
        JokeCanvas.backBuffer.getRGB(rgb, 0, 1, x, y, 1, 1);
        // The top byte is alpha, so it is masked off before comparing colours.
        return rgb[0] & 0xFFFFFF;
    }

    private static int whitePixels() {
        int w = JokeCanvas.backBuffer.getWidth(), h = JokeCanvas.backBuffer.getHeight(), n = 0;
        int[] rgb = new int[w * h];
        JokeCanvas.backBuffer.getRGB(rgb, 0, w, 0, 0, w, h);
        for (int p : rgb) if ((p & 0xFFFFFF) == 0xFFFFFF) n++;
        return n;
    }

    private static int today() {
        // The store's second record is compared with this day-of-year number.
        return Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
    }

    private static java.util.List<String> records() throws Exception {
        RecordStore rs = MIDletBridge.getRecordStoreManager().openRecordStore("HardyHaHa_R", false);
        java.util.List<String> records = new java.util.ArrayList<>();
        // Record ids run from 1 to the record count.
        for (int id = 1; id <= rs.getNumRecords(); id++) records.add(new String(rs.getRecord(id)));
        rs.closeRecordStore();
        return records;
    }
}
