/*
 * Builds a Swing panel that moves context sources between a local list of available sources and a
 * ContextSourceRepository. Two tables are stacked: the top one shows the repository through
 * ContextSourceRepositoryTableModel, and the bottom one shows the sources held by a
 * ContextSourceTableModel. Add Static CS loads a source from an RDF-style file into the bottom
 * list. Publish takes the selected bottom row out and registers it in the repository, Unpublish
 * unregisters the selected top row by name and puts it back in the bottom list, and Remove
 * discards a bottom row. A double left click on a bottom row asks the owning VantagePointGUI to
 * display that source, and the same GUI shows error messages.
 */
package vtt.vp.gui.context;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.FileNotFoundException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.filechooser.FileFilter;

import vtt.vp.context.ContextSourceRepository;
import vtt.vp.context.source.StaticContextSource;
import vtt.vp.context.source.VPContextSource;
import vtt.vp.gui.VantagePointGUI;

/**
 * This class handles the graphical interface in VPGUI for context source repository
 * and available context sources.
 * 
 */
public class ContextSourceRepositoryPanel extends JPanel implements MouseListener {

    static final long serialVersionUID = 2L;
    /**
     * Owning GUI, set once in the constructor; it shows status messages and opens the viewer for a
     * double-clicked source.
     */
    private VantagePointGUI   vpGui;

    /**
     * Creates a new instance of ContextSourceRepositoryPanel
     */
    public ContextSourceRepositoryPanel(VantagePointGUI vpg) {
        vpGui = vpg;
        // The repository, both table models and every widget, together with their listeners, are
        // created here, so these fields stay null until initComponents returns.
        initComponents();
    }

    /* ***************************************** */
    /* ***************************************** */
    /* ******* Methods for button clicks ******* */

    private void addStaticCSButtonActionPerformed(ActionEvent evt) {
        // Blocks until the user closes the dialog; the chooser is the one built at the end of
        // initComponents, limited to files its RDF filter accepts.
        int selectOption = rdfFileChooser.showOpenDialog(this);
        // Cancel and error results fall through, leaving the list unchanged.
        if(selectOption == JFileChooser.APPROVE_OPTION) {       // If file selected
            File selectedFile = rdfFileChooser.getSelectedFile();
            VPContextSource newStaticContextSource;
            try {
                // If StaticContextSource reports FileNotFoundException for the chosen file, a red
                // message is shown and nothing is added.
                newStaticContextSource = new StaticContextSource(selectedFile);
            } catch(FileNotFoundException fnfe) {
                vpGui.printMessage("File not found", Color.red);
                return;
            }
            // Appends at the end of the available list, whose model fires a table change so the
            // new row appears last.
            csTableModel.addContextSource(newStaticContextSource);
        }
    }

    private void removeButtonActionPerformed(ActionEvent evt) {
        // With single selection there is at most one selected row; -1 means nothing is selected,
        // so the click is ignored.
        int selectedRowIndex = csTable.getSelectedRow();
        if(selectedRowIndex == -1) {
            return;
        }
        // The removed source is dropped, not registered anywhere, so it disappears from this
        // panel.
        csTableModel.removeContextSource(selectedRowIndex);
    }

    private void publishButtonActionPerformed(ActionEvent evt) {
        int selectedRowIndex = csTable.getSelectedRow();
        if( selectedRowIndex == -1) {
            return;
        }

        // Moves rather than copies: removeContextSource takes the source out of the available list
        // and returns it, and that same object is handed to the repository.
        contextSourceRepository.registerContextSource(csTableModel.removeContextSource(selectedRowIndex));
    }

    private void unpublishButtonActionPerformed(ActionEvent evt) {
        // Reads the selection in the repository table, not the available one.
        int selectedRowIndex = csrTable.getSelectedRow();

        if(selectedRowIndex == -1) {
            return;
        }
        // The source object is fetched first so it can be put back in the available list after the
        // repository, which is addressed by the source's name, has dropped it.
        VPContextSource vpcs = csrTableModel.getContextSourceInRow(selectedRowIndex);
        contextSourceRepository.unregisterContextSource(vpcs.getName());
        // Returns the source to the end of the available list, the reverse of publishing.
        csTableModel.addContextSource(vpcs);
    }

