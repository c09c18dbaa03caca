/*
 * Feeds the diary's expandable list: each group is a plate for one meal, and its children are the
 * plate's elements. getGroupView asks IDataCalory for the plate's protein, carbohydrate, fat and
 * kcal totals, writes them as text and draws the three macronutrients as bars against the daily
 * rates from IConfigApp. The delete, edit and favourite buttons report to the diary listener
 * through a Uri whose scheme names the action and whose fragment is "diary". For delete the rest
 * is the plate id, and for edit and favourite it is id, meal-type ordinal and date millis joined
 * by underscores. Child rows show each element's ingredient name, its weight in the base unit and
 * its icon.
 */
package info.quarato.calorycounter.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import info.quarato.calorycounter.R;
import info.quarato.calorycounter.elements.IPlate;
import info.quarato.calorycounter.elements.IPlateElem;
import info.quarato.calorycounter.factories.ElementsFabric;
import info.quarato.calorycounter.interfaces.IConfigApp;
import info.quarato.calorycounter.interfaces.IDataCalory;
import info.quarato.calorycounter.interfaces.TypeNutrient;
import info.quarato.calorycounter.localization.LocalizationBundle;
import info.quarato.calorycounter.ui.DiaryFragment;
import info.quarato.calorycounter.widgets.WidgetProgressBarHorizontal;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

/**
 * Адаптер для тарелок в дневнике
 * @see DiaryFragment
 */

public class ElementsDiaryAdapter extends BaseExpandableListAdapter {
    private Context context;
    /**
     * The caller's list is kept as given, and every count and lookup reads through it on each
     * call.
     */
    private List<IPlate> plateList = new ArrayList<>();
    private IDataCalory dataCalory;
    private IConfigApp configApp;
    private ResourceBundle localization;
    /**
     * Receives the Uri of every button press in the group rows.
     */
    private DiaryFragment.OnFragmentInteractionListener diaryListener;

    public ElementsDiaryAdapter(Context context, List<IPlate> plateList, IDataCalory dataCalory,
                                IConfigApp configApp, DiaryFragment.OnFragmentInteractionListener diaryListener){
        this.context = context;
        this.plateList = plateList;
        this.dataCalory = dataCalory;
        this.configApp = configApp;
        // The bundle is loaded once here, so it is ready for both row kinds from the first bind.
        this.localization = LocalizationBundle.getInstance(context);
        this.diaryListener = diaryListener;
    }

