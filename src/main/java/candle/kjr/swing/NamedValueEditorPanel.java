/*
 * Shows a two-column table of names and values taken from an Array of Pairs, letting the user edit
 * values without touching the caller's Pairs until getNamedValues is called. initialize copies
 * each Pair's second element into workValues; the table model reads names from namedValues, reads
 * values from workValues, and writes edits only to workValues. The first initialize call builds
 * the table, a single-click String editor and a scroll pane; later calls reuse the table, refresh
 * its headers and fire a data change. getNamedValues commits any open edit and writes workValues
 * back into the Pairs by index. Column widths are fitted to header and cell text after every
 * initialize.
 */
package candle.kjr.swing;

import candle.kjr.KjrConstants;

import com.objectspace.jgl.Array;
import com.objectspace.jgl.Pair;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

/**
 * Panel to display a properties style table and allow edits to property
 * values. 
 * <p>
 * Note that this is not a generic PropertiesPanel since it expects to
 * operate against a JGL Array of Pairs.
 */
public class NamedValueEditorPanel extends JPanel
    implements KjrConstants
{
	/**
	 * Creates nothing; the table stays null until initialize runs, so getPreferredSize,
	 * getNamedValues and getTable need initialize first.
	 */
	public NamedValueEditorPanel() {}
	
    /**
     * A list of names and values. 
     */
    public NamedValueEditorPanel(String nameCaption, String valueCaption, 
        Array namedValues, boolean editable) 
    {
        initialize(nameCaption, valueCaption, namedValues, editable);
    }
    
    public void initialize(
        String nameType, String valueType, Array namedValues, 
        boolean editable) 
    {
        Font font = new Font("dialog", Font.PLAIN, 12);
           
        // The caller's Array is kept by reference; getNamedValues later writes into its Pairs.
        this.namedValues = namedValues;
        
        // A new work list on each call, so calling initialize again drops any uncommitted edits
        // made to the earlier data.
        workValues = new Array();
        nameCaption = nameType;
        valueCaption = valueType;
        this.editable = editable;
        
        //----------------------------------------------------------------------
        // * Copy all the values for the workValues field.
        
        Enumeration enum1 = this.namedValues.elements();
        
        // Each element must be a Pair, or the cast throws ClassCastException; position i in
        // workValues matches position i in namedValues.
        while (enum1.hasMoreElements()) 
        {
            Pair pair = (Pair)enum1.nextElement();
            
            workValues.add(pair.second);
        }
        
        //----------------------------------------------------------------------
        
        if (namedValueTable == null) 
        {
            setLayout(new BorderLayout());
            setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
            
            // The model is built only once, but its methods read the outer fields on every call,
            // so a later initialize with new arrays or captions takes effect without a new model.
            dataModel = new AbstractTableModel()  
            {
                public int getColumnCount() 
                    { return 2; }
        
                public int getRowCount() 
                    { return NamedValueEditorPanel.this.namedValues.size(); }
        
                public Object getValueAt(int row, int col) 
                {
                    if (col == 0)
                        return ((Pair)NamedValueEditorPanel.this.namedValues.at(row)).first;
                    else
                        return workValues.at(row);
                }
                    
                public String getColumnName(int column) 
                {
                    if (column == 0)
                        return nameCaption;
                    else
                        return valueCaption;
                }
                    
                // Both columns report String, so JTable picks its default String renderer and
                // editor; the class is cached in the static stringClass the first time it is
                // needed.
                public Class getColumnClass(int c) // typed as a string
                    { return (stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))); }
                        
                // Only the value column is editable, and only when the panel was initialized as
                // editable.
                public boolean isCellEditable(int row, int col)    
                    { return (col == 1 ? NamedValueEditorPanel.this.editable : false); }
                
                // Edits go only to workValues; the caller's Pairs change when getNamedValues runs.
                public void setValueAt(Object aValue, int row, int col) 
                { 
                    workValues.put(row, aValue);
                }
            };
    
            namedValueTable = new JTable(dataModel);
            
            // Casts JTable's default String editor to DefaultCellEditor and makes one click start
            // editing, instead of the text-field default of two.
            DefaultCellEditor editor = (DefaultCellEditor)namedValueTable.getDefaultEditor(
                (stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))));
            
            editor.setClickCountToStart(1);
            
            // getColumn matches on the header value, so valueCaption has to be non-null and differ
            // from nameCaption, or the editor and listener end up on the wrong column or the
            // lookup throws.
            TableColumn col = namedValueTable.getColumn(valueCaption);
            
            col.setCellEditor(editor);
            
            // Any property change on the value column, such as a width change while resizing,
            // commits the edit in progress into workValues.
            col.addPropertyChangeListener(
                new PropertyChangeListener() 
                {
                    public void propertyChange(PropertyChangeEvent evt) 
                    {
                        if (namedValueTable.isEditing()) 
                            namedValueTable.getCellEditor().stopCellEditing(); 
                    }
                }
            );
            // Two extra pixels per row; getPreferredSize uses the adjusted height.
            namedValueTable.setRowHeight(namedValueTable.getRowHeight() + 2);
    
            // With all selection disabled the table never highlights cells, but a click still
            // starts editing a value.
            namedValueTable.setRowSelectionAllowed(false);
            namedValueTable.setColumnSelectionAllowed(false);
            namedValueTable.setCellSelectionEnabled(false);
        
            // Spare width goes to the value column, leaving the name column at its fitted size.
            namedValueTable.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
            add(new JScrollPane(namedValueTable), BorderLayout.CENTER);
        }
        else
        {
            // Drops any open editor without saving its text, since the rows are about to change.
            namedValueTable.removeEditor();
            
            // Header values are stored in the column model and fireTableDataChanged does not
            // rebuild columns, so new captions have to be copied from the model by hand.
            for (int c = 0; c < namedValueTable.getColumnCount(); ++c)
            {
                TableColumn tc = namedValueTable.getColumnModel().getColumn(c);
                
                tc.setHeaderValue(dataModel.getColumnName(tc.getModelIndex()));
            }
            
            ((AbstractTableModel)dataModel).fireTableDataChanged();
            // The header is repainted explicitly because its values were changed outside any model
            // event.
            namedValueTable.getTableHeader().repaint();
        }
        
        // Runs on both paths, so widths follow the current data.
        setColumnSizes(namedValueTable);
    }
    
    public Dimension getPreferredSize() 
    {
        final int K_MINIMUM_WIDTH = 250; // minimum width
        
        // Width is the sum of the column widths, with a minimum of 250. Height is one header row
        // (row height plus 4) plus each row at row height plus 1; with 18-pixel rows and 3 rows
        // that is 22 + 3 × 19 = 79.
        int width = namedValueTable.getColumnModel().getTotalColumnWidth();
        
        if (width < K_MINIMUM_WIDTH)
            width = K_MINIMUM_WIDTH;
        
        int height = (namedValueTable.getRowHeight() + 4);
            
        height += (namedValueTable.getRowCount() * (namedValueTable.getRowHeight() + 1));		
        
        return new Dimension(width, height);    
    }
    
     /**
     * Update the Array of values based on what the user just typed.
     */
    public Array getNamedValues() 
    {
        // Commits any text still in the editor so it reaches workValues before the copy.
        TableCellEditor tableEditor = namedValueTable.getCellEditor();
        
        if (namedValueTable.isEditing() &&
            tableEditor != null) 
        {
            tableEditor.stopCellEditing();
        }
        
        int row = 0;
        
        Enumeration enum1 = workValues.elements();

        // Writes back by position, relying on workValues having the same order and size as
        // namedValues; the same Array the caller passed in is returned.
        while (enum1.hasMoreElements()) 
        {
            Object value = enum1.nextElement();
            
            ((Pair)namedValues.at(row)).second = value;
            
            ++row;
        }
        
        return namedValues;    
    }
    
    /**
     * Adjust size of columns to look pretty.
     */
    private void setColumnSizes(JTable table) 
    {
        // Each column gets a Pair for its header and one for its data: first is the width of the
        // text cut to 64 characters, second is the full width. The larger first plus 5 becomes the
        // width; the larger second plus 5 becomes the maximum.
        int cols = table.getColumnCount();
        
        // * Assess column header values.
        
        for (int c = 0; c < cols; ++c) 
        {
            TableColumn col = table.getColumnModel().getColumn(c);
            
            Pair columnSize1;
            Pair columnSize2;
            
            { 
                columnSize1 = getHeaderWidth(table, col, c);
                columnSize2 = getDataWidth(table, col, c);
                
                // A missing header size, caused by a blank header or a non-label renderer, counts
                // as zero.
                if (columnSize1 == null)
                    columnSize1 = new Pair(new Integer(0), new Integer(0));
            }
            
            // First, set the column width to allow for the data to always be visible.
        
            int width1 = ((Integer)columnSize1.first).intValue();
            int width2 = ((Integer)columnSize2.first).intValue();
                
            // For example, a 75-pixel header and data measuring 120 clipped and 300 full give
            // width 125 and, where capped, a maximum of 305.
            int w = width1 > width2 ? width1 : width2;
                
            col.setWidth(w + 5);
               
            col.setPreferredWidth(w + 5);
            
            // * Second, if the column has no cell editor of its own
            // then we want the column to only be as wide as the data requires.
            
            if (col.getCellEditor() == null) 
            {
                width1 = ((Integer)columnSize1.second).intValue();
                width2 = ((Integer)columnSize2.second).intValue();
                
                w = width1 > width2 ? width1 : width2;
                    
                col.setMaxWidth(w + 5);
            }
        }
    }
    
    /**
     * Measures the header with its own renderer or the default String renderer. Returns null for
     * blank header text or a component that is not a JLabel; widths at or below 75 are raised to
     * 75 for both parts of the Pair.
     */
    private Pair getHeaderWidth(JTable table, TableColumn col, int column) 
    {
        Pair columnSize = null;
        
        TableCellRenderer renderer = col.getHeaderRenderer();
        
        if (renderer == null) 
            renderer = table.getDefaultRenderer(stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")));
            
        if (renderer != null) 
        {
            Component comp = renderer.getTableCellRendererComponent(table, 
                col.getHeaderValue(), false, false, -1, column);
                
            if (comp instanceof JLabel) 
            {
                JLabel label = (JLabel)comp;
                    
                // * Check for no header value.
                
                if (label.getText().trim().length() > 0) 
                {
                    int width1 = label.getPreferredSize().width;
                    
                    if (label.getText().length() > 64) 
                        label.setText(label.getText().substring(0, 64));
                                                                
                    int width2 = label.getPreferredSize().width;
                    
                    if (width2 > K_DEFAULT_COL_WIDTH)
                        columnSize = new Pair(new Integer(width2), new Integer(width1)); 
                    else
                        columnSize = new Pair(new Integer(K_DEFAULT_COL_WIDTH), new Integer(K_DEFAULT_COL_WIDTH)); 
                }
            }
        }
        
        return columnSize;
    }
    
    /**
     * Renders every row and keeps the widest full text width in width1, with width0 being the
     * clipped width of that same row, recomputed only when a new widest row is found. Blank cells
     * are skipped, and an empty table gives 0 and 0.
     */
    private Pair getDataWidth(JTable table, TableColumn col, int column) 
    {
        Pair columnSize = null;
        
        int rows = table.getRowCount();
        
        int width0 = 0;
        int width1 = 0;
        
        TableCellRenderer renderer = col.getCellRenderer();
        
        if (renderer == null) 
            renderer = table.getDefaultRenderer(table.getColumnClass(column));
            
        if (renderer != null) 
        {
            for (int r = 0; r < rows; ++r) 
            {
                Component comp = renderer.getTableCellRendererComponent(
                    table, table.getValueAt(r, column), false, false, r, column);
                    
                if (comp instanceof JLabel) 
                {
                    JLabel label = (JLabel)comp;
                        
                    // * Check for no cell value.
                    
                    if (label.getText().trim().length() > 0) 
                    {
                        int w = label.getPreferredSize().width;
                        
                        if (w > width1)  
                        {
                            width1 = w;
                            
                            if (label.getText().length() > 64) 
                                label.setText(label.getText().substring(0, 64));
                            
                            width0 = label.getPreferredSize().width;
                        }
                    }
                }
            }
            
            columnSize = new Pair(new Integer(width0), new Integer(width1)); 
        }
            
        return columnSize;
    }
    
    /**
     * Return the Value column.
     */
    public TableColumn getValueColumn() 
        { return namedValueTable.getColumn(valueCaption); }
    
    public JTable getTable() 
        { return namedValueTable; }
        
    //--------------------------------------------------------------------------
    
    private static final int K_DEFAULT_COL_WIDTH = 75; // 75 pixels
    
    private transient JTable namedValueTable = null;
    private transient TableModel dataModel;
    
    private transient Array namedValues;
    private transient Array workValues;
    private transient boolean editable;
    
    private transient String nameCaption;
    private transient String valueCaption;
    
    /**
     * Lazily filled and shared by every instance.
     */
    static Class stringClass;
    
    /**
     * Turns ClassNotFoundException into NoClassDefFoundError, keeping the original exception as
     * its cause.
     */
    static Class classForName(String c) 
    {
        try 
            { return Class.forName(c); }
        catch (ClassNotFoundException cnfe) 
            { throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(cnfe); }
    }
}
