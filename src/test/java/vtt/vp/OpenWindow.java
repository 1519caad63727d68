package vtt.vp;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import vtt.vp.gui.VantagePoint;
import vtt.vp.gui.VantagePointGUI;

/** Tests that share one window, started as main starts it and closed after them. */
public abstract class OpenWindow
{
	/**
	 * One window is shared by all tests of a class, so each test sees what earlier ones left.
	 */
	static VantagePointGUI gui;

	@BeforeClass
	public static void start() throws Exception
	{
		gui = Gui.start();
	}

	@AfterClass
	public static void exit() throws Exception
	{
		VantagePoint.exit();
		// Flushed so that the disposal has run before the next class starts its window.
		Gui.flush();
	}
}
