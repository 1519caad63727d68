package vtt.vp;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.AbstractButton;
import javax.swing.JTextPane;

import vtt.vp.gui.VantagePoint;
import vtt.vp.gui.VantagePointGUI;

/** Test helper: starts the window as main does and finds its components. */
public class Gui
{
	public static VantagePointGUI start() throws Exception
	{
		VantagePoint.launch();
		for(int i = 0; i < 300 && VantagePoint.getGUI() == null; i++)
			Thread.sleep(50);
		return VantagePoint.getGUI();
	}

	public static <T> T onEdt(Callable<T> c) throws Exception
	{
		FutureTask<T> task = new FutureTask<T>(c);
		EventQueue.invokeAndWait(task);
		return task.get();
	}

	/** Waits until the events posted so far have run. */
	public static void flush() throws Exception
	{
		EventQueue.invokeAndWait(new Runnable() { public void run() {} });
	}

	public static <T extends Component> T find(Container root, Class<T> type, String text)
	{
		for(Component c : root.getComponents())
		{
			if(type.isInstance(c) && (text == null || 
					(c instanceof AbstractButton && text.equals(((AbstractButton) c).getText()))))
				return type.cast(c);
			if(c instanceof Container)
			{
				T t = find((Container) c, type, text);
				if(t != null)
					return t;
			}
		}
		return null;
	}

	public static void click(final Container root, final String text) throws Exception
	{
		onEdt(new Callable<Object>() { public Object call() {
			find(root, AbstractButton.class, text).doClick(); return null; } });
		flush();
	}

	public static String console() throws Exception
	{
		flush();
		return onEdt(new Callable<String>() { public String call() {
			return find(VantagePoint.getGUI(), JTextPane.class, null).getText(); } });
	}
}
