package candle.kjr.dnd;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;

import javax.swing.JViewport;

/**
 * Autoscroll support for a component whose direct parent is a JViewport. With any other parent,
 * the insets are all zero and autoscroll does nothing.
 */
public class JR_AutoscrollHelper {

	private Insets ourInsets = new Insets(0,0,0,0);
	public static final int SCROLL_MARGIN = 12;
	public static final int AMOUNT_TO_SCROLL = 10;
	private JViewport ourParent = null;

	/**
	 * Construction.
	 *
	 * @param	comp	a child Component in need of scrolling.
	 */
	public JR_AutoscrollHelper(Component comp) {
		Container parent = comp.getParent();
		if(parent instanceof JViewport)
			ourParent = (JViewport)parent;
	}
	/**
	 * Return the amount of space we'd liked scrolled out on the edges
	 * of our parent viewport.
	 *
	 * @return 			a Insets object.
	 */
	public Insets getAutoscrollInsets() {
		if(ourParent != null) {
			Dimension	extent		 = ourParent.getExtentSize();
			Dimension	viewSize	 = ourParent.getViewSize();
			Point		viewPosition = ourParent.getViewPosition();

			int top, bottom;
			// Each edge starts at -SCROLL_MARGIN, so adding SCROLL_MARGIN back gives an inset of
			// 0, which means no scroll zone on that edge.
			top = bottom = -SCROLL_MARGIN;
			int viewHeight, extentHeight;
			viewHeight	 = (int)viewSize.getHeight();
			extentHeight = (int)extent.getHeight();
			if(viewHeight != extentHeight) {
				// Space still scrollable below. For example, view 500, extent 200 and position 100
				// give 200, so the bottom inset is 212.
				bottom = viewHeight - extentHeight - viewPosition.y;
				if(bottom == 0) // if we are at the bottom then don't scroll
					bottom = -SCROLL_MARGIN;
				top = viewPosition.y;
				if(top == 0) // if we are at the top then don't scroll
					top = -SCROLL_MARGIN;
			}
			Insets scrollMargin = new Insets(top + SCROLL_MARGIN, 0,
							 bottom + SCROLL_MARGIN, 0);
			return scrollMargin;
		}
		return ourInsets;
	}
	/**
	 * Perform the scroll.
	 *
	 * @param 	p 	the Point to scroll toward.
	 */
	public void autoscroll(Point p) {
		if(ourParent != null) {
			Point viewPosition = ourParent.getViewPosition();
			// A point at most SCROLL_MARGIN below the view position scrolls up; every other point
			// scrolls down by the same fixed step.
			if(p.y - SCROLL_MARGIN <= viewPosition.y)
				viewPosition.y -= AMOUNT_TO_SCROLL;
			else
				viewPosition.y += AMOUNT_TO_SCROLL;
			ourParent.setViewPosition(viewPosition);
		}
	}
}
