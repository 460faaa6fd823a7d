/*
 * Pairs a department query result with common contacts; this list binds under its own field name.
 */
package com.lanvedor.business.addressBook.response;

import java.io.Serializable;
import java.util.ArrayList;

public class AddressBookHomePageData implements Serializable {
    public OutQueryUserDeptsTo outQueryUserDeptsTo;
    public ArrayList<UserCommonPassengersVo> userCommonContactVos;
}
