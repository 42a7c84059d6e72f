/*
 * Browses the category tree held by the repository. A tapped subcategory is shown in place, and a
 * tapped plain item is stored as the repository's current item before MoreActivity opens. Each
 * category shown is also stored as current, so a rebuilt screen reopens the same place.
 */
package ru.brinenex.kspinformer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import ru.brinenex.kspinformer.adapter.KSPCategoryAdapter;
import ru.brinenex.kspinformer.dataparsing.KSPCategory;
import ru.brinenex.kspinformer.dataparsing.KSPListItem;

public class CategoryListActivity extends BaseKSPInfromerActivity implements AdapterView.OnItemClickListener{
	
	KSPCategoryAdapter adapter;
    ListView list;
    
	private KSPCategory topCat= null;
	private KSPCategory curCat = null;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.main_layout);
        list = (ListView)findViewById(R.id.category_list);
        list.setOnItemClickListener(this);
        topCat = repo.getTopCategry();
        // If the stored item is not a category, such as the item last opened in MoreActivity, the
        // category that topCat.findItem returns is shown, falling back to the top category.
        KSPListItem item = repo.getCurrenttem();
        if(item instanceof KSPCategory){
        	curCat = (KSPCategory)item;
        } else {
        	item = topCat.findItem(item);
        	if(item == null || !(item instanceof KSPCategory)){
        		curCat = topCat;
        	} else {
        		curCat =(KSPCategory)item;
        	}
        }
        setCategory(curCat);
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		KSPListItem item = (KSPListItem)adapter.getItem(position);
		if(item instanceof KSPCategory){
			setCategory((KSPCategory)item);
		} else {
			repo.setCurrenttem(item);
			Intent intent =  new Intent(this, MoreActivity.class);
			startActivityForResult(intent, 0);
		}
	}
	
	@Override
	public void onBackPressed (){
		if(curCat == topCat){
			super.onBackPressed();
		} else {
			// Back moves to the category that topCat.findItem returns for the current one, and
			// only leaves the screen from the top category.
			KSPListItem item = topCat.findItem(curCat);
			setCategory((KSPCategory)item);
		}
	}
	
	private void setCategory(KSPCategory category){
		if(category == topCat){
			setTitle(R.string.title_main);
		} else {
			setTitle(category.getTitle());
		}
		curCat = category;
		repo.setCurrenttem(curCat);
		adapter = new KSPCategoryAdapter(this, curCat);
	    list.setAdapter(adapter);
	}
}
