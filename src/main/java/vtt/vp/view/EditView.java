package vtt.vp.view;

import com.hp.hpl.jena.ontology.Individual;
import com.hp.hpl.jena.ontology.OntClass;
import com.hp.hpl.jena.ontology.OntDocumentManager;
import com.hp.hpl.jena.ontology.OntModel;
import com.hp.hpl.jena.ontology.OntModelSpec;
import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.ModelFactory;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.rdf.model.ResourceFactory;
import com.hp.hpl.jena.rdf.model.Statement;
import com.hp.hpl.jena.rdf.model.StmtIterator;
import com.hp.hpl.jena.util.iterator.ExtendedIterator;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JViewport;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

import vtt.vp.context.source.VPContextSource;
import vtt.vp.gui.VantagePoint;
import vtt.vp.utils.AreaRectangle;
import vtt.vp.utils.Grid;
import vtt.vp.utils.VPOperations;
import vtt.vp.utils.VPUtils;

/**
 * Implementation of the editor view.
 */
public class EditView extends VPView implements ActionListener, MouseListener, MouseMotionListener 
{			
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * These are the attributes that are needed by the 
	 * MouseListener and MouseMotionListener methods
	 */
	private VPContextSource contextSource;
	private OntModel model;
	/**
	 * Layers used on this pane: 0 holds the grid, 1 holds the top-level areas, 2 holds a component
	 * while it is being moved, and 3 holds the area rectangle and the item frame, so each draws
	 * above the ones below it.
	 */
	private JLayeredPane layeredPane = new JLayeredPane();
	private Component selected;
	private Component highlighted;
	private boolean moveEnabled = false;	// For move operations
	/**
	 * Screen coordinates taken from MouseInfo rather than pane coordinates, because the pane's own
	 * coordinates shift as the viewport scrolls during the drag.
	 */
	private Point grabPoint;				// For viewport movements
	private Point viewportStartLocation;	// For viewport movements
	
	/**
	 * Each entry is {instance URI, message} for an area or item that refresh() skipped. The vector
	 * is replaced on every refresh() and clear(), so a reference held from an earlier call stops
	 * seeing new entries.
	 */
	private Vector<String[]> defectiveInstances;
	
	// For adding rectangular areas
	private boolean addRectangleAreaEnabled = false;
	private Point rectangleStartCorner = new Point();
	private Point rectangleEndCorner = new Point();
	private AreaRectangle rectangle;
	
	// Used for displaying item position and size when 
	// adding new items
	public JLabel itemFrame = new JLabel();
	
	
	private Model iconLibModel;
	private Model vantagePointModel;
	
	
	// For handling move operation
	private Container oldContainer;
	private int oldX;
	private int oldY;		
	
	
	// Attaching service to items
	private JDialog attachServiceDialog;
	private JPanel attachServicePanel;
	private JButton attachServiceButton;
	private JButton cancelAttachServiceButton;
	private JComboBox serviceComboBox;
	
	
	// Popup menu and its items
	private JPopupMenu popupMenu;
	private JMenu rotateMenu;
	private JMenuItem sendToBackMenuItem;
	private JMenuItem attachServiceMenuItem;
	
	// Name dialog and its components
	private JDialog nameAreaDialog;
	private JPanel nameAreaPanel;
	private JTextField namespaceEntry;
	private JTextField localNameEntry;
	private JButton nameAreaOKButton;
	private JButton nameAreaCancelButton;
	private JComboBox classComboBox;
	
	/**
	 * Editor constructor takes a VPContextSource. The context source is used 
	 * to load the RDF data. VPContextSource also handles all the modifications to 
	 * the data. The editor also loads the icon library ontology file and other 
	 * relevant ontology files. These files are used to display the data.
	 * 
	 * The editor registers itself as the 
	 * MouseListener and MouseMotionListener of the layered pane.
	 * 
	 * 
	 * @param vpcs VPContextSource, the context source
	 */
	public EditView(VPContextSource vpcs)
	{
		contextSource = vpcs;
		
		// Loads the ontology policy file from the configured path so the document manager can
		// resolve ontology imports from it.
		OntDocumentManager mgr = new OntDocumentManager("file:" + VantagePoint.vpPath + "config" + File.separator + "ont-policy.rdf");
		OntModelSpec s = new OntModelSpec(OntModelSpec.OWL_MEM_MICRO_RULE_INF);
		s.setDocumentManager(mgr);		
		
		// A rule-inference model, so listInstances() and listSubClasses() below also return
		// inferred members.
		model = ModelFactory.createOntologyModel(s);		
		
		iconLibModel = ModelFactory.createDefaultModel();
		iconLibModel.read("file:" + VantagePoint.vpPath + "ontologies" + File.separator + "IconLibrary.owl");
		
		vantagePointModel = ModelFactory.createDefaultModel();
		vantagePointModel.read("file:" + VantagePoint.vpPath + "ontologies" + File.separator + "VantagePoint.owl");
				
		// Mouse events on the layered pane drive selection, moving, area drawing and viewport
		// dragging.
		defectiveInstances = new Vector<String[]>();	
		layeredPane.addMouseListener(this);
		layeredPane.addMouseMotionListener(this);
		
		initComponents();
				
		refresh();		
	}	
	
