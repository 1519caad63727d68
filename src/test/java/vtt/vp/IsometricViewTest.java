package vtt.vp;

import static org.junit.Assert.*;

import java.awt.EventQueue;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import javax.swing.JDialog;
import javax.swing.JTable;

import org.junit.Test;

import vtt.vp.context.source.StaticContextSource;
import vtt.vp.view.IsometricItem;
import vtt.vp.view.IsometricView;
import vtt.vp.view.VPView;

public class IsometricViewTest extends OpenWindow
{
	/** The middle of the isometric tile of an absolute grid cell. */
	static Point tile(int x, int y)
	{
		// Cell 0,0 sits at 800,160; each x step goes 16 right and 8 down, each y step 16 left and
		// 8 down, and +8 reaches the tile's middle. For example, tile(9,8) is 816,304.
		return new Point(800 + (x - y) * 16, 160 + (x + y) * 8 + 8);
	}

	static void move(VPView view, String uri, Point to) throws Exception
	{
		Gui.command(view, uri, "MOVE");
		Gui.mouse(view, MouseEvent.MOUSE_DRAGGED, to, MouseEvent.BUTTON1);
		Gui.mouse(view, MouseEvent.MOUSE_RELEASED, to, MouseEvent.BUTTON1);
	}

	@Test
	public void instanceInformationAndDelete() throws Exception
	{
		StaticContextSource cs = new StaticContextSource(Gui.HOME);
		final VPView view = Gui.open(cs, "isometric view");

		Gui.command(view, Gui.NS + "lamp", "MOVE");
		// A release with no drag before it is refused, and the lamp keeps its place.
		Gui.mouse(view, MouseEvent.MOUSE_RELEASED, tile(0, 0), MouseEvent.BUTTON1);
		assertTrue(Gui.console().contains("Illegal move operation:"));
		assertTrue(Gui.has(cs, ":lamp vp:gridX 1 ; vp:gridY 7"));

		Gui.mouse(view, MouseEvent.MOUSE_CLICKED, Gui.pointOf(view, Gui.NS + "lamp"), MouseEvent.BUTTON1);
		// Posted, as the information dialog is modal and would block the test thread.
		EventQueue.invokeLater(() -> ((IsometricView) view).actionPerformed(
				new ActionEvent(view, ActionEvent.ACTION_PERFORMED, "INSTANCE_INFORMATION")));
		JDialog info = Gui.dialog("Instance Information");
		JTable table = Gui.find(info, JTable.class, null);
		assertEquals(Gui.NS + "lamp", table.getValueAt(0, 1));
		assertTrue(table.getRowCount() > 6);
		Gui.click(info, "OK");

		Gui.command(view, Gui.NS + "lamp", "DELETE");
		assertFalse(Gui.has(cs, ":lamp ?p ?o"));
		assertNull(Gui.find(view, IsometricItem.class, Gui.NS + "lamp"));
	}

	@Test
	public void rotateAndMoveChangeTheSource() throws Exception
	{
		StaticContextSource cs = new StaticContextSource(Gui.HOME);
		VPView view = Gui.open(cs, "isometric view");

		Gui.command(view, Gui.NS + "sofa", "ROTATE_NORTH");
		assertTrue(Gui.has(cs, ":sofa vp:direction \"NORTH\""));
		// The item holds the direction NORTH as the number 2.
		assertEquals(2, Gui.find(view, IsometricItem.class, Gui.NS + "sofa").getDirection());

		move(view, Gui.NS + "lamp", tile(9, 8));
		// Tile 9,8 is stored as 8,7 within the house.
		assertTrue(Gui.has(cs, ":lamp vp:gridX 8 ; vp:gridY 7 ; vp:isLocatedIn :house"));

		// the sofa would reach into the living room, another area of the house
		move(view, Gui.NS + "sofa", tile(2, 4));
		assertTrue(Gui.console().endsWith("Illegal placement"));
		assertTrue(Gui.has(cs, ":sofa vp:gridX 0 ; vp:gridY 3 ; vp:isLocatedIn :livingRoom"));
		assertNotNull(Gui.find(view, IsometricItem.class, Gui.NS + "sofa"));

		Gui.command(view, Gui.NS + "sofa", "SEND_TO_BACK");
		IsometricItem sofa = Gui.find(view, IsometricItem.class, Gui.NS + "sofa");
		// SEND_TO_BACK gives the sofa the highest position in layer 2, which is drawn behind the
		// others in that layer.
		assertEquals(((javax.swing.JLayeredPane) sofa.getParent()).getComponentCountInLayer(2) - 1,
				((javax.swing.JLayeredPane) sofa.getParent()).getPosition(sofa));
	}
}
