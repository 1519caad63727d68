/*
 * Implements the callbacks by passing messages and service-list refreshes to VantagePoint through
 * static calls.
 */
package vtt.vp.bundle.impl;

import java.awt.Color;

import vtt.vp.bundle.VPCallbackService;
import vtt.vp.gui.VantagePoint;

/**
 * Callback service that forwards calls to VantagePoint.
 */
public class VPCallbackServiceImpl implements VPCallbackService {

 
    public void contextSourceRegistered() {
    }

    public void contextSourceUnregistered() {
    }

    public void printMessage( String msg ) {
		VantagePoint.printMessage( msg );
    }

    public void printMessage( String msg, Color color ) {
		VantagePoint.printMessage( msg, color );
    }

    public void refreshServiceList() {
        // Goes through the GUI object from VantagePoint.getGUI() rather than a static call, so a
        // GUI must exist by the time this runs.
        VantagePoint.getGUI().refreshServiceList();
    }

}
