/*
 * Detail screen for the repository's current item. It shows the item's title and preview image and
 * lists its properties, described by the repository's property map. Tapping a property row opens a
 * dialog with that property's name and description. If the current item is not a KSPItem, the
 * screen closes at once.
 */
package ru.brinenex.kspinformer;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Map;

import ru.brinenex.kspinformer.adapter.PropertyAdapter;
import ru.brinenex.kspinformer.dataparsing.KSPItem;
import ru.brinenex.kspinformer.dataparsing.KSPListItem;
import ru.brinenex.kspinformer.dataparsing.KSPPropertyHandler;

public class MoreActivity extends BaseKSPInfromerActivity implements AdapterView.OnItemClickListener {
	
	private KSPItem item = null;
	private TextView title = null;
	PropertyAdapter adapter;
	Map<String, KSPPropertyHandler.PropertyInfo> prop;
	
	@Override
	protected void onCreate (Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
        setContentView(R.layout.more_layout);
        if(title == null){
        	title = (TextView)findViewById(R.id.more_title);
        }
        KSPListItem it = repo.getCurrenttem();
        // Only a KSPItem is shown; a category or a null current item finishes the screen instead.
        if((it instanceof KSPItem) && item != it){ 
        	prop = repo.getProperties();
        	item = (KSPItem)it;
        	 title.setText(item.getTitle());
	         // The preview string is a drawable resource name, so a preview of "mun_prev" resolves
	         // to R.drawable.mun_prev, which is drawn to the left of the title.
	         int preview_id = getResources().getIdentifier(item.getPreview(), "drawable", getPackageName());
	         Drawable d = getResources().getDrawable(preview_id);
	         title.setCompoundDrawablesWithIntrinsicBounds(d, null, null, null);
	         setTitle(item.getTitle());
	         ListView list = (ListView)findViewById(R.id.property_list);
	         adapter = new PropertyAdapter(this, item, prop);
	         list.setAdapter(adapter);
	         list.setOnItemClickListener(this);         
        } else {
        	finish();
        }
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		Object el = adapter.getItem(position);
		// Only rows holding an ItemInfo open a dialog. Their id must be a key of the property map,
		// or a RuntimeException is thrown.
		if(el instanceof KSPItem.ItemInfo){
			
			KSPPropertyHandler.PropertyInfo pr = prop.get(((KSPItem.ItemInfo) el).id);
			if(pr == null){
				throw new RuntimeException("No such key"+ ((KSPItem.ItemInfo) el).id+"in PropertyList");
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(pr.name);
			builder.setMessage(pr.decr);
			builder.setCancelable(true);
			// The OK button just cancels the dialog, and setCancelable also lets back close it.
			builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {
					 dialog.cancel();
				}
			});
			AlertDialog alert = builder.create();
			alert.show();
		}
	}
}
