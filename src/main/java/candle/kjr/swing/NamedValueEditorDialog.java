/*
 * Builds a dialog that places a NamedValueEditorPanel above a right-aligned row of OK and Cancel
 * buttons, with labels and mnemonics taken from the resource bundle. The two-argument constructor
 * leaves the content empty, so initialize has to be called before showing; the full constructor
 * sets the title and then calls it. OK first makes the panel copy its edited values back into the
 * caller's Array, then calls close with 1. Cancel calls close with 0 without that copy, so the
 * caller's Pairs keep their old values. getPanel lets callers reach the panel and its data
 * afterwards.
 */
package candle.kjr.swing;

import candle.kjr.KjrConstants;
import candle.kjr.resource.Bundle;
import candle.kjr.resources.KjrBundle;
import candle.kjr.resources.KjrIds;

import com.objectspace.jgl.Array;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Dialog that shows a NamedValueEditorPanel with OK and Cancel buttons.
 */
public class NamedValueEditorDialog extends BaseDialog
    implements KjrConstants, KjrIds
{    
    /**
     * Builds no components; call initialize afterwards to create the panel and buttons.
     */
    public NamedValueEditorDialog(Frame frame, boolean modal) 
    {
        super(frame, modal);
    }
    
    public NamedValueEditorDialog(Frame frame, boolean modal, String title,
        String namesTitle, String valuesTitle, Array namedValues,
        boolean editable) 
    {
        super(frame, modal);
        
        setTitle(title);
            
        initialize(namesTitle, valuesTitle, namedValues, editable);
    }
    
    /**
     * Set up the GUI components.
     */
    public void initialize(String namesTitle, String valuesTitle,
        Array namedValues, boolean editable)
    {
        // Runs only once: after the panel exists, later calls are ignored, including their new
        // titles and values, unlike the panel's own initialize, which reloads its data.
        if (panel == null) 
        {
            Container contentPane = getContentPane();
     
            contentPane.setLayout(new BorderLayout());
               
            panel = new NamedValueEditorPanel(namesTitle, valuesTitle, 
                namedValues, editable);
            contentPane.add(panel, BorderLayout.CENTER);
            
            JPanel buttonsPanel = new JPanel();
            buttonsPanel.setLayout(new BoxLayout(buttonsPanel, BoxLayout.X_AXIS));
            buttonsPanel.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
            
            // Button text and mnemonic come from paired bundle keys, the mnemonic under the same
            // key with an "_m" suffix.
            okButton = new JButton(resources.getMnemonicString("KJR030").toString());
            okButton.setMnemonic(resources.getMnemonic("KJR030_m"));
            okButton.addActionListener(new ActionListener() 
                { public void actionPerformed(ActionEvent ae) { okButton_actionPerformed(ae); }});
            // Glue ahead of OK pushes both buttons to the right edge, and the blank label keeps a
            // small gap between them.
            buttonsPanel.add(Box.createHorizontalGlue());
            buttonsPanel.add(okButton);
            
            buttonsPanel.add(new JLabel("  "));
            
            cancelButton = new JButton(resources.getMnemonicString("KJR020").toString());
            cancelButton.setMnemonic(resources.getMnemonic("KJR020_m"));
            cancelButton.addActionListener(new ActionListener() 
                { public void actionPerformed(ActionEvent ae) { cancelButton_actionPerformed(ae); }});
            buttonsPanel.add(cancelButton);
                    
            contentPane.add(buttonsPanel, BorderLayout.SOUTH);
            
            // Sizes the dialog to the content's preferred size plus margin; for example, 300 by
            // 240 becomes 330 by 290.
            Dimension dim = contentPane.getPreferredSize();
            
            dim.width += 30;
            dim.height += 50;
            
            setSize(dim);
            
            Frame frame = getFrame(contentPane);
                
            // Centres the dialog over the frame found for the content pane.
            setLocationRelativeTo(frame);
        }
    }
    
    private void okButton_actionPerformed(ActionEvent ae)
    {
        // * Need to call this in case there's a selection currently.
        panel.getNamedValues();
        
        // Result code 1 marks OK; the Cancel handler below uses 0.
        close(1);
    }
    
    private void cancelButton_actionPerformed(ActionEvent ae)
    {        
        close(0);
    }
    
    /**
     * Fixed sizes, whatever the panel's content.
     */
    public java.awt.Dimension getMinimumSize() 
        { return new java.awt.Dimension(200, 200); }
        
    public java.awt.Dimension getPreferredSize() 
        { return new java.awt.Dimension(300, 200); }

    public NamedValueEditorPanel getPanel() 
        { return panel; }
    
    //--------------------------------------------------------------------------
    
    private Bundle resources = KjrBundle.getBundle();
    /**
     * Stays null until initialize runs and also serves as its run-once flag.
     */
    private NamedValueEditorPanel panel = null;
    private JButton okButton;
    private JButton cancelButton;
}
