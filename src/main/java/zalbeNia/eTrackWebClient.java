/*
 * Fetches several web pages over HTTP through the mobile connection API and pulls gold quotes,
 * gold high and low values, three news items and a euro exchange rate out of the raw HTML by
 * finding fixed marker strings and cutting at fixed offsets from them. Each fetch method reads the
 * whole body only on a 200 or 201 response, adds its length to a running byte counter, and leaves
 * its results in public fields that callers read afterwards. The two gold-quote methods share the
 * asking-price baseline and the change flag, so each call compares against whatever the previous
 * call stored. Any exception is printed and swallowed, so fields keep values from earlier calls or
 * from a partly finished parse.
 */
package zalbeNia;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public class eTrackWebClient
{
	private String serverURL;
	private String sessionCookie;
	
	/**
	 * Baseline asking price for change detection; starts as "0.00" and is replaced after each
	 * successful gold parse.
	 */
	public String askingGoldPriceContent;
	public String biddingGoldPriceContent;
	public String newAskingGoldPriceContent;
	public String newBiddingGoldPriceContent;
	/**
	 * True when the latest gold parse produced an asking price that differs from the previous
	 * baseline; left untouched when a fetch fails.
	 */
	public boolean changedFlag;
	
	/**
	 * True at construction and after eTrackReset, cleared by eTrackPainted.
	 */
	public boolean firstPaint = true;
	
	public String newsSource1 = new String();
	public String url1Content = new String();
	public String newsSource2 = new String();
	public String url2Content = new String();
	public String newsSource3 = new String();
	public String url3Content = new String();
	public String usdToEuroContent = new String();
	public String lowGold = new String();
	public String highGold = new String();
	
	/**
	 * Sum of characters read across all fetches; eTrackReset does not clear it.
	 */
	public long totalBytesReceived = 0;
	public long upperBound;
	public long lowerBound;
	public float upperLimitTrigger;
	public float lowerLimitTrigger;

	public eTrackWebClient()
	{
		// Because every parsed asking price is exactly ten characters, it can never equal this
		// four-character "0.00", so the first successful gold fetch always sets changedFlag to
		// true.
		askingGoldPriceContent = "0.00";
		serverURL = "http://localhost:8084/MonitorWebApp/servlet/monitor.MobileClientServlet";
	}

	/**
	 * Restores the same baseline as the constructor, so the next gold fetch again reports a
	 * change.
	 */
	public void eTrackReset()
	{
		askingGoldPriceContent = "0.00";
		firstPaint = true;
	}
	
	public void eTrackPainted()
	{
		firstPaint = false;
	}
	
	/**
	 * Each body character came from one read byte, so adding the buffer length counts bytes.
	 */
	private void eTrackUpdateBytes(long newBytes)
	{
	       totalBytesReceived = newBytes + totalBytesReceived;
	}
	
	public String eTrackGetBytesTransmitted()
	{
	 	return Long.toString(totalBytesReceived);
	}
	
	/**
	 * Reads a gold spot quote from a markets page; besides the fields it sets, it prints the old
	 * and new asking price and whether they differ.
	 */
	public void eTrackGetCrudeOilPrices()
	{
		HttpConnection hcon = null;
		DataInputStream dis = null;
		StringBuffer sb = new StringBuffer();
		String webContent = new String();
		try
		{
			hcon = (HttpConnection)Connector.open("http://markets.ft.com/markets/overview.asp");
			// The pages are read with GET and no body, since a page server may refuse a POST.
			hcon.setRequestMethod(HttpConnection.GET);
			dis = new DataInputStream(hcon.openInputStream());
			
			// Any other status skips parsing, so no field or counter changes for that call.
			switch (hcon.getResponseCode())
			{
	            case HttpConnection.HTTP_OK:
	            case HttpConnection.HTTP_CREATED:
	            {	
	                int ch;
	                // read returns one byte as 0 to 255, or -1 at the end, so each byte becomes
	                // one char with no charset decoding.
	                while ((ch = dis.read()) != -1)
	                {
	                    sb.append((char) ch);
	                }
	                // Offsets below index into this prefixed string, so they stay consistent with
	                // each other; the four-character prefix only shifts absolute positions.
	                webContent = "test"+sb.toString();
	                int whereFound = webContent.indexOf(" Asia / Europe Spot Price",0);
	                // If the first marker is missing, indexOf gives -1, which String.indexOf
	                // treats as a start of 0, so the search for "Gold" then begins at the top of
	                // the page.
	                whereFound = webContent.indexOf("Gold",whereFound);
	                // With "Gold" at index 100 the asking price is characters 124 to 133 (ten
	                // characters) and the bid is 138 to 143 (six characters); a match too near the
	                // end throws and is caught below.
	                newAskingGoldPriceContent = webContent.substring(whereFound+24,whereFound+24+10);
	                biddingGoldPriceContent = webContent.substring(whereFound+24+14,whereFound+24+10+10);
	                // The comparison runs before the baseline is overwritten, so the flag reflects
	                // this call against the previous one.
	                if(askingGoldPriceContent.equals(newAskingGoldPriceContent))
	                {
	                	System.err.println(askingGoldPriceContent);
	                	System.err.println(newAskingGoldPriceContent);
	                	System.err.println("1. values not changed");
	                	changedFlag = false;
	                }
	                else
	                {
	                	System.err.println(askingGoldPriceContent);
	                	System.err.println(newAskingGoldPriceContent);
	                	System.err.println("2. values changed");
	                	changedFlag = true;
	                }
	                askingGoldPriceContent = newAskingGoldPriceContent;
	                // Counted only after both substrings succeed, so a page that fails to parse
	                // adds nothing to the byte total.
	                eTrackUpdateBytes(sb.length());
	            break;
	            }
	            default:
	                // Do nothing
	            break;
			}
		}
		catch (Exception e)
		{
			  // A parse failure after newAskingGoldPriceContent was set leaves that field updated
			  // while the baseline and flag keep their old values.
			  e.printStackTrace();
		}	
		finally
		{
	        try 
	        {
                // The connection is closed before its stream; both are null-checked because either
                // open can fail first.
                if(hcon!=null)
                	{ hcon.close(); }
                if(dis!=null) 
                	{ dis.close(); }
	        } 
	        catch(IOException ioe)
	        {
	        	ioe.printStackTrace();
	        }
		}
	}

	/**
	 * Same marker search, offsets and change detection as the crude-oil method, run against a
	 * different page and without the console output.
	 */
	public void eTrackGetFinancialInformation()
	{
		HttpConnection hcon = null;
		DataInputStream dis = null;
		StringBuffer sb = new StringBuffer();
		String webContent = new String();
		try
		{
			hcon = (HttpConnection)Connector.open("https://online.kitco.com/scripts/cgi-bin/texten.pl");
			hcon.setRequestMethod(HttpConnection.GET);
			dis = new DataInputStream(hcon.openInputStream());
			
			switch (hcon.getResponseCode())
			{
	            case HttpConnection.HTTP_OK:
	            case HttpConnection.HTTP_CREATED:
	            {	
	                int ch;
	                while ((ch = dis.read()) != -1)
	                {
	                    sb.append((char) ch);
	                }
	                webContent = "test"+sb.toString();
	                int whereFound = webContent.indexOf(" Asia / Europe Spot Price",0);
	                whereFound = webContent.indexOf("Gold",whereFound);
	                newAskingGoldPriceContent = webContent.substring(whereFound+24,whereFound+24+10);
	                biddingGoldPriceContent = webContent.substring(whereFound+24+14,whereFound+24+10+10);
	                if(askingGoldPriceContent.equals(newAskingGoldPriceContent))
	                {
	                	changedFlag = false;
	                }
	                else
	                {
	                	changedFlag = true;
	                }
	                askingGoldPriceContent = newAskingGoldPriceContent;
	                eTrackUpdateBytes(sb.length());
	            break;
	            }
	            default:
	                // Do nothing
	            break;
			}
		}
		catch (Exception e)
		{
			  e.printStackTrace();
		}	
		finally
		{
	        try 
	        {
                if(hcon!=null)
                	{ hcon.close(); }
                if(dis!=null) 
                	{ dis.close(); }
	        } 
	        catch(IOException ioe)
	        {
	        	ioe.printStackTrace();
	        }
		}
	}

	/**
	 * Extracts three headlines and their sources from a news page, each item located by searching
	 * forward from the end of the previous one.
	 */
	public void eTrackGetTodayNews()
	{
		HttpConnection hcon = null;
		DataInputStream dis = null;
		StringBuffer sb = new StringBuffer();
		String webContent = new String();
		try
		{
			hcon = (HttpConnection)Connector.open("http://www.kitco.com/market/marketnews.html");
			hcon.setRequestMethod(HttpConnection.GET);
			dis = new DataInputStream(hcon.openInputStream());
			
			switch (hcon.getResponseCode())
			{
	            case HttpConnection.HTTP_OK:
	            case HttpConnection.HTTP_CREATED:
	            {	
	                int ch;
	                while ((ch = dis.read()) != -1)
	                {
	                    sb.append((char) ch);
	                }
	                // Counted before parsing, so bytes are recorded even when the marker search
	                // later throws.
	                eTrackUpdateBytes(sb.length());
	                webContent = "test"+sb.toString();
	                int whereFound = webContent.indexOf("Today's News",0);
	                whereFound=webContent.indexOf("http://",whereFound);
	                // The headline text starts just after this 14-character marker and runs up to
	                // the next closing anchor tag.
	                int whereFound2 = webContent.indexOf("target=_blank>",whereFound);
	                int whereFound3 = webContent.indexOf("</a>",whereFound2);
	                url1Content = webContent.substring(whereFound2+14,whereFound3);
	                System.err.println(url1Content);
	                // The source text starts eight characters after the start of "TextCo" and ends
	                // at the next closing paragraph tag.
	                whereFound=webContent.indexOf("TextCo",whereFound3);
	                whereFound2=webContent.indexOf("</p>",whereFound);
	                newsSource1 = webContent.substring(whereFound+8,whereFound2);
	                
	                // Resuming from the end of the first headline keeps the second item from
	                // matching the first link again.
	                whereFound=webContent.indexOf("http://",whereFound3);
	                whereFound2 = webContent.indexOf("target=_blank>",whereFound);
	                newsSource2 = webContent.substring(whereFound,whereFound2-2);
	                whereFound3 = webContent.indexOf("</a>",whereFound2);
	                url2Content = webContent.substring(whereFound2+14,whereFound3);
	                whereFound=webContent.indexOf("TextCo",whereFound3);
	                whereFound2=webContent.indexOf("</p>",whereFound);
	                newsSource2 = webContent.substring(whereFound+8,whereFound2);
	                
	                // The third item repeats the second item's steps, starting after the second
	                // headline.
	                whereFound=webContent.indexOf("http://",whereFound3);
	                whereFound2 = webContent.indexOf("target=_blank>",whereFound);
	                newsSource3 = webContent.substring(whereFound,whereFound2-2);
	                whereFound3 = webContent.indexOf("</a>",whereFound2);
	                url3Content = webContent.substring(whereFound2+14,whereFound3);
	                whereFound=webContent.indexOf("TextCo",whereFound3);
	                whereFound2=webContent.indexOf("</p>",whereFound);
	                newsSource3 = webContent.substring(whereFound+8,whereFound2);
	            break;
	            }
	            default:
	                // Do nothing
	            break;
			}
		}
		catch (Exception e)
		{
			  e.printStackTrace();
		}
		finally
		{
	        try 
	        {
                if(hcon!=null)
                	{ hcon.close(); }
                if(dis!=null) 
                	{ dis.close(); }
	        } 
	        catch(IOException ioe)
	        {
	        	ioe.printStackTrace();
	        }
		}
	}
	
	/**
	 * Pulls two values from the first two data cells after the first "Gold" on a commodities page:
	 * the first into highGold, the second into lowGold.
	 */
	public void eTrackGetInitialGoldPrice()
	{
		HttpConnection hcon = null;
		DataInputStream dis = null;
		StringBuffer sb = new StringBuffer();
		String webContent = new String();
		try
		{
			hcon = (HttpConnection)Connector.open("http://money.cnn.com/data/commodities/");
			hcon.setRequestMethod(HttpConnection.GET);
			dis = new DataInputStream(hcon.openInputStream());
			
			switch (hcon.getResponseCode())
			{
	            case HttpConnection.HTTP_OK:
	            case HttpConnection.HTTP_CREATED:
	            {	
	                int ch;
	                while ((ch = dis.read()) != -1)
	                {
	                    sb.append((char) ch);
	                }
	                eTrackUpdateBytes(sb.length());
	                webContent = "test"+sb.toString();
	                int whereFound = webContent.indexOf("Gold",0);
	                whereFound = webContent.indexOf("datacell\">",whereFound);
	                int whereFound2 = webContent.indexOf("</td>",whereFound);
	                // Adding 10 skips the ten-character datacell marker, and the end index drops
	                // the one character just before the closing cell tag.
	                highGold = webContent.substring(whereFound+10,whereFound2-1);
	                // The second cell is searched from the end of the first, so the two values
	                // come from consecutive cells.
	                whereFound = webContent.indexOf("datacell\">",whereFound2);
	                whereFound2 = webContent.indexOf("</td>",whereFound);
	                lowGold =  webContent.substring(whereFound+10,whereFound2-1);
	            break;
	            }
	            default:
	                // Do nothing
	            break;
			}
		}
		catch (Exception e)
		{
			  e.printStackTrace();
		}	
		finally
		{
	        try 
	        {
                if(hcon!=null)
                	{ hcon.close(); }
                if(dis!=null) 
                	{ dis.close(); }
	        } 
	        catch(IOException ioe)
	        {
	        	ioe.printStackTrace();
	        }
		}
	}

	/**
	 * Takes the value from the first "col3" cell after "Euro" on a currencies page and stores it
	 * as text in usdToEuroContent.
	 */
	public void eTrackGetUSDExchangeRate()
	{
		HttpConnection hcon = null;
		DataInputStream dis = null;
		StringBuffer sb = new StringBuffer();
		try
		{
			hcon = (HttpConnection)Connector.open("http://money.cnn.com/data/currencies/index.html");
			hcon.setRequestMethod(HttpConnection.GET);
			dis = new DataInputStream(hcon.openInputStream());
			
			switch (hcon.getResponseCode())
			{
	            case HttpConnection.HTTP_OK:
	            case HttpConnection.HTTP_CREATED:
	            {	
	                int ch;
	                while ((ch = dis.read()) != -1)
	                {
	                    sb.append((char) ch);
	                }
	                eTrackUpdateBytes(sb.length());
	                // Only the extracted rate is stored, so a page without the markers keeps the
	                // previous rate.
	                String webContent = "test"+sb.toString();
	                int whereFound = webContent.indexOf("Euro",0);
	                whereFound = webContent.indexOf("col3",whereFound);
	                int whereFound2 = webContent.indexOf("</td",whereFound);
	                // Adding 6 skips the four-character marker and the next two characters; the
	                // end index drops the character before the closing cell tag.
	                usdToEuroContent = webContent.substring(whereFound+6,whereFound2-1);
	            break;
	            }
	            default:
	                // Do nothing
	            break;
			}
		}
		catch (Exception e)
		{
			  e.printStackTrace();
		}	
		finally
		{
	        try 
	        {
                if(hcon!=null)
                	{ hcon.close(); }
                if(dis!=null) 
                	{ dis.close(); }
	        } 
	        catch(IOException ioe)
	        {
	        	ioe.printStackTrace();
	        }
		}
	}
	
}
