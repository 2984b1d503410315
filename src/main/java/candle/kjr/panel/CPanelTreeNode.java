package candle.kjr.panel;

import candle.kjr.JR_Globals;
import candle.kjr.resource.BundleManager;

import java.awt.GridBagConstraints;
import java.io.FileWriter;
import java.io.IOException;
import java.util.StringTokenizer;

import javax.swing.JSplitPane;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 *  Component used (temporarily) to store the tree representation of the interior nodes
 * of a JP Panel.  This tree is constructed while loading the panel configuration file, 
 * after which it is used to create a panel of the given type. 
 */
public class CPanelTreeNode extends DefaultMutableTreeNode {
	public static final String IBMCopyright = JR_Globals.IBMCopyright;
	/**
	 * These values match those assigned by setLayoutType(String) and tested by the
	 * isGridBagLayout, isGridLayout and isBorderLayout methods.
	 */
	public static final int IS_FLOWLAYOUT = 1;
	public static final int IS_CARDLAYOUT = 2;
	public static final int IS_BORDERLAYOUT = 3;
	public static final int IS_GRIDLAYOUT = 4;
	public static final int IS_GRIDBAGLAYOUT = 5;
	
	/**
	 * These values match those assigned by setBorderPosition(String) and written by save.
	 */
	public static final int BORDER_CENTER = 1;
	public static final int BORDER_NORTH = 2;
	public static final int BORDER_SOUTH = 3;
	public static final int BORDER_EAST = 4;
	public static final int BORDER_WEST = 5;
	
	private String windowType = null;		//  JPanel, JButton, DoublePushButton, UnitOfMeasureCombo, ...

	private int borderPosition = 0;			//  Center, North, South, East, West of border layout -- 0=unknown, 1=Center, ...
	private int layoutType = 0;			//  0=unknown, 1=FlowLayout, ...
	
	//  Standard GridBagConstraints fields.
	private int[] gridConstraints = { 0, 0, 1, 1 };
	private float horizontalWeight = 0.0f;
	private float verticalWeight = 0.0f;
	private int anchorPosition = GridBagConstraints.CENTER;
	/**
	 * A stored 0 is reported as HORIZONTAL by getFillPosition but written as 0 by save.
	 */
	private int fillPosition = 0;
	private int[] insets = { 0, 0, 0, 0 };
	private int widthPad = 0;
	private int heightPad = 0;
	
	//  Extra values describing this component.
	private String theName;
	private String theTitle = null;
	private String fieldNumber = null;
	private String extraParameters = null;
	private int resnum = -1;
	private boolean titleIsResource = false;

	private int jspOrientation = JSplitPane.HORIZONTAL_SPLIT;
	private boolean jspOneTouchProperty = false;
	private boolean jspContinuousLayoutProperty = false;

	static final long serialVersionUID = 0x00040000;

	/**
	 *  Standard constructor.
	 */
	public CPanelTreeNode(String theName, String windowType) {
		super(theName);
		this.theName = theName;
		this.windowType = windowType;
	}

	/**
	 *  Constructor used only when we want a default object.
	 */
	public CPanelTreeNode() {
		super("<Untitled>");
		this.theName = "<Untitled>";
		// dump, save and the export methods all call windowType.compareTo, so setType must be
		// called before any of them.
		this.windowType = null;
	}

	/**
	 *  A copy constructor; copies this node's settings and, recursively, its children.
	 */
	public CPanelTreeNode(CPanelTreeNode node) {
		super(node.theName);

		windowType = node.windowType;

		borderPosition = node.borderPosition;
		layoutType = node.layoutType;
		// The grid constraint and inset arrays are shared with the source node, not duplicated.
		// Because set_gridx and its siblings write into that array in place, they change both
		// nodes.
		gridConstraints = node.gridConstraints;
		horizontalWeight = node.horizontalWeight;
		verticalWeight = node.verticalWeight;
		anchorPosition = node.anchorPosition;
		fillPosition = node.fillPosition;
		insets = node.insets;
		widthPad = node.widthPad;
		heightPad = node.heightPad;
		theName = node.theName;
		theTitle = node.theTitle;
		fieldNumber = node.fieldNumber;
		extraParameters = node.extraParameters;
		resnum = node.resnum;
		
		jspOrientation = node.jspOrientation;
		jspOneTouchProperty = node.jspOneTouchProperty;
		jspContinuousLayoutProperty = node.jspContinuousLayoutProperty;
		
		// Children are copied recursively rather than moved, since add would detach a node from
		// its current parent.
		for(int i=0; i<node.getChildCount(); i++) {
			CPanelTreeNode childAt = (CPanelTreeNode)node.getChildAt(i);
			add(new CPanelTreeNode(childAt));
		}
	}

