package vtt.vp.utils;

import com.hp.hpl.jena.ontology.Individual;
import com.hp.hpl.jena.ontology.OntClass;
import com.hp.hpl.jena.ontology.OntModel;
import com.hp.hpl.jena.rdf.model.Property;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.rdf.model.ResourceFactory;
import com.hp.hpl.jena.rdf.model.Statement;
import com.hp.hpl.jena.rdf.model.StmtIterator;
import com.hp.hpl.jena.util.iterator.ExtendedIterator;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ImageIcon;

import vtt.vp.view.VPItem;
import vtt.vp.view.VisualComponent;

/**
 * Static helpers for the VantagePoint ontology, the area-matrix string codec, tile codes and
 * isometric coordinates.
 */
public class VPUtils {
		
	// Namespaces used by VantagePoint
	public static final String VANTAGEPOINT_NS = "http://vantagepoint.fi/owl/VantagePoint.owl#";
	public static final String ICONSET_NS = "http://vantagepoint.fi/owl/IconSet.owl#";
	public static final String ICONLIBRARY_NS = "http://vantagepoint.fi/owl/IconLibrary.owl#";
	
	// Some commonly used OWL Resources
	public static final Resource ITEM_CLASS = ResourceFactory.createResource(VANTAGEPOINT_NS+"Item");
	public static final Property GRIDX_PROP  = ResourceFactory.createProperty(VANTAGEPOINT_NS+"gridX");
	public static final Property GRIDY_PROP  = ResourceFactory.createProperty(VANTAGEPOINT_NS+"gridY");
	public static final Property DIRECTION_PROP  = ResourceFactory.createProperty(VANTAGEPOINT_NS+"direction");
	public static final Property ISLOCATEDIN_PROP = ResourceFactory.createProperty(VANTAGEPOINT_NS+"isLocatedIn");
	public static final Property CONTAINS_PROP = ResourceFactory.createProperty(VANTAGEPOINT_NS+"contains");
	public static final Property AREAMATRIX_PROP = ResourceFactory.createProperty(VANTAGEPOINT_NS+"areaMatrix");
	public static final Property TEXTURE_PROP = ResourceFactory.createProperty(VANTAGEPOINT_NS+"texture");
	public static final Property ICONSET_PROP = ResourceFactory.createProperty(VANTAGEPOINT_NS+"iconSet");
	/**
	 * Icon grid properties belong to the IconSet namespace, not the VantagePoint one.
	 */
	public static final Property ICONGRIDWIDTH_PROP = ResourceFactory.createProperty(ICONSET_NS+"iconGridWidth");
	public static final Property ICONGRIDHEIGHT_PROP = ResourceFactory.createProperty(ICONSET_NS+"iconGridHeight");
	public static final Property PROVIDESSERVICE_PROP = ResourceFactory.createProperty(VANTAGEPOINT_NS+"providesService");
	public static final Property SERVICEDESCRIPTIONURI_PROP = ResourceFactory.createProperty(VANTAGEPOINT_NS+"serviceDescriptionURI");
	public static final Property SERVICEGROUNDINGURI_PROP = ResourceFactory.createProperty(VANTAGEPOINT_NS+"serviceGroundingURI");
	
	/**
	 * Returns the first element whose URI equals the given one, or null if none matches.
	 */
	public static VisualComponent getVisualComponentFromVector(Vector components,String URI){
		VisualComponent vc = null;
		for(int i=0;i<components.size();i++){
			try{
			vc = (VisualComponent) components.elementAt(i);
			}catch(ClassCastException cce){
				System.err.println("Vector does not contain VisualComponents: "+cce);
			}
			if (vc.getURI().equals(URI))
				return vc;
		}
		return null;
	}
	
