package unnamed;

/**
 * Told how sending an SMS ended.
 */
public interface SmsListener {
    void onSuccess();

    void onError();

    void onSecurityError();
}
