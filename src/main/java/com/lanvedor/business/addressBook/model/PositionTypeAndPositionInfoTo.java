/*
 * Pairs one position type with the list of positions under it.
 */
package com.lanvedor.business.addressBook.model;

import java.util.ArrayList;

public class PositionTypeAndPositionInfoTo{
    public PositionTypeTo positionType;

    public ArrayList<PositionInfoTo> positionInfoList;

}