	/**
	 * Decodes a string containing Area Matrix data into a boolean[][] map.
	 * @param areaMatrixString	The String containing the coded Area Matrix
	 * @return	The parsed boolean[][] array OR null on parsing errors
	 */
	public static boolean[][] parseAreaString(String areaMatrixString){
		// Each ';'-separated token is one digit giving how many times the row repeats, then the
		// row's run-length code. For example "39131;" decodes to three rows of twelve 1s.
		// StringTokenizer skips empty tokens, so ";;" adds no rows.
		StringTokenizer amString = new StringTokenizer(areaMatrixString,";");
		Vector<String> rows = new Vector<String>();
		
		while (amString.hasMoreTokens()){	// Iterate till there's no more to decode
			String rowBunch = amString.nextToken();
			// Only one digit is read, so a token can repeat its row at most 9 times. The first
			// character must be a digit, or Integer.parseInt throws NumberFormatException instead
			// of the method returning null.
			int multiplier = Integer.parseInt(rowBunch.substring(0,1));		// The row multiplier (1 means one row)
			String row = parseMatrixRow(rowBunch.substring(1));				// The row itself
			if (row==null){
				System.err.println("Area matrix string parse error: row malformed");
				return null;
			}
			for(int i=0;i<multiplier;i++)		// Add the decoded rows into the vector
				rows.add(row);
		}
		
		if (rows.isEmpty())
			return null;
		
		int rowLength = rows.firstElement().length();
		
		for(int i=1;i<rows.size();i++)			// Make sure that all the rows are of equal length
			if (rowLength!=rows.elementAt(i).length()){
				System.err.println("Area matrix string parse error: inconsistent row lengths");
				return null;
			}
		
		boolean[][] areaMap = new boolean[rows.size()][rowLength];
		
		for(int i = 0;i<rows.size();i++)		// Parse the strings into the boolean 2D array
			for(int j = 0;j<rows.elementAt(i).length();j++){
				if (rows.elementAt(i).charAt(j) == '0')
					areaMap[i][j]=false;
				else if (rows.elementAt(i).charAt(j) == '1')
					areaMap[i][j]=true;
			}
		
		return areaMap;
	}
	
	/**
	 * Decodes a compressed string containing Area Matrix data on one row. 
	 * Utilized by the parseAreaString() method.
	 * 
	 * @param row	The compressed row string
	 * @return		The decoded row string OR null on parsing errors
	 */
	private static String parseMatrixRow(String row){

		String parsedString = "";
		int multiplier = 1;
		boolean multiplierSet = false;
		
		for(int i=0;i<row.length();i++){
			char c = row.charAt(i);	// Read one number from the row string
			if (!Character.isDigit(c))	
				return null;
			
			// A 0 or 1 is always a cell value, never a count. That is why counts run only from 2
			// to 9. For example "3101" decodes to "11101".
			if (c == '0'){
				for(int j=0;j<multiplier;j++)	// Multiply the 0s
					parsedString+="0";
				multiplier = 1;
				multiplierSet = false;
			}else if (c == '1'){
				for(int j=0;j<multiplier;j++)	// Multiply the 1s
					parsedString+="1";
				multiplier = 1;
				multiplierSet = false;
			}else{
				if (multiplierSet)				// Two multipliers in a row are malformed
					return null;
				else{							// Set the multiplier for the used/void 1/0 zone
					// The count applies only to the next 0 or 1. A count at the very end of the
					// row has nothing to apply to and is dropped without error.
					multiplier = Character.digit(c,10);
					multiplierSet = true;
				}
			}
		}

		return parsedString;
	}
	
	/**
	 * A method to encode an Area Matrix into a compact String for later re-use
	 * 
	 * @param matrix	The matrix to be encoded into a string
	 * @return		The encoded string that was generated from given Area Matrix
	 */
	public static String parseAreaMatrix(boolean[][] matrix){
		
		String areaString = "";	// The returned String representation of the area
		String temp = "";		// Buffer String that holds previous row data
		int multiplier = 0;
		
		// A single row is always written with a group size of 1. For example [[true,true,true]]
		// gives "131;".
		if (matrix.length == 1){	// Special case: one row
			String rawRow = "";
			for(int i=0;i<matrix[0].length;i++){
				if (matrix[0][i])
					rawRow+="1";
				else
					rawRow+="0";
			}
			return "1"+compressMatrixRow(rawRow)+";";
		}
		
		// Identical consecutive rows share one token. For example, three rows of "111" give
		// "331;".
		for(int j=0;j<matrix.length;j++){
			String rawRow="";
			for(int i=0;i<matrix[j].length;i++){
				if (matrix[j][i])
					rawRow+="1";
				else
					rawRow+="0";
			}
			String parsedRow = compressMatrixRow(rawRow);	// Compress the raw matrix data
			if (parsedRow.equals(temp) || temp.equals(""))	// Increase the multiplier if current and previous equals
				multiplier++;
			
			if (j==matrix.length-1){	// The case when last row reached
				if (parsedRow.equals(temp)){	// The row equals with the previous row
					areaString += multiplier+temp+";";
					return areaString;
				}else if (temp.equals("")){		// No pending previous row
					areaString += "1"+parsedRow+";";
					return areaString;
				}else{							// The last row is different from the previous one
					areaString += multiplier+temp+";"+"1"+parsedRow+";";
					return areaString;
				}
			}
			
			// A group is written out when the row changes or when it reaches 9 rows, because
			// parseAreaString reads the group size as one digit.
			if ((!parsedRow.equals(temp) && !temp.equals("")) || multiplier==9){	// Conditions to save the current row into the output String (avoids repeated similar rows)
				areaString += multiplier+temp+";";
				if (multiplier==9){
					multiplier=0;
					temp="";
				}else{
					multiplier=1;
					temp=parsedRow;
				}
			}else{
				temp = parsedRow;
			}
		}

		return areaString;
	}
	
