package candle.kjr.swing;

import java.util.Enumeration;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JTree;

public class ControlFactory {
	
	
	/**
	 * Given an enumeration, populate a JList.
	 * 
	 * @param theList
	 */
	public static JList makeJList(Enumeration theList)
	{
		JList theJList = null;
		DefaultListModel jlistModel = new DefaultListModel();
		
		if (jlistModel != null)
		{
			// A null enumeration still yields a list, just an empty one.
			if (theList != null)
			{
				while (theList.hasMoreElements())
					jlistModel.addElement(theList.nextElement());
			}
			
			theJList = new JList(jlistModel);
		}
		
		
		return theJList;
	}
	
	
	/**
	 * Inserts an element into a list created by makeJList.
	 * 
	 * @param theJlist
	 * @param theElement
	 * @param sequence the index to insert at
	 */
	public static void insertElementAt(JList theJlist, Object theElement, int sequence)
	{
		// A null list or element is ignored without error.
		if (theJlist != null && theElement != null)
		{
			// Only models of type DefaultListModel work here, as makeJList builds them; any other
			// model throws ClassCastException. The index must be between 0 and the list size.
			DefaultListModel theListModel = (DefaultListModel) theJlist.getModel();
			theListModel.insertElementAt(theElement, sequence);
		}
	}
	
	
	/**
	 * 
	 * @return always null
	 */
	public static JTree makeJTree()
	{
		JTree theJTree = null;
		
		
		
		return theJTree;
	}
}
