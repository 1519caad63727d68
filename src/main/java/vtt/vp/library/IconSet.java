package vtt.vp.library;

import java.awt.image.BufferedImage;

//Container for basic icon information. No actual icon loading operations are performed here.
public class IconSet {
    
    private String iconName;//Identifier for this iconset.
    
    private BufferedImage north;//Image facing north if applicable, null otherwise.
    private BufferedImage east;	//Image facing east if applicable, null otherwise.
    private BufferedImage south;//Image facing south if applicable, null otherwise.
    private BufferedImage west;	//Image facing west if applicable, null otherwise.
    
    private int iconGridWidth;//Width of the icon in grid cells.
    private int iconGridHeight;//Height of the icon in grid cells.
    
    //Height and width of icon itself in pixels.
    private int iconWidth; 
    private int iconHeight;
    
    public IconSet(String name, BufferedImage northImage, BufferedImage eastImage, BufferedImage southImage, BufferedImage westImage, int width, int height){
    	this.iconName 		= name;
    	this.north 			= northImage;
        this.east 			= eastImage;
        this.south 			= southImage;
        this.west 			= westImage;
        this.iconGridWidth 	= width;
        this.iconGridHeight	= height;

        if(this.north != null){
        	this.iconWidth 		= this.north.getWidth();
        	this.iconHeight 	= this.north.getHeight();
        }
    }
    
    public String getImageName(){
    	return this.iconName;
    }
  
    public BufferedImage getImageNorth(){
        return this.north;
    }
    
    public BufferedImage getImageEast(){
    	return this.east;
    }
    
    public BufferedImage getImageSouth(){
        return this.south;
    }
    
    public BufferedImage getImageWest(){
        return this.west;
    }
  
    public int getImageWidth(){
        return this.iconWidth;
    }
  
    public int getImageHeight(){
        return this.iconHeight;
    }
    
    public int getGridWidth(){
        return this.iconGridWidth;
    }
    
    public int getGridHeight(){
    	return this.iconGridHeight;
    }

}
