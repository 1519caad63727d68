package vtt.vp.utils;

import com.hp.hpl.jena.iri.IRI;
import com.hp.hpl.jena.iri.IRIFactory;
import com.hp.hpl.jena.ontology.Individual;
import com.hp.hpl.jena.ontology.OntModel;
import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.RDFNode;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.rdf.model.ResourceFactory;
import com.hp.hpl.jena.rdf.model.SimpleSelector;
import com.hp.hpl.jena.rdf.model.Statement;
import com.hp.hpl.jena.rdf.model.StmtIterator;
import com.hp.hpl.jena.vocabulary.RDF;

import java.util.Vector;

import vtt.vp.context.source.VPContextSource;
import vtt.vp.library.IconLibrary;
import vtt.vp.library.IconSet;
import vtt.vp.view.VPItem;

/**
 * The VPOperations class is used to bundle and perform VantagePoint-specific operations
 */
public class VPOperations {
	
	/**
	 * The moveVisualComponent operation is used to move VisualComponents in the GUI.
	 * @param uri The URI of the VisualComponent to be moved
	 * @param newParentURI The assumed to be new parent area 
	 * @param gridX The x location
	 * @param gridY The y location
	 * @param model The RDF model of the ideal
	 * @param vpcs The ContextSource of the ideal
	 */
	public static void moveVisualComponent (String uri, String newParentURI,int gridX, int gridY, OntModel model, VPContextSource vpcs)
		throws Exception
	{
		long start = System.currentTimeMillis();
		
		System.out.println("Start move");
		
		//Determine if VisualComponent in question is an item or area
		Individual ind = model.getIndividual(uri);
		
		//Must exist and coordinates cannot be negative
		if (ind == null || gridX < 0 || gridY < 0) throw new Exception("Illegal parameters");
		
		// An individual that is neither Item nor Area is left unchanged without an exception; only
		// the timing is printed.
		if (ind.hasRDFType("http://vantagepoint.fi/owl/VantagePoint.owl#Item"))
		{
			//It is an item
			if (newParentURI == null) throw new Exception("Parent does not exist");
			Individual parentInd = model.getIndividual(newParentURI);
			//Determine whether movement is allowed according to the constraining factors
			Statement statement = ind.getProperty(VPUtils.ICONSET_PROP);
			// The item's width and height are read from its iconset individual in the model,
			// stored for the unrotated orientation.
			int itemWidth = model.getIndividual(statement.getObject().toString()).getProperty(VPUtils.ICONGRIDWIDTH_PROP).getInt();
			int itemHeight = model.getIndividual(statement.getObject().toString()).getProperty(VPUtils.ICONGRIDHEIGHT_PROP).getInt();
			statement = ind.getProperty(VPUtils.DIRECTION_PROP);
			String dString = statement.getString();
			//Account for item rotations
			if (dString.equals("WEST") || dString.equals("EAST"))
			{
				// WEST and EAST turn the footprint by 90 degrees, e.g. a 3x1 iconset occupies 1x3
				// cells.
				int temp = itemWidth;
				itemWidth = itemHeight;
				itemHeight = temp;
			}
			// An unknown newParentURI gives a null parentInd, which testItemPlacement always
			// rejects.
			if (!testItemPlacement(parentInd, itemWidth, itemHeight, gridX, gridY, model))
			{
				throw new Exception("Illegal placement"); 
			}
			
			
			//If there were no exceptions, all should be well, and we add the statements to the model
			Vector<Statement> removeStatements = new Vector<Statement>(4);
			removeStatements.add(ind.getProperty(VPUtils.GRIDX_PROP));
			removeStatements.add(ind.getProperty(VPUtils.GRIDY_PROP));
			
			Vector<Statement> addStatements = new Vector<Statement>(4);
			addStatements.add(ResourceFactory.createStatement(ind, 
					VPUtils.GRIDX_PROP, 
					model.createTypedLiteral(Integer.toString(gridX),"http://www.w3.org/2001/XMLSchema#int") ) );
			addStatements.add(ResourceFactory.createStatement(ind, 
					VPUtils.GRIDY_PROP, 
					model.createTypedLiteral(Integer.toString(gridY),"http://www.w3.org/2001/XMLSchema#int") ) );
			
			//Only modify the containment things if the item was moved to a different parent area
			Individual oldParent = model.getIndividual(VPUtils.getImmediateParentURI(ind));
			if (!oldParent.getURI().equals(newParentURI))
			{
				// Containment is kept in both directions, contains on the parent and isLocatedIn
				// on the child, and every change touches both.
				removeStatements.add(ResourceFactory.createStatement(oldParent, 
						VPUtils.CONTAINS_PROP, 
						ind	) );
				removeStatements.add(ResourceFactory.createStatement(ind, 
						VPUtils.ISLOCATEDIN_PROP, 
						oldParent	) );
				addStatements.add(ResourceFactory.createStatement(parentInd, 
						VPUtils.CONTAINS_PROP, 
						ind	) );
				addStatements.add(ResourceFactory.createStatement(ind, 
						VPUtils.ISLOCATEDIN_PROP, 
						parentInd	) );
			}
			
			// The arrays are sized exactly so toArray fills them instead of allocating new ones.
			Statement[] removes = new Statement[removeStatements.size()];
			Statement[] adds = new Statement[addStatements.size()];
			
			// Removals and additions go in one modify call, so old coordinates and containment are
			// replaced in a single batch.
			vpcs.modify(removeStatements.toArray(removes), addStatements.toArray(adds));			
		}
		else if (ind.hasRDFType("http://vantagepoint.fi/owl/VantagePoint.owl#Area"))
		{
			//It is an area
			Individual parentInd = null;
			//Area is allowed to be without parent
			if (newParentURI != null)
			{
				parentInd = model.getIndividual(newParentURI);
			}
			//If the new parent is not an area, that is a problem
			if (parentInd != null && !parentInd.hasRDFType("http://vantagepoint.fi/owl/VantagePoint.owl#Area"))
			{
				throw new Exception("Illegal parent");
			}
			//Determine whether movement is allowed according to the constraining factors
			String areaString = ind.getProperty(VPUtils.AREAMATRIX_PROP).getString(); 
			// The area's own URI is passed so its current position is not counted as overlapping
			// itself.
			if (!testAreaPlacement(parentInd, ind.getURI() ,areaString, gridX, gridY, model))
			{
				throw new Exception("Illegal placement"); 
			}

			//If there were no exceptions, all should be well, and we add the statements to the model
			Vector<Statement> removeStatements = new Vector<Statement>(4);
			removeStatements.add(ind.getProperty(VPUtils.GRIDX_PROP));
			removeStatements.add(ind.getProperty(VPUtils.GRIDY_PROP));
			
			Vector<Statement> addStatements = new Vector<Statement>(4);
			addStatements.add(ResourceFactory.createStatement(ind, 
					VPUtils.GRIDX_PROP, 
					model.createTypedLiteral(Integer.toString(gridX),"http://www.w3.org/2001/XMLSchema#int") ) );
			addStatements.add(ResourceFactory.createStatement(ind, 
					VPUtils.GRIDY_PROP, 
					model.createTypedLiteral(Integer.toString(gridY),"http://www.w3.org/2001/XMLSchema#int") ) );
			
			//Legal placement
			String oldParentURI = VPUtils.getImmediateParentURI(ind); 
			//Only modify the containment things if the area was moved to a different parent area
			if (oldParentURI != null && newParentURI != null) 
			{
				// Four cases: same parent changes only coordinates, a new parent adds both links,
				// a null new parent removes both links, and no parent before or after changes only
				// coordinates.
				if (!oldParentURI.equals(newParentURI))
				{
					Individual oldParent = model.getIndividual(oldParentURI);
					removeStatements.add(ResourceFactory.createStatement(ind, 
							VPUtils.ISLOCATEDIN_PROP, 
							oldParent	) );
					removeStatements.add(ResourceFactory.createStatement(oldParent, 
							VPUtils.CONTAINS_PROP, 
							ind	) );
					addStatements.add(ResourceFactory.createStatement(ind, 
							VPUtils.ISLOCATEDIN_PROP, 
							parentInd	) );
					addStatements.add(ResourceFactory.createStatement(parentInd, 
							VPUtils.CONTAINS_PROP, 
							ind	) );
				}
			}
			//The old parent was null
			else if (oldParentURI == null && newParentURI != null)
			{
				addStatements.add(ResourceFactory.createStatement(ind, 
						VPUtils.ISLOCATEDIN_PROP, 
						parentInd	) );
				addStatements.add(ResourceFactory.createStatement(parentInd, 
						VPUtils.CONTAINS_PROP, 
						ind	) );
			}
			//The new parent is null, so the area is taken out of its old parent
			else if (oldParentURI != null && newParentURI == null)
			{
				Individual oldParent = model.getIndividual(oldParentURI);
				removeStatements.add(ResourceFactory.createStatement(ind, 
						VPUtils.ISLOCATEDIN_PROP, 
						oldParent	) );
				removeStatements.add(ResourceFactory.createStatement(oldParent, 
						VPUtils.CONTAINS_PROP, 
						ind	) );
			}
			
			Statement[] removes = new Statement[removeStatements.size()];
			Statement[] adds = new Statement[addStatements.size()];
			
			vpcs.modify(removeStatements.toArray(removes), addStatements.toArray(adds));
		}
		
		// Elapsed milliseconds for the whole move, including the placement tests.
		System.out.println("Move time: " + (System.currentTimeMillis() - start));
	}
	
