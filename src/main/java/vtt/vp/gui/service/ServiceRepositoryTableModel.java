package vtt.vp.gui.service;

import java.awt.Color;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

import vtt.vp.gui.VantagePoint;

/**
 * This table model models the service repository such that an interface can
 * be built upon this model to interact with the repository
 *  
 */
public class ServiceRepositoryTableModel extends AbstractTableModel {

	// SVUID
	private static final long serialVersionUID = 1L;

	// columns
	private String[] columnNames = {"Name","Ownership","URI"};
	/**
	 * Each row holds {name, Boolean ownership, full URI} in the same order as columnNames, so
	 * getValueAt can index the array directly by column.
	 */
	private Vector<Object[]> services = new Vector<Object[]>(10);
	
	// Hashtable that maps service IDs that this VantagePoint has ownership
	// to the requested service IDs
	// <Key,Value> -> <requested service ID, this VantagePoint's service ID>
	// NOTE: needs to be static so it is mutually visible for all the panels
	// associated with this table
	private static Hashtable<String, String> serviceURIMapping = 
		new Hashtable<String, String>(10);
	
	/**
	 * Default Constructor
	 */
	public ServiceRepositoryTableModel() {
				
	}
	
	/**
	 * Refresh the service list with the Service Repository
	 */
	public void refreshServiceList() {
		// if Adapter not found, do nothing
		if(VantagePoint.vpActivator == null) {
			// Returns before the list is cleared, so the table keeps showing its previous rows.
			VantagePoint.printMessage("Adapter not found", Color.red);
			return;			
		}
		
		// remove all services from the service list
		services.removeAllElements();
		
		// get the service list
		String[] allServices = VantagePoint.vpActivator.getAllServices();
		if(allServices == null) {
			// The list was already emptied above, so listeners must still be told that the rows
			// are gone.
			fireTableChanged(new TableModelEvent(this)); 
			return;
		}
		
		// go through all the services
		for(int i = 0 ; i < allServices.length ; i++) {
			// Every URI must contain '#', or substring throws. The name keeps the '#' and what
			// follows it, so "a#b" gives "#b".
			String uri = allServices[i];
			// get a name for the service
			String localName = 
				uri.substring(uri.indexOf("#"),uri.length());
			// check if the URI is in the table
			String altUri = serviceURIMapping.get(uri);
			// is it there?
			if(altUri != null) {
				// Yes! now place that URI in the table
				services.add(new Object[] {localName, Boolean.valueOf(true), uri});
			} else {
				// No, this is somebody else's service				
				services.add(new Object[] {localName, Boolean.valueOf(false), uri});
			}
		}
		// make the table aware of the change
		fireTableChanged(new TableModelEvent(this));		
	}
	
	/**
	 * Remove a service from the Service Repository
	 * 
	 * @param row int
	 */
	public void removeService(int row) {
		// get whose URI it is
		String uri = (String)services.elementAt(row)[2];
		// get this VantagePoint's ID corresponding to that URI
		String altUri = serviceURIMapping.get(uri);
		// if it is not in the map, then this is not host's service
		if(altUri != null) {
			// remove service
			VantagePoint.vpActivator.removeService(altUri);
			// remove mapping
			serviceURIMapping.remove(uri);			
		} else {
			// Only services found in the mapping can be removed. This method never fires a table
			// change, so the row stays visible until refreshServiceList runs again.
			VantagePoint.printMessage("Cannot remove services without ownership");
		}
	}
	
	/**
	 * Add mapping of requested service URI and this 
	 * VantagePoint's service URI
	 * 
	 * @param serviceURI String
	 * @param altServiceURI String
	 */
	public static void addServiceURIMapping(String serviceURI, 
			   									String altServiceURI) {
		// A second put for the same requested URI replaces the earlier owned ID.
		serviceURIMapping.put(serviceURI, altServiceURI);
	}
	
	/**
	 * Clear mapping of service URI and this VantagePoint's service URI
	 */
	public static void clearServiceURIMappings() {
		// This clears memory only. The saved file keeps its entries until saveServiceURIMapping
		// runs.
		serviceURIMapping.clear();				
	}
	
	/**
	 * Saves a mapping of service IDs that this VantagePoint has ownership
	 * to the requested service IDs to a file
	 * <Key,Value> -> <requested service ID, this VantagePoint's service ID>
	 */
	public static void saveServiceURIMapping() {
		Properties prop = new Properties();
		
		// put the mapping in the properties
		prop.putAll(serviceURIMapping);
		
		// write the properties to a easy XML file
		try (FileOutputStream fos = new FileOutputStream(
					VantagePoint.vpPath+"config"+File.separator+"services.xml")) {
			// A failed write is only logged, and the in-memory mapping is printed either way.
			prop.storeToXML(fos,"Service URI mappings to the services that VantagePoint has ownership");
		} catch(Exception e) {
			System.err.println("Could not save service URI mapping to: "+
				VantagePoint.vpPath+"config"+File.separator+"services.xml");
			e.printStackTrace();
		}		
		printMapping();
	}
	
	/**
	 * Loads a mapping of service IDs that this VantagePoint has ownership
	 * to the requested service IDs from a file. See saveServiceURIMapping().
	 */
	public static void loadServiceURIMapping() {
		Properties prop = new Properties();
		
		// load the properties from file
		try (FileInputStream fis = new FileInputStream(
					VantagePoint.vpPath+"config"+File.separator+"services.xml")) {
			prop.loadFromXML(fis);
		} catch(Exception e) {
			System.err.println("Could not load service URI mapping from: "+
					VantagePoint.vpPath+"config"+File.separator+"services.xml");
			// A missing or unreadable file is only logged, and loading still goes on to merge
			// whatever is in prop.
			e.printStackTrace();
		}
		
		// place the properties into the mapping
		Iterator entries = prop.entrySet().iterator();
		while(entries.hasNext()) {
			Map.Entry entry = (Map.Entry)entries.next();
			// Loading merges into the existing mapping. Keys from the file replace entries with
			// the same key, and all other entries are kept.
			serviceURIMapping.put(entry.getKey().toString(), 
					              entry.getValue().toString());
		}
		printMapping();
	}
	
	/**
	 * Prints the service URI mapping to the screen
	 */
	private static void printMapping() {
		Iterator i = serviceURIMapping.entrySet().iterator();
		while(i.hasNext()) {
			Map.Entry e = (Map.Entry)i.next();
			System.out.println("Key: "+e.getKey()+
							   " Value: "+e.getValue());
		}		
	}
	
	/**
	 * Gets the column count
	 */
	public int getColumnCount() {		
		return columnNames.length;
	}

	/**
	 * Gets the column class
	 * 
	 * @param column int
	 * @return Class for the particular column
	 */
	public Class getColumnClass(int column) {
		// Reporting Boolean for Ownership lets JTable draw that column as a checkbox.
		if(column == 1) { 
			return java.lang.Boolean.class;
		}
		return java.lang.String.class;
	}
	
	/**
	 * Gets the column name
	 * @param column int
	 */
	public String getColumnName(int column) {
		return columnNames[column];
	}
	
	/**
	 * Gets the row count
	 * @return int
	 */
	public int getRowCount() {
		return services.size();
	}	

	/**
	 * Gets the Object at a particular row and column index
	 * 
	 * @param rowIndex int
	 * @param columnIndex int
	 * @return Object 
	 */
	public Object getValueAt(int rowIndex, int columnIndex) {
		// rowIndex must be below getRowCount().
		return services.elementAt(rowIndex)[columnIndex];
	}
}
