/*
 * Keeps a trial-use state in a MIDP record store named goldTrackPrivate_db, where record 1 holds a
 * count as decimal text and record 2 a user name. updateLogonID runs the whole sequence: open,
 * seed, print, delete record 2, list what remains, close. Every method shares the recStore handle,
 * so openRecStore must run first and closeRecStore last. readUserTrials and readRecords load
 * numberOfTrials and trialUser, which trialUseExpired then reads. checkedUserExists posts to an
 * HTTP server and searches the reply for a name. Errors are printed and swallowed, so fields keep
 * their earlier values.
 */
package zalbeNia;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.Connection;
import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.io.InputConnection;
import javax.microedition.io.OutputConnection;
import javax.microedition.lcdui.StringItem;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public class eTrackUpdateLogonID {

    /**
     * Null until openRecStore succeeds; any other method called before that fails inside its own
     * catch block.
     */
    private RecordStore recStore = null;
    static final String REC_STORE = "goldTrackPrivate_db";
    private long numberOfTrials = 0;
    /**
     * Stays null until readUserTrials reads record 2, and trialUseExpired calls endsWith on it.
     */
    private String trialUser = null;

    public eTrackUpdateLogonID() {
        
    }

    public void updateLogonID()
    {
        openRecStore();

        // initialSetup returns true only when records already exist; addRecord appends, so this
        // adds new record IDs rather than rewriting records 1 and 2.
        if(initialSetup())
        {
            writeRecord("1");
            writeRecord("TrialUser");
        }
        System.out.println("------------------------------");
        readRecords();
        System.out.println("------------------------------");
        deleteRecord(2);
        readRecordsUpdate();
        closeRecStore();
    }

    public void openRecStore() {
		try {
			// The true flag creates the store when it is missing; on failure recStore stays null.
			recStore = RecordStore.openRecordStore(REC_STORE, true);
		} catch (Exception e) {
			System.err.println(e.toString());
		}
	}

	public void closeRecStore() {

		try {
			recStore.closeRecordStore();
		}

		catch (Exception e) {
			System.err.println(e.toString());
		}

	}

    public void writeRecord(String text) {

		// Uses the platform default encoding, matching the new String calls that read records
		// back.
		byte[] rec = text.getBytes();

		try {
			recStore.addRecord(rec, 0, rec.length);
			System.out.println("Writing record: " + text);
		} catch (Exception e) {
			System.err.println(e.toString());
		}
	}

    public boolean initialSetup()
    {
        int numOfRecords = 0;
        try
        {
            // If this throws, the count stays 0 and the method returns false.
            numOfRecords = recStore.getNumRecords();
        }
        catch(Exception e)
        {
            System.err.println(e.toString());
        }
        if(numOfRecords > 0)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    public void readUserTrials()
    {
        try
        {
            byte[] recData = new byte[5];
            // The 5-byte buffer means the count text must fit in five bytes; for example "1"
            // parses to 1.
            int len = recStore.getRecord(1, recData, 0);
            String tempStr = new String(recData, 0, len);
            numberOfTrials = Long.parseLong(tempStr);
            // "TrialUser" is 9 bytes, so the buffer is regrown to 9 before record 2 is read.
            if (recStore.getRecordSize(2) > recData.length)
                recData = new byte[recStore.getRecordSize(2)];
            len = recStore.getRecord(2, recData, 0);
            trialUser = new String(recData, 0, len);
        }
        catch(Exception e)
        {
            System.err.println(e.toString());
        }
    }

    public boolean trialUseExpired()
    {
        // A trial user expires at 10 or more; for example 10 gives true and 9 gives false.
        if(trialUser.endsWith("TrialUser") && numberOfTrials >= 10)
        {
            return true;
        }
        else if(trialUser.endsWith("TrialUser"))
        {
            return false;
        }
        else
        {
            if(checkedUserExists(trialUser))
            {
                return false;
            }
            else
            {
                return false;
            }
        }
    }

    public void readRecords() {
		try {
			byte[] recData = new byte[5];
			int len;

			// Walks IDs 1 up to the current count, growing the shared buffer whenever a record is
			// larger.
			for (int i = 1; i <= recStore.getNumRecords(); i++) {
				if (recStore.getRecordSize(i) > recData.length)
					recData = new byte[recStore.getRecordSize(i)];

				len = recStore.getRecord(i, recData, 0);
				System.out.println("Record ID#" + i + ": "
						+ new String(recData, 0, len));
			}


        // Record 1 is re-read as the count only when at least two records exist; an exception
        // earlier skips this step.
        if(recStore.getNumRecords() >= 2)
        {
            len = recStore.getRecord(1, recData, 0);
            String tempStr = new String(recData, 0, len);
            numberOfTrials = Long.parseLong(tempStr);
        }


		} catch (Exception e) {
			System.err.println(e.toString());
		}
}

     public void readRecordsUpdate()
    {
        try
        {
            System.out.println("Number of records: " + recStore.getNumRecords());
           
            if (recStore.getNumRecords() > 0)
            {
                // A null filter and comparator enumerate every record in no set order; nextRecord
                // returns its own array, so no buffer sizing is needed.
                RecordEnumeration re = recStore.enumerateRecords(null,
                null, false);

                while (re.hasNextElement()) {
                    String record = new String(re.nextRecord());
                    System.out.println("Record: " + record);
                }

            }


           
        }
        catch(Exception e)
        {
            System.err.println(e.toString());
        }
    }

    public void deleteRecord(int id) {

            try {
                recStore.deleteRecord(id);
            } catch (Exception e) {
                System.err.println(e.toString());
            }

    }

    public boolean checkedUserExists(String userName)
    {
        HttpConnection hcon = null;
        DataOutputStream dos = null;
        DataInputStream dis = null;
        StringBuffer sb = new StringBuffer();
        StringItem responseMessage = new StringItem("Response:", " ");
        String webContent = new String();
        // Only a 200 or 201 reply changes this, so any other outcome leaves 0 and the method
        // returns false.
        long whereFound = 0;

        try
        {
            hcon = (HttpConnection) Connector.open("http://www.userlist-host.example/validusers.xml");
            hcon.setRequestMethod(HttpConnection.POST);
            dos  = ((OutputConnection) hcon).openDataOutputStream();
            String data = "Data you wish to send";
            dos.write(data.getBytes());
            dos.flush();

            // Read from the HttpConnection
            dis = new DataInputStream(((InputConnection) hcon).openInputStream());

            switch(hcon.getResponseCode())
            {
                case HttpConnection.HTTP_OK:
                case HttpConnection.HTTP_CREATED:

                        int ch;
                        // Reads one byte at a time and casts each to char, so multi-byte
                        // characters are not decoded.
                        while ((ch = dis.read()) != -1) {
                            sb.append((char) ch);
                        }

                        // The "test" prefix shifts any match by four, but only the sign of the
                        // index is used.
                        responseMessage.setText("test" + sb.toString());
                        webContent = responseMessage.getText();

                        whereFound = webContent.indexOf(userName, 0);
                    break;
                default:
                    break;
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            try
            {
                if(hcon != null)
                {
                    ((Connection) hcon).close();
                }
                if(dis != null)
                {
                    dis.close();
                }
                if(dos != null)
                {
                    dos.close();
                }
            }
            catch(IOException ioe)
            {
                ioe.printStackTrace();
            }
        }


        System.err.println(responseMessage);

        // Returns true only when a 200 or 201 body lacks the name (indexOf gives -1); a match at,
        // say, index 10 returns false.
        if(whereFound < 0)
        {
            return true;
        }
        else
        {
            return false;
        }
        
    }

}
