/*
 * Stand-in for the app's REST backend, used by tests and the start command:
 * an error answered as the WSResult envelope {"code": code, "value": message}.
 */
package stub.backend;

final class ApiException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    final String code;

    ApiException(String code, String message) {
        super(message);
        this.code = code;
    }
}
