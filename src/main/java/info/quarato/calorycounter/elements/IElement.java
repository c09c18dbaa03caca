package info.quarato.calorycounter.elements;

/**
 * Базовый интерфейс элемента приложения. Идентификаная информация
 */

public interface IElement {
    /**
     * Identity shared by ingredients, dishes, groups, families, weights and vitamins; the id is
     * what equality and lookups key on.
     */
    int getId();
    String getName();
}
