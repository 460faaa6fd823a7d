// Stand-in server: an error reply. RPC: success false with this code, message and data; cashier: err/err_msg;
// gateway: this HTTP status with a Spring error body.
package standin;

public class Fail extends Exception {

    public final int code;
    public final Object data;

    public Fail(int code, String message) {
        this(code, message, null);
    }

    public Fail(int code, String message, Object data) {
        super(message);
        this.code = code;
        this.data = data;
    }
}
