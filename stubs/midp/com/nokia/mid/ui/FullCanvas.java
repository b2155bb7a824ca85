// Stand-in for the Nokia UI API's com.nokia.mid.ui.FullCanvas (no registry serves it): a Canvas that
// takes the whole screen, with nothing more than JalbeTro.GoldBar needs.
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

public abstract class FullCanvas extends Canvas {

    protected FullCanvas() {
        setFullScreenMode(true);
    }
}
