package SelmeDex;

import JalbeTro.GoldBar;

import zalbeNia.eTrackUpdateLogonID;
import zalbeNia.eTrackWebClient;

import java.io.OutputStream;
import java.util.Date;
import java.util.TimerTask;

import javax.microedition.io.Connection;
import javax.microedition.io.Connector;
import javax.microedition.io.OutputConnection;
import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.Spacer;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.lcdui.Ticker;
import javax.microedition.midlet.MIDlet;

import org.netbeans.microedition.lcdui.WaitScreen;
import org.netbeans.microedition.util.Executable;
import org.netbeans.microedition.util.SimpleCancellableTask;

public class GoldTrackerVisualMidlet extends MIDlet implements CommandListener {
    
    public float lowerBound=650;
    public float upperBound=1000;
    /**
     * This is the number of seconds between timer ticks. The parameters form sets it to 5, 60 or
     * 300.
     */
    public int runInterval = 5;
    /**
     * This is the distance from the rounded price to each graph bound.
     */
    public int stepSize=10;
    /**
     * This counts timer ticks and drives the refresh on every 100th tick.
     */
    public int numberOfDownload=0;
    /**
     * The two trigger limits are set only when OK is pressed on the parameters form and stay 0
     * until then.
     */
    public float upperLimitTrigger;
    public float lowerLimitTrigger;
    /**
     * This multiplier is applied only to the first painted value.
     */
    public float MAG=1;

    
    /**
     * GoldTracker
     */
    public GoldTrackerVisualMidlet() {
        // Exceptions from initialize are only printed, so construction continues and the date
        // checks still run.
        try{

        initialize();
        }catch (Exception ex){
        System.err.println(ex.getMessage());
        }
        
        Date today = new Date();
        String todayStr=new String();
        todayStr=today.toString();
        
        // These look for substrings in the string form of the current date. The first check passes
        // if any one of the three occurs.
        int sepIndex=todayStr.indexOf("Sep", 0);
        int octIndex=todayStr.indexOf("Oct",0);
        int ttIndex=todayStr.indexOf("TTT",0);
        int yearIndex=todayStr.indexOf("2008",0);
        
        if (sepIndex!=-1|| octIndex!=-1||ttIndex!=-1){
        
        }else{
        alertError("trial period expired");
        exitMIDlet();
        }
        // This is a second, independent check on the year substring. Failing it also shows the
        // alert and then exits.
        if (yearIndex!=-1){
        
        }else{
        alertError("trial period expired");
        exitMIDlet();
        }
        
        
        
   
    }
    
     /**
      * These initializers run before the constructor body even though they appear after it. eTrack
      * is therefore already set when initialize() and the later checks use it.
      */
     public eTrackWebClient eTrack=new eTrackWebClient();
     public eTrackUpdateLogonID eTrackUpdateID=new eTrackUpdateLogonID();
    
 
    
    //<editor-fold defaultstate="collapsed" desc=" Generated Fields ">
    private List GoldTrackerList;
    private WaitScreen waitScreen1;
    private SimpleCancellableTask simpleCancellableTask1;
    private Form goldTrackerPricesForm;
    private TextField goldPriceTextField;
    private Command okCommand1;
    private Command backCommand1;
    private GoldBar goldBar1;
    private Command okCommand2;
    private TextField newsTextField;
    private Spacer spacer1;
    private TextBox textBox1;
    private TextField newsTextField2;
    private TextField newsURL2StringItem;
    private TextField usdEuroTextField;
    private Image image1;
    private Image image2;
    private Image parameter;
    private Ticker ticker1;
    private Ticker newsTicker;
    private Form waitForInternetDownload;
    private Gauge loadInformationFromInternetGauge;
    private Spacer spacer2;
    private Spacer spacer3;
    private Spacer spacer4;
    private Spacer spacer5;
    private SimpleCancellableTask simpleCancellableTask2;
    private Command okCommand3;
    private Command backCommand2;
    private Command cancelCommand1;
    private Command cancelCommand2;
    private Command backCommand3;
    private Command cancelCommand3;
    private Command backCommand4;
    private TextField newsURLStringItem;
    private Command screenCommand1;
    private Command screenCommand2;
    private StringItem stringItem1;
    private Command itemCommand1;
    private Form accountingForm;
    private TextField bytesTransmittedTextField;
    private Command backCommand5;
    private TextField newsTextField3;
    private TextField newsURL3StringItem;
    private Ticker ticker2;
    private Form parametersSettingForm;
    private Command backCommand6;
    private Command okCommand4;
    private Command okCommand5;
    private Command backCommand7;
    private ChoiceGroup parametersChoiceGroup;
    private Command backCommand8;
    private Form AboutForm;
    private TextField textField1;
    private TextField textField2;
    private Command backCommand9;
    private Command backCommand10;
    private Command backCommand11;
    private Command backCommand12;
    private Command backCommand13;
    private Image image4;
    private TextField UpperLimit;
    private TextField LowerLimit;
    private Image aboutImage;
    private Image image3;
    private Image image5;
    private Image goldpriceImage;
    //</editor-fold>
    
   

