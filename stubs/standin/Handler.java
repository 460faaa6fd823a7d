// Stand-in server: one part of the backend (see StandInServer.HANDLERS).
package standin;

public interface Handler {

    /** True when this part answers the call's path and operation. */
    boolean serves(Call call);

    /** The business answer (turned into JSON with fastjson), or a Fail for an error reply. */
    Object answer(Call call) throws Fail;
}
