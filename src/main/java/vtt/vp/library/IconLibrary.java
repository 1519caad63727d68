package vtt.vp.library;

import com.hp.hpl.jena.ontology.Individual;
import com.hp.hpl.jena.ontology.OntClass;
import com.hp.hpl.jena.ontology.OntDocumentManager;
import com.hp.hpl.jena.ontology.OntModel;
import com.hp.hpl.jena.ontology.OntModelSpec;
import com.hp.hpl.jena.rdf.model.ModelFactory;
import com.hp.hpl.jena.rdf.model.Statement;
import com.hp.hpl.jena.util.iterator.ExtendedIterator;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

public class IconLibrary{
	static final long serialVersionUID = 414;
	
	//The single icon library object that is used for loading and accessing icons.
	private static IconLibrary iconLibrary;
	
	//Maps icon names to the north, east, south and west image paths followed by the grid width and height.
	private ConcurrentHashMap<String, String[]> iconFileURLs;
	
	public static final String AT_DEFAULT 			= "DEFAULT";
	public static final String AT_BIRCH_PARQUET 	= "BIRCH_PARQUET";
	public static final String AT_OAK_PARQUET 		= "OAK_PARQUET";
	public static final String AT_CERAMIC 			= "CERAMIC";
	public static final String AT_CEMENT 			= "CEMENT";
	public static final String AT_GRASS 			= "GRASS";

	//Array for contain texture branches for each direction. Points to one of the corresponding texture.
	private BufferedImage[] defaultTexture; 	//Array for default textures
	private BufferedImage[] birchParquetTexture;//Array for birch parquets
	private BufferedImage[] oakParquetTexture;	//Array for oak parquets
	private BufferedImage[] ceramicTexture;		//Array for ceramic tiles
	private BufferedImage[] cementTexture;		//Array for cement
	private BufferedImage[] grassTexture;		//Array for grass ground/floor.
	
	private IconLibrary(){
		iconFileURLs = new ConcurrentHashMap<String, String[]>();
	}
	
	public static IconLibrary getIconLibraryObject(){
		if(IconLibrary.iconLibrary == null)
			IconLibrary.iconLibrary = new IconLibrary();
		
		return IconLibrary.iconLibrary;
	}
	
