package candle.kjr.panel;

import java.io.Serializable;

import javax.swing.JComponent;

/**
 * A CPanelComponentProducer is responsible for building a
 * specified UI component.
 * <P>
 * Each producer has a name, which is used to retrieve the producer.
 */
public abstract class CPanelComponentProducer
implements Serializable
{
  /**
   * A link to a producer is maintained to provide linked-list navigation
   * through the producer list.
   */
  public CPanelComponentProducer previous = null;

  /**
   * The name of the producer - used to retrieve the producer.
   */
  public String name = null;

  static final long serialVersionUID = 0x40000;


  /**
   * Class Constructor.
   */
  public CPanelComponentProducer()
  {
      // Leaves previous and name null. They must be set before the producer is linked in or looked
      // up by name, and the first producer in a list keeps previous null.
      super();
  }


	/**
	 * Returns a component that was created or retrieved by a producer.
	 * @param panelModel the tree node describing the component.
	 * @param xDi the CPanelDialog (hosting the CPanel) that is requesting this producer to build a component.
	 * @param requireInitialData if true, the panel will not be shown until the callback returns.
	 * @param cp The panel that the component is to be added to.
	 * @return JComponent - the component created by the producer
     */
    public abstract JComponent build(CPanelTreeNode panelModel, CPanelDialog xDi, boolean requireInitialData,CPanel cp);
}