	/**
	 * Refresh method sets the model to contain the asserted and inferred statements. 
	 * The RDF data is read from the context source.
	 * Then areas and items are loaded separately by iterating through each members of 
	 * the particular classes. After all the items and areas have been loaded, the visual 
	 * components will be hierarchised and shown in the editor view.
	 */
	@Override
	public void refresh()
	{			
		
		Statement statement;
		int gridX, gridY, gridW, gridH;
		String parentURI;
		Individual individual;
		Individual iconSetInd;		
		Vector<VPArea> areas = new Vector<VPArea>();
		Vector<VPItem> items = new Vector<VPItem>();
		StmtIterator childIter;
		
		
		// The model is emptied and rebuilt from the context source on every refresh. The icon
		// library and base ontology are added again afterwards because removeAll() drops them too.
		model.removeAll();
		
		InputStream rdfStream = contextSource.getRDFDataStream();
		model.read(rdfStream,"");
		try
		{
			rdfStream.close();
		}
		catch(IOException ioe)
		{
			ioe.printStackTrace();
		}
		
		model.add(iconLibModel);
		model.add(vantagePointModel);
		
		
		/**
		 * 1. Clear existing content
		 * 2. Ask for and load RDF data, including data imported to RDF model
		 * 3. Process all instances of vp:Area and vp:Item classes
		 * 			vp:Area
		 * 					vp:areaMatrix			--> String representation of area matrix 
		 * 					vp:gridX				--> upperLeftCornerX
		 * 					vp:gridY				--> upperLeftCornerY
		 * 					vp:contains				--> Hierarchise the visual components
		 *			vp:Item
		 *					vp:hasDirection			--> furniture direction
		 *					vp:gridX				--> upperLeftCornerX
		 *					vp:gridY				--> upperLeftCornerY
		 */
		
		/**
		 * This will clear the components from the layered pane.
		 */
		layeredPane.removeAll();
		
		/**
		 * This will initialize the Vector of defectively defined 
		 * instances (areas and/or items).
		 */
		defectiveInstances = new Vector<String[]>();
		
		// Fallback size of 50 x 50 cells at 20 pixels per cell, giving a 1000 x 1000 pixel pane
		// when no area sets a larger size. These variables are overwritten per item below.
		gridW = 50;
		gridH = 50;
					
		/**
		 * This is used so that if there is no area component loaded, 
		 * there still is space for the items which are fetched afterwards.
		 */
		layeredPane.setSize(gridW * 20, gridH * 20);
		layeredPane.setPreferredSize(new Dimension(gridW * 20, gridH * 20));
		
		
		
		
		
		
		
		OntClass areaOntClass = model.getOntClass("http://vantagepoint.fi/owl/VantagePoint.owl#Area");
		ExtendedIterator areasIterator = areaOntClass.listInstances();
		Object[] areaArray = areasIterator.toSet().toArray();
		
		/**
		 * Go through all instances of vp:Area.
		 */
		for(int i = 0; i < areaArray.length; i++)
		{
			// Any missing required property records the area as defective and skips it. Nothing is
			// added to the pane or to the vector for it.
			individual = (Individual) areaArray[i];				
			
			statement = individual.getProperty(VPUtils.AREAMATRIX_PROP);				
			if(statement == null)
			{
				defectiveInstances.add(new String[]{individual.getURI(), "Area matrix property not found."});
				continue;
			} 
		
			EditViewArea evArea = new EditViewArea(individual.getURI(), statement.getString());
			
			
			statement = individual.getProperty(VPUtils.GRIDX_PROP);
			if(statement == null)
			{
				defectiveInstances.add(new String[]{individual.getURI(), "Grid x property not found."});
				continue;
			}
			else
			{
				gridX = statement.getInt();
			}
			
			
			statement = individual.getProperty(VPUtils.GRIDY_PROP);
			if(statement == null)
			{
				defectiveInstances.add(new String[]{individual.getURI(), "Grid y property not found."});
				continue;
			}
			else
			{
				gridY = statement.getInt();
			}
			
			// Grid cells are 20 pixels square, so gridX 3 and gridY 2 put the area at (60, 40).
			evArea.setLocation(gridX * 20, gridY * 20);
			
			
			
			/**
			 * Contained items.
			 * Each contained item URI is placed into the list of the area's contained item URIs.
			 */			
			childIter = individual.listProperties(VPUtils.CONTAINS_PROP);	
			
			while(childIter.hasNext())
			{
				Statement stmt = childIter.nextStatement();
				String childURI = stmt.getObject().toString();
				// A contained URI counts as a child area only if it resolves to an individual
				// typed as Area. Everything else, including URIs with no individual, goes into the
				// child item list.
				Individual chInd = model.getIndividual(childURI);
							
				if(chInd != null && chInd.hasRDFType(areaOntClass))
				{
					evArea.addChildAreaURI(childURI);
				}
				else
				{
					evArea.addChildItemURI(childURI);					
				}
			}
			
			/**
			 * Parent area URI of this area.
			 */
			
			parentURI = VPUtils.getImmediateParentURI(individual);
			
			
			
			/**
			 * If this is the first level area and thus has no parent
			 * area, it will be added to the layered pane.
			 */
			if(parentURI == null)
			{
				layeredPane.add(evArea);
				layeredPane.setLayer(evArea, 1);
			}
			
			/**
			 * Set the URI of the existing parent area.
			 * Set is okay here, because each area can contain
			 * only one parent.
			 */
			evArea.setParentAreaURI(parentURI);				
			
			
			
			/**
			 * Finally add this area to all areas vector.
			 * This will be used to later on hierarchise
			 * the components.
			 */
			areas.add(evArea);
			
		}
		
		
		
		
		
		
		
		OntClass itemOntClass = model.getOntClass("http://vantagepoint.fi/owl/VantagePoint.owl#Item");		 
		ExtendedIterator itemsIterator = itemOntClass.listInstances();
		Object[] itemArray = itemsIterator.toSet().toArray();
		
		for(int j = 0; j < itemArray.length; j++)
		{
			individual = (Individual) itemArray[j];
						
			/**
			 * Item's icon set is checked before anything else because 
			 * icon set defines the grid size which is used in graphics 
			 * size calculations later in drawing.
			 */
			statement = individual.getProperty(VPUtils.ICONSET_PROP);
			
			if(statement == null)
			{
				defectiveInstances.add(new String[]{individual.getURI(), "Icon set property not found."});
				continue;
			}
			else
			{
				iconSetInd = model.getIndividual(statement.getObject().toString());
												
				if(iconSetInd == null)
				{
					defectiveInstances.add(new String[]{individual.getURI(), "Icon set does not exist."});
					continue;
				}
				else
				{
					statement = iconSetInd.getProperty(VPUtils.ICONGRIDWIDTH_PROP);
					if(statement == null)
					{
						defectiveInstances.add(new String[]{individual.getURI(), "Icon grid width property not found."});
						continue;
					}
					else
					{
						gridW = statement.getInt();
					
						statement = iconSetInd.getProperty(VPUtils.ICONGRIDHEIGHT_PROP);
						if(statement == null)
						{
							defectiveInstances.add(new String[]{individual.getURI(), "Icon grid height property not found."});
							continue;
						}
						else
						{
							gridH = statement.getInt();
						}
					}
				}
			}
		
			EditViewItem evItem = new EditViewItem(individual.getURI(), gridW, gridH);
			
			statement = individual.getProperty(VPUtils.GRIDX_PROP);
			
			if(statement == null)
			{
				defectiveInstances.add(new String[]{individual.getURI(), "Grid x property not found."});
				continue;
			}
			else
			{
				gridX = statement.getInt();
			}
			
			statement = individual.getProperty(VPUtils.GRIDY_PROP);
			
			if(statement == null)
			{
				defectiveInstances.add(new String[]{individual.getURI(), "Grid y property not found."});
				continue;
			}
			else
			{
				gridY = statement.getInt();
			}
			
			evItem.setLocation(gridX * 20, gridY * 20);
			
			
			statement = individual.getProperty(VPUtils.DIRECTION_PROP);
			
			if(statement == null)
			{
				// An item without a direction property faces south.
				evItem.setDirection(VPItem.ITEM_SOUTH);
			}
			else
			{
				evItem.setDirection(VPUtils.DirectionStringToInt(statement.getString()));
			}
			

			
			/**
			 * This is needed when the item is moved to new location
			 * and parent change is needed.
			 */					
			parentURI = VPUtils.getImmediateParentURI(individual);
			
			// Unlike areas, an item must have a parent area; one without a parent is recorded as
			// defective and never displayed.
			if(parentURI == null)
			{
				defectiveInstances.add(new String[]{individual.getURI(), "Parent area property not found."});
				continue;
			}
			
			evItem.setParentAreaURI(parentURI);				
	
			
			
			/**
			 * Finally add this item on all items vector. It will
			 * be used to later on hierarchize the structure.
			 */
			items.add(evItem);
			
		}
		
		/**
		 * Hierarchise the component tree
		 * 
		 * Recursive method
		 * - add each vp:Item to the right vp:Area 
		 * 
		 *  Important! 
		 *  This cannot be done in the two loops above
		 *  because then some components contained in other component
		 *  may be added before the vc has been visualized with
		 *  correct dimensions and icons.
		 */		  
		
		buildComponentTree(layeredPane, areas, items);
			
		
		
		
		// The grid is sized from the pane after the tree is built, in whole cells. For example, a
		// 1000 x 1000 pane gives a 50 x 50 grid. It goes on layer 0, beneath everything else.
		Grid grid = new Grid(layeredPane.getWidth() / 20,
				layeredPane.getHeight() / 20);
		
		layeredPane.add(grid, new Integer(0));
		
		
		repaint();
		
	}



