/*
 * Stacks one TimelinePanel per selected group address in a vertically scrolling column, in the
 * history's address order, and draws a red vertical line at the mouse pointer's horizontal
 * position over all of them.
 */
package de.raldatia.gui;

import de.raldatia.datapool.interfaces.GroupAddress;
import de.raldatia.datapool.interfaces.TelegramHistory;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.MouseInfo;
import java.awt.Point;
import java.time.LocalDateTime;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

public class TimelineDiagrams extends JPanel {
    public TimelineDiagrams(TelegramHistory history, List<GroupAddress> gas) {
        this(history, gas, LocalDateTime.MIN, LocalDateTime.MAX);
    }

    public TimelineDiagrams(TelegramHistory history, List<GroupAddress> gas,
                            LocalDateTime begin, LocalDateTime end) {
        setLayout(new BorderLayout());
        int numberOfGA = history.getGroupAddresses().size();

        JPanel graphPanel = new JPanel();
        // The grid has one row per address in the history even when gas selects fewer, so unused
        // rows remain empty space.
        graphPanel.setLayout(new GridLayout(numberOfGA, 1));

        for (int i = 0; i < numberOfGA; i++) {
            GroupAddress ga = history.getGroupAddresses().get(i);
            if (gas.contains(ga)) {
                graphPanel.add(new TimelinePanel(history, ga, begin, end, this));
            }
        }

        JScrollPane scrollPane = new JScrollPane(graphPanel,
                ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        scrollPane.getVerticalScrollBar().setUnitIncrement(20);

        add(scrollPane, BorderLayout.CENTER);
    }

    @Override
    protected void paintChildren(Graphics g) {
        // Painting the indicator after the children puts the line on top of every timeline.
        super.paintChildren(g);

        paintPositionIndicator(g);
    }

    /**
     * Converts the pointer's screen position to this panel's x coordinate; Math.abs also turns a
     * pointer left of the panel into a positive offset.
     */
    private void paintPositionIndicator(Graphics g) {
        Point point = MouseInfo.getPointerInfo().getLocation();
        Point location = this.getLocationOnScreen();

        int mouseX = Math.abs(point.x - location.x);

        g.setColor(Color.RED);
        g.drawLine(mouseX, 0, mouseX, this.getHeight());
    }
}