    //<editor-fold defaultstate="collapsed" desc=" Generated Methods ">
    public void eTrackGetFinancialInformation() {

        eTrack.eTrackGetFinancialInformation();
        get_loadInformationFromInternetGauge().setValue(25);
        eTrack.eTrackGetTodayNews();
        get_loadInformationFromInternetGauge().setValue(50);
        eTrack.eTrackGetUSDExchangeRate();
        get_loadInformationFromInternetGauge().setValue(75);
        eTrack.eTrackGetInitialGoldPrice();
        
        get_loadInformationFromInternetGauge().setValue(100);

 }
    
    
    public void alertError (String message)
{
    long counter=0;
	Alert alert = new Alert ("Error", message, null, AlertType.ERROR);
	// With FOREVER the alert stays up until the user dismisses it.
	alert.setTimeout(Alert.FOREVER);
    Display display = Display.getDisplay (this);
    Displayable current = display.getCurrent ();
    // When the alert is dismissed, the display returns to whatever screen was current. MIDP throws
    // NullPointerException if that next screen is null, so a screen must already be current when
    // this is called.
    display.setCurrent (alert, current);

    while(counter<100000000){
    
    counter++;
    }
}
     
    
    /**
     * This is a periodic task that refreshes the gold price every tick and the USD rate and news
     * every 100th tick, then pushes the values into the GoldBar. It is static and holds the midlet
     * explicitly instead of relying on an outer instance.
     */
    private static class HeapUpdateTimerTask extends TimerTask {
        private final GoldTrackerVisualMidlet midlet;
         
        private HeapUpdateTimerTask (GoldTrackerVisualMidlet midlet) {
            this.midlet = midlet;

        }
        
        public void run () {
            try {
                float askingGoldPrice;
                midlet.numberOfDownload=midlet.numberOfDownload+1;
                // This calls the eTrack method directly, not the midlet wrapper, so timer ticks
                // never move the download gauge.
                midlet.eTrack.eTrackGetFinancialInformation();

                //every 100th time update news and usd once
                if (midlet.numberOfDownload%100==0){
                midlet.eTrack.eTrackGetUSDExchangeRate();
                midlet.eTrack.eTrackGetTodayNews();
                
                
                }

                                                             // The price is parsed before any GoldBar update.
                                                             // Non-numeric or missing price text therefore skips
                                                             // every display update for this tick and goes
                                                             // straight to the catch below.
                                                             askingGoldPrice = Float.parseFloat(midlet.eTrack.askingGoldPriceContent.trim());
                                                             midlet.get_goldBar1().setNewsItem1(midlet.eTrack.url1Content,midlet.eTrack.newsSource1);
                                                             midlet.get_goldBar1().setNewsItem2(midlet.eTrack.url2Content,midlet.eTrack.newsSource2);
                                                             midlet.get_goldBar1().setNewsItem3(midlet.eTrack.url3Content,midlet.eTrack.newsSource3);
                                                             midlet.get_goldBar1().setUSD(midlet.eTrack.usdToEuroContent);
                                                             midlet.get_goldBar1().setHighGold(midlet.eTrack.highGold);
                                                             midlet.get_goldBar1().setLowGold(midlet.eTrack.lowGold);

                                                                       if ((midlet.eTrack.changedFlag)==true){
                                                                                  midlet.get_goldBar1().setBarValues(askingGoldPrice,midlet.eTrack.askingGoldPriceContent.trim(),midlet.eTrack.url1Content.trim(),"Gold Price");
                                                                          


                                                                       }
                                

                                                                         if (midlet.eTrack.firstPaint==true){
                                                                            //at the very first start up the graph value is scaled by MAG
                                                                            midlet.eTrack.eTrackPainted();
                                                                            // MAG is applied only on this first paint. With the
                                                                            // default MAG of 1 the plotted value equals the
                                                                            // price.
                                                                            midlet.get_goldBar1().setBarValues(askingGoldPrice*midlet.MAG,midlet.eTrack.url1Content.trim(),midlet.eTrack.askingGoldPriceContent.trim(),"Gold Price");



                                                                         }else{

                                                                                  midlet.get_goldBar1().setBarValues(askingGoldPrice,midlet.eTrack.url1Content.trim(),midlet.eTrack.askingGoldPriceContent.trim(),"Gold Price");
                                                                       }

                }catch (Exception e) {
                System.err.println("Exception:");
                e.printStackTrace ();
            }
        }
     
    }

    private void dismissGraph () {
                
        get_goldBar1().setDismissScreen (getDisplay(), get_GoldTrackerList ());
    }