	/**
	 * Delete a VisualComponent from the model
	 * @param uri The URI of the VisualComponent
	 * @param model The OntModel of the ideal
	 * @param vpcs The VantagePointContextSource of the ideal
	 */
	public static void deleteVisualComponent (String uri, OntModel model, VPContextSource vpcs)
		throws Exception
	{		
		// Only Areas and Items may be deleted; any other individual is rejected before anything is
		// collected.
		Individual ind = model.getIndividual(uri);
		if (ind == null || !(ind.hasRDFType("http://vantagepoint.fi/owl/VantagePoint.owl#Area") || ind.hasRDFType("http://vantagepoint.fi/owl/VantagePoint.owl#Item")))
		{
			throw new Exception("Illegal delete operation target");
		}
		
		Vector<Statement> removeStatements = new Vector<Statement>();
		
		getDeletedStatements(ind, model, removeStatements);
		
		Statement[] removes = new Statement[removeStatements.size()];
		
		// A null addition array makes this a removal-only modify.
		vpcs.modify(removeStatements.toArray(removes), null);
	}
	
	/**
	 * Rotate an item
	 * @param uri The URI of the Item
	 * @param direction The new direction represented as an integer
	 * @param model The OntModel of the ideal
	 * @param vpcs The VantagePointContextSource of the  ideal
	 * @throws Exception
	 */
	public static void rotateItem(String uri, int direction, OntModel model, VPContextSource vpcs)
		throws Exception
	{
		// Accepts 0 to 4 inclusive; the value is turned into the stored string by
		// VPUtils.DirectionIntToString.
		if (direction < 0 || direction > 4)
		{
			throw new Exception("Illegal direction value");
		}
		
		Individual ind = model.getIndividual(uri);
		if (ind == null)
		{
			throw new Exception("Item does not exist");
		}
		
		//Acquire coordinates, dimensions of the item and its current direction
		Statement statement = ind.getProperty(VPUtils.GRIDX_PROP);
		int gridX = statement.getInt();
		statement = ind.getProperty(VPUtils.GRIDY_PROP);
		int gridY = statement.getInt();
		statement = ind.getProperty(VPUtils.ICONSET_PROP);
		int itemWidth = model.getIndividual(statement.getObject().toString()).getProperty(VPUtils.ICONGRIDWIDTH_PROP).getInt();
		int itemHeight = model.getIndividual(statement.getObject().toString()).getProperty(VPUtils.ICONGRIDHEIGHT_PROP).getInt();
		statement = ind.getProperty(VPUtils.DIRECTION_PROP);
		String dString = statement.getString();
		//If the item does not have square dimensions and the rotation changes it between horizontal and vertical,
		//the rotated footprint must be checked for free space
		if (!(itemWidth == itemHeight) && ( (((dString.equals("SOUTH")) || (dString.equals("NORTH"))) && ((direction == VPItem.ITEM_WEST) || (direction == VPItem.ITEM_EAST))) ||	(((dString.equals("WEST")) || (dString.equals("EAST"))) && ((direction == VPItem.ITEM_SOUTH) || (direction == VPItem.ITEM_NORTH)))	))
		{
			//Account for item rotations
			if (direction == VPItem.ITEM_WEST || direction == VPItem.ITEM_EAST)
			{
				// Only a turn to WEST or EAST needs the swap; iconset dimensions are stored for
				// the SOUTH/NORTH orientation.
				int temp = itemWidth;
				itemWidth = itemHeight;
				itemHeight = temp;
			}
			// The rotated footprint is tested at the unchanged gridX/gridY in the current parent,
			// so the item turns about its top-left cell.
			Individual parentArea = model.getIndividual(VPUtils.getImmediateParentURI(ind));
			//Determine whether the location is free
			if (!testItemPlacement(parentArea, itemWidth, itemHeight, gridX, gridY, model))
			{
				throw new Exception("Illegal rotation operation");
			}
		}
		//If there were no exceptions, all should be well, and we modify the direction property of the item
		Statement[] remStmts = new Statement[1];
		// The old direction statement is removed and replaced, so the item keeps exactly one
		// direction value.
		remStmts[0] = ind.getProperty(VPUtils.DIRECTION_PROP);
		Statement[] addStmts = new Statement[1];
		addStmts[0] = ResourceFactory.createStatement(ind, 
				VPUtils.DIRECTION_PROP, 
				model.createTypedLiteral(VPUtils.DirectionIntToString(direction),"http://www.w3.org/2001/XMLSchema#string") );

		vpcs.modify(remStmts, addStmts);
	}
	
