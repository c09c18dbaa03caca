package info.quarato.calorycounter.interfaces;

/**
 * Type of user.
 */
public enum TypeUser{
    /**
     * Serves as both gender and user type in IConfigApp.
     */
    WOMAN, MAN, CHILD;
}