    /* ************************************** */
    /* ******* Component setup ******* */

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        requestPanel = new JPanel();
        csConceptsComboBox = new JComboBox<>();
        requestContextSourceButton = new JButton();
        tablesPanel = new JPanel();
        csrPanel = new JPanel();
        csrScrollPane = new JScrollPane();
        csrTable = new JTable();
        unpublishButton = new JButton();
        csPanel = new JPanel();
        csScrollPane = new JScrollPane();
        csTable = new JTable();
        removeButton = new JButton();
        addSensorCSButton = new JButton();
        addStaticCSButton = new JButton();
        addDynamicCSButton = new JButton();
        publishButton = new JButton();

        requestPanel.setBorder(BorderFactory.createTitledBorder("Simulate Request"));
        csConceptsComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        requestContextSourceButton.setText("Request");

        GroupLayout requestPanelLayout = new GroupLayout(requestPanel);
        requestPanel.setLayout(requestPanelLayout);
        // The combo box may shrink to zero, prefers 332 pixels and stretches to fill; the Request
        // button keeps its natural width at the right.
        requestPanelLayout.setHorizontalGroup(
            requestPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, requestPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(csConceptsComboBox, 0, 332, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(requestContextSourceButton)));
        // Baseline alignment lines up the button text with the combo box text, and the growable
        // trailing gap sends extra height below the row.
        requestPanelLayout.setVerticalGroup(
            requestPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(requestPanelLayout.createSequentialGroup()
                .addGroup(requestPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(requestContextSourceButton)
                    .addComponent(csConceptsComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        // Stacks the repository panel above the available-sources panel.
        tablesPanel.setLayout(new BoxLayout(tablesPanel, BoxLayout.Y_AXIS));

        csrPanel.setBorder(BorderFactory.createTitledBorder("Context Source Repository"));
        csrPanel.setAlignmentY(0.0F);
        // Created before its table model because ContextSourceRepositoryTableModel takes it in its
        // constructor; the same instance is later used by the publish and unpublish handlers.
        contextSourceRepository = new ContextSourceRepository();
        csrTableModel = new ContextSourceRepositoryTableModel(contextSourceRepository);
        csrTable.setModel(csrTableModel);
        // Single selection keeps getSelectedRow meaningful for the Unpublish handler.
        csrTable.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        csrScrollPane.setPreferredSize(new Dimension(0, 0));
        csrScrollPane.setViewportView(csrTable);

        unpublishButton.setText("Unpublish");
        unpublishButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                unpublishButtonActionPerformed(evt);
            }
        });

        GroupLayout csrPanelLayout = new GroupLayout(csrPanel);
        csrPanel.setLayout(csrPanelLayout);
        // Unpublish sits at the left, followed by a growable gap of at least 332 pixels; the
        // scroll pane spans the full width with a preferred width of 421.
        csrPanelLayout.setHorizontalGroup(
            csrPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(csrPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(unpublishButton)
                .addContainerGap(332, Short.MAX_VALUE))
            .addComponent(csrScrollPane, GroupLayout.DEFAULT_SIZE, 421, Short.MAX_VALUE));
        // The table (preferred height 124) takes extra height, and the button stays directly
        // beneath it.
        csrPanelLayout.setVerticalGroup(
            csrPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, csrPanelLayout.createSequentialGroup()
                .addComponent(csrScrollPane, GroupLayout.DEFAULT_SIZE, 124, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(unpublishButton)
                .addContainerGap()));

        tablesPanel.add(csrPanel);

        csPanel.setBorder(BorderFactory.createTitledBorder("Available Context Sources"));
        csPanel.setAlignmentY(0.0F);
        csTableModel = new ContextSourceTableModel();
        // The panel itself listens for clicks on the available table only; mouseClicked handles
        // double clicks.
        csTable.addMouseListener(this);
        csTable.setModel(csTableModel);
        // Single selection means Publish and Remove always act on one row at most.
        csTable.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        csScrollPane.setViewportView(csTable);
        csScrollPane.setPreferredSize(new Dimension(0, 0));

        removeButton.setText("Remove");
        removeButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                removeButtonActionPerformed(evt);
            }
        });

        addSensorCSButton.setText("Add Sensor CS");
        addSensorCSButton.setToolTipText("Adds a SimuContext sensor context source");

        addStaticCSButton.setText("Add Static CS");
        addStaticCSButton.setToolTipText("Adds a Static context source from RDF file");
        addStaticCSButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                addStaticCSButtonActionPerformed(evt);
            }
        });

        addDynamicCSButton.setText("Add Dynamic CS");
        addDynamicCSButton.setToolTipText("Adds a Dynamic context source from Java class file");

        publishButton.setText("Publish");
        publishButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                publishButtonActionPerformed(evt);
            }
        });

        GroupLayout csPanelLayout = new GroupLayout(csPanel);
        csPanel.setLayout(csPanelLayout);
        // The buttons share a non-resizable parallel group and each may stretch to
        // Short.MAX_VALUE, so all of them take the width of the widest button; the trailing gap of
        // at least 300 keeps the column at the left.
        csPanelLayout.setHorizontalGroup(
            csPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(csScrollPane, GroupLayout.DEFAULT_SIZE, 421, Short.MAX_VALUE)
            .addGroup(csPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(csPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                    .addComponent(publishButton, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(removeButton, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(addSensorCSButton, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(addStaticCSButton, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(addDynamicCSButton, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap(300, Short.MAX_VALUE)));
        // The buttons stack under the table in the order Publish, Remove, Add Sensor, Add Static,
        // Add Dynamic, while the table (preferred 95) absorbs extra height.
        csPanelLayout.setVerticalGroup(
            csPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, csPanelLayout.createSequentialGroup()
                .addComponent(csScrollPane, GroupLayout.DEFAULT_SIZE, 95, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(publishButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(removeButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(addSensorCSButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(addStaticCSButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(addDynamicCSButton)
                .addContainerGap()));

        tablesPanel.add(csPanel);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Both sub-panels fill the width; vertically the tables take all extra space while
        // requestPanel stays fixed at 56 pixels beneath them.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(requestPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(tablesPanel, GroupLayout.DEFAULT_SIZE, 437, Short.MAX_VALUE));
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(tablesPanel, GroupLayout.DEFAULT_SIZE, 476, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(requestPanel, GroupLayout.PREFERRED_SIZE, 56, GroupLayout.PREFERRED_SIZE)));

        // The chooser opens in the process working directory, and only files, not directories, can
        // be chosen.
        rdfFileChooser = new JFileChooser(System.getProperty("user.dir"));
        rdfFileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        rdfFileChooser.setFileFilter(new FileFilter() { // Filter for RDF files
            @Override
            public boolean accept(File f) {
                // Directories must pass so the user can navigate into them. The extension test is
                // case-sensitive: "model.owl" passes, "model.OWL" does not.
                if(f.isDirectory() || f.getName().endsWith(".owl") || f.getName().endsWith(".xml") ||
                        f.getName().endsWith(".rdf") || f.getName().endsWith(".n3")) {
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public String getDescription() {
                // Label shown for this filter in the chooser's file-type list.
                return "RDF Files";
            }
        });
    }

    /**
     * Repository these controls publish to; created in initComponents and shared by the top table
     * model and the publish and unpublish handlers.
     */
    private ContextSourceRepository contextSourceRepository;

    /* introduces context source repository table */
    private ContextSourceRepositoryTableModel csrTableModel;

    /* introduces context source table */
    private ContextSourceTableModel csTableModel;
    private JButton addDynamicCSButton;
    private JButton addSensorCSButton;
    private JButton addStaticCSButton;
    private JComboBox csConceptsComboBox;
    private JPanel csPanel;
    private JScrollPane csScrollPane;
    private JTable csTable;
    private JPanel csrPanel;
    private JScrollPane csrScrollPane;
    private JTable csrTable;
    private JButton publishButton;
    private JButton removeButton;
    private JButton requestContextSourceButton;
    private JPanel requestPanel;
    private JPanel tablesPanel;
    private JButton unpublishButton;
    private JFileChooser rdfFileChooser;

    /* ********************************** */
    /* ******* External listeners ******* */


    @Override
    public void mouseClicked(MouseEvent me) {
        // Accepts exactly two clicks: a double click reports a count of 2, and a quick third click
        // reports 3 and is ignored.
        if(me.getClickCount() > 1 && me.getClickCount() < 3) {        // Double click
            if(me.getButton() == MouseEvent.BUTTON1) {              // Left button
                // Uses the row selected by the clicks on the table, so the source shown is the one
                // in the clicked row.
                VPContextSource vpcs = csTableModel.getContextSource(csTable.getSelectedRow());
                // Displaying the source is left to the owning GUI.
                vpGui.viewContextSource(vpcs);
            }
        }
    }

    /**
     * This and the remaining MouseListener callbacks are required by the interface and do nothing.
     */
    @Override
    public void mouseEntered(MouseEvent e) {
    }

    @Override
    public void mouseExited(MouseEvent e) {
    }

    @Override
    public void mousePressed(MouseEvent e) {
    }

    @Override
    public void mouseReleased(MouseEvent e) {
    }

}
