package candle.kjr.panel;

import candle.kjr.JR_Globals;
import candle.kjr.trace.Function;
import candle.kjr.trace.Unit;
import candle.kjr.trace.classOf;
import candle.kjr.trace.entryOf;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.io.Serializable;
import java.util.Hashtable;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

/** The CPanelDialog class holds a panel definition (the handler class name,
 * the names of the panel and the tree of its components) and builds the
 * CPanel from it, through the component producers registered by window type
 * or, for the plain Swing types, by itself.
 */
public class CPanelDialog implements Serializable
{
	public static final String	IBMCopyright = JR_Globals.IBMCopyright;

	static Unit unit = null;

	static
	{
		unit     = new Unit("CPanelDialog", "candle.kjr.panel", "1.0");
	}

	/** The serial version id
	 */
	static final long serialVersionUID = 0x00040000L;

	private static final String[] borderPositions = { BorderLayout.CENTER, BorderLayout.CENTER,
		BorderLayout.NORTH, BorderLayout.SOUTH, BorderLayout.EAST, BorderLayout.WEST };

	private String handlerClassName = null;
	private String name = null;
	private String prefixName = null;
	private int maxResnum = 0;
	private String longName = null;
	private String iconID = null;
	private CPanelTreeNode mainWindow = null;
	private CPanelComponentProducer lastProducer = null; // the producers, linked through their previous field

	private transient CPanelHandler handler = null;
	private transient CPanel topPanel = null;

	/** Creates an empty panel definition with the default producers registered.
	 */
	public CPanelDialog()
	{
		super();
		add(new JSplitPaneProducer(), "JSplitPane");
		add(new JTabbedPaneProducer(), "JTabbedPane");
		add(new JTableProducer(), "JTable");
		add(new JTextAreaProducer(), "JTextArea");
		add(new JTextFieldProducer(), "JTextField");
		add(new JTreeProducer(), "JTree");
		add(new JUnknownProducer(), "JUnknown");
		add(new BackArrowButtonProducer(), "BackArrowButton");
		add(new UpArrowButtonProducer(), "UpArrowButton");
		add(new StateLabelProducer(), "StateLabel");
		add(new MinuteDurationSpinnerProducer(), "MinuteDurationSpinner");
		add(new TivoliSplitPaneProducer(), "TivoliSplitPane");
		add(new WrappingTextAreaProducer(), "WrappingTextArea");
	}

	/** Set the name of the CPanelHandler class of the panel. */
	public void setHandlerClassName(String className)
	{
		handlerClassName = className;
	}

	/** Set the short name of the panel. */
	public void setName(String name)
	{
		this.name = name;
	}

	/** Set the prefix of the resource names of the panel. */
	public void setPrefixName(String prefixName)
	{
		this.prefixName = prefixName;
	}

	/** Set the highest resource number of the components, given as a string. */
	public void setMaxResnum(String maxResnum)
	{
		try
		{
			this.maxResnum = Integer.parseInt(maxResnum);
		} catch(NumberFormatException e) { }
	}

	/** Set the highest resource number of the components. */
	public void setMaxResnum(int maxResnum)
	{
		this.maxResnum = maxResnum;
	}

	/** Get the highest resource number of the components. */
	public int getMaxResnum()
	{
		return maxResnum;
	}

	/** Set the long name (tool tip) of the panel. */
	public void setLongName(String longName)
	{
		this.longName = longName;
	}

	/** Set the id of the icon of the panel. */
	public void setIconID(String iconID)
	{
		this.iconID = iconID;
	}

	/** Set the tree of the components of the panel. */
	public void setMainWindow(CPanelTreeNode mainWindow)
	{
		this.mainWindow = mainWindow;
	}

	/** Get the panel built by create.
	 * @see #create(Hashtable, boolean)
	 */
	public CPanel getTopPanel()
	{
		return topPanel;
	}

	/** Register a producer for a window type.
	 * @param producer the producer.
	 * @param name the window type the producer builds.
	 */
	public void add(CPanelComponentProducer producer, String name)
	{
		producer.name = name;
		producer.previous = lastProducer;
		lastProducer = producer;
	}

	/** Build the panel: instantiate the handler, let it prepare, build the
	 * components of the tree into the top CPanel, connect the handler and,
	 * when loading data, hand it the user objects.
	 * @param userObjects the context of the handler.
	 * @param loadData true if the data is loaded into the components.
	 */
	public void create(Hashtable userObjects, boolean loadData)
	{
		Function function = unit.entry(entryOf.Public, "create(Hashtable,boolean)");

		handler = null;
		if (handlerClassName != null)
		{
			try
			{
				handler = (CPanelHandler)new CPanelClassLoader().loadClass(handlerClassName, true).newInstance();
			} catch(Exception e)
			{
				if (function.isTracing(classOf.Error)) function.print(e, true);
			}
		}
		if (handler != null)
		{
			handler.setContext(userObjects);
			handler.beforePanelBuilt(this);
		}
		topPanel = new CPanel();
		topPanel.setName(name);
		topPanel.setLongName(longName);
		topPanel.setIconName(iconID);
		topPanel.setLayout(new BorderLayout());
		if (mainWindow != null) addChild(topPanel, CPanelTreeNode.IS_BORDERLAYOUT, mainWindow, loadData, topPanel);
		if (handler != null)
		{
			handler.savePanelReference(topPanel);
			topPanel.setClassHandler(handler);
			handler.afterPanelBuilt();
			if (loadData)
			{
				handler.setData(userObjects);
				handler.afterDataLoaded();
			}
		}
		function.exit();
	}