	/**
	 *  Dump this node and all child nodes to the console window.  A nice debug method to include.
	 */
	public void dump(int indentAmount) {
		// The same 57-space limit applies as in save: an indentAmount above 57 throws
		// StringIndexOutOfBoundsException.
		String indent = new String("                                                         ").substring(0,indentAmount);
		System.out.println(indent+"==========");
		System.out.println(indent+"theName = "+theName);
		System.out.println(indent+"theTitle = "+theTitle);
		System.out.println(indent+"windowType = "+windowType);
		if(windowType.compareTo("JSplitPane")==0) {
			// JSplitPane.HORIZONTAL_SPLIT is 1; every other value prints as Vertical.
			System.out.println(indent+"orientation = "+(jspOrientation==1?"Horizontal":"Vertical"));
			System.out.println(indent+"one touch = "+(jspOneTouchProperty?"true":"false"));
			System.out.println(indent+"continuous layout = "+(jspContinuousLayoutProperty?"true":"false"));
		}
		System.out.println(indent+"borderPosition = "+borderPosition);
		System.out.println(indent+"layoutType = "+layoutType);
		System.out.println(indent+"gridConstraints = "+gridConstraints[0]+", "+gridConstraints[1]+", "+gridConstraints[2]+", "+gridConstraints[3]);
		System.out.println(indent+"horizontalWeight = "+horizontalWeight);
		System.out.println(indent+"verticalWeight = "+verticalWeight);
		System.out.println(indent+"anchorPosition = "+anchorPosition);
		System.out.println(indent+"fillPosition = "+fillPosition);
		System.out.println(indent+"insets = "+insets[0]+", "+insets[1]+", "+insets[2]+", "+insets[3]);
		System.out.println(indent+"widthPad = "+widthPad);
		System.out.println(indent+"heightPad = "+heightPad);
		System.out.println(indent+"resnum = "+resnum);
		
		int i=0;
		int n=getChildCount();
		while(i<n) {
			CPanelTreeNode childAt = (CPanelTreeNode)getChildAt(i);
			childAt.dump(indentAmount+4);
			i++;
		}
	}

	/**
	 *  Processes the name/value pairs read from the XML file for this node.
	 */
	public void addAttribute(String attribName, String attribValue) {
		// Attributes are applied in the order they are received. The weightx and weighty setters
		// recompute the fill, so a fill that arrives before either weight is overwritten; save
		// writes fill after both weights. Names not listed here are ignored without notice.
		if(attribName.compareTo("type")==0) {
			setType(attribValue);
		} else if(attribName.compareTo("name")==0) {
			setName(attribValue);
		} else if(attribName.compareTo("gridPosition")==0) {
			setGridPosition(attribValue);
		} else if(attribName.compareTo("borderPosition")==0) {
			setBorderPosition(attribValue);
		} else if(attribName.compareTo("title")==0) {
			setTitle(attribValue);
		} else if(attribName.compareTo("layout")==0) {
			setLayoutType(attribValue);
		} else if(attribName.compareTo("parms")==0) {
			setParameters(attribValue);
		} else if(attribName.compareTo("fieldNumber")==0) {
			setFieldNumber(attribValue);
		} else if(attribName.compareTo("orientation")==0) {
			setJSPOrientation(attribValue);
		} else if(attribName.compareTo("oneTouch")==0) {
			setJSPOneTouchProperty(attribValue);
		} else if(attribName.compareTo("continuousLayout")==0) {
			setJSPContinuousLayoutProperty(attribValue);
		} else if(attribName.compareTo("resnum")==0) {
			setResourceNumber(attribValue);
		} else if(attribName.compareTo("gridx")==0) {
			set_gridx(attribValue);
		} else if(attribName.compareTo("gridy")==0) {
			set_gridy(attribValue);
		} else if(attribName.compareTo("gridwidth")==0) {
			set_gridwidth(attribValue);
		} else if(attribName.compareTo("gridheight")==0) {
			set_gridheight(attribValue);
		} else if(attribName.compareTo("weightx")==0) {
			set_weightx(attribValue);
		} else if(attribName.compareTo("weighty")==0) {
			set_weighty(attribValue);
		} else if(attribName.compareTo("anchor")==0) {
			set_anchor(attribValue);
		} else if(attribName.compareTo("fill")==0) {
			set_fill(attribValue);
		} else if(attribName.compareTo("insets")==0) {
			set_insets(attribValue);
		} else if(attribName.compareTo("ipadx")==0) {
			set_ipadx(attribValue);
		} else if(attribName.compareTo("ipady")==0) {
			set_ipady(attribValue);
		}
	}