	//Loads the icon library and initializes the contained information.
	public void loadLibrary(String vpPath){
		StringBuilder pathName;
		OntModel iconLibraryModel;
		OntClass currentCls;
		ExtendedIterator itr;
		Individual ind;
		Statement northStm, eastStm, southStm, westStm, widthStm, heightStm;
		String key, northImg, eastImg, southImg, westImg, iconWidth, iconHeight;
		
		//Create a new model based on rdfs and owl.
		OntModelSpec defaultSpecification = new OntModelSpec(OntModelSpec.OWL_MEM_MICRO_RULE_INF);
		
		//Create a new OntologyDocumentManager and load the namespace file into the manager.
		OntDocumentManager dm = new OntDocumentManager();
		dm.setMetadataSearchPath("file:" + vpPath+"config" + File.separator + "ont-policy.rdf", true);
		defaultSpecification.setDocumentManager(dm);
		
		iconLibraryModel = ModelFactory.createOntologyModel(defaultSpecification);
		
		try{
			iconLibraryModel.read("file:"+vpPath+"ontologies"+File.separator+"IconLibrary.owl");
		}catch(Exception e){
			System.err.println("ERROR loading icon library model: "+e);
			return;
		}
		
		//Get the root URL from which all other icon locations will be constructed from
		pathName = new StringBuilder(String.valueOf(vpPath));
		pathName.append("graphic").append(File.separator).append("icons").append(File.separator);
		
		currentCls = iconLibraryModel.getOntClass("http://vantagepoint.fi/owl/IconSet.owl#IconSet");
		
		//Loop the all the icon set instances.
		for(itr = currentCls.listInstances(); itr.hasNext();){
			
			ind 		= (Individual) itr.next();
			
			northStm 	= ind.getProperty(iconLibraryModel.getProperty("http://vantagepoint.fi/owl/IconSet.owl#imageFileNameNorth"));
			eastStm 	= ind.getProperty(iconLibraryModel.getProperty("http://vantagepoint.fi/owl/IconSet.owl#imageFileNameEast"));
			southStm 	= ind.getProperty(iconLibraryModel.getProperty("http://vantagepoint.fi/owl/IconSet.owl#imageFileNameSouth"));
			westStm 	= ind.getProperty(iconLibraryModel.getProperty("http://vantagepoint.fi/owl/IconSet.owl#imageFileNameWest"));
			widthStm	= ind.getProperty(iconLibraryModel.getProperty("http://vantagepoint.fi/owl/IconSet.owl#iconGridWidth"));
			heightStm	= ind.getProperty(iconLibraryModel.getProperty("http://vantagepoint.fi/owl/IconSet.owl#iconGridHeight"));
			
			//If any of the properties are missing, skip.
			if(northStm == null || eastStm == null || southStm == null || westStm == null || widthStm == null || heightStm == null){
				System.err.println("IconSet defective: "+ind.getURI());
				continue;
			}
			
			key 		= ind.getLocalName(); 
			northImg 	= pathName.toString()+northStm.getString();
			eastImg 	= pathName.toString()+eastStm.getString();
			southImg 	= pathName.toString()+southStm.getString();
			westImg 	= pathName.toString()+westStm.getString();
			iconWidth 	= widthStm.getString();
			iconHeight 	= heightStm.getString();

			//Remove the underscore from the beginning of the key
			if(key.startsWith("_"))
				key = key.substring(1);
			
			iconFileURLs.put(key, new String[]{northImg, eastImg, southImg, westImg, iconWidth, iconHeight});
		}
		
		//Load the area textures
      	pathName = new StringBuilder(String.valueOf(vpPath));
      	pathName.append("graphic").append(File.separator).append("textures").append(File.separator);
      	try{
			this.defaultTexture = new BufferedImage[16];
          	this.defaultTexture[0] = ImageIO.read(new File(pathName.toString()+"default.png"));//Center tile
  	        this.defaultTexture[1] = ImageIO.read(new File(pathName.toString()+"defaultDEdge.png"));
  	        this.defaultTexture[2] = ImageIO.read(new File(pathName.toString()+"defaultLEdge.png"));
  	        this.defaultTexture[3] = ImageIO.read(new File(pathName.toString()+"defaultUEdge.png"));
  	        this.defaultTexture[4] = ImageIO.read(new File(pathName.toString()+"defaultREdge.png"));
  	        this.defaultTexture[5] = ImageIO.read(new File(pathName.toString()+"defaultDLCorner.png"));
  	        this.defaultTexture[6] = ImageIO.read(new File(pathName.toString()+"defaultULCorner.png"));
  	        this.defaultTexture[7] = ImageIO.read(new File(pathName.toString()+"defaultURCorner.png"));
  	        this.defaultTexture[8] = ImageIO.read(new File(pathName.toString()+"defaultDRCorner.png"));
  	        this.defaultTexture[9] = ImageIO.read(new File(pathName.toString()+"defaultUEdgeOpen.png"));
  	        this.defaultTexture[10] = ImageIO.read(new File(pathName.toString()+"defaultREdgeOpen.png"));
  	        this.defaultTexture[11] = ImageIO.read(new File(pathName.toString()+"defaultDEdgeOpen.png"));
  	        this.defaultTexture[12] = ImageIO.read(new File(pathName.toString()+"defaultLEdgeOpen.png"));
  	        this.defaultTexture[13] = ImageIO.read(new File(pathName.toString()+"defaultDUEdge.png"));
  	        this.defaultTexture[14] = ImageIO.read(new File(pathName.toString()+"defaultLREdge.png"));
  	        this.defaultTexture[15] = ImageIO.read(new File(pathName.toString()+"defaultClosed.png"));  	        
	        
          	this.birchParquetTexture = new BufferedImage[16];
        	this.birchParquetTexture[0] = ImageIO.read(new File(pathName.toString()+"birchParquet.png"));//Center tile
			this.birchParquetTexture[1] = ImageIO.read(new File(pathName.toString()+"birchParquetDEdge.png"));
			this.birchParquetTexture[2] = ImageIO.read(new File(pathName.toString()+"birchParquetLEdge.png"));
			this.birchParquetTexture[3] = ImageIO.read(new File(pathName.toString()+"birchParquetUEdge.png"));
			this.birchParquetTexture[4] = ImageIO.read(new File(pathName.toString()+"birchParquetREdge.png"));
			this.birchParquetTexture[5] = ImageIO.read(new File(pathName.toString()+"birchParquetDLCorner.png"));
			this.birchParquetTexture[6] = ImageIO.read(new File(pathName.toString()+"birchParquetULCorner.png"));
			this.birchParquetTexture[7] = ImageIO.read(new File(pathName.toString()+"birchParquetURCorner.png"));
			this.birchParquetTexture[8] = ImageIO.read(new File(pathName.toString()+"birchParquetDRCorner.png"));
			this.birchParquetTexture[9] = ImageIO.read(new File(pathName.toString()+"birchParquetUEdgeOpen.png"));
			this.birchParquetTexture[10] = ImageIO.read(new File(pathName.toString()+"birchParquetREdgeOpen.png"));
			this.birchParquetTexture[11] = ImageIO.read(new File(pathName.toString()+"birchParquetDEdgeOpen.png"));
			this.birchParquetTexture[12] = ImageIO.read(new File(pathName.toString()+"birchParquetLEdgeOpen.png"));
			this.birchParquetTexture[13] = ImageIO.read(new File(pathName.toString()+"birchParquetDUEdge.png"));
			this.birchParquetTexture[14] = ImageIO.read(new File(pathName.toString()+"birchParquetLREdge.png"));
			this.birchParquetTexture[15] = ImageIO.read(new File(pathName.toString()+"birchParquetClosed.png"));
    	        
	        
	        this.oakParquetTexture = new BufferedImage[16];
	        this.oakParquetTexture[0] = ImageIO.read(new File(pathName.toString()+"oakParquet.png"));//Center tile
	        this.oakParquetTexture[1] = ImageIO.read(new File(pathName.toString()+"oakParquetDEdge.png"));//Down parquet
	        this.oakParquetTexture[2] = ImageIO.read(new File(pathName.toString()+"oakParquetLEdge.png"));//Left parquet
	        this.oakParquetTexture[3] = ImageIO.read(new File(pathName.toString()+"oakParquetUEdge.png"));//Up parquet
	        this.oakParquetTexture[4] = ImageIO.read(new File(pathName.toString()+"oakParquetREdge.png"));//Right parquet
	        this.oakParquetTexture[5] = ImageIO.read(new File(pathName.toString()+"oakParquetDLCorner.png"));
	        this.oakParquetTexture[6] = ImageIO.read(new File(pathName.toString()+"oakParquetULCorner.png"));
	        this.oakParquetTexture[7] = ImageIO.read(new File(pathName.toString()+"oakParquetURCorner.png"));
	        this.oakParquetTexture[8] = ImageIO.read(new File(pathName.toString()+"oakParquetDRCorner.png"));
	        this.oakParquetTexture[9] = ImageIO.read(new File(pathName.toString()+"oakParquetUEdgeOpen.png"));//Up parquet rotated, containing a doorway
	        this.oakParquetTexture[10] = ImageIO.read(new File(pathName.toString()+"oakParquetREdgeOpen.png"));//Right parquet rotated, containing a doorway
	        this.oakParquetTexture[11] = ImageIO.read(new File(pathName.toString()+"oakParquetDEdgeOpen.png"));//Down parquet rotated, containing a doorway
	        this.oakParquetTexture[12] = ImageIO.read(new File(pathName.toString()+"oakParquetLEdgeOpen.png"));//Left parquet rotated, containing a doorway
	        this.oakParquetTexture[13] = ImageIO.read(new File(pathName.toString()+"oakParquetDUEdge.png"));//Z-pattern down-up
	        this.oakParquetTexture[14] = ImageIO.read(new File(pathName.toString()+"oakParquetLREdge.png"));//Z-pattern left-right
	        this.oakParquetTexture[15] = ImageIO.read(new File(pathName.toString()+"oakParquetClosed.png"));//Area enclosed by parquet
	
	        this.cementTexture = new BufferedImage[16];
	        this.cementTexture[0] = ImageIO.read(new File(pathName.toString()+"cement.png"));//Center tile
	        this.cementTexture[1] = ImageIO.read(new File(pathName.toString()+"cementDEdge.png"));//Down cement
	        this.cementTexture[2] = ImageIO.read(new File(pathName.toString()+"cementLEdge.png"));//Left cement
	        this.cementTexture[3] = ImageIO.read(new File(pathName.toString()+"cementUEdge.png"));//Up cement
	        this.cementTexture[4] = ImageIO.read(new File(pathName.toString()+"cementREdge.png"));//Right cement
	        this.cementTexture[5] = ImageIO.read(new File(pathName.toString()+"cementDLCorner.png"));//Down-left cementCorner
	        this.cementTexture[6] = ImageIO.read(new File(pathName.toString()+"cementULCorner.png"));//Up-left cementCorner
	        this.cementTexture[7] = ImageIO.read(new File(pathName.toString()+"cementURCorner.png"));//Up-right cementCorner
	        this.cementTexture[8] = ImageIO.read(new File(pathName.toString()+"cementDRCorner.png"));//Down-right cementCorner
	        this.cementTexture[9] = ImageIO.read(new File(pathName.toString()+"cementUEdgeOpen.png"));//Upwards-facing cement containing a doorway.
	        this.cementTexture[10] = ImageIO.read(new File(pathName.toString()+"cementREdgeOpen.png"));//Right-facing cement containing a doorway.
	        this.cementTexture[11] = ImageIO.read(new File(pathName.toString()+"cementDEdgeOpen.png"));//Down-facing cement containing a doorway.
	        this.cementTexture[12] = ImageIO.read(new File(pathName.toString()+"cementLEdgeOpen.png"));//Left-facing cement containing a doorway.
	        this.cementTexture[13] = ImageIO.read(new File(pathName.toString()+"cementDUEdge.png"));//Z-pattern down to up
	        this.cementTexture[14] = ImageIO.read(new File(pathName.toString()+"cementLREdge.png"));//Z-pattern left to right
	        this.cementTexture[15] = ImageIO.read(new File(pathName.toString()+"cementClosed.png"));//Area enclosed by cement
	        
	        this.ceramicTexture = new BufferedImage[16];
	        this.ceramicTexture[0] = ImageIO.read(new File(pathName.toString()+"ceramic.png"));//Center tile
	        this.ceramicTexture[1] = ImageIO.read(new File(pathName.toString()+"ceramicDEdge.png"));//Down ceramic
	        this.ceramicTexture[2] = ImageIO.read(new File(pathName.toString()+"ceramicLEdge.png"));//Left ceramic
	        this.ceramicTexture[3] = ImageIO.read(new File(pathName.toString()+"ceramicUEdge.png"));//Up ceramic
	        this.ceramicTexture[4] = ImageIO.read(new File(pathName.toString()+"ceramicREdge.png"));//Right ceramic
	        this.ceramicTexture[5] = ImageIO.read(new File(pathName.toString()+"ceramicDLCorner.png"));//Down-left ceramicCorner
	        this.ceramicTexture[6] = ImageIO.read(new File(pathName.toString()+"ceramicULCorner.png"));//Up-left ceramicCorner
	        this.ceramicTexture[7] = ImageIO.read(new File(pathName.toString()+"ceramicURCorner.png"));//Up-right ceramicCorner
	        this.ceramicTexture[8] = ImageIO.read(new File(pathName.toString()+"ceramicDRCorner.png"));//Down-right ceramicCorner
	        this.ceramicTexture[9] = ImageIO.read(new File(pathName.toString()+"ceramicUEdgeOpen.png"));//Upwards-facing ceramic containing a doorway.
	        this.ceramicTexture[10] = ImageIO.read(new File(pathName.toString()+"ceramicREdgeOpen.png"));//Right-facing ceramic containing a doorway.
	        this.ceramicTexture[11] = ImageIO.read(new File(pathName.toString()+"ceramicDEdgeOpen.png"));//Down-facing ceramic containing a doorway.
	        this.ceramicTexture[12] = ImageIO.read(new File(pathName.toString()+"ceramicLEdgeOpen.png"));//Left-facing ceramic containing a doorway.
	        this.ceramicTexture[13] = ImageIO.read(new File(pathName.toString()+"ceramicDUEdge.png"));//Z-pattern down to up
	        this.ceramicTexture[14] = ImageIO.read(new File(pathName.toString()+"ceramicLREdge.png"));//Z-pattern left to right
	        this.ceramicTexture[15] = ImageIO.read(new File(pathName.toString()+"ceramicClosed.png"));//Area enclosed by ceramic
	        
	        this.grassTexture = new BufferedImage[16];
	        this.grassTexture[0] = ImageIO.read(new File(pathName.toString()+"grass.png"));//Center tile
	        this.grassTexture[1] = ImageIO.read(new File(pathName.toString()+"grassDEdge.png"));//Down grass
	        this.grassTexture[2] = ImageIO.read(new File(pathName.toString()+"grassLEdge.png"));//Left grass
	        this.grassTexture[3] = ImageIO.read(new File(pathName.toString()+"grassUEdge.png"));//Up grass
	        this.grassTexture[4] = ImageIO.read(new File(pathName.toString()+"grassREdge.png"));//Right grass
	        this.grassTexture[5] = ImageIO.read(new File(pathName.toString()+"grassDLCorner.png"));//Down-left grassCorner
	        this.grassTexture[6] = ImageIO.read(new File(pathName.toString()+"grassULCorner.png"));//Up-left grassCorner
	        this.grassTexture[7] = ImageIO.read(new File(pathName.toString()+"grassURCorner.png"));//Up-right grassCorner
	        this.grassTexture[8] = ImageIO.read(new File(pathName.toString()+"grassDRCorner.png"));//Down-right grassCorner
	        this.grassTexture[9] = ImageIO.read(new File(pathName.toString()+"grassUEdgeOpen.png"));//Upwards-facing grass containing a doorway.
	        this.grassTexture[10] = ImageIO.read(new File(pathName.toString()+"grassREdgeOpen.png"));//Right-facing grass containing a doorway.
	        this.grassTexture[11] = ImageIO.read(new File(pathName.toString()+"grassDEdgeOpen.png"));//Down-facing grass containing a doorway.
	        this.grassTexture[12] = ImageIO.read(new File(pathName.toString()+"grassLEdgeOpen.png"));//Left-facing grass containing a doorway.
	        this.grassTexture[13] = ImageIO.read(new File(pathName.toString()+"grassDUEdge.png"));//Z-pattern down to up
	        this.grassTexture[14] = ImageIO.read(new File(pathName.toString()+"grassLREdge.png"));//Z-pattern left to right
	        this.grassTexture[15] = ImageIO.read(new File(pathName.toString()+"grassClosed.png"));//Area enclosed by grass
      	}catch(IOException ioe){
      		System.err.println("Could not load area textures: "+ioe);
      	}
	}
	
