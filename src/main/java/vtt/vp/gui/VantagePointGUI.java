/*
 * Main application frame: a view area above a message console, a tabbed side panel of context
 * sources, services and items, and a query bar at the bottom. The frame is its own listener.
 * Toolbar and query buttons reach actionPerformed by action command, tab switches reach
 * stateChanged, and closing the window goes to VantagePoint.exit. Queries entered in the bar are
 * parsed with Jena, then run as SELECT or ASK against the context source of the view that the view
 * manager reports as current. Results and errors go to the console through printMessage, which
 * appends styled text using one shared attribute set.
 */
package vtt.vp.gui;

import com.hp.hpl.jena.query.Query;
import com.hp.hpl.jena.query.QueryException;
import com.hp.hpl.jena.query.QueryFactory;
import com.hp.hpl.jena.query.QuerySolution;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JComboBox;
import javax.swing.JTabbedPane;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import vtt.vp.context.source.VPContextSource;
import vtt.vp.gui.context.ContextSourceRepositoryPanel;
import vtt.vp.gui.item.ItemPanel;
import vtt.vp.gui.service.ServiceRepositoryPanel;
import vtt.vp.library.IconLibrary;
import vtt.vp.view.EditView;
import vtt.vp.view.VPView;
import vtt.vp.view.VPViewManager;

/**
 * Handles three kinds of events: tab changes in the side panel, window events, and the action
 * commands "EXECUTE_QUERY" and "ADD_AREA".
 */
public class VantagePointGUI extends javax.swing.JFrame implements ChangeListener, WindowListener, ActionListener
{
    static final long serialVersionUID = 1L;
    
    /**
     * Shared by both printMessage overloads. Each call sets the foreground before inserting, so a
     * colour from one call does not leak into the next.
     */
    private SimpleAttributeSet printAttributes;

    private javax.swing.JTextPane consoleTextPane;
    private javax.swing.JPanel consolePanel;
    private javax.swing.JScrollPane consoleScrollPane;
    private javax.swing.JToolBar consoleToolBar;
    private ContextSourceRepositoryPanel contextSourceRepositoryPanel;
    private ItemPanel itemPanel;
    private javax.swing.JButton executeQueryButton;
    private javax.swing.JMenuItem exitMenuItem;
    private javax.swing.JMenu fileMenu;
    private javax.swing.JButton addAreaButton;
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButton3;
    private javax.swing.JButton clearConsoleButton;
    private javax.swing.JSplitPane mainSplitPane;
    private javax.swing.JToolBar mainToolBar;
    private javax.swing.JMenuBar menuBar;
    private javax.swing.JLabel queryLabel;
    private javax.swing.JPanel queryPanel;
    private javax.swing.JComboBox queryComboBox;
    private ServiceRepositoryPanel serviceRepositoryPanel;
    private javax.swing.JTabbedPane sideTabbedPane;
    private javax.swing.JSplitPane viewConsoleSplitPane; 
    /**
     * Holds the open view. Queries and area adding both act on its current view.
     */
    private VPViewManager viewManager;
    
    public VantagePointGUI() {
    	
    	try {
			// Set before any component is built so the components pick up the system look; on
			// failure the default look stays and construction continues.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception e) {
			System.err.println("Could not set system look and feel");
			e.printStackTrace();
		} 
    	
    	// Icons are loaded from the application base path before the component tree is created.
    	IconLibrary.getIconLibraryObject().loadLibrary(VantagePoint.vpPath);
    	
        initComponents();
        // Shown before the dividers are placed, because a proportional divider location has no
        // effect until the split pane is realized and sized; 0.8 gives the first component 80% of
        // the space.
        this.setVisible(true);
        mainSplitPane.setDividerLocation(0.8);
        viewConsoleSplitPane.setDividerLocation(0.8);
        // printMessage depends on this attribute set, so it must exist before any message is
        // printed.
        printAttributes = new SimpleAttributeSet();
        StyleConstants.setForeground(printAttributes, Color.black);
        StyleConstants.setFontFamily(printAttributes, "Helvetica");
        StyleConstants.setFontSize(printAttributes, 12);
    }
    