	/**
	 *  Processes the gridx value read from the XML file.
	 */
	public void set_gridx(String attribValue) {
		// Writes into the node's current array in place. A new zero-filled array is allocated only
		// when none is set.
		int[] gc = getGridConstraints();
		if(gc==null) gc = new int[4];
		gc[0] = Integer.parseInt(attribValue);
		setGridConstraints(gc);
	}

	/**
	 *  Processes the gridy value read from the XML file.
	 */
	public void set_gridy(String attribValue) {
		int[] gc = getGridConstraints();
		if(gc==null) gc = new int[4];
		gc[1] = Integer.parseInt(attribValue);
		setGridConstraints(gc);
	}

	/**
	 *  Processes the gridwidth value read from the XML file.
	 */
	public void set_gridwidth(String attribValue) {
		int[] gc = getGridConstraints();
		if(gc==null) gc = new int[4];
		gc[2] = Integer.parseInt(attribValue);
		setGridConstraints(gc);
	}

	/**
	 *  Processes the gridheight value read from the XML file.
	 */
	public void set_gridheight(String attribValue) {
		int[] gc = getGridConstraints();
		if(gc==null) gc = new int[4];
		gc[3] = Integer.parseInt(attribValue);
		setGridConstraints(gc);
	}

	/**
	 *  Processes the weightx value read from the XML file.
	 */
	public void set_weightx(String attribValue) {
		setHorizontalWeight(Float.parseFloat(attribValue));
	}

	/**
	 *  Processes the weighty value read from the XML file.
	 */
	public void set_weighty(String attribValue) {
		setVerticalWeight(Float.parseFloat(attribValue));
	}

	/**
	 *  Processes the anchor value read from the XML file.
	 */
	public void set_anchor(String attribValue) {
		setAnchorPosition( (new Integer(attribValue)).intValue() );
	}

	/**
	 *  Processes the fill value read from the XML file.
	 */
	public void set_fill(String attribValue) {
		setFillPosition( (new Integer(attribValue)).intValue() );
	}

	/**
	 *  Processes the insets value read from the XML file.
	 */
	public void set_insets(String attribValue) {
		StringTokenizer st = new StringTokenizer(attribValue, ",");
		int[] insets = new int[4];
		// Needs exactly four comma-separated integers with no surrounding spaces. Fewer tokens
		// throw NoSuchElementException, a space before a number throws NumberFormatException, and
		// extra tokens are ignored.
		insets[0] = (new Integer(st.nextToken())).intValue();
		insets[1] = (new Integer(st.nextToken())).intValue();
		insets[2] = (new Integer(st.nextToken())).intValue();
		insets[3] = (new Integer(st.nextToken())).intValue();
		setInsets(insets);
	}

	/**
	 *  Processes the ipadx value read from the XML file.
	 */
	public void set_ipadx(String attribValue) {
		setWidthPad( (new Integer(attribValue)).intValue() );
	}

	/**
	 *  Processes the ipady value read from the XML file.
	 */
	public void set_ipady(String attribValue) {
		setHeightPad( (new Integer(attribValue)).intValue() );
	}

	/**
	 *  Saves the resource bundle number associated with this component.
	 */
	public void setResourceNumber(String rn) {
		try {
			// Unparseable input is ignored and the current number kept, so a node still at -1 is
			// treated as new by save.
			resnum = Integer.parseInt(rn);
		} catch(Exception ex) {
}
	}

	/**
	 *  Sets the position of this object on the east, west, north, south or center of a border layout.
	 */
	public void setBorderPosition(String position) {
		// Matching is exact and case-sensitive, and an unknown position leaves the previous value
		// in place.
		if(position.compareTo("Center")==0) borderPosition = 1;
		if(position.compareTo("North")==0) borderPosition = 2;
		if(position.compareTo("South")==0) borderPosition = 3;
		if(position.compareTo("East")==0) borderPosition = 4;
		if(position.compareTo("West")==0) borderPosition = 5;
	}

	/**
	 *  Saves any parameters that appeared on the component's definition line.
	 */
	public void setParameters(String parms) {
		extraParameters = parms;
	}

	/**
	 *  Returns the parameters that appeared on the component's definition line.
	 */
	public String getParameters() {
		return extraParameters;
	}

