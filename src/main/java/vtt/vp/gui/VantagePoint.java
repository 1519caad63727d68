/*
 * Starts the Swing main window once and relays console text to it, always through the event
 * thread. launch builds the window inside EventQueue.invokeLater and then loads the service URI
 * mapping on the calling thread, so the window may not exist yet when that load runs. printMessage
 * and exit do nothing while no window is set. exit saves the mapping first, then disposes the
 * window and clears the shared reference on the event thread.
 */
package vtt.vp.gui;

import java.awt.Color;
import java.awt.EventQueue;
import java.io.File;

import vtt.vp.bundle.VantagePointActivator;
import vtt.vp.gui.service.ServiceRepositoryTableModel;

public class VantagePoint 
{
	
	public static VantagePointActivator vpActivator;
	/**
	 * Absolute base directory from the vp.path property, with a trailing separator so file names
	 * can be appended directly.
	 */
	public static final String vpPath = new File(System.getProperty("vp.path", "")).getAbsolutePath() + File.separator;
	private static VantagePointGUI vpGui;
	
	public static void main (String[] args)
	{
		launch();
	}
	
    private VantagePoint() {} 
	
	public static void launch()
	{	
		if(vpGui != null)
			return;
		
		EventQueue.invokeLater(new Runnable()
		{
            public void run()
            {
                vpGui = new VantagePointGUI();
            }
        });
		ServiceRepositoryTableModel.loadServiceURIMapping();
	}
	
	public static void printMessage( final String msg, final Color c )
	{
		if(vpGui == null)
			return;
		
		EventQueue.invokeLater(new Runnable()
		{
            public void run()
            {
            	// Checked again because exit may clear the reference between queuing this task and
            	// running it.
            	if(vpGui != null)
            		vpGui.printMessage(msg, c);
            }
        });
	}
	
	public static void printMessage( final String msg )
	{
		if(vpGui == null)
			return;
		
		EventQueue.invokeLater(new Runnable()
		{
            public void run()
            {
            	if(vpGui != null)
            		vpGui.printMessage(msg);
            }
        });	
	}
	
	public static void exit()
	{	
		if(vpGui == null)
			return;
		
		ServiceRepositoryTableModel.saveServiceURIMapping();
		
		EventQueue.invokeLater(new Runnable()
		{
            public void run()
            {
            	vpGui.dispose();
            	vpGui = null;
            }
        });
	}
	
	public static VantagePointGUI getGUI()
	{
		return vpGui;
	}
}
