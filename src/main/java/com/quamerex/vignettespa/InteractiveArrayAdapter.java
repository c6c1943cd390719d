package com.quamerex.vignettespa;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.util.List;

/**
 * Shows each Model as its title and a check box. Ticking or unticking the box selects or
 * unselects both the Model and the NewsElement at its index in HeadlinesList.lista_news.
 */
public class InteractiveArrayAdapter extends ArrayAdapter<Model> {

	private final List<Model> list;
	private final Activity context;

	public InteractiveArrayAdapter(Activity context, List<Model> list) {
		super(context, R.layout.headline_row, list);
		this.context = context;
		this.list = list;
	}

	public List<Model> GetList() {
		return list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null) {
			row = context.getLayoutInflater().inflate(R.layout.headline_row, parent, false);
		}
		final Model model = list.get(position);
		TextView label = (TextView) row.findViewById(R.id.label);
		CheckBox check = (CheckBox) row.findViewById(R.id.check);
		label.setText(model.getName());
		// A recycled row still holds the listener of its former Model.
		check.setOnCheckedChangeListener(null);
		check.setChecked(model.isSelected());
		check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				model.setSelected(isChecked);
				HeadlinesList.lista_news.get(model.getIndex()).SetSelected(isChecked);
			}
		});
		return row;
	}
}
