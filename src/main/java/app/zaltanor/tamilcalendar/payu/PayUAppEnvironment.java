package app.zaltanor.tamilcalendar.payu;

/**
 * The payment environment the application keeps for its payment screens.
 */
public enum PayUAppEnvironment {
    PRODUCTION
}
