package ru.brinenex.kspinformer;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

/**
 * Shows the developer, the thanks and the links; a tapped link opens its address in a browser.
 */
public class AboutActivity extends BaseKSPInfromerActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		findViewById(R.id.supernova_link).setOnClickListener(this);
		findViewById(R.id.ksp_link).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int url = (v.getId() == R.id.ksp_link) ? R.string.ksp_url : R.string.supernova_group_url;
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(url))));
	}
}
