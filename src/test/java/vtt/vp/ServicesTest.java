/*
 * Tests the Services tab against a VantagePoint started through its OSGi activator, using a bundle
 * context built from dynamic proxies and an in-memory adapter. The Adapter stores service URIs and
 * reads the owl-s Service subject from each registered description. It then calls the callback
 * that the activator handed to registerService, so the panel can reload its list. start waits
 * until both that callback and the window exist, and exit closes the window and clears the
 * activator and the ownership mappings after each test. The tests cover listing, adding,
 * ownership-checked removal, task and type queries, saving ownership on stop, and running with no
 * adapter.
 */
package vtt.vp;

import static org.junit.Assert.*;

import java.awt.Color;
import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;

import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.ModelFactory;
import com.hp.hpl.jena.vocabulary.RDF;

import vtt.vp.adapter.interf.VPAmigoAdapter;
import vtt.vp.bundle.VPCallbackService;
import vtt.vp.bundle.VantagePointActivator;
import vtt.vp.gui.VantagePoint;
import vtt.vp.gui.service.ServiceRepositoryPanel;
import vtt.vp.gui.service.ServiceRepositoryTableModel;

public class ServicesTest
{
	/**
	 * The service URI that services/TVService.owl declares, as the table shows it after Add
	 * Service.
	 */
	static final String TV = "http://vantagepoint.fi/owl/services/TVService.owl#TVService";
	/**
	 * Added to the adapter before start, so it stands for a listed service that the window never
	 * registered itself.
	 */
	static final String FOREIGN = "http://other.example/services#Foreign";

	/** A test's own adapter: keeps service URIs and calls VantagePoint back as the Amigo adapter does. */
	static class Adapter implements VPAmigoAdapter
	{
		/**
		 * A LinkedHashSet keeps insertion order for getAllServices and drops duplicates; FOREIGN,
		 * added first, is row 0, and TV is row 1.
		 */
		Set<String> services = new LinkedHashSet<String>();
		/**
		 * Every description path passed to registerService, in call order, duplicates included.
		 */
		List<String> registered = new ArrayList<String>();
		/**
		 * Set by the context proxy when the activator registers its callback service, so
		 * refreshServiceList cannot be reached before start has seen it set.
		 */
		VPCallbackService callback;

		public String registerService(String description, String grounding)
		{
			registered.add(description);
			Model m = ModelFactory.createDefaultModel();
			m.read(new File(description).toURI().toString());
			// Only the first subject typed as an owl-s Service is taken as the registered URI.
			String uri = m.listSubjectsWithProperty(RDF.type, m.createResource("http://www.daml.org/services/owl-s/1.1/Service.owl#Service")).nextResource().getURI();
			services.add(uri);
			// Calling back after each change lets the panel reload its list from getAllServices.
			callback.refreshServiceList();
			return uri;
		}
		public String[] getAllServices() { return services.toArray(new String[0]); }
		public void removeService(String uri) { services.remove(uri); callback.refreshServiceList(); }
		public void clearAllServices() { services.clear(); callback.refreshServiceList(); }
		/**
		 * The reply echoes its argument, so the test can see what the panel passed; the path
		 * /tmp/watch.rdf arrives as file:/tmp/watch.rdf.
		 */
		public String[] getServicesForTask(String taskURI) { return new String[] {"for " + taskURI}; }
		public String[] getServicesWithType(String type) { return new String[] {"with " + type}; }
	}

