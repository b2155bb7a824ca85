/*
 * Draws a full-screen line chart of the most recent values, with a title, two text fields, three
 * rotating news items and labelled horizontal grid lines. Callers push each new value through
 * setBarValues, which stores it in a fixed array of maxColumn slots and requests a repaint. paint
 * then joins consecutive slots with paintBar and labels levels with drawGrids. The vertical scale
 * and grid levels are static fields, so every instance shares them, and setLowerBound or
 * setUpperBound should be followed by recomputeGridLines. A TimerTask recorded by
 * setUpdateTimerTask is scheduled by showNotify and cancelled when * or # switches to the screen
 * given to setDismissScreen.
 */
package JalbeTro;

import MediaSamplerPackage.viewer.AudioManager;

import com.nokia.mid.ui.FullCanvas;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.media.MediaException;

//*********************************************************************************
//							<GoldBar.java>
//---------------------------------------------------------------------------------
// Description:		This class is derived from class FullCanvas and is responsible
//                  for drawing the main elements of the gold bar screen.
//*********************************************************************************
public class GoldBar extends FullCanvas {

	/***************************** CONSTANTS ******************************************/

	private static final int BACKGROUND_COLOR	= 0x00000000;
	private static final int PEAK_COLOR			= 0x00FF0000;
	private static final int USED_COLOR			= 0x0000FF00;
	private static final int AVAILABLE_COLOR	= 0x00007500;
	private static final int FONT_COLOR			= 0x0000FF00;
	
	// the grid line values
	private static int GRID1 						= 700;
	private static int GRID2 						= 800;
	private static int GRID3 						= 900;
	private static int GRID4						= 1000;
	private static int GRID5						= 1100;
	
	private static final int GRID6					= 1200;
	
	/**
	 * Pixels per unit of value on the vertical axis: a rise of 1.0 moves a point 10 pixels up.
	 */
	private static final int multiplier = 10;
    /**
     * Value plotted exactly at the chart bottom; smaller values plot below that line.
     */
    private static  int lowerBound = 650;
    private static  int upperBound = 1000;
    
	private static final Font TITLE_FONT = Font.getFont(
											Font.FACE_PROPORTIONAL, 
											Font.STYLE_BOLD, 
											Font.SIZE_MEDIUM);
	
	private static final Font BODY_FONT = Font.getFont(
											Font.FACE_PROPORTIONAL, 
											Font.STYLE_PLAIN, 
											Font.SIZE_SMALL);
	
	private static int newsItemOffset = 20;
	/**
	 * Counter from 0 to 5 that picks the news item paint shows; being static, all instances
	 * advance the same counter.
	 */
	private static int newsSequence = 0;
	
	
	/***************************** DATA MEMBERS ***************************************/
	
	private Timer   updateTimer = new Timer();
	private long    timerDelay, timerPeriod;
	/**
	 * updateTimerTask is the task waiting to be scheduled; runningTask is non-null only while that
	 * task is scheduled on updateTimer.
	 */
	private TimerTask  updateTimerTask, runningTask;
	private float   usedValue 		= 0.0F;
	private String  usedValueString = "";
	private String  maxValueString  = "";
	private String  title 			= "";
	private boolean firstPainting = false;
	private int maxColumn = 20;
	private int WIDTH;
	private int HEIGHT;
	private final int marginWidth = 2;
	private int HORIZONTAL_CENTER;
	private int HORIZONTAL_RIGHT;
	private int VERTICAL_CENTER;
	private int STEPWIDTH;
	/**
	 * Index in values of the newest entry, -1 before the first setBarValues call; while negative,
	 * paint draws only the background and news.
	 */
	public int CURRENT_BAR_NUMBER = -1;
	private int LX;
	private int WX;
	/**
	 * Holds maxColumn values; slot 0 gets a value only once shifting starts.
	 */
	private float values[];
	private Display  display;
	private Displayable dismissScreen;
	private char charPressed;
	private String newsItem1= "                      ";
	private String newsItem2= "                      ";
	private String newsItem3= "                      ";
	private String usdStr;
	private String highGold;
	private String lowGold;
	private AudioManager audioManager;
	/***************************** PUBLIC AND PRIVATE METHODS *************************/

