/*
 * Table model over a growing list of telegrams, with one row per telegram appended by addTelegram.
 * getValueAt builds each cell on demand: the 3-level group address, the source, the time formatted
 * with the injected formatter, and the value.
 */
package de.raldatia.gui.models;

import de.raldatia.datapool.interfaces.GroupAddressValueTelegram;
import de.raldatia.importer.telegram.attributes.NumericTelegram;

import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class TelegramTableModel extends AbstractTableModel {

    private final List<GroupAddressValueTelegram> telegrams = new ArrayList<>();
    String[] columnNames = {
            "Gruppenadresse",
            "Sender",
            "Zeit",
            "Wert"
    };
    /**
     * Must stay equal to the length of columnNames, because getColumnName indexes that array with
     * every column below this count.
     */
    private final int columnCount = 4;

    private final DateTimeFormatter formatter;

    public TelegramTableModel(DateTimeFormatter formatter) {
        this.formatter = formatter;
    }

    @Override
    public int getRowCount() {
        return telegrams.size();
    }

    @Override
    public int getColumnCount() {
        return columnCount;
    }

    public void addTelegram(GroupAddressValueTelegram telegram) {
        telegrams.add(telegram);
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        GroupAddressValueTelegram telegram = telegrams.get(rowIndex);
        return switch (columnIndex) {
            case 0 -> telegram.getGroupAddress().get3LevelAddress();
            case 1 -> telegram.getSource();
            case 2 -> telegram.getTime().format(formatter);
            // NumericTelegram rows show their number. All other rows show the raw bytes as
            // lowercase hex without separators, e.g. bytes 0x0A, 0xFF become "0aff".
            case 3 -> {
                if (telegram instanceof NumericTelegram nt) {
                    yield nt.getNumericValue();
                }

                yield HexFormat.of().formatHex(telegram.getRawValue());
            }
            // Any column index other than 0 to 3 is rejected.
            default -> throw new IllegalStateException("Unexpected value: " + columnIndex);
        };
    }

    @Override
    public String getColumnName(int column) {
        return columnNames[column];
    }
}