	/** A bundle context as Felix hands it to the activator, with the adapter registered. */
	static BundleContext context(final Adapter adapter)
	{
		// The bundle answers getHeaders with only Bundle-Name and returns null for every other
		// method.
		final Hashtable<String, String> headers = new Hashtable<String, String>();
		headers.put("Bundle-Name", "VantagePoint");
		final Bundle bundle = (Bundle) Proxy.newProxyInstance(Bundle.class.getClassLoader(), new Class[] {Bundle.class},
				(p, m, a) -> m.getName().equals("getHeaders") ? headers : null);
		// The reference returns null for every method; the activator only needs it to be non-null.
		final Object reference = Proxy.newProxyInstance(ServiceReference.class.getClassLoader(), new Class[] {ServiceReference.class},
				(p, m, a) -> null);
		return (BundleContext) Proxy.newProxyInstance(BundleContext.class.getClassLoader(), new Class[] {BundleContext.class},
				(p, m, a) -> {
					if(m.getName().equals("getBundle")) return bundle;
					// A null adapter makes the activator find no adapter service.
					if(m.getName().equals("getServiceReference")) return adapter == null ? null : reference;
					if(m.getName().equals("getService")) return adapter;
					if(m.getName().equals("ungetService")) return true;
					// The second argument of BundleContext.registerService is the service object,
					// here the activator's callback.
					if(m.getName().equals("registerService")) adapter.callback = (VPCallbackService) a[1];
					return null;
				});
	}

	static VantagePointActivator start(Adapter adapter) throws Exception
	{
		VantagePointActivator activator = new VantagePointActivator();
		activator.start(context(adapter));
		// Waits up to 300 × 50 ms for both the callback and the window, then lets events already
		// queued run.
		for(int i = 0; i < 300 && (adapter.callback == null || VantagePoint.getGUI() == null); i++)
			Thread.sleep(50);
		Gui.flush();
		return activator;
	}

	static ServiceRepositoryPanel panel()
	{
		return VantagePoint.getGUI().getServicePanel();
	}

	static JTable table()
	{
		return Gui.find(panel(), JTable.class, null);
	}

	static void showServicesTab() throws Exception
	{
		// Selecting tab 0 and then tab 1 produces a change to Services even if it was already
		// selected, so the panel's reaction to the tab runs each time.
		Gui.run(() -> Gui.find(VantagePoint.getGUI(), JTabbedPane.class, null).setSelectedIndex(0));
		Gui.run(() -> Gui.find(VantagePoint.getGUI(), JTabbedPane.class, null).setSelectedIndex(1));
	}

	static AbstractButton browse(String actionCommand)
	{
		// Browse buttons are found by action command rather than by text.
		for(AbstractButton b : Gui.all(panel(), AbstractButton.class))
			if(actionCommand.equals(b.getActionCommand()))
				return b;
		return null;
	}

	/** The text fields from top to bottom: description, grounding, task, service type. */
	static List<JTextField> fields()
	{
		List<JTextField> found = Gui.all(panel(), JTextField.class);
		// Gui.all returns depth-first order, so the fields are sorted by their y position in the
		// panel; index 2 is then the task field and index 3 the type field.
		found.sort((a, b) -> SwingUtilities.convertPoint(a, 0, 0, panel()).y - SwingUtilities.convertPoint(b, 0, 0, panel()).y);
		return found;
	}

	static void add(File description, File grounding) throws Exception
	{
		// Each browse button opens a file chooser that Gui.choose fills; the description comes
		// first, then the grounding, then Add Service.
		Gui.choose(browse("BROWSE_DESC"), description);
		Gui.choose(browse("BROWSE_GROUND"), grounding);
		Gui.click(panel(), "Add Service");
	}

	@After
	public void exit() throws Exception
	{
		VantagePoint.exit();
		Gui.flush();
		// Clearing this static field and the mappings keeps the next test's start, and ItemTest's
		// cleanup, from seeing this test's activator or ownership.
		VantagePoint.vpActivator = null;
		ServiceRepositoryTableModel.clearServiceURIMappings();
	}

	@Test
	public void activatorOpensTheWindowAndServicesTabListsTheServices() throws Exception
	{
		Adapter adapter = new Adapter();
		// FOREIGN exists before the window does, so it is listed as not owned, and column 0 shows
		// only its fragment.
		adapter.services.add(FOREIGN);
		VantagePointActivator activator = start(adapter);
		assertSame(activator, VantagePoint.vpActivator);
		assertTrue(VantagePoint.getGUI().isVisible());
		assertNotNull(adapter.callback);

		showServicesTab();
		assertEquals(1, table().getRowCount());
		assertEquals("#Foreign", table().getValueAt(0, 0));
		assertEquals(Boolean.FALSE, table().getValueAt(0, 1));
		assertEquals(FOREIGN, table().getValueAt(0, 2));
	}