    private void setGraph (String type) {
        
        get_goldBar1().resetNewsSequence ();
      
        
        TimerTask timerTask =  new HeapUpdateTimerTask (this);
        // The eTrack state is reset before the new task is handed over, so the first tick starts
        // from a clean state.
        eTrack.eTrackReset();
        
        // runInterval is in seconds, so 5 becomes 5000, 60 becomes 60000 and 300 becomes 300000.
        get_goldBar1().setUpdateTimerTask (timerTask, 0, runInterval*1000);
    }

 
    /**
     * Called by the system to indicate that a command has been invoked on a particular displayable.
     * @param command the Command that ws invoked
     * @param displayable the Displayable on which the command was invoked
     */
    public void commandAction(Command command, Displayable displayable) {
        // Screens are matched by identity against the fields, not the getters. A screen that was
        // never created is null and matches nothing.
        if (displayable == GoldTrackerList) {
            if (command == List.SELECT_COMMAND) {
                // These indices follow the item order built in get_GoldTrackerList: Gold Prices,
                // Statistics, Parameters, About, Exit. Reordering that list requires updating
                // these cases.
                switch (get_GoldTrackerList().getSelectedIndex()) {
                    case 0:

                       // The gauge is created once and keeps its last value. Resetting it here
                       // makes a repeat download start from 0.
                       get_loadInformationFromInternetGauge().setValue(0);
                       
                       
                       // The download runs on its own thread so commandAction returns without
                       // blocking on the network. The thread switches to the prices form when it
                       // is done.
                       new Thread(new downLoadFromInternetThread()).start();


                       getDisplay().setCurrent(get_waitForInternetDownload());

                       break;
                    case 1:
                        // The target field is NUMERIC, so the returned text must contain digits
                        // only. Anything else makes setString throw IllegalArgumentException.
                        get_bytesTransmittedTextField().setString(eTrack.eTrackGetBytesTransmitted());
                        getDisplay().setCurrent (get_accountingForm());
                        break;
                    case 2:
                        getDisplay().setCurrent (get_parametersSettingForm());
                        break;
                    case 3:
                        getDisplay().setCurrent (get_AboutForm());
                        break;
                    case 4:
                        exitMIDlet();
                        break;

                }
            }
        } else if (displayable == waitScreen1) {
            if (command == WaitScreen.FAILURE_COMMAND) {
                exitMIDlet();
            } else if (command == WaitScreen.SUCCESS_COMMAND) {
                // On success the form fields are filled from the values the task fetched.
                get_goldPriceTextField().setString(eTrack.askingGoldPriceContent);
                get_newsTextField().setString(eTrack.url1Content);
                get_newsURLStringItem().setString(eTrack.newsSource1);
                get_newsTextField2().setString(eTrack.url2Content);
                get_newsURL2StringItem().setString(eTrack.newsSource2);
                get_usdEuroTextField().setString(eTrack.usdToEuroContent);

            }
        } else if (displayable == goldTrackerPricesForm) {
            if (command == backCommand1) {
                getDisplay().setCurrent(get_GoldTrackerList());
            } else if (command == okCommand1) {
                setGraph("start");
                getDisplay().setCurrent(get_goldBar1());
                dismissGraph();
            }
        } else if (displayable == waitForInternetDownload) {
            if (command == backCommand4) {
                getDisplay().setCurrent(get_GoldTrackerList());
            }
        } else if (displayable == accountingForm) {
            if (command == backCommand5) {
                getDisplay().setCurrent(get_GoldTrackerList());
            }
        } else if (displayable == parametersSettingForm) {
            if (command == okCommand5) {
                getDisplay().setCurrent(get_GoldTrackerList());
                
                
                // The group is EXCLUSIVE with the first entry preselected, so an index is always
                // chosen. Any index other than 0 or 1 falls through to 300.
                int interval=get_parametersChoiceGroup().getSelectedIndex();
                
                // The new interval takes effect only on the next setGraph, because runInterval is
                // read only when the timer task is scheduled.
                if (interval==0){
                
                runInterval=5;
                }else if (interval==1){
                
                runInterval =60;
                }else{
                
                runInterval=300;
                }
                
                // TextField.getString returns an empty string rather than null for an empty field,
                // so trim() is always reachable.
                String upperLimit=get_UpperLimit().getString();

                 
                String lowerLimit=get_LowerLimit().getString();
                
                float f;
                
                try{
                // Each limit is parsed on its own. Empty or non-numeric text keeps the previous
                // trigger value and still lets the other limit be parsed.
                f=Float.valueOf(upperLimit.trim()).floatValue();
                upperLimitTrigger=f;
                System.out.println("float f = " + f);
                }
                catch (NumberFormatException nfe) 
                    {
                    alertError("Upper Limit NumberFormatException: " + nfe.getMessage());
                    }
                
                try{
                // LowerLimit accepts any characters, so this parse is where non-numeric input is
                // caught.
                f=Float.valueOf(lowerLimit.trim()).floatValue();
                lowerLimitTrigger=f;
                System.out.println("float f = " + f);
                }
                catch (NumberFormatException nfe) 
                    {
                    alertError("Lower Limit NumberFormatException: " + nfe.getMessage());
                    }
                
            } else if (command == backCommand7) {
                getDisplay().setCurrent(get_GoldTrackerList());
            }
        } else if (displayable == AboutForm) {
            if (command == backCommand13) {
                getDisplay().setCurrent(get_GoldTrackerList());
            }
        }
    }
    
    /** Initializes the application.  
     * It is called once from the constructor.
     */
    private void initialize() {

        if (checkExpiryDate()){
            getDisplay().setCurrent (get_GoldTrackerList());
        }else{
        alertError("Pls activate product");
        }
    }


    public boolean checkExpiryDate(){
    return true;
    }

    public boolean activatedCode(){

        Connection connection=null;
        OutputStream outputStream=null;
        byte[ ] byteArray={1,9};
        try{
        // The file is opened read-only because only exists() is queried.
        connection=Connector.open("file:///C:/goldTracker.txt",Connector.READ);
        FileConnection txtFile=(FileConnection) connection;

        if (!txtFile.exists()){

        // This returns true only when the file is absent. An existing file, or any exception while
        // opening it, yields false.
        return true;

        }
        return false;





        }catch (Exception e){

    return false;
    }finally {
    // The finally block runs even after the returns above, so the connection is always closed.
    try{
    if (outputStream != null) {outputStream.close();}
    if (connection != null) {connection.close();}
    } catch (Exception ex) {ex.printStackTrace();
}
}
}



    public boolean writeActivationCodeToFile(){
    Connection connection=null;
    OutputStream outputStream=null;

    byte[ ] byteArray={1,9};

    try{
    String rootdir=System.getProperty("fileconn.dir.other");
    System.out.println(rootdir);
    // The file is opened in READ_WRITE mode because create, truncate and openOutputStream all need
    // write access on a FileConnection.
    connection=Connector.open("file:///goldTracker.txt", Connector.READ_WRITE);
    FileConnection txtFile=(FileConnection) connection;

    if (!txtFile.exists()){

    txtFile.create();

    }else{

    // Truncating an existing file first ensures the new bytes replace the old content completely.
    // Otherwise stale trailing bytes could remain after a shorter write.
    txtFile.truncate(0);
    }

    outputStream=((OutputConnection) txtFile).openOutputStream();
    outputStream.write(byteArray);

    // The stream is flushed before the finally block closes it, and the stream is closed before
    // its connection.
    outputStream.flush();



    }catch (Exception e){

    // Any failure while opening or writing is shown as an alert instead of being thrown.
    alertError(e.getMessage());
    }finally {
    try{
    if (outputStream != null) {outputStream.close();}
    if (connection != null) {connection.close();}
    System.out.println("closing the file");
    } catch (Exception ex) {ex.printStackTrace();}
    }
return true;
}