	/**
	 * Compresses the raw area matrix description (on one row) into a more condensed format
	 * Utilized by the parseAreaMatrix() method.
	 * 
	 * @param uncompressedRow	The non-compressed area matrix row. Eg. "111001"
	 * @return					The compressed string that was generated from the raw row. Eg. "31001"
	 */
	private static String compressMatrixRow(String uncompressedRow){
		String compressedRow = "";
		String buffer = "";
		
		// Rows of one or two cells are returned unchanged. They are already no longer than any
		// run-length form.
		if (uncompressedRow.length()<3)
			return uncompressedRow;
		
		for (int i=0;i<uncompressedRow.length();i++){
			char digit = uncompressedRow.charAt(i);
			if (!Character.isDigit(digit))
				return null;
			
			// The buffer holds the current run of one repeated digit, at most 9 long.
			if (buffer.length()==0 || digit==buffer.charAt(buffer.length()-1)){	// Keep counting while the digit repeats
				buffer += digit;
			}
			
			if (i != uncompressedRow.length()-1){	// Printing compressed digits if row end not yet reached
				// The run is written out when the digit changes, or when it reaches 9, because the
				// count is a single digit. Runs of 1 or 2 are written literally and longer runs as
				// count plus digit. For example ten 1s give "911".
				if (digit != buffer.charAt(buffer.length()-1) || buffer.length()==9){	// Conditions to print partial digit string
					if (buffer.length()==1 || buffer.length()==2)
						compressedRow += buffer;
					if (buffer.length()>2)
						compressedRow += buffer.length()+""+buffer.charAt(0)+"";
					if (buffer.length()==9)
						buffer="";
					else
						buffer = Character.toString(digit);
				}
			}else{
				// The last digit either extends the buffered run or follows it as a run of one, so
				// it is written separately.
				if (digit==buffer.charAt(buffer.length()-1)){		// If the row end reached with addition of digit to printing buffer
					if (buffer.length()==1 || buffer.length()==2)
						compressedRow += buffer;
					if (buffer.length()>2)
						compressedRow += buffer.length()+""+buffer.charAt(0)+"";
				}else{												// If the row end reached with addition of different digit to printing buffer
					if (buffer.length()==1 || buffer.length()==2)
						compressedRow += buffer+digit;
					if (buffer.length()>2)
						compressedRow += buffer.length()+""+buffer.charAt(0)+""+digit;
				}
				
				return compressedRow;	// Last digit handled
			}
		}
		
		return compressedRow;
	}
	
