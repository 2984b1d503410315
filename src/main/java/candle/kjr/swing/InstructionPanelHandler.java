package candle.kjr.swing;

import candle.kjr.model.WorkplacePeer;
import candle.kjr.panel.CPanel;
import candle.kjr.panel.CPanelBaseHandler;
import candle.kjr.panel.CPanelComponentProducer;
import candle.kjr.panel.CPanelDialog;
import candle.kjr.panel.CPanelTreeNode;
import candle.kjr.resource.Bundle;
import candle.kjr.resources.KjrBundle;
import candle.kjr.resources.KjrIds;
import candle.kjr.trace.Function;
import candle.kjr.trace.Unit;
import candle.kjr.trace.entryOf;

import javax.swing.JComponent;
import javax.swing.JTextArea;

/**
 * dynamic panel handler that constructs a panel to display instructions
 * 
 */
public class InstructionPanelHandler
	extends CPanelBaseHandler
	implements KjrIds
{
	private static Unit unit;

	static final String INFO_PANEL = "instructionText";

    static 
    {
		// This trace unit is shared by all instances. Each entry() below is paired with exit()
		// before returning.
		unit = new Unit("InstructionPanelHandler", "candle.kjr.swing", "1.2");
	}

	/**
	 * Called before the panel build process begins
	 * @param panel
	 */
	public void beforePanelBuilt(CPanelDialog panel)
	{
		Function entry = unit.entry(entryOf.Public,"beforePanelBuilt(CPanelDialog)");

		//
		// call the superclass
		//
		super.beforePanelBuilt(panel);

		//
		// Extract the parameters passed in
		//
		if (context != null)
		{
			// Without a context both fields keep their current values, which are null on a fresh
			// handler. A value of the wrong type throws ClassCastException here.
			workplace = (WorkplacePeer) context.get("workplace");
			infoId = (String) context.get("infoId");
		}

		//
		// Register the info panel producer
		//
		panel.add(new InfoPanelProducer(), "InfoPanel");

		entry.exit();
	}

	/**
	 * Called after the panel is built
	 */
	public void afterPanelBuilt()
	{
		Function entry = unit.entry(entryOf.Public,"afterPanelBuilt()");

		super.afterPanelBuilt();

		cPanel = tPanel();
		// The built component is kept so cleanup can hand it back to the workplace.
		infoPanel = cPanel.getComponent(INFO_PANEL);

		entry.exit();
	}
	
	/**
	 * Called to cleanup resources when this panel is destroyed.
	 */
	public void cleanup()
	{
		Function entry = unit.entry(entryOf.Public, "cleanup()");
		// The component is handed back before the references are cleared, since that call needs
		// both workplace and infoPanel.
		super.cleanup();

		//
		// tell the workplace we are done with this panel
		//
		if (workplace != null)
			workplace.destroyInformationPanel(infoPanel);

		//
		// clear our references
		//
		bundle = null;
		cPanel = null;
		workplace = null;
		infoId = null;
		infoPanel = null;

		entry.exit();
	}

	/**
	 * Constructor - initialize data that needs to be initialized once
	 */
	public InstructionPanelHandler()
	{
		super();
	}

	/**
	 * class used to produce the information panel for the dialog
	 */
	private class InfoPanelProducer
		extends CPanelComponentProducer
	{
		/**
		 * Constructor
		 */
		public InfoPanelProducer()
		{
			// This name must match the name the producer is registered under in beforePanelBuilt.
			name = "InfoPanel";
		}

		/**
		 * Construct and return the component that will be placed 
		 * in the CPanel class at the specified node 
		 * @param node The node identifying the location of this component
		 * @param panel The dialog the component is built for
		 * @param create Indicates whether the component should be created
		 * 		   if it does not already exist 
		 * @param rootPanel The original root panel
		 * @return A JComponent to place in the CPanel tree
		 */
		public JComponent build(CPanelTreeNode node, 
						CPanelDialog panel, 
						boolean create,
						CPanel rootPanel)
		{
			// Without a workplace a plain empty JTextArea is used. Cleanup then skips
			// destroyInformationPanel, because workplace is null.
			if (workplace == null)
				return new JTextArea();
			else
				return workplace.makeInformationPanel(infoId);
		}
	}

	/**
	 * Field initializers run after super() in the constructor. cleanup sets all of these back to
	 * null.
	 */
	private Bundle bundle = KjrBundle.getBundle(); // get the bundle interface
	private CPanel cPanel = null;
	private WorkplacePeer workplace = null;
	private String infoId = null;
	private JComponent infoPanel = null;
}
