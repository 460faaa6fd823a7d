/*
 * Declares an empty serializable class with no fields or behaviour.
 */
package com.lanvedor.business.addressBook.response;

import java.io.Serializable;

public class BaseDataModel implements Serializable {
}
