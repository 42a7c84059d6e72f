/*
 * A leaf entry holding image names and named groups of properties; the LinkedHashMap keeps groups
 * in the order they were added, which sets the order of rows in the property list.
 */
package ru.brinenex.kspinformer.dataparsing;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class KSPItem extends KSPListItem {
    private final int INITIAL_ARRAY_SIZE = 5;
    private final int INITIAL_HASH_SIZE = 5;
    private List<String> images = new ArrayList<String>(INITIAL_ARRAY_SIZE);
    private Map<String, List<ItemInfo>> prop = new LinkedHashMap<String, List<ItemInfo>>(INITIAL_HASH_SIZE);
    private List<ItemInfo> cur_group = null;


    public class ItemInfo {
        public String id;
        public String name;
    }

    public List<String> getImages() {
        return images;
    }

    public void addImage(String image) {
        images.add(image);
    }

    public void addGroup(String name){
        // A repeated group name replaces the earlier list but keeps the key's original position,
        // and later properties go into the new list.
        cur_group = new ArrayList<ItemInfo>(INITIAL_ARRAY_SIZE);
        prop.put(name, cur_group);
    }

    public Map<String, List<ItemInfo>> getProperties() {
        return prop;
    }

    public void addProperty(ItemInfo property) {
        // Throws NullPointerException if no group was added first.
        cur_group.add(property);
    }
}
