package candle.fw.model;

import candle.fw.FW_Globals;
import candle.fw.resources.KfwBundle;
import candle.fw.util.ExpressionPredicate;
import candle.kjr.resource.Bundle;

import java.awt.Color;

/**
 * A simple node for an expression graph.
 */
public class ExpressionGraphNode extends PBasedModel
{
  private static final String IBMCopyright = FW_Globals.IBMCopyright;

  // Node types.
  public static final int IF_NODE = 0;
  public static final int PREDICATE_NODE = 1;
  public static final int TRUE_NODE = 2;
  public static final int OPEN_CONNECTOR_NODE = 3;
  public static final int CLOSE_CONNECTOR_NODE = 4;
  public static final int AUX_NODE = 5;
  public static final int MCS_BEGIN_NODE = 6;
  public static final int MCS_COLLECTOR_NODE = 7;
  private static final Bundle bundle = KfwBundle.getBundle();
  private static final String IF_NODE_TEXT = ExpressionGraphNode.bundle.getString("KFWc0082");
  private static final String TRUE_NODE_TEXT = ExpressionGraphNode.bundle.getString("KFWc0082a");
  private static final String MCS_PREDICATE_TEXT = ExpressionGraphNode.bundle.getString("KFWc0082b");
  /**
   * Shared by the constructors and createLink, so node IDs and link IDs come from one sequence and
   * do not repeat until resetUniqueCounter is called.
   */
  static int linkID = 0;

  private String idKey;

  /**
   * The PREDICATE_NODE check must follow this(...), because Java requires the delegating call
   * first. A rejected node has already advanced linkID before the throw.
   */
  public ExpressionGraphNode(int whichType) {
    this(whichType, null, false);
    if (whichType == PREDICATE_NODE) {
      throw new IllegalArgumentException(
        "Type cannot be PREDICATE_NODE for this construction");
    }
  }

  public ExpressionGraphNode(int whichType, Object target) {
    this(whichType, target, false);
  }

  /**
   * Same rule as the one-argument constructor. With suppressID false, the counter has already
   * advanced when the exception is thrown.
   */
  public ExpressionGraphNode(int whichType, boolean suppressID) {
    this(whichType, null, suppressID);
    if (whichType == PREDICATE_NODE) {
      throw new IllegalArgumentException(
        "Type cannot be PREDICATE_NODE for this construction");
    }
  }

  public ExpressionGraphNode(int whichType, Object target, boolean suppressID) {
    StringBuffer sb = new StringBuffer();
    // Default colors are a black foreground ("-3003") and a white background ("-3002"). Some cases
    // below replace the background.
    putProperty("-3003", Color.black.getRGB());
    putProperty("-3002", Color.white.getRGB());
    switch (whichType) {
    case IF_NODE:
      sb.append(IF_NODE_TEXT);
      putProperty("ROOT", true);
      putProperty("-3002", Color.green.getRGB());
      break;
    case PREDICATE_NODE:
      sb.append("PRED");
      break;
    case TRUE_NODE:
      sb.append(TRUE_NODE_TEXT);
      putProperty("-3002", Color.green.getRGB());
      break;
    case OPEN_CONNECTOR_NODE:
      sb.append("(");
      break;
    case CLOSE_CONNECTOR_NODE:
      sb.append(")");
      break;
    case AUX_NODE:
      sb.append("AUX");
      putProperty("-3002", Color.green.getRGB());
      break;
    case MCS_BEGIN_NODE:
      sb.append(MCS_PREDICATE_TEXT);
      putProperty("-3002", Color.green.getRGB());
      break;
    case MCS_COLLECTOR_NODE:
      // This case appends no label, so the ID is just the suffix, e.g. ":7", or empty when
      // suppressID is true.
      Color lightYellow = new Color(255, 255, 100);
      putProperty("-3002", lightYellow.getRGB());
      break;
    default:
      sb.append("???");
    }
    StringBuffer nameBuf = new StringBuffer(sb.toString());
    // Internal name is always uniquely defined by ID
    String name = "";
    String displayName = "";
    String tableName = "";
    if (suppressID == false) {
      // Builds the ID as label, colon and counter. For example, an open connector built when
      // linkID is 3 gets "(:3", and linkID becomes 4.
      nameBuf.append(":").append(new Integer(linkID++));
    }
    putProperty("-1020", nameBuf.toString());
    putProperty("-1021", new Integer(whichType));
    if (target != null) {
      putProperty("-1047", target);
      // type() reads "-1021", so that property has to be stored first. A close connector keeps its
      // plain ")" text instead of the target's text.
      if (type() != CLOSE_CONNECTOR_NODE) {
        name = target.toString();
      } else {
        name = sb.toString(); // default to plain text
      }
      if (target instanceof ExpressionPredicate) {
        // The table name shows attribute IDs without right-hand constants. The display name below
        // adds the constants unless the predicate has an embedded situation, in which case both
        // names are the same.
        tableName = ((ExpressionPredicate)target).formPredicate(true, // useAttrID
          false, // showRHSConstants
          false, // showConnectors
          false); // useResValues
        if (((ExpressionPredicate)target).hasEmbededSit()) {
          displayName = tableName;
        } else {
          displayName = ((ExpressionPredicate)target).formPredicate(true, // useAttrID
            true, // showRHSConstants
            false, // showConnectors
            false); // useResValues
        }
        name = displayName;
      } else {
        tableName = displayName = name;
      }
    } else
      name = tableName = displayName = sb.toString(); // default to plain text
    // With no target, all three names are the plain label without the ID suffix.
    setName(name); // widget display text
    setDisplayName(displayName);
    setTableName(tableName); // DB Table column
  }