	public GoldBar(){
		
		// The size read here is used until the first paint recomputes it; HORIZONTAL_RIGHT is set
		// only in paint.
		WIDTH     		=	getWidth();
		HEIGHT    		=	getHeight();
		HORIZONTAL_CENTER =	WIDTH/2;
		VERTICAL_CENTER  = 	HEIGHT/2;
		LX = WIDTH/6;
		WX = WIDTH - 2*LX;
		// Integer division: a 176-pixel width gives 8-pixel columns, so the 20 columns span 160
		// pixels.
		STEPWIDTH = WIDTH / maxColumn;
		CURRENT_BAR_NUMBER = -1;
		charPressed = ' ';
		values = new float[maxColumn];
        newsItemOffset = WIDTH / 2;
        audioManager = new AudioManager(this, 0);
        
	}

	/***************************** PUBLIC METHODS *************************/

	public void setUpperBound( long upper ) {
		// Narrowed to int; the grid follows only after recomputeGridLines.
		upperBound  = (int) upper ;
	}

	public void setNewsItem1( String newsItemContent , String source) {
		// The source is appended in angle brackets after the content; paint cycles through the
		// three results.
		newsItem1 = newsItemContent + "<" + source + " >" ;
	}

	public void setNewsItem2( String newsItemContent , String source) {
		newsItem2 = newsItemContent + "<" + source + " >" ;
	}

	public void setNewsItem3( String newsItemContent , String source) {
		newsItem3 = newsItemContent + "<" + source + " >" ;
	}

	public void setUSD( String usdValue) {
		usdStr = usdValue ;
	}

	public void setLowGold( String lowGoldValue) {
		lowGold = lowGoldValue ;
	}

	public void setHighGold( String highGoldValue) {
		highGold = highGoldValue ;
	}
	
	public void setLowerBound( long lower ) {
		// Moves the plotted baseline at once for every instance; grid levels move only on
		// recomputeGridLines.
		lowerBound = (int) lower ;
	}
	
	/**
	 * Places the first three grid levels 5, 10 and 15 units above lowerBound and the fourth at
	 * upperBound. With lowerBound 650 that gives 655, 660 and 665, or 50, 100 and 150 pixels above
	 * the chart bottom. Until this runs, the defaults from 700 up apply, and with the default
	 * lowerBound the first of them sits 500 pixels up.
	 */
	public void recomputeGridLines(  ) {
		GRID1 = lowerBound + 5;
		GRID2 = lowerBound + 10;
		GRID3 = lowerBound + 15;
		GRID4 = upperBound ;
		GRID5 = lowerBound + 25;
		
	}
    public void setDismissScreen(Display display, Displayable dismissScreen) {
         this.display       = display;
         this.dismissScreen = dismissScreen;
    }

	/**
	 * Records the TimerTask that updates the values. The task is
	 * scheduled when the canvas is shown; a task already running
	 * is cancelled.
	 *
	 * @param timer  TimerTask containing logic which will run on update.
	 * @param delay  The delay before the first update.
	 * @param period The time interval between each update.
	 */
	public void setUpdateTimerTask(TimerTask timer, long delay, long period) {
		//Cancel the previous task
		if(runningTask != null) {
			runningTask.cancel();
			runningTask = null;
		}

		//Record the timer info
		timerDelay   = delay;
		timerPeriod  = period;
		updateTimerTask = timer;
	}

	/**
	 * Records the new value and texts, requests a repaint and appends
	 * the value to the chart, shifting older values left when full.
	 *
	 * @param used the new value
	 */
	public void setBarValues(float used, String usedValueString, String maxValueString, String title) {
		//Record the values
		this.usedValue      = used;
		this.usedValueString	= usedValueString;
		this.maxValueString		= maxValueString;
		this.title				= title;
		repaint();
		// The first call goes from -1 to 0 and then to 1, so the first value lands in slot 1, not
		// slot 0.
		if(CURRENT_BAR_NUMBER == -1) {
			CURRENT_BAR_NUMBER = 0;
		}
		CURRENT_BAR_NUMBER ++;
		// On the 20th call the index reaches maxColumn. The shift drops slot 0, moves slots 1 to
		// 19 down one and sets the index back to 19, so the new value overwrites the last slot and
		// the array index stays in range.
		if(CURRENT_BAR_NUMBER == maxColumn) {
			System.err.println("paint bar with value of " +Float.toString(used));
			shiftColumnsToLeft();
			
		}
		values[CURRENT_BAR_NUMBER] = used;
	}
	