    @Override
    public int getGroupCount() {
        return plateList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return plateList.get(groupPosition).getPlateElements().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return plateList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return plateList.get(groupPosition).getPlateElements().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group and child ids are plain positions, which is why hasStableIds returns false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
            if (convertView == null) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.diary_row_element, parent, false);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
                view = convertView;
            }

            IPlate plate = (IPlate) getGroup(groupPosition);
            // The totals are truncated to int for display, so 12.9 g of protein shows as 12.
            float proteins = dataCalory.getCaloryShortInfo(plate, TypeNutrient.PROXIMATES_PROTEIN);
            float carbohydrates = dataCalory.getCaloryShortInfo(plate, TypeNutrient.PROXIMATES_CARBOHYDRATE);
            float fats = dataCalory.getCaloryShortInfo(plate, TypeNutrient.PROXIMATES_TOTAL_LIPID);
            float kcal = dataCalory.getCaloryShortInfo(plate, TypeNutrient.PROXIMATES_ENERGY_KCAL);

            // ElementsFabric turns the plate's meal type into display text using the parent's
            // context.
            holder.textTypeMeal.setText(ElementsFabric.getTypeMealStringValue(plate.getTypeMeal(),
                    parent.getContext()));
            holder.textMeasure.setText(localization.getString("kcal"));
            holder.textValue.setText(String.valueOf((int) kcal));
            holder.textProteinName.setText(getTextName(localization.getString("protein"), proteins));
            holder.textCarbohydrateName.setText(getTextName(localization.getString("carb"), carbohydrates));
            holder.textFatName.setText(getTextName(localization.getString("fat"), fats));

            // The bar's full amount is the daily rate and its current amount is the plate's
            // rounded total, with eatenBefore set to 0. The bar rounds where the text truncates:
            // 12.6 g of protein draws as 13 but reads as 12.
            setProgressBarValue(configApp.getDailyRate(TypeNutrient.PROXIMATES_PROTEIN),
                    proteins, holder.plateProtein,
                    ContextCompat.getColor(context,R.color.color_protein),
                    Gravity.NO_GRAVITY);
            setProgressBarValue(configApp.getDailyRate(TypeNutrient.PROXIMATES_TOTAL_LIPID),
                    fats, holder.plateFat,
                    ContextCompat.getColor(context,R.color.color_lipid),
                    Gravity.NO_GRAVITY);
            setProgressBarValue(configApp.getDailyRate(TypeNutrient.PROXIMATES_CARBOHYDRATE),
                    carbohydrates, holder.plateCarbohydrate,
                    ContextCompat.getColor(context,R.color.color_carbohydrate),
                    Gravity.NO_GRAVITY);

            //Удаление тарелки из дневника
            holder.btnDelete.setOnClickListener(v ->
                    diaryListener.onFragmentInteraction(
                            Uri.fromParts("plate_delete", plate.getId() + "", "diary")));

            //Редактирование тарелки
            holder.btnEdit.setOnClickListener(v ->
                    diaryListener.onFragmentInteraction(
                            Uri.fromParts("plate_edit", plate.getId() + "_" +
                                          plate.getTypeMeal().ordinal() + "_" +
                                          plate.getDate().getTime(), "diary")));

            //Добавление тарелки в избранное
            holder.btnAddToFavorite.setOnClickListener(v ->
                    diaryListener.onFragmentInteraction(
                            Uri.fromParts("plate_add_to_favorite", plate.getId() + "_" +
                                          plate.getTypeMeal().ordinal() + "_" +
                                          plate.getDate().getTime(), "diary")));
            // Each group is expanded whenever its header is bound, which keeps the plates'
            // elements in view. This cast relies on parent being the ExpandableListView itself.
            ExpandableListView listView = (ExpandableListView) parent;
            listView.expandGroup(groupPosition);
        return view;
    }

    /**
     * Joins a label and a truncated value: a label "Fat" with 7.8 gives "Fat: 7".
     */
    private String getTextName(String name, float value){
        return name + ": " + (int) value;
    }

    /**
     * Sets every property of the bar on each bind, because a recycled row still holds the previous
     * plate's bar settings. Title and value are hidden since the text views beside the bar already
     * show the numbers, and every caller here passes NO_GRAVITY.
     */
    private void setProgressBarValue(float rateAll, float eatenNow, WidgetProgressBarHorizontal bar, int colorFront, int gravity){
        bar.setColorClear(Color.WHITE);
        bar.setColorEatenCurrent(colorFront);
        bar.setColorTextCurrent(Color.BLACK);
        bar.setAmountAll(rateAll);
        bar.setAmountEatenBefore(0);
        bar.setAmountEatenCurrent(Math.round(eatenNow));
        bar.setTitleShow(false);
        bar.setValueShow(false);
        bar.setVerticalGravity(gravity);
        bar.updateWidget();
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        IPlateElem elem = (IPlateElem) getChild(groupPosition, childPosition);
        View view;
        ViewHolderChild holder;

        if (convertView == null) {
            // Child rows use their own holder type, kept in the view's tag like the group rows.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.diary_row_ingredient, null);
            holder = new ViewHolderChild(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolderChild) convertView.getTag();
            view = convertView;
        }
        // The weight is truncated before formatting, so 150.7 is shown as 150.
        String value = String.format("%1$d", (int)elem.getWeightInBaseType());

        holder.textName.setText(localization.getString(elem.getIngreDish().getName()));
        holder.textValue.setText(value);
        // The unit label comes from the name key of the ingredient's base weight type.
        holder.textMeasure.setText(localization.getString(elem.getIngreDish().getBaseWeightType().getName()));

        String name = elem.getIngreDish().getIconName();
        Context context = parent.getContext();
        int imageId = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        // A recycled child row drops the previous icon when no drawable matches.
        if (imageId!=0) {
            Drawable image = ResourcesCompat.getDrawable(context.getResources(), imageId, null);
            holder.icon.setImageDrawable(image);
        } else {
            holder.icon.setImageDrawable(null);
        }
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Ingredient rows only display data, so taps on them are not reported as selections.
        return false;
    }

    /**
     * Holds the icon, name, weight and unit views of one ingredient row.
     */
    private static class ViewHolderChild {
        ImageView icon;
        TextView textName;
        TextView textValue;
        TextView textMeasure;

        ViewHolderChild(View convertView){
            icon = convertView.findViewById(R.id.diary_ingredient_row_icon);
            textName = convertView.findViewById(R.id.diary_ingredient_row_name);
            textValue = convertView.findViewById(R.id.diary_ingredient_row_value);
            textMeasure = convertView.findViewById(R.id.diary_ingredient_row_measure);
        }
    }

    /**
     * Holds a plate row's meal label, kcal text, macronutrient labels and bars, and its three
     * action buttons.
     */
    private static class ViewHolder {
        TextView textTypeMeal;
        TextView textValue;
        TextView textMeasure;
        TextView textProteinName;
        TextView textCarbohydrateName;
        TextView textFatName;
        WidgetProgressBarHorizontal plateProtein;
        WidgetProgressBarHorizontal plateFat;
        WidgetProgressBarHorizontal plateCarbohydrate;
        ImageView btnDelete;
        ImageView btnEdit;
        ImageView btnAddToFavorite;

        ViewHolder(View convertView){
            textTypeMeal = convertView.findViewById(R.id.diary_type_meal);
            textValue = convertView.findViewById(R.id.diary_calorie_value);
            textMeasure = convertView.findViewById(R.id.diary_calorie_measure);
            textProteinName = convertView.findViewById(R.id.diary_protein_text);
            textCarbohydrateName = convertView.findViewById(R.id.diary_carbohydrates_text);
            textFatName = convertView.findViewById(R.id.diary_fats_text);
            plateProtein = convertView.findViewById(R.id.diary_protein);
            plateFat = convertView.findViewById(R.id.diary_fats);
            plateCarbohydrate = convertView.findViewById(R.id.diary_carbohydrates);
            btnDelete = convertView.findViewById(R.id.btn_plate_delete);
            btnEdit = convertView.findViewById(R.id.btn_plate_edit);
            btnAddToFavorite = convertView.findViewById(R.id.btn_plate_pattern);
        }
    }

}