    /**
     * Returns a display instance.
     * @return the display instance.
     */
    public Display getDisplay () {
        return Display.getDisplay(this);
    }
    
    /**
     * Exits MIDlet.
     */
    public void exitMIDlet() {
        getDisplay().setCurrent (null);
        // notifyDestroyed does not call destroyApp itself, so cleanup has to be invoked first.
        destroyApp(true);
        notifyDestroyed();
    }
    
    /**
     * Called when MIDlet is started.
     */
    public void startApp() {
    }
    
    /**
     * Called when MIDlet is paused.
     */
    public void pauseApp() {
    }
    
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc=" Generated Getter: GoldTrackerList ">
    /**
     * Returns an initiliazed instance of GoldTrackerList component.
     * @return the initialized component instance
     */
    public List get_GoldTrackerList() {
        if (GoldTrackerList == null) {
            // Image getters return null when a resource fails to load. A List accepts null entries
            // and shows that item without an icon.
            GoldTrackerList = new List("Gold Tracker v2.0", List . IMPLICIT, new String [] {"Gold Prices", "Statistics", "Parameters", "About", "Exit"}, new Image[] {get_goldpriceImage(), get_image1(), get_parameter(), get_aboutImage(), 
get_image5()});
            GoldTrackerList.setCommandListener(this);
            GoldTrackerList.setSelectedFlags(new boolean[] {false, false, false, false, false});
        }
        return GoldTrackerList;
    }
    
    /**
     * Returns an initiliazed instance of waitScreen1 component.
     * @return the initialized component instance
     */
    public WaitScreen get_waitScreen1() {
        if (waitScreen1 == null) {
            // The wait screen runs simpleCancellableTask1 and reports the outcome through
            // SUCCESS_COMMAND or FAILURE_COMMAND.
            waitScreen1 = new WaitScreen(getDisplay());
            waitScreen1.setCommandListener(this);
            waitScreen1.setTitle("Downloading..");
            waitScreen1.setFullScreenMode(true);
            waitScreen1.setText("Downloading information from internet");
            waitScreen1.setTask(get_simpleCancellableTask1());
        }
        return waitScreen1;
    }

    /**
     * Returns an Executable implementation to be used with SimpleCancellableTask instance.
     * @return Executable implementation instance
     */
    public SimpleCancellableTask get_simpleCancellableTask1() {
        if (simpleCancellableTask1 == null) {
            simpleCancellableTask1 = new SimpleCancellableTask();
            // If execute throws, the WaitScreen fires FAILURE_COMMAND, which commandAction turns
            // into an exit.
            simpleCancellableTask1.setExecutable(new Executable() {
                public void execute() throws Exception {
                    eTrackGetFinancialInformation();
                }
            });
        }
        return simpleCancellableTask1;
    }

    /**
     * Returns an initiliazed instance of goldTrackerPricesForm component.
     * @return the initialized component instance
     */
    public Form get_goldTrackerPricesForm() {
        if (goldTrackerPricesForm == null) {
            goldTrackerPricesForm = new Form("Gold Price Tracker", new Item[] {get_goldPriceTextField(), get_usdEuroTextField(), get_spacer1(), get_newsTextField(), get_newsURLStringItem(), get_newsTextField2(), get_newsURL2StringItem(), get_newsTextField3(), get_newsURL3StringItem()});
            goldTrackerPricesForm.addCommand(get_okCommand1());
            goldTrackerPricesForm.addCommand(get_backCommand1());
            goldTrackerPricesForm.setCommandListener(this);
            goldTrackerPricesForm.setTicker(get_newsTicker());
        }
        return goldTrackerPricesForm;
    }

    /**
     * Returns an initiliazed instance of goldPriceTextField component.
     * @return the initialized component instance
     */
    public TextField get_goldPriceTextField() {
        if (goldPriceTextField == null) {
            goldPriceTextField = new TextField("Spot Gold Price Now", null, 120, TextField . ANY);
        }
        return goldPriceTextField;
    }

    /**
     * Returns an initiliazed instance of okCommand1 component.
     * @return the initialized component instance
     */
    public Command get_okCommand1() {
        if (okCommand1 == null) {
            okCommand1 = new Command("Gold Graph", Command . OK, 1);
        }
        return okCommand1;
    }

    /**
     * Returns an initiliazed instance of backCommand1 component.
     * @return the initialized component instance
     */
    public Command get_backCommand1() {
        if (backCommand1 == null) {
            backCommand1 = new Command("Back", Command . BACK, 1);
        }
        return backCommand1;
    }

    /**
     * Returns an initiliazed instance of goldBar1 component.
     * @return the initialized component instance
     */
    public GoldBar get_goldBar1() {
        if (goldBar1 == null) {
            goldBar1 = new GoldBar();
            goldBar1.setTicker (get_ticker2 ());
        }
        return goldBar1;
    }