	/** Build the component of one node and, for the plain Swing types, its children.
	 * @param node the node describing the component.
	 * @param loadData true if the data is loaded into the components.
	 * @param panel the panel the components are registered on.
	 * @return the component, or null if it could not be built.
	 */
	public JComponent processWindow(CPanelTreeNode node, boolean loadData, CPanel panel)
	{
		Function function = unit.entry(entryOf.Public, "processWindow(CPanelTreeNode,boolean,CPanel)");

		JComponent comp = null;
		CPanelComponentProducer producer = getProducer(node.getWindowType());
		if (producer == null)
		{
			try
			{
				// a plain Swing type: JPanel, JLabel, JButton, JCheckBox, JComboBox, JList, JScrollPane, JSlider, ...
				comp = (JComponent)Class.forName("javax.swing." + node.getWindowType()).newInstance();
			} catch(Exception e)
			{
				producer = getProducer("JUnknown");
			}
		}
		if (producer != null)
		{
			comp = producer.build(node, this, loadData, panel);
		}
		else
		{
			switch (node.getLayoutType())
			{
				case CPanelTreeNode.IS_FLOWLAYOUT: comp.setLayout(new FlowLayout()); break;
				case CPanelTreeNode.IS_CARDLAYOUT: comp.setLayout(new CardLayout()); break;
				case CPanelTreeNode.IS_BORDERLAYOUT: comp.setLayout(new BorderLayout()); break;
				case CPanelTreeNode.IS_GRIDLAYOUT: comp.setLayout(new GridLayout(0, columns(node))); break;
				case CPanelTreeNode.IS_GRIDBAGLAYOUT: comp.setLayout(new GridBagLayout()); break;
			}
			String title = node.getTitle();
			if (title != null && comp instanceof AbstractButton) ((AbstractButton)comp).setText(title);
			if (title != null && comp instanceof JLabel) ((JLabel)comp).setText(title);
			for (int i = 0; i < node.getChildCount(); i++)
			{
				addChild(comp, node.getLayoutType(), (CPanelTreeNode)node.getChildAt(i), loadData, panel);
			}
		}
		if (comp != null) comp.setName(node.getName());
		return (JComponent)function.exitFunction(comp);
	}

	/** Build the component of a node, register it on the panel by name and
	 * field number and add it to its parent with the constraints of the parent's layout.
	 */
	private void addChild(Container parent, int layoutType, CPanelTreeNode node, boolean loadData, CPanel panel)
	{
		JComponent comp = processWindow(node, loadData, panel);
		if (comp == null) return;
		panel.addComponent(node.getName(), comp);
		if (node.getFieldNumber() != null) panel.addFieldNumberReference(node.getFieldNumber(), node.getName());

		if (parent instanceof JScrollPane)
		{
			((JScrollPane)parent).setViewportView(comp);
			return;
		}
		switch (layoutType)
		{
			case CPanelTreeNode.IS_BORDERLAYOUT:
				parent.add(comp, borderPositions[node.getBorderPosition()]);
				break;
			case CPanelTreeNode.IS_GRIDBAGLAYOUT:
				int[] gc = node.getGridConstraints();
				int[] in = node.getInsets();
				parent.add(comp, new GridBagConstraints(gc[0], gc[1], gc[2], gc[3],
					node.getHorizontalWeight(), node.getVerticalWeight(), node.getAnchorPosition(), node.getFillPosition(),
					new Insets(in[0], in[1], in[2], in[3]), node.getWidthPad(), node.getHeightPad()));
				break;
			case CPanelTreeNode.IS_CARDLAYOUT:
				parent.add(comp, node.getName());
				break;
			default:
				parent.add(comp);
		}
	}

	/** The number of columns of a grid layout: one more than the highest gridx of the children. */
	private static int columns(CPanelTreeNode node)
	{
		int columns = 1;
		for (int i = 0; i < node.getChildCount(); i++)
		{
			columns = Math.max(columns, ((CPanelTreeNode)node.getChildAt(i)).getGridConstraints()[0] + 1);
		}
		return columns;
	}

	/** The last producer registered for a window type, or null. */
	private CPanelComponentProducer getProducer(String windowType)
	{
		CPanelComponentProducer producer = lastProducer;
		while (producer != null && !producer.name.equals(windowType)) producer = producer.previous;
		return producer;
	}
}
