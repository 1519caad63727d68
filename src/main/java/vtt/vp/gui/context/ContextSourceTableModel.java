/*
 * Keeps an ordered list of context sources and shows it as a three-column string table of name,
 * type label and value text. Each add or remove fires a whole-table change so an attached JTable
 * redraws.
 */
package vtt.vp.gui.context;

import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

import vtt.vp.context.source.VPContextSource;

/**
 * Table model for context sources -- contains more details than the model for
 * context source repository.
 * 
 */
public class ContextSourceTableModel extends AbstractTableModel {
    private static final long serialVersionUID = 1L;
    /**
     * Row i of the table is element i; rows keep insertion order, and a removal shifts later rows
     * up by one.
     */
    private Vector<VPContextSource> contextSources;
    private String[] columnNames = { "Name",
            "Type",
            "Value"
            };

    public ContextSourceTableModel() {
        // Only an initial capacity; the Vector grows as sources are added.
        contextSources = new Vector<>(10);
    }

    public void addContextSource(VPContextSource vpcs) {
        contextSources.add(vpcs);
        // An event built from the source alone tells listeners that every row may have changed, so
        // the table rereads all cells.
        fireTableChanged(new TableModelEvent(this));
    }

    public VPContextSource removeContextSource(int i) {
        // An index outside 0 to size-1 throws ArrayIndexOutOfBoundsException before any event is
        // fired.
        VPContextSource vpcs = contextSources.remove(i);
        fireTableChanged(new TableModelEvent(this));
        return vpcs;
    }

    public VPContextSource getContextSource(int i) {
        return contextSources.elementAt(i);
    }

    @Override
    public int getColumnCount() {
        return columnNames.length;
    }

    @Override
    public int getRowCount() {
        return contextSources.size();
    }

    /**
     * x is the row and y the column; for example, a static source in row 0 yields "Static" at (0,
     * 1). A type matching none of the three constants, or a column beyond 2, leaves the cell null.
     */
    @Override
    public Object getValueAt(int x, int y) {
        String returnValue = null;
        if(y==0) {
            returnValue = contextSources.elementAt(x).getName();
        } else if(y==1) {
            // Type codes: 0 sensor, 1 static, 2 dynamic
            int type = contextSources.elementAt(x).getType();
            if(type == VPContextSource.SENSOR_CS_TYPE) {
                returnValue = "Sensor";
            } else if(type == VPContextSource.STATIC_CS_TYPE) {
                returnValue = "Static";
            } else if(type == VPContextSource.DYNAMIC_CS_TYPE) {
                returnValue = "Dynamic";
            }
        } else if(y==2) {
            returnValue = contextSources.elementAt(x).getValueString();
        }
        return returnValue;
    }

    /**
     * Declaring String for every column makes JTable use its default text renderer.
     */
    @Override
    public Class<String> getColumnClass(int c) {
        return String.class;
    }

    @Override
    public String getColumnName(int col) {
        return columnNames[col];
    }

}