	/**
	 * Adds an item described in data to an existing parent Area. The URI must be well formed and
	 * not yet in the model, the parent must exist and be an Area, and the iconset footprint must
	 * fit at (gridX, gridY). The new item always faces SOUTH.
	 */
	public static void addItem(
			String uri, 
			String parentURI, 
			int gridX, 
			int gridY, 
			OntModel model,
			Model data,
			VPContextSource vpcs
			) throws Exception
	{
	
		//Check if URI is valid
		IRIFactory fact = IRIFactory.jenaImplementation();
		// hasViolation(false) reports errors only and ignores warnings.
		IRI iri = fact.create(uri);
		if (iri.hasViolation(false))
		{
			throw new Exception("Item URI illegal");
		}
		
		//Validity must also be checked against existing URIs in the model
		Individual ind = model.getIndividual(uri);
		if (ind != null)
		{
			throw new Exception("Item already in the model");
		}
		
		if (parentURI == null)
		{
			throw new Exception("Parent URI not defined");	
		}
		
		//Check the parent URI
		Individual parentInd = model.getIndividual(parentURI);
		if (parentInd == null)
		{
			throw new Exception("Parent does not exist");	
		}
		
		if (!parentInd.hasRDFType(model.getOntClass("http://vantagepoint.fi/owl/VantagePoint.owl#Area")))
		{
			throw new Exception("Parent is not of type VantagePoint:Area");
		}
		
		// The item's description, including its iconset, must already be in data; the item does
		// not yet exist in the model.
		Resource itemRes = data.getResource(uri);
		//Find the item's iconset to determine the item's dimensions
		Statement iconSetStmt = itemRes.getProperty(VPUtils.ICONSET_PROP);
		Resource iconSetRes = (Resource) iconSetStmt.getObject();
		//The iconset object should be gained from the iconlibrary. Start by parsing the iconset name from the meta data
		String iconSetName = iconSetRes.getLocalName();
		// A leading underscore in the iconset's local name is dropped before lookup, e.g. "_Desk"
		// becomes "Desk".
		if (iconSetName.startsWith("_"))
		{
			iconSetName = iconSetName.substring(1, iconSetName.length());
		}
		// Dimensions come from the icon library rather than the model, and are used unrotated
		// because the item starts facing SOUTH.
		IconSet is = IconLibrary.getIconLibraryObject().getIconSet(iconSetName);
		//Test whether the target location is empty
		
		if( !testItemPlacement(parentInd, 
				is.getGridWidth(),
				is.getGridHeight(),
				gridX, gridY, model
				) )
		{
			throw new Exception("Illegal item placement");
		}
		
		//If there were no exceptions, all should be well, and the item is sent to the context source
		
		Vector<Statement> addStatements = new Vector<Statement>();
		
		// Every statement in data is sent, not only those whose subject is the item.
		StmtIterator iter = data.listStatements();
		
		while (iter.hasNext())
		{
			addStatements.add(iter.nextStatement());	
		}
		
		addStatements.add(ResourceFactory.createStatement(itemRes, 
				VPUtils.ISLOCATEDIN_PROP, 
				parentInd) );
		
		addStatements.add(ResourceFactory.createStatement(parentInd, 
				VPUtils.CONTAINS_PROP, 
				itemRes) );
		
		addStatements.add(ResourceFactory.createStatement(itemRes, 
				VPUtils.GRIDX_PROP, 
				model.createTypedLiteral(gridX)) );
		
		addStatements.add(ResourceFactory.createStatement(itemRes, 
				VPUtils.GRIDY_PROP, 
				model.createTypedLiteral(gridY)) );
		
		// The SOUTH direction matches the unrotated iconset dimensions used in the placement test.
		addStatements.add(ResourceFactory.createStatement(itemRes, 
				VPUtils.DIRECTION_PROP, 
				model.createTypedLiteral("SOUTH")) );

		Statement[] addStmts = new Statement[addStatements.size()];
		
		//Send the data
		vpcs.modify(null, addStatements.toArray(addStmts));
	}
	
