/*
 * Tests dropping library items from the Items tab onto an edit view. Each test starts its own
 * window and closes it afterwards through ServicesTest.exit. drop selects a library and an item in
 * the named lists, fakes a press, drag and release on the item icon at a grid cell, and then types
 * the URI into the Input dialog. The tests check the triples written, the Swing parent of the new
 * component, console messages for refused drops, service registration through a test adapter, and
 * items read from a temporary library file.
 */
package vtt.vp;

import static org.junit.Assert.*;

import java.awt.EventQueue;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JList;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import vtt.vp.context.source.StaticContextSource;
import vtt.vp.gui.VantagePoint;
import vtt.vp.gui.item.ItemPanel;
import vtt.vp.view.EditViewArea;
import vtt.vp.view.EditViewItem;
import vtt.vp.view.VPView;

public class ItemTest
{
	@After
	public void exit() throws Exception
	{
		// Reusing the services cleanup also clears VantagePoint.vpActivator and the service URI
		// mappings, so a test started through the activator leaves no state for the next one.
		new ServicesTest().exit();
	}

	/** Picks the item in the Items tab, drags its icon onto the grid cell of the edit view and names it. */
	static void drop(VPView view, String library, String item, int x, int y, String uri) throws Exception
	{
		// Index 2 is the Items tab, as StartTest checks by title.
		Gui.run(() -> Gui.find(VantagePoint.getGUI(), JTabbedPane.class, null).setSelectedIndex(2));
		final ItemPanel panel = Gui.find(VantagePoint.getGUI(), ItemPanel.class, null);
		Gui.run(() -> Gui.all(panel, JList.class).stream().filter(l -> "ITEM_LIBRARY_LIST".equals(l.getName())).findFirst().get().setSelectedValue(library, false));
		Gui.run(() -> Gui.all(panel, JList.class).stream().filter(l -> "ITEMS_LIST".equals(l.getName())).findFirst().get().setSelectedValue(item, false));
		// The draggable icon is taken as the first label in the panel that has mouse listeners.
		final JLabel icon = Gui.all(panel, JLabel.class).stream().filter(l -> l.getMouseListeners().length > 0).findFirst().get();
		// The grid point of the layered pane, cell × 20 + 5, is converted into the icon's
		// coordinates because the event is built with the icon as its source.
		final Point p = SwingUtilities.convertPoint(Gui.find(view, JLayeredPane.class, null), x * 20 + 5, y * 20 + 5, icon);
		// This one event object is passed to the press, drag and release handlers alike.
		final MouseEvent me = new MouseEvent(icon, MouseEvent.MOUSE_DRAGGED, 0, 0, p.x, p.y, 1, false, MouseEvent.BUTTON1);
		Gui.run(() -> ((MouseListener) panel).mousePressed(me));
		Gui.run(() -> ((MouseMotionListener) panel).mouseDragged(me));
		// The release opens the modal Input dialog, so it is posted rather than waited for.
		EventQueue.invokeLater(() -> ((MouseListener) panel).mouseReleased(me));
		final JDialog input = Gui.dialog("Input");
		Gui.run(() -> Gui.find(input, JTextField.class, null).setText(uri));
		Gui.click(input, "OK");
	}

	@Test
	public void droppedItemIsAddedToTheArea() throws Exception
	{
		Gui.start();
		StaticContextSource cs = new StaticContextSource(Gui.HOME);
		VPView view = Gui.open(cs, "edit view");

		// Cell 6,4 lies in livingRoom, so the stored grid position is 3,1 and livingRoom becomes
		// the Swing parent of the item.
		drop(view, "Furniture.owl", "Television", 6, 4, Gui.NS + "tv1");
		assertTrue(Gui.has(cs, ":tv1 a vp:Item ; vp:gridX 3 ; vp:gridY 1 ; vp:isLocatedIn :livingRoom . :livingRoom vp:contains :tv1"));
		assertSame(Gui.find(view, EditViewArea.class, Gui.NS + "livingRoom"), Gui.find(view, EditViewItem.class, Gui.NS + "tv1").getParent());
		// Gui.start launches without the activator, so registering the item's services only prints
		// this message.
		assertTrue(Gui.console().endsWith("Unable to register services, VantagePoint activator not found"));

		// Cell 9,8 lies outside the living room, so chair1 is placed directly in house.
		drop(view, "IconLibrary.owl", "chair", 9, 8, Gui.NS + "chair1");
		assertTrue(Gui.has(cs, ":chair1 vp:iconSet <http://vantagepoint.fi/owl/IconLibrary.owl#chair> ; vp:isLocatedIn :house"));
		assertNotNull(Gui.find(view, EditViewItem.class, Gui.NS + "chair1"));
	}