  /**
   * Set the foreground color.
   * 
   * @param c foreground color
   */
  public void setForeground(Color c) {
    // A null color stores white.
    if (c != null)
      putProperty("-3003", c.getRGB());
    else
      putProperty("-3003", Color.white.getRGB());
  }

  /**
   * Set the background color.
   * 
   * @param c background color
   */
  public void setBackground(Color c) {
    // A null color stores black.
    if (c != null)
      putProperty("-3002", c.getRGB());
    else
      putProperty("-3002", Color.black.getRGB());
  }

  /**
   * Change node to error color scheme.
   */
  public void setNodeInError() {
    setForeground(Color.white);
    setBackground(Color.red);
  }

  /**
   * Create a graph node that serves as a link (pointer) to one of the other
   * node types.
   */
  static public MutablePBased createLink() {
    // Unlike node IDs, a link ID is the bare counter value with no label prefix.
    return new PBasedModel(String.valueOf(linkID++), "Link", "Link");
  }

  /**
   * Reset the unique counter to 0
   */
  static void resetUniqueCounter() {
    // After a reset, new IDs can match those of existing nodes, and equals treats nodes with
    // matching IDs and targets as equal.
    linkID = 0;
  }

  /**
   * Set Expression Graph Node Identifying key This is useful if this graph node
   * represents an object and the external object has an identifying key.
   * 
   * @param key external object id key
   */
  public void setIdKey(String key) {
    idKey = key;
  }

  /**
   * @return Identifying key
   */
  final public String idKey() {
    return (idKey);
  }

  /**
   * @return Type of Node
   */
  final public int type() {
    return (((Integer)getProperty("-1021")).intValue());
  }

  /**
   * @return True if Open Connector
   */
  final public boolean isOpenConnector() {
    return (type() == OPEN_CONNECTOR_NODE);
  }

  /**
   * @return True if Close Connector
   */
  final public boolean isCloseConnector() {
    return (type() == CLOSE_CONNECTOR_NODE);
  }

  /**
   * @return True if Predicate
   */
  final public boolean isPredicateNode() {
    return (type() == PREDICATE_NODE);
  }

  /**
   * @return True if If Node
   */
  final public boolean isIfNode() {
    return (type() == IF_NODE);
  }

  /**
   * @return True if True Node
   */
  final public boolean isTrueNode() {
    return (type() == TRUE_NODE);
  }

  /**
   * @return Target for Node
   */
  final public Object target() {
    return (getProperty("-1047"));
  }

  /**
   * @return Node ID
   */
  final public String id() {
    return ((String)getProperty("-1020"));
  }

  /**
   * @return Node Name (avoid using this). This is for model factory only.
   */
  final public String name() {
    return ((String)getProperty("-1022"));
  }

  /**
   * @return Node Table Name (avoid using this). This is for db table only.
   */
  final public String tableName() {
    return ((String)getProperty("-16002"));
  }

  /**
   * @return Display Name
   */
  final public String displayName() {
    return ((String)getProperty("-16009"));
  }

  /**
   * Set general name
   * 
   * @param newName new display name.
   */
  public void setName(String newName) {
    putProperty("-1022", newName);
  }

  /**
   * For select nodes, set the widget display and table names
   * 
   * @param newName new display name.
   */
  public void setNames(String newName) {
    setName(newName);
    setDisplayName(newName);
    setTableName(newName);
  }

  /**
   * Set Table Column Name. This is avoid using.
   * 
   * @param newName new table name.
   */
  public void setTableName(String newName) {
    putProperty("-16002", newName);
  }

  /**
   * Set Display Name.
   * 
   * @param newName new display name.
   */
  public void setDisplayName(String newName) {
    putProperty("-16009", newName);
  }

  /**
   * Construct a node type property set useful during searches
   */
  static public PBased createSearchNode(int nodeType) {
    // The property set holds only the type, so it can be matched against nodes by type.
    PropertySet propSet = new PropertySet();
    propSet.putProperty("-1021", new Integer(nodeType));
    return (propSet);
  }

  /**
   * Equality uses the ID as the equality criteria
   */
  public boolean equals(Object rhs) {
    boolean result = false;
    if (rhs == this) {
      return (true);
    }
    if (rhs instanceof ExpressionGraphNode) {
      ExpressionGraphNode citm = (ExpressionGraphNode)rhs;
      if (citm.type() == type()) {
        if (citm.type() == IF_NODE || citm.type() == TRUE_NODE || citm.type() == MCS_BEGIN_NODE) {
          result = true;
        } else if (citm.id() == id() || (citm.id() != null && citm.id().equals(id()))) {
          Object rhsTarget = citm.target();
          Object target = target();
          if (rhsTarget != null && target != null) {
            result = rhsTarget.equals(target);
          } else if (rhsTarget == null && target == null) {
            result = true;
          }
        }
      }
    }
    return (result);
  }

  /**
   * @return String representation of instance
   */
  public String toString() {
    StringBuffer sb = new StringBuffer((String)getProperty("-1020")); // Node
                                                                      // id
    Object target = target();
    // A close connector's target is left out, in line with its name in the constructor.
    if (target != null && type() != CLOSE_CONNECTOR_NODE) {
      sb.append(", target > ");
      if (target instanceof ExpressionPredicate) {
        sb.append(((ExpressionPredicate)target).formPredicate(true, false, false, false));
      } else {
        sb.append(target.toString());
      }
      sb.append(" <");
    }
    return (sb.toString());
  }
}
