/*
 * Shows a RecyclerView of food families with icons and adds a family to the plate when its row is
 * tapped. A tap either hands a plate pattern's stored plate to the presenter, or builds a new
 * plate element from the family, its member and this adapter's group. It then logs an analytics
 * add-to-cart event and rebinds the row. Context, the localization bundle and the analytics
 * instance are captured in the ViewHolder constructor. onBindViewHolder therefore relies on a
 * holder having been created first, which RecyclerView ensures by binding only holders made in
 * onCreateViewHolder.
 */
package info.quarato.calorycounter.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;

import info.quarato.calorycounter.R;
import info.quarato.calorycounter.elements.IFamily;
import info.quarato.calorycounter.elements.IGroupElement;
import info.quarato.calorycounter.elements.IPlateElem;
import info.quarato.calorycounter.elements.InfoFamilyPlatePattern;
import info.quarato.calorycounter.factories.ElementsFabric;
import info.quarato.calorycounter.localization.LocalizationBundle;
import info.quarato.calorycounter.plate.IPresenterPlate;

import java.util.List;
import java.util.ResourceBundle;

public class ElementsFamilyAdapter extends RecyclerView.Adapter<ElementsFamilyAdapter.ViewHolder> {
    /**
     * Families in row order; the tapped adapter position indexes this list directly.
     */
    private List<IFamily> elementList;
    private IPresenterPlate presenterPlate;
    /**
     * Passed to ElementsFabric for every plate element built from a tapped family.
     */
    private IGroupElement groupElement;

    /**
     * This field and the two below are filled in each time a ViewHolder is constructed, not in the
     * adapter's constructor.
     */
    private Context context;
    private ResourceBundle localization;
    private FirebaseAnalytics firebaseAnalytics;

    public ElementsFamilyAdapter(IPresenterPlate presenterPlate, List<IFamily> elementList, IGroupElement groupElement) {
        this.presenterPlate = presenterPlate;
        this.elementList = elementList;
        this.groupElement = groupElement;
    }

    @Override
    public ElementsFamilyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.family_row_item, parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ElementsFamilyAdapter.ViewHolder holder, int position) {
        // Family names are bundle keys, and the bundle returns the displayed text.
        holder.textView.setText(localization.getString(elementList.get(position).getName()));
        String name = elementList.get(position).getIconName();
        int imageId = context.getResources().getIdentifier(name, "drawable",
                context.getPackageName());
        // A recycled row drops the icon of the item it showed before.
        holder.textView.setCompoundDrawables(null, null, null, null);
        if (imageId!=0) {
            float dens = context.getResources().getDisplayMetrics().density;
            Drawable image = ResourcesCompat.getDrawable(context.getResources(), imageId, null);
            // Without a drawable the row stays iconless, because its compound drawables were
            // cleared just above.
            if (image == null) return;
            // The icon is squared to the family item height, which getDimensionPixelSize gives in
            // pixels.
            int heightInPx = context.getResources().getDimensionPixelSize(R.dimen.item_family_height);
            image.setBounds(0, 0, heightInPx, heightInPx);
            holder.textView.setCompoundDrawables(image, null, null, null);
        }
    }

    @Override
    public int getItemCount() {
        return elementList.size();
    }

    /**
     * An inner, non-static class, so it can set the adapter's shared fields and read elementList
     * when a row is tapped.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        public ViewHolder(View view) {
            super(view);
            context = view.getContext();
            localization = LocalizationBundle.getInstance(context);
            firebaseAnalytics = FirebaseAnalytics.getInstance(context);

            textView = view.findViewById(R.id.id_family_element_item);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d("ADAPTER", "Element "+getAdapterPosition()+" clicked.");
                    // getAdapterPosition is NO_POSITION while the list is changing: no row then.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    IFamily element = elementList.get(getAdapterPosition());

                    // Для привязки на шаблон
                    if (element instanceof InfoFamilyPlatePattern){
                        // A pattern row adds a whole saved plate through the one-argument
                        // onAddElem. Analytics records the category "pattern" and uses the
                        // pattern's name as both item name and id.
                        InfoFamilyPlatePattern elementPattern = (InfoFamilyPlatePattern) element;
                        presenterPlate.onAddElem(elementPattern.getPlate());

                        Bundle bundle = new Bundle();
                        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "pattern");
                        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, elementPattern.getName());
                        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, elementPattern.getName());
                        bundle.putLong(FirebaseAnalytics.Param.QUANTITY, 1);
                        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.ADD_TO_CART, bundle);

                    } else {
                        // Any other family becomes a new plate element built from the family, its
                        // member and this adapter's group, and it is passed to the presenter with
                        // the flag true.
                        final IPlateElem plateElem = ElementsFabric.getPlateElement(element,
                                element.getMember(), groupElement);
                        presenterPlate.onAddElem(plateElem, true);

                        Bundle bundle = new Bundle();
                        // The category is the element's group name, name and id are both the
                        // family name, and each tap counts as a quantity of 1.
                        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, plateElem.getGroupElement().getName());
                        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, plateElem.getFamily().getName());
                        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, plateElem.getFamily().getName());
                        bundle.putLong(FirebaseAnalytics.Param.QUANTITY, 1);
                        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.ADD_TO_CART, bundle);
                    }
                    // Binds the tapped row again at its current position, resetting its text and
                    // icon.
                    onBindViewHolder(ElementsFamilyAdapter.ViewHolder.this, getAdapterPosition());
                }
            });
        }
    }
}
