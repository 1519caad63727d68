package vtt.vp;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLayeredPane;
import javax.swing.JTextPane;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.text.StyleConstants;

import vtt.vp.context.source.StaticContextSource;
import vtt.vp.gui.VantagePoint;
import vtt.vp.gui.VantagePointGUI;
import vtt.vp.view.VPView;
import vtt.vp.view.VPViewManager;
import vtt.vp.view.VisualComponent;

/** Test helper: starts the window as main does, finds its components and acts on them. */
public class Gui
{
	public static final File HOME = new File("src/test/resources/home.n3");
	public static final String NS = "http://example.org/home#";

	/** Whether the graph pattern, written with the vp: and home (:) prefixes, holds in the context source. */
	public static boolean has(StaticContextSource cs, String pattern)
	{
		// Both prefixes are declared here, so patterns can use vp: and : without declaring them.
		return cs.doAskQuery("PREFIX vp: <http://vantagepoint.fi/owl/VantagePoint.owl#> PREFIX : <" + NS + "> ASK { " + pattern + " }");
	}

	public static VantagePointGUI start() throws Exception
	{
		VantagePoint.launch();
		// Polls for up to 300 x 50 ms = 15 s; returns null if the window never appears.
		for(int i = 0; i < 300 && VantagePoint.getGUI() == null; i++)
			Thread.sleep(50);
		return VantagePoint.getGUI();
	}

	public static <T> T onEdt(Callable<T> c) throws Exception
	{
		// A FutureTask, so that an exception thrown on the event thread is rethrown here by get.
		FutureTask<T> task = new FutureTask<T>(c);
		EventQueue.invokeAndWait(task);
		return task.get();
	}

	public static void run(final Runnable r) throws Exception
	{
		onEdt(() -> { r.run(); return null; });
		// Flushing makes events posted by the action run before the test goes on.
		flush();
	}

	/** Waits until the events posted so far have run. */
	public static void flush() throws Exception
	{
		// The queue is first in, first out, so an empty task returns only after everything posted
		// before it.
		EventQueue.invokeAndWait(() -> {});
	}