	@Test
	public void droppedItemRegistersItsServiceAsOwned() throws Exception
	{
		// This window is started through the activator with a test adapter, so the drop hands the
		// TV service description path to the adapter.
		ServicesTest.Adapter adapter = new ServicesTest.Adapter();
		ServicesTest.start(adapter);
		VPView view = Gui.open(new StaticContextSource(Gui.HOME), "edit view");

		drop(view, "Furniture.owl", "Television", 6, 4, Gui.NS + "tv1");
		assertEquals(VantagePoint.vpPath + "services" + File.separator + "TVService.owl", adapter.registered.get(0));
		ServicesTest.showServicesTab();
		assertEquals(ServicesTest.TV, ServicesTest.table().getValueAt(0, 2));
		// Column 1 holds TRUE for a service that this window registered itself.
		assertEquals(Boolean.TRUE, ServicesTest.table().getValueAt(0, 1));
	}

	@Test
	public void refusesBareGridExistingURIsAndOccupiedPlaces() throws Exception
	{
		Gui.start();
		StaticContextSource cs = new StaticContextSource(Gui.HOME);
		VPView view = Gui.open(cs, "edit view");

		// Cell 20,20 lies outside house, so the item would have no parent.
		drop(view, "Furniture.owl", "Chair", 20, 20, Gui.NS + "chair1");
		assertTrue(Gui.console().endsWith("Parent URI not defined"));
		// lamp already exists in home.n3.
		drop(view, "Furniture.owl", "Chair", 9, 8, Gui.NS + "lamp");
		assertTrue(Gui.console().endsWith("Item already in the model"));
		// the sofa reaches into the living room
		drop(view, "Furniture.owl", "Sofa", 2, 4, Gui.NS + "sofa2");
		assertTrue(Gui.console().endsWith("Illegal item placement"));
		// Neither the refused chair nor the refused sofa leaves an iconSet triple.
		assertFalse(Gui.has(cs, "?item vp:iconSet ?set FILTER (?item IN (:chair1, :sofa2))"));
	}

	@Test
	public void libraryItemsWithUnderscoredOrNoIconSetsOrBlankNodes() throws Exception
	{
		// The temporary library covers an icon set whose local name starts with an underscore, an
		// item with no icon set, and a property with a blank node value.
		File library = new File(VantagePoint.vpPath + "items", "TestItems.owl");
		Files.write(library.toPath(), ("<rdf:RDF xmlns='http://example.org/TestItems.owl#' xmlns:rdf='http://www.w3.org/1999/02/22-rdf-syntax-ns#'"
				+ " xmlns:vp='http://vantagepoint.fi/owl/VantagePoint.owl#' xml:base='http://example.org/TestItems.owl'>"
				+ "<vp:Item rdf:ID='WideSofa'><vp:iconSet rdf:resource='http://vantagepoint.fi/owl/IconLibrary.owl#_sofa'/></vp:Item>"
				+ "<vp:Item rdf:ID='Lamp'/>"
				+ "<vp:Item rdf:ID='Rug'><vp:iconSet rdf:resource='http://vantagepoint.fi/owl/IconLibrary.owl#chair'/>"
				+ "<vp:colour rdf:parseType='Resource'><vp:name>red</vp:name></vp:colour></vp:Item></rdf:RDF>").getBytes());
		try
		{
			Gui.start();
			StaticContextSource cs = new StaticContextSource(Gui.HOME);
			VPView view = Gui.open(cs, "edit view");

			// _sofa names the sofa icon set, which reaches into the living room
			drop(view, "TestItems.owl", "WideSofa", 2, 4, Gui.NS + "sofa2");
			assertTrue(Gui.console().endsWith("Illegal item placement"));
			// an item without an icon set can be dragged, but not placed
			drop(view, "TestItems.owl", "Lamp", 9, 8, Gui.NS + "lamp2");
			// The Lamp item has no icon set, so nothing at all is written for lamp2.
			assertFalse(Gui.has(cs, ":lamp2 ?p ?o"));
			drop(view, "TestItems.owl", "Rug", 9, 8, Gui.NS + "rug1");
			final ItemPanel panel = Gui.find(VantagePoint.getGUI(), ItemPanel.class, null);
			assertEquals(4, Gui.find(panel, JTable.class, null).getRowCount());
			// The blank node colour value reaches the model together with its vp:name.
			assertTrue(Gui.has(cs, ":rug1 vp:isLocatedIn :house ; <http://vantagepoint.fi/owl/VantagePoint.owl#colour> [ vp:name \"red\" ]"));

			// a press and release on the icon with no library selected
			Gui.run(() -> Gui.all(panel, JList.class).forEach(JList::clearSelection));
			// A press and release with every list cleared must leave the root pane's cursor at the
			// default.
			final MouseEvent me = new MouseEvent(panel, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, false, MouseEvent.BUTTON1);
			Gui.run(() -> { panel.mousePressed(me); panel.mouseReleased(me); });
			assertEquals(java.awt.Cursor.DEFAULT_CURSOR, panel.getRootPane().getCursor().getType());
		}
		finally
		{
			// Deleting in finally keeps a failed assert from leaving the library in the items
			// folder for later tests.
			library.delete();
		}
	}
}
