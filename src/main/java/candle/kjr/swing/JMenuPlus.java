package candle.kjr.swing;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;

import javax.swing.JMenu;
import javax.swing.JPopupMenu;

/**
 * This class provides a menu that can be displayed above the invoking menu item
 * if there is not enough room for the menu below the invoking item.
 * 
 */
public class JMenuPlus 
	extends JMenu
{
	/**
	 * Creates a new JMenuPlus with the specified text for the label.
	 * @param label The label for this menu.
	 */
	public JMenuPlus(String label) {
		super(label);
	}
	
	/**
	 * Overrides method in JMenu, and checks to see if the menu can be displayed above
	 * the invoking item if there is not enough room below this item.
	 */
	@SuppressWarnings("deprecation")
	public void setPopupMenuVisible(boolean isVisible) {
		// A disabled menu ignores both show and hide requests.
		if (!isEnabled()) {
			return;
		}
		if (isVisible != isPopupMenuVisible()) {
			boolean cur = isPopupMenuVisible();
			// The popup is shown only while this menu is on screen. getPopupMenuOrigin calls
			// getLocationOnScreen, which throws otherwise.
			if ((isVisible == true) && isShowing()) {
				// Set location of popupMenu (pulldown or pullright)
				Point p = getPopupMenuOrigin();
				getPopupMenu().show(this, p.x, p.y);
			} else {
				getPopupMenu().setVisible(false);
			}
		}
	}

	/**
	 * Overrides method in JMenu, and checks to see if the menu can be displayed above
	 * the invoking item if there is not enough room below this item.
	 *
	 */
	protected Point getPopupMenuOrigin() {
		int x = 0;
		int y = 0;

		JPopupMenu pm = getPopupMenu();
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension s = this.getSize();
		Dimension pmSize = pm.getSize();
		// use the preferred size if the popup has not been sized yet
		if (pmSize.width==0) {
			pmSize = pm.getPreferredSize();
		}
	    Point position = getLocationOnScreen();
	    Container parent = getParent();

		// Inside a popup this is a submenu, which opens to the right; otherwise the menu drops
		// down. Fit is tested against the full Toolkit screen size, starting at 0,0.
		if (parent instanceof JPopupMenu) {
			// Example: a menu at x 900, 100 wide, with a popup 200 wide on a 1280 screen. 1200 <
			// 1280, so x = 100; otherwise x = -200, to the left.
			if ((position.x + s.width + pmSize.width) < screenSize.width) {
				x = s.width;
			} else {
				x = 0 - pmSize.width;
			}
			if ((position.y + pmSize.height) < screenSize.height) {
				y = 0;
			} else {
				y = s.height - pmSize.height;
				// This clamp keeps the popup's top from going above the top of the screen.
				if (y < (0 - position.y)) {
					y = 0 - position.y;
				}
			}
		} 
		else
		{
			if ((position.x + pmSize.width) < screenSize.width) {
				x = 0;
			} else {
				x = s.width - pmSize.width;
			}
			if ((position.y + s.height + pmSize.height) < screenSize.height) {
				y = s.height;
			} else {
				y = 0-pmSize.height;
				if (y < (0 - position.y)) {
					y = 0 - position.y;
				}
			}
		}
		return new Point(x, y);
	}

}