	public static <T extends Component> T find(Container root, Class<T> type, String text)
	{
		// With text null the first component of the type matches; otherwise a button's text or a
		// visual component's URI must be equal.
		for(T c : all(root, type))
			if(text == null || (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())) ||
					(c instanceof VisualComponent && text.equals(((VisualComponent) c).getURI())))
				return c;
		return null;
	}

	public static <T extends Component> List<T> all(Container root, Class<T> type)
	{
		List<T> found = new ArrayList<T>();
		// Depth first, each component before its children; the root itself is never included.
		for(Component c : root.getComponents())
		{
			if(type.isInstance(c))
				found.add(type.cast(c));
			if(c instanceof Container)
				found.addAll(all((Container) c, type));
		}
		return found;
	}

	public static void click(final Container root, final String text) throws Exception
	{
		run(() -> find(root, AbstractButton.class, text).doClick());
	}

	public static String console() throws Exception
	{
		flush();
		// The first text pane in the window is the console.
		return onEdt(() -> find(VantagePoint.getGUI(), JTextPane.class, null).getText());
	}

	/** Presses a button that opens a file chooser, and picks the file in it. */
	public static void choose(final Container root, String button, final File f) throws Exception
	{
		choose(find(root, AbstractButton.class, button), f);
	}

	public static void choose(final AbstractButton button, final File f) throws Exception
	{
		// Posted, because the click opens a modal file chooser that blocks until closed.
		EventQueue.invokeLater(() -> button.doClick());
		JFileChooser fc = null;
		// Waits up to 200 x 50 ms = 10 s for a showing window that holds a chooser.
		for(int i = 0; i < 200 && fc == null; i++)
		{
			Thread.sleep(50);
			for(Window w : Window.getWindows())
				if(w.isShowing() && find(w, JFileChooser.class, null) != null)
					fc = find(w, JFileChooser.class, null);
		}
		final JFileChooser chooser = fc;
		run(() -> { chooser.setSelectedFile(f); chooser.approveSelection(); });
	}

	/** The colour the console printed the last occurrence of the text in. */
	public static Color color(String text) throws Exception
	{
		JTextPane console = find(VantagePoint.getGUI(), JTextPane.class, null);
		int at = console().lastIndexOf(text);
		return StyleConstants.getForeground(console.getStyledDocument().getCharacterElement(at).getAttributes());
	}

	/** Opens the context source in the view manager with the named view. */
	public static VPView open(final StaticContextSource cs, final String viewName) throws Exception
	{
		return onEdt(() -> {
			VantagePoint.getGUI().viewContextSource(cs);
			VPViewManager vm = find(VantagePoint.getGUI(), VPViewManager.class, null);
			find(vm, JComboBox.class, null).setSelectedItem(viewName);
			return vm.getCurrentView();
		});
	}

	/** A point of the layered pane where the visual component with the URI is the one clicked. */
	public static Point pointOf(VPView view, String uri)
	{
		JLayeredPane pane = find(view, JLayeredPane.class, null);
		Component c = find(pane, Component.class, uri);
		// Scans row by row for the first pixel where no other component lies over this one.
		for(int y = 0; y < c.getHeight(); y++)
			for(int x = 0; x < c.getWidth(); x++)
			{
				Point p = SwingUtilities.convertPoint(c, x, y, pane);
				if(SwingUtilities.getDeepestComponentAt(pane, p.x, p.y) == c)
					return p;
			}
		return null;
	}

	/** Sends a mouse event of the given id to the view, as its layered pane passes it on. */
	public static void mouse(final VPView view, final int id, final Point p, final int button) throws Exception
	{
		run(mouseAction(view, id, p, button));
	}

	public static Runnable mouseAction(final VPView view, final int id, final Point p, final int button)
	{
		return () -> {
			JLayeredPane pane = find(view, JLayeredPane.class, null);
			// Coordinates are in the pane's space, and the listeners are called directly, so only
			// the pane's own listeners see the event.
			MouseEvent me = new MouseEvent(pane, id, 0, 0, p.x, p.y, 1, false, button);
			for(java.awt.event.MouseListener l : pane.getMouseListeners())
			{
				if(id == MouseEvent.MOUSE_CLICKED) l.mouseClicked(me);
				if(id == MouseEvent.MOUSE_PRESSED) l.mousePressed(me);
				if(id == MouseEvent.MOUSE_RELEASED) l.mouseReleased(me);
			}
			for(java.awt.event.MouseMotionListener l : pane.getMouseMotionListeners())
				if(id == MouseEvent.MOUSE_DRAGGED) l.mouseDragged(me);
		};
	}

	/** The showing dialog with the title, waited for. */
	public static javax.swing.JDialog dialog(String title) throws Exception
	{
		for(int i = 0; i < 200; i++)
		{
			for(Window w : Window.getWindows())
				if(w.isShowing() && w instanceof javax.swing.JDialog && title.equals(((javax.swing.JDialog) w).getTitle()))
					return (javax.swing.JDialog) w;
			Thread.sleep(50);
		}
		return null;
	}

	/** Right-clicks the visual component, and picks the command from the popup menu it shows. */
	public static void command(final VPView view, String uri, final String actionCommand) throws Exception
	{
		mouse(view, MouseEvent.MOUSE_CLICKED, pointOf(view, uri), MouseEvent.BUTTON3);
		run(() -> {
			// An empty selected path means the right click opened no popup.
			if(MenuSelectionManager.defaultManager().getSelectedPath().length == 0)
				throw new AssertionError("no popup menu for " + uri);
			// The popup is closed first, then the command is sent to the view as a menu item would
			// send it.
			MenuSelectionManager.defaultManager().clearSelectedPath();
			((ActionListener) view).actionPerformed(new ActionEvent(view, ActionEvent.ACTION_PERFORMED, actionCommand));
		});
	}
}
