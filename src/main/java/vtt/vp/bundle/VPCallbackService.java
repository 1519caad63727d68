/*
 * Declares callbacks for refreshing the service list, reporting context source registration
 * changes, and printing messages.
 */
package vtt.vp.bundle;

import java.awt.Color;

public interface VPCallbackService {

    public void refreshServiceList();

    public void contextSourceRegistered();
    public void contextSourceUnregistered();

    public void printMessage( String msg );
    public void printMessage( String msg, Color color );

}
