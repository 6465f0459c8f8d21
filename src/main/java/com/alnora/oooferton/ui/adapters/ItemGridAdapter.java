/*
 * Fills the showroom grid's cells from a list of ItemDao rows. It reuses a recycled cell when the
 * grid hands one over and inflates item_grid_cell otherwise. Each cell then gets the offer's name,
 * and its price passed through DecimalNumbersUtil.getEuroString into the txt_item_price string.
 */
package com.alnora.oooferton.ui.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.alnora.oooferton.R;
import com.alnora.oooferton.storage.db.dao.ItemDao;
import com.alnora.oooferton.ui.controls.CustomTextView;
import com.alnora.oooferton.utils.numbers.DecimalNumbersUtil;

import java.util.ArrayList;

/**
 * Adapter para las ofertas de una categoria, una celda por oferta en el orden dado
 */
public class ItemGridAdapter extends ArrayAdapter<ItemDao> {

	/**
	 * The activity supplies the layout inflater and the string resources.
	 */
	private Activity activity;

	public ItemGridAdapter(Activity activity, ArrayList<ItemDao> objects) {
		super(activity, R.layout.item_grid_cell, objects);
		this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View cellView = convertView;
		if (cellView == null) {
			// attachToRoot is false because the grid adds the returned view itself.
			cellView = activity.getLayoutInflater().inflate(R.layout.item_grid_cell, parent, false);
		}

		ItemDao item = getItem(position);
		CustomTextView txtName = CategoryAdapter.ViewHolder.get(cellView, R.id.txt_item_name);
		CustomTextView txtPrice = CategoryAdapter.ViewHolder.get(cellView, R.id.txt_item_price);
		txtName.setText(item.getName());
		// getEuroString drops the cents of whole prices, so 12.5 shows as "12.50 €" and 149 as
		// "149 €".
		txtPrice.setText(activity.getString(R.string.txt_item_price, DecimalNumbersUtil.getEuroString(item.getPrice())));

		return cellView;
	}
}
