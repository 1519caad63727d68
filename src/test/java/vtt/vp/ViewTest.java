/*
 * Tests the text, edit and isometric views of the view manager on the shared window. It covers
 * loading N3 and RDF/XML sources, which components each view builds and where, the query bar, and
 * edit view popup commands that change the source. The window is shared through OpenWindow, so a
 * view opened by one test can still be current in the next; the query test closes it first.
 */
package vtt.vp;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextPane;

import org.junit.Test;

import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.ModelFactory;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.rdf.model.ResourceFactory;
import com.hp.hpl.jena.rdf.model.Statement;
import com.hp.hpl.jena.vocabulary.RDF;

import vtt.vp.context.source.StaticContextSource;
import vtt.vp.gui.VantagePoint;
import vtt.vp.utils.VPUtils;
import vtt.vp.view.EditView;
import vtt.vp.view.EditViewArea;
import vtt.vp.view.EditViewItem;
import vtt.vp.view.IsometricArea;
import vtt.vp.view.IsometricItem;
import vtt.vp.view.IsometricView;
import vtt.vp.view.TextView;
import vtt.vp.view.VPView;
import vtt.vp.view.VPViewManager;

public class ViewTest extends OpenWindow
{
	@Test
	public void addStaticLoadsN3AndRdfXml() throws Exception
	{
		// home.n3 is rewritten as RDF/XML in a temporary file, so the same content is loaded in
		// both formats.
		File rdf = File.createTempFile("home", ".rdf");
		rdf.deleteOnExit();
		Model m = ModelFactory.createDefaultModel();
		m.read(new java.io.FileInputStream(Gui.HOME), null, "N3");
		OutputStream out = new FileOutputStream(rdf);
		m.write(out, "RDF/XML");
		out.close();

		// Index 1 is the table of available context sources.
		JTable table = Gui.all(gui, JTable.class).get(1);
		int rows = table.getRowCount();
		Gui.choose(gui, "Add Static CS", Gui.HOME);
		Gui.choose(gui, "Add Static CS", rdf);
		assertEquals(rows + 2, table.getRowCount());
		assertEquals("home.n3", table.getValueAt(rows, 0));
		assertEquals("Static", table.getValueAt(rows, 1));
		assertEquals("RDF", table.getValueAt(rows, 2));
		assertEquals(rdf.getName(), table.getValueAt(rows + 1, 0));
		assertTrue(new StaticContextSource(rdf).doAskQuery("ASK { <" + Gui.NS + "sofa> ?p ?o }"));
	}

	@Test
	public void viewsDrawTheSourceAndXClosesThem() throws Exception
	{
		StaticContextSource cs = new StaticContextSource(Gui.HOME);
		// an item with no place in the living room, which the views leave out
		Resource broken = ResourceFactory.createResource(Gui.NS + "broken");
		cs.modify(null, new Statement[] {ResourceFactory.createStatement(broken, RDF.type, VPUtils.ITEM_CLASS),
				ResourceFactory.createStatement(ResourceFactory.createResource(Gui.NS + "livingRoom"), VPUtils.CONTAINS_PROP, broken)});
		VPViewManager vm = Gui.find(gui, VPViewManager.class, null);

		VPView view = Gui.open(cs, "text view");
		assertTrue(view instanceof TextView);
		final JTextPane text = Gui.find(view, JTextPane.class, null);
		assertTrue(text.getText().contains(Gui.NS + "livingRoom"));
		String shown = text.getText();
		// A refresh of the text view must produce the same text again.
		Gui.run(() -> ((TextView) vm.getCurrentView()).refresh());
		assertEquals(shown, text.getText());
		// The view selector offers three views: text, edit and isometric.
		assertEquals(3, Gui.find(vm, JComboBox.class, null).getItemCount());

		view = Gui.open(cs, "edit view");
		assertTrue(view instanceof EditView);
		Component house = Gui.find(view, EditViewArea.class, Gui.NS + "house");
		Component room = Gui.find(view, EditViewArea.class, Gui.NS + "livingRoom");
		Component sofa = Gui.find(view, EditViewItem.class, Gui.NS + "sofa");
		// Component nesting follows vp:contains: the sofa sits in the room, the room in house, and
		// lamp directly in house.
		assertSame(house, room.getParent());
		assertSame(room, sofa.getParent());
		assertSame(house, Gui.find(view, EditViewItem.class, Gui.NS + "lamp").getParent());
		assertNull(Gui.find(view, EditViewItem.class, Gui.NS + "broken"));
		// Bounds are in parent pixels at 20 per cell: the room starts 2,2 cells into house and
		// spans 6 × 4 cells, and the sofa spans 2 × 1 cells on the room's fourth row.
		assertEquals(new java.awt.Rectangle(40, 40, 120, 80), room.getBounds());
		assertEquals(new java.awt.Rectangle(0, 60, 40, 20), sofa.getBounds());

		view = Gui.open(cs, "isometric view");
		assertTrue(view instanceof IsometricView);
		assertNotNull(Gui.find(view, IsometricArea.class, Gui.NS + "livingRoom"));
		assertNotNull(Gui.find(view, IsometricItem.class, Gui.NS + "sofa"));
		assertTrue(Gui.find(view, IsometricItem.class, Gui.NS + "lamp").isVisible());

		Gui.click(vm, "X");
		assertNull(vm.getCurrentView());
	}

