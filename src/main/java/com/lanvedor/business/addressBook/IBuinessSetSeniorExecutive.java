/*
 * Supplies the StaffInfoTo list to set as senior executives and receives a no-argument notice
 * afterwards.
 */
package com.lanvedor.business.addressBook;

import com.lanvedor.business.addressBook.requst.StaffInfoTo;

import java.util.ArrayList;

public interface IBuinessSetSeniorExecutive {
    ArrayList<StaffInfoTo> requestSetSeniorExecutive();

    void notifySetSeniorExecutive();
}
