/*
 * Checks the one-touch button on a horizontal TivoliSplitPane's divider. With the direction set to
 * left, a click collapses the left side and a second click puts the divider back at 150; with
 * right, the same holds for the right side. A listener records each one-touch action command, and
 * their order is checked at the end. Collapsing from code is checked to turn the arrow as well.
 */
package candle.kjr.swing.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import candle.kjr.swing.Gui;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.plaf.basic.BasicArrowButton;
import javax.swing.plaf.basic.BasicSplitPaneUI;

import org.junit.After;
import org.junit.Test;

/**
 * The one touch button of a TivoliSplitPane's divider.
 */
public class TivoliSplitPaneTest
{
    @After
    public void tearDown() throws Exception
    {
        Gui.disposeAll();
    }

    @Test
    public void collapsesAndExpandsInItsDirection() throws Exception
    {
        TivoliSplitPane pane = Gui.edt(() -> new TivoliSplitPane(TivoliSplitPane.HORIZONTAL_SPLIT, new JPanel(), new JPanel()));
        List<String> commands = new ArrayList<>();
        pane.addOneTouchActionListener(e -> commands.add(e.getActionCommand()));
        Gui.run(() -> {
            pane.setPreferredSize(new Dimension(400, 200));
            pane.setOneTouchDirection("left");
        });
        Gui.show(pane);
        Gui.run(() -> pane.setDividerLocation(150));
        // The button is looked up inside the divider of the BasicSplitPaneUI; the next assert
        // checks that the divider holds nothing else.
        JButton button = Gui.find(((BasicSplitPaneUI) pane.getUI()).getDivider(), JButton.class, b -> true);
        Gui.waitFor(() -> button.isShowing());
        assertEquals("one button only", 1, ((BasicSplitPaneUI) pane.getUI()).getDivider().getComponentCount());

        Gui.run(button::doClick);
        Gui.waitFor(() -> pane.getLeftComponent().getWidth() == 0);
        // Collapsed to the left means the divider sits at or before the left inset.
        assertTrue(pane.getDividerLocation() <= pane.getInsets().left);
        Gui.run(button::doClick);
        assertEquals(150, pane.getDividerLocation());
        Gui.run(pane::collapseOneTouchPane);   // collapsed from code, the arrow turns too
        assertEquals(SwingConstants.EAST, ((BasicArrowButton) button).getDirection());
        // Expanding from code before the direction changes means the right-hand run starts from an
        // expanded pane.
        Gui.run(pane::expandOneTouchPane);

        Gui.run(() -> pane.setOneTouchDirection("right"));
        Gui.run(button::doClick);
        Gui.waitFor(() -> pane.getRightComponent().getWidth() == 0);
        // Collapsed to the right means the divider's left edge is at least the pane width less the
        // right inset and the divider's own size.
        assertTrue(pane.getDividerLocation() >= pane.getWidth() - pane.getInsets().right - pane.getDividerSize());
        Gui.run(button::doClick);
        assertEquals(150, pane.getDividerLocation());
        // Exactly four commands appear, one per click; the collapse and expand made from code add
        // none.
        assertEquals(List.of("oneTouchMin", "oneTouchMid", "oneTouchMax", "oneTouchMid"), commands);
    }
}
