package candle.kjr.swing;

import candle.kjr.KjrConstants;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * This component is actually a panel that contains several components.
 * The main component is a JTextComponent- or derivative.
 * In addition to the text, it includes an EntryAssistDialog that manages
 * the popup assistance. Tool tips are managed directly by the dialog. The
 * only other thing involved in managing tool tips for individual valid choices
 * is determining (in this case by an association of index into the valid choice
 * list) which description the user associated with each possible value.
 * 
 */
public class AssistedTextComponent extends JPanel implements KjrConstants {

	private EntryAssistDialog entryAssistDialog;

	private EntryAssistDialog.DataHandler handler;

	private JTextComponent component;

	private Vector choices;

	/**
	 * Constructor - calls specific constructor with defaults
	 */
	public AssistedTextComponent() {
		this(null, new JTextField(), null);
	}

	/**
	 * Constructor - calls specific constructor with defaults
	 * @param textComponent - The text component to associate
	 * with the force select mode.
	 */
	public AssistedTextComponent(JTextComponent textComponent) {
		this(null, textComponent, null);
	}

	/**
	 * Constructor - calls specific constructor with defaults
	 * @param title
	 *        The title of the surrounding box.
	 * @param textComponent - The text component to associate
	 * with the force select mode.
	 */
	public AssistedTextComponent(String title, JTextComponent textComponent) {
		// The owner is null here, unlike the three-argument form, so the dialog is created without
		// a frame owner.
		this(title, textComponent, null, null);
	}

	/**
	 * Constructor - calls specific constructor with defaults
	 * @param title
	 *        The title of the surrounding box.
	 * @param textComponent
	 *        The text component to associate with the force select mode.
	 * @param dh
	 *        The custom data handler for popup transactions.
	 */
	public AssistedTextComponent(String title, JTextComponent textComponent,
			EntryAssistDialog.DataHandler dh) {
		// The text component doubles as owner. Its frame is found only if it already sits inside
		// one when this runs, otherwise the dialog gets a null owner.
		this(title, textComponent, dh, textComponent);
	}

	/**
	 * Constructor - calls specific constructor with defaults
	 * @param title
	 *        The title of the surrounding box.
	 * @param textComponent
	 *        The text component to associate with the force select mode.
	 * @param dh
	 *        The custom data handler for popup transactions.
	 * @param owner
	 *        A component whose ancestor frame owns the entry assist dialog.
	 */
	public AssistedTextComponent(String title, JTextComponent textComponent,
			EntryAssistDialog.DataHandler dh, Component owner) {
		component = textComponent;
		setLayout(new BorderLayout());
		if (title != null) {
			setBorder(BorderFactory.createTitledBorder(BorderFactory
				.createEtchedBorder(), title));
		}
		// make sure we have a handler that meets minimum requirements
		if (dh == null) {
			// The default Handler reads choices, which stays null until setChoices is called.
			handler = new Handler();
		} else {
			handler = dh;
		}
		Frame frameOwner = null;
		if ((owner != null) && (!(owner instanceof Frame))) {
			try {
				// Takes the nearest Frame ancestor of owner; null when owner is not yet inside a
				// frame or the lookup throws.
				frameOwner = (Frame) SwingUtilities.getAncestorOfClass(Class
					.forName("java.awt.Frame"), owner);//$NON-NLS-1$
			} catch (Exception _ignore) {
				frameOwner = null;
			}
		}
		entryAssistDialog = new EntryAssistDialog(frameOwner, handler);
		// The dialog listens for mouse events on the text component itself, even when that
		// component is wrapped in a scroll pane below.
		textComponent.addMouseListener(entryAssistDialog);
		if (textComponent instanceof JTextArea) {
			((JTextArea) textComponent).setLineWrap(true);
			((JTextArea) textComponent).setWrapStyleWord(true);
			// A text area gets word wrapping and a scroll pane, and the scroll pane, not the area,
			// becomes this panel's child.
			add(new JScrollPane(textComponent), BorderLayout.CENTER);
		} else {
			add(component, BorderLayout.CENTER);
		}
	}

	/**
	 * Set the tool tip text for the valid value at the given index.
	 * If the text parameter is null or empty, it will not be added but if it
	 * is subsequently set to a non-zero length string it will be added at
	 * that time in the proper sequence.
	 * @param index
	 *        - The index to the valid choice associated to this tip.
	 * @param text
	 *        - The tip text that will appear over the label.
	 */
	public void setToolTipText(int index, String text) {
		entryAssistDialog.setToolTipText(index, text);
	}

	/**
	 * Clears any and all tips and sets all the tip texts to null and
	 * ensures the tip array does not contain any null tip values
	 * for the valid choices.
	 */
	public void clearAllTips() {
		entryAssistDialog.clearAllTips();
	}

	/**
	 * Set list of valid entries.
	 * @param list - A list of valid choices as strings.
	 */
	public void setChoices(Vector list) {
		// Keeps the caller's Vector itself, so later changes to it show up in the popup choices.
		choices = list;
	}

	/**
	 * This is a default data handler to do simple transactions.
	 * It is NOT generally applicable to a working application.
	 * 
	 */
	private class Handler implements EntryAssistDialog.DataHandler {

		/**
		 * @see EntryAssistDialog.DataHandler#getChoices(JTextComponent)
		 */
		public Vector getChoices(JTextComponent _ignore) {
			return choices;
		}

		/**
		 * Format the value to appear in the text field following the user
		 * selection.
		 * @see EntryAssistDialog.DataHandler#formatValue(Object)
		 */
		public String formatValue(Object value) {
			// value must be non-null; a null choice throws NullPointerException here.
			return value.toString();
		}

	}
}