	@Test
	public void addServiceRegistersItAsOwnedAndRemoveNeedsOwnership() throws Exception
	{
		Adapter adapter = new Adapter();
		adapter.services.add(FOREIGN);
		start(adapter);
		File description = new File("services/TVService.owl");
		add(description, new File("services/TVGrounding.owl"));
		// The description field shows the absolute path of the chosen file.
		assertEquals(description.getAbsolutePath(), fields().get(0).getText());
		assertEquals(2, table().getRowCount());
		assertEquals(TV, table().getValueAt(1, 2));
		assertEquals(Boolean.TRUE, table().getValueAt(1, 1));

		// noService.owl declares no service, so the console shows a red message and the adapter
		// still holds two services.
		add(new File("src/test/resources/noService.owl"), new File("services/TVGrounding.owl"));
		assertTrue(Gui.console().endsWith("No service instances in description file"));
		assertEquals(Color.red, Gui.color("No service instances"));
		assertEquals(2, adapter.services.size());

		// Row 0 is FOREIGN, which is not owned, so Remove refuses it.
		Gui.run(() -> table().setRowSelectionInterval(0, 0));
		Gui.click(panel(), "Remove");
		assertTrue(Gui.console().endsWith("Cannot remove services without ownership"));
		assertTrue(adapter.services.contains(FOREIGN));

		// Row 1 is TV, which was registered here and is owned.
		Gui.run(() -> table().setRowSelectionInterval(1, 1));
		Gui.click(panel(), "Remove");
		assertFalse(adapter.services.contains(TV));
		assertEquals(1, table().getRowCount());

		Gui.click(panel(), "Clear All");
		assertTrue(adapter.services.isEmpty());
		assertEquals(0, table().getRowCount());
	}

	@Test
	public void taskAndTypeRequestsPrintTheServicesInBlue() throws Exception
	{
		start(new Adapter());
		List<JTextField> fields = fields();
		Gui.run(() -> fields.get(2).setText("/tmp/watch.rdf"));
		Gui.click(panel(), "getServicesForTask()");
		assertTrue(Gui.console().endsWith("Services for task:\nfor file:/tmp/watch.rdf"));
		assertEquals(Color.blue, Gui.color("for file:"));
		Gui.run(() -> fields.get(3).setText("http://example.org#Display"));
		Gui.click(panel(), "getServicesWithType()");
		assertTrue(Gui.console().endsWith("Services with type:\nwith http://example.org#Display"));
		assertEquals(Color.blue, Gui.color("with http:"));
	}

	@Test
	public void stoppingSavesOwnershipAndTheNextStartLoadsIt() throws Exception
	{
		Adapter adapter = new Adapter();
		VantagePointActivator activator = start(adapter);
		add(new File("services/TVService.owl"), new File("services/TVGrounding.owl"));
		// Deleting the file first shows that stop writes it afresh.
		new File("config/services.xml").delete();

		activator.stop(context(adapter));
		Gui.flush();
		assertNull(VantagePoint.getGUI());
		assertTrue(new File("config/services.xml").exists());

		// Clearing the in-memory mappings means ownership in the new window can only come from the
		// saved file.
		ServiceRepositoryTableModel.clearServiceURIMappings();
		start(adapter);
		showServicesTab();
		assertEquals(TV, table().getValueAt(0, 2));
		assertEquals(Boolean.TRUE, table().getValueAt(0, 1));
	}

	@Test
	public void onItsOwnTheButtonsSayAdapterNotFound() throws Exception
	{
		// Started without the activator, the Clear All button, the type query and the Services tab
		// change each print "Adapter not found".
		Gui.start();
		Gui.click(panel(), "Clear All");
		assertTrue(Gui.console().endsWith("Adapter not found"));
		List<JTextField> fields = fields();
		Gui.run(() -> fields.get(3).setText("http://example.org#Display"));
		Gui.click(panel(), "getServicesWithType()");
		assertTrue(Gui.console().endsWith("Adapter not found"));
		showServicesTab();
		assertTrue(Gui.console().endsWith("Adapter not found"));
	}
}
