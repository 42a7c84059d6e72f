/*
 * SAX handler that reads property definitions into a map from id to name and description. Each
 * prop element starts a fresh PropertyInfo. The text of its id, name and decr children is
 * collected through builder and assigned as each one closes, and the entry is stored under the id
 * when prop closes.
 */
package ru.brinenex.kspinformer.dataparsing;

import java.util.HashMap;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class KSPPropertyHandler extends DefaultHandler {
    private final String ID = "id";
    private final String NAME = "name";
    private final String DECR = "decr";
    private final String PROP = "prop";
    private final int INITIAL_HASH_SIZE = 25;

    /**
     * The id text is held apart from PropertyInfo and used only as the map key when prop closes.
     */
    private String cur_id;

    public class PropertyInfo {
        public String name;
        public String decr;
    }

    private PropertyInfo cur_prop;

    private Map<String, PropertyInfo> properties = new HashMap<String, PropertyInfo>(INITIAL_HASH_SIZE);
    private StringBuilder builder = new StringBuilder();

    public Map<String, PropertyInfo> getProperties() {
        return properties;
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        super.characters(ch, start, length);
        builder.append(ch, start, length);
    }

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
        cur_prop = null;
    }

    @Override
    public void endElement(String uri, String localName, String name) throws SAXException {
        super.endElement(uri, localName, name);
        // Tags before the first prop are skipped; after that cur_prop stays set.
        if(cur_prop == null){
            return;
        }
        if(name.equalsIgnoreCase(ID)){
            this.cur_id = builder.toString();
        } else if(name.equalsIgnoreCase(NAME)){
            cur_prop.name = builder.toString();
        } else if(name.equalsIgnoreCase(DECR)){
            cur_prop.decr = builder.toString();
        } else if(name.equalsIgnoreCase(PROP)){
            // A duplicate id replaces the earlier entry, and a prop without its own id element is
            // stored under the last id read.
            properties.put(cur_id, cur_prop);
        }
        builder.setLength(0);
    }

    @Override
    public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException {
        super.startElement(uri, localName, name, attributes);
        if(name.equalsIgnoreCase(PROP)) {
            cur_prop = this.new PropertyInfo();
        }
        // Clearing at each start tag drops the whitespace between elements, so only text inside a
        // leaf tag is kept.
        builder.setLength(0);
    }
}