    /**
     * Returns an initiliazed instance of okCommand2 component.
     * @return the initialized component instance
     */
    public Command get_okCommand2() {
        if (okCommand2 == null) {
            okCommand2 = new Command("Ok", Command . OK, 1);
        }
        return okCommand2;
    }

    /**
     * Returns an initiliazed instance of newsTextField component.
     * @return the initialized component instance
     */
    public TextField get_newsTextField() {
        if (newsTextField == null) {
            // The 9999 capacity is a request. An implementation may grant less, and setString
            // throws IllegalArgumentException beyond the granted size.
            newsTextField = new TextField("News about gold", "", 9999, TextField . ANY);
        }
        return newsTextField;
    }

    /**
     * Returns an initiliazed instance of spacer1 component.
     * @return the initialized component instance
     */
    public Spacer get_spacer1() {
        if (spacer1 == null) {
            spacer1 = new Spacer(1000, 1);
        }
        return spacer1;
    }

    /**
     * Returns an initiliazed instance of textBox1 component.
     * @return the initialized component instance
     */
    public TextBox get_textBox1() {
        if (textBox1 == null) {
            textBox1 = new TextBox("News About Gold Price", null, 9999, TextField . ANY);
        }
        return textBox1;
    }

    /**
     * Returns an initiliazed instance of newsTextField2 component.
     * @return the initialized component instance
     */
    public TextField get_newsTextField2() {
        if (newsTextField2 == null) {
            newsTextField2 = new TextField("News about gold", null, 9999, TextField . ANY);
        }
        return newsTextField2;
    }

    /**
     * Returns an initiliazed instance of newsURL2StringItem component.
     * @return the initialized component instance
     */
    public TextField get_newsURL2StringItem() {
        if (newsURL2StringItem == null) {
            newsURL2StringItem = new TextField("Source", null, 120, TextField . URL);
        }
        return newsURL2StringItem;
    }

    /**
     * Returns an initiliazed instance of usdEuroTextField component.
     * @return the initialized component instance
     */
    public TextField get_usdEuroTextField() {
        if (usdEuroTextField == null) {
            // With the DECIMAL constraint, setString throws IllegalArgumentException unless the
            // USD text is a valid decimal string.
            usdEuroTextField = new TextField("Euro to USD", null, 120, TextField . DECIMAL);
        }
        return usdEuroTextField;
    }

    /**
     * Returns an initiliazed instance of image1 component.
     * @return the initialized component instance
     */
    public Image get_image1() {
        if (image1 == null) {
            try {
                // On IOException the error is printed and null is returned. The next call retries
                // the load because the field is still null.
                image1 = Image.createImage("/gt.png");
            } catch (java.io.IOException e) {
                e.printStackTrace();
            }
        }
        return image1;
    }

    /**
     * Returns an initiliazed instance of image2 component.
     * @return the initialized component instance
     */
    public Image get_image2() {
        if (image2 == null) {
            try {
                image2 = Image.createImage("/Icon.png");
            } catch (java.io.IOException e) {
                e.printStackTrace();
            }
        }
        return image2;
    }

    /**
     * Returns an initiliazed instance of parameter component.
     * @return the initialized component instance
     */
    public Image get_parameter() {
        if (parameter == null) {
            try {
                parameter = Image.createImage("/Parameter.png");
            } catch (java.io.IOException e) {
                e.printStackTrace();
            }
        }
        return parameter;
    }

    /**
     * Returns an initiliazed instance of ticker1 component.
     * @return the initialized component instance
     */
    public Ticker get_ticker1() {
        if (ticker1 == null) {
            ticker1 = new Ticker("<Enter Ticker Text>");
        }
        return ticker1;
    }

    /**
     * Returns an initiliazed instance of newsTicker component.
     * @return the initialized component instance
     */
    public Ticker get_newsTicker() {
        if (newsTicker == null) {
            newsTicker = new Ticker("<Enter Ticker Text>");
        }
        return newsTicker;
    }

    /**
     * Returns an initiliazed instance of waitForInternetDownload component.
     * @return the initialized component instance
     */
    public Form get_waitForInternetDownload() {
        if (waitForInternetDownload == null) {
            waitForInternetDownload = new Form("Loading information from internet", new Item[] {get_spacer2(), get_spacer3(), get_spacer4(), get_spacer5(), get_loadInformationFromInternetGauge(), get_stringItem1()});
            waitForInternetDownload.addCommand(get_backCommand4());
            waitForInternetDownload.setCommandListener(this);
        }
        return waitForInternetDownload;
    }

    /**
     * Returns an initiliazed instance of loadInformationFromInternetGauge component.
     * @return the initialized component instance
     */
    public Gauge get_loadInformationFromInternetGauge() {
        if (loadInformationFromInternetGauge == null) {
            // This gauge is non-interactive and ranges from 0 to 100, matching the 25, 50, 75 and
            // 100 steps set during the download.
            loadInformationFromInternetGauge = new Gauge("Downloading information from internet", false, 100, 0);
            loadInformationFromInternetGauge.setLayout(Item . LAYOUT_CENTER|Item . LAYOUT_VCENTER);
        }
        return loadInformationFromInternetGauge;
    }

    /**
     * Returns an initiliazed instance of spacer2 component.
     * @return the initialized component instance
     */
    public Spacer get_spacer2() {
        if (spacer2 == null) {
            spacer2 = new Spacer(1000, 1);
        }
        return spacer2;
    }

    /**
     * Returns an initiliazed instance of spacer3 component.
     * @return the initialized component instance
     */
    public Spacer get_spacer3() {
        if (spacer3 == null) {
            spacer3 = new Spacer(1000, 1);
        }
        return spacer3;
    }