	public IconSet getIconSet(String iconSetKey){
		IconSet iconSet;

        BufferedImage northImage, eastImage, southImage, westImage;
        
        String[] values = iconFileURLs.get(iconSetKey);
        
        if(values == null){
        	values = iconFileURLs.get("defaultIcon");
        	iconSetKey = "defaultIcon";
        }
        
        try{
	        northImage = ImageIO.read(new File(values[0]));
	        eastImage = ImageIO.read(new File(values[1]));
	        southImage = ImageIO.read(new File(values[2]));
	        westImage = ImageIO.read(new File(values[3]));
	        
	        iconSet = new IconSet(iconSetKey, northImage, eastImage, southImage, westImage, Integer.parseInt(values[4]), Integer.parseInt(values[5]));
	        
        }catch(IOException ioe){
        	System.err.println("Could not load images for: "+iconSetKey);
        	iconSet = null;
        }	
		
        return iconSet;
	}
	
	//Returns the keys for values stored within this collection.
	public Set<String> getIconNames(){
		return this.iconFileURLs.keySet();
	}
	
	//Returns the directional texture array for the given area texture name, or null if the name is unknown.
	/**
	 * 0		-		Center tile
	 * 1	=	D	-	Edge at south
	 * 2	=	L	-	Edge at west
	 * 3	=	U	-	Edge at north
	 * 4	=	R	-	Edge at east
	 * 5	=	DL	-	Corner at south-west
	 * 6	=	UL	-	Corner at north-west
	 * 7	=	UR	-	Corner at north-east
	 * 8	=	DR	-	Corner at south-east
	 * 9		-		U-edge with door opening
	 * 10		-		R-edge with door opening
	 * 11		-		D-edge with door opening
	 * 12		-		L-edge with door opening
	 * 13	= 	DU	-	Edge going from south to north
	 * 14	= 	LR	- 	Edge going from west to east
	 * 15		-		Closed area
	 */
	public BufferedImage[] getAreaTexture(String textureName){

		if(textureName.equals(AT_DEFAULT))
			return this.defaultTexture;
		else if(textureName.equals(AT_BIRCH_PARQUET))
			return this.birchParquetTexture;
		else if(textureName.equals(AT_OAK_PARQUET))
			return this.oakParquetTexture;
		else if(textureName.equals(AT_CEMENT))
			return this.cementTexture;
		else if(textureName.equals(AT_CERAMIC))
			return this.ceramicTexture;
		else if(textureName.equals(AT_GRASS))
			return this.grassTexture;
		else
			return null;	
	}
	
	//Method for debugging.
	public void printIconLibrary(){
	    Enumeration<String> keys;
	    String key, values[];

		keys = iconFileURLs.keys();
		 while(keys.hasMoreElements()){
			key = keys.nextElement();
			System.out.println("Key/IconName: "+key);
			values = iconFileURLs.get(key);
			System.out.println("North: "+values[0]);
			System.out.println("East: "+values[1]);
			System.out.println("South: "+values[2]);
			System.out.println("West: "+values[3]);
			System.out.println("Width: "+values[4]);
			System.out.println("Height: "+values[5]);
			System.out.println("\n*******************************\n");
	     }
	}
}
