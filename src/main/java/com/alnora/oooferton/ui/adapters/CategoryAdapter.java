/*
 * Shows each CategoryDao as a category_row line with its title, its price or price range, how many
 * items it has in the local database, and an image and colours chosen by its lowercased name. Rows
 * are reused through convertView, and ViewHolder caches each row's child views in a SparseArray
 * kept in the row's tag. Tapping a row sends an analytics event, opens ShowroomActivity for that
 * category and finishes the current activity. The activity field is set by the Activity
 * constructor, and getView, fillRow and the click handler all read it.
 */
package com.alnora.oooferton.ui.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alnora.oooferton.R;
import com.alnora.oooferton.storage.db.DbManager;
import com.alnora.oooferton.storage.db.dao.CategoryDao;
import com.alnora.oooferton.ui.activities.ShowroomActivity;
import com.alnora.oooferton.ui.controls.CustomTextView;
import com.alnora.oooferton.utils.numbers.DecimalNumbersUtil;
import com.alnora.oooferton.utils.constants.GaConstants;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter para las categorias de las ofertas
 */
public class CategoryAdapter extends ArrayAdapter<CategoryDao> {

	/**
	 * Used for strings, database reads, analytics, and for startActivity and finish on click,
	 * which need an Activity rather than the application context given to the superclass.
	 */
	private Activity activity;

	public CategoryAdapter(Context context, int resource, List<CategoryDao> objects) {
		super(context, resource, objects);
	}

	/**
	 * Constructor del adaptador
	 * 
	 * @param activity Activity actual
	 * @param objects Lista con las diferentes categorias.
	 */
	public CategoryAdapter(Activity activity, ArrayList<CategoryDao> objects) {
		// The superclass gets the application context, while the Activity is kept on its own for
		// the calls that need it.
		super(activity.getApplicationContext(), R.layout.category_row, objects);
		this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row keeps its earlier views and tag cache; only a null convertView costs an
		// inflate.
		View rowView = convertView;
		if (rowView == null) {
			LayoutInflater inflater = LayoutInflater.from(activity.getApplicationContext());
			rowView = inflater.inflate(R.layout.category_row, parent, false);
		}

		// fillRow runs for fresh and recycled rows alike, so text and listener are reset each
		// time.
		fillRow(rowView, position);

		return rowView;
	}