	/**
	 * A function to get an encoded, rectangular area matrix string on designated width and height
	 * 
	 * @param width		The width of the area in units
	 * @param height	The height of the area in units
	 * @return			The encoded string that was generated from given parameters
	 */
	public static String getRectangularAreaString(int width, int height){
		
		// This follows the same grouping rules as parseAreaMatrix. For example width 12 and height
		// 3 give "39131;", and height 11 gives a group of 9 rows plus a group of 2. Height 0 gives
		// "". Width 0 gives tokens with empty rows.
		int fullRowBunches = height/9;				// The amount of "bunches" of full rows (with 9 multiplier)
		int remainingRows = height%9;				// The leftover rows after full rows have been added
		
		int fullCharacterBunches = width/9;			// The amount of "bunches" of nine 1s on a row
		int remainingCharacters = width%9;			// The amount of 1s after full bunches have been added
		
		String row = "";
		
		for (int i=0;i<fullCharacterBunches;i++){	// Go through the amount of 1s bunch multiples
			row+="91";
		}
		
		if (remainingCharacters==1){		// One remaining 1 is written as is
			row+="1";
		}
		
		if (remainingCharacters==2){		// Two remaining 1s are written as is
			row+="11";
		}
		
		if (remainingCharacters>2){			// More than two remaining 1s get a multiplier
			row+=remainingCharacters+"1";
		}
		
		String areaString = "";

		for(int i=0;i<fullRowBunches;i++){	// Stack the bunches of full rows to the area string as directed by multiplier
			areaString += "9"+row+";";
		}
		
		if (remainingRows>0){				// Add the remaining rows in the same fashion as full ones
			areaString += remainingRows+row+";";
		}
		
		return areaString;
	}
	
	/**
	 * Generates a tile code map from the input boolean[][] area map
	 * 
	 * @param areaMap	The boolean 2D array to use for the process
	 * @return			The integer 2D array which represents the tile codes of the area
	 */
	public static int[][] convertToTileCodeMap(boolean[][] areaMap){
		// The input must have at least one row, and every row is read with the width of row 0.
		int[][] tileMap = new int[areaMap.length][areaMap[0].length];
		
		for(int j=0;j<areaMap.length;j++){
			for(int i=0;i<areaMap[0].length;i++){
				boolean leftOccupied = false;
				boolean rightOccupied = false;
				boolean upOccupied = false;
				boolean downOccupied = false;
				
				if (areaMap[j][i]){
					// Neighbours outside the array throw ArrayIndexOutOfBoundsException. This is
					// caught, so edges count as unoccupied.
					try{	// Check if left cube is occupied by area
						if (areaMap[j][i-1])
							leftOccupied = true;
					}catch (Exception e){}
					
					try{	// Check if right cube is occupied by area
						if (areaMap[j][i+1])
							rightOccupied = true;
					}catch (Exception e){}
					
					try{	// Check if upper cube is occupied by area
						if (areaMap[j-1][i])
							upOccupied = true;
					}catch (Exception e){}
					
					try{	// Check if down cube is occupied by area
						if (areaMap[j+1][i])
							downOccupied = true;
					}catch (Exception e){}
					
					// All 16 neighbour combinations get a code. 0 means all four neighbours are
					// filled, 15 means none are, and -1 marks a cell outside the area.
					if (leftOccupied && rightOccupied && upOccupied && downOccupied)
						tileMap[j][i] = 0;
					else if (leftOccupied && rightOccupied && upOccupied && !downOccupied)
						tileMap[j][i] = 1;
					else if (!leftOccupied && rightOccupied && upOccupied && downOccupied)
						tileMap[j][i] = 2;
					else if (leftOccupied && rightOccupied && !upOccupied && downOccupied)
						tileMap[j][i] = 3;
					else if (leftOccupied && !rightOccupied && upOccupied && downOccupied)
						tileMap[j][i] = 4;
					else if (!leftOccupied && rightOccupied && upOccupied && !downOccupied)
						tileMap[j][i] = 5;
					else if (!leftOccupied && rightOccupied && !upOccupied && downOccupied)
						tileMap[j][i] = 6;
					else if (leftOccupied && !rightOccupied && !upOccupied && downOccupied)
						tileMap[j][i] = 7;
					else if (leftOccupied && !rightOccupied && upOccupied && !downOccupied)
						tileMap[j][i] = 8;
					else if (!leftOccupied && !rightOccupied && upOccupied && !downOccupied)
						tileMap[j][i] = 9;
					else if (!leftOccupied && rightOccupied && !upOccupied && !downOccupied)
						tileMap[j][i] = 10;
					else if (!leftOccupied && !rightOccupied && !upOccupied && downOccupied)
						tileMap[j][i] = 11;
					else if (leftOccupied && !rightOccupied && !upOccupied && !downOccupied)
						tileMap[j][i] = 12;
					else if (leftOccupied && rightOccupied && !upOccupied && !downOccupied)
						tileMap[j][i] = 13;
					else if (!leftOccupied && !rightOccupied && upOccupied && downOccupied)
						tileMap[j][i] = 14;
					else
						tileMap[j][i] = 15;
						
				}else{	// Cell is not part of the area
					tileMap[j][i] = -1;
				}
			}
		}
		
		return tileMap;
	}
	
