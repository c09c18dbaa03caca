/*
 * Drives the element browser view from a data source of groups and families. Choosing a group that
 * still has subgroups shows those subgroups. Choosing a group with no subgroups shows its
 * families. When the data source is an Observable, the presenter also subscribes to it and pushes
 * each group array it broadcasts straight to the view. setView must be called before choosing a
 * group or receiving updates, because only onFillElements checks for a missing view.
 */
package info.quarato.calorycounter.listelements;

import info.quarato.calorycounter.elements.IElement;
import info.quarato.calorycounter.elements.IFamily;
import info.quarato.calorycounter.elements.IGroupElement;
import info.quarato.calorycounter.interfaces.IDataListElems;
import info.quarato.calorycounter.interfaces.IDataPlate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import javax.inject.Inject;

public class ListElemPresenter implements IPresenterElemList, Observer {
    private IDataListElems dataListElems;
    private IViewElemList viewList;
    private IDataPlate dataPlate;

    @Inject
    public ListElemPresenter(IDataListElems dataListElems, IDataPlate dataPlate) {
        this.dataListElems = dataListElems;
        // Only Observable implementations are subscribed; with any other implementation, update is
        // not reached from this presenter.
        if (dataListElems instanceof Observable) {
            ((Observable) dataListElems).addObserver(this);
        }

    }

    @Override
    public void setView(IViewElemList viewList) {
        this.viewList = viewList;
    }

    @Override
    public void onFillElements() {
        if (viewList != null) {
            viewList.setGroupList(dataListElems.getListGroup());
        }
    }

    @Override
    public void onChooseGroup(IGroupElement groupElem) {
        // A null group falls to the else branch and is passed as is to getListGroup; a group with,
        // say, 2 subgroups also takes that branch and shows them.
        if (groupElem != null && groupElem.getSubgroupList().size() == 0) {
            viewList.setElemList(dataListElems.getListFamily(groupElem), groupElem);
        } else {
            viewList.setGroupList(dataListElems.getListGroup(groupElem));
        }
    }

    @Override
    public void onDragElem(IElement elem) {

    }

    @Override
    public void onDropElem(IElement elem) {

    }

    @Override
    public void update(Observable o, Object arg) {

        if (o instanceof IDataListElems){
            // A payload that is an IFamily array is ignored, and only an IGroupElement array
            // reaches the view.
            if (!(arg instanceof IFamily[]) && arg instanceof IGroupElement[]){
                IGroupElement[] newGroups = (IGroupElement[]) arg;
                // Arrays.asList is fixed-size, so it is copied into an ArrayList before being
                // handed to the view.
                List<IGroupElement> newGroupList = new ArrayList<>(Arrays.asList(newGroups));

                viewList.setGroupList(newGroupList);
            }
        }
    }
}