	/**
	 * Called only when CURRENT_BAR_NUMBER equals maxColumn; the decrement makes the following
	 * store hit slot maxColumn-1.
	 */
	private void shiftColumnsToLeft() {
		System.err.println("shift columns to left" + Integer.toString(CURRENT_BAR_NUMBER));
		for(int i=0 ; i<maxColumn-1;i++) {
			values[i] = values[i+1];
		}
		CURRENT_BAR_NUMBER--;
	}

	

	/**
	 * Draws the segment from the previous point to this one, each centred in its column: with
	 * 8-pixel columns, barNumber 3 runs from x 20 to x 28. Nothing is drawn when previousValue is
	 * exactly 0, so the first segment is skipped until slot 0 receives a shifted value.
	 */
	protected void paintBar( Graphics g, int barNumber, float value, int previousBarNumber, float previousValue ) { 
		
		
		g.setFont(TITLE_FONT);
		g.setColor(USED_COLOR);
		
		int fontHeight = g.getFont().getHeight();
		int bar_bottom = HEIGHT - 2* fontHeight;
		int bar_top = 2*fontHeight+10;
		int bar_height = bar_bottom - bar_top;
		
		if((barNumber & 0x0001) == 0){
			g.setColor(USED_COLOR);
			g.setColor(0x0033,0x0099,0x00e1);
			g.setStrokeStyle( g.SOLID );
			if (previousValue != 0 ) { 
				 
				int	lowerBoundValue = lowerBound*multiplier;
				// Example: value 655.7 with lowerBound 650 gives 6557 - 6500 = 57, drawn 57
				// pixels above bar_bottom.
				int	previousValueInt = (int)(previousValue*multiplier) - lowerBoundValue;
				int valueInt = (int)(value*multiplier) - lowerBoundValue;
				g.drawLine( (barNumber-1)*STEPWIDTH + STEPWIDTH/2,
				 			 bar_bottom- previousValueInt, 
				 			 barNumber*STEPWIDTH+STEPWIDTH/2,
				 			 bar_bottom- valueInt );
			}
		} else {
			g.setColor(USED_COLOR);
			g.setColor(0x0033,0x0099,0x00e1);
			g.setStrokeStyle( g.SOLID );
			if (previousValue != 0 ) { 
				
				int	lowerBoundValue = lowerBound*multiplier;
				int	previousValueInt = (int)(previousValue*multiplier) - lowerBoundValue;
				int valueInt = (int)(value*multiplier) - lowerBoundValue;
				g.drawLine( (barNumber-1)*STEPWIDTH + STEPWIDTH/2,
				 		 bar_bottom- previousValueInt, 
				 		 barNumber*STEPWIDTH+STEPWIDTH/2,
				 		 bar_bottom- valueInt  );
			}
		}
	}
	
	/**
	 * Draws grid lines on the same scale as paintBar and labels each one, centred at
	 * HORIZONTAL_RIGHT; that field is set only in paint, so this method depends on being called
	 * from paint.
	 */
	protected void drawGrids( Graphics g ) {
		// The bottom comes from TITLE_FONT, as in paintBar; the labels keep the font g holds.
		int fontHeight = TITLE_FONT.getHeight();
		int bar_bottom = HEIGHT - 2*fontHeight;
		int bar_top = 2*fontHeight+10;
		int bar_height = bar_bottom - bar_top;
		g.setColor(AVAILABLE_COLOR);
		g.setStrokeStyle( g.SOLID );
		int	   lowerBoundValue    = lowerBound*multiplier;
		int	   GRID1Value           = GRID1*multiplier;
		int	   GRID2Value           = GRID2*multiplier;
		int	   GRID3Value           = GRID3*multiplier;
		int	   GRID4Value           = GRID4*multiplier;
		int	   GRID5Value           = GRID5*multiplier;
		g.drawLine( 1, bar_bottom - (GRID1Value - lowerBoundValue ), STEPWIDTH*maxColumn, bar_bottom - (GRID1Value - lowerBoundValue ) ); 
		g.drawString( Integer.toString(GRID1),HORIZONTAL_RIGHT ,bar_bottom - (GRID1Value - lowerBoundValue ) , Graphics.HCENTER|Graphics.BASELINE );
		g.fillRect( 1, bar_bottom - (GRID2Value - lowerBoundValue ), STEPWIDTH*maxColumn, 1 );
		g.drawString( Integer.toString(GRID2),HORIZONTAL_RIGHT ,bar_bottom - (GRID2Value - lowerBoundValue ) , Graphics.HCENTER|Graphics.BASELINE );
		g.fillRect( 1, bar_bottom - (GRID2Value - lowerBoundValue ), STEPWIDTH*maxColumn, 1 );
		g.drawString( Integer.toString(GRID3),HORIZONTAL_RIGHT ,bar_bottom - (GRID3Value - lowerBoundValue ) , Graphics.HCENTER|Graphics.BASELINE );
		g.fillRect( 1, bar_bottom - (GRID3Value - lowerBoundValue ), STEPWIDTH*maxColumn, 1 );
		g.drawString( Integer.toString(GRID4),HORIZONTAL_RIGHT ,bar_bottom - (GRID4Value - lowerBoundValue ) , Graphics.HCENTER|Graphics.BASELINE );
		g.fillRect( 1, bar_bottom - (GRID4Value - lowerBoundValue ), STEPWIDTH*maxColumn, 1 );
	}