	/**
	 * Method to return the biggest integer in a given array
	 * 
	 * @param numbers	The array containing integers to get the biggest number of
	 * @return			The biggest integer in the array
	 */
	public static int maximum (int[] numbers){
		// An empty array returns Integer.MIN_VALUE.
		int biggest = Integer.MIN_VALUE;
		for(int i=0;i<numbers.length;i++){
			if (numbers[i]>biggest)
				biggest = numbers[i];
		}
		return biggest;
	}
	
	/**
	 *Method to return the smallest integer in a given array
	 * 
	 * @param numbers	The array containing integers to get the smallest number of
	 * @return			The smallest integer in the array
	 */
	public static int minimum (int[] numbers){
		// An empty array returns Integer.MAX_VALUE.
		int smallest = Integer.MAX_VALUE;
		for(int i=0;i<numbers.length;i++){
			if (numbers[i]<smallest)
				smallest = numbers[i];
		}
		return smallest;
	}
	
	/**
	 * Converts integer direction value to a string 
	 * 
	 * @param	direction The integer value of the direction
	 * @return	The string representation of the direction. Eg. "NORTH"
	 */
	public static String DirectionIntToString(int direction){
		// Any value other than the four VPItem directions returns null.
		if (direction==VPItem.ITEM_SOUTH)
			return "SOUTH";
		else if (direction==VPItem.ITEM_WEST)
			return "WEST";
		else if (direction==VPItem.ITEM_NORTH)
			return "NORTH";
		else if (direction==VPItem.ITEM_EAST)
			return "EAST";
		else
			return null;
	}
	
	/**
	 * Converts string direction value to integer
	 * 
	 * @param	direction The string representation of the direction. Eg. "NORTH"
	 * @return	The int value of the direction
	 */
	public static int DirectionStringToInt(String direction){
		// Matching ignores case. An unknown name returns -1, and a null name throws
		// NullPointerException.
		if (direction.equalsIgnoreCase("SOUTH"))
			return VPItem.ITEM_SOUTH;
		else if (direction.equalsIgnoreCase("WEST"))
			return VPItem.ITEM_WEST;
		else if (direction.equalsIgnoreCase("NORTH"))
			return VPItem.ITEM_NORTH;
		else if (direction.equalsIgnoreCase("EAST"))
			return VPItem.ITEM_EAST;
		else
			return -1;
	}
	
	/**
	 * A static method that converts Point from isometric point to grid location (x,y)
	 * 
	 * @param	x Absolute X location of a mouse click within the isometric view
	 * @param	y Absolute Y location of a mouse click within the isometric view
	 * @param	origo The absolute X,Y of the most North point in the area
	 * @return	The Point variable with converted values
	 */
	public static Point isometricPointToGridPoint(int x, int y, Point origo){
		int x0 = x - origo.x;
		int y0 = y - origo.y;
		
		// Tiles are 32 px wide and 16 px tall. Integer division truncates toward zero, so
		// subtracting one moves negative offsets to the cell on the left or above.
		if (x0<0)	// Get tile on base grid level
			x0 = (x0/32)-1;
		else
			x0 = x0/32;
		
		if (y0<0)	// Get tile on base grid level
			y0 = (y0/16)-1;
		else
			y0 = y0/16;
			
		
		x0 = x0*32 + origo.x;	// Reshift origo to the corner of the base grid cell
		y0 = y0*16 + origo.y;	// Reshift origo to the corner of the base grid cell
		
		int x1 = x - x0;
		int y1 = y - y0;
		
		boolean aboveLine1,aboveLine2;	// Computation variables

		// Inside the 32x16 cell, the lines x = 2y and x = -2y + 32 are the diamond edges.
		// Comparing against both tells which of four tiles overlapping the cell was hit.
		if (x1<2*y1)	// Check computation of Line 1
			aboveLine1=false;
		else
			aboveLine1=true;


		if (x1<-2*y1+32)	// Check computation of Line 2
			aboveLine2=true;
		else
			aboveLine2=false;
		
		// Offsets are in half-tile units, and both are even, so the halving below is exact. This
		// inverts gridPointToIsometricPoint.
		int distX = (x0-origo.x)/16; // Compute grid x,y
		int distY = (y0-origo.y)/8;
		
		int gridX = (distX+distY)/2;
		int gridY = (distY-distX)/2;
		
		// For example, a click at origo+(16,32) gives tile (2,1). Its north corner, from
		// gridPointToIsometricPoint, is origo+(16,24).
		if (aboveLine1 && aboveLine2)	// Above line 1 and above line 2
		return new Point(gridX,gridY-1);
		else if (!aboveLine1 && !aboveLine2)	// Below line 1 and below line 2
		return new Point(gridX+1,gridY);
		else if (aboveLine1 && !aboveLine2)	// Above line 1, below line 2
		return new Point(gridX+1,gridY-1);
		else									// Below line 1, above line 2
		return new Point(gridX,gridY);
	}
	