	/**
	 * Add an area to the model
	 * @param uri The URI of the new Area
	 * @param parentURI The URI of the parent area, null for a top level area
	 * @param classURI The class of the new Area, null for VantagePoint:Area
	 * @param areaString The area matrix string of the new Area
	 * @param gridX The x location
	 * @param gridY The y location
	 * @param model The OntModel of the ideal
	 * @param vpcs The VantagePointContextSource of the ideal
	 * @throws Exception
	 */
	public static void addArea(String uri, String parentURI, String classURI, String areaString,
			int gridX, int gridY, OntModel model, VPContextSource vpcs) throws Exception
	{
		//Check if URI is valid
		IRIFactory fact = IRIFactory.iriImplementation();
		// Areas are checked with the plain IRI rules, while items use the Jena rule set.
		IRI iri = fact.create(uri);
		if (iri.hasViolation(false))
		{
			throw new Exception("Area URI illegal");
		}
		
		//Validity must also be checked against existing URIs in the model
		if (model.getIndividual(uri) != null)
		{
			throw new Exception("Area already in the model");
		}
		
		//Area is allowed to be without parent, but a given parent must be an existing area
		Individual parentInd = null;
		if (parentURI != null)
		{
			parentInd = model.getIndividual(parentURI);
			if (parentInd == null)
			{
				throw new Exception("Parent does not exist");
			}
			if (!parentInd.hasRDFType("http://vantagepoint.fi/owl/VantagePoint.owl#Area"))
			{
				throw new Exception("Parent is not of type VantagePoint:Area");
			}
		}
		
		if (!testAreaPlacement(parentInd, uri, areaString, gridX, gridY, model))
		{
			throw new Exception("Illegal area placement");
		}
		
		//If there were no exceptions, all should be well, and the area is sent to the context source
		Resource areaRes = ResourceFactory.createResource(uri);
		Vector<Statement> addStatements = new Vector<Statement>();
		
		// A null classURI gives a plain VantagePoint:Area.
		addStatements.add(ResourceFactory.createStatement(areaRes, 
				RDF.type, 
				ResourceFactory.createResource(classURI != null ? classURI : "http://vantagepoint.fi/owl/VantagePoint.owl#Area")) );
		
		addStatements.add(ResourceFactory.createStatement(areaRes, 
				VPUtils.AREAMATRIX_PROP, 
				model.createTypedLiteral(areaString)) );
		
		addStatements.add(ResourceFactory.createStatement(areaRes, 
				VPUtils.GRIDX_PROP, 
				model.createTypedLiteral(gridX)) );
		
		addStatements.add(ResourceFactory.createStatement(areaRes, 
				VPUtils.GRIDY_PROP, 
				model.createTypedLiteral(gridY)) );
		
		// A top-level area gets no containment statements.
		if (parentInd != null)
		{
			addStatements.add(ResourceFactory.createStatement(areaRes, 
					VPUtils.ISLOCATEDIN_PROP, 
					parentInd) );
			addStatements.add(ResourceFactory.createStatement(parentInd, 
					VPUtils.CONTAINS_PROP, 
					areaRes) );
		}
		
		Statement[] addStmts = new Statement[addStatements.size()];
		
		vpcs.modify(null, addStatements.toArray(addStmts));
	}
	