	@Override
	public VPContextSource getContextSource()
	{
		return contextSource;
	}

	/**
	 * clear() method removes all components from the layered pane
	 */
	public void clear()
	{
		layeredPane.removeAll();
		defectiveInstances = new Vector<String[]>();
	}
	
	/**
	 * getDefectiveInstances() returns the defective instances and error messages.
	 * @return Vector of String arrays
	 */
	public Vector<String[]> getDefectiveInstances()
	{
		return defectiveInstances;
	}
	
	/**
	 * Turn selection off will be called when user selects some other 
	 * view, or opens new document.
	 */
	public void selectionOff()
	{
		// Only clears the selection flag on the component. The selected field keeps its reference.
		if(selected != null)
		{
			((VisualComponent)selected).setSelected(false);
		}
	}
	

	/**
	 * Enables the rectangular area adding mode and sets the area cursor.
	 */
	public void addRectangleArea()
	{	
		addRectangleAreaEnabled = true;
	
		Image areaCursorImage = null;
					
		try
		{
			areaCursorImage = ImageIO.read(new File(VantagePoint.vpPath + "graphic" + File.separator + "images" + File.separator + "rectangularAreaCursor.png"));
			// The hotspot (8, 8) is the point of the cursor image that marks the clicked location.
			Cursor areaCursor = Toolkit.getDefaultToolkit().createCustomCursor(areaCursorImage, new Point(8, 8), "rectangulerAreaCursor");
			layeredPane.setCursor(areaCursor);
		}
		catch(IOException ioe)
		{
			System.err.println("Rectangular area cursor image not found.");
		}
	}
	
	/**
	 * Item mode ON has following functions:
	 * 
	 * 			- create item frame image of the given size
	 * 			- draw item frame image and add it onto layered pane
	 * 
	 */
	public void addItemModeOn(int itemFrameWidth, int itemFrameHeight)
	{	
		// Two nested one-pixel rectangles give the frame a two-pixel blue border inside the given
		// size.
		BufferedImage itemFrameImage = new BufferedImage(
				itemFrameWidth, itemFrameHeight, BufferedImage.TYPE_INT_ARGB);

		Graphics g = itemFrameImage.getGraphics();
		g.setColor(Color.blue);
		
		g.drawRect(0,0, itemFrameWidth - 1, itemFrameHeight - 1);
		g.drawRect(1,1, itemFrameWidth - 3, itemFrameHeight - 3);
		
		itemFrame.setSize(itemFrameWidth, itemFrameHeight);
		itemFrame.setIcon(new ImageIcon(itemFrameImage));	
		// Parked off-screen until the caller moves it under the pointer. Layer 3 keeps it above
		// areas and moving components.
		itemFrame.setLocation(-1000, -1000);
		
		layeredPane.add(itemFrame, new Integer(3));
	}
	
