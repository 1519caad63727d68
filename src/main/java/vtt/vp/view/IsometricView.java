package vtt.vp.view;

import com.hp.hpl.jena.ontology.Individual;
import com.hp.hpl.jena.ontology.OntClass;
import com.hp.hpl.jena.ontology.OntDocumentManager;
import com.hp.hpl.jena.ontology.OntModel;
import com.hp.hpl.jena.ontology.OntModelSpec;
import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.ModelFactory;
import com.hp.hpl.jena.rdf.model.Statement;
import com.hp.hpl.jena.rdf.model.StmtIterator;
import com.hp.hpl.jena.util.iterator.ExtendedIterator;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;

import vtt.vp.context.source.VPContextSource;
import vtt.vp.gui.VantagePoint;
import vtt.vp.library.IconLibrary;
import vtt.vp.library.IconSet;
import vtt.vp.utils.IsometricGrid;
import vtt.vp.utils.VPOperations;
import vtt.vp.utils.VPUtils;

public class IsometricView
    extends VPView
    implements ActionListener, MouseListener, MouseMotionListener
{
    private static final long serialVersionUID = 221L;
    
    private OntModel model;            // OWL model 
    
    private Component selected;        // Selected visual component
    private Component highlighted;     // Highlighted visual component  

    private JPopupMenu popupMenu;
    private JMenu rotateMenu;          // Rotation menu
    private JMenuItem sendToBackMenuItem;
    private JMenuItem moveMenuItem;    // Move menu item
    /**
     * Set by the Move command and cleared on mouse release.
     */
    private boolean moveEnabled = false;  // Indicates if moving visual components is enabled
    
    private Point origo;               // Origo of isometric grid
    
    /**
     * Held in screen coordinates, together with the view position, for drag scrolling.
     */
    private Point grabPoint;           // The point where mouse was at the moment of clicking
    private Point viewportStartLocation;  // The viewport location at the moment of clicking 

    private int gridWidth;             // Size of the isometric grid
    private int gridHeight;            // ---------------------------
    
    private IconLibrary iconLib;       // Icon library
    
    
    private Model iconLibModel;
    private Model vantagePointModel;

    private VPContextSource contextSource;
    
    private JLayeredPane layeredPane = new JLayeredPane();
    
    private Vector<String[]> defectiveInstances;
    
    
    /**
     * The icon library and VantagePoint ontologies are read once here and merged into the model
     * again on each refresh.
     */
    public IsometricView(VPContextSource vpcs)
    {
    	this.contextSource = vpcs;
    	
    	
    	
        OntDocumentManager mgr = new OntDocumentManager("file:" + VantagePoint.vpPath + "config" + File.separator + "ont-policy.rdf");   
        // The shared spec is copied so that setting the document manager leaves
        // OWL_MEM_MICRO_RULE_INF unchanged for other models.
        OntModelSpec s = new OntModelSpec(OntModelSpec.OWL_MEM_MICRO_RULE_INF); 
        s.setDocumentManager(mgr);
        
        model = ModelFactory.createOntologyModel(s);
        
        iconLibModel = ModelFactory.createDefaultModel();         
        iconLibModel.read( "file:" + VantagePoint.vpPath + "ontologies" + File.separator + "IconLibrary.owl" );
        
        vantagePointModel = ModelFactory.createDefaultModel();         
        vantagePointModel.read( "file:" + VantagePoint.vpPath + "ontologies" + File.separator + "VantagePoint.owl" );
        defectiveInstances = new Vector<String[]>();           
                
        layeredPane.addMouseListener(this);
        layeredPane.addMouseMotionListener(this);

        iconLib = IconLibrary.getIconLibraryObject(); 
        
        origo = new Point(0, 0);
        
        
        initComponents();
        refresh();                
    }
    
    // OVERRIDDEN REFRESH METHOD
    public void refresh()
    {
        Vector<IsometricArea> areas = new Vector<IsometricArea>();  // Vector of Areas in the current view
        Vector<IsometricItem> items = new Vector<IsometricItem>();  // Vector of Items in the current view        
        
        // The model is emptied first so instances removed from the context source disappear from
        // the view.
        model.removeAll(); 
        
        InputStream rdfStream = contextSource.getRDFDataStream();
        model.read(rdfStream, "");
        try {
            rdfStream.close();
        }
        catch (IOException ioe) {
            ioe.printStackTrace();
        }

        // removeAll above also dropped the icon library and VantagePoint statements. They must be
        // re-added on every refresh before the Area and Item classes are looked up.
        model.add(iconLibModel);
        model.add(vantagePointModel);
        
        ExtendedIterator instIt;
                
        layeredPane.removeAll();
        // Defects are collected in a new vector on each refresh, so callers holding the old vector
        // do not see new entries.
        defectiveInstances = new Vector<String[]>();
        
        gridWidth = 50;
        gridHeight = 50;
        int upperMarginal = 160;
        // Each grid cell projects to a 32 x 16 pixel diamond, so the pane spans (w + h)*16 by (w +
        // h)*8 plus the top margin. A 50 x 50 grid gives 1600 x 960.
        layeredPane.setPreferredSize(new Dimension((gridWidth + gridHeight)*16, (gridWidth + gridHeight)*8 + upperMarginal));
        layeredPane.setSize((gridWidth + gridHeight)*16, (gridWidth + gridHeight)*8 + upperMarginal);   // Fix layered pane size to be able to scroll to the borders
        
        // The grid's top corner sits at origo, and grid point (0, gridHeight) maps to x = origo.x
        // - gridHeight*16. This x therefore puts the grid's left corner at pixel 0; with 50 x 50
        // cells origo is (800, 160).
        origo.setLocation(gridHeight*16, upperMarginal);  // The top corner of the grid is placed directly above the origo
        
        // Itretate all area instances in the OWL model
        OntClass areaOntClass = model.getOntClass( "http://vantagepoint.fi/owl/VantagePoint.owl#Area" );
        instIt = areaOntClass.listInstances();
        // Draining the iterator into a set collapses duplicate results and leaves an array that
        // can be walked by index.
        Object[] areaArray = instIt.toSet().toArray();        
        
 long start = System.currentTimeMillis();
        // Store the information from OWL instance properties into IsometricArea objects  
        for (int i=0; i<areaArray.length; i++) {
            Individual areaInd = (Individual) areaArray[i];
            Statement stm = null;            
            
            // Get area matrix from the OWL and create new isometric area object
            String areaMatrixString;
            stm = areaInd.getProperty(VPUtils.AREAMATRIX_PROP);
            
            // An area missing its matrix, grid x or grid y is recorded under the first missing
            // property and skipped. A missing texture falls back to "DEFAULT" instead.
            if (stm == null) {
                defectiveInstances.add(new String[]{areaInd.getURI(), "Area matrix property not found."});
                continue;
            }
            else {
                areaMatrixString = stm.getString();                            
            }
                        
            String textureString;
            stm = areaInd.getProperty(VPUtils.TEXTURE_PROP);
            
            if (stm == null) {
                textureString = "DEFAULT";
            }
            else {
                textureString = stm.getString();
            }
            
            IsometricArea isoArea = new IsometricArea(areaInd.getURI(), areaMatrixString, textureString);
            
            // Get grid x location of the area
            int gridX;
            stm = areaInd.getProperty(VPUtils.GRIDX_PROP);
            
            if (stm == null) {
                defectiveInstances.add(new String[]{areaInd.getURI(), "Grid x property not found."});
                continue;
            }
            else {
                gridX = stm.getInt();
            }
            
            // Get grid y location of the area
            int gridY;
            stm = areaInd.getProperty(VPUtils.GRIDY_PROP);
            if (stm == null) {
                defectiveInstances.add(new String[]{areaInd.getURI(), "Grid y property not found."});
                continue;
            }
            else {
                gridY = stm.getInt();                        
            }
            
            isoArea.setGridX(gridX);
            isoArea.setGridY(gridY);
            
            // Get a list of the area's children
            StmtIterator childIter = areaInd.listProperties(VPUtils.CONTAINS_PROP);
            while (childIter.hasNext()) {
                String childURI = childIter.nextStatement().getObject().toString();  // Get child URI from the "has a" property
                Individual childIndividual = model.getIndividual(childURI);         // Get child Individual
                // A child that is not a known individual, or not an Area, is stored as an item
                // URI.
                if (childIndividual != null && childIndividual.hasRDFType(areaOntClass)) {                     // If child is area store it to area children vector
                    isoArea.addChildAreaURI(childURI);
                }
                else {                                                              // If item store it to item children vector
                    isoArea.addChildItemURI(childURI);
                }
            }
                        
            // Get the parent of the area (null for a top level area)
            String parentURI = VPUtils.getImmediateParentURI(areaInd);
            isoArea.setParentAreaURI(parentURI);
            
            areas.add(isoArea);               // Add the area to the vector of areas in the spatial model            
        }        
        
        // Itretate all item instances in the OWL model
        OntClass itemOntClass = model.getOntClass( "http://vantagepoint.fi/owl/VantagePoint.owl#Item" );
        instIt = itemOntClass.listInstances();
        Object[] itemArray = instIt.toSet().toArray();
        
        // Store the information from OWL instance properties into Item objects
        for (int i=0; i<itemArray.length; i++) {
            Individual itemInd = (Individual) itemArray[i];            
            Statement stm = null;
            
            // Create the item using icon set name stored in the OWL model
            stm = itemInd.getProperty(VPUtils.ICONSET_PROP);
            String iconSetName;            
            if (stm == null) {
                defectiveInstances.add(new String[]{itemInd.getURI(), "Icon set property not found."});
                continue;
            }
            else {
                String iconSetURI = stm.getObject().toString();
                // The icon set name is the part after '#', with one leading underscore dropped, so
                // "...#_Name" becomes "Name". With no '#' the whole URI is used.
                iconSetName = iconSetURI.substring(iconSetURI.indexOf("#") + 1, iconSetURI.length());        
                if (iconSetName.startsWith("_")) {
                    iconSetName = iconSetName.substring(1, iconSetName.length());
                }
            }
            
            IconSet iconSet = iconLib.getIconSet(iconSetName);
            
            if (iconSet == null) {
                defectiveInstances.add(new String[]{itemInd.getURI(), "Icon set does not exist."});
                continue;
            }
            
            IsometricItem isoItem = new IsometricItem(itemInd.getURI(), iconSet);
                        
            // Get grid x location of the item
            int gridX;
            stm = itemInd.getProperty(VPUtils.GRIDX_PROP);
            if (stm == null) {
                defectiveInstances.add(new String[]{itemInd.getURI(), "Grid x property not found."});
                continue;
            }
            else {
                gridX = stm.getInt();
            }
            
            // Get grid y location of the item
            int gridY;
            stm = itemInd.getProperty(VPUtils.GRIDY_PROP);
            if (stm == null) {
                defectiveInstances.add(new String[]{itemInd.getURI(), "Grid y property not found."});
                continue;
            }
            else {
                gridY = stm.getInt();                        
            }
            
            isoItem.setGridX(gridX);
            isoItem.setGridY(gridY);
            
            // Get the direction of the item
            stm = itemInd.getProperty(VPUtils.DIRECTION_PROP);
            if (stm == null) {
                // An item without a direction faces south.
                isoItem.setDirection(VPItem.ITEM_SOUTH);
            }
            else {
                int direction = VPUtils.DirectionStringToInt(stm.getString());
                isoItem.setDirection(direction);
            }
            
            String parentURI = VPUtils.getImmediateParentURI(itemInd); // Get parent area
            
            // Unlike areas, an item must have a parent area; without one it is recorded as
            // defective.
            if (parentURI == null) {
                defectiveInstances.add(new String[]{itemInd.getURI(), "Parent area property not found."});
                continue;
            }
                        
            isoItem.setParentAreaURI(parentURI);

            items.add(isoItem);
        }
        
 System.out.println("Item and Area creation time: " + (System.currentTimeMillis() - start));

        // Add a label to point the origo
        JLabel origoPoint = new JLabel();
        origoPoint.setBounds(origo.x, origo.y, 1, 1);
        // The layer must be passed as an Integer object, because JLayeredPane treats a plain int
        // constraint as a child index rather than a layer.
        layeredPane.add(origoPoint, new Integer(0));
        
        // Components must be on the pane before ordering, since the order checks read layers 1 and
        // 2 back from it.
        attachAndLocateComponents(areas, items);                // attach areas and items to layered pane and locate them        
        checkItemOrder();                                       // check items' is they are in the correct same layer order
        checkAreaOrder();
        
        // Add the isometric grid
            IsometricGrid isoGrid = new IsometricGrid(gridWidth, gridHeight);
            // The grid starts at x 0, the same left edge as the grid's left corner computed from
            // origo.
            isoGrid.setLocation(0, origo.y);
            layeredPane.add(isoGrid, new Integer(0));
                                
        layeredPane.repaint();              
    }
    

    public VPContextSource getContextSource() {
    	return this.contextSource;
    }
    
    
    /**
     * Clears the pane and the defect list but leaves the OWL model as it is.
     */
    public void clear()
    {
        layeredPane.removeAll();
        defectiveInstances = new Vector<String[]>();           
    }
    
    
    /**
     * Each entry is {instance URI, reason}; the vector is replaced on every refresh and clear.
     */
    public Vector<String[]> getDefectiveInstances()
    {
        return defectiveInstances;
    }
    
    
    /**
     * Only the visual flag is cleared; selected keeps its reference.
     */
    public void selectionOff()
    {
        // Deselect possibly selected component
        if (selected != null) {
            VisualComponent vc = (VisualComponent) selected;
            vc.setSelected(false);
        }
    }
    
  
    private void attachAndLocateComponents(Vector<IsometricArea> areas, Vector<IsometricItem> items)
    {
    	
        // Attach areas to layered pane
        for (int i=0; i<areas.size(); i++) {
            IsometricArea area = areas.elementAt(i);
            Individual ind = model.getIndividual(area.getURI());
            Point absLocation = VPUtils.getAbsoluteGridLocation(ind);
            
            // Grid (x, y) maps to pixel (origo.x + (x - y)*16, origo.y + (x + y)*8). The
            // component's left edge is the area's left corner, which lies gridHeight cells
            // down-left of its top corner, so an area 3 cells high shifts 48 px left.
            area.setLocation(origo.x + (absLocation.x - absLocation.y)*16 - (area.getGridHeight()*16), 
                             origo.y + (absLocation.x + absLocation.y)*8);
            
            layeredPane.add(area);                                                // Add area to layered pane
            // Areas live on layer 1 and items on layer 2, so every item paints over every area,
            // while the grid and origo label on layer 0 stay underneath.
            layeredPane.setLayer(area, 1, 0);   // Set area to layer 1
        }
        
        // Attach items to layered pane
        for (int i=0; i<items.size(); i++) {
            IsometricItem item = items.elementAt(i);
            Individual ind = model.getIndividual(item.getURI());
            Point absLocation = VPUtils.getAbsoluteGridLocation(ind);
            
            item.setLocation(origo.x + (absLocation.x - absLocation.y)*16 - item.getXOffset(), 
                             origo.y + (absLocation.x + absLocation.y)*8 - item.getYOffset());
            
            layeredPane.add(item);                                                           // Add item to layered pane
            layeredPane.setLayer(item, 2);     // Set item to layer 2
        }
    }

    
    private void checkItemOrder()
    {
        Component[] items = layeredPane.getComponentsInLayer(2);
        Object[][] itemArray = new Object[items.length][];
        
        // Create 2d-array from item components and their absolute grid locations (grid tail point and grid head point) 
        for (int i=0; i<items.length; i++) {
            Object[] entry = new Object[4];   // ENTRY STRUCTURE: [ITEM][HEADPOINT][TAILPOINT][DRAWN]
            IsometricItem item = (IsometricItem) items[i];
            
            entry[0] = item;                       // Store item
            
            Point tailPoint = VPUtils.getAbsoluteGridLocation(model.getIndividual(item.getURI()));
            entry[2] = tailPoint;                  // Store tail point
            
            // Directions 1 and 3 swap the item's grid width and height
            int width, height;
            if (item.getDirection() != VPItem.ITEM_EAST &&
                item.getDirection() != VPItem.ITEM_WEST) {
                
                width = item.getGridWidth();
                height = item.getGridHeight();
            }
            else {
                width = item.getGridHeight();
                height = item.getGridWidth();                
            }         
            
            // The head point is the exclusive far corner of the footprint; a 2 x 1 item at tail
            // (5, 7) facing east gets head (6, 9).
            Point headPoint = new Point(tailPoint.x + width, tailPoint.y + height);
            entry[1] = headPoint;                    // Store head point
            entry[3] = false;                        // Note that this item is not yet drawn
            
            itemArray[i] = entry;
        }
        
        for (int i=0; i<itemArray.length; i++) {
            if (((Boolean) itemArray[i][3]).booleanValue() == false) {
                drawItem(i, itemArray);
            }
        }
    }
    
    
    private void drawItem(int itemIndex, Object[][] itemArray)
    {
        // Marking before recursing keeps two items that each qualify as behind the other from
        // recursing forever. Recursion depth can reach the item count.
        itemArray[itemIndex][3] = true;  // Note the item as "drawn"
        
        Object[] itemEntry = itemArray[itemIndex];
        Point itemHeadPoint = (Point) itemEntry[1];           // Get the head point of selected item
        
        for (int i=0; i<itemArray.length; i++) {
            if (((Boolean) itemArray[i][3]).booleanValue() == false) {  // Test all non-drawn components
                Point testTailPoint = (Point) itemArray[i][2];
                Point testHeadPoint = (Point) itemArray[i][1];
                
                // An undrawn item goes behind this one when its tail is strictly before this head
                // on both axes and this head reaches at least as far on one axis. For example,
                // head (4, 3) against tail (3, 1), head (4, 2) qualifies.
                if (itemHeadPoint.x > testTailPoint.x &&
                    itemHeadPoint.y > testTailPoint.y &&
                    (itemHeadPoint.x >= testHeadPoint.x || itemHeadPoint.y >= testHeadPoint.y)) {
                    
                    drawItem(i, itemArray);
                }
            }
        }
            
        // Recursion has already moved every item found behind this one to the front. Moving this
        // one to position 0 last leaves it in front of all of them.
        layeredPane.setPosition((IsometricItem) itemArray[itemIndex][0], 0);
    }
    
    
    private void checkAreaOrder()
    {
        Component[] comps = layeredPane.getComponentsInLayer(1);
        Object[][] entries = new Object[comps.length][];
        Vector<Object[]> areasInOrder = new Vector<Object[]>();
        
        // Create 2d-array from area components and counts of their parents 
        for (int i=0; i<comps.length; i++) {
            // ENTRY STRUCTURE: [AREA][PARENTCOUNT]
            VisualComponent vc = (VisualComponent) comps[i];
            
            int parentCount = VPUtils.getParentCount(model.getIndividual(vc.getURI()));
                            
            // The parent count is boxed into an Integer here and unboxed by cast when sorting.
            entries[i] = new Object[] {comps[i], parentCount};            
        }
        
        // Using inserction sort order the areas according the parent count, higher levels first
        for (int i=0; i<entries.length; i++) {
            if (areasInOrder.size() == 0) {
                areasInOrder.add(entries[i]);
            }
            else {
                int vectorSize = areasInOrder.size();
                for (int j=0; j<vectorSize; j++) {
                    int parentCount = ((Integer) entries[i][1]).intValue();
                    if (parentCount < ((Integer) areasInOrder.elementAt(j)[1]).intValue()) {
                        areasInOrder.add(j, entries[i]);
                    }
                    else if (j == vectorSize - 1) {
                        areasInOrder.add(vectorSize, entries[i]);
                    }
                }
            }
        }
        
        for (int i=0; i<areasInOrder.size(); i++) {
            // Each call moves the area to the front of layer 1, so entries later in the vector end
            // up in front of earlier ones.
            layeredPane.setPosition((Component) areasInOrder.elementAt(i)[0], 0);
        }
    }
    
    
    private void initComponents() 
    {
        // Add the layered pane for the isometric view into a scroll pane
        JScrollPane scrollPane = new JScrollPane(layeredPane);

        // Add the scroll pane to this JPanel
        setLayout(new BorderLayout());
        add(scrollPane, BorderLayout.CENTER);
        
        // Initialize the pop-up menu
        popupMenu = new JPopupMenu();
        
        JMenuItem informationMenuItem = new JMenuItem("Instance Information...");
        informationMenuItem.setActionCommand("INSTANCE_INFORMATION");
        informationMenuItem.addActionListener(this);
        popupMenu.add(informationMenuItem);
        
        moveMenuItem = new JMenuItem("Move");
        moveMenuItem.setActionCommand("MOVE");
        moveMenuItem.addActionListener(this);
        popupMenu.add(moveMenuItem);
        
        JMenuItem deleteMenuItem = new JMenuItem("Delete");
        deleteMenuItem.setActionCommand("DELETE");
        deleteMenuItem.addActionListener(this);
        popupMenu.add(deleteMenuItem);
        
        rotateMenu = new JMenu("Rotate");
        popupMenu.add(rotateMenu);
        
            // Rotation submenu actions
                        
            // Rotate north        
            JMenuItem rotateNorth = new JMenuItem("North", new ImageIcon( "graphic/arrow_north.png"));
            rotateNorth.setActionCommand("ROTATE_NORTH");
            rotateNorth.addActionListener(this);
            rotateMenu.add(rotateNorth);
            
            // Rotate right
            JMenuItem rotateEast = new JMenuItem("East", new ImageIcon( "graphic/arrow_east.png" ));
            rotateEast.setActionCommand("ROTATE_EAST");
            rotateEast.addActionListener(this);
            rotateMenu.add(rotateEast);
            
            // Rotate south
            JMenuItem rotateSouth = new JMenuItem("South", new ImageIcon( "graphic/arrow_south.png" ));
            rotateSouth.setActionCommand("ROTATE_SOUTH");
            rotateSouth.addActionListener(this);
            rotateMenu.add(rotateSouth);
            
            // Rotate left
            JMenuItem rotateWest = new JMenuItem("West", new ImageIcon( "graphic/arrow_west.png" ));
            rotateWest.setActionCommand("ROTATE_WEST");
            rotateWest.addActionListener(this);
            rotateMenu.add(rotateWest);
        
        sendToBackMenuItem = new JMenuItem("Send to back");
        sendToBackMenuItem.setActionCommand("SEND_TO_BACK");
        sendToBackMenuItem.addActionListener(this);
        popupMenu.add(sendToBackMenuItem);        
    }
    

    private void displayInstanceProperties(VisualComponent vc)
    {
        Individual ind = model.getIndividual(vc.getURI());
        StmtIterator propIter = ind.listProperties();
        Vector<String[]> propValuePairs = new Vector<String[]>();
        
        // Store the URI to property value pairs vector
        propValuePairs.add(new String[] {"URI", vc.getURI()});
        
        // Store the properties and their values to the property value pairs vector
        while (propIter.hasNext()) {                
            Statement stm = propIter.nextStatement();
            propValuePairs.add(new String[] {stm.getPredicate().toString(), stm.getObject().toString()});
                
            // If icon set has grid dimensions attached display them as well
            if (stm.getPredicate().toString().equals(VPUtils.ICONSET_PROP.getURI())) {
                // An icon set's grid width and height are listed right after the icon set row.
                Individual iconSetInd = model.getIndividual(stm.getObject().toString());
                stm = iconSetInd.getProperty(VPUtils.ICONGRIDWIDTH_PROP);
                propValuePairs.add(new String[] {stm.getPredicate().toString(), stm.getObject().toString()});
                stm = iconSetInd.getProperty(VPUtils.ICONGRIDHEIGHT_PROP);
                propValuePairs.add(new String[] {stm.getPredicate().toString(), stm.getObject().toString()});
            }
        }
        
        // Convert the property value pairs vector to array format
        Object[][] data = new Object[propValuePairs.size()][2];
        
        for (int i=0; i<propValuePairs.size(); i++) {
            data[i][0] = propValuePairs.elementAt(i)[0];
            data[i][1] = propValuePairs.elementAt(i)[1];
        }
        
        // Show the property value pairs in a table dialog
        JTable table = new JTable(data, new String[] {"Property", "Value"});
        JOptionPane.showMessageDialog(this, new JScrollPane(table), "Instance Information", JOptionPane.PLAIN_MESSAGE);
    }
    
    
    public void actionPerformed(ActionEvent ae)
    {
        String command = ae.getActionCommand();
        // The URI is read before dispatch; the popup is only shown once a VisualComponent has been
        // selected.
        String uri = ((VisualComponent) selected).getURI();
        
        if (command.equals("INSTANCE_INFORMATION")) {
            displayInstanceProperties((VisualComponent) selected);
        }
        else if (command.equals("MOVE")) {
            // The item follows the mouse until it is dropped
            moveEnabled = true;
            // This only arms move mode: dragging then moves the selected component and the mouse
            // release commits it.
            layeredPane.setCursor(new Cursor(Cursor.MOVE_CURSOR));
        }
        else if (command.equals("SEND_TO_BACK")) {
            layeredPane.moveToBack(selected);
            layeredPane.repaint();
        }
        else {
            try {
                if (command.equals("DELETE"))
                    VPOperations.deleteVisualComponent(uri, model, contextSource);
                else if (command.equals("ROTATE_SOUTH"))
                    VPOperations.rotateItem(uri, VPItem.ITEM_SOUTH, model, contextSource);
                else if (command.equals("ROTATE_WEST"))
                    VPOperations.rotateItem(uri, VPItem.ITEM_WEST, model, contextSource);
                else if (command.equals("ROTATE_NORTH"))
                    VPOperations.rotateItem(uri, VPItem.ITEM_NORTH, model, contextSource);
                else if (command.equals("ROTATE_EAST"))
                    VPOperations.rotateItem(uri, VPItem.ITEM_EAST, model, contextSource);
                // Delete and rotate change the model through VPOperations, so the view is rebuilt
                // from the context source. On failure no refresh happens.
                refresh();
            }
            catch (Exception e) {
                VantagePoint.printMessage("Could not modify individual: " + uri);
                VantagePoint.printMessage(e.getMessage(), Color.red);
            }
        }
    }

    
    public void mouseClicked(MouseEvent me)
    {
        // While move mode is on, clicks leave the selection alone; mouseReleased handles the drop.
        if (moveEnabled) {
            return;
        }
        
        // Deselect possibly selected component
        if (selected != null) {
            VisualComponent vc = (VisualComponent) selected;
            vc.setSelected(false);
        }
        
        // Get deepest component at mouse point and mark it as selected
        selected = SwingUtilities.getDeepestComponentAt(layeredPane, me.getX(), me.getY());
        
        if (selected instanceof VisualComponent) {
            VisualComponent vc = (VisualComponent) selected;
            vc.setSelected(true);                        

            // Check if the right button was clicked, and if it was do the last tasks
            if (me.getButton() == MouseEvent.BUTTON3) {
                // If clicked on a topmost area disable certain popup menu items
                if (selected instanceof VPArea) {
                    // Areas cannot be rotated, moved or sent back from this menu.
                    rotateMenu.setEnabled(false);
                    sendToBackMenuItem.setEnabled(false);
                    moveMenuItem.setEnabled(false);
                }
                else {
                    rotateMenu.setEnabled(true);
                    sendToBackMenuItem.setEnabled(true);
                    moveMenuItem.setEnabled(true);
                }
                popupMenu.show(me.getComponent(), me.getX(), me.getY());
            }
        }
        else {
            selected = null;
        }
    }

    
    public void mouseEntered(MouseEvent me)
    {
    	
    }

    
    public void mouseExited(MouseEvent me)
    {
    	
    }
    

    public void mousePressed(MouseEvent me)
    {
        // Get the viewport component of layered pane's parent object
        Container parent = layeredPane.getParent();
        
        // If the parent component is not a viewport than it has not need for this function (surely not viewport area)
        if (!(parent instanceof JViewport)) {
            return;
        }
                
        // Screen coordinates are kept instead of event coordinates because the pane scrolls under
        // the pointer while dragging, which would shift component-relative positions.
        grabPoint = MouseInfo.getPointerInfo().getLocation();  // Get the absolute mouse click point
        viewportStartLocation = ((JViewport) parent).getViewPosition();   // Get the viewport location at the moment of click
    }
    
    
    public void mouseReleased(MouseEvent me) 
    {
        if (moveEnabled) {
            VisualComponent vc = (VisualComponent) selected;
            String uri = vc.getURI();
            String parentURI = null;

            moveEnabled = false;  // Turn off move mode
            layeredPane.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));  // Restore default cursor
            // The moved component comes off the pane first, so the hit test below finds what lies
            // beneath the drop point rather than the component itself.
            layeredPane.remove(selected);       // Remove the moved component and take a area under it
            
            // Take a new deepest component under mouse pointer
            Component topmost = SwingUtilities.getDeepestComponentAt(layeredPane, me.getX(), me.getY());
            
            if (topmost instanceof VisualComponent) {
                VisualComponent vc2 = (VisualComponent) topmost;
                
                // Dropping onto an item puts the moved component into that item's parent area;
                // dropping onto an area makes that area the parent. Anywhere else, parentURI stays
                // null.
                if (topmost instanceof VPItem) {
                    // If new location is based on item
                    parentURI = vc2.getParentAreaURI();  // Set the parent as current parent by default
                }
                else {
                    // If new location is based on an area
                    parentURI = vc2.getURI();       // Set the component's URI as parent URI for the location
                }
            }
            
            try {
                // Get the parent location and it's absolute location
                Individual ind = model.getIndividual(parentURI);
                Point parentAbsoluteGridLocation = VPUtils.getAbsoluteGridLocation(ind);
                
                // Get drop point's and release point difference in isometric grid
                Point dropLocation = VPUtils.isometricPointToGridPoint(me.getX(), me.getY(), origo);
                // The move is stored relative to the new parent's absolute grid location, e.g. a
                // drop at (12, 9) into a parent at (10, 5) gives offset (2, 4).
                Point gridPointDifference = new Point(dropLocation.x - parentAbsoluteGridLocation.x, 
                                                      dropLocation.y - parentAbsoluteGridLocation.y);
                
                VPOperations.moveVisualComponent(uri, parentURI, gridPointDifference.x, gridPointDifference.y, model, contextSource);
            }
            catch (Exception e) {
                VantagePoint.printMessage("Illegal move operation:", Color.red);
                VantagePoint.printMessage(e.getMessage(), Color.red);
            }
            // The view is rebuilt whether or not the move succeeded, which also brings back the
            // component removed above.
            refresh();
        }
    }

    
    public void mouseDragged(MouseEvent me) 
    {
        VPUtils.isometricPointToGridPoint(me.getX(), me.getY(), origo);

        if (moveEnabled) {
            // Move selected item along mouse movement
            IsometricItem isoItem = (IsometricItem) selected;
            
            // Get the grid location of the move point and convert it to isometric coordinates
            Point gridPoint = VPUtils.isometricPointToGridPoint(me.getX(), me.getY(), origo);
            Point isoPoint = VPUtils.gridPointToIsometricPoint(gridPoint.x, gridPoint.y, origo);
            isoItem.setLocation(isoPoint.x - isoItem.getXOffset(), isoPoint.y - isoItem.getYOffset());
            return;
        }
        
        // Check if layered pane has viewport and use its viewport position to move the view
        if (!moveEnabled && layeredPane.getParent() instanceof JViewport) {
            JViewport parentViewport = (JViewport) layeredPane.getParent();

            // Calculate the absolute mouse movement
            Point cursorLocation = MouseInfo.getPointerInfo().getLocation();
            Point cursorShift = new Point(cursorLocation.x - grabPoint.x, cursorLocation.y - grabPoint.y);
                
            // Calculate new viewport location using the mouse movement as a basis
            Point newViewportLocation = new Point(viewportStartLocation.x - cursorShift.x, viewportStartLocation.y - cursorShift.y);
                
            // Prevent scrolling out of layered pane's boundaries
                
            // X-axis
            if (newViewportLocation.x < 0) {
                newViewportLocation.x = 0;
            }
            // The viewport never shows past the pane's far edge; with a 1600 px pane and a 600 px
            // viewport, x stays within 0 to 1000.
            if (newViewportLocation.x > layeredPane.getWidth() - parentViewport.getWidth()) {
                newViewportLocation.x = layeredPane.getWidth() - parentViewport.getWidth();
            }
                        
            // Y-axis
            if (newViewportLocation.y < 0) {
                newViewportLocation.y = 0;
            }
            if (newViewportLocation.y > layeredPane.getHeight() - parentViewport.getHeight()) {
                newViewportLocation.y = layeredPane.getHeight() - parentViewport.getHeight();
            }
                
            // Set the new viewport location
            parentViewport.setViewPosition(newViewportLocation);
        }
    }
    
    
    public void mouseMoved(MouseEvent me) 
    {
        VPUtils.isometricPointToGridPoint(me.getX(), me.getY(), origo);
        
        if (moveEnabled) {
            return;
        }
        
        // Check if there was a component previously highlighted and unhighlight it        
        Component newHighlight = SwingUtilities.getDeepestComponentAt(layeredPane, me.getX(), me.getY());
        
        // The old highlight is cleared only when the pointer has reached a different component.
        if (!newHighlight.equals(highlighted)) {
            if (highlighted instanceof VisualComponent) {
                ((VisualComponent) highlighted).setHighlight(false);
            }
        }

        if (newHighlight instanceof VisualComponent) {            
            ((VisualComponent) newHighlight).setHighlight(true);
        }
        
        // Set new deep most component as highlighted one        
        highlighted = newHighlight;
    }
}
