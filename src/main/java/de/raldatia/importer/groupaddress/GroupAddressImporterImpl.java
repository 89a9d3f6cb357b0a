/*
 * Reads an ETS group-address XML export with DOM and appends one GroupAddressImpl per GroupAddress
 * element to a list that callers receive directly. getElementsByTagName walks the whole tree, so
 * the nesting depth of GroupRange does not matter and entries keep document order. toDpt turns the
 * DPTs attribute into a Calimero DPT and yields null instead of failing.
 */
package de.raldatia.importer.groupaddress;

import de.raldatia.datapool.interfaces.GroupAddress;
import de.raldatia.importer.interfaces.GroupAddressImporter;

import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import tuwien.auto.calimero.KNXException;
import tuwien.auto.calimero.dptxlator.DPT;
import tuwien.auto.calimero.dptxlator.TranslatorTypes;

/**
 * Liest den ETS Gruppenadressen-Export (XML, GroupAddress-Export mit verschachtelten GroupRange):
 * jede GroupAddress mit Name, Address ("1/0/1") und DPTs ("DPST-9-1" oder nur der Haupttyp "DPT-1").
 */
public class GroupAddressImporterImpl implements GroupAddressImporter {
    private final List<GroupAddress> groupAddresses = new ArrayList<>();

    @Override
    public List<GroupAddress> getGroupAddresses() {
        // The live list is returned, not a copy, and each further import call appends to it.
        return groupAddresses;
    }

    @Override
    public void processGroupAddressImport(Path file) {
        try {
            NodeList elements = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(file.toFile()).getElementsByTagName("GroupAddress");
            for (int i = 0; i < elements.getLength(); i++) {
                Element element = (Element) elements.item(i);
                groupAddresses.add(new GroupAddressImpl(element.getAttribute("Name"), element.getAttribute("Address"),
                        toDpt(element.getAttribute("DPTs"))));
            }
        } catch (ParserConfigurationException | SAXException | IOException e) {
            // An unreadable or malformed file aborts the whole import, while a bad DPT string only
            // leaves that entry's DPT null.
            throw new RuntimeException(e);
        }
    }

    // "DPST-9-1" ist Calimeros "9.001", bei "DPT-1" der erste Untertyp des Haupttyps; ohne oder unbekannt: kein DPT
    private static DPT toDpt(String dpts) {
        String[] parts = dpts.split("-");
        try {
            // Sorting the subtypes by ID into a TreeMap makes the first subtype well defined:
            // "DPT-1" picks the lowest ID, and "DPST-9-1" builds the key "9.001" via %03d. A
            // missing attribute reads as "", so parts[1] fails and the catch returns null.
            Map<String, DPT> subTypes = new TreeMap<>(TranslatorTypes.getMainType(Integer.parseInt(parts[1])).getSubTypes());
            if (parts.length == 2) {
                return subTypes.values().iterator().next();
            }
            return subTypes.get(String.format("%s.%03d", parts[1], Integer.parseInt(parts[2])));
        } catch (KNXException | RuntimeException e) {
            return null;
        }
    }
}