	//Auxiliary methods start here
	
	/**
	 * An auxiliary function for deleting a VisualComponent
	 * @param removeStatements A vector helping with recursion
	 */
	private static void getDeletedStatements(Individual ind, OntModel model, 
			Vector<Statement> removeStatements) throws Exception
	{
		//All of the Statements that are removed are those that have the Individual as the Subject or an Object
		StmtIterator iter = model.listStatements(new SimpleSelector(ind, null, (RDFNode) null));
		while (iter.hasNext())
		{
			removeStatements.add(iter.nextStatement());	
		}
		// Statements with the individual as object include the parent's contains link, so the
		// parent no longer refers to the deleted component.
		iter = model.listStatements(new SimpleSelector((Resource)null, null, (RDFNode) ind));
		while (iter.hasNext())
		{
			removeStatements.add(iter.nextStatement());	
		}
		
		//Recurse if the element in question has children
		if (ind.hasRDFType("http://vantagepoint.fi/owl/VantagePoint.owl#Area"))
		{
			// Children of an Area are collected recursively, so deleting an Area removes its whole
			// subtree. A link between parent and child can be collected twice, once from each
			// side.
			Vector<Individual> children = VPUtils.listImmediateChildren(ind, model);
			for (Individual child: children)
				getDeletedStatements(child, model, removeStatements);
		}
	}
	