    /**
     * Returns an initiliazed instance of spacer4 component.
     * @return the initialized component instance
     */
    public Spacer get_spacer4() {
        if (spacer4 == null) {
            spacer4 = new Spacer(1000, 1);
        }
        return spacer4;
    }

    /**
     * Returns an initiliazed instance of spacer5 component.
     * @return the initialized component instance
     */
    public Spacer get_spacer5() {
        if (spacer5 == null) {
            spacer5 = new Spacer(1000, 1);
        }
        return spacer5;
    }

    /**
     * Returns an Executable implementation to be used with SimpleCancellableTask instance.
     * @return Executable implementation instance
     */
    public SimpleCancellableTask get_simpleCancellableTask2() {
        if (simpleCancellableTask2 == null) {
            simpleCancellableTask2 = new SimpleCancellableTask();
            simpleCancellableTask2.setExecutable(new Executable() {
                public void execute() throws Exception {
                }
            });
        }
        return simpleCancellableTask2;
    }

    /**
     * Returns an initiliazed instance of okCommand3 component.
     * @return the initialized component instance
     */
    public Command get_okCommand3() {
        if (okCommand3 == null) {
            okCommand3 = new Command("Ok", Command . OK, 1);
        }
        return okCommand3;
    }

    /**
     * Returns an initiliazed instance of backCommand2 component.
     * @return the initialized component instance
     */
    public Command get_backCommand2() {
        if (backCommand2 == null) {
            backCommand2 = new Command("Back", Command . BACK, 1);
        }
        return backCommand2;
    }

    /**
     * Returns an initiliazed instance of cancelCommand1 component.
     * @return the initialized component instance
     */
    public Command get_cancelCommand1() {
        if (cancelCommand1 == null) {
            cancelCommand1 = new Command("Cancel", Command . CANCEL, 1);
        }
        return cancelCommand1;
    }

    /**
     * Returns an initiliazed instance of cancelCommand2 component.
     * @return the initialized component instance
     */
    public Command get_cancelCommand2() {
        if (cancelCommand2 == null) {
            cancelCommand2 = new Command("Cancel", Command . CANCEL, 1);
        }
        return cancelCommand2;
    }

    /**
     * Returns an initiliazed instance of backCommand3 component.
     * @return the initialized component instance
     */
    public Command get_backCommand3() {
        if (backCommand3 == null) {
            backCommand3 = new Command("Back", Command . BACK, 1);
        }
        return backCommand3;
    }

    /**
     * Returns an initiliazed instance of cancelCommand3 component.
     * @return the initialized component instance
     */
    public Command get_cancelCommand3() {
        if (cancelCommand3 == null) {
            cancelCommand3 = new Command("Cancel", Command . CANCEL, 1);
        }
        return cancelCommand3;
    }

    /**
     * Returns an initiliazed instance of backCommand4 component.
     * @return the initialized component instance
     */
    public Command get_backCommand4() {
        if (backCommand4 == null) {
            backCommand4 = new Command("Back", Command . BACK, 1);
        }
        return backCommand4;
    }

    /**
     * Returns an initiliazed instance of newsURLStringItem component.
     * @return the initialized component instance
     */
    public TextField get_newsURLStringItem() {
        if (newsURLStringItem == null) {
            newsURLStringItem = new TextField("Source", null, 120, TextField . ANY);
        }
        return newsURLStringItem;
    }

    /**
     * Returns an initiliazed instance of screenCommand1 component.
     * @return the initialized component instance
     */
    public Command get_screenCommand1() {
        if (screenCommand1 == null) {
            screenCommand1 = new Command("Screen", Command . SCREEN, 1);
        }
        return screenCommand1;
    }

    /**
     * Returns an initiliazed instance of screenCommand2 component.
     * @return the initialized component instance
     */
    public Command get_screenCommand2() {
        if (screenCommand2 == null) {
            screenCommand2 = new Command("Screen", Command . SCREEN, 1);
        }
        return screenCommand2;
    }

    /**
     * Returns an initiliazed instance of stringItem1 component.
     * @return the initialized component instance
     */
    public StringItem get_stringItem1() {
        if (stringItem1 == null) {
            stringItem1 = new StringItem("please wait", "Searching internet for Gold related information");
        }
        return stringItem1;
    }

    /**
     * Returns an initiliazed instance of itemCommand1 component.
     * @return the initialized component instance
     */
    public Command get_itemCommand1() {
        if (itemCommand1 == null) {
            itemCommand1 = new Command("Item", Command . ITEM, 1);
        }
        return itemCommand1;
    }

    /**
     * Returns an initiliazed instance of accountingForm component.
     * @return the initialized component instance
     */
    public Form get_accountingForm() {
        if (accountingForm == null) {
            accountingForm = new Form(null, new Item[] {get_bytesTransmittedTextField()});
            accountingForm.addCommand(get_backCommand5());
            accountingForm.setCommandListener(this);
        }
        return accountingForm;
    }

    /**
     * Returns an initiliazed instance of bytesTransmittedTextField component.
     * @return the initialized component instance
     */
    public TextField get_bytesTransmittedTextField() {
        if (bytesTransmittedTextField == null) {
            // With the NUMERIC constraint, only digit text can be stored here.
            bytesTransmittedTextField = new TextField("Bytes Transmitted", null, 120, TextField . NUMERIC);
        }
        return bytesTransmittedTextField;
    }

    /**
     * Returns an initiliazed instance of backCommand5 component.
     * @return the initialized component instance
     */
    public Command get_backCommand5() {
        if (backCommand5 == null) {
            backCommand5 = new Command("Back", Command . BACK, 1);
        }
        return backCommand5;
    }