	/**
	 * Adds a new item at the item frame location. The user is asked 
	 * for the new item URI and the statements of the given data are 
	 * copied with the original item resource replaced by the new one.
	 * 
	 * @param itemRes the item resource in the data
	 * @param data the item data
	 * @return true if the item was added
	 */	
	public boolean addItem(Resource itemRes, Model data)
	{			
		String input;
		Resource newItem;		
		Model newData;			
		Component topmost;
		String parentURI = null;
		Point newLocation;
		Statement stmt;	
				
		// The frame is removed first so the hit test below finds what lies under it rather than
		// the frame itself.
		layeredPane.remove(itemFrame);
		topmost = SwingUtilities.getDeepestComponentAt(layeredPane, itemFrame.getX(), itemFrame.getY());
		
		if(topmost instanceof VisualComponent)
		{
			VisualComponent vc = (VisualComponent) topmost;
			
			// Dropping onto an item places the new item in that item's area. The location is then
			// converted relative to the area, not the item.
			if(topmost instanceof VPItem)
			{					
				parentURI = vc.getParentAreaURI();						
				topmost = topmost.getParent();						
			}
			else
			{
				parentURI = vc.getURI();
			}
		}
		
		newLocation = SwingUtilities.convertPoint(layeredPane, itemFrame.getX(), itemFrame.getY(), topmost);
			
		// The model's default namespace is offered as the starting text. Cancelling the dialog
		// returns false and changes nothing.
		input = JOptionPane.showInputDialog("Enter item URI", model.getNsPrefixURI(""));
			
		if(input == null)
		{
			return false;
		}	
			
		newItem = ResourceFactory.createResource(input);
	
		
		
		newData = ModelFactory.createDefaultModel();
			
		StmtIterator iter = data.listStatements();
		
		while(iter.hasNext())
		{
			stmt = iter.nextStatement();
				
			// Copies every statement, replacing the original item wherever it is subject or
			// object. A statement with the item in both positions has both replaced, because stmt
			// is reassigned in turn.
			if(itemRes.getURI().equals(stmt.getSubject().getURI()))
			{
				stmt = ResourceFactory.createStatement(newItem, stmt.getPredicate(), stmt.getObject());
			}
				
			if(stmt.getObject().isResource() && 
					itemRes.getURI().equals(((Resource)stmt.getObject()).getURI()))
			{
				stmt = ResourceFactory.createStatement(stmt.getSubject(), stmt.getPredicate(), newItem);
			}
				
			newData.add(stmt);
		}
			
		try
		{
			// Pixel offsets become cell indices by integer division, so an offset of 45 lands in
			// cell 2.
			VPOperations.addItem(newItem.getURI(), parentURI, newLocation.x / 20, newLocation.y / 20, model, newData, contextSource);
			refresh();
			return true;
		}
		catch(Exception e)
		{
			VantagePoint.printMessage(e.toString(), Color.red);
			return false;
		}
	}	
	
	
	
	/**
	 * Method to hierarchize the component tree. Method is implemented recursively.
	 * 
	 * @param root
	 * @param existingAreas
	 * @param items
	 */
	private void buildComponentTree(Container root, Vector<VPArea> existingAreas, Vector<VPItem> items)
	{

		/**
		 * The tree should always have a layered pane as a root component
		 * or some other container object for that matter.
		 * This method is called with layered pane as root because it's 
		 * structure is invariant and clear.
		 */
		if(root instanceof JLayeredPane)
		{
			Component[] comps = layeredPane.getComponents();
			
			for(int i = 0; i < comps.length; i++)
			{
				buildComponentTree((Container)comps[i], existingAreas, items);
			}
		}
		
		
		if(root instanceof VPArea)
		{
			VPArea area = (VPArea) root;
			
			/**
			 * Find and add parent area of this area.
			 */
			if(area.getParentAreaURI() != null)
			{
				VPArea parentArea = (VPArea) VPUtils.getVisualComponentFromVector(existingAreas, area.getParentAreaURI());
				parentArea.add(area);			
			}
				
				/**
				 * Search for the items and add them into their parent areas.
				 */
				Vector<String> childItemURIs = area.getChildItemURIs();
				
				for(int i = 0; i < childItemURIs.size(); i++)
				{					
					VPItem childItem = (VPItem) VPUtils.getVisualComponentFromVector(items, childItemURIs.elementAt(i));
					if(childItem != null)
						area.add(childItem);						
				}
				
				/**
				 * Continue adding possible contained areas to this area
				 */
				Vector<String> childAreaURIs = area.getChildAreaURIs();
				
				for(int i = 0; i < childAreaURIs.size(); i++)
				{					
					VPArea childArea = (VPArea) VPUtils.getVisualComponentFromVector(existingAreas, childAreaURIs.elementAt(i));
					buildComponentTree(childArea, existingAreas, items);
				}
				
				return;
		
		} // if area
		
	}



	/**
	 * Display instance properties takes VisualComponent as parameter
	 * to get the URI of the desired instance.
	 * Then it extracts all the information of that particular instance
	 * and displays it on the terminal screen. 
	 * 
	 * @param vc - VisualComponent, who's attributes we want.
	 */
	private void displayInstanceProperties(VisualComponent vc)
	{		
		Individual ind = model.getIndividual(vc.getURI());
		StmtIterator iter = ind.listProperties();
		VantagePoint.printMessage("Instance attributes:");
		
		while(iter.hasNext())
		{
			Statement stm = iter.nextStatement();
			VantagePoint.printMessage("(" + stm.getSubject().toString() + ", " +
					stm.getPredicate().toString() + ", " + stm.getObject().toString() + ")", new Color(0,0,200));
		}					
	}
	
	/**
	 * This method opens a dialog for the user to set the 
	 * name of the rectangular area and type of that area.
	 */
	private void showNameAreaDialog()
	{
		OntClass oc;
		
		// The class list is rebuilt on every opening so it follows the current model.
		classComboBox.removeAllItems();		
		classComboBox.addItem("<default>");
			
		ExtendedIterator classIter = model.getOntClass("http://vantagepoint.fi/owl/VantagePoint.owl#Area").listSubClasses();
			
		while(classIter.hasNext())
		{
			oc = (OntClass) classIter.next();
				
			// Inferred subclasses include built-in OWL classes, and these are kept out of the
			// list.
			if(!oc.getURI().startsWith("http://www.w3.org/2002/07/owl"))
			{
				classComboBox.addItem(oc.getURI());
			}
		}
		
		// The dialog is modal, so setVisible(true) blocks until OK or Cancel hides or disposes it.
		if(nameAreaDialog == null)
		{
			JFrame frame = (JFrame) getRootPane().getParent();
			nameAreaDialog = new JDialog(frame, "Name area", true);
			nameAreaDialog.setSize(400, 190);
			nameAreaDialog.setResizable(false);
			nameAreaDialog.setLocationRelativeTo(null);
			nameAreaDialog.add(nameAreaPanel);
		}
		
		nameAreaDialog.setVisible(true);
	}
	
	
	/**
	 * This method processes the adding of the rectangular area.
	 */
	private void processAddRectangularArea()
	{
		// The rectangle is always a whole number of cells, so width 60 becomes w 3.
		int w = rectangle.getWidth() / 20;
		int h = rectangle.getHeight() / 20;		
		String matrix = VPUtils.getRectangularAreaString(w, h);
		String newURI = namespaceEntry.getText() + localNameEntry.getText();

		// Removed before the hit test so the rectangle does not find itself as the topmost
		// component.
		layeredPane.remove(rectangle);
		
		Component topmost = SwingUtilities.getDeepestComponentAt(layeredPane, rectangle.getX(), rectangle.getY());
		String parentURI = null;
		
		if(topmost instanceof VisualComponent)
		{
			VisualComponent vc = (VisualComponent) topmost;
			
			if(topmost instanceof VPItem)
			{					
				parentURI = vc.getParentAreaURI();						
				topmost = topmost.getParent();						
			}
			else
			{
				parentURI = vc.getURI();
			}
		}
		
		Point location = SwingUtilities.convertPoint(layeredPane, rectangle.getX(), rectangle.getY(), topmost);
				
		String classURI = (String) classComboBox.getSelectedItem();
				
		// "<default>" means no class is chosen, and null is passed on.
		if(classURI.equals("<default>"))
		{
			classURI = null;
		}					
	
		try
		{
			VPOperations.addArea(newURI, parentURI, classURI, matrix, location.x / 20, location.y / 20, model, contextSource);
			refresh();
		}
		catch (Exception e)
		{
			VantagePoint.printMessage("Could not add area: " + newURI);
			VantagePoint.printMessage(e.getMessage(), Color.red);
		}
		
		// Disposed and nulled after each use so the next showNameAreaDialog() builds a fresh
		// dialog.
		nameAreaDialog.dispose();
		nameAreaDialog = null;		
		layeredPane.repaint();		
	}
	
