/*
 * Lists search results in a RecyclerView, each row showing the result's localized name with its
 * icon and, when the plate already holds the result's family, a check mark on the right. Tapping a
 * row adds to the plate through the presenter, either a whole plate when the family is a plate
 * pattern or a new plate element built from the family, ingredient and group, then rebinds that
 * row so the check mark can change. As in the group adapter, the context and localization fields
 * are set by the ViewHolder constructor before any bind.
 */
package info.quarato.calorycounter.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import info.quarato.calorycounter.R;
import info.quarato.calorycounter.elements.IFamily;
import info.quarato.calorycounter.elements.IPlateElem;
import info.quarato.calorycounter.elements.InfoFamilyPlatePattern;
import info.quarato.calorycounter.elements.InfoIngredientResultSearch;
import info.quarato.calorycounter.factories.ElementsFabric;
import info.quarato.calorycounter.localization.LocalizationBundle;
import info.quarato.calorycounter.plate.IPresenterPlate;

import java.util.List;
import java.util.ResourceBundle;

public class ElementsResultSearchAdapter extends RecyclerView.Adapter<ElementsResultSearchAdapter.ViewHolder> {
    /**
     * Held by reference; a click reads family, ingredient and group from it at the row's current
     * position.
     */
    private List<InfoIngredientResultSearch> elementList;
    private Context context;
    private IPresenterPlate presenterPlate;
    private ResourceBundle localization;

    public ElementsResultSearchAdapter(IPresenterPlate presenterPlate, List<InfoIngredientResultSearch> elementList) {
        this.presenterPlate = presenterPlate;
        this.elementList = elementList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.family_row_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The name is a localization key, so a missing entry makes ResourceBundle.getString throw
        // MissingResourceException.
        holder.textView.setText(localization.getString(elementList.get(position).getName()));
        String iconName = elementList.get(position).getIconName();

        // Without a matching drawable the row gets no compound drawables at all; a recycled row
        // drops the icons of the item it showed before.
        int drawableResourceId = context.getResources().getIdentifier(iconName, "drawable", context.getPackageName());
        holder.textView.setCompoundDrawables(null, null, null, null);
        if (drawableResourceId != 0 ) {
            float scale = context.getResources().getDisplayMetrics().density;

            Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), drawableResourceId, null);
            if ( null != drawable ) {
                // Compound drawables are drawn at their set bounds, so the icon is made a square
                // of the row-height dimension.
                final int iconSize = context.getResources().getDimensionPixelSize(R.dimen.item_family_height);
                drawable.setBounds(0, 0, iconSize, iconSize);

                Drawable drawableCheck = null;
                // The check mark depends on the presenter's answer at bind time, so it only
                // changes when the row is bound again.
                if (presenterPlate.consistFamily(elementList.get(position).getFamily())) {
                    drawableCheck = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_check_edit_elem, null);
                    // A 24dp check icon in pixels: a density of 1.5 gives 36 px and 2.75 gives 66.
                    int addedPadding = (int) (24 * scale);
                    if ( null != drawableCheck ) {
                        drawableCheck.setBounds(0, 0, addedPadding, addedPadding);
                    }
                }
                // The icon goes on the left and the check mark, null when the family is absent, on
                // the right.
                holder.textView.setCompoundDrawables(drawable, null, drawableCheck, null);
            }
        }
    }

    @Override
    public int getItemCount() {
        return elementList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        public ViewHolder(View view) {
            super(view);
            context = view.getContext();
            localization = LocalizationBundle.getInstance(context);

            textView = view.findViewById(R.id.id_family_element_item);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d("ADAPTER", "Element " + getAdapterPosition() + " clicked.");

                    IFamily family = elementList.get(getAdapterPosition()).getFamily();

                    // A plate-pattern family carries its own plate, which is passed to the
                    // presenter as is; any other family becomes one new plate element.
                    if ( family instanceof InfoFamilyPlatePattern ) {
                        InfoFamilyPlatePattern familyPlate = (InfoFamilyPlatePattern) family;
                        presenterPlate.onAddElem(familyPlate.getPlate());
                    } else {
                        IPlateElem plateElemNew = ElementsFabric.getPlateElement(family, elementList.get(getAdapterPosition()).getIngredient(), elementList.get(getAdapterPosition()).getGroup());
                        presenterPlate.onAddElem(plateElemNew, true);
                    }

                    // Calls the adapter's bind directly on this holder rather than notifying the
                    // adapter, so only this row is redrawn and consistFamily is asked again after
                    // the add.
                    onBindViewHolder(ViewHolder.this, getAdapterPosition());
                }
            });
        }
    }

}
