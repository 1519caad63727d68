/*
 * Drives the Add Area command of the shared window through simulated mouse drags on an edit view
 * and answers to the naming dialog. It then checks the triples written to the static context
 * source and the components placed in the view. addArea presses, drags and releases on grid cells
 * and fills the "Name area" dialog from the test thread. One test adds a top-level and a nested
 * area; the other checks refused names and placements, Cancel, and Add Area with no edit view
 * open.
 */
package vtt.vp;

import static org.junit.Assert.*;

import java.awt.EventQueue;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTextField;

import org.junit.Test;

import vtt.vp.context.source.StaticContextSource;
import vtt.vp.gui.VantagePoint;
import vtt.vp.view.EditViewArea;
import vtt.vp.view.VPView;
import vtt.vp.view.VPViewManager;

public class AddAreaTest extends OpenWindow
{
	/** Add Area, a drag from one grid cell to another, and the name dialog answered. */
	void addArea(VPView view, int x0, int y0, int x1, int y1, String localName, String classURI, String button) throws Exception
	{
		Gui.click(gui, "Add Area");
		// Grid cells are 20 pixels wide, and adding 5 puts the point inside cell (x, y) rather
		// than on its border; cell (12, 2) becomes (245, 45).
		Gui.mouse(view, MouseEvent.MOUSE_PRESSED, new Point(x0 * 20 + 5, y0 * 20 + 5), MouseEvent.BUTTON1);
		Gui.mouse(view, MouseEvent.MOUSE_DRAGGED, new Point(x1 * 20 + 5, y1 * 20 + 5), MouseEvent.BUTTON1);
		// The release opens the modal "Name area" dialog, so it is posted with invokeLater;
		// Gui.run would wait on the event thread until the dialog closed.
		EventQueue.invokeLater(Gui.mouseAction(view, MouseEvent.MOUSE_RELEASED, new Point(x1 * 20 + 5, y1 * 20 + 5), MouseEvent.BUTTON1));
		final JDialog dialog = Gui.dialog("Name area");
		Gui.run(() -> {
			// The first text field takes the namespace and the second the local name, in the
			// depth-first order that Gui.all returns.
			Gui.all(dialog, JTextField.class).get(0).setText(Gui.NS);
			Gui.all(dialog, JTextField.class).get(1).setText(localName);
			// A null classURI leaves the combo box at its default, which gives garden the type
			// vp:Area.
			if(classURI != null)
				Gui.find(dialog, JComboBox.class, null).setSelectedItem(classURI);
		});
		Gui.click(dialog, button);
	}

	@Test
	public void addsATopLevelAndANestedArea() throws Exception
	{
		StaticContextSource cs = new StaticContextSource(Gui.HOME);
		VPView view = Gui.open(cs, "edit view");

		// Cells 12..15 by 2..4 lie in no existing area, so garden gets no vp:isLocatedIn. Its
		// bounds are 240,40 with 4 × 20 by 3 × 20 pixels.
		addArea(view, 12, 2, 15, 4, "garden", null, "OK");
		assertTrue(Gui.has(cs, ":garden a vp:Area ; vp:areaMatrix \"341;\" ; vp:gridX 12 ; vp:gridY 2"));
		assertFalse(Gui.has(cs, ":garden vp:isLocatedIn ?p"));
		assertEquals(new Rectangle(240, 40, 80, 60), Gui.find(view, EditViewArea.class, Gui.NS + "garden").getBounds());

		// The closet falls inside house, so it is stored one cell less on each axis (9,1 becomes
		// 8,0), and house becomes its Swing parent.
		addArea(view, 9, 1, 10, 2, "closet", "http://vantagepoint.fi/owl/VantagePoint.owl#Room", "OK");
		assertTrue(Gui.has(cs, ":closet a vp:Room ; vp:areaMatrix \"211;\" ; vp:gridX 8 ; vp:gridY 0 ; vp:isLocatedIn :house . :house vp:contains :closet"));
		assertSame(Gui.find(view, EditViewArea.class, Gui.NS + "house"), Gui.find(view, EditViewArea.class, Gui.NS + "closet").getParent());
	}

	@Test
	public void refusesBadNamesOverlapsAndCancelAndNeedsAnEditView() throws Exception
	{
		StaticContextSource cs = new StaticContextSource(Gui.HOME);
		VPView view = Gui.open(cs, "edit view");
		// Counts every triple before the refused attempts, so the check further down shows that
		// none of them wrote anything.
		long size = cs.doSelectQuery("SELECT * { ?s ?p ?o }").length;

		addArea(view, 12, 2, 13, 3, "a room", null, "OK");
		assertTrue(Gui.console().endsWith("Area URI illegal"));
		addArea(view, 12, 2, 13, 3, "house", null, "OK");
		assertTrue(Gui.console().endsWith("Area already in the model"));
		addArea(view, 0, 0, 2, 2, "porch", null, "OK");
		assertTrue(Gui.console().endsWith("Illegal area placement"));
		addArea(view, 12, 2, 13, 3, "shed", null, "Cancel");
		assertEquals(size, cs.doSelectQuery("SELECT * { ?s ?p ?o }").length);
		// After Cancel, no AreaRectangle outline is left in the view.
		assertNull(Gui.find(view, vtt.vp.utils.AreaRectangle.class, null));

		// Closing the current view with the manager's X button leaves no edit view, so Add Area
		// only prints a message.
		Gui.click(Gui.find(gui, VPViewManager.class, null), "X");
		Gui.click(gui, "Add Area");
		assertTrue(Gui.console().endsWith("Cannot add area. No edit view open."));
	}
}