	@Test
	public void queryBarAnswersOnTheOpenSource() throws Exception
	{
		// Closing the view first leaves no source selected for the query bar.
		Gui.click(Gui.find(gui, VPViewManager.class, null), "X");
		query("ASK { ?s ?p ?o }");
		assertTrue(Gui.console().endsWith("Cannot execute query. No context source selected."));

		Gui.open(new StaticContextSource(Gui.HOME), "text view");
		query("SELECT ?a WHERE { ?a <http://vantagepoint.fi/owl/VantagePoint.owl#isLocatedIn> <" + Gui.NS + "house> }");
		String out = Gui.console();
		String solutions = out.substring(out.lastIndexOf("Query Solution:"));
		assertTrue(solutions.contains(Gui.NS + "lamp") && solutions.contains(Gui.NS + "livingRoom"));
		// The text from the last heading holds exactly three lines, two of them naming lamp and
		// livingRoom.
		assertEquals(3, solutions.split("\n").length);
		query("ASK { <" + Gui.NS + "sofa> ?p ?o }");
		assertTrue(Gui.console().endsWith("Query Solution: true"));
		query("ASK { <" + Gui.NS + "nothing> ?p ?o }");
		assertTrue(Gui.console().endsWith("Query Solution: false"));
		query("SELEC ?x");
		// The parser's own message follows this prefix, so contains is used rather than endsWith.
		assertTrue(Gui.console().contains("Malformed query statement: "));

		// a second source opened over the first, as a double click opens it, is the one shown and asked
		String task = "http://vantagepoint.fi/owl/services/WatchTV.owl#WatchTV";
		VPView view = Gui.open(new StaticContextSource(new File("src/test/resources/watchTV.rdf")), "text view");
		assertTrue(Gui.find(view, JTextPane.class, null).getText().contains(task));
		query("ASK { <" + task + "> ?p ?o }");
		assertTrue(Gui.console().endsWith("Query Solution: true"));
	}

	void query(final String q) throws Exception
	{
		// The query bar is taken as the first editable combo box of the window.
		Gui.run(() -> Gui.all(gui, JComboBox.class).stream().filter(JComboBox::isEditable).findFirst().get().setSelectedItem(q));
		Gui.click(gui, "Execute");
	}

	@Test
	public void editViewCommandsChangeTheSource() throws Exception
	{
		StaticContextSource cs = new StaticContextSource(Gui.HOME);
		VPView view = Gui.open(cs, "edit view");

		// Gui.command right-clicks a point where the sofa is the deepest component, checks that a
		// popup appeared, closes it and sends the action command straight to the view.
		Gui.command(view, Gui.NS + "sofa", "INSTANCE_INFORMATION");
		assertTrue(Gui.console().contains("Instance attributes:"));

		Gui.command(view, Gui.NS + "sofa", "ROTATE_NORTH");
		assertTrue(Gui.has(cs, ":sofa vp:direction \"NORTH\""));
		// turned west the sofa would leave the living room at its lower edge
		Gui.command(view, Gui.NS + "sofa", "ROTATE_WEST");
		// The refused rotation leaves the direction at NORTH.
		assertTrue(Gui.has(cs, ":sofa vp:direction \"NORTH\""));
		assertTrue(Gui.console().endsWith("Illegal rotation operation"));

		Gui.command(view, Gui.NS + "lamp", "MOVE");
		// Releasing at cell 9,8 stores 8,7 in house, and the component moves to 8 × 20, 7 × 20 =
		// 160,140.
		Gui.mouse(view, MouseEvent.MOUSE_RELEASED, new java.awt.Point(9 * 20 + 5, 8 * 20 + 5), MouseEvent.BUTTON1);
		assertTrue(Gui.has(cs, ":lamp vp:gridX 8 ; vp:gridY 7 ; vp:isLocatedIn :house"));
		assertEquals(new java.awt.Point(160, 140), Gui.find(view, EditViewItem.class, Gui.NS + "lamp").getLocation());

		Gui.command(view, Gui.NS + "livingRoom", "DELETE");
		// Deleting livingRoom also removes the sofa it contains, both from the source and from the
		// view.
		assertFalse(Gui.has(cs, ":livingRoom ?p ?o"));
		assertFalse(Gui.has(cs, ":sofa ?p ?o"));
		assertNull(Gui.find(view, EditViewItem.class, Gui.NS + "sofa"));
	}

	@Test
	public void sendToBackPutsTheItemBehindItsNeighbours() throws Exception
	{
		VPView view = Gui.open(new StaticContextSource(Gui.HOME), "edit view");
		Component lamp = Gui.find(view, EditViewItem.class, Gui.NS + "lamp");
		Gui.command(view, Gui.NS + "lamp", "SEND_TO_BACK");
		// In Swing the highest z-order index is painted at the back, so SEND_TO_BACK must give
		// lamp the last index among its siblings.
		assertEquals(lamp.getParent().getComponentCount() - 1, lamp.getParent().getComponentZOrder(lamp));
	}
}