	/**
	 * A method to convert grid point to isometric (absolute) point
	 *
	 * @param	x Grid x location of a tile within the isometric view
	 * @param	y Grid y location of a tile within the isometric view
	 * @param	origo The absolute X,Y of the most North point in the area
	 * @return	The Point variable with converted values
	 */
	public static Point gridPointToIsometricPoint(int x, int y, Point origo){
		// Returns the tile's north corner. For example (2,1) maps to origo+(16,24).
		return new Point(((x-y)*16)+origo.x, ((x+y)*8)+origo.y);
	}
	
	/**
	 * A helper method to list true (absolute) x and y location of selected Individual
	 * 
	 * @param	ind	The individual from which the absolute location is requested
	 * @return	The location of the individual as a Point
	 */
	public static Point getAbsoluteGridLocation(Individual ind){

		Statement parentStm = ind.getProperty(ISLOCATEDIN_PROP);
		// The individual and every isLocatedIn target must carry gridX and gridY. Otherwise
		// getProperty returns null and getInt fails.
		int gridX = ind.getProperty(GRIDX_PROP).getInt();
		int gridY = ind.getProperty(GRIDY_PROP).getInt();
	
		OntModel model = ind.getOntModel();
		
		if (parentStm == null)
			return new Point(gridX,gridY);	// No parent, the location is already absolute
		
		// The grid offsets of all listed isLocatedIn targets are added. The result is absolute
		// only if every ancestor is listed, not just the direct parent.
		StmtIterator parentIter = ind.listProperties(ISLOCATEDIN_PROP);
		
		while (parentIter.hasNext()){
			parentStm = parentIter.nextStatement();
			Individual parentInd = model.getIndividual(parentStm.getObject().toString());
			
			Statement statement = parentInd.getProperty(GRIDX_PROP);
			gridX+=statement.getInt();
			statement = parentInd.getProperty(GRIDY_PROP);
			gridY+=statement.getInt();
		}
		
		return new Point(gridX,gridY);
	}
	
	/**
	 * A helper method to return the amount of parents of the specified Individual (amount of child generations the Individual is from the top-most parent)
	 * 
	 * @param	ind	The individual of which parent count to return
	 * @return	The amount of parents
	 */
	public static int getParentCount(Individual ind){
		// Counts isLocatedIn statements. This equals nesting depth only when every ancestor is
		// listed.
		int parentCount = 0;
		StmtIterator parentIter = ind.listProperties(ISLOCATEDIN_PROP);
		while (parentIter.hasNext()){
			parentCount++;
			parentIter.nextStatement();
		}
		return parentCount;
	}
	
	/**
	 * Returns null when the individual has no isLocatedIn statement.
	 */
	public static String getImmediateParentURI(Individual ind){
		Vector<String> parentURIs = new Vector<String>();
		
		StmtIterator parentIter = ind.listProperties(ISLOCATEDIN_PROP);
		
		while(parentIter.hasNext())
			parentURIs.add(parentIter.nextStatement().getObject().toString());
		
		if (parentURIs.size()==0)
			return null;
		else if (parentURIs.size()==1)
			return parentURIs.firstElement();
		else{
			// The immediate parent is the one with the most parents of its own
			OntModel model = ind.getOntModel();
			int biggestIndex = 0;
			int biggest = 0;
			
			for(int i=0;i<parentURIs.size();i++){
				int parentCount = getParentCount(model.getIndividual(parentURIs.elementAt(i)));
				// Strict comparison, so on a tie the first parent listed wins. If no parent has
				// parents of its own, index 0 is returned.
				if (parentCount>biggest){
					biggest = parentCount;
					biggestIndex = i;
				}
			}
			return parentURIs.elementAt(biggestIndex);
		}
	}
	
