/*
 * Presents the elements of a plate through a BaseAdapter, each row showing the ingredient or dish
 * name with its icon, the weight in the base weight type with that type's label, and the energy in
 * kilocalories. Rows are recycled through a ViewHolder stored as the view's tag, and the
 * localization bundle is loaded once from the first inflated row. Energy figures come from a
 * shared calorie-data instance taken when the adapter is built.
 */
package info.quarato.calorycounter.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import info.quarato.calorycounter.R;
import info.quarato.calorycounter.dao.DAOFacade;
import info.quarato.calorycounter.dao.DataCalory;
import info.quarato.calorycounter.elements.IPlateElem;
import info.quarato.calorycounter.elements.IWeightRelationships;
import info.quarato.calorycounter.factories.ElementsFabric;
import info.quarato.calorycounter.interfaces.IDataCalory;
import info.quarato.calorycounter.interfaces.TypeNutrient;
import info.quarato.calorycounter.localization.LocalizationBundle;

import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

public class ElementsPlateAdapter extends BaseAdapter {
    private List<IPlateElem> plateElemList;
    private ResourceBundle localization;
    private IDataCalory dataCalory;

    public ElementsPlateAdapter(List<IPlateElem> plateElemList) {
        this.plateElemList = plateElemList;
        // Taken once from the DataCalory singleton built over the DAO facade; every row's energy
        // value is computed through it.
        this.dataCalory = DataCalory.getInstance(DAOFacade.getInstance());
    }


    @Override
    public int getCount() {
        return plateElemList.size();
    }

    @Override
    public Object getItem(int position) {
        return plateElemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is that of the underlying ingredient or dish, so two plate entries for the same
        // one report the same item id.
        return plateElemList.get(position).getIngreDish().getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Context context = parent.getContext();

        ElementsPlateAdapter.ViewHolder holder = null;
        // A null convertView means there is no row to reuse: a new one is inflated and its
        // ViewHolder is kept in the tag so later calls skip the findViewById lookups.
        if (convertView == null) {
            final LayoutInflater layoutInflater = LayoutInflater.from(context);
            convertView = layoutInflater.inflate(R.layout.plate_elem_row_item, parent, false);
            holder = new ElementsPlateAdapter.ViewHolder(convertView);
            convertView.setTag(holder);

            // Loaded only on the first inflation; every later row, fresh or recycled, uses the
            // same bundle.
            if (localization == null) {
                localization = LocalizationBundle.getInstance(parent.getContext());
            }
        }
        else {
            holder = (ElementsPlateAdapter.ViewHolder) convertView.getTag();
        }

        holder.textPlateElemName.setText(localization.getString(plateElemList.get(position).getIngreDish().getName()));

        String iconName = plateElemList.get(position).getIngreDish().getIconName();
        // An element without its own icon name falls back to the default name from string
        // resources.
        if (iconName == null) {
            iconName = context.getResources().getString(R.string.icon_name_default);
        }

        final Drawable iconDrawable = ElementsFabric.getIconForElement(context, iconName);
        if ( null != iconDrawable) {
            // The drawable is forced to a square of the row-height dimension, since
            // setCompoundDrawables uses the bounds as set rather than the intrinsic size.
            final int iconSize = context.getResources().getDimensionPixelSize(R.dimen.item_family_height);
            iconDrawable.setBounds(0, 0, iconSize, iconSize);
            holder.textPlateElemName.setCompoundDrawables(iconDrawable, null, null, null);
        }

        Iterator<IWeightRelationships> iterWeights = plateElemList.get(position).getIngreDish().getWeightTypes().iterator();

        IWeightRelationships weightRelationshipsSelected = null;
        while (iterWeights.hasNext()) {
            IWeightRelationships weightRelationships = iterWeights.next();
            if (weightRelationships.getWeightType().equals(plateElemList.get(position).getAlternativeWeightType())) {
                weightRelationshipsSelected = weightRelationships;
                break;
            }
        }

        float koef = 1;
        if (weightRelationshipsSelected != null) {
            koef = weightRelationshipsSelected.getKoef();
        }

        // The displayed weight is in the base weight type, matching the label set on the next
        // line.
        holder.textPlateElemWeight.setText(ElementsFabric.getFloatString(plateElemList.get(position).getWeightInBaseType(), 0));

        holder.textPlateElemWeightMeasure.setText(localization.getString(plateElemList.get(position).getIngreDish().getBaseWeightType().getName()));

        // Energy is requested for this whole plate element under the kilocalorie nutrient type.
        holder.textPlateElemEnergy.setText(ElementsFabric.getFloatString(dataCalory.getCaloryShortInfo(plateElemList.get(position), TypeNutrient.PROXIMATES_ENERGY_KCAL), 0));

        return convertView;
    }

    private static class ViewHolder {
        private TextView textPlateElemName;
        private TextView textPlateElemWeight;
        private TextView textPlateElemWeightMeasure;
        private TextView textPlateElemEnergy;

        public ViewHolder(View view) {
            this.textPlateElemName = view.findViewById(R.id.plate_element_name);
            this.textPlateElemWeight = view.findViewById(R.id.plate_elem_weight);
            this.textPlateElemWeightMeasure = view.findViewById(R.id.plate_elem_weight_measure);
            this.textPlateElemEnergy = view.findViewById(R.id.plate_elem_energy);
        }
    }

}
