package MediaSamplerPackage.viewer;

import javax.microedition.lcdui.Displayable;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.control.ToneControl;

//*********************************************************************************
//							<AudioManager.java>
//---------------------------------------------------------------------------------
// Description:		Plays a short tone through MMAPI for the screen that owns it.
//                  The sound number picks the note, counted in semitones from middle C.
//*********************************************************************************
public class AudioManager {

	private static final int DURATION = 200;
	private static final int VOLUME = 80;

	private final int note;

	public AudioManager(Displayable owner, int soundNumber) {
		note = ToneControl.C4 + soundNumber;
	}

	public void playSound() throws MediaException {
		Manager.playTone(note, DURATION, VOLUME);
	}
}