	/**
	 * This method processes the attachment of a service to an item
	 * instance.
	 */
	private void processAttachService()
	{
		// The dialog is built once and kept. Only the service list below is refilled on each
		// opening.
		if(attachServiceDialog == null)
		{
			/*
			 * Interface components for the attach service dialog.
			 * Interface is created only once.
			 */			
			JFrame frame = (JFrame) getRootPane().getParent();
			attachServiceDialog = new JDialog(frame, "Attach service", true);
			attachServiceDialog.setSize(500, 100);
			attachServiceDialog.setResizable(false);
			attachServiceDialog.setLocationRelativeTo(null);		
			attachServiceDialog.add(attachServicePanel);
		}
		
		/*
		 * Add all available service names to the service combo box
		 */
	
		DefaultComboBoxModel m = (DefaultComboBoxModel) serviceComboBox.getModel();
		
		m.removeAllElements();
		
		Vector<String> uris = VantagePoint.getGUI().getServicePanel().getServiceURIs();
				
		for(int i = 0; i < uris.size(); i++)
		{
			m.addElement(uris.elementAt(i));
		}
		
		attachServiceDialog.setVisible(true);
	}
	

	/*
	 * 
	 * 
	 * 
	 * Overridden ActionListener, MouseListener and MouseMotionListener methods
	 * 
	 * 
	 * 
	 */
	
