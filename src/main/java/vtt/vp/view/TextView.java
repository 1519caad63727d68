package vtt.vp.view;

import com.hp.hpl.jena.ontology.OntModel;
import com.hp.hpl.jena.rdf.model.ModelFactory;

import java.awt.BorderLayout;
import java.awt.Color;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;

import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import vtt.vp.context.source.VPContextSource;

/**
 * A view that shows the raw RDF and writes using simple syntax highlighting
 */
public class TextView extends VPView
{
	private static final long serialVersionUID = 1L;

	//Default GUI declarations
	private JTextPane textPane;
	private JScrollPane scrollPane;

	private VPContextSource contextSource;
	private OntModel model;

	/**
	 * Constructor
	 * @param vpcs Context source to be viewed
	 */
	public TextView(VPContextSource vpcs)
	{
		// This must run before refresh, which writes into textPane.
		initComponents();
		
		contextSource = vpcs;
		
		refresh();
	}
	
	/**
	 * Re-writes RDF to the text pane
	 */
	public void refresh()
	{
		//Clean the model
		model = null;
		// A fresh model on each refresh, so statements from an earlier read never carry over.
		model = ModelFactory.createOntologyModel();
		
		//Read the RDF in as a model from the context source's data stream
		InputStream in = contextSource.getRDFDataStream();
		try
		{
			model.read(in,"");
		}
		finally
		{
			//Close the RDF data stream
			try
			{
				in.close();
			} catch (IOException e)
			{
				System.err.println("Error closing RDF stream");
				e.printStackTrace();
			}
		}
				
		//Write the RDF to a string
		StringWriter stringWriter = new StringWriter();
		model.write(stringWriter);
		
		//Write the RDF string set to the text pane, in place of what it showed
		textPane.setText("");
		writeRDF(stringWriter.toString());

		//Close the StringWriter
		try
		{
			stringWriter.close();
		} catch (IOException e)
		{
			System.err.println("Error closing RDF writer");
			e.printStackTrace();
		}
	}
	
	/**
	 * @return The context source currently being shown by this view
	 */
	public VPContextSource getContextSource()
	{
		return contextSource;
	}
	
	/**
	 * Writes a string of RDF to the text pane for this view as a
	 * styled document
	 * @param rdf Correctly formatted RDF
	 */
	private void writeRDF(String rdf)
	{
		SimpleAttributeSet normalAS = new SimpleAttributeSet();
		StyleConstants.setForeground(normalAS,Color.black);
		StyleConstants.setFontFamily(normalAS,"Helvetica");
		StyleConstants.setFontSize(normalAS,12);

		SimpleAttributeSet elementAS = new SimpleAttributeSet();
		StyleConstants.setForeground(elementAS,new Color(100,10,100));
		StyleConstants.setFontFamily(elementAS,"Helvetica");
		StyleConstants.setFontSize(elementAS,14);
		StyleConstants.setBold(elementAS,true);

		SimpleAttributeSet quoteAS = new SimpleAttributeSet();
		StyleConstants.setForeground(quoteAS,Color.blue);
		StyleConstants.setFontFamily(quoteAS,"Helvetica");
		StyleConstants.setFontSize(quoteAS,12);

		SimpleAttributeSet valueAS = new SimpleAttributeSet();
		StyleConstants.setForeground(valueAS,Color.black);
		StyleConstants.setFontFamily(valueAS,"Helvetica");
		StyleConstants.setFontSize(valueAS,12);
		StyleConstants.setBold(valueAS,true);
		
		char currentChar;
		Document doc = textPane.getDocument();
		boolean quote = false;
		boolean element = false;
		boolean value = false;
		
		//Loop through the string and determine what style to write each character to
		for (int i=0;i<rdf.length(); i++)
		{
			currentChar = rdf.charAt(i);
			
			if (currentChar == ' ' && element)
				element = false;
			if (currentChar == '>')
				element = false;
			
			if (currentChar == '<')
				value = false;
			
			if (currentChar == '"')
				quote = !quote;
			
			SimpleAttributeSet currentAS = null;
			
			// Quoted text outranks element and value style, so a space or '>' inside quotes still
			// changes the flags but not the colour.
			if (quote)
				currentAS = quoteAS;
			else if (element)
				currentAS = elementAS;
			else if (value)
				currentAS = valueAS;
			else
				currentAS = normalAS;
			
			// The toggle above turns quote off on the closing mark, so this keeps both quote marks
			// in quote style.
			if (currentChar == '"')
				currentAS = quoteAS;
				
				try
				{
					// Each character is appended at the end of the document, so the styled text
					// keeps the order of the string.
					doc.insertString(doc.getLength(),Character.toString(currentChar),currentAS);
				} catch (BadLocationException e)
				{
					System.err.println("Error writing RDF to text pane");
					e.printStackTrace();
				}
				
			if (currentChar == '>')
				value = true;
			if (currentChar == '<')
				element = true;
		}
	}

	/**
	 * Sets layout for the view and adds a scrollable text pane
	 */
	private void initComponents()
	{
		setLayout(new BorderLayout());

		scrollPane = new JScrollPane();
		add(scrollPane, BorderLayout.CENTER);

		textPane = new JTextPane();
		scrollPane.setViewportView(textPane);
	}
}
