/*
 * ArrayAdapter that shows a list of strings as rows of icon and label, with the same icon on every
 * row; ChatServerDialog uses one for participant names and one for IP addresses. The adapter keeps
 * the caller's list, so the dialog edits that list and then calls notifyDataSetChanged.
 */
package org.sytenia.studio.stack.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import org.sytenia.android.widget.ScreenScaler;
import school.hamster.android.stack.R;

final class ClientListAdapter extends ArrayAdapter {
	private final LayoutInflater inflater;
	private final int iconResId;
	final ChatServerDialog dialog;

	ClientListAdapter(ChatServerDialog dialog,Context context,ArrayList items,int resId) {
		super(context,0,items);
		this.dialog=dialog;
		inflater=LayoutInflater.from(context);
		iconResId=resId;
	}

	@Override
	public View getView(int position,View view,ViewGroup parent) {
		ItemViewHolder holder;
		// New rows are inflated and scaled once, with their child views cached in an
		// ItemViewHolder tag; recycled rows reuse that tag.
		if(view==null) {
			view=inflater.inflate(R.layout.chat_server_item,parent,false);
			holder=new ItemViewHolder();
			holder.icon=(ImageView)view.findViewById(R.id.icon);
			holder.label=(TextView)view.findViewById(R.id.label);
			view.setTag(holder);
			ScreenScaler.scaleView(view);
		}
		else {
			holder=(ItemViewHolder)view.getTag();
		}
		Object item=getItem(position);
		if(item!=null) {
			holder.icon.setImageResource(iconResId);
			// Items are cast to String, so the backing list must hold only strings.
			holder.label.setText((String)item);
		}
		return view;
	}
}
