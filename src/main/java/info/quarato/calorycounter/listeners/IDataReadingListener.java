package info.quarato.calorycounter.listeners;

/**
 * Callback notified once a data read has finished.
 */
public interface IDataReadingListener {
    void readingFinalized();
}
