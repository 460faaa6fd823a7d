/*
 * Unchecked exception that carries only a message, so callers need not declare it.
 */
package support.exception;

public class SkinCompatException extends RuntimeException {

  public SkinCompatException(String msg) {
    super(msg);
  }
}
