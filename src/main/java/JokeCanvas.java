/*
 * Runs a jokes application on a MIDP canvas. run initialises the shared static arrays and commands
 * and calls loadJokes, which reads the registration state from the HardyHaHa_R record store and
 * fills the joke text. It then loops over a splash-screen menu that dispatches to showAbout,
 * showRegister, showHelp or runJokes. Every screen swaps in its own Command objects, then
 * busy-polls FW.pendingCommand under the lock on FW.midlet until one of them appears. Each screen
 * method sets selectedCommand back to mainCommand before returning, and drawing goes through G
 * before paint copies backBuffer to the display.
 */
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

/**
 * Implements Runnable so that run can sit in blocking polling loops. Those loops only end when
 * FW.pendingCommand changes, and this class only ever clears that field, so run has to execute on
 * a thread separate from whatever sets it.
 */
public final class JokeCanvas extends Canvas implements Runnable{
    // Canvas
 public static Image backBuffer;
 public static Graphics G;
 /**
  * Not assigned in this class. run and every screen method assume it already holds the canvas,
  * because they repaint it and make it current again with setCurrent.
  */
 public static JokeCanvas instance;
 /**
  * Only element 0 is used here, as the counter of the five array-filling loops in run.
  */
 private static int[] loopIndex;
    //Graphics
 private static Image splash;
 /**
  * Starts as a 1x1 image and is replaced in loadJokes by /seperate.png. Help and About append it
  * to their forms wherever a line equals "/".
  */
 private static Image separator;
    //Vars
 private static int x;
 /**
  * Shared drawing coordinates that run, showJoke and drawWrappedText each overwrite.
  * drawWrappedText leaves y at the top of the last line it drew.
  */
 private static int y;
 private static int spareValue;
    //Jokes
    private static int firstJoke;
    private static int maxJoke;
    private static int currentJoke;
    /**
     * questions and answers are parallel arrays of 301 entries, with a joke and its punchline
     * sharing one index. loadJokes fills indices 1 to 260.
     */
    private static String[] questions;
    private static String[] answers;
    private static String spareLines[];
    private static String extraLines[];
    //Registration
    private static Command registerCommand;
    /**
     * Copy of record 1 of the HardyHaHa_R store. 199 is the only value isRegistered treats as
     * registered; record 1 is written as "0" on first launch.
     */
    private static int registrationState;
    private static Command howToPlayCommand;
    private static Command howToRegisterCommand;
    private static Command overviewCommand;
    //Help
    private static String helpLines[];
    //Commands
    private static Command exitCommand;
    private static Command aboutCommand;
    private static Command doneCommand;
    /**
     * Never added to any screen in this class. Screen methods store it in selectedCommand before
     * returning, so run's loop cannot match a command left over from the screen just closed.
     */
    private static Command mainCommand;
    private static Command backCommand;
    private static Command startCommand;
    private static Command okCommand;
    private static Command helpCommand;
    /**
     * Holds the last command taken from FW.pendingCommand. Every test against it compares
     * references, so it only matches the exact Command object created for the screen that is
     * waiting.
     */
    private static Command selectedCommand;
    /**
     * Month lengths for the current year, filled by initStore, with index 0 for January.
     */
    private static int days[];
    /**
     * Shuffled order used by runJokes and showJoke. Slots 1 to maxJoke - firstJoke + 1 hold joke
     * indices; slot 0 is not read.
     */
    private static int[] jokeOrder;
    /**
     * Created once in run and used only by the shuffle in runJokes.
     */
    private static Random random;

