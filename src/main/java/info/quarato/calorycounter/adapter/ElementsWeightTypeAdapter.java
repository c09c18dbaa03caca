/*
 * Supplies the weight types available for an element through a BaseAdapter, each row showing the
 * weight type's localized name, and uses the same row for the drop-down list. Rows are recycled
 * through a ViewHolder kept in the view's tag.
 */
package info.quarato.calorycounter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import info.quarato.calorycounter.R;
import info.quarato.calorycounter.elements.IWeightRelationships;
import info.quarato.calorycounter.localization.LocalizationBundle;

import java.util.List;
import java.util.ResourceBundle;

public class ElementsWeightTypeAdapter extends BaseAdapter {
    private List<IWeightRelationships> weightRelationshipsList;
    private ResourceBundle localization;

    public ElementsWeightTypeAdapter(List<IWeightRelationships> weightRelationshipsList) {
        this.weightRelationshipsList = weightRelationshipsList;
    }


    @Override
    public int getCount() {
        return weightRelationshipsList.size();
    }

    @Override
    public Object getItem(int position) {
        return weightRelationshipsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The item id is the relationship's own id, not the weight type's.
        return weightRelationshipsList.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Context context = parent.getContext();

        ViewHolder holder = null;
        if (convertView == null) {
            final LayoutInflater layoutInflater = LayoutInflater.from(context);
            convertView = layoutInflater.inflate(R.layout.weight_list_row_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);

            // Unlike the plate adapter, the bundle is fetched again on each fresh inflation, not
            // only the first.
            localization = LocalizationBundle.getInstance(parent.getContext());
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }

        String iconName = weightRelationshipsList.get(position).getWeightType().getIconName();
        if (iconName == null) {
            iconName = context.getResources().getString(R.string.weight_icon_name_default);
        }

        // The weight type's name is a key into the localization bundle; a missing key makes
        // getString throw MissingResourceException.
        holder.textWidth.setText(localization.getString(weightRelationshipsList.get(position).getWeightType().getName()));

        return convertView;
    }

    private static class ViewHolder {
        public TextView textWidth;

        public ViewHolder(View view) {
            this.textWidth = view.findViewById(R.id.txt_weight_and_icon_alternative);
        }
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Drop-down rows are built by getView, so they use the same layout and holder as the
        // closed view.
        return getView(position, convertView, parent);
    }
}