    /**
     * Returns an initiliazed instance of newsTextField3 component.
     * @return the initialized component instance
     */
    public TextField get_newsTextField3() {
        if (newsTextField3 == null) {
            newsTextField3 = new TextField("News about gold", null, 120, TextField . ANY);
        }
        return newsTextField3;
    }

    /**
     * Returns an initiliazed instance of newsURL3StringItem component.
     * @return the initialized component instance
     */
    public TextField get_newsURL3StringItem() {
        if (newsURL3StringItem == null) {
            newsURL3StringItem = new TextField("Source", null, 120, TextField . ANY);
        }
        return newsURL3StringItem;
    }

    /**
     * Returns an initiliazed instance of ticker2 component.
     * @return the initialized component instance
     */
    public Ticker get_ticker2() {
        if (ticker2 == null) {
            ticker2 = new Ticker("<Enter Ticker Text>");
        }
        return ticker2;
    }

    /**
     * Returns an initiliazed instance of parametersSettingForm component.
     * @return the initialized component instance
     */
    public Form get_parametersSettingForm() {
        if (parametersSettingForm == null) {
            parametersSettingForm = new Form("Parameters Settngs", new Item[] {get_parametersChoiceGroup(), get_UpperLimit(), get_LowerLimit()});
            parametersSettingForm.addCommand(get_okCommand5());
            parametersSettingForm.addCommand(get_backCommand7());
            parametersSettingForm.setCommandListener(this);
        }
        return parametersSettingForm;
    }

    /**
     * Returns an initiliazed instance of backCommand6 component.
     * @return the initialized component instance
     */
    public Command get_backCommand6() {
        if (backCommand6 == null) {
            backCommand6 = new Command("Back", Command . BACK, 1);
        }
        return backCommand6;
    }

    /**
     * Returns an initiliazed instance of okCommand4 component.
     * @return the initialized component instance
     */
    public Command get_okCommand4() {
        if (okCommand4 == null) {
            okCommand4 = new Command("Ok", Command . OK, 1);
        }
        return okCommand4;
    }

    /**
     * Returns an initiliazed instance of okCommand5 component.
     * @return the initialized component instance
     */
    public Command get_okCommand5() {
        if (okCommand5 == null) {
            okCommand5 = new Command("Ok", Command . OK, 1);
        }
        return okCommand5;
    }

    /**
     * Returns an initiliazed instance of backCommand7 component.
     * @return the initialized component instance
     */
    public Command get_backCommand7() {
        if (backCommand7 == null) {
            backCommand7 = new Command("Back", Command . BACK, 1);
        }
        return backCommand7;
    }

    /**
     * Returns an initiliazed instance of parametersChoiceGroup component.
     * @return the initialized component instance
     */
    public ChoiceGroup get_parametersChoiceGroup() {
        if (parametersChoiceGroup == null) {
            parametersChoiceGroup = new ChoiceGroup("Interval to retrieve gold prices from internet", ChoiceGroup . EXCLUSIVE, new String [] {"5 second", "60 seconds", "5 minutes"}, new Image[] {null, null, null});
            // Preselecting the first entry matches the default runInterval of 5.
            parametersChoiceGroup.setSelectedFlags(new boolean[] {true, false, false});
        }
        return parametersChoiceGroup;
    }

    /**
     * Returns an initiliazed instance of backCommand8 component.
     * @return the initialized component instance
     */
    public Command get_backCommand8() {
        if (backCommand8 == null) {
            backCommand8 = new Command("Back", Command . BACK, 1);
        }
        return backCommand8;
    }

    /**
     * Returns an initiliazed instance of AboutForm component.
     * @return the initialized component instance
     */
    public Form get_AboutForm() {
        if (AboutForm == null) {
            AboutForm = new Form("About Box", new Item[] {get_textField1(), get_textField2()});
            AboutForm.addCommand(get_backCommand13());
            AboutForm.setCommandListener(this);
        }
        return AboutForm;
    }

    /**
     * Returns an initiliazed instance of textField1 component.
     * @return the initialized component instance
     */
    public TextField get_textField1() {
        if (textField1 == null) {
            textField1 = new TextField("About", "Developed by alex doe, contact email alex.doe@mail.example for support  Copyright @ 2007/2008. All rights reserved.", 120, TextField . ANY);
        }
        return textField1;
    }

    /**
     * Returns an initiliazed instance of textField2 component.
     * @return the initialized component instance
     */
    public TextField get_textField2() {
        if (textField2 == null) {
            textField2 = new TextField("Disclaimer", "Developer will not be liable for any financial loss incurred due to the use of this software.", 120, TextField . ANY);
        }
        return textField2;
    }

    /**
     * Returns an initiliazed instance of backCommand9 component.
     * @return the initialized component instance
     */
    public Command get_backCommand9() {
        if (backCommand9 == null) {
            backCommand9 = new Command("Back", Command . BACK, 1);
        }
        return backCommand9;
    }

    /**
     * Returns an initiliazed instance of backCommand10 component.
     * @return the initialized component instance
     */
    public Command get_backCommand10() {
        if (backCommand10 == null) {
            backCommand10 = new Command("Back", Command . BACK, 1);
        }
        return backCommand10;
    }

    /**
     * Returns an initiliazed instance of backCommand11 component.
     * @return the initialized component instance
     */
    public Command get_backCommand11() {
        if (backCommand11 == null) {
            backCommand11 = new Command("Back", Command . BACK, 1);
        }
        return backCommand11;
    }

    /**
     * Returns an initiliazed instance of backCommand12 component.
     * @return the initialized component instance
     */
    public Command get_backCommand12() {
        if (backCommand12 == null) {
            backCommand12 = new Command("Back", Command . BACK, 1);
        }
        return backCommand12;
    }

