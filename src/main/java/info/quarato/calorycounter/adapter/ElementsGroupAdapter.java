/*
 * Shows a list of groups in a RecyclerView, each row giving the group's localized name and an icon
 * found by resource name, and passes a tapped group to the presenter while logging an analytics
 * event. The context, localization bundle and analytics instance are adapter fields filled in by
 * the inner ViewHolder's constructor, so binding relies on a holder having been created first,
 * which RecyclerView does before any bind.
 */
package info.quarato.calorycounter.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;

import info.quarato.calorycounter.R;
import info.quarato.calorycounter.elements.IGroupElement;
import info.quarato.calorycounter.listelements.IPresenterElemList;
import info.quarato.calorycounter.localization.LocalizationBundle;

import java.util.List;
import java.util.ResourceBundle;

public class ElementsGroupAdapter extends RecyclerView.Adapter<ElementsGroupAdapter.ViewHolder> {
    /**
     * Held by reference, not copied; it is indexed by adapter position both when binding and when
     * a row is clicked.
     */
    private List<IGroupElement> listGroup;
    private Context context;
    private IPresenterElemList presenterViewList;
    private ResourceBundle localization;
    private FirebaseAnalytics firebaseAnalytics;

    public ElementsGroupAdapter(IPresenterElemList presenterViewList, List<IGroupElement> listGroup) {
        this.listGroup = listGroup;
        this.presenterViewList = presenterViewList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.group_row_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The group's name is a key into the localization bundle, so a name with no entry makes
        // ResourceBundle.getString throw MissingResourceException.
        holder.textView.setText(localization.getString(listGroup.get(position).getName()));
        String iconName = listGroup.get(position).getIconName();
        // getIdentifier returns 0 when the package has no drawable with that name; the image is
        // then left unchanged.
        int drawableResourceId = context.getResources().getIdentifier(iconName, "drawable", context.getPackageName());
        if (drawableResourceId != 0) {
            holder.imageView.setImageResource(drawableResourceId);
        }
    }

    @Override
    public int getItemCount() {
        return listGroup.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout linearLayout;
        public TextView textView;
        public ImageView imageView;

        public ViewHolder(View view) {
            super(view);
            // Written into the outer adapter on every holder creation; each new holder overwrites
            // the same three fields from its own view's context.
            context = view.getContext();
            localization = LocalizationBundle.getInstance(context);
            firebaseAnalytics = FirebaseAnalytics.getInstance(context);

            linearLayout = view.findViewById(R.id.id_group_element_item);
            textView = view.findViewById(R.id.text_element);
            imageView = view.findViewById(R.id.image_group_element);
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than captured at bind time, so the
                    // element still matches after items move; while the list changes it has none.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    IGroupElement groupElement = listGroup.get(getAdapterPosition());
                    presenterViewList.onChooseGroup(groupElement);

                    Bundle bundle = new Bundle();
                    // The raw name key, not its localized text, is sent as the item category.
                    bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, groupElement.getName());
                    firebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM_LIST, bundle);
                }
            });

        }
    }
}