	/**
	 * Completa los campos de la fila.
	 * 
	 * @param rowView Vista a la que completar
	 * @param position Posición en el adaptador de la vista
	 */
	private void fillRow(View rowView, int position) {
		// Layouts
		CustomTextView categoryTitle = ViewHolder.get(rowView, R.id.txt_title_category);
		CustomTextView txtNumOfertas = ViewHolder.get(rowView, R.id.txt_numero_ofertas);
		CustomTextView txtPrices = ViewHolder.get(rowView, R.id.txt_title_prices);
		ImageView catImg = ViewHolder.get(rowView, R.id.cat_img);
		LinearLayout llLeft = ViewHolder.get(rowView, R.id.cat_left_band);
		RelativeLayout rlFlag = ViewHolder.get(rowView, R.id.rl_flag);

		// Objetos
		final CategoryDao category = getItem(position);
		// nombre feeds both the analytics label and the name checks below, which compare its
		// lowercase form exactly: "Ocio" matches "ocio", but "ocio " does not. A name that matches
		// no check leaves image and colours untouched, so a recycled row keeps those of the
		// category it showed before.
		final String nombre = category.getName();
		// Fill
		if (category.getMaxValue() == category.getMinValue()) {
			// Equal bounds show one price with "%.0f", which rounds to a whole number (19.99
			// becomes "20"). Otherwise both ends go through getEuroString.
			txtPrices.setText(activity.getString(R.string.txt_cat_price,
					String.format("%.0f", category.getMinValue())));
		} else {
			txtPrices.setText(activity.getString(R.string.txt_cat_prices, DecimalNumbersUtil.getEuroString(category
					.getMinValue()), DecimalNumbersUtil.getEuroString(category.getMaxValue())));
		}
		// The count comes from loading every item of the category from the database and taking the
		// list size, once per bind.
		txtNumOfertas.setText(Integer.toString(DbManager.getItemsByCategoryId(activity, category.getId()).size()));
		categoryTitle.setText(nombre);

		// Click listener
		rowView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Track analytics
				EasyTracker easyTracker = EasyTracker.getInstance(activity);
				// The label is GA_PRESS_CATEGORY followed by the raw category name, so each
				// category gets its own label.
				easyTracker.send(MapBuilder.createEvent(GaConstants.BT_PRESS_CATEGORY, // Event category (required)
						GaConstants.BT_PRESS_ACTION, // Event action (required)
						GaConstants.GA_PRESS_CATEGORY + nombre, // Event label
						null // Event value
						).build());

				Intent intent = new Intent(activity, ShowroomActivity.class);
				// ShowroomActivity receives the category id under the key "_id".
				intent.putExtra("_id", category.getId());
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

				activity.startActivity(intent);
				// Finishing here removes the category list from the back stack, so back from the
				// showroom does not return to it.
				activity.finish();
			}
		});

		// Set bg images
		if (nombre.toLowerCase().equals("electronica")) {
			catImg.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.electronica));
			llLeft.setBackgroundColor(getContext().getResources().getColor(R.color.cat_electronica));
			rlFlag.setBackgroundColor(getContext().getResources().getColor(R.color.cat_electronica));
			txtNumOfertas.setTextColor(Color.WHITE);
		}
		if (nombre.toLowerCase().equals("ocio")) {
			catImg.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.ocio));
			llLeft.setBackgroundColor(getContext().getResources().getColor(R.color.cat_ocio));
			rlFlag.setBackgroundColor(getContext().getResources().getColor(R.color.cat_ocio));
			txtNumOfertas.setTextColor(Color.WHITE);
		}
		if (nombre.toLowerCase().equals("fashion")) {
			catImg.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.fashion));
			llLeft.setBackgroundColor(getContext().getResources().getColor(R.color.cat_fashion));
			rlFlag.setBackgroundColor(getContext().getResources().getColor(R.color.cat_fashion));
			txtNumOfertas.setTextColor(Color.BLACK);
		}
		if (nombre.toLowerCase().equals("relojes")) {
			catImg.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.relojes));
			llLeft.setBackgroundColor(getContext().getResources().getColor(R.color.cat_relojes));
			rlFlag.setBackgroundColor(getContext().getResources().getColor(R.color.cat_relojes));
			txtNumOfertas.setTextColor(Color.BLACK);
		}
		// Both "lifestyle" and "joyas" use the lifestyle image and colour.
		if (nombre.toLowerCase().equals("lifestyle") || nombre.toLowerCase().equals("joyas")) {
			catImg.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.lifestyle));
			llLeft.setBackgroundColor(getContext().getResources().getColor(R.color.cat_lifestyle));
			rlFlag.setBackgroundColor(getContext().getResources().getColor(R.color.cat_lifestyle));
			txtNumOfertas.setTextColor(Color.WHITE);
		}
		if (nombre.toLowerCase().equals("deporte")) {
			catImg.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.deporte));
			llLeft.setBackgroundColor(getContext().getResources().getColor(R.color.cat_deporte));
			rlFlag.setBackgroundColor(getContext().getResources().getColor(R.color.cat_deporte));
			txtNumOfertas.setTextColor(Color.BLACK);
		}
	}

	/**
	 * Custom holder: cachea las vistas hijas en el tag de la fila.
	 */
	public static class ViewHolder {
		/**
		 * On the first call for a row, this creates the SparseArray keyed by view id and stores it
		 * in the tag. Later calls return the cached child without findViewById. The tag must hold
		 * nothing else, or the cast throws ClassCastException.
		 */
		@SuppressWarnings("unchecked")
		public static <T extends View> T get(View view, int id) {
			SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
			if (viewHolder == null) {
				viewHolder = new SparseArray<View>();
				view.setTag(viewHolder);
			}
			View childView = viewHolder.get(id);
			if (childView == null) {
				// If the id is not in the row, findViewById gives null and null is cached, so the
				// lookup is tried again on the next call.
				childView = view.findViewById(id);
				viewHolder.put(id, childView);
			}
			return (T) childView;
		}
	}
}