	/**
	 *  Sets the type of Swing/AWT component represented by this node.
	 */
	public void setType(String newType) {
		windowType = newType;
	}

	/**
	 *  Sets the GridBagConstraints values for this Swing/AWT component.
	 */
	public void setGridPosition(String position) {
		// Holds up to 14 comma-separated values in this order: gridx, gridy, gridwidth,
		// gridheight, weightx, weighty, anchor, fill, four insets, ipadx, ipady. Missing trailing
		// values stay 0, and a fifteenth token throws ArrayIndexOutOfBoundsException. For example,
		// "2,1,1,1" gives grid 2,1,1,1, both weights 0, anchor CENTER and fill HORIZONTAL.
		float[] p = new float[14];
		for(int i=0; i<14; i++) p[i]=0.0f;
		StringTokenizer st = new StringTokenizer(position, ",");
		int i=0;
		while(st.hasMoreTokens()) {
			String s = st.nextToken();
			p[i++]=new Float(s).floatValue();
		}
		int[] gc = new int[4];
		gc[0] = (int)(p[0]);
		gc[1] = (int)(p[1]);
		gc[2] = (int)(p[2]);
		gc[3] = (int)(p[3]);
		setGridConstraints(gc);
		setHorizontalWeight(p[4]);
		setVerticalWeight(p[5]);
		setAnchorPosition((int)(p[6]));
		// Fill must be set after both weights, because each weight setter recomputes the fill from
		// the weights and would overwrite an explicit value. A fill of 0 here still ends up as
		// HORIZONTAL.
		setFillPosition((int)(p[7]));
		int[] ins = new int[4];
		ins[0] = (int)(p[8]);
		ins[1] = (int)(p[9]);
		ins[2] = (int)(p[10]);
		ins[3] = (int)(p[11]);
		setInsets(ins);
		setWidthPad((int)(p[12]));
		setHeightPad((int)(p[13]));
	}

	/**
	 *  Returns the component's name, as set in the JComponent setName(...) method.
	 */
	public String getName() {
		return theName;
	}

	/**
	 *  Saves the component's name, as set in the JComponent setName(...) method.
	 */
	public void setName(String newName) {
		theName = newName;
		// Keeps the tree's user object in step with the name, so the node's toString shows the new
		// name.
		setUserObject(theName);
	}

	/**
	 * Only meaningful after getTitle has run. Neither setTitle nor the constructors set it, and it
	 * keeps its last value for titles that are not resource keys.
	 */
	public boolean isTitleResource() {
		return titleIsResource;
	}

	/**
	 *  Returns the component's title.
	 */
	public String getRawTitle() {
		return theTitle;
	}

	/**
	 *  Returns the component's title.
	 */
	public String getTitle() {
		// A title is treated as a resource key when it has at least four characters, starts with
		// 'k' and has ':' as its fourth character. In that case the bundle text is returned
		// instead of the key. An unresolved key returns "Unresolved:  " plus the key rather than
		// null.
		if(theTitle != null) {
			if(theTitle.length()>3) {
				if(theTitle.charAt(0) == 'k') {
					if(theTitle.charAt(3) == ':') {
						String resTitle = BundleManager.getString(theTitle);
						if((resTitle == null) || (resTitle.equals(""))) {
							System.out.println("Could not resolve resId="+theTitle);
							resTitle = "Unresolved:  "+theTitle;
							titleIsResource = false;
						} else {
							titleIsResource = true;
						}
						return resTitle;
					}
				}
			}
		}
		return theTitle;
	}

	/**
	 *  Saves the component's title, as set in the appropriate component-specific (i.e. setButtonName(...)) method.
	 */
	public void setTitle(String newTitle) {
		theTitle = newTitle;
	}

	/**
	 *  Returns the JComponent type for the panel represented by this node.
	 */
	public String getWindowType() {
		return windowType;
	}

	/**
	 *  Set 0=unknown, 1=Center, 2=North, 3=South, 4=East, 5=West.
	 */
	public void setBorderPosition(int bp) {
		borderPosition=bp;
	}

	/**
	 *  Get 0=unknown, 1=Center, 2=North, 3=South, 4=East, 5=West.
	 */
	public int getBorderPosition() {
		return borderPosition;
	}

	/**
	 *  Set the layout manager.
	 */
	public void setLayoutType(int newLayoutType) {
		layoutType=newLayoutType;
	}

	/**
	 *  Set the JSP orientation.
	 */
	public void setJSPOrientation(int newOrientation) {
		jspOrientation=newOrientation;
	}

