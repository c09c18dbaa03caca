/*
 * Feeds an expandable list in which each group is a plate element and its children are the
 * ingredients of that element's family. Group rows show the element's chosen ingredient, and child
 * rows show each family member. Both kinds go through setViewHolderView, which checks and colours
 * red the row whose ingredient equals the active element's ingredient. The localization bundle is
 * loaded when a group or child row is first inflated, so binding relies on that inflation having
 * happened. Child ids come from the ingredients themselves, which is why hasStableIds reports
 * true.
 */
package info.quarato.calorycounter.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckedTextView;

import info.quarato.calorycounter.R;
import info.quarato.calorycounter.elements.IIngredient;
import info.quarato.calorycounter.elements.IPlateElem;
import info.quarato.calorycounter.localization.LocalizationBundle;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

public class EditElementsWithFamiliesAdapter extends BaseExpandableListAdapter {
    private Context context;
    /**
     * The empty list is only a default; the constructor replaces it with the caller's list.
     */
    private List<IPlateElem> plateElemList = new ArrayList<>();
    /**
     * The element being edited. Its ingredient is the one marked in group and child rows alike, so
     * the same ingredient can appear checked both as a group row and inside its family.
     */
    private IPlateElem activeElem;
    private ResourceBundle localization;

    public EditElementsWithFamiliesAdapter(Context context, List<IPlateElem> plateElemList, IPlateElem activeElem){
        this.context = context;
        this.plateElemList = plateElemList;
        this.activeElem = activeElem;
    }

    @Override
    public int getGroupCount() {
        return plateElemList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Logs the group index and the family size each time the list asks for a child count.
        Log.i("EditElementsAdapter", "group pos: " + groupPosition + "; getChildrenCount: " + plateElemList.get(groupPosition).getFamily().getFamilyElements().size());
        return plateElemList.get(groupPosition).getFamily().getFamilyElements().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return plateElemList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return plateElemList.get(groupPosition).getFamily().getFamilyElements().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Groups are identified by position, while children use ingredient ids.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // A child keeps its id when the family's order changes, because the id comes from the
        // ingredient and not from childPosition.
        return ((IIngredient) getChild(groupPosition, childPosition)).getId();
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Group and child rows use different layouts that share the checked_text_elem id, so
            // one ViewHolder type serves both.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.edit_list_item_group_row, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
            localization = LocalizationBundle.getInstance(parent.getContext());

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A group row shows the plate element's selected ingredient, not the family as a whole.
        IPlateElem elem = (IPlateElem) getGroup(groupPosition);
        setViewHolderView(holder, elem.getIngreDish(), context, false);

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.edit_list_item_child_row, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
            localization = LocalizationBundle.getInstance(parent.getContext());

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        IIngredient elem = (IIngredient) getChild(groupPosition, childPosition);
        // Passing true switches the icon to the smaller child-row height in setViewHolderView.
        setViewHolderView(holder, elem, context, true);

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are selectable, so the list passes taps on them to its child-click handling.
        return true;
    }

    /**
     * Writes the localized name, the checked or unchecked look and, when a drawable of the icon
     * name exists, a square icon sized for a group or child row.
     */
    private void setViewHolderView(ViewHolder holder, IIngredient elem, Context context, boolean isChild){
        holder.checkedTextView.setText(localization.getString(elem.getName()));
        if (elem.equals(activeElem.getIngreDish())) {
            holder.checkedTextView.setChecked(true);
            holder.checkedTextView.setCheckMarkDrawable(R.drawable.ic_check_edit_elem);
            holder.checkedTextView.setTextColor(ContextCompat.getColor(context, R.color.color_interface_red));
        } else {
            holder.checkedTextView.setChecked(false);
            holder.checkedTextView.setCheckMarkDrawable(R.drawable.ic_check_edit_elem_blank);
            holder.checkedTextView.setTextColor(Color.BLACK);
        }

        String name = elem.getIconName();
        int imageId = context.getResources().getIdentifier(name, "drawable",
                context.getPackageName());
        // getIdentifier returns 0 when no drawable matches, and the icon step is then skipped.
        if (imageId!=0) {
            Drawable image = ResourcesCompat.getDrawable(context.getResources(), imageId, null);
            int heightInPx;
            // Child icons take their own height dimension; group icons reuse the family item
            // height.
            if (isChild) {
                heightInPx = context.getResources().getDimensionPixelSize(R.dimen.item_child_of_family_height);
            } else {
                heightInPx = context.getResources().getDimensionPixelSize(R.dimen.item_family_height);
            }
            if (image != null) {
                // Bounds must be set before setCompoundDrawables, or the icon would have no size.
                image.setBounds(0, 0, heightInPx, heightInPx);
                holder.checkedTextView.setCompoundDrawables(image, null, null, null);
            }
        }
    }

    private static class ViewHolder {
        private CheckedTextView checkedTextView;

        private ViewHolder(View convertView) {
            checkedTextView = convertView.findViewById(R.id.checked_text_elem);
        }
    }
}