    public void printMessage(String msg, Color c) {
    	StyleConstants.setForeground(printAttributes, c);
    	// Appends at the end with a leading newline, so printing "A" then "B" gives "\nA\nB".
    	int documentLenght = consoleTextPane.getDocument().getLength();
    	try {
    		consoleTextPane.getDocument().insertString(documentLenght, 
    				new StringBuilder("\n").append(msg).toString(), printAttributes);
    	} catch (BadLocationException e) {
    		// Not expected, since the offset is the current length; the message is dropped and
    		// only a note goes to stderr.
    		System.err.println("BadLocationException in console");
    	}
    }
    
    public void printMessage(String msg) {
    	// Reset to black because the attribute set may still hold the colour of an earlier
    	// coloured message.
    	StyleConstants.setForeground(printAttributes, Color.black);
    	int documentLenght = consoleTextPane.getDocument().getLength();
    	try {
    		consoleTextPane.getDocument().insertString(documentLenght, 
    				new StringBuilder("\n").append(msg).toString(), printAttributes);
    	} catch (BadLocationException e) {
    		System.err.println("BadLocationException in console");
    	}
    }
    
    public void viewContextSource(VPContextSource vpcs) {
    	viewManager.viewContextSource(vpcs);
    }
    
    /**
     * Takes the same exit path as closing the window.
     */
    private void exitMenuItemActionPerformed(java.awt.event.ActionEvent evt) {                                             
    	System.out.println("X pressed");
    	VantagePoint.exit();
	}                                            

	private void clearConsoleButtonActionPerformed(java.awt.event.ActionEvent evt) {                                                   
        consoleTextPane.setText("");
    }                                                  
	
	private void executeQuery()
	{		
		// A query needs an open view, because its context source is what answers.
		VPView view = viewManager.getCurrentView();
		
		if(view == null) {
			printMessage("Cannot execute query. No context source selected.", Color.red);
			return;
		}
		VPContextSource vpcs = view.getContextSource();
		
		Query query;
		// In the editable combo box the selected item is either the typed text or a chosen history
		// entry.
		String qStr = (String) queryComboBox.getSelectedItem();
		
		try {
			// Parsed only to check the syntax and pick the query form; the raw string, not the
			// parsed Query, is passed to the context source.
			query = QueryFactory.create(qStr);
		} catch (QueryException qe) {
			printMessage(new StringBuilder("Malformed query statement: ").
							append(qe.getMessage()).toString(), Color.red);
			return;
		}
		
		// A SELECT query prints a header, then each solution on its own line; with no solutions
		// only the header appears.
		if(query.isSelectType()) {
			QuerySolution[] solution = vpcs.doSelectQuery(qStr);
			printMessage("Query Solution:");
			for(int i=0; i<solution.length; i++)
				printMessage(solution[i].toString());
			return;
		}
		
		// An ASK query prints the boolean answer. Other forms, such as CONSTRUCT or DESCRIBE, are
		// parsed but print nothing.
		if(query.isAskType()) {
			boolean answer = vpcs.doAskQuery(qStr);
			printMessage(new StringBuilder("Query Solution: ").append(answer).toString());
		}
	}

	/**
	 * Indices follow the addTab order in initComponents: 0 context sources, 1 services, 2 items.
	 * Only the services and items tabs are refreshed when they are shown.
	 */
	public void stateChanged(ChangeEvent ce) 
	{
		JTabbedPane pane = (JTabbedPane) ce.getSource();
		System.out.println(pane.getSelectedIndex());
		if(pane.getSelectedIndex()==2)
			itemPanel.refreshLibraryList();
		else if(pane.getSelectedIndex()==1)
			serviceRepositoryPanel.refreshServiceList();
	}
	
	public void actionPerformed(ActionEvent ae)
	{
		// Commands come from setActionCommand in initComponents. Unknown commands are ignored.
		if(ae.getActionCommand().equals("EXECUTE_QUERY"))
		{
			executeQuery();
		}
		else if(ae.getActionCommand().equals("ADD_AREA"))
		{
			// The cast is made only when the manager reports the edit view type.
			if(viewManager.getCurrentViewType() == VPViewManager.EDITVIEW_TYPE)
				((EditView) viewManager.getCurrentView()).addRectangleArea();
			else
				printMessage("Cannot add area. No edit view open.", Color.red);
		}
	}
	
