/*
 * A tree node holding child list items in insertion order; children may themselves be categories,
 * and findItem locates the parent of any item below this one.
 */
package ru.brinenex.kspinformer.dataparsing;

import java.util.ArrayList;
import java.util.List;

public class KSPCategory extends KSPListItem {

    List<KSPListItem> items = new ArrayList<KSPListItem>();


    public void addItem(KSPListItem item){
        items.add(item);
    }

    /**
     * Only the upper bound is checked here; a negative index fails inside ArrayList instead.
     */
    public KSPListItem getItem(int index){
        if(index >= items.size()){
            throw new RuntimeException("Index "+index+"is out of range in " + getTitle()+" category");
        }
        return items.get(index);
    }

    public int size(){
        return items.size();
    }

    // Returns the category that directly contains search_cat, or null
    public KSPListItem findItem(KSPListItem search_cat) {
        // Depth-first search by reference identity; passing the category itself, or an item
        // outside the tree, yields null.
        for(int i=0; i<this.size(); i++){
            KSPListItem item = getItem(i);
            if(item == search_cat){
                return this;
            }
            if(item instanceof KSPCategory){
                KSPListItem cat = ((KSPCategory)item).findItem(search_cat);
                if(cat != null){
                    return cat;
                }
            }
        }
        return null;
    }
}