	@Override
	public void actionPerformed(ActionEvent ae)
	{
		/*
		 * Instance information option was selected from pop-up menu
		 */
		if(ae.getActionCommand().equals("INSTANCE_INFORMATION"))
		{
			displayInstanceProperties((VisualComponent) selected);
		}
		/*
		 * Delete option was selected from pop-up menu
		 */
		else if(ae.getActionCommand().equals("DELETE"))
		{
			String URI = ((VisualComponent)selected).getURI();						
			
			try
			{				
				VPOperations.deleteVisualComponent(URI, model, contextSource);
				refresh();				
			} 
			catch (Exception e)
			{
				VantagePoint.printMessage("Could not delete individual: " + URI);										
			}
		}
		/*
		 * Move option was selected from pop-up menu
		 */
		else if(ae.getActionCommand().equals("MOVE"))
		{
			// The component is taken out of its area into pane coordinates on layer 2, so it can
			// follow the pointer above all areas. Adding it to the pane removes it from its old
			// container.
			moveEnabled = true;
			layeredPane.setCursor(new Cursor(Cursor.MOVE_CURSOR));
			oldContainer = selected.getParent();	
			oldX = selected.getX();
			oldY = selected.getY();
			selected.setLocation(SwingUtilities.convertPoint(selected.getParent(), selected.getLocation(), layeredPane));
			layeredPane.add(selected, new Integer(2));
			layeredPane.setLayer(selected, 2);			
		}
		
		/*
		 * Send to back option was selected from pop-up menu
		 * This sends the item to bottom in it's z-order.
		 */
		else if(ae.getActionCommand().equals("SEND_TO_BACK"))
		{
			Container focusParent = selected.getParent();	
			// The last index in a container is painted first, so this puts the component beneath
			// its siblings.
			focusParent.setComponentZOrder(selected, focusParent.getComponentCount() - 1);
			selected.repaint();
		}
		/*
		 * Rotate SOUTH option was selected from pop-up menu
		 */
		else if(ae.getActionCommand().equals("ROTATE_SOUTH"))
		{
			VPItem focusItem = (VPItem) selected;
			
			try
			{
				VPOperations.rotateItem(focusItem.getURI(), VPItem.ITEM_SOUTH, model, contextSource);					
				refresh();
			}
			catch (Exception e) 
			{
				VantagePoint.printMessage("Could not rotate item: " + focusItem.getURI());
				VantagePoint.printMessage(e.getMessage(), Color.red);
			}
		}		
		/*
		 * Rotate WEST option was selected from pop-up menu
		 */
		else if(ae.getActionCommand().equals("ROTATE_WEST"))
		{
			VPItem focusItem = (VPItem) selected;
			
			try
			{
				VPOperations.rotateItem(focusItem.getURI(), VPItem.ITEM_WEST, model, contextSource);					
				refresh();
			}
			catch (Exception e) 
			{
				VantagePoint.printMessage("Could not rotate item: " + focusItem.getURI());
				VantagePoint.printMessage(e.getMessage(), Color.red);
			}
		}
		/*
		 * Rotate NORTH option was selected from pop-up menu
		 */
		else if(ae.getActionCommand().equals("ROTATE_NORTH"))
		{
			VPItem focusItem = (VPItem) selected;
			
			try
			{
				VPOperations.rotateItem(focusItem.getURI(), VPItem.ITEM_NORTH, model, contextSource);					
				refresh();
			}
			catch (Exception e) 
			{
				VantagePoint.printMessage("Could not rotate item: " + focusItem.getURI());
				VantagePoint.printMessage(e.getMessage(), Color.red);
			}
		}
		/*
		 * Rotate EAST option was selected from pop-up menu
		 */
		else if(ae.getActionCommand().equals("ROTATE_EAST"))
		{
			VPItem focusItem = (VPItem) selected;
			
			try
			{
				VPOperations.rotateItem(focusItem.getURI(), VPItem.ITEM_EAST, model, contextSource);					
				refresh();
			}
			catch (Exception e) 
			{
				VantagePoint.printMessage("Could not rotate item: " + focusItem.getURI());
				VantagePoint.printMessage(e.getMessage(), Color.red);
			}
		}
		
		/*
		 * Attach service option was selected from pop-up menu
		 */
		
		else if(ae.getActionCommand().equals("ATTACH_SERVICE"))
		{
			processAttachService();		
		}
		
		/*
		 * OK button was pressed in name area dialog
		 */
		
		else if(ae.getActionCommand().equals("NAME_AREA_OK"))
		{
			processAddRectangularArea();			
		}		
		
		/*
		 * CANCEL button was pressed in name area dialog
		 */
		
		else if(ae.getActionCommand().equals("NAME_AREA_CANCEL"))
		{
			nameAreaDialog.setVisible(false);
			layeredPane.remove(rectangle);
			layeredPane.repaint();
		}			
		
		/*
		 * Attach button in the attach service dialog was pressed
		 */
		else if(ae.getActionCommand().equals("ATTACH"))
		{
			String serviceURI = (String) serviceComboBox.getSelectedItem();
			
			// An empty selection closes the dialog without modifying anything.
			if(serviceURI == null || serviceURI.length() < 1)
			{
				attachServiceDialog.setVisible(false);
				return;
			}
			
			VPItem item = (VPItem) selected;
			
			Statement s = 
				ResourceFactory.createStatement(
						ResourceFactory.createResource(item.getURI()),
						VPUtils.PROVIDESSERVICE_PROP,
						ResourceFactory.createResource(serviceURI));
			
			contextSource.modify(null, new Statement[]{s});
			
			refresh();
			attachServiceDialog.setVisible(false);
		}
		
		/*
		 * Cancel button in the attach service dialog was pressed
		 */
		else if(ae.getActionCommand().equals("CANCEL_ATTACH"))
		{
			attachServiceDialog.setVisible(false);
		}
	}
	
	
	/**
	 * Selects the clicked visual component and shows the pop-up menu
	 * on a right click.
	 */
	@Override
	public void mouseClicked(MouseEvent me)
	{	
		
		// Clicks are ignored while a move is in progress. The release that ends the move is
		// handled in mouseReleased().
		if(moveEnabled)
		{
			return;			
		}
		
		if(selected != null)
		{	
			/*
			 * If previous component had been selected it's deselect is needed.
			 */
			VisualComponent vc = (VisualComponent) selected;
			vc.setSelected(false);
		}
		
		selected = SwingUtilities.getDeepestComponentAt(layeredPane, me.getX(), me.getY());
		
		/*
		 * Selection is supported only for VisualComponents.
		 */
		if(selected instanceof VisualComponent)
		{
			VisualComponent vc = (VisualComponent) selected;
			vc.setSelected(true);
		}
		else
		{
			selected = null;
		}
		
		if(selected != null)
		{		
			/*
			 * Pop-up menus
			 */					
			
			if(me.getButton() == MouseEvent.BUTTON3)			
			{
				/*
				 * Disable item-only menu entries if 
				 * currently selected component is an area.
				 */
				
				if(selected instanceof VPArea)
				{
					rotateMenu.setEnabled(false);
					sendToBackMenuItem.setEnabled(false);
					attachServiceMenuItem.setEnabled(false);
				}
				else
				{
					rotateMenu.setEnabled(true);
					sendToBackMenuItem.setEnabled(true);
					attachServiceMenuItem.setEnabled(true);
				}
				
				
				popupMenu.show(me.getComponent(), me.getX(), me.getY());
			}
		}
	}


	@Override
	public void mouseEntered(MouseEvent me) 
	{
		
	}


	@Override
	public void mouseExited(MouseEvent me) 
	{
		
	}


	@Override
	public void mousePressed(MouseEvent me) 
	{
		Container parent = layeredPane.getParent();
		
	
		if(addRectangleAreaEnabled && me.getButton() == MouseEvent.BUTTON1)
		{
			// The start corner snaps down to the grid, so a press at (47, 33) starts the rectangle
			// at (40, 20).
			rectangleStartCorner.setLocation((me.getX() / 20) * 20 , (me.getY() / 20) * 20);
			
			rectangle = new AreaRectangle();
			rectangle.setSize(20, 20);
			rectangle.setLocation(rectangleStartCorner);
			
			layeredPane.add(rectangle);
			layeredPane.setLayer(rectangle, 3);
		}
	
		// The grab point and view position are recorded on every press, so a drag that is neither
		// a move nor area drawing can scroll the viewport.
		if(parent instanceof JViewport)
		{
			grabPoint = MouseInfo.getPointerInfo().getLocation();
			viewportStartLocation = ((JViewport)parent).getViewPosition();	
		}		
		
	}