	/**
	 * A utility method for testing whether a item placement is legal
	 * @param parent The parent Individual, null if there is no parent
	 * @param itemWidth The width of the item as grid cells
	 * @param itemHeight The height of the item as grid cells
	 * @param gridX The x location
	 * @param gridY The y location
	 * @param model The RDF Object representation of the ideal
	 * @return A boolean value indicating whether the item can be placed at the location
	 */
	private static boolean testItemPlacement(Individual parent, int itemWidth, int itemHeight, int gridX, int gridY, OntModel model)
	{
		
		// An item always needs a parent area; there is no top-level item.
		if (parent == null) return false;
		
		//Parent area must have the desired point as allowed
		Statement statement = parent.getProperty(VPUtils.AREAMATRIX_PROP);
		// Matrices are indexed [row = y][column = x]; e.g. a 2x1 item at (3,4) checks [4][3] and
		// [4][4], and any cell beyond the parent's matrix makes the placement illegal.
		boolean[][] areaMatrix = VPUtils.parseAreaString(statement.getString());
		for (int j = gridY; j < gridY + itemHeight; j++)
		{
			for (int i = gridX; i < gridX + itemWidth; i++)
			{
				try {
					if (areaMatrix[j][i] == false)
					{
						return false;
					}
				} catch (ArrayIndexOutOfBoundsException aiobe)
				{
					return false;
				}
			}
		}
		
		//There must not be overlap with any areas of the parent
		Vector<Individual> children = VPUtils.listImmediateChildren(parent, model);
		// Only child areas are tested for overlap here; sibling items are not, so the item being
		// moved or rotated never blocks itself.
		Vector<Individual> childAreaIndividuals = new Vector<Individual>();
		for (int i = 0; i < children.size(); i++)
		{
			if (children.elementAt(i).hasRDFType("http://vantagepoint.fi/owl/VantagePoint.owl#Area"))
			{
				childAreaIndividuals.add(children.elementAt(i));
			}
		}
		for (int i = 0; i < childAreaIndividuals.size(); i++)
		{
			//Acquire the coordinates of each area
			statement = childAreaIndividuals.elementAt(i).getProperty(VPUtils.GRIDX_PROP);
			int childAreaX = statement.getInt();
			statement = childAreaIndividuals.elementAt(i).getProperty(VPUtils.GRIDY_PROP);
			int childAreaY = statement.getInt();
			statement = childAreaIndividuals.elementAt(i).getProperty(VPUtils.AREAMATRIX_PROP);
			areaMatrix = VPUtils.parseAreaString(statement.getString());
			
			// The shift maps the item's cell into the child area's own matrix, e.g. an item at
			// (5,6) over a child area at (4,4) starts at areaMatrix[2][1]. A negative index also
			// throws, so cells left of or above the child area are skipped.
			int shiftX = gridX-childAreaX;
			int shiftY = gridY-childAreaY;
			//We test if the item position overlaps with any of the child areas
			for (int j = 0; j < itemHeight; j++)
			{
				for (int k = 0; k < itemWidth; k++)
				{
					try{
						if (areaMatrix[j+shiftY][k+shiftX])
						{
							//place overlaps with the child
							return false;
						}
					//if there is an exception, the item was outside of the other area and there can be overlap
					} catch (ArrayIndexOutOfBoundsException e) {}
				}
			}
		}
		
		return true;
	}
	