    /**
     * Only copies backBuffer, anchored at the top-left corner. The screen methods draw first and
     * then call repaint and serviceRepaints, so the copy reaches the display before they block in
     * a polling loop.
     */
    public final void paint(Graphics g) {
        g.drawImage(backBuffer, 0, 0, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Runs the whole application on this thread: set-up, loading, then the main menu loop until
     * Exit. Any exception thrown anywhere in it is caught and run returns silently, without
     * reaching destroyApp.
     */
    public final void run() {
        try {
            random = new Random();
            // loopIndex needs 25 slots, though only element 0 serves as the loop counter below.
            loopIndex = new int[25];
            splash = Image.createImage(1, 1);
            separator = Image.createImage(1, 1);
            x = 0;
            y = 0;
            currentJoke = 0;
            spareValue = 0;
            firstJoke = 0;
            maxJoke = 0;
            // Every slot, indices 0 to 300 inclusive, gets an empty String. That way later
            // compareTo calls and drawWrappedText always find a String object rather than null.
            spareLines = new String[301];
            loopIndex[0] = 0;
            do{
                spareLines[loopIndex[0]] = new String();
                loopIndex[0]++;
            }while(loopIndex[0] <= 300);
            questions = new String[301];
            loopIndex[0] = 0;
            do{
                questions[loopIndex[0]] = new String();
                loopIndex[0]++;
            }while(loopIndex[0] <= 300);
            answers = new String[301];
            loopIndex[0] = 0;
            do{
                answers[loopIndex[0]] = new String();
                loopIndex[0]++;
            }while(loopIndex[0] <= 300);
            extraLines = new String[301];
            loopIndex[0] = 0;
            do{
                extraLines[loopIndex[0]] = new String();
                loopIndex[0]++;
            }while(loopIndex[0] <= 300);
            // helpLines has 31 slots, indices 0 to 30. Help pages use indices 1 to 22 and the
            // About page 1 to 19, and their render loops blank indices 1 to 24 and 1 to 21.
            helpLines = new String[31];
            loopIndex[0] = 0;
            do{
                helpLines[loopIndex[0]] = new String();
                loopIndex[0]++;
            }while(loopIndex[0] <= 30);
            // All entries start at 0 until runJokes builds the shuffled order.
            jokeOrder = new int[301];
            // Commands with empty labels are created so every command field holds an object from
            // the start. Any removeCommand call or reference comparison made before a screen
            // creates its own commands then gets a Command instead of null.
            doneCommand = new Command(new String(),Command.SCREEN,1);
            startCommand = new Command(new String(),Command.SCREEN,1);
            exitCommand = new Command(new String(),Command.SCREEN,1);
            selectedCommand = new Command(new String(),Command.SCREEN,1);
            mainCommand = new Command(new String(),Command.SCREEN,1);
            backCommand = new Command(new String(),Command.SCREEN,1);
            okCommand = new Command(new String(),Command.SCREEN,1);
            aboutCommand = new Command(new String(),Command.SCREEN,1);
            registerCommand = new Command(new String(),Command.SCREEN,1);
            helpCommand = new Command(new String(),Command.SCREEN,1);
            // days is filled by initStore, which loadJokes calls just below.
            days = new int[12];
            // Stays 0 until initStore reads record 1 of the store.
            registrationState = 0;
            overviewCommand = new Command(new String(),Command.SCREEN,1);
            howToPlayCommand = new Command(new String(),Command.SCREEN,1);
            howToRegisterCommand = new Command(new String(),Command.SCREEN,1);
            // loadJokes has to run before the menu. It opens the record store, sets maxJoke from
            // the registration state, and loads the separator image that the Help and About forms
            // append.
            loadJokes();
            // Loaded after loadJokes; the menu loop centres it on backBuffer each pass.
            splash = Image.createImage("/hardyha4.png");
            // Main menu loop
            do{
                // Each menu pass clears the buffer to black and redraws the splash centred. For
                // example, a 176x208 buffer and a 100x80 splash give x = 88 - 50 = 38 and y = 104
                // - 40 = 64.
                G.setColor(0, 0, 0);
                G.fillRect(0, 0, backBuffer.getWidth(), backBuffer.getHeight());
                x = backBuffer.getWidth() / 2 - splash.getWidth() / 2;
                y = backBuffer.getHeight() / 2 - splash.getHeight() / 2;
                G.drawImage(splash, x, y, Graphics.TOP | Graphics.LEFT);
                instance.repaint();
                instance.serviceRepaints();
                // New Command objects are built on every pass because the screen methods reassign
                // exitCommand, startCommand and the others. The menu must compare selectedCommand
                // against the objects it has just added.
                exitCommand = new Command("Exit",Command.EXIT,1);
                startCommand = new Command("Start",Command.SCREEN,1);
                helpCommand = new Command("Help",Command.SCREEN,2);
                registerCommand = new Command("Register",Command.SCREEN,3);
                aboutCommand = new Command("About",Command.SCREEN,4);
                // Added to FW.currentScreen. showAbout, showHelp and showRegister all set
                // FW.currentScreen back to instance before returning.
                FW.currentScreen.addCommand(exitCommand);
                FW.currentScreen.addCommand(startCommand);
                FW.currentScreen.addCommand(aboutCommand);
                FW.currentScreen.addCommand(helpCommand);
                FW.currentScreen.addCommand(registerCommand);
                // Busy-waits for one of the five menu commands. Each pass copies FW.pendingCommand
                // and sets it to null while holding the lock on FW.midlet, so any other command
                // taken this way is simply dropped. The single & evaluates every comparison but
                // gives the same result as &&.
                do{
                    synchronized(FW.midlet){
                    selectedCommand=FW.pendingCommand;
                    FW.pendingCommand=null;
                    }
                }while((selectedCommand != registerCommand) & (selectedCommand != helpCommand) & (selectedCommand != exitCommand) & (selectedCommand != startCommand) & (selectedCommand != aboutCommand));
                // At most one branch matches per pass. Every called method leaves selectedCommand
                // at mainCommand, so the loop condition only ends the menu when Exit was chosen
                // here.
                if(selectedCommand == aboutCommand)showAbout();
                if(selectedCommand == registerCommand)showRegister();
                if(selectedCommand == helpCommand)showHelp();
                if(selectedCommand == startCommand){
                    // isRegistered returns -1 once record 1 holds 199, so the range is raised to
                    // all 260 jokes before the shuffle in runJokes.
                    if(isRegistered() != 0 & maxJoke != 260)maxJoke = 260;
                    runJokes();
                }
            }while(selectedCommand != exitCommand);
            // The menu commands are taken off the screen before destroyApp(true) is called on
            // FW.midlet.
            FW.currentScreen.removeCommand(exitCommand);
            FW.currentScreen.removeCommand(startCommand);
            FW.currentScreen.removeCommand(aboutCommand);
            FW.currentScreen.removeCommand(helpCommand);
            FW.currentScreen.removeCommand(registerCommand);
            FW.midlet.destroyApp(true);
        } catch (Exception e) {
            return;
        }
    }

    /**
     * Key events do nothing; all navigation goes through commands and the polling loops.
     */
    public final void keyPressed(int keyCode) {
    }
    public final void keyReleased( int keyCode ) {
    }

    /**
     * Shows one of three help pages on a new Form for each pass of the outer loop. Overview, How
     * to play and How to register pick the page for the next pass, and Back ends the loop. Each
     * page is written into helpLines from index 1. An empty entry is skipped and an entry equal to
     * "/" becomes the separator image, so the position of each string controls the layout.
     */
    private static void showHelp( ) {
        String blank = new String();
        int i = 0;
        int helpCount = 0;
        // Page ids compared with selectedHelp; OVERVIEW is the page shown on entry.
        final int HOWTOPLAY = 1;
        final int HOWTOREGISTER  = 2;
        final int OVERVIEW  = 0;
        int selectedHelp = OVERVIEW;
        // Take the main menu's five commands off the current screen; run adds fresh ones on its
        // next pass.
        FW.currentScreen.removeCommand(exitCommand);
        FW.currentScreen.removeCommand(startCommand);
        FW.currentScreen.removeCommand(aboutCommand);
        FW.currentScreen.removeCommand(helpCommand);
        FW.currentScreen.removeCommand(registerCommand);
        
        // HelpScreen:
        do{
        // Fills the lines of the selected help page.

        helpCount = 1;if(selectedHelp == OVERVIEW){helpLines[helpCount++] = new String("" + '/');
        // helpCount restarts at 1 on every pass, whatever the page. The Overview page ends at
        // index 22, with gaps at 4, 9 to 12 and an explicit empty string at 15, all skipped by the
        // render loop.
        helpLines[helpCount++] = new String("Overview:" + (char)10);
        helpLines[helpCount++] = new String("Thanks for using HardyHaHa 1.0. From the main screen you can access Help, find out About the author, Register the program, or  Start laughing at the jokes.");
        // Line 4 stays empty.
        helpCount++;
        helpLines[helpCount++] = new String("" + '/');
        helpLines[helpCount++] = new String("Help:" + (char)10);
        helpLines[helpCount++] = new String("Shows this screen.");
        helpLines[helpCount++] = new String("" + '/');
        // Lines 9 to 12 stay empty.
        helpCount += 4;
        helpLines[helpCount++] = new String("About:" + (char)10);
        helpLines[helpCount++] = new String("About the author, new versions and future applications.  Links to the Quillfox wapsite, website and email.");
        helpLines[helpCount++] = new String("");
        helpLines[helpCount++] = new String("" + '/');
        helpLines[helpCount++] = new String("Register:" + (char)10);
        helpLines[helpCount++] = new String("Allows you to register HardyHaHa 1.0.");
        helpLines[helpCount++] = new String("" + '/');
        helpLines[helpCount++] = new String("Start:" + (char)10);
        helpLines[helpCount++] = new String("Start laughing at the jokes.");
        helpLines[helpCount++] = new String("" + '/');}
        
        // How to Play:
        if(selectedHelp == HOWTOPLAY){helpLines[helpCount++] = new String("" + '/');
        // The How to Play page uses indices 1 to 10.
        helpLines[helpCount++] = new String("How to Play:" + (char)10);
        helpLines[helpCount++] = new String("" + '/');
        helpLines[helpCount++] = new String("Select Start to start laughing." + (char)10);
        helpLines[helpCount++] = new String("" + '/');
        helpLines[helpCount++] = new String("Select Next to go the the next Joke." + (char)10);
        helpLines[helpCount++] = new String("Select Back to go the previous Joke." + (char)10);
        helpLines[helpCount++] = new String("Select Answer to see the punchline." + (char)10);
        helpLines[helpCount++] = new String("Select Exit to go back to the main menu." + (char)10);
        helpLines[helpCount++] = new String("" + '/');}
        
        // How to Register:
        if(selectedHelp == HOWTOREGISTER){helpLines[helpCount++] = new String("" + '/');
        // The How to Register page uses indices 1 to 9.
        helpLines[helpCount++] = new String("Register:" + (char)10);
        helpLines[helpCount++] = new String("" + '/');
        helpLines[helpCount++] = new String("Buy the registration code for $7-00 US from wap.quillfox.example" + (char) 10);
        helpLines[helpCount++] = new String("The Unregistered version has 20 jokes." + (char) 10);
        helpLines[helpCount++] = new String("The Registered version has 260 jokes, and entitles you to free upgrades." + (char) 10);
        helpLines[helpCount++] = new String("" + '/');
        helpLines[helpCount++] = new String("Once you you have purchased your code, go to Register and enter it.");
        helpLines[helpCount++] = new String("" + '/');}

        // A fresh Form for each pass replaces the previous page rather than clearing it. FW.midlet
        // is registered as its command listener, and the Form becomes both the displayed screen
        // and FW.currentScreen.
        FW.currentScreen = FW.form = new Form(blank);
    FW.form.setCommandListener(FW.midlet);
        Display.getDisplay(FW.midlet).setCurrent(FW.form);
        FW.currentScreen=FW.form;
        FW.form.setTitle("HardyHaHa: Help");
        // Renders indices 1 to 24, which covers the longest page, Overview, ending at 22. Each
        // entry is reset to an empty string so that a shorter page chosen next shows nothing left
        // over from a longer one.
        for(i = 1;24 >= i;i++){
            if(helpLines[i].compareTo("") != 0 & helpLines[i].compareTo("" + '/') != 0)FW.form.append("" + helpLines[i] + "");
            if(helpLines[i].compareTo("" + '/') == 0)FW.form.append(separator);
            helpLines[i] = new String("");
        }
        
        // Recreated on every pass. exitCommand is reused as a Back command of type EXIT, which is
        // why selectedCommand is set to mainCommand before this method returns to run.
        overviewCommand = new Command("Overview",Command.SCREEN,1);
        howToPlayCommand = new Command("How to play",Command.SCREEN,2);
        howToRegisterCommand = new Command("How to register",Command.SCREEN,3);
        exitCommand = new Command("Back",Command.EXIT,10);
        FW.currentScreen.addCommand(overviewCommand);
        FW.currentScreen.addCommand(howToPlayCommand);
        FW.currentScreen.addCommand(howToRegisterCommand);
        FW.currentScreen.addCommand(exitCommand);
        // We are now capturing any relevant events.
        do{
        synchronized(FW.midlet){
        selectedCommand = FW.pendingCommand;
        FW.pendingCommand=null;
        }
        }while((selectedCommand != howToPlayCommand) & (selectedCommand != howToRegisterCommand) & (selectedCommand != overviewCommand) & (selectedCommand != exitCommand));
        // Back changes nothing here and ends the outer loop through its condition.
        if(selectedCommand == overviewCommand)selectedHelp = OVERVIEW;
        if(selectedCommand == howToPlayCommand)selectedHelp = HOWTOPLAY;
        if(selectedCommand == howToRegisterCommand)selectedHelp = HOWTOREGISTER;
        }while(selectedCommand != exitCommand);
            
            
        FW.currentScreen = FW.form = new Form(blank);
        FW.form.setCommandListener(FW.midlet);
        Display.getDisplay(FW.midlet).setCurrent(FW.form);
        FW.currentScreen=FW.form;
        // Return to the canvas and drop the help menu
        Display.getDisplay(FW.midlet).setCurrent(instance);
        FW.currentScreen=instance;
        FW.currentScreen.removeCommand(overviewCommand);
        FW.currentScreen.removeCommand(howToPlayCommand);
        FW.currentScreen.removeCommand(howToRegisterCommand);
        // Without this reset, selectedCommand would still be the Back object held in exitCommand.
        // run's condition, selectedCommand != exitCommand, would then be false and the application
        // would close.
        selectedCommand=mainCommand;
     
        
    }

 /**
  * Opens the HardyHaHa_R store. On first use, when it has no records, it writes record 1 as "0"
  * and then record 2 as the current day of the year. It then loads record 1 into
  * registrationState. loadJokes calls it before anything reads registrationState.
  */
 private static void initStore( ){
    int i = 0;
    final String START_NAME = "HardyHaHa_R";
        RecordStore rs = RecordStoreUtil.open(START_NAME);
        // A record count of 0 marks the first launch. Later launches skip straight to reading
        // record 1.
        if(RecordStoreUtil.recordCount(rs) == 0){
        // Write a zero to the store
        RecordStoreUtil.write(rs, String.valueOf('0'));
        int daysElapsed;
        int firstAnniversary;
        i = 0;
        daysElapsed = 0;
        firstAnniversary = 0;
        // Calculate the days in each month
        for(i=1;12 >= i;i++)days[i - 1] = 31;
        Calendar c = Calendar.getInstance();
        c.setTime(new Date((long)(int)(System.currentTimeMillis()/1000)*1000));
        int year = c.get(Calendar.YEAR);
        days[2 - 1] = 28; // Feb
        if(year % 4 == 0)days[2 - 1] = 29;
        days[9 - 1] = 30;
        days[4 - 1] = 30;
        days[6 - 1] = 30;
        days[11 - 1] = 30;
        // Calculate the days of the months before the current one.
        Calendar c2 = Calendar.getInstance();
            c2.setTime(new Date((long)(int)(System.currentTimeMillis()/1000)*1000));
            // Calendar.MONTH counts from 0 for January, so the loop adds the lengths of the months
            // before the current one. In March MONTH is 2, giving daysElapsed = days[0] + days[1]
            // = 31 + 28 = 59 in a non-leap year.
            int month = c2.get(Calendar.MONTH);
        for(i=1;month >= i;i++)daysElapsed = daysElapsed + days[i - 1];
        // Get the day of the month
            Calendar c3 = Calendar.getInstance();
            c3.setTime(new Date((long)(int)(System.currentTimeMillis()/1000)*1000));
            int day = c3.get(Calendar.DAY_OF_MONTH);
        // Day of the year: for 5 March that is 5 + 59 = 64. It is written after the "0", so it
        // lands in record 2.
        firstAnniversary = day + daysElapsed;
        RecordStoreUtil.write(rs, "" + firstAnniversary + "");
        }
        // Record 1 is "0" after first launch and "199" after showRegister succeeds;
        // registrationState takes whichever value is stored.
        registrationState = StringUtil.parseInt(RecordStoreUtil.read(rs, 1));
        StringUtil.parseInt(RecordStoreUtil.read(rs, 2));
            RecordStoreUtil.close(rs);
    }
    /**
     * Returns -1 when registered and 0 otherwise, so callers test != 0 for registered. While
     * registrationState is not 199, each call reopens the store and rereads record 1, so a value
     * stored by showRegister is picked up. Once it is 199, calls return at once without touching
     * the store.
     */
    private static int isRegistered(){
        int value = 0;
        if(registrationState != 199){
        // Not registered yet: reload the state from the store
        RecordStore rs = RecordStoreUtil.open("HardyHaHa_R");
        registrationState = StringUtil.parseInt(RecordStoreUtil.read(rs, 1));
            RecordStoreUtil.close(rs);
        value = 0;
        }
        if(registrationState == 199)value = -1;
        return value;
    }
    /**
     * Adds the values StringUtil.charAt returns for each index from 0 up to and including
     * string.length(), and returns the sum. showRegister compares the result with 380.
     */
    private static int checksum(String string){
        int checksum = 0;
        int i = 0;
        checksum = 0;
        for(i=0;string.length() >= i;i++)checksum = checksum + StringUtil.charAt(string, i);
        return checksum;
    }
    /**
     * Loops over a Form titled with the registration state. When unregistered it prompts for a
     * code of up to 20 characters; when registered it shows a thanks line. A code whose checksum
     * is 380 stores 199 in record 1 and raises maxJoke to 260. Any other code after Done shows an
     * error, and then the prompt appears again. The loop ends on Back or once registered.
     */
    private static void showRegister(){
        int data = 0;
        FW.currentScreen.removeCommand(exitCommand);
        FW.currentScreen.removeCommand(startCommand);
        FW.currentScreen.removeCommand(aboutCommand);
        FW.currentScreen.removeCommand(helpCommand);
        FW.currentScreen.removeCommand(registerCommand);
        // The title text is decided once, before the loop, from the state at entry.
        String MSG = new String("Unregistered");
        if(isRegistered() != 0)
        MSG = new String("Registered");
        do {
            FW.currentScreen = FW.form = new Form(new String());
    FW.form.setCommandListener(FW.midlet);
        Display.getDisplay(FW.midlet).setCurrent(FW.form);
        FW.currentScreen=FW.form;
        String title = new String("HardyHaHa - " + MSG  +"");
        FW.form.setTitle(title);
        // exitCommand becomes a Back command here, so selectedCommand is reset to mainCommand
        // before returning to run.
        exitCommand = new Command("Back",Command.BACK,2);
        doneCommand = new Command("Done",Command.OK,1);
        FW.currentScreen.addCommand(exitCommand);
        FW.currentScreen.addCommand(doneCommand);
        // data holds whatever TextBoxUtil.prompt or Form.append returns. It is later passed to
        // TextBoxUtil.textAt to fetch the entered code for the checksum.
        data = isRegistered() == 0 ? TextBoxUtil.prompt("Enter Code:","",20,0) : FW.form.append("Thanks for Registering");
        // Waits for Done or Back; other commands taken from FW.pendingCommand are dropped.
        do{
        synchronized(FW.midlet){
        selectedCommand= FW.pendingCommand;
        FW.pendingCommand=null;
        }
        }while((selectedCommand != doneCommand) & (selectedCommand != exitCommand));
        // The checksum is compared for whichever command ended the wait. isRegistered() == 0 stops
        // an already registered user from entering this branch again.
        if(checksum(TextBoxUtil.textAt(data)) == 380 & isRegistered() == 0){
            // Success
            FW.currentScreen = FW.form = new Form(new String());
    FW.form.setCommandListener(FW.midlet);
        Display.getDisplay(FW.midlet).setCurrent(FW.form);
        FW.currentScreen=FW.form;
            // Record 1 is reread, then written with "199" through the call that names record 1.
            // registrationState is set to 199 straight afterwards, so isRegistered returns -1
            // without reopening the store.
            RecordStore i = RecordStoreUtil.open("HardyHaHa_R");
            registrationState = StringUtil.parseInt(RecordStoreUtil.read(i, 1));
            StringUtil.parseInt(RecordStoreUtil.read(i, 2));
            RecordStoreUtil.write(i, "199", 1);
            RecordStoreUtil.close(i);
            registrationState = 199;
            FW.form.setTitle("HardyHaHa - Registered");
            data = FW.form.append("Thanks for Registering");
            doneCommand = new Command("OK",Command.OK,1);
            // Raising maxJoke here means the next runJokes shuffles over all 260 jokes without
            // waiting for the check in run.
            maxJoke = 260;
            FW.currentScreen.addCommand(doneCommand);
            // Only the new OK command ends this wait.
            do{
            synchronized(FW.midlet){
            selectedCommand=FW.pendingCommand;
            FW.pendingCommand=null;
            }
            }while(selectedCommand != doneCommand);
        }
        // Entered only when the wait did not end on Back, the checksum is not 380 and the app is
        // still unregistered. After a successful registration isRegistered() is -1, so this branch
        // is skipped.
        if(selectedCommand != exitCommand & checksum(TextBoxUtil.textAt(data)) != 380 & isRegistered() == 0){
            // Wrong code
            FW.currentScreen = FW.form = new Form(new String());
    FW.form.setCommandListener(FW.midlet);
        Display.getDisplay(FW.midlet).setCurrent(FW.form);
        FW.currentScreen=FW.form;
            FW.form.setTitle("HardyHaHa - Unregistered");
            FW.form.append("Code is incorrect");
            doneCommand = new Command("OK",Command.OK,1);
            FW.currentScreen.addCommand(doneCommand);
            do{
            synchronized(FW.midlet){
            selectedCommand=FW.pendingCommand;
            FW.pendingCommand=null;
            }
            }while(selectedCommand != doneCommand);
            // doneCommand is never the exitCommand object, so the outer loop condition holds and
            // the prompt is shown again.
            selectedCommand = doneCommand;
        }
        }while((selectedCommand != exitCommand) & (registrationState != 199) & (isRegistered() == 0));
        selectedCommand = mainCommand;
        FW.currentScreen = FW.form = new Form(new String());
    FW.form.setCommandListener(FW.midlet);
        Display.getDisplay(FW.midlet).setCurrent(FW.form);
        FW.currentScreen=FW.form;
        // The canvas is made current again and FW.currentScreen points back to instance, where
        // run's menu adds its next set of commands.
        Display.getDisplay(FW.midlet).setCurrent(instance);
        FW.currentScreen=instance;
        FW.currentScreen.removeCommand(exitCommand);
        FW.currentScreen.removeCommand(doneCommand);
        
    }

    /**
     * Shows the About text on a Form, writing helpLines from index 1 with the same rules as
     * showHelp. Lines equal to "/" become the separator image and empty lines are skipped. OK or
     * Back returns to the canvas with selectedCommand reset to mainCommand.
     */
    private static void showAbout( ){
        int i = 0;
        FW.currentScreen.removeCommand(exitCommand);
        FW.currentScreen.removeCommand(startCommand);
        FW.currentScreen.removeCommand(aboutCommand);
        FW.currentScreen.removeCommand(helpCommand);
        FW.currentScreen.removeCommand(registerCommand);
     int helpCount = 0;
        
    // This Form is replaced by the one created below before any content or command is added to it.
    FW.currentScreen = FW.form = new Form(new String());
    FW.form.setCommandListener(FW.midlet);
        Display.getDisplay(FW.midlet).setCurrent(FW.form);
        FW.currentScreen=FW.form;
        Display.getDisplay(FW.midlet).setCurrent(FW.form);
        FW.currentScreen=FW.form;
        // Fills the lines of the about page.
        helpCount = 1;
        helpLines[helpCount++] = new String("" + '/');
        helpLines[helpCount++] = new String("About:" + (char)13 + (char)10);
        helpLines[helpCount++] = new String("Thanks for trying HardyHaHa v1.0. This program was produced by Quillfox software - polishing your mind. ");
        // Line 4 stays empty.
        helpCount++;
        helpLines[helpCount++] = new String("All content and intellectual property (c) Quillfox 2006. We pride ourselves on the quality of our products. ");
        helpLines[helpCount++] = new String("If something goes wrong send us an email and we will fix it. More versions coming soon.");
        helpLines[helpCount++] = new String("Keep your eyes open for more products. " + (char) 13 + (char)10);
        helpLines[helpCount++] = new String("Most importantly have fun." + (char) 13 + (char)10);
        helpLines[helpCount++] = new String("Cheers," + (char) 13 + (char)10);
        helpLines[helpCount++] = new String("Sam" + (char) 13 + (char)10);
        helpLines[helpCount++] = new String("" + '/');
        helpLines[helpCount++] = new String("Website: www.quillfox.example" + (char) 13 + (char)10);
        helpLines[helpCount++] = new String("" + '/');
        helpLines[helpCount++] = new String("WapSite: wap.quillfox.example" + (char) 13 + (char)10);
        helpLines[helpCount++] = new String("" + '/');
        helpLines[helpCount++] = new String("Email: contact@quillfox.example" + (char) 13 + (char)10);
        helpLines[helpCount++] = new String("" + '/');
        helpLines[helpCount++] = new String("PS:  We also have free Wallpapers and ringtones." + (char) 13 + (char)10);
        helpLines[helpCount++] = new String("" + '/');
    FW.form = new Form(new String());
        FW.form.setCommandListener(FW.midlet);
        Display.getDisplay(FW.midlet).setCurrent(FW.form);
        FW.currentScreen=FW.form;
        FW.form.setTitle("HardyHaHa: About");
        // Renders indices 1 to 21, past the last one used, 19. It blanks each entry so the next
        // Help or About page starts from empty strings.
        for(i = 1;21 >= i;i++){
            if(helpLines[i].compareTo("") != 0 & helpLines[i].compareTo("" + '/') != 0)FW.form.append("" + helpLines[i] + "");
            if(helpLines[i].compareTo("" + '/') == 0)FW.form.append(separator);
            helpLines[i] = new String("");
        }
        // Both commands end the wait. exitCommand is reassigned as a Back command, hence the reset
        // of selectedCommand below.
        okCommand = new Command("OK",Command.OK,1);
        exitCommand = new Command("Back",Command.EXIT,5);
        FW.currentScreen.addCommand(okCommand);
        FW.currentScreen.addCommand(exitCommand);
    // We are now capturing any relevant events.
    do{
        synchronized(FW.midlet){
        selectedCommand= FW.pendingCommand;
        FW.pendingCommand=null;
        }
    }while((selectedCommand != okCommand) & (selectedCommand != exitCommand));
    
        // Removed from the About Form, which is still FW.currentScreen, before the canvas is made
        // current again.
        FW.currentScreen.removeCommand(okCommand);
        FW.currentScreen.removeCommand(exitCommand);
        
        // Keeps run's loop from matching the Back object now held in exitCommand, which would
        // close the application.
        selectedCommand=mainCommand;
        Display.getDisplay(FW.midlet).setCurrent(instance);
        FW.currentScreen=instance;
        
    }
    /**
     * Must run before the first screen. It calls initStore, sets the range to jokes 1 to 20, or 1
     * to 260 when isRegistered reports registration, and starts currentJoke at 1. It then loads
     * the separator image and fills questions and answers by index. The writes are in no index
     * order, and where an index is written twice the later text is the one kept.
     */
    private static void loadJokes() throws IOException{
        // Load the registration state and the jokes
        initStore();
        firstJoke = 1;
        maxJoke = 20;
        if(isRegistered() != 0)maxJoke = 260;
        currentJoke = 1;
        separator = Image.createImage("/seperate.png");
        // A question and its answer always go to the same index. showJoke looks both up through
        // jokeOrder[currentJoke].
        questions[1 ] = new String("What did the judge say to the dentist?");
        answers[1 ] = new String("Do you swear to pull the tooth, the whole tooth and nothing but the tooth.");
        questions[2 ] = new String("What did one teddy bear say to the other teddy bear when he offered him some dessert?");
        answers[2 ] = new String("No thank you, I am stuffed.");
        questions[35] = new String("What do you call a fly without wings?");
        answers[35] = new String("A walk.");
        questions[36] = new String("What is brown and sticky?");
        answers[36] = new String("A stick.");
        questions[3 ] = new String("How do you know that carrots are good for your eyesight?");
        answers[3 ] = new String("Have you ever seen a rabbit wearing glasses?");
        questions[88] = new String("Why did the girl fall off the swing?");
        answers[88] = new String("Because she had no arms.");
        questions[117] = new String("There were 4 birds sitting in a tree.  Why was one of them was wearing a suit?");
        answers[117] = new String("Because he was the branch manager.");
        questions[4 ] = new String("Who hides in the bakery at Christmas?");
        answers[4 ] = new String("A mince spy.");
        questions[5 ] = new String("Why are turkeys wiser than chickens?");
        answers[5 ] = new String("Have you ever heard of Kentucky Fried Turkey?");
        questions[132] = new String("What happened to the man who shoplifted a calendar at Christmas?");
        answers[132] = new String("He got 12 months.");
        questions[121] = new String("Did you hear about the Lobster that went to the disco? ");
        answers[121] = new String("He pulled a Muscle.");
        questions[122] = new String("Why do seagulls fly over the sea?");
        answers[122] = new String("Because if they flew over the bay they would be bagels.");
        questions[113] = new String("What is pink with black and white stripes?");
        answers[113] = new String("A sunburnt zebra.");
        questions[109] = new String("Why did the tomato blush?");
        answers[109] = new String("Because it saw the salad dressing.");
        // (char)39 is the apostrophe, joined to the text by concatenation.
        questions[110] = new String("Why didn" + (char)39 + "t the skeleton go to the Disco?");
        answers[110] = new String("Because he had no body to go with.");
        questions[7 ] = new String("What happened to the cat who swallowed a ball of wool?");
        answers[7 ] = new String("She had mittens.");
        questions[179] = new String("What do you sing at a snowman birthday party?");
        answers[179] = new String("Freeze a jolly good fellow.");
        questions[8 ] = new String("Why did it take the monster ten months to finish a book?");
        answers[8 ] = new String("Because he wasn" + (char)39 + "t very hungry.");
        questions[9 ] = new String("Why did the reindeer cross the road?");
        answers[9 ] = new String("Because he was tied to a chicken.");
        questions[10] = new String("What goes: now you see me, now you don" + (char)39 + "t, now you see me, now you don" + (char)39 + "t?");
        answers[10] = new String("A snowman on a zebra crossing.");
        questions[11] = new String("Teacher: If I say I am beautiful, which tense am I using?");
        answers[11] = new String("Student:Obviously, the past tense.");
        questions[114] = new String("What do you call a man with a spade on his head?");
        answers[114] = new String("Doug.");
        questions[96] = new String("What do you call a man with a car on his head?");
        answers[96] = new String("Jack.");
        questions[13] = new String("What did one flea say to the other?");
        answers[13] = new String("Shall we walk or take the dog?");
        questions[12] = new String("How do you make a tissue dance?");
        answers[12] = new String("Put a little boogey in it.");
        questions[171] = new String("What did the judge say when the skunk walked in the court room?");
        answers[171] = new String("Odor in the court.");
        questions[26] = new String("What do you call a man who hangs paintings?");
        answers[26] = new String("Arty.");
        questions[28] = new String("What do you call a man rolling in leaves? ");
        answers[28] = new String("Russell.");
        questions[14] = new String("What" + (char)39 + "s small and cuddly and bright purple?");
        answers[14] = new String("A Koala holding its breath.");
        questions[177] = new String("What did the snail say when he got a ride on a turtle?");
        answers[177] = new String("WEEEEE.");
        questions[15] = new String("What" + (char)39 + "s black and white and green and black and white?");
        answers[15] = new String("Two Zebras fighting over a pickle.");
        questions[16] = new String("Why did the birdie go to the hospital?");
        answers[16] = new String("To get a tweetment.");
        questions[55] = new String("What is tall, sweet and French?");
        answers[55] = new String("The trifle tower.");
        questions[53] = new String("What do you call a man without any legs?");
        answers[53] = new String("Neil.");
        questions[54] = new String("Where do you find a turtle with no legs?");
        answers[54] = new String("Where you left it.");
        questions[47] = new String("When is a car not a car?");
        answers[47] = new String("When it turns into a driveway.");
        questions[115] = new String("When is a door not a door?");
        answers[115] = new String("When it is ajar.");
        questions[17] = new String("What goes ho-ho whoosh, ho-ho whoosh?");
        answers[17] = new String("Santa caught in a revolving door.");
        questions[183] = new String("What" + (char)39 + "s grey and squirts jam?");
        answers[183] = new String("A mouse eating a doughnut.");
        questions[6] = new String("What has a long trunk and is found in Tasmania?");
        answers[6] = new String("A very confused elephant.");
        questions[181] = new String("What do you call two people who embarrass you in front of your friends?");
        answers[181] = new String("Mum and Dad.");
        questions[18] = new String("Why did the bees go on strike?");
        answers[18] = new String("For more honey and shorter flowers.");
        questions[180] = new String("Why did the man put his money in the freezer?");
        answers[180] = new String("He wanted cold hard cash.");
        questions[19] = new String("What did the porcupine say to the cactus?");
        answers[19] = new String("\"Is that you mommy?\"");
        questions[20] = new String("What do you get if you cross a snowman with a vampire?");
        answers[20] = new String("Frostbite.");
        questions[21] = new String("What do prisoners use to call each other?");
        answers[21] = new String(" Cell phones.");
        questions[22] = new String("What do you get from a pampered cow?");
        answers[22] = new String("Spoiled milk.");
        questions[23] = new String("Why did the belt go to jail?");
        answers[23] = new String("Because it held up a pair of pants.");
        questions[24] = new String("What dog keeps the best time?");
        answers[24] = new String("A watch dog.");
        questions[25] = new String("What did the grape do when it got stepped on?");
        answers[25] = new String("It let out a little wine.");
        questions[27] = new String("Where do bees go to the bathroom?");
        answers[27] = new String("At the BP station.");
        questions[29] = new String("What did the water say to the boat?");
        answers[29] = new String("Nothing, it just waved.");
        questions[30] = new String("Why don" + (char)39 + "t skeletons fight each other?");
        answers[30] = new String("They don" + (char)39 + "t have the guts.");
        questions[31] = new String("Where do bulls get their messages?");
        answers[31] = new String("On a bull-etin board.");
        questions[32] = new String("Why did the man with one hand cross the road?");
        answers[32] = new String("To get to the second hand shop.");
        questions[33] = new String("Why did the picture go to jail?");
        answers[33] = new String("Because it was framed.");
        questions[34] = new String("What do you call a bear with no socks on?");
        answers[34] = new String("Bare-foot.");
        questions[151] = new String("Why did the soccer player bring string to the game?");
        answers[151] = new String("So he could tie the score.");
        questions[37] = new String("What did the alien say to the garden?");
        answers[37] = new String("Take me to your weeder.");
        questions[38] = new String("Why was the math book sad?");
        answers[38] = new String("Because it had too many problems.");
        questions[39] = new String("What runs but doesn" + (char)39 + "t get anywhere?");
        answers[39] = new String("A refrigerator.");
        questions[40] = new String("Where does wood come from?");
        answers[40] = new String("A guy named woody.");
        questions[41] = new String("What do bulls do when they go shopping?");
        answers[41] = new String("They charge.");
        questions[42] = new String("Why were the giants fingers only eleven inches long?");
        answers[42] = new String("Because if they were twelve inches long, they" + (char)39 + "d be a foot.");
        questions[43] = new String("What kind of bed does a mermaid sleep in?");
        answers[43] = new String("A water bed.");
        questions[44] = new String("Why did the barber win the race?");
        answers[44] = new String("Because he took a short cut.");
        questions[45] = new String("What" + (char)39 + "s taken before you get it?");
        answers[45] = new String("Your picture.");
        questions[46] = new String("Why did the tree go to the dentist?");
        answers[46] = new String("To get a root canal.");
        questions[48] = new String("What do you call someone who is afraid of Santa?");
        answers[48] = new String("A Clausterphobic.");
        questions[49] = new String("What goes ha, ha, ha, plop?");
        answers[49] = new String("Someone laughing their head off.");
        questions[50] = new String("What is black, white, and red all over?");
        answers[50] = new String(" A skunk that has been run over.");
        questions[51] = new String("What time do you go to the dentist?");
        answers[51] = new String("Tooth-hurty");
        questions[52] = new String("Why did the cook get arrested?");
        answers[52] = new String("Because he beat up an egg.");
        questions[56] = new String("What do you call a camel with three humps?");
        answers[56] = new String("humphy.");
        questions[57] = new String("Which meringues always come back?");
        answers[57] = new String("Boomerangs.");
        questions[58] = new String("What part of grapes is most explosive?");
        answers[58] = new String("Wine a mite");
        questions[59] = new String("If there were ten cats in a boat and one jumped out, how many would be left?");
        answers[59] = new String("None were left. All the rest were copy cats");
        questions[60] = new String("What do you give an injured lemon?");
        answers[60] = new String("Lemonade.");
        questions[61] = new String("What do you get if you cross an elephant with a fish?");
        answers[61] = new String("Swimming trunks.");
        questions[62] = new String("What do you get if you cross a Spice Girl with a takeaway?");
        answers[62] = new String("Egg fried spice");
        questions[63] = new String("What do sea monsters eat?");
        answers[63] = new String("Fish and ships.");
        questions[64] = new String("What do you call a cow eating grass in a paddock?");
        answers[64] = new String("A lawn mooer.");
        questions[65] = new String("Where do cows go on holiday?");
        answers[65] = new String("Moo York.");
        questions[66] = new String("Why did the jelly wobble?");
        answers[66] = new String("Because it saw the milk shake.");
        questions[67] = new String("What season is it when you are on a trampoline?");
        answers[67] = new String("Spring time.");
        questions[68] = new String("What does a teddy bear put in his house?");
        answers[68] = new String("Fur-niture.");
        questions[69] = new String("What happens if you eat yeast and shoe polish?");
        answers[69] = new String("Every morning you" + (char)39 + "ll rise and shine.");
        questions[70] = new String("What is the best day to go to the beach?");
        answers[70] = new String("Sunday.");
        questions[71] = new String("What kind of button won" + (char)39 + "t unbutton?");
        answers[71] = new String("A bellybutton.");
        questions[72] = new String("What has four wheels and flies?");
        answers[72] = new String("A garbage truck.");
        questions[73] = new String("What did one elevator say to the other elevator?");
        answers[73] = new String(" I think I" + (char)39 + "m coming down with something.");
        questions[74] = new String("Why did Tony go out with a prune?");
        answers[74] = new String("Because he couldn" + (char)39 + "t find a date.");
        questions[75] = new String("What washes up on very small beaches?");
        answers[75] = new String("Microwaves.");
        questions[76] = new String("Why did the cookie go to the hospital?");
        answers[76] = new String("He felt crumby.");
        questions[77] = new String("What did the hamburger call his daughter?");
        answers[77] = new String("Patty.");
        questions[78] = new String("Why did the baby strawberry cry?");
        answers[78] = new String("Because his parents were in a jam.");
        questions[79] = new String("Why don" + (char)39 + "t they serve chocolate in prison?");
        answers[79] = new String("Because it makes you break out.");
        questions[80] = new String("How did the farmer mend his pants?");
        answers[80] = new String("With cabbage patches.");
        questions[81] = new String("How do you tease fruit?");
        answers[81] = new String("Banananananananana.");
        questions[82] = new String("Why did the boy tiptoe past the medicine cabinet?");
        answers[82] = new String("He didn" + (char)39 + "t want to wake the sleeping pills.");
        questions[83] = new String("Where" + (char)39 + "s an astronauts favourite place on the computer?");
        answers[83] = new String("The spacebar.");
        questions[84] = new String("What did one earthquake say to another?");
        answers[84] = new String("It" + (char)39 + "s not my fault.");
        questions[85] = new String("Why did the computer squeak?");
        answers[85] = new String("Because someone stepped on its mouse.");
        questions[86] = new String("What flower grows on your face?");
        answers[86] = new String("Tulips.");
        questions[87] = new String("Why does a hummingbird hum?");
        answers[87] = new String("It doesn" + (char)39 + "t know the words.");
        questions[89] = new String("What do you do with a blue whale?");
        answers[89] = new String("Try to cheer him up.");
        questions[90] = new String("What do elephants have that no other animal has?");
        answers[90] = new String("Baby elephants.");
        questions[91] = new String("What do you call a gingerbread man with one leg?");
        answers[91] = new String("Limp Bizkit.");
        questions[92] = new String("If you drop a white hat into the Red Sea, what does it become?");
        answers[92] = new String("Wet.");
        questions[93] = new String("What do you call a boomerang that won" + (char)39 + "t come back?");
        answers[93] = new String("A stick.");
        questions[94] = new String("What travels around the world and stays in the corner?");
        answers[94] = new String("A stamp.");
        questions[95] = new String("What is orange and sounds like parrot?");
        answers[95] = new String("A carrot.");
        questions[97] = new String("Why did the robber take a bath?");
        answers[97] = new String("Because he wanted to make a clean getaway.");
        questions[98] = new String("What kind of shoes do spies wear?");
        answers[98] = new String("Sneakers.");
        questions[99] = new String("Why don" + (char)39 + "t oysters give to charity?");
        answers[99] = new String("Because they are shellfish.");
        questions[100] = new String("What did the fireman" + (char)39 + "s wife get for Christmas?");
        answers[100] = new String("A ladder in her stocking.");
        questions[101] = new String("What did one virus say to another?");
        answers[101] = new String("Stay away, I think I" + (char)39 + "ve got penicillin.");
        questions[102] = new String("What did the big chimney say to the small chimney?");
        answers[102] = new String("You are too little to smoke.");
        questions[103] = new String("What do you call a surgeon with eight arms?");
        answers[103] = new String("A doctopus.");
        questions[104] = new String("What did the stamp say to the envelope?");
        answers[104] = new String("Stick with me, we are going places.");
        questions[105] = new String("What do computers do when they get hungry?");
        answers[105] = new String("They eat chips.");
        questions[106] = new String("What did the painter say to the wall?");
        answers[106] = new String("One more crack like that and I" + (char)39 + "ll plaster you.");
        questions[107] = new String("Why was the pelican kicked out of the hotel?");
        answers[107] = new String("Because he had a big bill.");
        questions[108] = new String("What do cats eat for breakfast?");
        answers[108] = new String("Mice Crispies.");
        // Index 109 was filled earlier in this method; this later pair is the one that stays.
        questions[109] = new String("Teacher - Could you please pay a little attention?");
        answers[109] = new String("Student - I" + (char)39 + "m paying as little attention as I can.");
        questions[111] = new String("What" + (char)39 + "s white and goes up?");
        answers[111] = new String("A confused snowflake.");
        questions[112] = new String("What do you call an old snowman?");
        answers[112] = new String("Water.");
        questions[116] = new String("What goes oh, oh, oh?");
        answers[116] = new String("Santa walking backwards.");
        questions[118] = new String("How does a snowman lose weight?");
        answers[118] = new String("He waits for the weather to get warmer.");
        questions[119] = new String("What do snowmen eat for breakfast?");
        answers[119] = new String("Frosted flakes.");
        questions[120] = new String("What did one snowman say to the other snowman?");
        answers[120] = new String("\"Can you smell carrot?\"");
        // Indices 119 and 120 were set just above. This pair replaces the 119 joke, and 120 is
        // written again with the same text.
        questions[119] = new String("Why are some fish at the bottom of the ocean?");
        answers[119] = new String("Because they dropped out of school.");
        questions[120] = new String("What did one snowman say to the other snowman?");
        answers[120] = new String("\"Can you smell carrot?\"");
        // Replaces the joke stored at 121 earlier in this method.
        questions[121] = new String("Why do you keep doing the backstroke?");
        answers[121] = new String("" + 'I' + "" + (char)39 + "ve just had lunch and don" + (char)39 + "t want to swim on a full stomach.");
        // Replaces the joke stored at 122 earlier in this method.
        questions[122] = new String("What often falls at the NorthPole but never gets hurt?");
        answers[122] = new String("Snow.");
        questions[123] = new String("Why did the turkey cross the road?");
        answers[123] = new String("It was the chickens day off.");
        questions[124] = new String("Why did the police arrest the turkey?");
        answers[124] = new String("They suspected it of foul play.");
        questions[125] = new String("What has one horn and gives milk?");
        answers[125] = new String("A milk truck.");
        questions[126] = new String("Why do turkeys always go, \"gobble, gobble\"?");
        answers[126] = new String("Because they never learned good table manners.");
        questions[127] = new String("Why was the police officer under the blanket?");
        answers[127] = new String("Because he was an under cover cop.");
        questions[128] = new String("Why did the policeman wake the child?");
        answers[128] = new String("Because they" + (char)39 + "d heard there" + (char)39 + "d been a kid napping.");
        questions[129] = new String("What do you call a girl with sausages on her head?");
        answers[129] = new String("Barbie.");
        questions[130] = new String("What did one magnet say to the other magnet?");
        answers[130] = new String("I find you very attractive.");
        questions[131] = new String("What did one tooth say to the other tooth?");
        answers[131] = new String("The dentist is taking me out today.");
        questions[133] = new String("What did one ear say to the other ear?");
        answers[133] = new String("Between us we have brains.");
        questions[134] = new String("What does a tree do when it is ready to go home?");
        answers[134] = new String("He leaves.");
        questions[135] = new String("Why did the ram fall over the cliff?");
        answers[135] = new String("He didn" + (char)39 + "t see the ewe turn.");
        questions[136] = new String("Why do cows like being told jokes?");
        answers[136] = new String("Because they like being amoosed.");
        questions[137] = new String("Why did the foal cough?");
        answers[137] = new String("Because he was a little horse.");
        questions[138] = new String("What do you call a crate of ducks?");
        answers[138] = new String("A box of quackers.");
        questions[139] = new String("What do you give a sick pig?");
        answers[139] = new String("Oinkment.");
        questions[140] = new String("Why did the boy eat his homework?");
        answers[140] = new String("Because his teacher said it was a piece of cake");
        questions[141] = new String("Why did the sheep say \"moo\"?");
        answers[141] = new String("It was learning a new language.");
        questions[142] = new String("What do you call a pony with a sore throat?");
        answers[142] = new String("A little horse.");
        questions[143] = new String("What do you get when you cross a cow and a duck?");
        answers[143] = new String("Milk and quackers.");
        questions[144] = new String("What happened to the dog that swallowed a firefly?");
        answers[144] = new String("It barked with de-light.");
        questions[145] = new String("Why do monkeys have big noses?");
        answers[145] = new String("Because they have big fingers.");
        questions[146] = new String("How do you communicate with a fish?");
        answers[146] = new String("Drop him a line.");
        questions[147] = new String("How do you catch a squirrel?");
        answers[147] = new String("Climb a tree and act like a nut.");
        questions[148] = new String("What did the tie say to the hat?");
        answers[148] = new String("You go on a head, I" + (char)39 + "ll just hang around.");
        questions[149] = new String("Why did the teacher write the lesson on the windows? ");
        answers[149] = new String("He wanted the lesson to be very clear.");
        questions[150] = new String("Why did the child study in the airplane? ");
        answers[150] = new String("He wanted a higher education.");
        // Replaces the joke stored at 151 earlier in this method.
        questions[151] = new String("Why don" + (char)39 + "t sharks eat clowns?");
        answers[151] = new String("Because they taste funny.");
        questions[152] = new String("Who makes suits and eats spinach?");
        answers[152] = new String("Popeye the tailorman.");
        questions[153] = new String("What do you call a man with a seagull on his head?");
        answers[153] = new String("Cliff.");
        questions[154] = new String("Where does the colonel keep his armies?");
        answers[154] = new String("In his sleevies.");
        questions[155] = new String("What did one flea say to the other flea?");
        answers[155] = new String("Should we walk or take a dog?");
        questions[156] = new String("Waiter, this soup tastes funny?");
        answers[156] = new String("Then why aren" + (char)39 + "t you laughing.");
        questions[157] = new String("Doctor, Doctor my son has swallowed my pen, what should I do?");
        answers[157] = new String("Use a pencil until I get there.");
        questions[158] = new String("Teacher: Why can" + (char)39 + "t you ever answer any of my questions?");
        answers[158] = new String("Pupil: Well if I could there wouldn" + (char)39 + "t be much point in me being here.");
        questions[159] = new String("Teacher: I said, draw a cow eating grass. Why have you only drawn the cow?");
        answers[159] = new String("Pupil: The cow ate the grass.");
        questions[160] = new String("Teacher: Did you parents help you with your homework?");
        answers[160] = new String("Pupil: No I got them all wrong by myself.");
        questions[161] = new String("What do you get if you cross an owl with a skunk?");
        answers[161] = new String("A bird that smells but doesn" + (char)39 + "t give a hoot.");
        questions[162] = new String("Why did the chicken cross the road?");
        answers[162] = new String("To get to the other side.");
        questions[163] = new String("How do you know if there" + (char)39 + "s an elephant under your bed?");
        answers[163] = new String("You bump your nose on the ceiling.");
        questions[164] = new String("What do you call a dinosaur with one eye?");
        answers[164] = new String("Do-you-think-he-saw-us.");
        questions[165] = new String("How do you tell which end of the worm is its head?");
        answers[165] = new String("Tickle the middle and see which end laughs.");
        questions[166] = new String("Why did the witch need a computer?");
        answers[166] = new String("She needed a spell check.");
        questions[167] = new String("How do you make a skunk stop smelling?");
        answers[167] = new String("Cut off its nose.");
        questions[168] = new String("Why did the hedgehog cross the road?");
        answers[168] = new String("He wanted to show his girlfriend that he had guts.");
        questions[169] = new String("Why do giraffes have long necks?");
        answers[169] = new String("Because their feet smell.");
        questions[170] = new String("What did one eye say to the other?");
        answers[170] = new String("Between you and me something smells.");
        questions[172] = new String("What do you call a chicken running down the road?");
        answers[172] = new String("Fast food.");
        questions[173] = new String("What do you get if you cross a camel and a cow?");
        answers[173] = new String("A lumpy milkshake.");
        questions[174] = new String("Why wasn" + (char)39 + "t Cinderella good in baseball?");
        answers[174] = new String("She ran from the ball.");
        questions[175] = new String("What happened when the plastic surgeon sat close to the fire?");
        answers[175] = new String("He melted.");
        questions[176] = new String("Where do you send a frog to get glasses?");
        answers[176] = new String("To a hoptometrist.");
        questions[178] = new String("How does a flea get from place to place?");
        answers[178] = new String("By itch-hiking.");
        questions[182] = new String("What happened to the man who couldn" + (char)39 + "t tell putty from toothpaste?");
        answers[182] = new String("His windows fell out.");
        // Replaces the joke stored at 183 earlier in this method.
        questions[183] = new String("Why did Batman go to the pet shop?");
        answers[183] = new String("To buy a Robin.");
        questions[184] = new String("What happened when 500 hares got loose on the main street?");
        answers[184] = new String("The police had to comb the area.");
        questions[185] = new String("What" + (char)39 + "s brown, white and yellow and travels at 100 kilometres per hour?");
        answers[185] = new String("A train driver" + (char)39 + "s egg sandwich.");
        questions[186] = new String("What do you give an elephant with big feet?");
        answers[186] = new String("Plenty of room.");
        questions[187] = new String("What says \"quick, quick\"?");
        answers[187] = new String("A duck with hiccups.");
        questions[188] = new String("What keeps the moon from falling?");
        answers[188] = new String("The beams.");
        questions[189] = new String("Why did Polly put the kettle on?");
        answers[189] = new String("Because she had nothing else to wear.");
        questions[190] = new String("Why is it not safe to sleep on trains?");
        answers[190] = new String("Because they run over sleepers.");
        questions[191] = new String("Why did the little girl take candy to sleep?");
        answers[191] = new String("To have sweet dreams.");
        questions[192] = new String("Why do farts smell?");
        answers[192] = new String("So deaf people can enjoy them too.");
        questions[193] = new String("What did the horse say when it fell?");
        answers[193] = new String("" + 'I' + "" + (char)39 + "ve fallen and I can" + (char)39 + "t giddyup.");
        questions[194] = new String("What time is it when an elephant sits on the fence?");
        answers[194] = new String("Time to fix the fence.");
        questions[195] = new String("What would you do if an elephant sat in front of you at a movie?");
        answers[195] = new String("Miss most of the film.");
        questions[196] = new String("Why are elephants so wrinkled?");
        answers[196] = new String("Have you ever tried to iron one?");
        questions[197] = new String("What is green and brown and crawls through the grass?");
        answers[197] = new String("A Girl Scout who has lost her cookie.");
        questions[198] = new String("When does a doctor become angry?");
        answers[198] = new String("When he runs out of patients.");
        questions[199] = new String("Why did the doctor lose his temper?");
        answers[199] = new String("Because he didn" + (char)39 + "t have any patients");
        questions[200] = new String("Where does a boat go when it" + (char)39 + "s sick?");
        answers[200] = new String("To the dock.");
        questions[201] = new String("What" + (char)39 + "s the difference between a TV and a newspaper?");
        answers[201] = new String("Ever tried swatting a fly with a TV?");
        questions[202] = new String("What is green and has yellow wheels?");
        answers[202] = new String("Grass...I lied about the wheels.");
        questions[203] = new String("Why do you go to bed every night?");
        answers[203] = new String("Because the bed won" + (char)39 + "t come to you.");
        questions[204] = new String("How do you stop a headache?");
        answers[204] = new String("Put your head through a window and the pane will just disapear.");
        questions[205] = new String("Why did the man run around his bed?");
        answers[205] = new String("To catch up on sleep.");
        questions[206] = new String("When is it bad luck to meet a black cat?");
        answers[206] = new String("When you are a mouse.");
        questions[207] = new String("Why was the baby ghost sad?");
        answers[207] = new String("He wanted his mummy.");
        questions[208] = new String("What is Father Christmas" + (char)39 + "s wife called?");
        answers[208] = new String("Mary Christmas.");
        questions[209] = new String("Why is it hard to play cards in the jungle?");
        answers[209] = new String("There are too many cheetahs.");
        questions[210] = new String("Why did the hedgehog cross the road?");
        answers[210] = new String("To see his flat mate.");
        questions[211] = new String("What large, grey and goes around and around?");
        answers[211] = new String("An elephant stuck in a revolving door.");
        questions[212] = new String("Why did the sand scream?");
        answers[212] = new String("Because the sea wee-d.");
        questions[213] = new String("What do you call a person who keeps talking when others have stopped listening?");
        answers[213] = new String("A teacher.");
        questions[214] = new String("What goes cluck! cluck! bang?");
        answers[214] = new String(" A chicken in a mine field.");
        questions[215] = new String("What nut has no shell?");
        answers[215] = new String("A doughnut.");
        questions[216] = new String("If bees make honey, what do wasps make?");
        answers[216] = new String("Waspberry jam.");
        questions[217] = new String("Can a shoe box?");
        answers[217] = new String("No, but a tin can.");
        questions[218] = new String("Doctor, Doctor I feel like a pack of cards?");
        answers[218] = new String("" + 'I' + "" + (char)39 + "ll deal with you later.");
        questions[219] = new String("Doctor, Doctor I feel like a pair of curtains?");
        answers[219] = new String("Pull yourself together.");
        questions[220] = new String("Doctor, Doctor everyone keeps ignoring me?");
        answers[220] = new String("Next please.");
        questions[221] = new String("How do you get an elephant down from the tree?");
        answers[221] = new String("Put him on a leaf and wait until autumn.");
        questions[222] = new String("This match won" + (char)39 + "t light.");
        answers[222] = new String("That" + (char)39 + "s funny, it did this morning.");
        questions[223] = new String("Why did the cowboy die with his boots on?");
        answers[223] = new String("Because he didn" + (char)39 + "t want to stub his toe when he kicked the bucket.");
        questions[224] = new String("Did you hear about the scientist who invented a gas that could burn through anything?");
        answers[224] = new String("Now he" + (char)39 + "s trying to invent something to hold it.");
        questions[225] = new String("What do you get if you cross a crocodile with a flower?");
        answers[225] = new String("I don" + (char)39 + "t know, but I" + (char)39 + "m not going to smell it.");
        questions[226] = new String("What has a bottom at the top?");
        answers[226] = new String("Your legs.");
        questions[227] = new String("What smells like fish and goes round and round at 100 miles per hour?");
        answers[227] = new String("A goldfish in a blender.");
        questions[228] = new String("These photographs don" + (char)39 + "t do me justice!");
        answers[228] = new String("You don" + (char)39 + "t want justice - you want mercy.");
        questions[229] = new String("What do you call a puzzle that is so hard it makes people swear?");
        answers[229] = new String("A crossword.");
        questions[230] = new String("Why did the sword swallower swallow an umbrella?");
        answers[230] = new String("He wanted to put something away for a rainy day.");
        questions[231] = new String("What lies at the bottom of the sea and shivers?");
        answers[231] = new String("A nervous wreck.");
        questions[232] = new String("What is hairy and coughs?");
        answers[232] = new String("A coconut with a cold.");
        questions[233] = new String("How old is your granddad?");
        answers[233] = new String("I don" + (char)39 + "t know but we" + (char)39 + "ve had him a long time.");
        questions[234] = new String("You were a long time putting salt in the saltcellar?");
        answers[234] = new String("You can" + (char)39 + "t put much through those small holes.");
        questions[235] = new String("Dad, there is a man at the door collecting for the new swimming pool.");
        answers[235] = new String("Give him a glass of water.");
        questions[236] = new String("What do you call a chicken that eats cement?");
        answers[236] = new String("A bricklayer.");
        questions[237] = new String("Why do you floodlight your sundial?");
        answers[237] = new String("So I can tell time at night.");
        questions[238] = new String("How do you keep a fool happy all his life?");
        answers[238] = new String("Tell him a joke when he" + (char)39 + "s a baby.");
        questions[239] = new String("Why did the racing driver make ten pitstops during the race?");
        answers[239] = new String("He was asking for directions.");
        questions[240] = new String("Have you heard about the joke about the wall?");
        answers[240] = new String("You" + (char)39 + "ll never get over it");
        questions[241] = new String("How many rotten eggs does it take to make a stink bomb?");
        answers[241] = new String("A phew.");
        questions[242] = new String("What do you call a girl at a railway station?");
        answers[242] = new String("Victoria.");
        questions[243] = new String("What do you call a woman with sandpaper on her head?");
        answers[243] = new String("Sandie.");
        questions[244] = new String("What do you call a man with a pig on his head?");
        answers[244] = new String("Hamlet.");
        questions[245] = new String("What do you call a deaf monster?");
        answers[245] = new String("Whatever you like - it can" + (char)39 + "t hear you.");
        questions[246] = new String("We had grandma for Christmas dinner.");
        answers[246] = new String("Really, we had turkey.");
        questions[247] = new String("What happens if you eat Christmas decorations?");
        answers[247] = new String("You get tinsel-itus.");
        questions[248] = new String("What do vampires put on their turkey at Christmas?");
        answers[248] = new String("Grave-y.");
        questions[249] = new String("Mum, Can I have a dog for Christmas?");
        answers[249] = new String("No you can have turkey like everyone else.");
        questions[250] = new String("How do you make an apple puff?");
        answers[250] = new String("Chase it down the road.");
        questions[251] = new String("What do you call a man with jelly in one ear and custard and cake in the other?");
        answers[251] = new String("A trifle deaf.");
        questions[252] = new String("Where do turkeys go when they die?");
        answers[252] = new String("To oven.");
        questions[253] = new String("Why did the reindeer wear sunglasses at the beach?");
        answers[253] = new String("Because he didn" + (char)39 + "t want to be recognised.");
        questions[254] = new String("Where do you find reindeer?");
        answers[254] = new String("It depends on where you left them.");
        questions[255] = new String("What did Tennessee?");
        answers[255] = new String("He saw what Arkansas.");
        questions[256] = new String("What is a very hard subject?");
        answers[256] = new String("The study of rocks.");
        questions[257] = new String("What kind of water can" + (char)39 + "t freeze?");
        answers[257] = new String("Hot water.");
        questions[258] = new String("What time is it when a clock strikes thirteen?");
        answers[258] = new String("Time to get it fixed.");
        questions[259] = new String("Who has friends for lunch?");
        answers[259] = new String("A cannibal.");
        // Index 260 is the last entry and matches maxJoke for a registered copy.
        questions[260] = new String("Where do baby trees go to school?");
        answers[260] = new String("To a tree nursery.");
    }
    /**
     * Draws text centred, line by line, starting at y = sy. The wrap width in characters is the
     * backBuffer width divided by the width of 'O'. A line is drawn only once it has at least that
     * many characters and the current character is a space, full stop or comma, which stays at the
     * end of that line. For example, a 176-pixel buffer and an 11-pixel 'O' give 16, so the first
     * break comes at the first such character at or after the 16th character. A word longer than
     * the width is not split.
     */
    private static void drawWrappedText(String text,int sy){
        String line = new String();
        int i = 0;
        int widthInChars = 0;
        widthInChars = backBuffer.getWidth() / G.getFont().stringWidth("" + 'O' + "");
        y = sy;
        i = 0;
        line = new String();
        // The index runs up to and including text.length(); each character is read through
        // StringUtil.charAt.
        for(i=0;text.length() >= i;i++){
            char letter = (char) StringUtil.charAt(text, i);
            line = new String(line + "" + letter + "");
            // Break the line at a space, full stop or comma once it is wide enough
            if(line.length() / widthInChars > 0 & (StringUtil.charAt(text, i) == 32 | StringUtil.charAt(text, i) == 46 | StringUtil.charAt(text, i) == 44)){
                // Centres the line. A 176-pixel buffer and a 120-pixel line give x = 88 - 60 = 28.
                x = backBuffer.getWidth() / 2 - G.getFont().stringWidth(line) / 2;
                G.drawString(line, x, y, Graphics.TOP | Graphics.LEFT);
                // y moves down one font height per line drawn, and the shared y keeps the last
                // value.
                y = y + G.getFont().getHeight();
                line = new String("");
            }
        }
        // Whatever follows the last break is drawn as the final line, even if it is empty.
        x = backBuffer.getWidth() / 2 - G.getFont().stringWidth(line) / 2;
        G.drawString(line, x, y, Graphics.TOP | Graphics.LEFT);
    }
    /**
     * Draws one joke in two steps on backBuffer. First come the heading "Joke N" and the question;
     * after Answer, the heading "Answer" and the punchline. N is currentJoke, the position in the
     * shuffled order, while the text comes from questions[jokeOrder[currentJoke]]. It returns with
     * Exit, Back and Next on screen and leaves the wait for them to runJokes.
     */
    private static void showJoke( ){
        String MSG = new String();
        // Exit, Back and Next are removed first, so Answer is the only runJokes command on screen
        // while the question shows.
        FW.currentScreen.removeCommand(exitCommand);
        FW.currentScreen.removeCommand(backCommand);
        FW.currentScreen.removeCommand(doneCommand);
            G.setColor(0, 0, 0);
        G.fillRect(0, 0, backBuffer.getWidth(), backBuffer.getHeight());
        G.setColor(255, 255, 255);
        MSG = new String("Joke " + currentJoke  +"");
        G.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD , Font.SIZE_LARGE));
        x = backBuffer.getWidth() / 2 - G.getFont().stringWidth(MSG) / 2;
        // The heading is centred near one eighth of the height. With height 208 and a 24-pixel
        // font, y = 26 - 12 = 14. The text then starts two font heights lower, at 14 + 48 = 62 if
        // the plain font is also 24 pixels high.
        y = backBuffer.getHeight() / 8 - G.getFont().getHeight() / 2;
        G.drawString(MSG, x, y, Graphics.TOP | Graphics.LEFT);
        G.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_LARGE));
        y = y + G.getFont().getHeight() + G.getFont().getHeight();
        drawWrappedText(questions[jokeOrder[currentJoke]], y);
        // startCommand is reused as the Answer command; run builds a new Start command on its next
        // menu pass.
        startCommand = new Command("Answer",Command.SCREEN,1);
        FW.currentScreen.addCommand(startCommand);
        // repaint and serviceRepaints push the question to the display before the loop below
        // blocks.
        instance.repaint();
        instance.serviceRepaints();
        // Only Answer ends this wait; any other command taken from FW.pendingCommand is dropped.
        do{
        synchronized(FW.midlet){
        selectedCommand=FW.pendingCommand;
        FW.pendingCommand=null;
        }
        }while(selectedCommand != startCommand);
        G.setColor(0, 0, 0);
        G.fillRect(0, 0, backBuffer.getWidth(), backBuffer.getHeight());
        G.setColor(255, 255, 255);
        MSG = new String("Answer");
        G.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD , Font.SIZE_LARGE));
        x = backBuffer.getWidth() / 2 - G.getFont().stringWidth(MSG) / 2;
        y = backBuffer.getHeight() / 8 - G.getFont().getHeight() / 2;
        G.drawString(MSG, x, y, Graphics.TOP | Graphics.LEFT);
        G.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_LARGE));
        y = y + G.getFont().getHeight() + G.getFont().getHeight();
        drawWrappedText(answers[jokeOrder[currentJoke]], y);
        instance.repaint();
        instance.serviceRepaints();
        // Menu
        FW.currentScreen.removeCommand(startCommand);
        FW.currentScreen.addCommand(exitCommand);
        FW.currentScreen.addCommand(backCommand);
        FW.currentScreen.addCommand(doneCommand);
        // Resets the shared selection so the Answer command does not stay in it.
        selectedCommand = mainCommand;
    }
    /**
     * Shuffles jokeOrder over the current range and swaps the menu commands for Exit, Back and
     * Next. It then loops: showJoke draws a joke and its answer, and Next or Back moves
     * currentJoke with wrap-around until Exit. currentJoke is not reset here, so a new session
     * resumes at the position the last one reached, now in a fresh order.
     */
    private static void runJokes( ){
        int i = 0;
        int j = 0;
        int anotherRandom = 0;
        int swap = 0;
        // Identity order in slots 1 to n, with n = maxJoke - firstJoke + 1: 20 slots unregistered,
        // 260 registered.
        for(i=1;maxJoke - firstJoke + 1 >= i;i++){
            jokeOrder[i] = i;
        }
        // Ten passes; in each pass every slot from 1 to n is swapped with a random slot.
        for(j=1;10 >= j;j++){
            for(i=1;maxJoke - firstJoke + 1 >= i;i++){
                // swap ith and randomith questions
                anotherRandom = (random.nextInt() & (-1 >>> 1)) % (maxJoke - firstJoke) + 1;
                swap = jokeOrder[i];
                jokeOrder[i] = jokeOrder[anotherRandom];
                jokeOrder[anotherRandom] = swap;
            }
        }
        // Shifts positions by firstJoke - 1 to turn them into joke indices. With firstJoke at 1,
        // as loadJokes sets it, the offset is 0 and the order is unchanged.
        for(i=1;maxJoke - firstJoke >= i;i++){
            jokeOrder[i] = jokeOrder[i] + firstJoke - 1;
        }
        FW.currentScreen.removeCommand(exitCommand);
        FW.currentScreen.removeCommand(startCommand);
        FW.currentScreen.removeCommand(aboutCommand);
        FW.currentScreen.removeCommand(helpCommand);
        FW.currentScreen.removeCommand(registerCommand);
        
        // New objects replace the menu's commands. exitCommand now means leaving the jokes, not
        // the app, which is why selectedCommand is reset at the end.
        backCommand = new Command("Back",Command.BACK,1);
        exitCommand = new Command("Exit",Command.EXIT,1);
        doneCommand = new Command("Next",Command.SCREEN,1);
        FW.currentScreen.addCommand(exitCommand);
        FW.currentScreen.addCommand(backCommand);
        FW.currentScreen.addCommand(doneCommand);
        // Main command loop
        do {
            // showJoke handles the Answer step itself and returns with the three navigation
            // commands on screen.
            showJoke();
            do{
                synchronized(FW.midlet){
                selectedCommand=FW.pendingCommand;
                FW.pendingCommand=null;
                }
            }while((selectedCommand != doneCommand) & (selectedCommand != backCommand) & (selectedCommand != exitCommand));
            // Next advances and wraps: with maxJoke 20, Next on joke 20 goes back to joke 1, which
            // is firstJoke.
            if(selectedCommand == doneCommand & currentJoke < maxJoke){
                currentJoke = currentJoke + 1;
            }
            else 
            if(selectedCommand == doneCommand & currentJoke + 1 > maxJoke){
                currentJoke = firstJoke;
            }
            // Back mirrors Next: from joke 1 it wraps to joke 20, which is maxJoke.
            if(selectedCommand == backCommand & currentJoke > firstJoke){
                currentJoke = currentJoke - 1;
            }
            else 
            if(selectedCommand == backCommand & currentJoke - 1 < firstJoke){
                currentJoke = maxJoke;
            }
        }while(selectedCommand != exitCommand);
        // Without this, run's loop would find selectedCommand equal to exitCommand, which still
        // holds this Exit object, and would close the application.
        selectedCommand = mainCommand;
        FW.currentScreen.removeCommand(exitCommand);
        FW.currentScreen.removeCommand(backCommand);
        FW.currentScreen.removeCommand(doneCommand);
        
    }

}