	@Override
	public void mouseReleased(MouseEvent me)
	{
		/**
		 * Move operations
		 */
		if(moveEnabled)
		{ 
			String URI = ((VisualComponent)selected).getURI();
			String parentURI = null;
			
			moveEnabled = false;					
			layeredPane.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
						
			// Removed before the hit test so the moving component does not find itself under the
			// pointer.
			layeredPane.remove(selected);						
									
			Component topmost = SwingUtilities.getDeepestComponentAt(layeredPane, me.getX(), me.getY());
			
			if(topmost instanceof VisualComponent)
			{
				VisualComponent vc = (VisualComponent) topmost;
				
				if(topmost instanceof VPItem)
				{					
					parentURI = vc.getParentAreaURI();						
					topmost = topmost.getParent();						
				}
				else
				{
					parentURI = vc.getURI();
				}
			}							
						
			// During the drag the component's top-left corner sits at the snapped pointer
			// position, so the pointer point converted into the target container gives the same
			// cell.
			Point newLocation = SwingUtilities.convertPoint(layeredPane, me.getX(), me.getY(), topmost);
			
			try
			{
				VPOperations.moveVisualComponent(URI, parentURI, newLocation.x / 20, newLocation.y / 20, model, contextSource);
				refresh();
			} 
			catch (Exception e)
			{					
				VantagePoint.printMessage("Illegal move operation:", Color.red);
				VantagePoint.printMessage(e.getMessage(), Color.black);
				// On a rejected move, the component goes back to its saved container and position.
				selected.setLocation(oldX, oldY);
				oldContainer.add(selected);						
				repaint();
			}		
		} /* Move operations end */
		
		// Releasing the left button ends area drawing and asks for the area's name and class.
		if(addRectangleAreaEnabled && me.getButton() == MouseEvent.BUTTON1)
		{
			addRectangleAreaEnabled = false;
			layeredPane.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));				
			showNameAreaDialog();
		}
		
	}


	@Override
	public void mouseDragged(MouseEvent me)
	{			
		/*
		 * If move operations are enabled the selected
		 * visual component is shown under the mouse.
		 */
		if(moveEnabled && me.getX() >= 0 && me.getY() >= 0)
		{
			selected.setLocation((me.getX() / 20) * 20 , (me.getY() / 20) * 20);
		}
		
		if(addRectangleAreaEnabled)
		{
			rectangleEndCorner.setLocation(me.getX(), me.getY());

			
			// The end corner is clamped to the pane's top and left edges.
			if(me.getX() < 0)
			{
				rectangleEndCorner.x = 0;
			}
			if(me.getY() < 0)
			{
				rectangleEndCorner.y = 0;
			}
			
			int width = 0;
			int height = 0;
			int x = 0;
			int y = 0;
			
			
			// These four cases normalise the drag, whichever direction it goes, into a top-left
			// corner with a non-negative width and height.
			if(rectangleEndCorner.x >= rectangleStartCorner.x && rectangleEndCorner.y >= rectangleStartCorner.y)
			{
				width = rectangleEndCorner.x - rectangleStartCorner.x;					
				height = rectangleEndCorner.y - rectangleStartCorner.y;					
				x = rectangleStartCorner.x;
				y = rectangleStartCorner.y;
			}
			else if(rectangleEndCorner.x > rectangleStartCorner.x && rectangleEndCorner.y < rectangleStartCorner.y)
			{
				width = rectangleEndCorner.x - rectangleStartCorner.x;
				height = rectangleStartCorner.y - rectangleEndCorner.y;
				x = rectangleStartCorner.x;
				y = rectangleEndCorner.y;
			}
			else if(rectangleEndCorner.x <= rectangleStartCorner.x && rectangleEndCorner.y <= rectangleStartCorner.y)
			{
				width = rectangleStartCorner.x - rectangleEndCorner.x;
				height = rectangleStartCorner.y - rectangleEndCorner.y;
				x = rectangleEndCorner.x;
				y = rectangleEndCorner.y;
			}
			else if(rectangleEndCorner.x < rectangleStartCorner.x && rectangleEndCorner.y > rectangleStartCorner.y)
			{
				width = rectangleStartCorner.x - rectangleEndCorner.x;
				height = rectangleEndCorner.y - rectangleStartCorner.y;
				x = rectangleEndCorner.x;
				y = rectangleStartCorner.y;
			}
			
			// The rectangle is never smaller than one cell.
			if(width < 20 && width > -20)
			{
				width = 20;
			}
			if(height < 20 && height > -20)
			{
				height = 20;
			}
			// A partial cell is rounded up to cover it. From start x 40 to pointer x 87, width 47
			// becomes 67, then 60 after snapping, so the rectangle spans 40 to 100 and includes
			// the pointer.
			if(width % 20 != 0)
			{
				width += 20;
			}
			if(height % 20 != 0)
			{
				height += 20;
			}
						
			rectangle.setSize((width / 20) * 20, (height / 20) * 20);
			rectangle.setLocation((x / 20) * 20, (y / 20) * 20);
		}
		
		/*
		 * Move the viewport if no move of component is enabled
		 */
		if(!moveEnabled && !addRectangleAreaEnabled && layeredPane.getParent() instanceof JViewport)
		{
			JViewport parentViewport = (JViewport) layeredPane.getParent();
						
			Point cursorLocation = MouseInfo.getPointerInfo().getLocation();
			Point cursorShift = new Point(cursorLocation.x - grabPoint.x, cursorLocation.y - grabPoint.y);
			// Dragging moves the view opposite to the cursor. With a start view x of 100 and the
			// cursor moved 30 pixels right, the new view x is 70.
			Point newViewportLocation = new Point(viewportStartLocation.x - cursorShift.x, viewportStartLocation.y - cursorShift.y);						
	
			// The view position is kept between 0 and the pane size minus the viewport size on
			// each axis.
			if(newViewportLocation.x < 0)
			{
				newViewportLocation.x = 0;
			}
			if(newViewportLocation.x > layeredPane.getWidth() - parentViewport.getWidth())
			{
				newViewportLocation.x = layeredPane.getWidth() - parentViewport.getWidth();
			}
			
			if(newViewportLocation.y < 0)
			{
				newViewportLocation.y = 0;
			}
			if(newViewportLocation.y > layeredPane.getHeight() - parentViewport.getHeight())
			{
				newViewportLocation.y = layeredPane.getHeight() - parentViewport.getHeight();
			}
			
			parentViewport.setViewPosition(newViewportLocation);
		}
		
	}


	@Override
	public void mouseMoved(MouseEvent me)
	{
		// Highlighting is frozen while a component is being moved.
		if(moveEnabled)
		{
			return;
		}
		/*
		 * Current component under the mouse location.
		 */
		Component newHighlight = SwingUtilities.getDeepestComponentAt(layeredPane, me.getX(), me.getY());
		
		// The old highlight is turned off only when the pointer has reached a different component.
		if(!newHighlight.equals(highlighted))
		{
			/*
			 * Current highlight is a new component so the previous highlight must be set off.
			 */
			if(highlighted instanceof VisualComponent)
			{
				((VisualComponent)highlighted).setHighlight(false);
			}
		}
		
		/*
		 * Turn on highlight for all VisualComponents and ignore all other components.
		 */
		if(newHighlight instanceof VisualComponent)
		{
			((VisualComponent)newHighlight).setHighlight(true);
		}
		
		
		highlighted = newHighlight;
		
	}
	
	/**
	 * Creates the scroll pane, the pop-up menu and the dialog components.
	 */
	private void initComponents() 
	{
		JScrollPane scrollPane = new JScrollPane(layeredPane);		
		
		setLayout(new BorderLayout());
		add(scrollPane, BorderLayout.CENTER);
		
		/**
		 * Create a popup menu and add components to it
		 */
		popupMenu = new JPopupMenu();
		
		JMenuItem informationMenuItem = new JMenuItem("Instance Information...");
		informationMenuItem.setActionCommand("INSTANCE_INFORMATION");
		informationMenuItem.addActionListener(this);
		popupMenu.add(informationMenuItem);
		
		JMenuItem moveMenuItem = new JMenuItem("Move");
		moveMenuItem.setActionCommand("MOVE");
		moveMenuItem.addActionListener(this);
		popupMenu.add(moveMenuItem);
		
		JMenuItem deleteMenuItem = new JMenuItem("Delete");
		deleteMenuItem.setActionCommand("DELETE");
		deleteMenuItem.addActionListener(this);
		popupMenu.add(deleteMenuItem);
		
		rotateMenu = new JMenu("Rotate");
		popupMenu.add(rotateMenu);
		
		JMenuItem rotateNorth = new JMenuItem("North", new ImageIcon("graphic/arrow_north.png"));
		rotateNorth.setActionCommand("ROTATE_NORTH");
		rotateNorth.addActionListener(this);
		rotateMenu.add(rotateNorth);
		
		JMenuItem rotateEast = new JMenuItem("East", new ImageIcon("graphic/arrow_east.png"));
		rotateEast.setActionCommand("ROTATE_EAST");
		rotateEast.addActionListener(this);
		rotateMenu.add(rotateEast);
		
		JMenuItem rotateSouth = new JMenuItem("South", new ImageIcon("graphic/arrow_south.png"));
		rotateSouth.setActionCommand("ROTATE_SOUTH");
		rotateSouth.addActionListener(this);
		rotateMenu.add(rotateSouth);
		
		JMenuItem rotateWest = new JMenuItem("West", new ImageIcon("graphic/arrow_west.png"));
		rotateWest.setActionCommand("ROTATE_WEST");
		rotateWest.addActionListener(this);
		rotateMenu.add(rotateWest);	
		
		sendToBackMenuItem = new JMenuItem("Send to back");
		sendToBackMenuItem.setActionCommand("SEND_TO_BACK");
		sendToBackMenuItem.addActionListener(this);
		popupMenu.add(sendToBackMenuItem);
		
		attachServiceMenuItem = new JMenuItem("Attach service...");
		attachServiceMenuItem.setActionCommand("ATTACH_SERVICE");
		attachServiceMenuItem.addActionListener(this);
		popupMenu.add(attachServiceMenuItem);	
		
		
		/*
		 * Name rectangular area components
		 */
		nameAreaPanel = new JPanel(null);
		nameAreaPanel.setSize(400,190);
		
		JLabel namespaceLabel = new JLabel("Namespace:");
		namespaceLabel.setBounds(10, 10, 70, 20);
		nameAreaPanel.add(namespaceLabel);
		
		namespaceEntry = new JTextField();
		namespaceEntry.setBounds(75, 10, 310, 20);
		namespaceEntry.addCaretListener(new CaretListener()
		{
			@Override
			public void caretUpdate(CaretEvent ce)
			{
				// OK is enabled only while both namespace and local name are non-empty, because
				// the area URI is their concatenation.
				if(namespaceEntry.getText().length() >= 1 && localNameEntry.getText().length() >= 1)
				{
					nameAreaOKButton.setEnabled(true);
				}
				else
				{
					nameAreaOKButton.setEnabled(false);
				}
			}
		});
		
		nameAreaPanel.add(namespaceEntry);
		
		JLabel localNameLabel = new JLabel("Local Name:");
		localNameLabel.setBounds(10, 40, 70, 20);
		nameAreaPanel.add(localNameLabel);
		
		localNameEntry = new JTextField();
		localNameEntry.setBounds(75, 40, 310, 20);
		localNameEntry.addCaretListener(new CaretListener()
		{
			@Override
			public void caretUpdate(CaretEvent ce)
			{
				if(namespaceEntry.getText().length() >= 1 && localNameEntry.getText().length() >= 1)
				{
					nameAreaOKButton.setEnabled(true);
				}
				else
				{
					nameAreaOKButton.setEnabled(false);
				}
			}
		});
		
		nameAreaPanel.add(localNameEntry);
		
		JLabel classLabel = new JLabel("Class:");
		classLabel.setBounds(10, 70, 70, 20);
		nameAreaPanel.add(classLabel);
		
		classComboBox = new JComboBox();
		classComboBox.setBounds(75, 70, 310, 20);
		classComboBox.addItem("<default>");
		nameAreaPanel.add(classComboBox);	
		

		
		nameAreaOKButton = new JButton("OK");
		nameAreaOKButton.setActionCommand("NAME_AREA_OK");
		nameAreaOKButton.addActionListener(this);
		nameAreaOKButton.setBounds(235, 130, 70, 25);
		// OK starts disabled until both name fields have text.
		nameAreaOKButton.setEnabled(false);
		nameAreaPanel.add(nameAreaOKButton);
		
		nameAreaCancelButton = new JButton("Cancel");
		nameAreaCancelButton.setActionCommand("NAME_AREA_CANCEL");
		nameAreaCancelButton.addActionListener(this);
		nameAreaCancelButton.setBounds(315, 130, 70, 25);
		nameAreaPanel.add(nameAreaCancelButton);
		
		/*
		 * Attach service dialog and components
		 */
		
		attachServicePanel = new JPanel();
        serviceComboBox = new JComboBox();
        cancelAttachServiceButton = new JButton();
        attachServiceButton = new JButton();

        serviceComboBox.setModel(new DefaultComboBoxModel());

        cancelAttachServiceButton.setText("Cancel");
        cancelAttachServiceButton.addActionListener(this);
        cancelAttachServiceButton.setActionCommand("CANCEL_ATTACH");

        attachServiceButton.setText("Attach");
        attachServiceButton.addActionListener(this);
        attachServiceButton.setActionCommand("ATTACH");

        GroupLayout layout = new GroupLayout(attachServicePanel);
        attachServicePanel.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(serviceComboBox, 0, 258, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(attachServiceButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelAttachServiceButton)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(serviceComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(cancelAttachServiceButton)
                    .addComponent(attachServiceButton))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
		
	}

}
