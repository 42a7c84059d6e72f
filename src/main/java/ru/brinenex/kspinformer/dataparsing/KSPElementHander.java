/*
 * SAX handler that builds the KSPCategory tree from the planets XML. KSPCategory and KSPItem
 * elements create nodes that are attached to the current category. Text gathered in builder
 * between tags is written to the latest node's title, short description, preview, images or
 * properties when those child elements close. No parent links are stored, so closing a category
 * finds its parent by searching from the top category. The first category opened becomes the root.
 */
package ru.brinenex.kspinformer.dataparsing;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class KSPElementHander extends DefaultHandler {
    /**
     * The most recently opened node; text fields are written to it, so nested tags belong to
     * whichever item or category started last.
     */
    private KSPListItem element;
    private KSPCategory cur_category;
    private KSPCategory top_category;
    private final String KSP_ITEM = "KSPItem";
    private final String KSP_CATEGORY = "KSPCategory";
    private final String TITLE = "title";
    private final String SHORT_DESCR = "short_descr";
    private final String PREVIEW = "preview";
    private final String IMAGE = "image";
    private final String PROPERTY = "prop";
    private final String ATTR_ID = "id";
    private final String GROUP = "group";
    private final String ATTR_NAME = "name";
    /**
     * The property being filled: it is created with its id when prop starts, then given its text
     * and added to the item when prop ends.
     */
    private KSPItem.ItemInfo cur_item;

    public KSPElementHander(){
        super();
        builder = new StringBuilder();
    }

    private StringBuilder builder;

    public KSPCategory getKSPCategory() {
        return top_category;
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        super.characters(ch, start, length);
        // SAX may deliver one text run over several calls, so text accumulates until the next tag
        // boundary clears it.
        builder.append(ch, start, length);
    }

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
        cur_category = null;
        top_category = null;
        element = null;
    }

    @Override
    public void endElement(String uri, String localName, String name) throws SAXException {
        super.endElement(uri, localName, name);
        // Tags that close before the first node opens are ignored.
        if(element == null){
            return;
        }
        if(name.equalsIgnoreCase(TITLE)){
            element.setTitle(builder.toString());
        } else if(name.equalsIgnoreCase(SHORT_DESCR)){
            element.setShort_descr(builder.toString());
        } else if(name.equalsIgnoreCase(PREVIEW)){
            element.setPreview(builder.toString());
        } else if(name.equalsIgnoreCase(PROPERTY)){
            if(element instanceof KSPItem){
                // Properties go into the item's most recent group, so a prop needs a preceding
                // group element in the same item.
                cur_item.name = builder.toString();
                ((KSPItem)element).addProperty(cur_item);
            }
        } else if(name.equalsIgnoreCase(IMAGE)){
            if(element instanceof KSPItem){
                ((KSPItem)element).addImage(builder.toString());
            }
        } else if(name.equalsIgnoreCase(KSP_CATEGORY)){
            // Step back up to the parent category
            cur_category = (KSPCategory) top_category.findItem(cur_category);
        }
        // Clearing on every end tag keeps text between sibling tags from leaking into the next
        // field.
        builder.setLength(0);
    }

    @Override
    public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException {
        super.startElement(uri, localName, name, attributes);
        if (name.equalsIgnoreCase(KSP_ITEM)) {
            // When an item follows directly after a category start, that category has not yet been
            // made current, so it is promoted here before the item is added to it.
            if (element instanceof KSPCategory) {
                cur_category = (KSPCategory) element;
            }
            element = new KSPItem();
            // Needs an enclosing category; an item before any category finds cur_category null
            // here.
            cur_category.addItem(element);
        } else if (name.equalsIgnoreCase(KSP_CATEGORY)) {
            // A category that opens right after a category start makes that category the current
            // parent too.
            if (element instanceof KSPCategory) {
                cur_category = (KSPCategory) element;
            }
            KSPCategory cat = new KSPCategory();
            element = cat;
            // The first category in the document becomes both the root and the current category.
            if(cur_category == null){
                cur_category = cat;
                top_category = cat;
            } else {
                cur_category.addItem(cat);
            }
        } else if (name.equalsIgnoreCase(PROPERTY)) {
            if(element instanceof KSPItem) {
                // ItemInfo is an inner class, so it is created through the owning item.
                cur_item = ((KSPItem) element).new ItemInfo();
                cur_item.id = attributes.getValue(ATTR_ID);
            }
        } else if(name.equalsIgnoreCase(GROUP)){
            if(element instanceof KSPItem){
                ((KSPItem)element).addGroup(attributes.getValue(ATTR_NAME));
            }
        }
        builder.setLength(0);
    }
}