	/**
	 *  Set the JSP oneTouch property.
	 */
	public void setJSPOneTouchProperty(boolean newState) {
		jspOneTouchProperty=newState;
	}

	/**
	 *  Set the JSP continuousLayout property.
	 */
	public void setJSPContinuousLayoutProperty(boolean newState) {
		jspContinuousLayoutProperty=newState;
	}

	/**
	 *  Set the JSP orientation.
	 */
	public void setJSPOrientation(String newOrientation) {
		// Any value other than exactly "Horizontal", including "horizontal", gives a vertical
		// split.
		if(newOrientation.compareTo("Horizontal")==0) {
			jspOrientation = JSplitPane.HORIZONTAL_SPLIT;
		} else {
			jspOrientation = JSplitPane.VERTICAL_SPLIT;
		}
	}

	/**
	 *  Set the JSP oneTouch property.
	 */
	public void setJSPOneTouchProperty(String newState) {
		// Only the exact string "true" turns the property on.
		jspOneTouchProperty=(newState.compareTo("true")==0);
	}

	/**
	 *  Set the JSP continuousLayout property.
	 */
	public void setJSPContinuousLayoutProperty(String newState) {
		// Only the exact string "true" turns the property on.
		jspContinuousLayoutProperty=(newState.compareTo("true")==0);
	}

	/**
	 *  Set the layout manager.
	 */
	public void setLayoutType(String newLayoutType) {
		// Unlike setBorderPosition, an unknown name resets the layout to 0, which save writes as
		// an empty layout attribute.
		layoutType=0;
		if(newLayoutType.compareTo("CardLayout")==0) layoutType=2;
		if(newLayoutType.compareTo("FlowLayout")==0) layoutType=1;
		if(newLayoutType.compareTo("BorderLayout")==0) layoutType=3;
		if(newLayoutType.compareTo("GridLayout")==0) layoutType=4;
		if(newLayoutType.compareTo("GridBagLayout")==0) layoutType=5;
	}

	/**
	 *  Save an unparsed string field that to-be-exported programs might find useful in their background logic.
	 */
	public void setFieldNumber(String fieldNumber) {
		this.fieldNumber=fieldNumber;
	}

	/**
	 *  Return an unparsed string field that to-be-exported programs might find useful in their background logic.
	 */
	public String getFieldNumber() {
		return fieldNumber;
	}

	/**
	 *  Gets the flag indicating which layout manager is to be used for the children components of this component.
	 */
	public int getLayoutType() { return layoutType; }

	/**
	 *  Gets the flag indicating which orientation is used when create a JSplitPane.
	 */
	public int getJSPOrientation() { return jspOrientation; }

	/**
	 *  Gets the flag indicating whether the oneTouch property property is on.
	 */
	public boolean getJSPOneTouchProperty() { return jspOneTouchProperty; }

	/**
	 *  Gets the flag indicating whether the ContinuousLayout property is on.
	 */
	public boolean getJSPContinuousLayoutProperty() { return jspContinuousLayoutProperty; }