	protected void paint(Graphics g) {
		// fontHeight comes from the font g holds on entry, before TITLE_FONT is set, and positions
		// the second title line and the news band.
		int fontHeight = g.getFont().getHeight();
		int bar_bottom = HEIGHT - 2*fontHeight;
		int bar_top = 2*fontHeight+10;
		int bar_height = bar_bottom - bar_top;
		
		// Geometry is recomputed on each paint from the current canvas size.
		WIDTH     		=	getWidth();
		HEIGHT    		=	getHeight();
		HORIZONTAL_CENTER =	WIDTH/2;
		VERTICAL_CENTER  = 	HEIGHT/2;
		HORIZONTAL_RIGHT = WIDTH - 20;
		LX = WIDTH/6;
		WX = WIDTH - 2*LX;
		STEPWIDTH = WIDTH / maxColumn;
		
		g.setFont(TITLE_FONT);

		g.setColor(BACKGROUND_COLOR);
		if(CURRENT_BAR_NUMBER >=0 ) {
			int presentBarNumber;
			// A zero index is treated as a full chart, drawing up to slot maxColumn-1.
			if(CURRENT_BAR_NUMBER ==0) {
				presentBarNumber = maxColumn - 1;
			}
			else {
				presentBarNumber = CURRENT_BAR_NUMBER;
			}
			g.fillRect(0, 0, WIDTH, HEIGHT);
			g.setColor( USED_COLOR );
			// Starts at 1 because each segment needs the slot before it; slots past the newest
			// index are skipped.
			for( int count = 1; count < maxColumn; count++) {
				if ( count <= presentBarNumber)
				{
				  if ( count ==0 )
				  {
					  paintBar( g , count, values[ count ],count , 0.0F ) ;
				  }
				  else
				  {
					  paintBar( g , count, values[ count ],count -1 , values [count - 1] );
				  }
				}
			}
			g.setColor(FONT_COLOR);
			g.setFont(TITLE_FONT);
			g.drawString(title, HORIZONTAL_CENTER, 3, Graphics.HCENTER|Graphics.TOP);
			g.drawString(maxValueString, HORIZONTAL_CENTER, fontHeight+5, Graphics.HCENTER|Graphics.TOP);		
			g.setFont(BODY_FONT);
			g.drawString("                    ", HORIZONTAL_CENTER, HEIGHT - 5, Graphics.HCENTER|Graphics.BASELINE);		
			g.drawString("Press * or # to exit", HORIZONTAL_CENTER, HEIGHT - 5, Graphics.HCENTER|Graphics.BASELINE);
			g.setColor(255,51,0 );
			// usdStr, highGold and lowGold stay null until their setters run, and string
			// concatenation then shows the word null.
			g.drawString("EURO-USD :" + usdStr, 10, HEIGHT - 20, Graphics.LEFT|Graphics.BASELINE);		
			g.drawString("Gold HI : " 	+ highGold 
							+ "LO : " + lowGold, 10, HEIGHT - 40, Graphics.LEFT|Graphics.BASELINE);	
			drawGrids(g);
		}
	
		
		else {
			g.fillRect(0, 0, WIDTH, HEIGHT);
		}
		g.setColor(0,0,0);
		// Clears a band two text lines tall under the title so earlier news text does not remain.
		g.fillRect(1 ,fontHeight*2 + 5, WIDTH, fontHeight*2 );
		g.setColor(AVAILABLE_COLOR);
		Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_UNDERLINED, Font.SIZE_SMALL);
		g.setFont(font);
		// Each news item stays on screen for two repaints
		if(newsSequence <2) { 
			writeNewsItem(g, 0 , fontHeight*2 + 5, newsItem1);	
		}
		else if(newsSequence <4) {
			writeNewsItem(g, 0, fontHeight*2 + 5, newsItem2);	
		}
		else {
			writeNewsItem(g, 0 , fontHeight*2 + 5, newsItem3);	
		}
		incNewsSequence();
		
	}

    /**
     * Draws text one character at a time, wrapping to a new line when the running width would
     * exceed the canvas width. Widths are measured with the font g held on entry, while characters
     * are drawn in BODY_FONT. Example: with 6-pixel characters on a 176-pixel canvas, 29
     * characters total 174 pixels and the 30th brings the sum to 180, so it starts the next line
     * at x 0.
     */
    public  void writeNewsItem(Graphics g, int x, int y, String text) {
    	Font font = g.getFont();
    	int fontHeight = font.getHeight();
    	g.setColor(  0x0000,0x003e, 0x00ff );
    	g.setFont(BODY_FONT);
        char[] data = new char[text.length()];
        text.getChars(0,text.length(),data,0);

        int width = getWidth();
        int lineWidth = 0;
        int charWidth = 0;

        for (int ccnt =0; ccnt < data.length  ; ccnt++) {
			char ch = data[ccnt] ;
			charWidth = font.charWidth(ch);
			lineWidth += charWidth;
			if (lineWidth > width) {
				y += fontHeight;
				// The new line's width starts with the character that overflowed, so the next
				// character is placed right after it.
				lineWidth = charWidth;
				x = 0;
			}
			g.drawChar(ch,x,y, Graphics.TOP|Graphics.LEFT);
			// x becomes the running width, which is the left edge of the next character on this
			// line.
			x = lineWidth ;
        }
    }

    public void resetNewsSequence() {
    	newsSequence = 0;
    }

    public void incNewsSequence() {
    	newsSequence++;
    	// Wraps after 5, giving the cycle 0 to 5 that paint splits into three pairs.
    	if ( newsSequence == 6 ) {
    		newsSequence = 0;
    	}
    }
	

	/**
	 * Key codes are compared with the character codes of *, # and 1. Either of the first two
	 * switches to the dismiss screen, and 1 plays a sound, with any MediaException from playback
	 * ignored. The code is also stored, cast to char, in charPressed.
	 */
	protected void keyPressed( int keyCode ) {
		char starKey = '*';
		char hashKey = '#';
		char oneKey  = '1';
		if (   keyCode == starKey ) {
			dismiss();
		}

		if (   keyCode == hashKey ) {
			dismiss();
		}

		if (   keyCode == oneKey ) {
			try {
				audioManager.playSound();
			} catch(MediaException e) {
			}
		}
		charPressed = (char) keyCode;
	}

	/**
	 * Does nothing until setDismissScreen has supplied both a Display and a screen.
	 */
	private void dismiss() {
        if (   (display != null) &&
               (dismissScreen != null) ) {
            display.setCurrent(dismissScreen);

            //Remove the current timerTask
            if (runningTask != null) {
                runningTask.cancel();
                // Clearing runningTask allows showNotify to schedule again. A cancelled task can't
                // be scheduled again, so it is dropped until setUpdateTimerTask records a new one.
                runningTask = null;
                updateTimerTask = null;
            }
        }
    }

	/**
	 * Schedules only when a task is recorded, the period is positive and nothing is running, so
	 * repeated show events do not schedule the same task twice; java.util.Timer rejects a task
	 * that is already scheduled or cancelled with IllegalStateException.
	 */
	protected void showNotify() {
		if(updateTimerTask != null && 
				timerPeriod > 0   && 
				runningTask == null) { 
			//Record which task is running
			//so it may be cancelled
			// The previous timer's task was cancelled, so its thread is ended too.
			updateTimer.cancel();
			// A cancelled Timer accepts no new tasks, so a fresh one is needed.
			updateTimer = new Timer();
			updateTimer.schedule(updateTimerTask, timerDelay, timerPeriod);
			runningTask = updateTimerTask;
		}
		
	}


}
