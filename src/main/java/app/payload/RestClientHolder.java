/*
 * Holds the single RestClient, built when this class is first initialized.
 */
package app.payload;

class RestClientHolder {
    static final RestClient INSTANCE = new RestClient();
}