    /**
     * Returns an initiliazed instance of backCommand13 component.
     * @return the initialized component instance
     */
    public Command get_backCommand13() {
        if (backCommand13 == null) {
            backCommand13 = new Command("Back", Command . BACK, 1);
        }
        return backCommand13;
    }

    /**
     * Returns an initiliazed instance of image4 component.
     * @return the initialized component instance
     */
    public Image get_image4() {
        if (image4 == null) {
            try {
                image4 = Image.createImage((String)null);
            } catch (java.io.IOException e) {
                e.printStackTrace();
            }
        }
        return image4;
    }

    /**
     * Returns an initiliazed instance of UpperLimit component.
     * @return the initialized component instance
     */
    public TextField get_UpperLimit() {
        if (UpperLimit == null) {
            // DECIMAL limits user input to a decimal number. LowerLimit below uses ANY and relies
            // on the parse in commandAction.
            UpperLimit = new TextField("Set Upper Limit", "1000", 120, TextField . DECIMAL);
        }
        return UpperLimit;
    }

    /**
     * Returns an initiliazed instance of LowerLimit component.
     * @return the initialized component instance
     */
    public TextField get_LowerLimit() {
        if (LowerLimit == null) {
            LowerLimit = new TextField("Set Lower Limit", "600", 120, TextField . ANY);
        }
        return LowerLimit;
    }

    /**
     * Returns an initiliazed instance of aboutImage component.
     * @return the initialized component instance
     */
    public Image get_aboutImage() {
        if (aboutImage == null) {
            try {
                aboutImage = Image.createImage("/about.png");
            } catch (java.io.IOException e) {
                e.printStackTrace();
            }
        }
        return aboutImage;
    }

    /**
     * Returns an initiliazed instance of image3 component.
     * @return the initialized component instance
     */
    public Image get_image3() {
        if (image3 == null) {
            try {
                image3 = Image.createImage((String)null);
            } catch (java.io.IOException e) {
                e.printStackTrace();
            }
        }
        return image3;
    }

    /**
     * Returns an initiliazed instance of image5 component.
     * @return the initialized component instance
     */
    public Image get_image5() {
        if (image5 == null) {
            try {
                image5 = Image.createImage("/exit.png");
            } catch (java.io.IOException e) {
                e.printStackTrace();
            }
        }
        return image5;
    }

    /**
     * Returns an initiliazed instance of goldpriceImage component.
     * @return the initialized component instance
     */
    public Image get_goldpriceImage() {
        if (goldpriceImage == null) {
            try {
                goldpriceImage = Image.createImage("/goldprice.png");
            } catch (java.io.IOException e) {
                e.printStackTrace();
            }
        }
        return goldpriceImage;
    }
    
    /**
     * Called to signal the MIDlet to terminate.
     * @param unconditional if true, then the MIDlet has to be unconditionally terminated and all resources has to be released.
     */
    public void destroyApp(boolean unconditional) {
    }
    //</editor-fold>


public class downLoadFromInternetThread implements Runnable
{
public void run()
{

       // No exception is caught around this call or the setString calls. If a fetch throws, or
       // text breaks a field's limits, the thread ends here and the prices form is never shown.
       eTrackGetFinancialInformation();
       get_goldPriceTextField().setString(eTrack.askingGoldPriceContent);
       get_newsTextField().setString(eTrack.url1Content);
       get_newsURLStringItem().setString(eTrack.newsSource1);
       get_newsTextField2().setString(eTrack.url2Content);
       get_newsURL2StringItem().setString(eTrack.newsSource2);
       get_usdEuroTextField().setString(eTrack.usdToEuroContent);
       // The ticker scrolls the first news headline on the prices form.
       get_newsTicker().setString(eTrack.url1Content);

       // newsURL3StringItem and newsTextField3 hold at most 120 characters. Longer text makes
       // setString throw IllegalArgumentException.
       get_newsURL3StringItem().setString(eTrack.newsSource3);
       get_newsTextField3().setString(eTrack.url3Content);
       
       // The form is shown only after all its fields are filled, and the graph range is set
       // afterwards.
       getDisplay().setCurrent(get_goldTrackerPricesForm());

       //here is to change range, every 10.
                                                String goldPrice=eTrack.askingGoldPriceContent;
                                                float f;
                            
                                                try
                                                {                                   
                                                    
                                                    f=Float.valueOf(goldPrice.trim()).floatValue();
                                                    // The cast to long truncates, so this rounds the
                                                    // price down to a multiple of stepSize. For example,
                                                    // with price 873.5 and stepSize 10, j becomes 87 and
                                                    // then 870.
                                                    long j=(long)(f/stepSize);
                                                    j=j*stepSize;
                                                               
                                                                // The range runs from one step below the rounded
                                                                // price to one step above it. For 873.5 the bounds
                                                                // are 860 and 880, so the price always falls in the
                                                                // upper half of the span.
                                                                eTrack.upperBound=j+stepSize;
                                                                eTrack.lowerBound=j-stepSize;
                                                                get_goldBar1().setLowerBound(eTrack.lowerBound);
                                                                get_goldBar1().setUpperBound(eTrack.upperBound);
                                                                get_goldBar1().setUSD(eTrack.usdToEuroContent);
                                                               
                                                                // This runs last so that it sees both new bounds and
                                                                // the USD text.
                                                                get_goldBar1().recomputeGridLines();
                                                  }catch (NumberFormatException nfe)
                                                {
                                                     System.out.println("NumberFormatException: " + nfe.getMessage());
                                                }

}

       }

    }
