package candle.kjr.panel;

import candle.kjr.swing.BackArrowButton;

import javax.swing.JComponent;

/** BackArrowButtonProducer produces a back arrow button. */
class BackArrowButtonProducer extends CPanelComponentProducer
{
	/**
	 * BackArrowButtonProducer initializer.
	 */
	public BackArrowButtonProducer()
	{
		// Sets the inherited name field. This is the only state this producer sets.
		name  = "BackArrowButton";
	}

	/**
	 * Constructs the producer's corresponding component.
	 * @param theTree The TreeNode holding the construction information.
	 * @param dialog The dialog of which this component is a part.
	 * @param isContent Indicates that the constructed element goes into the content of the dialog.
	 * @param apanel The panel of which this component is a part.
	 * @return the constructed component.
	 */
	public JComponent build(CPanelTreeNode theTree, CPanelDialog dialog, boolean isContent, CPanel apanel)
	{
		// All four arguments are ignored. Each call returns a new button that takes nothing from
		// the tree, dialog or panel.
		return new BackArrowButton() ;
	}
}