	public void refreshServiceList()
	{
		serviceRepositoryPanel.refreshServiceList();
	}
	
	public ServiceRepositoryPanel getServicePanel()
	{
		return serviceRepositoryPanel;
	}
                    
    /**
     * Builds the component tree: toolbar at the north, the main split in the centre, the query bar
     * at the south, and a File menu with Exit.
     */
    private void initComponents() {
    	
        mainToolBar = new javax.swing.JToolBar();
        addAreaButton = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();
        jButton3 = new javax.swing.JButton();
        mainSplitPane = new javax.swing.JSplitPane();
        viewConsoleSplitPane = new javax.swing.JSplitPane();
        consolePanel = new javax.swing.JPanel();
        consoleToolBar = new javax.swing.JToolBar();
        clearConsoleButton = new javax.swing.JButton();
        consoleScrollPane = new javax.swing.JScrollPane();
        consoleTextPane = new javax.swing.JTextPane();
        viewManager = new VPViewManager();
        sideTabbedPane = new javax.swing.JTabbedPane();
        contextSourceRepositoryPanel = new ContextSourceRepositoryPanel(this);
        itemPanel = new ItemPanel(this.viewManager);
        serviceRepositoryPanel = new ServiceRepositoryPanel();
        queryPanel = new javax.swing.JPanel();
        queryLabel = new javax.swing.JLabel();
        queryComboBox = new javax.swing.JComboBox();
        executeQueryButton = new javax.swing.JButton();
        menuBar = new javax.swing.JMenuBar();
        fileMenu = new javax.swing.JMenu();
        exitMenuItem = new javax.swing.JMenuItem();

        // The frame handles its own window events, so the close box goes through windowClosing to
        // VantagePoint.exit.
        addWindowListener(this);
        setTitle("VantagePoint 1.0");

        mainToolBar.setBorder(null);
        mainToolBar.setFloatable(false);

        addAreaButton.setText("Add Area");
        addAreaButton.setActionCommand("ADD_AREA");
        addAreaButton.addActionListener(this);
        mainToolBar.add(addAreaButton);

        jButton2.setText("jButton2");
        mainToolBar.add(jButton2);

        jButton3.setText("jButton3");
        mainToolBar.add(jButton3);

        getContentPane().add(mainToolBar, java.awt.BorderLayout.NORTH);

        mainSplitPane.setDividerSize(8);
        // With a resize weight of 0.90, 90% of any extra width goes to the view/console side and
        // 10% to the tabs.
        mainSplitPane.setResizeWeight(0.90);
        mainSplitPane.setOneTouchExpandable(true);

        viewConsoleSplitPane.setDividerSize(8);
        // Vertical split, so setLeftComponent below places the view manager on top and the console
        // at the bottom.
        viewConsoleSplitPane.setOrientation(javax.swing.JSplitPane.VERTICAL_SPLIT);
        viewConsoleSplitPane.setResizeWeight(0.90);
        viewConsoleSplitPane.setOneTouchExpandable(true);

        consoleToolBar.setFloatable(false);

        clearConsoleButton.setText("Clear Console");
        clearConsoleButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                clearConsoleButtonActionPerformed(evt);
            }
        });
        consoleToolBar.add(clearConsoleButton);

        consoleTextPane.setEditable(false);
        consoleScrollPane.setViewportView(consoleTextPane);

        // The console toolbar keeps a fixed 25-pixel height while the scroll pane takes the
        // remaining height and width.
        javax.swing.GroupLayout consolePanelLayout = new javax.swing.GroupLayout(consolePanel);
        consolePanel.setLayout(consolePanelLayout);
        consolePanelLayout.setHorizontalGroup(
            consolePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(consoleToolBar, javax.swing.GroupLayout.DEFAULT_SIZE, 592, Short.MAX_VALUE)
            .addComponent(consoleScrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 592, Short.MAX_VALUE)
        );
        consolePanelLayout.setVerticalGroup(
            consolePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(consolePanelLayout.createSequentialGroup()
                .addComponent(consoleToolBar, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(consoleScrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 140, Short.MAX_VALUE))
        );

        viewConsoleSplitPane.setBottomComponent(consolePanel);
        viewConsoleSplitPane.setLeftComponent(viewManager);

        mainSplitPane.setLeftComponent(viewConsoleSplitPane);

        // The order of these tabs fixes the indices tested in stateChanged; reordering them needs
        // a matching change there.
        sideTabbedPane.addTab("Context sources", contextSourceRepositoryPanel);
        sideTabbedPane.addTab("Services", serviceRepositoryPanel);
        sideTabbedPane.addTab("Items", itemPanel);
        sideTabbedPane.addChangeListener(this);
        mainSplitPane.setRightComponent(sideTabbedPane);

        getContentPane().add(mainSplitPane, java.awt.BorderLayout.CENTER);

        queryLabel.setText("Query:");

        executeQueryButton.setText("Execute");
        executeQueryButton.setActionCommand("EXECUTE_QUERY");
        executeQueryButton.addActionListener(this);

        // When the user commits an edit, the combo box fires an action with the command
        // "comboBoxEdited"; choosing an existing entry fires a different command.
        queryComboBox.setEditable(true);
        queryComboBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				// Only edits update the history and run the query; picking an entry waits for the
				// Execute button.
				if ( ae.getActionCommand().equals( "comboBoxEdited" ) ) {
					JComboBox cb = ((JComboBox)ae.getSource());
					String newItem = (String) cb.getSelectedItem();

					// Iterate over the existing items
					boolean itemFound = false;
					// Linear scan so each distinct query text is stored once in the history,
					// however often it is run.
					for ( int i=0, n=cb.getItemCount(); i < n ; i++ ) {
						String item = (String)cb.getItemAt(i);
						if ( item.equals(newItem) ) {
							itemFound = true;
						}
					}

					// If it doesn't exist, add it to the list
					if ( ! itemFound )
						cb.addItem(newItem);

					// Run the edited query
					executeQuery();
				}
			}
		});

        javax.swing.GroupLayout queryPanelLayout = new javax.swing.GroupLayout(queryPanel);
        queryPanel.setLayout(queryPanelLayout);
        queryPanelLayout.setHorizontalGroup(
            queryPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(queryPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(queryLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(queryComboBox, javax.swing.GroupLayout.DEFAULT_SIZE, 564, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(executeQueryButton)
                .addContainerGap())
        );
        queryPanelLayout.setVerticalGroup(
            queryPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(queryPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(queryPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(queryLabel)
                    .addComponent(executeQueryButton)
                    .addComponent(queryComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        getContentPane().add(queryPanel, java.awt.BorderLayout.SOUTH);

        fileMenu.setText("File");

        exitMenuItem.setText("Exit");
        exitMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                exitMenuItemActionPerformed(evt);
            }
        });
        fileMenu.add(exitMenuItem);

        menuBar.add(fileMenu);

        setJMenuBar(menuBar);

        // Sizes the frame to the preferred sizes set above, such as 592 pixels for the console
        // width, before the constructor shows it.
        pack();
    }
    
    /**
     * Empty handlers required by WindowListener; only windowClosing acts.
     */
    public void windowActivated(WindowEvent arg0) {
		
	}

	public void windowClosed(WindowEvent arg0) {
		
	}

	/**
	 * Called when the user closes the window; it saves the mapping and disposes the frame through
	 * VantagePoint.exit.
	 */
	public void windowClosing(WindowEvent arg0) {
		System.out.println("X pressed");
		VantagePoint.exit();
	}
	
	public void windowDeactivated(WindowEvent arg0) {
		
	}

	public void windowDeiconified(WindowEvent arg0) {
		
	}

	public void windowIconified(WindowEvent arg0) {
		
	}

	public void windowOpened(WindowEvent arg0) {
		
	}
}
