package candle.kjr.swing;

import candle.kjr.JR_Globals;
import candle.kjr.resource.Bundle;
import candle.kjr.resources.KjrBundle;
import candle.kjr.resources.KjrIds;
import candle.kjr.trace.Function;
import candle.kjr.trace.Unit;
import candle.kjr.trace.entryOf;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.ToolTipManager;
import javax.swing.text.JTextComponent;

/**
 * The "Select Value" dialog of an AssistedTextComponent. It listens to the
 * mouse on a text component; a click there lists the valid choices that the
 * DataHandler gives for it, and OK writes the chosen one, as the DataHandler
 * formats it, into the text component. Each choice can have a tool tip.
 *
 */
public class EntryAssistDialog extends JDialog implements MouseListener, KjrIds
{
	public static final String IBMCopyright = JR_Globals.IBMCopyright;

	static Unit unit = new Unit("EntryAssistDialog", "candle.kjr.swing", "1.0");

	/**
	 * Supplies the choices for a text component and formats the chosen one.
	 */
	public interface DataHandler
	{
		/**
		 * @param textComponent The text component the user clicked
		 * @return the valid choices
		 */
		Vector getChoices(JTextComponent textComponent);

		/**
		 * @param value The chosen value
		 * @return the text to put into the text component
		 */
		String formatValue(Object value);
	}

	private DataHandler handler_;

	private JList list_;

	private Vector tips_ = new Vector();

	private boolean ok_;

	/**
	 * Constructor
	 * @param owner		The frame owning the dialog, may be null
	 * @param handler	The data handler of the choices
	 */
	public EntryAssistDialog(Frame owner, DataHandler handler)
	{
		super(owner, true);
		Function f = unit.entry(entryOf.Public, "EntryAssistDialog(Frame,DataHandler)");
		handler_ = handler;
		Bundle resources = KjrBundle.getBundle();
		setTitle(resources.getString(EntryAssistDialog_TITLE_SELECT_VALUE));

		list_ = new JList()
		{
			public String getToolTipText(MouseEvent e)
			{
				int index = locationToIndex(e.getPoint());
				return (index >= 0 && index < tips_.size()) ? (String) tips_.elementAt(index) : null;
			}
		};
		list_.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		ToolTipManager.sharedInstance().registerComponent(list_);
		JScrollPane scroller = new JScrollPane(list_);
		scroller.setBorder(BorderFactory.createTitledBorder(
			resources.getString(EntryAssistDialog_LIST_CHOICES_BORDER_TEXT)));

		JButton okButton = new JButton(resources.getString(EntryAssistDialog_BUTTON_OK_TEXT));
		okButton.setMnemonic(resources.getMnemonic(EntryAssistDialog_BUTTON_OK_TEXT));
		okButton.addActionListener(new ActionListener()
			{ public void actionPerformed(ActionEvent ae) { close(true); }});
		JButton cancelButton = new JButton(resources.getString(EntryAssistDialog_BUTTON_CANCEL_TEXT));
		cancelButton.setMnemonic(resources.getMnemonic(EntryAssistDialog_BUTTON_CANCEL_TEXT));
		cancelButton.addActionListener(new ActionListener()
			{ public void actionPerformed(ActionEvent ae) { close(false); }});
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(okButton);
		buttons.add(cancelButton);
		getRootPane().setDefaultButton(okButton);

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(scroller, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		f.exit();
	}

	/**
	 * Set the tool tip text for the valid choice at the given index;
	 * null or empty text means no tip.
	 */
	public void setToolTipText(int index, String text)
	{
		if (index >= tips_.size())
			tips_.setSize(index + 1);
		tips_.setElementAt((text != null && text.length() > 0) ? text : null, index);
	}

	/**
	 * Removes the tips of all choices.
	 */
	public void clearAllTips()
	{
		tips_.removeAllElements();
	}

	private void close(boolean ok)
	{
		ok_ = ok;
		setVisible(false);
	}

	/**
	 * Lists the choices for the clicked text component and, on OK, puts the
	 * chosen one into it.
	 */
	public void mouseClicked(MouseEvent e)
	{
		Function f = unit.entry(entryOf.Public, "mouseClicked(MouseEvent)");
		if (e.getComponent() instanceof JTextComponent && e.getComponent().isEnabled())
		{
			JTextComponent textComponent = (JTextComponent) e.getComponent();
			Vector choices = handler_.getChoices(textComponent);
			if (choices != null && choices.size() > 0)
			{
				list_.setListData(choices);
				for (int i = 0; i < choices.size(); i++)
					if (handler_.formatValue(choices.elementAt(i)).equals(textComponent.getText()))
						list_.setSelectedIndex(i);
				pack();
				setLocationRelativeTo(textComponent);
				ok_ = false;
				setVisible(true);
				if (ok_ && list_.getSelectedValue() != null)
					textComponent.setText(handler_.formatValue(list_.getSelectedValue()));
			}
		}
		f.exit();
	}

	public void mousePressed(MouseEvent e) {}

	public void mouseReleased(MouseEvent e) {}

	public void mouseEntered(MouseEvent e) {}

	public void mouseExited(MouseEvent e) {}
}
