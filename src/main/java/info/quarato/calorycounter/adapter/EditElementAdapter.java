/*
 * Lists the ingredients of one plate element's family as checkable rows and marks the element's
 * current ingredient. The constructor takes the current ingredient and the family list from the
 * main element. getView then reads both for each row, keeping a ViewHolder in the row's tag so
 * that recycled rows skip findViewById. With a null main element the list is empty and no row is
 * checked.
 */
package info.quarato.calorycounter.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import info.quarato.calorycounter.R;
import info.quarato.calorycounter.elements.IIngredient;
import info.quarato.calorycounter.elements.IPlateElem;
import info.quarato.calorycounter.localization.LocalizationBundle;
import info.quarato.calorycounter.plate.IViewEditElem;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

/**
 *<p>Адаптер для выбора ингредиента из семейства элемента тарелки</p>
 */

public class EditElementAdapter extends BaseAdapter {

    /**
     * Ingredients in row order; a position indexes this list directly, which is why getItemId just
     * returns the position.
     */
    private List<IIngredient> elemList;
    /**
     * Loaded when the first row is inflated and reused for every later row; its keys are
     * ingredient names.
     */
    private ResourceBundle localization;
    /**
     * The ingredient currently chosen in the plate; it stays null when the main element is null,
     * so no row is marked.
     */
    private IIngredient activeElem;

    /**
     * Конструктор BaseAdapter для выбора элементов в тарелке
     * @param iViewEditElement Иинтерфейс на вид отображения элементов
     * @param mainElem Ссылка на основной элемент тарелки
     * @param elemList Список элементов тарелки (не используется)
     */
    public EditElementAdapter(IViewEditElem iViewEditElement, IPlateElem mainElem, List<IPlateElem> elemList){
        // The third constructor argument is ignored; only the main element's family supplies the
        // rows.
        if (mainElem==null) this.elemList = new ArrayList<>();
        else {
            activeElem = mainElem.getIngreDish();
            this.elemList = mainElem.getFamily().getFamilyElements();
        }
    }

    @Override
    public int getCount() {
        return elemList.size();
    }

    @Override
    public Object getItem(int position) {
        return elemList.get(position);
    }

    @Override
    public long getItemId(int position) { return position;}

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView==null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.edit_list_row_item, parent,false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
            localization = LocalizationBundle.getInstance(parent.getContext());

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        IIngredient elem = elemList.get(position);
        // Ingredient names are resource-bundle keys, and the bundle returns the display text.
        holder.checkedTextView.setText(localization.getString(elem.getName()));

        /**
         * <p>Сравнение с выбранным в тарелке ингредиентом</p>
         */

        if (elem.equals(activeElem)) {
            // Both branches set the checked state, check mark and text colour, because a recycled
            // row may still carry the other state.
            holder.checkedTextView.setChecked(true);
            holder.checkedTextView.setCheckMarkDrawable(R.drawable.ic_check_edit_elem);
            holder.checkedTextView.setTextColor(Color.RED);
        } else {
            holder.checkedTextView.setChecked(false);
            holder.checkedTextView.setCheckMarkDrawable(R.drawable.ic_check_edit_elem_blank);
            holder.checkedTextView.setTextColor(Color.BLACK);
        }

        String name = elem.getIconName();
        Context context = parent.getContext();
        // getIdentifier returns 0 when the package has no drawable of that name, and the row then
        // keeps only its text.
        int imageId = context.getResources().getIdentifier(name, "drawable",
                context.getPackageName());

        if (imageId==0) return convertView;

        float dens = context.getResources().getDisplayMetrics().density;

        Drawable image = ResourcesCompat.getDrawable(context.getResources(), imageId, null);

        // getDimensionPixelSize already applies the screen density, so the icon becomes a square
        // of that many pixels.
        int heightInPx = context.getResources().getDimensionPixelSize(R.dimen.item_family_height);
        if (image != null) {
            // setCompoundDrawables draws nothing sensible without bounds, so they are set before
            // the call.
            image.setBounds(0, 0, heightInPx, heightInPx);
            holder.checkedTextView.setCompoundDrawables(image, null, null, null);
        }
        return convertView;
    }

    private static class ViewHolder {
        CheckedTextView checkedTextView;

        ViewHolder(View convertView) {
            checkedTextView = convertView.findViewById(R.id.checked_text_elem);
        }
    }
}
