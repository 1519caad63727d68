/*
 * Shows the context sources of a repository as a three-column Swing table of strings. The
 * constructor subscribes the model to the repository. The repository's register and remove
 * callbacks then keep a local list in step and tell attached tables to redraw. The row count comes
 * from the repository, while cell values and row lookups come from the local list.
 */
package vtt.vp.gui.context;

import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

import vtt.vp.context.ContextSourceRepository;
import vtt.vp.context.ContextSourceRepositoryListener;
import vtt.vp.context.source.VPContextSource;

/**
 * Table model for a context source repository. It follows the repository
 * through the listener interface.
 * 
 */
public class ContextSourceRepositoryTableModel extends AbstractTableModel implements ContextSourceRepositoryListener {
    private static final long serialVersionUID = 1L;
    private ContextSourceRepository contextSourceRepository;
    private Vector<VPContextSource> contextSources;
    private String[] columnNames = { "Name",
            "Type",
            "Value"
            };

    public ContextSourceRepositoryTableModel(ContextSourceRepository csr) {
        contextSourceRepository = csr;
        // Created before registering this model, so any callback has a list to add sources to.
        contextSources = new Vector<>(10);
        contextSourceRepository.registerListener(this);
    }

    public VPContextSource getContextSourceInRow(int r) {
        return contextSources.elementAt(r);
    }

    @Override
    public int getColumnCount() {
        return columnNames.length;
    }

    @Override
    public int getRowCount() {
        return contextSourceRepository.getContextSourceCount();
    }

    @Override
    public Object getValueAt(int x, int y) {
        String returnValue = null;
        // x is the row and y is the column; column 2 gives a fixed string for every row, and any
        // other column gives null.
        if(y==0) {
            returnValue = contextSources.elementAt(x).getName();
        } else if(y==1) {
            returnValue = contextSources.elementAt(x).getURI();
        } else if(y==2) {
            returnValue = "toinen";
        }
        return returnValue;
    }

    @Override
    public Class<String> getColumnClass(int c) {
        return String.class;
    }

    @Override
    public String getColumnName(int col) {
        return columnNames[col];
    }

    /* interface method */
    @Override
    public void contextSourceRegistered(VPContextSource vpcs) {
        contextSources.add(vpcs);
        // An event built from the model alone tells listening tables that all rows may have
        // changed.
        fireTableChanged(new TableModelEvent(this));
    }
    /* interface method */
    @Override
    public void contextSourceRemoved(VPContextSource vpcs) {
        // A source not in the list leaves it unchanged, yet the event still fires.
        contextSources.remove(vpcs);
        fireTableChanged(new TableModelEvent(this));
    }
}
