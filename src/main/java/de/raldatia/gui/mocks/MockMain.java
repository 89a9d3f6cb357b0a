/*
 * Starts the graph GUI on generated data. It creates 1,000 telegrams at random times on the single
 * group address "123" and wraps them, with that address, in the two importer implementations. It
 * then builds a SimpleDataPool from both importers, installs the FlatLaf light look and feel, and
 * opens GraphGUI on the pool.
 */
package de.raldatia.gui.mocks;

import com.formdev.flatlaf.FlatLightLaf;

import de.raldatia.datapool.implementation.SimpleDataPool;
import de.raldatia.datapool.interfaces.GroupAddress;
import de.raldatia.datapool.interfaces.GroupAddressTelegram;
import de.raldatia.datapool.interfaces.GroupAddressValueTelegram;
import de.raldatia.gui.GraphGUI;
import de.raldatia.importer.interfaces.TelegramImporter;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

public class MockMain {
    public static void main(String[] args) {

        List<GroupAddressValueTelegram> groupAddressTelegrams = new ArrayList<>();
        TelegramImporter telegramImporterMock = new TelegramImporterMock(groupAddressTelegrams);
        List<GroupAddress> groupAddresses = new ArrayList<>();
        groupAddresses.add(new GroupAddressMock("123"));
        // Fills the same list the telegram importer already holds, so the importer returns these
        // telegrams without receiving a copy.
        addRandomTelegramsToList(groupAddressTelegrams, 1_000, groupAddresses.get(0));

        GroupAddressImporterMock addressImporterMock = new GroupAddressImporterMock(groupAddresses);

        SimpleDataPool dataPool = new SimpleDataPool(telegramImporterMock, addressImporterMock);

        // Installed before any window is created, so the Swing components of GraphGUI are built
        // with this look and feel.
        FlatLightLaf.setup();

        new GraphGUI(dataPool);
    }

    private static void addRandomTelegramsToList(List<GroupAddressValueTelegram> telegrams, int count, GroupAddress groupAddress) {
        LocalDateTime now = LocalDateTime.now();
        Random random = new Random();

        for (int i = 0; i < count; i++) {
            // nextInt(-300, 300) gives a whole number from -300 to 299; for example, -12 puts the
            // telegram twelve hours before the shared starting moment.
            telegrams.add(new GroupAddressTelegramMock(now.plusHours(random.nextInt(-300,300)), groupAddress));
        }
        // Sorts the whole list by time once, after all telegrams are added, so later readers get
        // them in chronological order.
        Collections.sort(telegrams, Comparator.comparing(GroupAddressTelegram::getTime));
    }
}
