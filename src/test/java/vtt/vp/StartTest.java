/*
 * Launches the window as main does and checks its title, its three tabs, the Execute button and
 * the console. It then sends a window-closing event and expects VantagePoint to drop its window
 * and dispose of it. It manages its own window, so it does not extend OpenWindow.
 */
package vtt.vp;

import static org.junit.Assert.*;

import java.util.concurrent.Callable;

import javax.swing.JTabbedPane;

import org.junit.Test;

import vtt.vp.gui.VantagePoint;
import vtt.vp.gui.VantagePointGUI;

public class StartTest
{
	@Test
	public void launchOpensTheWindowAndClosingItExits() throws Exception
	{
		final VantagePointGUI gui = Gui.start();
		assertNotNull(gui);
		Gui.flush();
		assertTrue(gui.isVisible());
		assertEquals("VantagePoint 1.0", gui.getTitle());
		JTabbedPane tabs = Gui.find(gui, JTabbedPane.class, null);
		assertEquals("Context sources", tabs.getTitleAt(0));
		assertEquals("Services", tabs.getTitleAt(1));
		assertEquals("Items", tabs.getTitleAt(2));
		assertNotNull(Gui.find(gui, javax.swing.JButton.class, "Execute"));

		VantagePoint.printMessage("hello");
		assertTrue(Gui.console().contains("hello"));
		Gui.click(gui, "Clear Console");
		assertEquals("", Gui.console());

		// The closing event is dispatched on the event thread, and flush lets any events it posted
		// run before the checks.
		Gui.run(() -> gui.dispatchEvent(new java.awt.event.WindowEvent(gui, java.awt.event.WindowEvent.WINDOW_CLOSING)));
		Gui.flush();
		assertNull(VantagePoint.getGUI());
		// isDisplayable is read on the event thread; false means the frame has been disposed.
		assertFalse(Gui.onEdt(new Callable<Boolean>() { public Boolean call() { return gui.isDisplayable(); } }));
	}
}