	/**
	 * Method for listing the immediate children of the selected Individual as a Vector. 
	 * 
	 * @param	ind	The individual from which the children are requested. Use null to list the top-most Areas
	 * @param	model	The model to look the individuals up from
	 * @return	The immediate child Individuals of ind as a Vector
	 */
	public static Vector<Individual> listImmediateChildren(Individual ind, OntModel model){
		
		Vector<Individual> childComponents = new Vector<Individual>();	// The vector for returning children of ind
		
		// A null ind lists the Area instances that have no isLocatedIn, so model must not be null
		// in that case.
		if (ind==null){
			OntClass areaOntClass = model.getOntClass(VANTAGEPOINT_NS+"Area");
			ExtendedIterator areasIterator = areaOntClass.listInstances();
			
			Object[] areaArray = areasIterator.toSet().toArray();
			
			for(int i=0;i<areaArray.length;i++){
				Individual areaInd = (Individual) areaArray[i];			
				if (areaInd.getProperty(ISLOCATEDIN_PROP) == null)
					childComponents.add(areaInd);	// The area is top-most parent
			}
			
			return childComponents;
		}
		
		// contains may list descendants at any depth. Only those exactly one level deeper are
		// kept.
		StmtIterator childIter = ind.listProperties(CONTAINS_PROP);
		int pCount = getParentCount(ind);
		
		while(childIter.hasNext()){
			Individual childInd = model.getIndividual(childIter.nextStatement().getObject().toString());
			
			if (pCount == getParentCount(childInd)-1){	// Only children exactly one generation below ind
				childComponents.add(childInd);
			}
		}
		
		return childComponents;
	}
	
	/**
	 * Method for producing a small (maxWidth x maxHeight) proportional thumbnail of an ImageIcon. Used for proportional image resizing.
	 * 
	 * @param	orgIcon	The image to make the thumbnail from
	 * @param	maxWidth The maximum width of the thumbnail
	 * @param	maxHeight The maximum height of the the thumbnail
	 * @return	A scaled ImageIcon with desired dimensions
	 */
	public static ImageIcon getIconThumbnail(ImageIcon orgIcon, int maxWidth, int maxHeight) {
		// The icon is first copied into an ABGR BufferedImage, because AffineTransformOp works on
		// BufferedImages.
		BufferedImage image = new BufferedImage(orgIcon.getIconWidth(), orgIcon.getIconHeight(), BufferedImage.TYPE_4BYTE_ABGR);
		image.getGraphics().drawImage(orgIcon.getImage(), 0, 0, null);

		int scaledW = image.getWidth(null);
		int scaledH = image.getHeight(null);
		int x = 0;
		int y = 0;
		double scale;
		
		// The tighter of the two ratios is used so both sides fit. For example 200x100 into 50x50
		// uses 0.25.
		if ((double)maxWidth/image.getWidth(null) < (double)maxHeight/image.getHeight(null))
			scale = (double)maxWidth/image.getWidth(null);
		else
			scale = (double)maxHeight/image.getHeight(null);

		// Create a transform which will be used to down-scale the image
		AffineTransform tx = new AffineTransform();

		// Images are only ever scaled down. Smaller images keep their size and are centred.
		if (scale < 1.0d) {
			tx.scale(scale, scale);
			scaledW = (int) (image.getWidth(null) * scale);
			scaledH = (int) (image.getHeight(null) * scale);
		}

		// Construct the transformation operation
		AffineTransformOp ato = new AffineTransformOp(tx, null);

		if (scaledW <= maxWidth) {
			// Centres the image. For example 50x25 in 50x50 gives y = 12.
			x = (maxWidth - scaledW) / 2;
		}
		if (scaledH <= maxHeight) {
			y = (maxHeight - scaledH) / 2;
		}

		// Construct a buffered image that is sized correctly
		// and translate the scaled graphics to the center of the new image
		BufferedImage bim = new BufferedImage(maxWidth, maxHeight, BufferedImage.TYPE_4BYTE_ABGR);
		Graphics2D g2d = bim.createGraphics();
		g2d.drawImage(image, ato, x, y);

		return new ImageIcon(bim);
	}

}
