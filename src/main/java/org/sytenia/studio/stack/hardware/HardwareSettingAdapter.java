/*
 * Binds HardwareSettingItem entries to list rows showing icon, label, summary and unit, and
 * attaches two click handlers per row. A row click calls item.populate with this adapter as the
 * SettingsChangeCallback, so onSettingsChanged redraws the whole list with fresh summaries; the
 * help view opens the item's help dialog. Rows are recycled through a HardwareSettingViewHolder
 * kept in each view's tag.
 */
package org.sytenia.studio.stack.hardware;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import org.sytenia.android.widget.ScreenScaler;

import java.util.ArrayList;

import school.hamster.android.stack.R;

final class HardwareSettingAdapter extends ArrayAdapter<HardwareSettingItem> implements SettingsChangeCallback {
	
	final HardwareSettingDialog host;
	
	private final LayoutInflater inflater;
	
	
	/**
	 * Resource id 0 goes to the superclass because getView inflates its own row layout instead of
	 * using the ArrayAdapter default.
	 */
	HardwareSettingAdapter(HardwareSettingDialog host, Context context, ArrayList<HardwareSettingItem> items) {
		super(context, 0, items);
		
		this.host = host;
		
		inflater = LayoutInflater.from(context);
	}
	
	
	@Override
	public void onSettingsChanged() {
		notifyDataSetChanged();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HardwareSettingViewHolder holder;
		
		// A new row has its children looked up once into a holder stored as the tag and is scaled
		// once; recycled rows reuse that holder and skip scaling.
		if(convertView == null) {
			convertView = inflater.inflate(R.layout.hardware_setting_item, parent, false);
			
			holder = new HardwareSettingViewHolder();
			
			holder.icon = (ImageView)convertView.findViewById(R.id.icon);
			holder.help = convertView.findViewById(R.id.help);
			holder.unit = (TextView)convertView.findViewById(R.id.unit);
			holder.value = (TextView)convertView.findViewById(R.id.value);
			holder.label = (TextView)convertView.findViewById(R.id.label);
			convertView.setTag(holder);
			ScreenScaler.scaleView(convertView);
		}
		else {
			holder = (HardwareSettingViewHolder)convertView.getTag();
		}
		
		HardwareSettingItem item = getItem(position);
		
		holder.icon.setImageResource(item.getIconId());
		
		// On a recycled row, the text kept after a failed lookup is the label of whichever item
		// the row showed before.
		try {
			holder.label.setText(item.getLabelId());
		}
		catch(Resources.NotFoundException e) {
			// Missing resource: the label keeps its previous text
		}
		
		holder.value.setText(item.getSummary());
		
		int unitId = item.getUnit();
		// Unit id 0 means no unit; the text is cleared explicitly so a recycled row does not keep
		// another item's unit.
		if(unitId == 0) {
			holder.unit.setText("");
		}
		else {
			try {
				holder.unit.setText(unitId);
			}
			catch(Resources.NotFoundException e) {
				// Missing resource: the unit keeps its previous text
			}
		}
		
		// Both listeners are replaced on every bind because a recycled row may now show a
		// different item.
		holder.help.setOnClickListener(new ShowHelpClickListener(this, item));
		convertView.setOnClickListener(new ItemClickListener(this, item));
		
		return convertView;
	}
	
}