	/**
	 *  Returns TRUE if this object's layout manager is a grid bag layout.
	 */
	public boolean isGridBagLayout() {
		if(layoutType == 5) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 *  Returns TRUE if this object's layout manager is a grid layout.
	 */
	public boolean isGridLayout() {
		if(layoutType == 4) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 *  Returns TRUE if this object's layout manager is a border layout.
	 */
	public boolean isBorderLayout() {
		if(layoutType == 3) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 *  Sets the old-style grid constraints.
	 */
	public void setGridConstraints(int[] p) {
		gridConstraints=p;
	}

	/**
	 *  Returns the old-style grid constraints.
	 */
	public int[] getGridConstraints() {
		return gridConstraints;
	}

	/**
	 *  Sets the insets for this component.
	 */
	public void setInsets(int[] i) {
		insets=i;
	}

	/**
	 *  Returns the insets for this component.
	 */
	public int[] getInsets() {
		return insets;
	}

	/**
	 *  Derives the fill value from which of the two weights are non-zero.
	 */
	private void fixPositionIndicator() {
		// For example, weights 0.5 and 0 give HORIZONTAL. Both weights at 0 give NONE, which is
		// the only way the field can hold NONE, because setFillPosition maps 0 to HORIZONTAL.
		if(horizontalWeight != 0.0f) {
			if(verticalWeight != 0.0f) {
				fillPosition=GridBagConstraints.BOTH;
			} else {
				fillPosition=GridBagConstraints.HORIZONTAL;
			}
		} else {
			if(verticalWeight != 0.0f) {
				fillPosition=GridBagConstraints.VERTICAL;
			} else {
				fillPosition=GridBagConstraints.NONE;
			}
		}
	}

	/**
	 *  Sets the horizontal weight to be displayed by this component.
	 */
	public void setHorizontalWeight(float horizontalWeight) {
		this.horizontalWeight=horizontalWeight;
		fixPositionIndicator();
	}

	/**
	 *  Returns the horizontal weight to be displayed by this component.
	 */
	public float getHorizontalWeight() {
		return horizontalWeight;
	}

	/**
	 *  Sets the vertical weight to be displayed by this component.
	 */
	public void setVerticalWeight(float verticalWeight) {
		this.verticalWeight=verticalWeight;
		fixPositionIndicator();
	}

	/**
	 *  Returns the vertical weight to be displayed by this component.
	 */
	public float getVerticalWeight() {
		return verticalWeight;
	}

	/**
	 *  Sets the anchor position to be displayed by this component.
	 */
	public void setAnchorPosition(int anchorPosition) {
		// 0 is not one of the GridBagConstraints anchor values, so it is read as unset and
		// replaced by CENTER.
		if(anchorPosition == 0) anchorPosition=GridBagConstraints.CENTER;
		this.anchorPosition=anchorPosition;
	}

	/**
	 *  Returns the anchor position to be displayed by this component.
	 */
	public int getAnchorPosition() {
		if(anchorPosition == 0) return GridBagConstraints.CENTER;
		return anchorPosition;
	}

	/**
	 *  Sets the fill position to be displayed by this component.
	 */
	public void setFillPosition(int fillPosition) {
		// GridBagConstraints.NONE is 0, so an explicit NONE is stored as HORIZONTAL.
		if(fillPosition==0) fillPosition=GridBagConstraints.HORIZONTAL;
		this.fillPosition=fillPosition;
	}

	/**
	 *  Returns the fill position to be displayed by this component.
	 */
	public int getFillPosition() {
		// Never returns NONE. A NONE left by fixPositionIndicator is reported as HORIZONTAL, while
		// save writes the stored 0.
		if(fillPosition == 0) return GridBagConstraints.HORIZONTAL;
		return fillPosition;
	}

	/**
	 *  Sets the width pad to be displayed by this component.
	 */
	public void setWidthPad(int widthPad) {
		this.widthPad=widthPad;
	}

	/**
	 *  Returns the width pad to be displayed by this component.
	 */
	public int getWidthPad() {
		return widthPad;
	}

	/**
	 *  Sets the height pad to be displayed by this component.
	 */
	public void setHeightPad(int heightPad) {
		this.heightPad=heightPad;
	}

	/**
	 *  Returns the height pad to be displayed by this component.
	 */
	public int getHeightPad() {
		return heightPad;
	}


	/**
	 *  Return the resource bundle number for this component.
	 */
	public int getResnum() {
		return resnum;
	}


	/**
	 *  Set the resource bundle number for this component.
	 */
	public void setResnum(int rn) {
		resnum = rn;
	}


	/**
	 *  Saves the node and all of its children to the specified FileWriter obecjt.
	 */
	public void save(FileWriter fw, int indentAmount, CPanelDialog cPanelDialog) {
		// The indent is cut from a 57-space string, so an indentAmount above 57 throws
		// StringIndexOutOfBoundsException. With steps of 4 starting at 0, that allows 15 nesting
		// levels.
		String indent = new String("                                                         ").substring(0,indentAmount);
		try {
			fw.write( indent+"<Component type=\""+windowType+"\"");

			if(theTitle!=null) {
				if(theTitle.length()>0) {
					// & must be replaced first; doing it after the entity replacements would turn
					// "&lt;" into "&amp;lt;". Each loop below terminates because the inserted
					// entity contains no < or >.
					String escapedTitle = theTitle.replace("&", "&amp;").replace("\"", "&quot;");
					int n = escapedTitle.indexOf("<");
					while(n>=0) {
						String s = "";
						if(n>0) s=escapedTitle.substring(0,n);
						s += "&lt;";
						if(n<(escapedTitle.length()-1)) {
							s += escapedTitle.substring(n+1);
						}
						escapedTitle = s;
						n = escapedTitle.indexOf("<");
					}
					n = escapedTitle.indexOf(">");
					while(n>=0) {
						String s = "";
						if(n>0) s=escapedTitle.substring(0,n);
						s += "&gt;";
						if(n<(escapedTitle.length()-1)) {
							s += escapedTitle.substring(n+1);
						}
						escapedTitle = s;
						n = escapedTitle.indexOf(">");
					}
					fw.write(" title=\""+escapedTitle+"\"");
				}
			}

			if(windowType.compareTo("JPanel")==0) {
				fw.write(" layout=\"");
				switch (layoutType) {
					case IS_BORDERLAYOUT : fw.write("BorderLayout\""); break;
					case IS_CARDLAYOUT : fw.write("CardLayout\""); break;
					case IS_FLOWLAYOUT : fw.write("FlowLayout\""); break;
					case IS_GRIDLAYOUT : fw.write("GridLayout\""); break;
					case IS_GRIDBAGLAYOUT : fw.write("GridBagLayout\""); break;
					default: fw.write("\""); break;
				}
			} else if(windowType.compareTo("JSplitPane")==0) {
				fw.write(" orientation=\"");
				switch (jspOrientation) {
					case JSplitPane.HORIZONTAL_SPLIT : fw.write("Horizontal\""); break;
					default: fw.write("Vertical\""); break;
				}
				fw.write(" oneTouch=\""+(jspOneTouchProperty?"true\"":"false\""));
				fw.write(" continuousLayout=\""+(jspContinuousLayoutProperty?"true\"":"false\""));
			}

			if(theName!=null) {
				if(theName.length()>0) {
					fw.write(" name=\""+theName.replace("&", "&amp;").replace("\"", "&quot;")+"\"");
				}
			}

			// Assigning the number here changes both this node and the dialog's maximum as a side
			// effect of saving, so later saves write the same number. Nodes are numbered in save
			// order: with a maximum of 12, two new nodes receive 13 and 14. Any value below 1
			// counts as new, including the -1 default and a number that failed to parse.
			if(resnum<1) {
				resnum=(cPanelDialog.getMaxResnum())+1;		// this is a new component, so it needs a new resource bundle number
				cPanelDialog.setMaxResnum(resnum);
			}
			fw.write(" resnum=\""+resnum+"\"");

			if(fieldNumber!=null) {
				if(fieldNumber.length()>0) {
					fw.write(" fieldNumber=\""+fieldNumber+"\"");
				}
			}

			// Layout-specific attributes depend on the parent's layout, not this node's, because
			// they describe how the parent places this child.
			CPanelTreeNode parent = (CPanelTreeNode)getParent();
			if(parent != null) {
				if(parent.isBorderLayout()) {
					fw.write( " borderPosition=\"");
					if(borderPosition == BORDER_CENTER) fw.write("Center\"");
					if(borderPosition == BORDER_NORTH) fw.write("North\"");
					if(borderPosition == BORDER_SOUTH) fw.write("South\"");
					if(borderPosition == BORDER_WEST) fw.write("West\"");
					if(borderPosition == BORDER_EAST) fw.write("East\"");
					// A position of 0 writes an empty borderPosition, which
					// setBorderPosition(String) does not match on reload, so the value stays 0.
					if(borderPosition == 0) fw.write("\"");
				}

				if(parent.isGridBagLayout()) {
					fw.write(" gridx=\""+gridConstraints[0]+"\"");
					fw.write(" gridy=\""+gridConstraints[1]+"\"");
					fw.write(" gridwidth=\""+gridConstraints[2]+"\"");
					fw.write(" gridheight=\""+gridConstraints[3]+"\"");
					fw.write(" weightx=\""+horizontalWeight+"\"");
					fw.write(" weighty=\""+verticalWeight+"\"");
					fw.write(" anchor=\""+anchorPosition+"\"");
					fw.write(" fill=\""+fillPosition+"\"");
					fw.write(" insets=\""+insets[0]+","+insets[1]+","+insets[2]+","+insets[3]+"\"");
					fw.write(" ipadx=\""+widthPad+"\"");
					fw.write(" ipady=\""+heightPad+"\"");
				}

				if(parent.isGridLayout()) {
					// Writes "x,y,w,h," with a trailing comma. StringTokenizer skips the empty
					// last token, so setGridPosition reads it back with all other values at their
					// defaults.
					fw.write(" gridPosition=\"");
					for(int i=0; i<4; i++) {
						Integer x = new Integer(gridConstraints[i]);
						fw.write( x.toString()+",");
					}
					fw.write("\"");
				}
			}

			int j = getChildCount();
			// A leaf node is closed as an empty element; any other node nests its children four
			// spaces deeper.
			if(j == 0) {
				fw.write("/>\n");
			} else {
				fw.write(">\n");
				int i=0;
				while(i<j) {
					CPanelTreeNode childAt = (CPanelTreeNode)getChildAt(i);
					childAt.save(fw, indentAmount+4, cPanelDialog);
					i++;
				}
				fw.write(indent+"</Component>\n");
			}

		} catch(IOException ioEx) {
			// An IOException abandons the rest of this node's output, leaving a partial element,
			// and the caller is not told.
			ioEx.printStackTrace( );
		}
	}

	/**
	 *  Routine called by the panel commissioning/exporting wizard to export the definitions within this panel.
	 */
	public void exportDefinitions(FileWriter fw) {
		// Emits the field number list first, then the field declarations, then the lookups that
		// fill them. Each part walks the whole subtree depth-first, so all three list the same
		// components in the same order.
		exportPart3(fw);
		exportPart1(fw);
		exportPart2(fw);
	}

	/**
	 *  Routine called by the panel commissioning/exporting wizard to export the definitions within this panel.
	 */
	public void exportPart1(FileWriter fw) {
		try {
			if(windowType.compareTo("JTextField")==0) {
				// The name is written unchanged after "_" as part of an identifier, and in
				// exportPart2 also as the lookup key, so it must be usable in a Java identifier.
				fw.write("private   JTextField  _" +getName()+ " = null;\n");
			}
			if(windowType.compareTo("JTextArea")==0 ) {
				fw.write("private   JTextArea  _" +getName()+ " = null;\n");
			}
			if(windowType.compareTo("JComboBox")==0 ) {
				fw.write("private   JComboBox  _" +getName()+ " = null;\n");
			}
			if(windowType.compareTo("JRadioButton")==0 ) {
				fw.write("private   JRadioButton  _" +getName()+ " = null;\n");
			}
			if(windowType.compareTo("JCheckBox")==0 ) {
				fw.write("private   JCheckBox  _" +getName()+ " = null;\n");
			}
			int i = 0;
			int j = getChildCount() ;
			while(i < j) {
				CPanelTreeNode n = (CPanelTreeNode)(getChildAt(i));
				n.exportPart1(fw);
				i++;
			}
		} catch (IOException ioEx) {
			ioEx.printStackTrace( );
		}
	}

	/**
	 *  Routine called by the panel commissioning/exporting wizard to export the definitions within this panel.
	 */
	private void exportPart2(FileWriter fw) {
		try {
			if(windowType.compareTo("JTextField")==0) {
				// The generated code expects a variable named tPanel to be in scope where these
				// lines are placed.
				fw.write("_" +getName()+ " = (JTextField)(tPanel.getComponent(\""+getName()+"\"));\n");
			}
			if(windowType.compareTo("JTextArea")==0 ) {
				fw.write("_" +getName()+ " = (JTextArea)(tPanel.getComponent(\""+getName()+"\"));\n");
			}
			if(windowType.compareTo("JComboBox")==0 ) {
				fw.write("_" +getName()+ " = (JComboBox)(tPanel.getComponent(\""+getName()+"\"));\n");
			}
			if(windowType.compareTo("JRadioButton")==0 ) {
				fw.write("_" +getName()+ " = (JRadioButton)(tPanel.getComponent(\""+getName()+"\"));\n");
			}
			if(windowType.compareTo("JCheckBox")==0 ) {
				fw.write("_" +getName()+ " = (JCheckBox)(tPanel.getComponent(\""+getName()+"\"));\n");
			}
			int i = 0;
			int j = getChildCount() ;
			while(i < j) {
				CPanelTreeNode n = (CPanelTreeNode)(getChildAt(i));
				n.exportPart2(fw);
				i++;
			}
		} catch (IOException ioEx) {
			ioEx.printStackTrace( );
		}
	}

	/**
	 *  Routine called by the panel commissioning/exporting wizard to export the definitions within this panel.
	 */
	private void exportPart3(FileWriter fw) {
		try {
			// Only the five input types that have a field number are listed here. exportPart1 and
			// exportPart2 emit those types whether or not they have one.
			if(fieldNumber!=null) {
				if(windowType.compareTo("JTextField")==0
					|| windowType.compareTo("JTextArea")==0
					|| windowType.compareTo("JComboBox")==0
					|| windowType.compareTo("JRadioButton")==0
					|| windowType.compareTo("JCheckBox")==0
				) {
					fw.write("\""+fieldNumber+"\"  //  "+getName()+"\n");
				}
			}
			int i = 0;
			int j = getChildCount() ;
			while(i < j) {
				CPanelTreeNode n = (CPanelTreeNode)(getChildAt(i));
				n.exportPart3(fw);
				i++;
			}
		} catch (IOException ioEx) {
			ioEx.printStackTrace( );
		}
	}
}