	/**
	 * A utility method for testing whether an area placement is legal
	 * @param parentInd The parent Individual, null if there is no parent
	 * @param areaURI The URI of the Area
	 * @param areaString The areaString of the Area being inserted
	 * @param gridX The x location
	 * @param gridY The y location
	 * @param model The RDF Object representation of the ideal
	 * @return A boolean value indicating whether the area can be placed at the location
	 */
	private static boolean testAreaPlacement(Individual parentInd, String areaURI, String areaString, int gridX, int gridY, OntModel model)
	{
		boolean[][] areaMatrix = VPUtils.parseAreaString(areaString);
		
		//Check whether all the grid cells belonging to new area are allowed in the parent area
		if (parentInd != null)
		{
			Statement statement = parentInd.getProperty(VPUtils.AREAMATRIX_PROP);
			boolean[][] parentAreaMatrix = VPUtils.parseAreaString(statement.getString());
			// The column count comes from the first row only, so every row of the area matrix is
			// assumed to be as long as row 0. Cells that are false in the new area need no support
			// from the parent.
			for (int j = gridY; j < gridY + areaMatrix.length; j++)
			{
				for (int i = gridX; i < gridX + areaMatrix[0].length; i++)
				{
					try{
						//A cell of the area is not allowed in the parent
						if (areaMatrix[j-gridY][i-gridX] && !parentAreaMatrix[j][i])
						{
							return false;
						}
					} catch (ArrayIndexOutOfBoundsException aiobe){
						return false;
					}
				}
			}
		}
		
		Vector<Individual> childComponents = VPUtils.listImmediateChildren(parentInd, model);
		//Remove the Area for which correctness is being checked from the children list
		for (int i = 0; i < childComponents.size(); i++)
		{
			// The area being moved is dropped from the list so it is not tested against its own
			// stored position.
			if(childComponents.elementAt(i).getURI().equals(areaURI))
				childComponents.remove(i);
		}

		for (int i = 0; i < childComponents.size(); i++)
		{
			Individual childInd = childComponents.elementAt(i);
			//The area must not contain an item or be overlapped by it
			if (childInd.hasRDFType("http://vantagepoint.fi/owl/VantagePoint.owl#Item"))
			{
				Statement statement = childInd.getProperty(VPUtils.ICONSET_PROP);
				int childWidth = model.getIndividual(statement.getObject().toString()).getProperty(VPUtils.ICONGRIDWIDTH_PROP).getInt();
				int childHeight = model.getIndividual(statement.getObject().toString()).getProperty(VPUtils.ICONGRIDHEIGHT_PROP).getInt();
				
				statement = childInd.getProperty(VPUtils.GRIDX_PROP);
				int childX = statement.getInt();
				statement = childInd.getProperty(VPUtils.GRIDY_PROP);
				int childY = statement.getInt();
				
				// The shift maps the child item's cells into the new area's matrix, measured from
				// the area's origin (gridX, gridY); cells that land outside it throw and are
				// ignored.
				int shiftX = childX - gridX;
				int shiftY = childY - gridY;
				//We test if the child item overlaps with the area
				for (int j = 0; j < childHeight; j++)
				{
					for (int k = 0; k < childWidth; k++)
					{
						try{
							if (areaMatrix[j+shiftY][k+shiftX])
							{
								//place overlaps with the child
								return false;
							}
						//if there is an exception, the item was outside of the area and there can be no overlap
						} catch (ArrayIndexOutOfBoundsException e) {}
					}
				}
			}
			else //The area may not contain other areas or be contained by them
			{			
				Statement statement = childInd.getProperty(VPUtils.GRIDX_PROP);
				int childX = statement.getInt();
				statement = childInd.getProperty(VPUtils.GRIDY_PROP);
				int childY = statement.getInt();
				statement = childInd.getProperty(VPUtils.AREAMATRIX_PROP);
				boolean[][] childAreaMatrix = VPUtils.parseAreaString(statement.getString());
				
				int shiftX = childX - gridX;
				int shiftY = childY - gridY;
				// A cell counts as overlap only when both matrices are true at the same grid
				// position, so one area inside the other is caught from either side.
				for (int j = 0; j < childAreaMatrix.length; j++)
				{
					for (int k = 0; k < childAreaMatrix[0].length; k++)
					{
						try {
							if (childAreaMatrix[j][k] == true)
							{
								if (areaMatrix[j+shiftY][k+shiftX])
								{
									//place overlaps with the child
									return false;
								}
							}
						}
						catch (ArrayIndexOutOfBoundsException aiobe)
						{
							//OK
						}
					}
				}
			}
		}
		return true;
	}
}
