/*
 * Shows the pool's telegrams as a scrollable table, restricted to the given list of group
 * addresses.
 */
package de.raldatia.gui;

import de.raldatia.datapool.interfaces.Datapool;
import de.raldatia.datapool.interfaces.GroupAddress;
import de.raldatia.datapool.interfaces.GroupAddressValueTelegram;
import de.raldatia.gui.models.TelegramTableModel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.time.format.DateTimeFormatter;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ScrollPaneConstants;

public class TablePanel extends JPanel {
    private final Datapool datapool;
    private final List<GroupAddress> gas;
    private final DateTimeFormatter formatter;

    public TablePanel(Datapool datapool, List<GroupAddress> gas, DateTimeFormatter formatter) {
        this.datapool = datapool;
        this.gas = gas;
        this.formatter = formatter;
        setLayout(new BorderLayout());

        JScrollPane scrollPane = new JScrollPane(createTable(),
                ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        scrollPane.updateUI();
        scrollPane.setPreferredSize(new Dimension(1400, 1000));

        add(scrollPane, BorderLayout.CENTER);
    }

    /**
     * Walks the pool's telegram stream by index, requesting a fresh stream for the count and again
     * for every element, since a stream can be consumed only once. A telegram is added only when
     * its address is in gas, so rows keep the stream's order.
     */
    private JTable createTable(){
        TelegramTableModel tableModel = new TelegramTableModel(formatter);
        for(int i = 0; i < datapool.getTelegramStream().count(); i++){
            GroupAddressValueTelegram telegram = datapool.getTelegramStream().toList().get(i);
            GroupAddress ga = telegram.getGroupAddress();
            if (gas.contains(ga)) {
                tableModel.addTelegram(telegram);
            }
        }
        return new JTable(tableModel);
    }
}
