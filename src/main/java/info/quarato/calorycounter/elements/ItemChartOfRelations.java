package info.quarato.calorycounter.elements;

import android.graphics.Bitmap;

/**
 * Данные по группе, которую нужно отобразить на диаграмме
 */

public class ItemChartOfRelations {
    public IGroupElement groupElement; //ссылка на группу
    public Bitmap groupIcon; //иконка группы
    public float valueElement; //значение группы на диаграмме

}
