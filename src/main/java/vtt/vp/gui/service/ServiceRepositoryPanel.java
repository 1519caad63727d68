/*
 * Shows a Swing panel with three stacked areas: a table of registered services, a form that
 * registers a service from a description file and a grounding file, and a form that runs test
 * queries by task description or by service type. Every button sends its action command to
 * actionPerformed, which passes it to one private handler, while caret events from the four text
 * fields switch the Add and Test buttons on or off. The handlers work through the static
 * VantagePoint.vpActivator and report results with VantagePoint.printMessage. All fields are
 * created in initComponents, which the constructor calls first, so the other methods rely on it
 * having run.
 */
package vtt.vp.gui.service;

import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.ModelFactory;
import com.hp.hpl.jena.rdf.model.ResourceFactory;
import com.hp.hpl.jena.rdf.model.SimpleSelector;
import com.hp.hpl.jena.rdf.model.StmtIterator;
import com.hp.hpl.jena.vocabulary.RDF;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

import vtt.vp.gui.VantagePoint;

/**
 * This JPanel provides a GUI for a Service Repository object
 *  
 */
public class ServiceRepositoryPanel extends JPanel 
									implements CaretListener,
											   ActionListener {

	// SVUID
	private static final long serialVersionUID = 1L;
	
	private JButton addServiceButton;
	private JPanel addServicePanel;
	private JButton browseDescButton;
	private JButton browseGroundButton;
	private JButton clearAllButton;
	private JLabel descLabel;
	private JTextField descTextField;
	private JLabel groundLabel;
	private JTextField groundTextField;
	private JScrollPane jScrollPane1;
	private JTable ssrTable;
	private JButton removeServiceButton;
	private JPanel repositoryPanel;
	private ServiceRepositoryTableModel ssrTableModel;
	/**
	 * One chooser is shared by all three Browse buttons, so each dialog opens in the folder where
	 * the last one left off, and its result is copied into a different text field.
	 */
	private JFileChooser descFileChooser;
	private JLabel serviceTypeLabel;
	private JTextField serviceTypeTextField;
	private JLabel taskDescLabel;
	private JTextField taskDescTextField;
	private JPanel testRequestPanel;
	private JButton testTaskRequestButton;
	private JButton testTypeRequestButton;
	private JButton browseTaskDescButton;
	
	/**
	 * Default Constructor
	 */
	public ServiceRepositoryPanel() {
        // Must run before anything else touches a field, because every component, the table model
        // included, is created there.
        initComponents();		
	}

	/**
	 * Refresh the service list with the Service Repository
	 */
	public void refreshServiceList() {
		// The table model reloads its rows itself, so the table redraws without the panel having
		// to rebuild anything.
		ssrTableModel.refreshServiceList();
	}
	
	/**
	 * Gets all the service URIs listed in this table
	 * 
	 * @return Vector<String> of service URIs 
	 */
	public Vector<String> getServiceURIs() {
		// Starts with room for 5 entries and grows as needed, so a table of any size fits.
		Vector<String> uris = new Vector<String>(5);
		for(int i = 0 ; i < ssrTableModel.getRowCount() ; i++) {
			// Reads column index 2, the third column, as the service URI, and keeps the order of
			// the table rows, so row 0 becomes element 0.
			uris.add(ssrTableModel.getValueAt(i, 2).toString());
		}
		return uris;
	}
	
	/**
	 * Action listener for the "Remove" button of the service table
	 */
	private void removeButtonActionPerformed() {
		// get which row selected
		int selectedRowIndex = ssrTable.getSelectedRow();
		// if no row is selected, do nothing
		if(selectedRowIndex == -1) {
			// JTable returns -1 when nothing is selected. Because the table uses SINGLE_SELECTION,
			// there is at most one row to remove, and its index goes straight to the model.
			return;
		}
		// remove service
		ssrTableModel.removeService(selectedRowIndex);
	}
	
	/**
	 * Action listener for the "Clear All" button of the service table
	 */
	private void clearAllButtonActionPerformed() {
		// if Adapter not found, do nothing
		if(VantagePoint.vpActivator == null) {
			// Without the adapter there is nothing to clear, so the user sees a red message and
			// neither the services nor the URI mappings are touched.
			VantagePoint.printMessage("Adapter not found", Color.red);
			return;			
		}
		
		// remove all services 
		VantagePoint.vpActivator.clearAllServices();
		
		// clear mappings
		ServiceRepositoryTableModel.clearServiceURIMappings();
	}
	
	/**
	 * Action listener for the Service Description "Browse" button
	 */
	private void browseDescButtonActionPerformed() {
		// open a file browse dialog
		int selectOption = descFileChooser.showOpenDialog(this);
		// if a file was selected, get its name into the description field
		if(selectOption == JFileChooser.APPROVE_OPTION) {	
			// Reached only when the user approves the dialog, so cancelling leaves whatever text
			// was already in the field.
			File selectedFile = descFileChooser.getSelectedFile();
			descTextField.setText(selectedFile.getAbsolutePath());
		}
	}
	
	/**
	 * Action listener for the Service Grounding "Browse" button
	 */
	private void browseGroundButtonActionPerformed() {
		// open a file browse dialog
		int selectOption = descFileChooser.showOpenDialog(this);
		// if a file was selected, get its name into the grounding field
		if(selectOption == JFileChooser.APPROVE_OPTION) {	
			// Holds the same chooser as the description browse, so a file picked here also becomes
			// the starting point for the next browse of any kind.
			File selectedFile = descFileChooser.getSelectedFile();
			groundTextField.setText(selectedFile.getAbsolutePath());
		}		
	}
	
	/**
	 * Action listener for task description "Browse" button
	 */
	private void browseTaskButtonActionPerformed() {
		// open a file browse dialog
		int selectOption = descFileChooser.showOpenDialog(this);
		// if a file was selected, get its name into the task description field
		if(selectOption == JFileChooser.APPROVE_OPTION) {	
			// Puts an absolute path without the "file:" prefix into the field. The task request
			// handler adds the prefix later.
			File selectedFile = descFileChooser.getSelectedFile();
			taskDescTextField.setText(selectedFile.getAbsolutePath());
		}		
	}
	
	/**
	 * Action listener for the "Add Service" button
	 */ 
	private void addServiceButtonActionPerformed() {
		// Any exception from parsing the description or from registering is caught below and
		// reported as two printed lines, so a bad file never leaves the panel in a half-updated
		// state beyond what had already run.
		try {
			// Get the URI of the service that is added to the service repository
			Model model = ModelFactory.createDefaultModel();
			// Adding "file:" turns the typed path into a file URL for Jena to read. The text is
			// used as it stands, so a path typed with its own "file:" prefix would get a second
			// one.
			model.read("file:"+descTextField.getText());
			// Selects every statement whose predicate is rdf:type and whose object is the OWL-S
			// 1.1 Service class. The subject of each matching statement is a service instance
			// described in the file.
			StmtIterator servicesIter = model.listStatements(
												new SimpleSelector(null, 
		                                                  RDF.type, 
		                                                  ResourceFactory.createResource(
		                                                     "http://www.daml.org/services/owl-s/1.1/Service.owl#Service")));
			// A description with no service instance stops here, before the adapter is called, so
			// nothing gets registered and no mapping is added.
			if(!servicesIter.hasNext()) {
				VantagePoint.printMessage("No service instances in description file", Color.red);
				return;
			}
			Vector<String> serviceURIs = new Vector<String>(5);
			while(servicesIter.hasNext()) {
				// Collects the subject of each matching statement as a string, in the order the
				// Jena iterator returns them.
				serviceURIs.add(servicesIter.nextStatement().getSubject().toString());
			}
			// With two or more instances only the first one collected is used, and the user is
			// told which one. For example, if the iterator returns A then B, A is the one that
			// gets mapped.
			if(serviceURIs.size() > 1) {
				VantagePoint.printMessage("More than 1 service instance found from description file");
				VantagePoint.printMessage("Registering: "+serviceURIs.firstElement());
			}
			
			// The adapter receives the raw texts of both fields, not the "file:" URL built for
			// Jena, and returns the URI under which it registered the service.
			String serviceURI = VantagePoint.vpActivator.registerService(descTextField.getText(), groundTextField.getText());
			// Links the service URI found in the description to the URI returned by the adapter.
			// The table model keeps this mapping statically, so every table sees it.
			ServiceRepositoryTableModel.addServiceURIMapping(serviceURIs.firstElement(), serviceURI);
			// Refreshes only after the mapping has been added, so the new row can show the mapped
			// URI.
			ssrTableModel.refreshServiceList();
		} catch(Exception e) {
			// The exception's message is printed on the next line, and the red header tells the
			// user that registration failed.
			VantagePoint.printMessage("Error registering services", Color.red);
			VantagePoint.printMessage(e.getMessage());
		}		
	}
	
	/**
	 * Action listener for the "Test Task Request" button
	 */
	private void testTaskRequestButtonActionPerformed() {
		// if Adapter not found, do nothing
		if(VantagePoint.vpActivator == null) {
			// The test buttons can be enabled without an adapter, so this check stops the call
			// below from running on a null activator.
			VantagePoint.printMessage("Adapter not found", Color.red);
			return;			
		}
		
		String fileURL = taskDescTextField.getText();
		// Adds the prefix only when it is missing, so both "/tmp/t.owl" and "file:/tmp/t.owl"
		// become "file:/tmp/t.owl".
		if(!fileURL.startsWith("file:"))
			fileURL = "file:"+fileURL;
		
		// request the service list
		String[] services = VantagePoint.vpActivator.getServicesForTask(fileURL);
		
		// The header is always printed. If the adapter returns an empty array, the header is the
		// only line the user sees.
		VantagePoint.printMessage("Services for task:");
		for(int i = 0 ; i < services.length ; i++) {
			// Each returned URI is printed on its own line in blue, so it stands apart from status
			// messages.
			VantagePoint.printMessage(services[i], Color.blue);
		}
	}
	
	/**
	 * Action listener for the "Test Type Request" button
	 */
	private void testTypeRequestButtonActionPerformed() {
		// if Adapter not found, do nothing
		if(VantagePoint.vpActivator == null) {
			// Same guard as the task request. The service type text goes to the adapter as typed,
			// with no prefix added.
			VantagePoint.printMessage("Adapter not found", Color.red);
			return;			
		}
		
		// request the service list
		String[] services = 
			VantagePoint.vpActivator.getServicesWithType(serviceTypeTextField.getText());
	
		// Prints the results the same way as the task request, one blue line per service after a
		// plain header.
		VantagePoint.printMessage("Services with type:");
		for(int i = 0 ; i < services.length ; i++) {
			VantagePoint.printMessage(services[i], Color.blue);
		}		
	}
	
    /**
     * Enable/disable buttons based on text input
     * 
     * @see javax.swing.event.CaretListener#caretUpdate(javax.swing.event.CaretEvent)
     */
	public void caretUpdate(CaretEvent ce) {
		// The cast holds because this listener is added only to the four text fields in
		// initComponents.
		JTextField source = (JTextField)ce.getSource();
		// A change in either the description or the grounding field re-checks both. For example,
		// description "a.owl" with an empty grounding keeps Add Service disabled until the
		// grounding has at least one character.
		if(source.equals(descTextField) || source.equals(groundTextField)) {
			String desc = descTextField.getText();
			String ground = groundTextField.getText();
			if(desc.length() > 0 && ground.length() > 0) {
				addServiceButton.setEnabled(true);
			} else {
				addServiceButton.setEnabled(false);
			}
		} else if (source.equals(taskDescTextField)) {
			// The test button follows the task field alone, so any non-empty text enables it, even
			// text that is not a valid path.
			if(source.getText().length() > 0) {
				testTaskRequestButton.setEnabled(true);
			} else {
				testTaskRequestButton.setEnabled(false);
			}
		} else {
			// The only field left in this branch is serviceTypeTextField, so this switches the
			// type request button.
			if(source.getText().length() > 0) {
				testTypeRequestButton.setEnabled(true);
			} else {
				testTypeRequestButton.setEnabled(false);
			}
		}
	}
	
	/**
	 * Dispatch any ActionEvents to the appropriate methods based on the
	 * name of the AC
	 * 
	 * @param ae ActionEvent
	 */
	public void actionPerformed(ActionEvent ae) {
		// The strings compared here must match the action commands set in initComponents exactly.
		// A command that matches none of them is ignored without any message.
		if(ae.getActionCommand().equals("REMOVE")) {			
			removeButtonActionPerformed();
			
		} else if(ae.getActionCommand().equals("CLEAR_ALL")) {			
			clearAllButtonActionPerformed();
			
		} else if(ae.getActionCommand().equals("BROWSE_DESC")) {			
			browseDescButtonActionPerformed();
					
		} else if(ae.getActionCommand().equals("BROWSE_GROUND")) {
			browseGroundButtonActionPerformed();
			
		} else if(ae.getActionCommand().equals("ADD_SERVICE")) {
			addServiceButtonActionPerformed();
			
		} else if(ae.getActionCommand().equals("BROWSE_TASK")) {
			browseTaskButtonActionPerformed();
			
		} else if(ae.getActionCommand().equals("TEST_TASK_REQUEST")) {
			testTaskRequestButtonActionPerformed();
			
		} else if (ae.getActionCommand().equals("TEST_TYPE_REQUEST")) {
			testTypeRequestButtonActionPerformed();
		}		
	}
	
	/**
	 * Initialize GUI components
	 */ 
    private void initComponents() {
    	// All components are created first, so the configuration and layout code below can refer
    	// to any of them without meeting a null.
    	repositoryPanel = new JPanel();
        jScrollPane1 = new JScrollPane();
        ssrTable = new JTable();
        removeServiceButton = new JButton();
        clearAllButton = new JButton();
        addServicePanel = new JPanel();
        descLabel = new JLabel();
        descTextField = new JTextField();
        browseDescButton = new JButton();
        groundLabel = new JLabel();
        groundTextField = new JTextField();
        browseGroundButton = new JButton();
        addServiceButton = new JButton();
        // Creating the model here is what makes refreshServiceList, getServiceURIs and the Remove
        // handler usable as soon as the constructor returns.
        ssrTableModel = new ServiceRepositoryTableModel();
        descFileChooser = new JFileChooser();
        testRequestPanel = new JPanel();
        taskDescLabel = new JLabel();
        serviceTypeLabel = new JLabel();
        taskDescTextField = new JTextField();
        serviceTypeTextField = new JTextField();
        browseTaskDescButton = new JButton();
        testTaskRequestButton = new JButton();
        testTypeRequestButton = new JButton();    	
    	
        //======== repositoryPanel ========
        repositoryPanel.setBorder(BorderFactory.createTitledBorder("Service Repository"));

        //---- ssrTable ----
        ssrTable.setModel(ssrTableModel);
        // Single selection means getSelectedRow in the Remove handler always points to the one row
        // the user picked.
        ssrTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jScrollPane1.setViewportView(ssrTable);

        //---- removeServiceButton ----
        removeServiceButton.setText("Remove");
        // Each button's action command is the key that actionPerformed uses to choose the handler.
        // The label text plays no part in that.
        removeServiceButton.setActionCommand("REMOVE");
        removeServiceButton.addActionListener(this);

        //---- clearAllButton ----
        clearAllButton.setText("Clear All");
        clearAllButton.setActionCommand("CLEAR_ALL");
        clearAllButton.addActionListener(this);

        // The table scroll pane stretches in both directions, while the Remove and Clear All
        // buttons sit in one baseline-aligned row beneath it.
        GroupLayout repositoryPanelLayout = new GroupLayout(repositoryPanel);
        repositoryPanel.setLayout(repositoryPanelLayout);
        repositoryPanelLayout.setHorizontalGroup(
            repositoryPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(repositoryPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(removeServiceButton)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(clearAllButton)
                    .addContainerGap(237, Short.MAX_VALUE))
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 395, Short.MAX_VALUE)
        );
        // The trailing sequential group keeps the button row at the bottom edge and gives any
        // extra height to the scroll pane.
        repositoryPanelLayout.setVerticalGroup(
            repositoryPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, repositoryPanelLayout.createSequentialGroup()
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 233, Short.MAX_VALUE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(repositoryPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(removeServiceButton)
                        .addComponent(clearAllButton))
                    .addContainerGap())
        );

        //======== addServicePanel ========
        addServicePanel.setBorder(BorderFactory.createTitledBorder("Add Service"));

        //---- descLabel ----
        descLabel.setText("Description:");

        //---- descTextField ----
        descTextField.addCaretListener(this);

        //---- browseDescButton ----
        browseDescButton.setText("Browse");
        // Registered with this panel like every other button, so all clicks go through the same
        // dispatch method.
        browseDescButton.setActionCommand("BROWSE_DESC");
        browseDescButton.addActionListener(this);

        //---- groundLabel ----
        groundLabel.setText("Grounding:");

        //---- groundTextField ----
        groundTextField.addCaretListener(this);

        //---- browseGroundButton ----
        browseGroundButton.setText("Browse");
        browseGroundButton.setActionCommand("BROWSE_GROUND");
        browseGroundButton.addActionListener(this);

        //---- addServiceButton ----
        addServiceButton.setText("Add Service");
        addServiceButton.setActionCommand("ADD_SERVICE");
        addServiceButton.addActionListener(this);
        // Starts disabled because both fields start empty. Only caretUpdate enables it, once both
        // fields hold text.
        addServiceButton.setEnabled(false);

        // Labels, fields and Browse buttons form three columns, and the two rows line up on their
        // baselines. The text fields are the parts that grow in width.
        GroupLayout addServicePanelLayout = new GroupLayout(addServicePanel);
        addServicePanel.setLayout(addServicePanelLayout);
        addServicePanelLayout.setHorizontalGroup(
            addServicePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(addServicePanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(addServicePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(addServicePanelLayout.createSequentialGroup()
                            .addGroup(addServicePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(descLabel)
                                .addComponent(groundLabel))
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addGroup(addServicePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(groundTextField, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 213, Short.MAX_VALUE)
                                .addComponent(descTextField, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 213, Short.MAX_VALUE))
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addGroup(addServicePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(browseDescButton, GroupLayout.Alignment.TRAILING)
                                .addComponent(browseGroundButton, GroupLayout.Alignment.TRAILING)))
                        .addGroup(addServicePanelLayout.createSequentialGroup()
                            .addComponent(addServiceButton)
                            .addContainerGap(296, Short.MAX_VALUE))))
        );
        // Description row, then grounding row, then the Add Service button, with any leftover
        // height placed below.
        addServicePanelLayout.setVerticalGroup(
            addServicePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(addServicePanelLayout.createSequentialGroup()
                    .addGroup(addServicePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(descLabel)
                        .addComponent(browseDescButton)
                        .addComponent(descTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(addServicePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(groundLabel)
                        .addComponent(browseGroundButton)
                        .addComponent(groundTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(addServiceButton)
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        //======== testRequestPanel ========
        testRequestPanel.setBorder(BorderFactory.createTitledBorder("Test Service Request"));

        //---- taskDescLabel ----
        taskDescLabel.setText("Task Description:");

        //---- taskDescTextField ----
        taskDescTextField.addCaretListener(this);

        //---- serviceTypeLabel ----
        serviceTypeLabel.setText("Service Type:");

        //---- serviceTypeTextField ----
        serviceTypeTextField.addCaretListener(this);

        //---- browseTaskDescButton ----
        browseTaskDescButton.setText("Browse");
        browseTaskDescButton.setActionCommand("BROWSE_TASK");
        browseTaskDescButton.addActionListener(this);

        //---- testTaskRequestButton ----
        testTaskRequestButton.setText("getServicesForTask()");
        testTaskRequestButton.setActionCommand("TEST_TASK_REQUEST");
        testTaskRequestButton.addActionListener(this);
        // Disabled until the task description field holds text, as tracked by caretUpdate.
        testTaskRequestButton.setEnabled(false);

        //---- testTypeRequestButton ----
        testTypeRequestButton.setText("getServicesWithType()");
        testTypeRequestButton.setActionCommand("TEST_TYPE_REQUEST");
        testTypeRequestButton.addActionListener(this);
        // Disabled until the service type field holds text, as tracked by caretUpdate.
        testTypeRequestButton.setEnabled(false);

        // Both test forms share one column: task row, task button, type row, type button, each
        // placed under the one before it.
        GroupLayout testRequestPanelLayout = new GroupLayout(testRequestPanel);
        testRequestPanel.setLayout(testRequestPanelLayout);
        testRequestPanelLayout.setHorizontalGroup(
            testRequestPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(testRequestPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(testRequestPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(testRequestPanelLayout.createSequentialGroup()
                            .addComponent(testTaskRequestButton)
                            .addContainerGap(250, Short.MAX_VALUE))
                        .addGroup(GroupLayout.Alignment.TRAILING, testRequestPanelLayout.createSequentialGroup()
                            .addComponent(taskDescLabel)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(taskDescTextField, GroupLayout.DEFAULT_SIZE, 226, Short.MAX_VALUE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(browseTaskDescButton))
                        .addGroup(testRequestPanelLayout.createSequentialGroup()
                            .addComponent(testTypeRequestButton)
                            .addContainerGap(242, Short.MAX_VALUE))
                        .addGroup(testRequestPanelLayout.createSequentialGroup()
                            .addComponent(serviceTypeLabel)
                            .addGap(20, 20, 20)
                            .addComponent(serviceTypeTextField, GroupLayout.DEFAULT_SIZE, 289, Short.MAX_VALUE)
                            .addContainerGap())))
        );
        // Vertical order matches the horizontal groups, so each request button sits directly under
        // the field it reads.
        testRequestPanelLayout.setVerticalGroup(
            testRequestPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(testRequestPanelLayout.createSequentialGroup()
                    .addGroup(testRequestPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(taskDescLabel)
                        .addComponent(taskDescTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(browseTaskDescButton))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(testTaskRequestButton)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(testRequestPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(serviceTypeLabel)
                        .addComponent(serviceTypeTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(testTypeRequestButton)
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The outer layout stacks the three titled panels vertically, and each can stretch to the
        // full width of the panel.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(testRequestPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(addServicePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(repositoryPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // Only the repository panel can grow taller. The add and test panels stay at their
        // preferred height, so when the window is resized the service table takes the extra space.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                    .addComponent(repositoryPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(addServicePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(testRequestPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
    }

		
}
